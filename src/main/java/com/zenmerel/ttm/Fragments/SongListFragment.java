/*
 * Shows a scrolling list of songs from one of three sources named in the arguments: a song
 * category, a category language or a fixed section. Category and language lists load one page at a
 * time; a scroll listener asks for the next page when the list reaches its bottom and is removed
 * once an empty or null page arrives. Section lists arrive whole through the repository callbacks
 * and replace the rows. All rows share one static MediaPlayer, and each row's loading and playing
 * flags, redrawn through the adapter, mirror what that player is doing. The rows are saved with
 * the instance state and restored without a network request.
 */
package com.zenmerel.ttm.Fragments;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.adapters.SongListAdapter;
import com.zenmerel.ttm.listeners.OnBackNavigationListener;
import com.zenmerel.ttm.listeners.OnSongAdapterClickListener;
import com.zenmerel.ttm.listeners.OnSongFragmentClickListener;
import com.zenmerel.ttm.model.CategoryLanguages;
import com.zenmerel.ttm.model.DTO.DTOLikeResponse;
import com.zenmerel.ttm.model.DTO.DTOServerResponse;
import com.zenmerel.ttm.model.Section;
import com.zenmerel.ttm.model.Song;
import com.zenmerel.ttm.model.SongCategory;
import com.zenmerel.ttm.repository.SongRepository;
import com.zenmerel.ttm.repository.api.ApiClient;
import com.zenmerel.ttm.repository.api.ApiService;
import com.zenmerel.ttm.repository.api.OnSongLikeResponseCallBack;
import com.zenmerel.ttm.repository.api.OnSongListResponseCallBack;
import com.zenmerel.ttm.repository.api.OnSongPlayResponseCallBack;
import com.zenmerel.ttm.utils.LoginUtils;
import com.zenmerel.ttm.utils.SMediaPlayer;
import com.zenmerel.ttm.model.Constants;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as the adapter's row-tap listener and as the callback target for the repository's list,
 * like and play results.
 */
public class SongListFragment extends Fragment implements OnSongAdapterClickListener, OnSongListResponseCallBack,
                                                        OnSongLikeResponseCallBack, OnSongPlayResponseCallBack{

    private static final String TAG = SongListFragment.class.getSimpleName();

    /**
     * The three bound views are set by the binder in onCreateView and nulled again by
     * unbinder.unbind() in onDestroyView.
     */
    @BindView(R.id.song_list_rv)    RecyclerView        sharesRecyclerView;
    @BindView(R.id.song_list_tv_group_name) TextView    tvGroupName;
    /**
     * Bundle key under which songList is saved in onSaveInstanceState and read back in
     * onActivityCreated.
     */
    private static final String SONG_LIST = "song_list";
    @BindView(R.id.song_list_pb)    ProgressBar         pbLoading;
    private SongCategory songCategory;
    /**
     * The song last marked playing by setPlayButton; null until a song is first prepared.
     */
    private Song PlayingSong;

    private RecyclerView.OnScrollListener scrollListener;

    private RecyclerView.LayoutManager  sharesLayoutManager;
    private SongListAdapter         songListAdapter;
    private Unbinder                unbinder;
    /**
     * The same list instance is handed to the adapter, so rows change by mutating it and then
     * notifying the adapter.
     */
    private ArrayList<Song>         songList = new ArrayList<>();
    /**
     * Holds every load subscription: cleared in onDestroyView, disposed for good in onDestroy.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    public OnSongFragmentClickListener         onSongFragmentClickListener = null;
    public OnBackNavigationListener     onBackNavigationListener = null;
    private CategoryLanguages languageCategory;
    /**
     * Row index paired with PlayingSong; -1 until the first song is prepared, and no shown code
     * sets it back.
     */
    private int PlayingSongPosition = -1;
    /**
     * itShouldLoadMore is false while a page request is in flight, so further scroll events start
     * no duplicate request; more turns false when a page comes back empty or null, and onComplete
     * then removes the scroll listener.
     */
    private boolean itShouldLoadMore = true, more = true;
    /**
     * Last page number requested; it is incremented before each request, so starting from 0 the
     * first request asks for page 1.
     */
    private int page;



    /**
     * Delegates to the host, which onAttach cast to OnBackNavigationListener.
     */
    @OnClick(R.id.song_list_tv_navigation_action)
    public void backNavigationClicked(){
        onBackNavigationListener.onGoBackClicked();
    }

    /**
     * Static, so every instance of this fragment drives the same player.
     */
    private static MediaPlayer mediaPlayer = SMediaPlayer.getInstance();

    private ApiService apiService;

    public SongListFragment() {}


    /**
     * The bundle should carry one of the keys onActivityCreated looks for; with none, nothing is
     * loaded.
     */
    public static SongListFragment newInstance(Bundle bundle) {
        SongListFragment fragment = new SongListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_song_list_detail, container, false);
        // Kept so onDestroyView can undo the bindings.
        unbinder = ButterKnife.bind(this, rootView);
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(),"SongListFragment",null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pbLoading.setIndeterminate(true);
        // Built after binding because it needs sharesRecyclerView, and before onActivityCreated,
        // which notifies the adapter.
        initSongAdapter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before any category or language load, since both page requests go through
        // apiService.
        apiService = ApiClient.getClient().create(ApiService.class);
        // A restored fragment takes its rows from the saved list, makes no request and attaches no
        // scroll listener, so no further pages are fetched.
        if(savedInstanceState != null){
            songList.clear();
            songList.addAll(savedInstanceState.getParcelableArrayList(SONG_LIST));
            songListAdapter.notifyDataSetChanged();
        }else{
            // Back from the back stack the fragment still holds its rows; the list starts over.
            songList.clear();
            // The three argument keys are checked one after another, each independently of the
            // others.
            if(getArguments().containsKey(Constants.SONG_CATEGORY)) {
                songCategory = getArguments().getParcelable(Constants.SONG_CATEGORY);
                if(songCategory != null){
                    // Resetting page to 0 makes the first request ask for page 1; the listener is
                    // attached before that first load.
                    page = 0;
                    attachInfinite();
                    more = true;
                    loadFromCategory(songCategory);
                }
            }

            if(getArguments().containsKey(Constants.SONG_CATEGORY_LANGUAGE)) {
                languageCategory = (CategoryLanguages) getArguments().getSerializable(Constants.SONG_CATEGORY_LANGUAGE);
                if(languageCategory != null){
                    page = 0;
                    attachInfinite();
                    more = true;
                    loadFromCategoryLanguage(languageCategory);
                }
            }

            if(getArguments().containsKey(Constants.SECTION_ID)) {
                int sectionId = getArguments().getInt(Constants.SECTION_ID);
                // Sections arrive as one complete list, so paging on scroll is turned off.
                detachInfinite();
                loadSection(sectionId);
            }
        }
    }

    private void showLoading() {
        pbLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        pbLoading.setVisibility(View.GONE);
    }

    private void loadSection(int sectionId) {
        // sectionId is used as an ordinal of Section; a value outside its range throws
        // ArrayIndexOutOfBoundsException.
        Section section = Section.values()[sectionId];
        tvGroupName.setText(section.toString());
        // Each case subscribes through SongRepository with this fragment as callback, so results
        // land in onSongListSucces or onSongListError; a constant with no case here loads nothing.
        switch (section){
            case MOST_LIKED: loadMostLiked();
                break;
            case MOST_SHARED: loadMostShared();
                break;
            case LAST_ONES: loadLastOnes();
                break;
            case TOP_TEN:loadTopTen();
                break;
            case RECOMENDED: loadRecomended();
                break;
        }
    }

    private void initSongAdapter() {
        songListAdapter = new SongListAdapter(songList,getContext(), this);
        sharesLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false);
        sharesRecyclerView.setLayoutManager(sharesLayoutManager);
        sharesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        sharesRecyclerView.setAdapter(songListAdapter);
    }


    /**
     * A new listener is built on each call and stored in scrollListener, which detachInfinite
     * removes. It fetches the next page only when scrolling down, the list cannot scroll further
     * down and no request is pending; the category is used when set, otherwise the language.
     */
    private void attachInfinite() {
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is 0 on layout passes and negative when scrolling up; neither triggers a
                // load.
                if(dy > 0)
                    if(!recyclerView.canScrollVertically(View.FOCUS_DOWN))
                        if(itShouldLoadMore) {
                            if (songCategory != null) {
                                loadFromCategory(songCategory);
                            }else if(languageCategory != null) {
                                loadFromCategoryLanguage(languageCategory);
                            }
                        }
            }


        };
        sharesRecyclerView.addOnScrollListener(scrollListener);
    }

    private void detachInfinite(){
        sharesRecyclerView.removeOnScrollListener(scrollListener);
    }

    private void loadMostShared(){
        showLoading();
        // Subscribe first, then connect, so the published emission reaches the subscriber. The
        // subscription goes into disposable so onDestroyView cancels it.
        final ConnectableObservable<ArrayList<Song>> mostShared = SongRepository.getMostShared().publish();
        disposable.add(SongRepository.loadMostShared(mostShared,this));
        mostShared.connect();
    }

    private void loadMostLiked(){
        showLoading();
        // Same publish, subscribe, connect order as loadMostShared; the list reaches
        // onSongListSucces.
        final ConnectableObservable<ArrayList<Song>> mostliked = SongRepository.getMostliked().publish();
        disposable.add(SongRepository.loadMostLiked(mostliked, this));
        mostliked.connect();
    }

    private void loadLastOnes() {
        showLoading();
        final ConnectableObservable<ArrayList<Song>> last = SongRepository.getLastSongs().publish();
        disposable.add(SongRepository.loadLastSongs(last, this));
        last.connect();
    }

    private void loadTopTen() {
        showLoading();
        final ConnectableObservable<ArrayList<Song>> top = SongRepository.getTopTen(false).publish();
        disposable.add(SongRepository.loadTopTen(top, this));
        top.connect();
    }

    private void loadRecomended() {
        showLoading();
        final ConnectableObservable<ArrayList<Song>> recomended = SongRepository.getRecomended().publish();
        disposable.add(SongRepository.loadRecomended(recomended, this));
        recomended.connect();
    }

    private void loadFromCategory(SongCategory songCategory) {

        showLoading();

        tvGroupName.setText(songCategory.getNombre());
        // Calling getSongsFromGivenCategory here already bumps page and clears itShouldLoadMore
        // before the request starts, so the scroll listener stays quiet until onNext.
        final ConnectableObservable<ArrayList<Song>> connectableObservable = getSongsFromGivenCategory(songCategory.getId()).publish();
        disposable.add(connectableObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<ArrayList<Song>>() {
                @Override
                public void onNext(ArrayList<Song> songs) {
                    // Scroll loading is re-enabled on any answer. A non-empty page is appended
                    // after the existing rows, and an empty or null page marks the end of the
                    // list.
                    itShouldLoadMore = true;
                    if(songs != null){
                        if(songs.size() > 0) {
                            more = true;
                            songList.addAll(songs);
                            songListAdapter.notifyDataSetChanged();
                        } else {
                            more = false;
                        }
                    } else {
                        more = false;
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // itShouldLoadMore stays false after an error, so scrolling fetches no more
                    // pages, and page keeps its incremented value.
                    hideLoading();
                    showError(e);
                }

                @Override
                public void onComplete() {
                    // The listener is removed only after an empty or null page; for example, if
                    // page 3 returns an empty list, more is false and no page 4 is requested.
                    hideLoading();
                    if(!more)
                        detachInfinite();
                }
            })
        );
        connectableObservable.connect();
    }

    /**
     * Same flow as loadFromCategory, but the pages come from the language endpoint.
     */
    private void loadFromCategoryLanguage(CategoryLanguages languageCategory) {
        showLoading();
        tvGroupName.setText(languageCategory.getNombre());
        final ConnectableObservable<ArrayList<Song>> connectableObservable = getSongsFromGivenCategoryLanguages(languageCategory.getId()).publish();
        disposable.add(connectableObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ArrayList<Song>>() {
                    @Override
                    public void onNext(ArrayList<Song> songs) {
                        itShouldLoadMore = true;
                        if(songs != null){
                            if(songs.size() > 0) {
                                more = true;
                                songList.addAll(songs);
                                songListAdapter.notifyDataSetChanged();
                            } else {
                                more = false;
                            }
                        } else {
                            more = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                        if(!more)
                            detachInfinite();
                    }
                })
        );
        connectableObservable.connect();
    }

    /**
     * Calling this changes state before anything subscribes: it blocks further scroll loads and
     * advances page, so with page at 1 the request is for page 2. The request runs on the io
     * scheduler, and results are delivered on the main thread.
     */
    private Observable<ArrayList<Song>> getSongsFromGivenCategory(int categoryId) {
        itShouldLoadMore = false;
        page++;
        return apiService.getCategory(LoginUtils.getToken(),categoryId, page)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same side effects as getSongsFromGivenCategory, for the language endpoint.
     */
    private Observable<ArrayList<Song>> getSongsFromGivenCategoryLanguages(int categoryId) {
        itShouldLoadMore = false;
        page++;
        return apiService.getSongsOfLanguages(LoginUtils.getToken(),categoryId, page)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The error is only logged; the user sees just the spinner disappear.
     */
    private void showError(Throwable e) {
        Log.e(TAG, "showError: " + e.getMessage());
    }

    /** Adapter Click Listener **/

    @Override
    public void onSongLinksClicked(Song song) {
        // Forwarded to the host; onDetach nulls this listener.
        onSongFragmentClickListener.onSongLinksClicked(song);
    }

    @Override
    public void onSongShareClicked(Song song) {
        onSongFragmentClickListener.onSongShareClicked(song);
    }

    @Override
    public void onSongLikeClicked(Song song,int position) {
        // The repository reports back to onSongLikeSucces with the same song and position.
        SongRepository.postLike(song,position,this);
    }

    /**
     * A tap on the row that is playing only stops it: isActive is set, the row is marked loading
     * and then straight back to stopped, and no new source is set. Any other tap resets the
     * player, marks the row loading, sets the song's audio path and prepares asynchronously;
     * onPrepared starts playback and marks the row playing.
     */
    @Override
    public void onSongPlayClicked(final Song song, final int position) {

        boolean isActive = false;

        if(mediaPlayer != null) {

            if (mediaPlayer.isPlaying()) {

                if(isTheSame(position) && mediaPlayer.isPlaying()){
                    isActive = true;
                }

                // stop then reset returns the player to its idle state, the only state in which
                // setDataSource may be called.
                mediaPlayer.stop();
                mediaPlayer.reset();
            } else {
                // A song still loading is dropped: reset() lets the new source be set, and its row
                // stops loading.
                mediaPlayer.reset();
                for (int i = 0; i < songList.size(); i++)
                    if (songList.get(i).isLoading()) setStopButton(songList.get(i), i);
            }
        }else{
            // Takes the shared player from SMediaPlayer again when the static field is null.
            mediaPlayer = SMediaPlayer.getInstance();
        }

        // The row shows loading until onPrepared, a failure or the isActive branch clears it.
        setLoadingButton(song, position, true);

        try {
            // When isActive is true, setStopButton undoes the loading flag just set, leaving the
            // tapped row stopped.
            if (!isActive) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(song.getAudioPath());
                mediaPlayer.prepareAsync();
            }else
                setStopButton(song, position);
        } catch (IOException e) {
            e.printStackTrace();
            setStopButton(song, position);
            Toast.makeText(getContext(),"mp3 not found", Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            e.printStackTrace();
            setStopButton(song, position);
        }

        // Both listeners are replaced on every tap, so they always act on the song and position of
        // the latest tap.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                setPlayButton(song, position);
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Resetting on completion leaves the player idle, ready for the next
                // setDataSource.
                mediaPlayer.reset();
                setStopButton(song, position);
            }
        });

        // A play is reported for each song started, not for a tap that only stops the song.
        if (!isActive)
            SongRepository.postPlay(song,this);
    }

    /**
     * Compares against the row last marked playing, which may differ from the one the player is
     * preparing.
     */
    private boolean isTheSame(int position) {
        return PlayingSongPosition == position;
    }

    /**
     * The flag lives on the Song itself; writing it back and calling notifyItemChanged redraws
     * only that row.
     */
    private void setLoadingButton(Song song, int position,boolean isLoading) {
        if(song != null) {
            song.setLoading(isLoading);
            songList.set(position, song);
            songListAdapter.notifyItemChanged(position);
        }
    }

    /**
     * For the first song it only marks the new row; afterwards it first clears the previous row's
     * flags. Example: row 2 is playing and row 5 gets prepared, so row 2 is cleared, row 5 is
     * marked playing and PlayingSongPosition becomes 5.
     */
    private void setPlayButton(Song song,int position) {

        if(PlayingSongPosition == -1){
            PlayingSongPosition = position;
            PlayingSong = song;
            song.setIsplaying(true);
            song.setLoading(false);
            songList.set(position, song);
            songListAdapter.notifyItemChanged(position);
        }else{
            //Dar stop al anterior

            PlayingSong.setIsplaying(false);
            PlayingSong.setLoading(false);
            songList.set(PlayingSongPosition, PlayingSong);
            songListAdapter.notifyItemChanged(PlayingSongPosition);

            //Dar play al actual
            song.setIsplaying(true);
            song.setLoading(false);
            songList.set(position, song);
            songListAdapter.notifyItemChanged(position);
            PlayingSongPosition = position;
            PlayingSong = song;
        }
    }

    /**
     * Ignores a null song, as when onPause runs before any song has played and PlayingSong is
     * still null.
     */
    private void setStopButton(Song song, int position) {
        if(song != null) {
            song.setIsplaying(false);
            song.setLoading(false);
            songList.set(position, song);
            songListAdapter.notifyItemChanged(position);
        }
    }

    /** Life Cicle **/

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement both listener interfaces; otherwise the cast fails
            // and is rethrown with a message.
            onBackNavigationListener = (OnBackNavigationListener) context;
            onSongFragmentClickListener = (OnSongFragmentClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement songLinksClickListener");
        }
    }

    /** Song List Response **/

    @Override
    public void onSongListSucces(ArrayList<Song> songs) {
        // Section results replace the whole list instead of appending, unlike category and
        // language pages.
        hideLoading();
        if(songs != null){
            songList.clear();
            songList.addAll(songs);
            songListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSongListError(String message) {
        // Only the spinner is hidden; the rows stay as they were.
        hideLoading();

    }

    @Override
    public void onSongLikeSucces(DTOLikeResponse dtoLikeResponse, Song song, int position) {
        if(dtoLikeResponse != null){
            // Any status other than Constants.LIKED counts as not liked, and the like count is
            // taken from the server's reply.
            if(dtoLikeResponse.getStatus().equals(Constants.LIKED)){
                song.setLiked(true);
            }else{
                song.setLiked(false);
            }
            song.setLikes(dtoLikeResponse.getLikes());
            songList.set(position,song);
            songListAdapter.notifyItemChanged(position);
        }
    }

    /**
     * A failed like leaves the row unchanged.
     */
    @Override
    public void onSongLikeError(String message) {}

    /** Play Response **/

    @Override
    public void onSendSongPlaySucces(DTOServerResponse dtoServerResponse) {

    }

    @Override
    public void onSendSongPlayError(String message) {

    }

    /**
     * The overloads that take a value do nothing in this fragment.
     */
    @Override
    public void onSongLikeClicked(Song song, int position, int value) {}

    @Override
    public void onSongPlayClicked(Song song, int position, int value) {}

    /** Life Cicle **/

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // onActivityCreated reads this list back instead of loading again.
        outState.putParcelableArrayList(SONG_LIST,songList);
    }

    @Override
    public void onDetach() {
        // Only the song listener is cleared; onBackNavigationListener keeps its reference.
        onSongFragmentClickListener = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the back button's click listener. Pending loads end
        // here too, as their answers draw on those views; a view made again loads afresh.
        disposable.clear();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        if(mediaPlayer != null) {
            // The playing row is shown as stopped, and the shared player is stopped and reset, so
            // it is idle when this or another screen uses it next.
            setStopButton(PlayingSong,PlayingSongPosition);
        }
        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
        mediaPlayer.reset();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike clear in onDestroyView, dispose makes the container drop any subscription added
        // later, so no load outlives the fragment.
        disposable.dispose();
    }
}
