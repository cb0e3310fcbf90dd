/*
 * Static helpers give an MD5 hex digest, an installed-package check and the app's package name,
 * next to public strings that any class can read or overwrite. The empty default of tjUrl is what
 * MbappSS.hit takes as having no statistics address, so nothing is sent until the field is filled.
 */
package com.rensara.smartsystem;

import android.content.Context;
import android.content.pm.PackageManager;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MbappComm {
	// Published by the parser: the statistics address and the llist sprite
	public static String tjUrl = "";
	public static String spritePicUrl = "";
	public static String spritePicName = "";
	public static String spriteType = "";

	// Lowercase hex MD5 of the text; null counts as empty
	public static String getMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					(text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
			// BigInteger drops leading zero bytes, so %032x pads back to 32 digits; a digest whose
			// first byte is 0x00 still gives a string that starts with "00".
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this line is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	public static boolean isSetup(Context context, String packageName) {
		if (packageName == null) {
			return false;
		}
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed,
			// which gives the false case below.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static String getPackgeName(Context context) {
		return context.getPackageName();
	}
}
