package com.elrovio.app.config;

import org.apache.http.client.CookieStore;

/**
 * The login state and the values shared between screens.
 */
public class AppConfig {

	/**
	 * The session: set by every login, cleared by logout. Requests attach it when it is not null.
	 */
	public static boolean isLogin;
	public static CookieStore cookieStore;
	public static boolean loggedOut;
	public static String phoneNumber;

	public static String carId;
	public static String familyShopId;
	public static String xicheShopId;
	public static int integral;
	/**
	 * Car-friend slots of the account.
	 */
	public static int profitFriendTotal;
	public static final int maxCars = 5;

	public static boolean garageChanged;
	public static boolean carDetailChanged;
	public static boolean statusChanged;
	public static boolean userInfoChanged;
	public static boolean hasNoCar;
	public static boolean hasNoCenterInfo;

	// Intent extra keys
	public static final String carKey = "car";
	public static final String shopKey = "shop";
	public static final String EXTRA_SHOP_CHANGED = "shop_changed";
	public static final String COLLECT = "collect";
	public static final String typeKey = "type";
	public static final String userInfoKey = "user_info";
	/**
	 * DataCache key of the stored user data, cleared on logout.
	 */
	public static final String userDataKey = "user_data";
}
