/*
 * Collects the literal keys, web page addresses, the API base address, the file provider authority
 * and a delay value that other classes share, so each is spelled in one place.
 */
package com.zenmerel.ttm.model;

public final class Constants {

    public static final String CATEGORY_ID = "category_id";
    public static final String FCN_TOKEN = "fcm_token";
    public static final String TOKEN = "token";
    public static final String DEVICE_UUID = "device_uuid";
    public static final String ERROR_DOWNLOAD = "error_download";
    public static final String SONG_CATEGORY_LANGUAGE = "SONG_CATEGORY_LANGUAGE";
    public static final String PRIVACY = "https://www.songs.example/privacidad.html";
    public static final String LEGAL_TERMS = "https://www.songs.example/legal.html";
    public static final String LEGAL_ADVISEMENT = "http://songs.example/?modal=legal";
    public static final String ABOUT_US = "http://songs.example";
    /**
     * Must equal the authority declared for the FileProvider in the app manifest, or content URIs
     * for shared files cannot be built.
     */
    public static final String AUTHORITY_PROVIDER = "com.zenmerel.ttm.fileprovider";


    public static final String SECTION_ID = "section_id";

    public static final String LIKED = "liked";
    public static final String NOT_LIKED = "unliked";

    public static final String ARTIST = "artist";


    /**
     * Ends with a slash, so relative endpoint paths can be joined directly after the version
     * segment.
     */
    public static final String BASE_URL = "https://api.songs.example/api/v1/";
    public static final String FIRST_TIME = "first_time";
    public static final String NOTIFICATIONS = "notifications";
    public static final String REASON = "reason";
    public static final String SONG_CATEGORY = "song_category";
    /**
     * Distinct from CATEGORY_SEARCH, whose value is "search", so the two constants are not
     * interchangeable keys.
     */
    public static final String SEARCH = "android_search";
    public static final String SUGGESTION = "suggestion";
    public static final String HIDE_BACK = "hide_back";

    public static final String SEARCH_QUERY = "search_query";
    public static final String CATEGORY_SEARCH = "search";
    public static final int DELAY_TIME = 2000;

    //Device detail
    public static final String PLATFORM = "Android";
    public static final String DATA = "data";

}
