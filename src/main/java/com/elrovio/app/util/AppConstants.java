/*
 * Holds relative folder and file names as static strings set once when the class loads, and reads
 * the bundled asset area.txt as UTF-8 text. readAreaText returns an empty string if opening or
 * reading throws.
 */
package com.elrovio.app.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public final class AppConstants {

	public static String tempDir;
	public static String publicDir;
	public static String imagesDir;
	public static String playerDir;
	public static String dataDir;
	public static String apkDir;
	public static String lyricDir;
	public static String downloadDir;
	public static String musicDir;
	public static String tempMusicDir;
	public static String localFileName;
	public static String rootDir;

	public static String readAreaText(Context ctx) {
		String res = "";
		AssetManager am = ctx.getAssets();
		try {
			InputStream is = am.open("area.txt");
			// The buffer is sized by available() and filled with a single read call.
			int length = is.available();
			byte[] buffer = new byte[length];
			is.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;

	}
	static {
		rootDir = "sample_app";
		localFileName = "local.txt";
		tempMusicDir="tempmusic";
		musicDir="music";
		downloadDir="download";
		lyricDir="lyric";
		apkDir="apk";
		dataDir="data";
		playerDir="player";
		imagesDir="images";
		publicDir="public";
		tempDir="temp";
	}
}
