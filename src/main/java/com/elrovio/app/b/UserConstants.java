package com.elrovio.app.b;

/**
 * DataCache keys of the saved login: the mobile number and the password.
 */
public class UserConstants {

	public static final String KEY_USER_NAME = "user_name";
	public static final String KEY_USER_PASSWORD = "user_password";
}
