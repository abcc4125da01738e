/*
 * Declares the Retrofit endpoints the app calls on its backend, each method mapping to one HTTP
 * request whose path, query, form fields and headers come from its annotations. Methods returning
 * Single are meant for RxJava chains and emit one parsed body or an error, while those returning
 * Call are run by the caller with execute or enqueue. Nearly every request carries the user's uuid
 * in a header; the three register calls send none, and mustUpdate sends only a version header.
 */
package com.zenmerel.ttm.repository.api;

import com.zenmerel.ttm.model.ArtistMain;
import com.zenmerel.ttm.model.ArtistTaste;
import com.zenmerel.ttm.model.Banner;
import com.zenmerel.ttm.model.CategoryLanguages;
import com.zenmerel.ttm.model.DTO.DTODeleteUserResponse;
import com.zenmerel.ttm.model.DTO.DTOLikeResponse;
import com.zenmerel.ttm.model.DTO.DTOPushNotificationsResponse;
import com.zenmerel.ttm.model.DTO.DTORegisterResponse;
import com.zenmerel.ttm.model.DTO.DTOServerResponse;
import com.zenmerel.ttm.model.DTO.DTOUpdate;
import com.zenmerel.ttm.model.Song;
import com.zenmerel.ttm.model.SongCategory;
import com.zenmerel.ttm.model.SongCategoryWithSongs;

import io.reactivex.Single;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    //Artists and Taste
    @GET("artists")
    Single<ArtistMain> getArtists(@Header("uuid") String uuid);

    /**
     * Retrofit needs FormUrlEncoded on any method with Field parameters; here id travels in the
     * request body, not in the URL.
     */
    @FormUrlEncoded
    @POST("artist")
    Call<ArtistTaste> postArtistTastes(@Header("uuid") String uuid, @Field("id") String id);

    @GET("get-banner-in-app")
    Call<Banner> getBanner(@Header("uuid") String uuid);

    /**
     * The language segment es is fixed in the path, so no parameter changes the language the
     * categories are asked for in.
     */
    @GET("categories/es")
    Single<ArrayList<SongCategory>> getCategories(@Header("uuid") String uuid);

    @GET("recommended")
    Single<ArrayList<Song>> getRecomended(@Header("uuid") String uuid);

    @GET("most-shared")
    Single<ArrayList<Song>> getMostShared(@Header("uuid") String uuid);

    @GET("last-audios")
    Single<ArrayList<Song>> getLastAudios(@Header("uuid") String uuid);

    /**
     * isHome is sent as the query home=true or home=false.
     */
    @GET("top-ten")
    Single<ArrayList<Song>> getTopTen(@Header("uuid") String uuid, @Query("home") boolean isHome);

    @GET("most-liked")
    Single<ArrayList<Song>> getMostLiked(@Header("uuid") String uuid);

    /**
     * The typed search text goes in the q query, which Retrofit URL-encodes.
     */
    @GET("search")
    Single<ArrayList<SongCategoryWithSongs>> getTypedCategories(@Header("uuid") String uuid, @Query("q") String lastQueryChanged);

    /**
     * Like getCategories, the es segment is fixed in the path.
     */
    @GET("destacados/es")
    Single<ArrayList<SongCategory>>  getDestacados(@Header("uuid") String uuid);

    /**
     * categoryId fills {id} and pagination becomes page, so category 12, page 2 requests
     * category/12/songs?page=2.
     */
    @GET("category/{id}/songs")
    Single<ArrayList<Song>> getCategory(@Header("uuid") String uuid, @Path("id") int categoryId, @Query("page") int pagination);

    //Banners
    @FormUrlEncoded
    @POST("banner-click")
    Call<Banner> bannerClick(@Header("uuid") String uuid, @Field("bannerId") String bannerId, @Field("tipoBanner") String tipoBanner);

    /**
     * The banner id is a String here and is substituted into the path as given.
     */
    @GET("banner-inter/{id}")
    Call<Banner> getBannerInter(@Header("uuid") String uuid, @Path("id") String bannerId);

    @GET("banner-inter-not-see")
    Call<Banner> getBannerInterOpen(@Header("uuid") String uuid);

    //device subscription
    @GET("notifications-active")
    Single<DTOPushNotificationsResponse> getNotificationStatus(@Header("uuid") String uuid, @Query("deviceId") String deviceId);

    /**
     * pushActive is sent as the text true or false in a form-encoded PUT body.
     */
    @FormUrlEncoded
    @PUT("change-push")
    Call<DTOPushNotificationsResponse> setNotificationStatus(@Header("uuid") String uuid, @Field("pushActive") boolean subscribed, @Field("deviceId") String deviceId);

    /**
     * Sends the whole device description in one form-encoded PUT. The Field strings such as marca
     * and modelo are what the server sees, so renaming Java parameters is harmless but changing
     * those strings changes the request.
     */
    @FormUrlEncoded
    @PUT("update-device")
    Call<DTORegisterResponse> putUpdateDevice(@Header("uuid") String uuid, @Field("marca") String deviceBrand,
                                              @Field("modelo") String deviceModel, @Field("so") String so, @Field("version") String Version,
                                              @Field("app-version") String deviceAppVersion, @Field("nombre-dispositivo") String deviceName,
                                              @Field("push-activado") boolean pushActive, @Field("token") String token, @Field("deviceId") String deviceId);

    //session Register
    @FormUrlEncoded
    @POST("facebook-register")
    Call<DTORegisterResponse> postFacebookRegister(@Field("token") String facebookToken);

    /**
     * Like the other register calls, it has no uuid header and is answered with
     * DTORegisterResponse.
     */
    @FormUrlEncoded
    @POST("google-register")
    Call<DTORegisterResponse> postGoogleRegister(@Field("token") String googleToken);

    /**
     * Registers with deviceId alone, without a login token or uuid.
     */
    @FormUrlEncoded
    @POST("login-espontaneo")
    Call<DTORegisterResponse> registerLater(@Field("deviceId") String deviceId);

    /**
     * A PUT with no form fields, so only the uuid header identifies the user being deleted.
     */
    @PUT("delete-user")
    Call<DTODeleteUserResponse> putDeleteUser(@Header("uuid") String uuid);

    @FormUrlEncoded
    @POST("play")
    Call<DTOServerResponse> postPlayAudio(@Header("uuid") String uuid, @Field("audio") String audio);

    @FormUrlEncoded
    @POST("like")
    Call<DTOLikeResponse> postLikeAudio(@Header("uuid") String uuid, @Field("audio") String audio);

    @FormUrlEncoded
    @POST("feedback")
    Call<DTOServerResponse> sendSuggestion(@Header("uuid") String uuid, @Field("suggestion") String suggestion);

    /**
     * rate is a float written as its decimal text, for example 4.5, next to a free-text reason.
     */
    @FormUrlEncoded
    @POST("valorar")
    Call<DTOServerResponse> rateInServer(@Header("uuid") String uuid, @Field("rate") float rate, @Field("reason") String reason);

    /**
     * Java parameters artist, song and quote map to the form fields artista, cancion and frase.
     */
    @FormUrlEncoded
    @POST("set_solicitud")
    Call<DTOServerResponse> sendTtmRequest(@Header("uuid") String uuid, @Field("artista") String artist,
                                           @Field("cancion") String song, @Field("frase") String quote);

    //language TTM
    @GET("languages/{id}")
    Call<ArrayList<CategoryLanguages>> getLanguagesCategories(@Header("uuid") String uuid, @Path("id") String languageId);

    /**
     * Same paging pattern as getCategory; the language id is an int here, while
     * getLanguagesCategories takes it as a String.
     */
    @GET("languages/{id}/songs")
    Single<ArrayList<Song>> getSongsOfLanguages(@Header("uuid") String uuid, @Path("id") int languageId, @Query("page") int pagination);

    //general VerifyUpdate
    @GET("must-update")
    Call<DTOUpdate> mustUpdate(@Header("version") String versionCode);
}
