package com.elrovio.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class AppUtils2
{
    
    public static int getMaxDayOfMonth(String monthStr)
    {
        // 30 is returned when monthStr does not parse as yyyyMM.
        int maxDay = 30;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        try
        {
            Date date = sdf.parse(monthStr);
            GregorianCalendar gcal = new GregorianCalendar();
            gcal.setTime(date);
            // For a February in a leap year this gives 29.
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
    	// "" is returned when the version is null, empty, or the lookup throws.
    	String versionName = "";
    	try
    	{
    		final PackageManager packageManager = context.getPackageManager();
    		final PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
    		versionName = packageInfo.versionName;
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
