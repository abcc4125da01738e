/*
 * Shows the result of a song search as a vertical list of category rows, each holding its songs,
 * and plays a tapped song through one shared MediaPlayer. onViewCreated sends the query from the
 * arguments to the API on an io thread, and the reply replaces songCategoryWithSongs, after which
 * either the list or a no-results panel is shown. Taps arrive from the adapter with a song index
 * and a category row index. Likes and plays are posted through SongRepository, whose callbacks
 * come back here, while links, share and go-home taps go to the hosting activity. The song marked
 * playing is tracked in PlayingSong and its two positions, which the set*Button methods update
 * along with the song's flags before redrawing that row.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.adapters.SearchedCategoryAdapter;
import com.zenmerel.ttm.listeners.OnGoHomeClickListener;
import com.zenmerel.ttm.listeners.OnLoadMoreSongsClickListener;
import com.zenmerel.ttm.listeners.OnSongAdapterClickListener;
import com.zenmerel.ttm.listeners.OnSongFragmentClickListener;
import com.zenmerel.ttm.listeners.OnSongViewAllListener;
import com.zenmerel.ttm.model.DTO.DTOLikeResponse;
import com.zenmerel.ttm.model.DTO.DTOServerResponse;
import com.zenmerel.ttm.model.Song;
import com.zenmerel.ttm.model.SongCategoryWithSongs;
import com.zenmerel.ttm.repository.SongRepository;
import com.zenmerel.ttm.repository.api.ApiClient;
import com.zenmerel.ttm.repository.api.ApiService;
import com.zenmerel.ttm.repository.api.OnSongLikeResponseCallBack;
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
import java.util.List;

/**
 * The host Context must implement the four listener interfaces cast in onAttach, or attaching
 * throws.
 */
public class SearchedCategoriesWithSongListFragment extends Fragment implements OnSongAdapterClickListener, OnSongLikeResponseCallBack, OnSongPlayResponseCallBack {

    private static final String TAG = SearchedCategoriesWithSongListFragment.class.getSimpleName();
    /**
     * The song that setPlayButton last marked playing; null until a song first plays, and kept
     * after it stops.
     */
    Song PlayingSong;
    /**
     * Static and taken from SMediaPlayer.getInstance() when the class loads, so every instance of
     * this fragment drives the same player.
     */
    private static MediaPlayer mediaPlayer = SMediaPlayer.getInstance();

    /**
     * Category row of the last like tap; onSongLikeSucces overwrites it with the row it finds
     * holding the liked song.
     */
    private int selectedMainAdapterPosition;
    @BindView(R.id.song_list_rv)
    RecyclerView sharesRecyclerView;

    @BindView(R.id.song_list_tv_group_name)
    TextView tvGroupName;

    @BindView(R.id.song_list_tv_navigation_action)
    TextView tvNavigationAction;

    @BindView(R.id.song_list_layout)
    ConstraintLayout llSongList;


    @BindView(R.id.song_list_no_results)
    LinearLayout llNoResults;

    @BindView(R.id.search_not_found_tv_search_text)
    TextView tvSearchNotFound;

    private SearchedCategoryAdapter adapter;
    private ApiService apiService;
    private ArrayList<SongCategoryWithSongs> songCategoryWithSongs = new ArrayList<>();
    private Unbinder unbinder;


    /**
     * Set in onAttach and cleared to null in onDetach, so these are only usable while the fragment
     * is attached.
     */
    public OnSongViewAllListener songViewAllListener = null;
    public OnLoadMoreSongsClickListener loadMoreSongsClickListener = null;
    public OnSongFragmentClickListener songFragmentClickListener = null;
    public OnGoHomeClickListener goHomeClickListener = null;
    /**
     * Holds the search subscription; it is cleared in onDestroyView and disposed in onDestroy.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Row and song indexes into songCategoryWithSongs of the song last marked playing; -1 means
     * none yet, which setPlayButton uses to tell its first call from later ones.
     */
    int PlayingSongPositionMainAdapter = -1;
    int PlayingSongPosition = -1;
    /**
     * Shown in the no-results panel; read from the arguments on first creation, and from the
     * "QUERY" key after recreation.
     */
    String query;
    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Bound to the no-results start button; passes the tap to the host.
     */
    @OnClick(R.id.search_not_found_bt_start)
    public void goHome() {
        goHomeClickListener.onGoHomeClicked();
    }

    public SearchedCategoriesWithSongListFragment() {
    }

    /**
     * The query is stored under Constants.SEARCH_QUERY, where both onCreate and onViewCreated read
     * it back.
     */
    public static SearchedCategoriesWithSongListFragment newInstance(String searchQuery) {
        SearchedCategoriesWithSongListFragment fragment = new SearchedCategoriesWithSongListFragment();
        Bundle args = new Bundle();
        args.putString(Constants.SEARCH_QUERY, searchQuery);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            restoreState(savedInstanceState);
        else {
            // Gives an empty string if the key is missing; getArguments() must not be null here,
            // which newInstance ensures.
            query = getArguments().getString(Constants.SEARCH_QUERY, "");
        }
        FirebaseAnalytics.getInstance(getActivity())
                .setCurrentScreen(getActivity(), "SearchedCategoriesWithSongListFragment", null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same layout as the all-categories list; its group title and navigation action are hidden
        // in onViewCreated.
        View view = inflater.inflate(R.layout.fragment_song_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvGroupName.setVisibility(View.GONE);
        tvNavigationAction.setVisibility(View.GONE);
        // The adapter must exist before searchCategories, since its onNext notifies it.
        initSharesAdapter();
        apiService = ApiClient.getClient().create(ApiService.class);
        // Reads the query from the arguments, not from the restored query field.
        searchCategories(getArguments().getString(Constants.SEARCH_QUERY, ""));
    }

    private void initSharesAdapter() {
        // The adapter gets the same list object this fragment fills, so contents changed here show
        // after a notify call.
        adapter = new SearchedCategoryAdapter(songCategoryWithSongs, getContext(), loadMoreSongsClickListener, this);
        sharesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        sharesRecyclerView.setHasFixedSize(true);
        sharesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        sharesRecyclerView.setAdapter(adapter);
    }

    /**
     * Picks the list or the no-results panel by whether any category came back; on an empty reply
     * the query text is put in the panel.
     */
    private void checkResults() {
        if (songCategoryWithSongs.size() > 0) {
            llSongList.setVisibility(View.VISIBLE);
            llNoResults.setVisibility(View.GONE);
        } else {
            llNoResults.setVisibility(View.VISIBLE);
            tvSearchNotFound.setText(query);
            llSongList.setVisibility(View.GONE);
        }
    }

    private void searchCategories(String query) {
        // publish() holds the request back until connect() below, so the observer is added to the
        // disposable before any reply can arrive.
        ConnectableObservable<ArrayList<SongCategoryWithSongs>> observable = getSongs(query).publish();
        disposable.add(observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ArrayList<SongCategoryWithSongs>>() {
                    @Override
                    public void onNext(ArrayList<SongCategoryWithSongs> categoryWithSongs) {
                        // A null reply leaves the current list and panels as they are.
                        if (categoryWithSongs != null) {
                            songCategoryWithSongs.clear();
                            songCategoryWithSongs.addAll(categoryWithSongs);
                            // Marks this as a full reload; the set*Button methods pass true when
                            // only one row is redrawn.
                            adapter.isUpdating(false);
                            adapter.notifyDataSetChanged();
                            checkResults();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so on failure neither the list nor the
                        // no-results panel changes.
                        showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
        observable.connect();
    }

    private Observable<ArrayList<SongCategoryWithSongs>> getSongs(String query) {
        // The request runs on an io thread and its reply is delivered on the main thread; the
        // token from LoginUtils is sent with each search.
        return apiService.getTypedCategories(LoginUtils.getToken(), query)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void showError(Throwable e) {
        Log.e(TAG, "showError: " + e.getMessage());
    }


    @Override
    public void onSongLinksClicked(Song song) {
        songFragmentClickListener.onSongLinksClicked(song);
    }

    @Override
    public void onSongShareClicked(Song song) {
        songFragmentClickListener.onSongShareClicked(song);
    }

    @Override
    public void onSongLikeClicked(Song song, int songPosition) {
        // Only logs; liking is done by the three-argument form, which carries the row position.
        Log.d("XX", "onSongLikeClicked");
    }

    @Override
    public void onSongLikeClicked(final Song song, final int position, final int mainPosition) {
        // onSongLikeSucces finds the category row by the song, and falls back on this one.
        SongRepository.postLike(song, position, this);
        this.selectedMainAdapterPosition = mainPosition;

    }

    @Override
    public void onSongPlayClicked(final Song song, final int position) {

    }

    /**
     * A tap on the song marked playing stops it; a tap on any other song stops or drops what the
     * player holds and starts the new one. Example: with song 2 of row 1 playing, a tap on song 2
     * of row 1 sets isStopped, stops and resets the player and marks that row stopped, and no play
     * is posted; a tap on song 0 of row 3 stops the player, shows loading there, and once prepared
     * setPlayButton clears row 1's song and marks row 3's.
     */
    @Override
    public void onSongPlayClicked(final Song song, final int position, final int mainPosition) {
        boolean isStopped = false;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                // isTheSame compares with the positions setPlayButton last stored.
                if (isTheSame(position, mainPosition) && mediaPlayer.isPlaying())
                    isStopped = true;
                // stop() then reset() returns the player to the idle state, where setDataSource is
                // allowed again.
                mediaPlayer.stop();
                mediaPlayer.reset();
            } else {
                // A song still loading is dropped: reset() lets the new source be set, and its
                // row stops loading.
                mediaPlayer.reset();
                for (int m = 0; m < songCategoryWithSongs.size(); m++) {
                    List<Song> songs = songCategoryWithSongs.get(m).getCanciones();
                    for (int i = 0; i < songs.size(); i++)
                        if (songs.get(i).isLoading()) setStopButton(songs.get(i), i, m);
                }
            }
        } else {
            mediaPlayer = SMediaPlayer.getInstance();
        }
        // The tapped row shows loading even when the tap only stops it; setStopButton below clears
        // that straight away.
        setLoadingButton(song, position, mainPosition, true);

        try {
            if (!isStopped) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(song.getAudioPath());
                // prepareAsync returns at once; playback starts in the OnPreparedListener set
                // below.
                mediaPlayer.prepareAsync();
            } else {
                setStopButton(song, position, mainPosition);
            }
        } catch (IOException e) {
            e.printStackTrace();
            setStopButton(song, position, mainPosition);
            Toast.makeText(getContext(), "mp3 not found", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            setStopButton(song, position, mainPosition);
        }

        // Set anew on each tap, so it replaces the previous song's listener and refers to this
        // tap's song and positions.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                setPlayButton(song, position, mainPosition);
            }
        });

        // When the track ends the player goes back to idle and the row shows stopped; the stored
        // playing positions stay as they were.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.reset();
                setStopButton(song, position, mainPosition);
            }
        });

        // Sent for each song started, not for a tap that only stops playback.
        if (!isStopped)
            SongRepository.postPlay(song, this);

    }


    /**
     * True only when both the song index and the row index match the song last marked playing;
     * before any play both are -1, so no real position matches.
     */
    private boolean isTheSame(int position, int mainPosition) {
        return (PlayingSongPosition == position) && (PlayingSongPositionMainAdapter == mainPosition);
    }

    /**
     * Does nothing for a null song. Otherwise writes the loading flag into the song, puts it back
     * in its slot in row mainPosition and redraws that row with the song index as payload; both
     * indexes must be in range or get and set throw.
     */
    private void setLoadingButton(final Song song, int position, int mainPosition, boolean isLoading) {
        if (song != null) {
            List<Song> songs = songCategoryWithSongs.get(mainPosition).getCanciones();
            song.setLoading(isLoading);
            songs.set(position, song);
            adapter.setPlayingPosition(position);
            adapter.isUpdating(true);
            adapter.notifyItemChanged(mainPosition, position);
        }
    }

    /**
     * On the first play it only marks the new song; later it first clears the flags of PlayingSong
     * in its own row, then marks the new song and stores its positions. Example: after song 1 of
     * row 0 played, preparing song 4 of row 2 clears row 0 slot 1, marks row 2 slot 4, and stores
     * 2 and 4.
     */
    private void setPlayButton(final Song song, int position, int mainPosition) {
        if (PlayingSongPosition == -1) {
            PlayingSongPositionMainAdapter = mainPosition;
            PlayingSongPosition = position;
            PlayingSong = song;
            song.setIsplaying(true);
            song.setLoading(false);

            List<Song> songs = songCategoryWithSongs.get(mainPosition).getCanciones();
            songs.set(position, song);
            adapter.isUpdating(true);
            adapter.notifyItemChanged(mainPosition, position);

        } else {
            List<Song> songs = songCategoryWithSongs.get(PlayingSongPositionMainAdapter).getCanciones();
            PlayingSong.setIsplaying(false);
            PlayingSong.setLoading(false);
            songs.set(PlayingSongPosition, PlayingSong);
            songCategoryWithSongs.get(PlayingSongPositionMainAdapter).setCanciones(songs);
            adapter.notifyItemChanged(PlayingSongPositionMainAdapter, position);

            List<Song> songs2 = songCategoryWithSongs.get(mainPosition).getCanciones();
            song.setIsplaying(true);
            song.setLoading(false);

            songs2.set(position, song);

            adapter.setPlayingPosition(position);
            adapter.isUpdating(true);
            adapter.notifyItemChanged(mainPosition, position);
            PlayingSongPositionMainAdapter = mainPosition;
            PlayingSongPosition = position;
            PlayingSong = song;
        }
    }

    /**
     * Clears both flags and redraws the row; unlike setPlayButton it leaves the stored playing
     * positions unchanged. A null song does nothing.
     */
    private void setStopButton(final Song song, int position, int mainPosition) {
        if (song != null) {
            List<Song> songs = songCategoryWithSongs.get(mainPosition).getCanciones();
            song.setIsplaying(false);
            song.setLoading(false);
            songs.set(position, song);
            adapter.setPlayingPosition(position);
            adapter.isUpdating(true);
            adapter.notifyItemChanged(mainPosition, position);

        }
    }

    @Override
    public void onPause() {
        if (mediaPlayer != null) {
            // PlayingSong is null until a song first plays, and setStopButton then does nothing.
            setStopButton(PlayingSong, PlayingSongPosition, PlayingSongPositionMainAdapter);
        }
        // Stopping and resetting the shared player ends playback on leaving, and the next tap
        // starts from idle.
        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
        mediaPlayer.reset();
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            goHomeClickListener = (OnGoHomeClickListener) context;
            songFragmentClickListener = (OnSongFragmentClickListener) context;
            songViewAllListener = (OnSongViewAllListener) context;
            loadMoreSongsClickListener = (OnLoadMoreSongsClickListener) context;
        } catch (ClassCastException c) {
            throw new ClassCastException(context.toString() + " must implement songLinksClickListener");
        }
    }

    @Override
    public void onDetach() {
        goHomeClickListener = null;
        songFragmentClickListener = null;
        songViewAllListener = null;
        loadMoreSongsClickListener = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A search still pending ends with the views it would draw on; a view made again searches
        // afresh.
        disposable.clear();
        // Clears the bound view fields; onCreateView binds them again for a new view.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After dispose() the CompositeDisposable also disposes anything added to it later.
        disposable.dispose();
    }

    /**
     * Reads the query saved under "QUERY" in onSaveInstanceState; a missing key gives null.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            query = savedInstanceState.getString("QUERY");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("QUERY", query);
    }

    @Override
    public void onSongLikeSucces(DTOLikeResponse response, Song song, int position) {

        if (response != null) {
            // The category row is the one that holds this song, as another like may have been
            // tapped in another row since.
            for (int m = 0; m < songCategoryWithSongs.size(); m++)
                if (songCategoryWithSongs.get(m).getCanciones().contains(song)) selectedMainAdapterPosition = m;
            // If no row holds the song, the row from the last like tap is used.
            List<Song> songs = songCategoryWithSongs.get(selectedMainAdapterPosition).getCanciones();
            if (song != null) {
                if (response.getStatus().equals(Constants.LIKED))
                    song.setLiked(true);
                else
                    song.setLiked(false);
                song.setLikes(response.getLikes());
            }
            // position is the song's index in its row, as passed to postLike.
            songs.set(position, song);
            adapter.notifyItemChanged(selectedMainAdapterPosition, position);
        }
    }

    /**
     * Like failures are ignored; the song keeps its earlier liked state and count.
     */
    @Override
    public void onSongLikeError(String ex) {

    }

    /**
     * The play report's reply is not used.
     */
    @Override
    public void onSendSongPlaySucces(DTOServerResponse response) {
    }

    @Override
    public void onSendSongPlayError(String ex) {

    }
}
