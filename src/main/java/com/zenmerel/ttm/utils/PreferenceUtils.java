/*
 * Thin wrappers over default SharedPreferences for caller-keyed string and boolean values. Absent
 * keys read as "" for strings and true for booleans. UUIDGenerator stores the device id through
 * these methods.
 */
package com.zenmerel.ttm.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils{


    public static void saveStringValue(Context context, String key, String value){
        SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor= sp.edit();
        editor.putString(key,value);
        editor.apply();
    }

    public static String getStringValue(Context context, String key){
        SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(context);
        // Returns "" when the key is absent. If the key holds a non-string value, getString throws
        // ClassCastException.
        return sp.getString(key,"");
    }



    public static void saveBooleanValue(Context context, String key, boolean value){
        SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor= sp.edit();
        editor.putBoolean(key,value);
        editor.apply();
    }

    public static boolean getBooleanValue(Context context, String key){
        SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(context);
        // An absent key reads as true, so a flag counts as on until false is saved.
        return sp.getBoolean(key,true);
    }


}
