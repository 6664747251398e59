/*
 * Static helpers shared across the app. serverType selects how getAppdalUrl and getShareUrl prefix
 * URLs, and signatureParams is computed once at class load from the clock. The remaining methods
 * build image-loading options and format or check user-facing text: money, card numbers,
 * distances, phone numbers, dates and the version name.
 */
package com.elrovio.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.elrovio.R;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public final class AppUtils {

	private static String logTag;
	/**
	 * Mutable globals read and written elsewhere. The static block below sets serverType to 0,
	 * which selects the production base URLs.
	 */
	public static int status;
	public static int serverType;
	public static String[] signatureParams;
	public static String configName;
	public static boolean enabled;
	public static int counter;

	static {
		logTag = "GlobalConst";
		status = 0;
		serverType = 0;
		// Runs once at class load, so the timestamp and hash are fixed for the process. The field
		// is null if hashing failed.
		signatureParams = AppUtils.generateSignature();
		configName = "config";
		enabled = true;
		counter = 0;
	}

	private static com.a.a.c.f requestParams;
	private static DisplayImageOptions displayOptions;

	public static com.a.a.c.f buildVersionParams(Context ctx) {
		// Each call creates a new instance and overwrites the shared static field.
		requestParams = new com.a.a.c.f();
		requestParams.a("version",ctx.getString(R.string.version_for_server));
		return requestParams;
	}

	public static DisplayImageOptions createDisplayOptions(int drawable, Class<?> clazz) {
		// Locks on the class object passed in while building options. The empty-URI and failure
		// images both use the given drawable; memory and disk caching are on, and bitmaps use
		// RGB_565.
		synchronized (clazz) {
			displayOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(drawable)
					.showImageOnFail(drawable).cacheInMemory(true)
					.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}
		return displayOptions;
	}

	public static DisplayImageOptions createDefaultDisplayOptions(Class<?> clazz) {
		synchronized (clazz) {
			displayOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}
		return displayOptions;
	}

	// serverType 0 prefixes the production base URL, 2 the test base URL; 1 and 3 keep the string as is
	public static String getAppdalUrl(Context ctx, int suffix) {
		// suffix is a string resource id, resolved before any base URL is added.
		String url = ctx.getString(suffix);
		if (serverType != 1 && serverType != 2 && serverType != 3
				&& serverType != 0) {
			return url;
		}
		if (serverType == 1) {
			return url;
		} else if (serverType == 2) {
			url = ctx.getString(R.string.test_appdal_url) + url;
		} else if (serverType == 3) {
			return url;
		} else if (serverType == 0) {
			url = ctx.getString(R.string.real_appdal_url) + url;
		}
		return url;
	}

	/**
	 * Returns "0.00" for null or empty input; non-numeric input makes parseDouble throw.
	 */
	public static String formatMoney(String money) {
		String temp = "0.00";
		if (!TextUtils.isEmpty(money)) {
			// Example: "1234.5" becomes "1,234.5" and is then padded to "1,234.50"; "1234" becomes
			// "1,234.00"; "1234.567" rounds to "1,234.57".
			temp = new DecimalFormat(",###.##").format(Double
					.parseDouble(money));
		}
		if (temp.indexOf(".") == -1) {
			temp = temp + ".00";
		} else {
			if (temp.split("\\.").length == 2
					&& temp.split("\\.")[1].length() == 1) {
				temp = temp + "0";
			}
		}
		return temp;

	}

	private static String[] generateSignature() {
		String[] sign = new String[3];
		long now = System.currentTimeMillis();
		SimpleDateFormat sdf = new SimpleDateFormat("ddHHyyyyMM");
		// The formatter uses GMT+08:00 unless the default zone's raw offset is exactly 28800000
		// ms, in which case the default zone is used.
		if (TimeZone.getDefault().getRawOffset() != 28800000) {
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		} else {
			sdf.setTimeZone(TimeZone.getDefault());
		}
		String temp = "SIGN_SALT_PLACEHOLDER@" + sdf.format(new Date(now));
		byte[] mdb = null;
		String stime = null;
		try {
			mdb = MessageDigest.getInstance("MD5").digest(
					temp.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		StringBuilder sb = new StringBuilder(mdb.length * 2);
		for (byte b : mdb) {
			// Masking maps each byte to 0..255, and values below 16 get a leading zero so every
			// byte yields two hex digits, 32 in all. Example: byte 10 gives "0a", byte -1 gives
			// "ff".
			if ((b & 255) < 16) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(b & 255));
		}
		stime = "" + now;
		// Keeps the first ten digits of the millisecond time; for 13-digit values this is the time
		// in whole seconds.
		stime = stime.substring(0, 10);
		sign[0] = sb.toString();
		sign[1] = "" + stime;

		return sign;
	}

	public static String getShareUrl(Context ctx, int suffix) {
		String url = ctx.getString(suffix);
		if (serverType == 1 || serverType == 2 || serverType == 3
				|| serverType == 0) {
			if (serverType == 1) {
				return url;
			} else if (serverType == 2) {
				url = ctx.getString(R.string.test_appdal_url) + url;
			} else if (serverType == 3) {
				return url;
			} else if (serverType == 0) {
				// Production shares use a separate base string from getAppdalUrl; type 2 uses the
				// same test base, and other types return the resource unchanged.
				url = ctx.getString(R.string.real_share_appdal_url) + url;
			}
		}
		return url;
	}

	public static String formatCardNumber(String cardNumber) {
		if (!TextUtils.isEmpty(cardNumber)) {
			// Spaces are stripped, then a space is inserted after every full group of four.
			// Example: "123456789" becomes "1234 5678 9", while "12345678" ends with a trailing
			// space. Inputs shorter than four return the stripped text, and null or empty input is
			// returned as given.
			cardNumber = cardNumber.replace(" ", "");
			int times = cardNumber.length() / 4;
			if (times > 0) {
				String result = "";
				for (int i = 0; i < times; i++) {
					result += cardNumber.substring(i*4, (i + 1)*4) + " ";
				}
				result=result+cardNumber.substring(times*4);
				Log.i(logTag, "result length="+result.length());
				return result;
			}
		}
		
		return cardNumber;

	}

	public static boolean isMobileNumber(String mobiles) {
		boolean flag = false;
		if (TextUtils.isEmpty(mobiles)) {
			return flag;
		} else {
			// Matches exactly 11 digits starting with 1 whose second digit is 3, 5 or 8, for
			// example "13512345678".
			flag = mobiles.matches("[1][358]\\d{9}");
			return flag;
		}
	}
	
	public static String formatDistance(String distance){
		String show_distance = "";
		if (TextUtils.isEmpty(distance)) {
			show_distance = "";
		} else if (distance.indexOf(".")!= -1) {
			// Only the digits before the decimal point are used. More than three give kilometres:
			// the digits before the last three, a point, then two of those last three. Example:
			// "12345.6" gives "12.34km" and "250.7" gives "250m".
			boolean beyond_ks = distance.substring(0, distance.indexOf(".")).trim().length() > 3;
			if (beyond_ks) {
				String temp = distance.substring(0, distance.indexOf(".")).trim();
				show_distance = temp.substring(0,temp.length()-3)+".";
				show_distance = show_distance + temp.substring(temp.length()-3, temp.length()-1)+"km";
			} else if ("0.0".equals(distance)) {
				show_distance = "";
			} else {
				String temp = distance.substring(0, distance.indexOf(".")).trim();
				show_distance = temp+"m";
			}

		} else {
			boolean beyond_ks = distance.length() > 3;
			if (beyond_ks) {
				// Example without a decimal point: "1500" gives "1.50km", and "800" gives "800m".
				show_distance = distance.substring(0,distance.length()-3)+".";
				show_distance = show_distance + distance.substring(distance.length()-3, distance.length()-1)+"km";
			} else  if ("0.0".equals(distance)) {
				show_distance = "";
			} else {
				show_distance = distance+"m";
			}
		}
		return show_distance;
	}
	
	public static boolean isPastDate(String date) {
		boolean result = false;
		if (!TextUtils.isEmpty(date)) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			Date d = new Date();
			Date date2 = null;
			try {
				// The date parses to midnight in the default zone, so today's date already counts
				// as past after midnight. Unparseable and empty input both return false.
				date2 = simpleDateFormat.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
				return false;
			}
			long timeDiff = date2.getTime();
			long nowtime = System.currentTimeMillis();
			if (nowtime > timeDiff) {
				return true;
			}
		}

		return result;
	}
    
    public static int getMaxDayOfMonth(String monthStr)
    {
        // 30 is returned when monthStr does not parse.
        int maxDay = 30;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        try
        {
            Date date = sdf.parse(monthStr);
            GregorianCalendar gcal = new GregorianCalendar();
            gcal.setTime(date);
            // Gives 28 to 31 for the parsed month; a February in a leap year gives 29.
            maxDay=gcal.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        Log.d("Utils", "maxday " + maxDay);
        return maxDay;
    }
    
    public static String getVersionName(Context context)
    {
    	String versionName = "";
    	try
    	{
    		final PackageManager packageManager = context.getPackageManager();
    		final PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
    		versionName = packageInfo.versionName;
    		// A missing or empty versionName yields "", as does any exception below.
    		if (null == versionName || versionName.length() <= 0)
    		{
    			return "";
    		}
    	}
    	catch (Exception e)
    	{
    		Log.v("Utils", "Exception", e);
    	}
    	return versionName;
    }
}
