/*
 * Gives JavaMail a fixed username and password when a session asks for authentication.
 */
package me.gold.day.android.ui.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class MailAuthenticator extends Authenticator {
	
	// 用户名（登录邮箱）
    String username = null;
    // 密码
    String password = null;

    public MailAuthenticator() {
    	super();
    }

    public MailAuthenticator(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * Returns the same pair on each request; with the no-argument constructor both are null.
     */
    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
    	return new PasswordAuthentication(username, password);
    }
    
}
