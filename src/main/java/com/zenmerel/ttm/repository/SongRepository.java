/*
 * Wraps the backend API for song lists, categories, artists, likes, plays, push-notification
 * status and artist tastes, in two styles. Read calls come in pairs. A get method builds an
 * Observable that runs the request on the IO scheduler and delivers on the Android main thread.
 * The matching load method subscribes a DisposableObserver to the caller's ConnectableObservable
 * and forwards each value or error to a callback interface. Write calls enqueue a Retrofit Call
 * and map HTTP 200 to the callback's success method. All methods share one static ApiService and
 * read the LoginUtils token when the request is built.
 */
package com.zenmerel.ttm.repository;

import com.zenmerel.ttm.TTMApp;
import com.zenmerel.ttm.model.ArtistMain;
import com.zenmerel.ttm.model.ArtistTaste;
import com.zenmerel.ttm.model.DTO.DTOLikeResponse;
import com.zenmerel.ttm.model.DTO.DTOPushNotificationsResponse;
import com.zenmerel.ttm.model.DTO.DTOServerResponse;
import com.zenmerel.ttm.model.Song;
import com.zenmerel.ttm.model.SongCategory;
import com.zenmerel.ttm.repository.api.ApiClient;
import com.zenmerel.ttm.repository.api.ApiService;
import com.zenmerel.ttm.repository.api.OnArtistResponseCallBack;
import com.zenmerel.ttm.repository.api.OnArtistTasteResponseCallBack;
import com.zenmerel.ttm.repository.api.OnCategoryResponseCallBack;
import com.zenmerel.ttm.repository.api.OnGetPushNotificationStatusResponseCallBack;
import com.zenmerel.ttm.repository.api.OnSongLikeResponseCallBack;
import com.zenmerel.ttm.repository.api.OnSongListResponseCallBack;
import com.zenmerel.ttm.repository.api.OnSongPlayResponseCallBack;
import com.zenmerel.ttm.utils.LoginUtils;
import com.zenmerel.ttm.utils.PreferenceUtils;
import com.zenmerel.ttm.model.Constants;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SongRepository {

    /**
     * Shared by every method. It is created once from ApiClient's client when the class
     * initializes.
     */
    private static ApiService apiService = ApiClient.getClient().create(ApiService.class);


    /**
     * Forwards the category list from the given ConnectableObservable to the callback on the main
     * thread. It returns the observer so the caller can dispose it, and once it is disposed no
     * further callbacks fire.
     */
    public static DisposableObserver<ArrayList<SongCategory>> loadCategories(ConnectableObservable<ArrayList<SongCategory>> categoriesObservable, OnCategoryResponseCallBack songCategoryResponseCallBack) {

        // The source already runs on an IO thread. Subscribing here, on the caller's thread, attaches
        // the observer before the caller's connect(), so the single answer is not missed.
        return categoriesObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ArrayList<SongCategory>>() {
                    // Runs on the main thread because of the observeOn above, so the callback can
                    // update views directly.
                    @Override
                    public void onNext(ArrayList<SongCategory> list) {
                        songCategoryResponseCallBack.onSucces(list);
                    }

                    // Any error from the source, such as a failed request, is passed on only as
                    // its toString text. After onError this observer receives nothing more.
                    @Override
                    public void onError(Throwable e) {
                        songCategoryResponseCallBack.onError(e.toString());
                    }

                    // Completion is not reported. A source that completes without emitting
                    // therefore calls neither callback method.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Both category getters yield ArrayList<SongCategory>, so either can be published and handed
     * to loadCategories. They differ only in the API endpoint they call.
     */
    public static Observable<ArrayList<SongCategory>> getSongCategories() {
        // The token is read now, when the Observable is built, not at subscription. A later
        // subscription to this same Observable therefore sends the token that was current at build
        // time.
        return apiService.getDestacados(LoginUtils.getToken()).toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ArrayList<SongCategory>> getSongAllCategories() {
        return apiService.getCategories(LoginUtils.getToken()).toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same pattern as loadCategories, for song lists. Each song-list load method only forwards
     * what it receives to onSongListSucces or onSongListError, so any of them works with any
     * song-list Observable.
     */
    public static DisposableObserver<ArrayList<Song>> loadLastSongs(ConnectableObservable<ArrayList<Song>> lastSongObservable, OnSongListResponseCallBack songListResponseCallBack) {
        return lastSongObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ArrayList<Song>>() {
                    @Override
                    public void onNext(ArrayList<Song> list) {
                        songListResponseCallBack.onSongListSucces(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        songListResponseCallBack.onSongListError(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Intended to be published and passed to loadLastSongs. Like every get method here, it starts
     * no request until something subscribes and the ConnectableObservable is connected.
     */
    public static Observable<ArrayList<Song>> getLastSongs() {
        return apiService.getLastAudios(LoginUtils.getToken()).toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same body as loadLastSongs. Which list the callback receives depends only on the observable
     * passed in.
     */
    public static DisposableObserver<ArrayList<Song>> loadTopTen(ConnectableObservable<ArrayList<Song>> topTenObservable, OnSongListResponseCallBack songListResponseCallBack) {
        return topTenObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ArrayList<Song>>() {
                    @Override
                    public void onNext(ArrayList<Song> list) {
                        songListResponseCallBack.onSongListSucces(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        songListResponseCallBack.onSongListError(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * isHome is forwarded to getTopTen unchanged. Its meaning is decided by the server.
     */
    public static Observable<ArrayList<Song>> getTopTen(boolean isHome) {
        return apiService.getTopTen(LoginUtils.getToken(), isHome).toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same body as the other song-list load methods. Errors and lists go to the same two callback
     * methods.
     */
    public static DisposableObserver<ArrayList<Song>> loadMostLiked(ConnectableObservable<ArrayList<Song>> mostLikedObservable, OnSongListResponseCallBack songListResponseCallBack) {
        return mostLikedObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ArrayList<Song>>() {
                    @Override
                    public void onNext(ArrayList<Song> list) {
                        songListResponseCallBack.onSongListSucces(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        songListResponseCallBack.onSongListError(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Supplies the list for loadMostLiked. The token is captured when this method runs.
     */
    public static Observable<ArrayList<Song>> getMostliked() {
        return apiService.getMostLiked(LoginUtils.getToken()).toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same body as loadRecomended. Pairing getMostShared with this method is left to the caller.
     */
    public static DisposableObserver<ArrayList<Song>> loadMostShared(ConnectableObservable<ArrayList<Song>> mostSharedObservable, OnSongListResponseCallBack songListResponseCallBack) {
        return mostSharedObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ArrayList<Song>>() {
                    @Override
                    public void onNext(ArrayList<Song> list) {
                        songListResponseCallBack.onSongListSucces(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        songListResponseCallBack.onSongListError(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Supplies the list for loadRecomended. The request runs on the IO scheduler and its result is
     * delivered on the main thread.
     */
    public static Observable<ArrayList<Song>> getRecomended() {
        return apiService.getRecomended(LoginUtils.getToken()).toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Identical to loadMostShared, so it forwards whatever song list the given observable emits.
     */
    public static DisposableObserver<ArrayList<Song>> loadRecomended(ConnectableObservable<ArrayList<Song>> recomendedObservable, OnSongListResponseCallBack songListResponseCallBack) {
        return recomendedObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ArrayList<Song>>() {
                    @Override
                    public void onNext(ArrayList<Song> list) {
                        songListResponseCallBack.onSongListSucces(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        songListResponseCallBack.onSongListError(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static Observable<ArrayList<Song>> getMostShared() {
        return apiService.getMostShared(LoginUtils.getToken()).toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Artist form of the load pattern. A single ArtistMain object, not a list, is passed to
     * OnArtistResponseCallBack.
     */
    public static DisposableObserver<ArtistMain> loadgetOutstandingArtist(ConnectableObservable<ArtistMain> outstandingObservable, OnArtistResponseCallBack artistResponseCallBack){
        return outstandingObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ArtistMain>() {
                    @Override
                    public void onNext(ArtistMain artistMain) {
                        artistResponseCallBack.onSucces(artistMain);
                    }

                    @Override
                    public void onError(Throwable e) {
                        artistResponseCallBack.onError(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Calls the getArtists endpoint, but the result is typed as one ArtistMain object.
     */
    public static Observable<ArtistMain> getOutstandingArtist(){
        return apiService.getArtists(LoginUtils.getToken()).toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts a like for the song's id. On HTTP 200 it returns the parsed DTOLikeResponse together
     * with the same song and list position, so the caller can update that row without searching.
     * The position is not checked or used here.
     */
    public static void postLike(Song song, int position, OnSongLikeResponseCallBack songLikeResponseCallBack) {
        // getId() is converted with toString(), so a song with a null id throws
        // NullPointerException here, before any request is enqueued.
        Call<DTOLikeResponse> call = apiService.postLikeAudio(LoginUtils.getToken(), song.getId().toString());

        call.enqueue(new Callback<DTOLikeResponse>() {
            @Override
            public void onResponse(Call<DTOLikeResponse> call, Response<DTOLikeResponse> response) {
                // Only exactly 200 is success. Every other status sends the fixed text "Not
                // success" and drops the server's error body.
                if (response.code() == 200) {
                    songLikeResponseCallBack.onSongLikeSucces(response.body(), song, position);
                } else {
                    songLikeResponseCallBack.onSongLikeError("Not success");
                }
            }

            @Override
            public void onFailure(Call<DTOLikeResponse> call, Throwable t) {
                songLikeResponseCallBack.onSongLikeError(t.toString());
            }
        });
    }

    /**
     * Records a play of the song. The callback receives the server response but not the song
     * itself.
     */
    public static void postPlay(Song song, OnSongPlayResponseCallBack songPlayResponseCallBack){
        Call<DTOServerResponse> call = apiService.postPlayAudio(LoginUtils.getToken(), song.getId().toString());
        call.enqueue(new Callback<DTOServerResponse>() {
            @Override
            public void onResponse(Call<DTOServerResponse> call, Response<DTOServerResponse> response) {
                if (response.code() == 200) {
                    songPlayResponseCallBack.onSendSongPlaySucces(response.body());
                } else {
                    songPlayResponseCallBack.onSendSongPlayError("Not success");
                }
            }

            @Override
            public void onFailure(Call<DTOServerResponse> call, Throwable t) {
                // Transport and conversion failures arrive here as the throwable's text.
                songPlayResponseCallBack.onSendSongPlayError(t.toString());
            }
        });
    }

    /**
     * Unlike the other load methods, this one also checks the body's success flag. An emitted
     * response with success false goes to the error method with "Not success", so the success
     * method only sees responses where isSuccess() is true.
     */
    public static DisposableObserver<DTOPushNotificationsResponse> getPushNotifications(ConnectableObservable<DTOPushNotificationsResponse> pushStatusObservable, OnGetPushNotificationStatusResponseCallBack pushNotificationStatusResponseCallBack){
        return pushStatusObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DTOPushNotificationsResponse>() {
                    @Override
                    public void onNext(DTOPushNotificationsResponse responseResult) {
                        if (responseResult.isSuccess()) {
                            pushNotificationStatusResponseCallBack.onGetPushNotificationsStatusSucces(responseResult);
                        } else {
                            pushNotificationStatusResponseCallBack.onGetPushNotificationsStatusSerror("Not success");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        pushNotificationStatusResponseCallBack.onGetPushNotificationsStatusSerror(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The no-argument overload builds the status request. The device UUID comes from preferences
     * under Constants.DEVICE_UUID and is read once, when this method runs, as is the token.
     */
    public static Observable<DTOPushNotificationsResponse> getPushNotifications() {
        return apiService.getNotificationStatus(LoginUtils.getToken(), PreferenceUtils.getStringValue(TTMApp.getAppContext(), Constants.DEVICE_UUID)).toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the enable flag with the same token and device UUID, and reports through the same
     * callback type as the status read. Here success depends only on HTTP 200, not on the body's
     * success field. A 200 whose body has success false still reaches
     * onGetPushNotificationsStatusSucces.
     */
    public static void setNotifications(boolean enable, OnGetPushNotificationStatusResponseCallBack getPushNotificationStatusResponseCallBack){
        Call<DTOPushNotificationsResponse> call = apiService.setNotificationStatus(LoginUtils.getToken(),enable, PreferenceUtils.getStringValue(TTMApp.getAppContext(), Constants.DEVICE_UUID));
        call.enqueue(new Callback<DTOPushNotificationsResponse>() {
            @Override
            public void onResponse(Call<DTOPushNotificationsResponse> call, Response<DTOPushNotificationsResponse> response) {
                if (response.code() == 200) {
                    getPushNotificationStatusResponseCallBack.onGetPushNotificationsStatusSucces(response.body());
                } else {
                    getPushNotificationStatusResponseCallBack.onGetPushNotificationsStatusSerror("Not success");
                }
            }

            @Override
            public void onFailure(Call<DTOPushNotificationsResponse> call, Throwable t) {
                getPushNotificationStatusResponseCallBack.onGetPushNotificationsStatusSerror(t.toString());
            }
        });
    }

    /**
     * Posts one artist id as a taste, sent as given. On HTTP 200 the parsed ArtistTaste goes to
     * the success callback.
     */
    public static void postArtistTaste(String artistId, OnArtistTasteResponseCallBack onArtistTasteResponseCallBack) {

        Call<ArtistTaste> call = apiService.postArtistTastes(LoginUtils.getToken(), artistId);

        call.enqueue(new Callback<ArtistTaste>() {
            @Override
            public void onResponse(Call<ArtistTaste> call, Response<ArtistTaste> response) {
                if (response.code() == 200) {
                    onArtistTasteResponseCallBack.onSucces(response.body());
                } else {
                    onArtistTasteResponseCallBack.onError("Not success");
                }
            }

            // Network, timeout and conversion failures end here. Only the throwable's text reaches
            // onError.
            @Override
            public void onFailure(Call<ArtistTaste> call, Throwable t) {
                onArtistTasteResponseCallBack.onError(t.toString());
            }
        });
    }
}
