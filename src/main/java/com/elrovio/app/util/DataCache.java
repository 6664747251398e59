/*
 * Stores and reads values in a private SharedPreferences file named "data_cache". The three
 * methods share one static handle: saveString and getString open it only when it is still null,
 * while getBoolean reopens it on every call.
 */
package com.elrovio.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class DataCache
{
    private static SharedPreferences prefs;
    
    public static void saveString(Context ctx, String name, String value)
    {
        if (prefs == null)
        {
            prefs = ctx.getSharedPreferences("data_cache", Context.MODE_PRIVATE);
        }
        // commit() writes synchronously before returning, so a later getString sees the new value.
        prefs.edit().putString(name, value).commit();
    }

    
    public static boolean getBoolean(Context ctx, String name) {
    	prefs = ctx.getSharedPreferences("data_cache", Context.MODE_PRIVATE);
    	return prefs.getBoolean(name, false);
    }
    public static String getString(Context ctx, String name)
    {
        if (prefs == null)
        {
            prefs = ctx.getSharedPreferences("data_cache", Context.MODE_PRIVATE);
        }
        return prefs.getString(name, null);
    }
}
