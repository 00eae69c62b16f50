/*
 * Sends one plain-text mail over SMTP from a MailConfig and reports success as a boolean. It
 * builds session properties from the config and adds a MailAuthenticator only when auth is on. It
 * then fills a MimeMessage with the sender, one recipient, the subject, the current date and the
 * text, and hands it to Transport.send.
 */
package me.gold.day.android.ui.mail;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * 简单邮件（不带附件的邮件）发送器
 */
public class MailSender {
	
	/**
	 * 以文本格式发送邮件
	 * @param conf 待发送的邮件的信息
	 */
	public boolean send(MailConfig conf) {
		// 判断是否需要身份认证
	    MailAuthenticator authenticator = null;
	    Properties pro = conf.toProperties();
	    // Without auth the session gets a null authenticator.
	    if (conf.isAuth()) {
	        // 如果需要身份认证，则创建一个密码验证器
	        authenticator = new MailAuthenticator(conf.getUsername(), conf.getPassword());
	    }
	    
        // 根据配置创建会话对象, 用于和邮件服务器交互
        Session session = Session.getInstance(pro, authenticator);
        // Stays false unless Transport.send returns normally.
        boolean sent = false;
        
        try {
			// 创建一封邮件
			MimeMessage message = new MimeMessage(session);
			// 设置发件人
			message.setFrom(new InternetAddress(conf.getFrom()));
			// 设置收件人
			InternetAddress toAddress = new InternetAddress(conf.getTo());
			// Exactly one TO recipient is set, parsed from the single To string.
			message.setRecipient(Message.RecipientType.TO, toAddress);
			// 设置邮件标题
			message.setSubject(conf.getSubject());
			// 设置发送时间
			message.setSentDate(new Date());
			// 设置邮件内容
			message.setText(conf.getContent());
			// Sending is synchronous network I/O and blocks until the server accepts or fails.
			Transport.send(message);
			sent = true;
        } catch (MessagingException e) {
        	// AddressException extends MessagingException, so malformed addresses also end here
        	// and the method returns false.
        	e.printStackTrace();
        }
        return sent;
	}

}
