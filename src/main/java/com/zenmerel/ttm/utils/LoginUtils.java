/*
 * Stores and reads the app session token, the other sign-in tokens and profile fields in default
 * SharedPreferences. It gets that store from TTMApp.getAppContext(), so callers pass no Context.
 * saveToken and saveTokenNoRegister write the same ACCESS_TOKEN key and differ only in the
 * NO_REGISTER flag they set. Getters return null when nothing was saved. apply() makes each write
 * visible to the getters at once and persists it to disk in the background.
 */
package com.zenmerel.ttm.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenmerel.ttm.TTMApp;

public class LoginUtils {


    /**
     * Preference keys; each is a separate entry, so writing one token never overwrites another.
     */
    static final String ACCESS_TOKEN = "access_token";
    static final String FB_ACCESS_TOKEN = "fb_access_token";
    static final String GOOGLE_ACCESS_TOKEN = "google_access_token";
    static final String FB_FIRST_NAME = "fb_first_name";
    static final String FB_LAST_NAME = "fb_last_name";
    static final String FB_EMAIL = "fb_email";
    static final String FB_PROFILE_URL = "fb_profileURL";
    /**
     * Public, so code outside this class can read the flag under the same key.
     */
    public static final String NO_REGISTER = "NO_REGISTER";

    /*
    * Recive the access token and save it in the shared preferences
    * */
    public static void saveToken(String token){
        SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(TTMApp.getAppContext());
        SharedPreferences.Editor editor= sp.edit();
        editor.putString(ACCESS_TOKEN,token);
        // Setting false here distinguishes this token from one saved through saveTokenNoRegister,
        // which sets the flag true.
        editor.putBoolean(NO_REGISTER,false);
        editor.apply();
    }

    public static void saveTokenNoRegister(String token){
        SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(TTMApp.getAppContext());
        SharedPreferences.Editor editor= sp.edit();
        editor.putString(ACCESS_TOKEN,token);
        editor.putBoolean(NO_REGISTER,true);
        editor.apply();
    }

    /*
    * Return the access token save in the shared preferences
    * */
    public static String getToken(){
        SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(TTMApp.getAppContext());
        // Null when no token was ever saved. BannerUtils sends this value with click reports.
        return sp.getString(ACCESS_TOKEN,null);
    }

    /*
     * Recive the google access token and save it in the shared preferences
     * */
    public static void saveGoogleAccessToken(String token){
        SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(TTMApp.getAppContext());
        SharedPreferences.Editor editor= sp.edit();
        // Kept apart from ACCESS_TOKEN, so saving this token leaves the session token untouched.
        editor.putString(GOOGLE_ACCESS_TOKEN,token);
        editor.apply();
    }

    /*
    * Return the google access token save in the shared preferences
    * */
    public static String getGoogleToken(){
        SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(TTMApp.getAppContext());
        return sp.getString(GOOGLE_ACCESS_TOKEN,null);
    }


    /*
* Recive the facebook access token and save it in the shared preferences
* */
    public static void saveFBAccessToken(String token){
        SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(TTMApp.getAppContext());
        SharedPreferences.Editor editor= sp.edit();
        editor.putString(FB_ACCESS_TOKEN,token);
        editor.apply();


    }

    /*
    * Return the facebook access token save in the shared preferences
    * */
    public static String getFBToken(){
        SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(TTMApp.getAppContext());
        return sp.getString(FB_ACCESS_TOKEN,null);
    }
    /*
    * Delete all saved facebook information
    * */
    public static void clearFBToken(){
        SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(TTMApp.getAppContext());
        SharedPreferences.Editor editor= sp.edit();
        // Writes empty strings instead of removing the keys, so later reads of these keys return
        // "" rather than a supplied default.
        editor.putString(FB_FIRST_NAME,"");
        editor.putString(FB_LAST_NAME,"");
        editor.putString(FB_EMAIL,"");
        editor.putString(FB_PROFILE_URL,"");
        editor.apply();
    }

    /**
     * Overwrites the four profile keys in one apply, so they change together.
     */
    public static void saveFacebookUserInfo(String fbFirstName,String fbLastName,String fbEmail, String fbToken, String profileURL){
        SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(TTMApp.getAppContext());
        SharedPreferences.Editor editor= sp.edit();
        editor.putString(FB_FIRST_NAME,fbFirstName);
        editor.putString(FB_LAST_NAME,fbLastName);
        editor.putString(FB_EMAIL,fbEmail);
        editor.putString(FB_PROFILE_URL,profileURL);
        editor.apply();
    }


}
