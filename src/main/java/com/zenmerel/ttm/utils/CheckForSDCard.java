/*
 * Reports whether external storage is currently mounted with read and write access.
 */
package com.zenmerel.ttm.utils;

import android.os.Environment;

public class CheckForSDCard {

	public static boolean isSDCardPresent() {

		if (Environment.getExternalStorageState().equals(

		Environment.MEDIA_MOUNTED)) {

			return true;

		}

		return false;

	}
}
