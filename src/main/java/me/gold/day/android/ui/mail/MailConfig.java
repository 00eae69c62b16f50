/*
 * Holds the settings and fields of one outgoing mail. toProperties turns only host, port and auth
 * into SMTP session properties. MailSender reads the sender, recipient, credentials, subject and
 * content when it builds the message.
 */
package me.gold.day.android.ui.mail;

import java.util.Properties;

public class MailConfig {

	private String host;
	/**
	 * Defaults to the standard SMTP port, with authentication on by default.
	 */
	private String port = "25";
	private boolean auth = true;
	private String[] attachments;
	private String from;
	private String to;
	/**
	 * The username and password are used only to build an authenticator when auth is true.
	 */
	private String username;
	private String password;
	private String subject;
	private String content;

	public Properties toProperties() {
		Properties result = new Properties();
		// Properties rejects null values, so host and port must be non-null before this is called.
		result.put("mail.smtp.host", host);
		result.put("mail.smtp.port", port);
		// Stored as the strings "true" and "false", the form the session reads.
		result.put("mail.smtp.auth", auth ? "true" : "false");
		return result;
	}

	public MailConfig() {
		super();
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public boolean isAuth() {
		return auth;
	}

	public void setAuth(boolean auth) {
		this.auth = auth;
	}

	public String[] getAttachments() {
		return attachments;
	}

	public void setAttachments(String[] attachments) {
		this.attachments = attachments;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
