/*
 * Shows a horizontal row of most-shared songs and lets the user like, share, open links for or
 * preview-play each one. loadData publishes a repository stream with this fragment as its
 * callback, and onSongListSucces refills songList in place, the same list the adapter holds.
 * Playback goes through one static MediaPlayer shared by all instances of the class:
 * onSongPlayClicked drives it, and the set*Button helpers flip each Song's loading and playing
 * flags and refresh that row. PlayingSongPosition and PlayingSong remember the row last marked as
 * playing. The host activity must implement both listener interfaces, which onAttach checks.
 */
package com.zenmerel.ttm.Fragments;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.zenmerel.ttm.adapters.CancionesMainAdapter;
import com.zenmerel.ttm.listeners.OnSongAdapterClickListener;
import com.zenmerel.ttm.listeners.OnSongFragmentClickListener;
import com.zenmerel.ttm.listeners.OnSongViewAllListener;
import com.zenmerel.ttm.model.DTO.DTOLikeResponse;
import com.zenmerel.ttm.model.DTO.DTOServerResponse;
import com.zenmerel.ttm.model.Section;
import com.zenmerel.ttm.model.Song;
import com.zenmerel.ttm.repository.SongRepository;
import com.zenmerel.ttm.repository.api.OnSongLikeResponseCallBack;
import com.zenmerel.ttm.repository.api.OnSongListResponseCallBack;
import com.zenmerel.ttm.repository.api.OnSongPlayResponseCallBack;
import com.zenmerel.ttm.utils.SMediaPlayer;
import com.zenmerel.ttm.model.Constants;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observables.ConnectableObservable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MostSharedSongListFragment extends Fragment implements OnSongAdapterClickListener, OnSongListResponseCallBack, OnSongLikeResponseCallBack, OnSongPlayResponseCallBack {
    private static final String TAG = MostSharedSongListFragment.class.getSimpleName();

    @BindView(R.id.song_list_rv)
    RecyclerView sharesRecyclerView;
    @BindView(R.id.song_list_tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.song_list_tv_navigation_action)
    TextView tvNavigationAction;
    @BindView(R.id.song_list_no_results)
    LinearLayout llNoResults;
    @BindView(R.id.song_list_layout)
    ConstraintLayout llSongList;
    @BindView(R.id.search_not_found_tv_search_text)
    TextView tvNoitemsSection;
    private Unbinder unbinder;
    /**
     * Ordinal of MOST_SHARED. It is handed to the view-all listener as the section key.
     */
    private int sectionId = Section.MOST_SHARED.ordinal();

    /**
     * The adapter holds this same list object, so loads clear and refill it rather than replace
     * it. The one replacement, in restoreState, runs before the adapter exists.
     */
    private List<Song> songList = new ArrayList<>();
    private CancionesMainAdapter songListAdapter;

    public OnSongFragmentClickListener songFragmentClickListener = null;
    public OnSongViewAllListener songViewAllListener = null;

    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * -1 means no row has been marked as playing yet. setPlayButton relies on this to skip
     * un-marking a previous row.
     */
    private int PlayingSongPosition = -1;
    private Song PlayingSong;


    /**
     * Fired through the view binding's click listener. songViewAllListener is set in onAttach and
     * nulled in onDetach.
     */
    @OnClick(R.id.song_list_tv_navigation_action)
    public void viewAllClicked(){
        songViewAllListener.onSongViewAllClicked(sectionId);
    }

    /**
     * The argument bundle is empty; nothing is passed in.
     */
    public static MostSharedSongListFragment newInstance() {
        MostSharedSongListFragment fragment = new MostSharedSongListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        loadHeader();
        initSharesAdapter();
        // A list restored from saved state, or kept on the instance across a view rebuild, is
        // shown as is without a new request.
        if (songList.size() == 0)
            loadData();
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), MostSharedSongListFragment.class.getSimpleName(), null);
        return view;
    }

    private void initSharesAdapter() {
        songListAdapter = new CancionesMainAdapter(songList, getContext(), MostSharedSongListFragment.this);
        RecyclerView.LayoutManager sharesLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        sharesRecyclerView.setLayoutManager(sharesLayoutManager);
        sharesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        sharesRecyclerView.setAdapter(songListAdapter);
    }

    private void loadHeader() {
        tvGroupName.setText(Section.MOST_SHARED.toString());
        tvNavigationAction.setText(R.string.category_view_all);
    }

    /**
     * publish() holds back emissions until connect(). The callback subscription from
     * loadMostShared is registered and kept in disposable first, so it sees the first item.
     */
    private void loadData() {
        ConnectableObservable<ArrayList<Song>> response = SongRepository.getMostShared()
                .publish();
        disposable.add(SongRepository.loadMostShared(response, MostSharedSongListFragment.this));
        response.connect();
    }


    @Override
    public void onSongListSucces(@Nullable ArrayList<Song> dataResponse) {
        songList.clear();
        if (dataResponse != null)
            songList.addAll(dataResponse);
        songListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSongListError(String message) {

    }

    private void setNotEmpty() {
        if (llNoResults != null && llSongList != null) {
            llNoResults.setVisibility(View.VISIBLE);
            tvNoitemsSection.setText(Section.MOST_SHARED.toString());
            llSongList.setVisibility(View.GONE);
        }
    }

    private void setEmpty() {
        if (llNoResults != null && llSongList != null) {
            llSongList.setVisibility(View.GONE);
            llNoResults.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSongLikeClicked(Song song, int position) {
        SongRepository.postLike(song, position, MostSharedSongListFragment.this);
    }

    @Override
    public void onSongLikeClicked(Song song, int position, int sectionId) {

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
    public void onSongPlayClicked(final Song song, final int position) {
        // True only when the tapped row is the one marked playing and the player is running. The
        // tap then just stops it. For example, with row 2 playing, tapping row 2 stops and resets
        // the player, marks the row loading, then at once stops it again.
        boolean alreadyPlaying = false;
        // Tapping row 4 while row 2 plays stops the player and loads row 4. Row 2 stays marked
        // playing until row 4 is prepared, when setPlayButton un-marks it.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                if (isTheSame(position) && mediaPlayer.isPlaying())
                    alreadyPlaying = true;
                mediaPlayer.stop();
                mediaPlayer.reset();
            } else {
                // A song still loading is dropped: reset() lets the new source be set, and its row
                // stops loading.
                mediaPlayer.reset();
                for (int i = 0; i < songList.size(); i++)
                    if (songList.get(i).isLoading()) setStopButton(songList.get(i), i);
            }
        } else {
            // Only reached if the static field is null; it fetches the shared instance again.
            mediaPlayer = SMediaPlayer.getInstance();
        }

        // The row shows loading while the source prepares. In the already-playing case it is
        // cleared straight after by setStopButton.
        setLoadingButton(song, position, true);


        try {
            if (!alreadyPlaying) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(song.getAudioPath());
                // prepareAsync returns at once. Playback starts in the prepared listener set
                // below, not here.
                mediaPlayer.prepareAsync();
            } else {
                setStopButton(song, position);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            setStopButton(song, position);
        } catch (Exception ex) {
            ex.printStackTrace();
            setStopButton(song, position);
        }
        // Both listeners capture this tap's song and position and replace those from any earlier
        // tap.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            public void onPrepared(MediaPlayer mp) {
                mp.start();
                setPlayButton(song, position);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer mp) {
                // Resetting after completion puts the player back into the idle state, where the
                // next tap can set a new source.
                mp.reset();
                setStopButton(song, position);
            }
        });

        // A play is reported for each track started, not for a tap that only stops the current one.
        if (!alreadyPlaying)
            SongRepository.postPlay(song, MostSharedSongListFragment.this);
    }

    /**
     * Compares against the row last marked playing, not against what the player is doing now.
     */
    private boolean isTheSame(int position) {
        return PlayingSongPosition == position;
    }

    /**
     * position must be a valid index into songList, or set() throws.
     */
    private void setLoadingButton(Song song, int position, boolean loading) {
        if (song != null) {
            song.setLoading(loading);
            songList.set(position, song);
            songListAdapter.notifyItemChanged(position);
        }
    }

    /**
     * On the first play it only marks the new row. After that it un-marks the previous row first.
     * For example, with row 1 playing and row 3 just prepared, row 1 loses its playing flag, row 3
     * gains it, and PlayingSongPosition becomes 3.
     */
    private void setPlayButton(Song song, int position) {
        if (PlayingSongPosition == -1) {
            PlayingSongPosition = position;
            PlayingSong = song;
            song.setIsplaying(true);
            song.setLoading(false);
            songList.set(position, song);
            songListAdapter.notifyItemChanged(position);
        } else {
            PlayingSong.setIsplaying(false);
            PlayingSong.setLoading(false);
            songList.set(PlayingSongPosition, PlayingSong);
            songListAdapter.notifyItemChanged(PlayingSongPosition);

            song.setIsplaying(true);
            song.setLoading(false);
            songList.set(position, song);
            songListAdapter.notifyItemChanged(position);
            PlayingSongPosition = position;
            PlayingSong = song;
        }
    }

    /**
     * A null song is ignored. onPause hits this case when nothing has played yet, because
     * PlayingSong is still null and its position is still -1.
     */
    private void setStopButton(Song song, int position) {
        if (song != null) {
            song.setIsplaying(false);
            song.setLoading(false);
            songList.set(position, song);
            songListAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Static, so a single player outlives any one view or fragment instance of this class.
     */
    private static MediaPlayer mediaPlayer = SMediaPlayer.getInstance();

    /**
     * Clears the marked row, then stops and resets the shared player, so audio does not keep
     * playing while the fragment is paused.
     */
    @Override
    public void onPause() {
        if (mediaPlayer != null) {
            setStopButton(PlayingSong, PlayingSongPosition);
        }
        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
        mediaPlayer.reset();
        super.onPause();

    }

    @Override
    public void onSongPlayClicked(Song song, int position, int sectionId) {

    }

    /**
     * Both casts must succeed. Otherwise attaching fails with a ClassCastException carrying a new
     * message.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            songFragmentClickListener = (OnSongFragmentClickListener) context;
            songViewAllListener = (OnSongViewAllListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement songLinksClickListener");
        }
    }

    @Override
    public void onSendSongPlaySucces(DTOServerResponse response) {

    }

    @Override
    public void onSendSongPlayError(String message) {

    }

    /**
     * Any status other than Constants.LIKED counts as not liked. The like count comes straight
     * from the server. A null response leaves the row unchanged.
     */
    @Override
    public void onSongLikeSucces(DTOLikeResponse dataResponse, Song song, int position) {
        if (dataResponse != null) {
            if (dataResponse.getStatus().equals(Constants.LIKED)) {
                song.setLiked(true);
            } else {
                song.setLiked(false);
            }
            song.setLikes(dataResponse.getLikes());
            songList.set(position, song);
            songListAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onSongLikeError(String message) {

    }

    /**
     * Dropping the listener references keeps the fragment from holding the activity after detach.
     */
    @Override
    public void onDetach() {
        songFragmentClickListener = null;
        songViewAllListener = null;
        super.onDetach();
    }

    /**
     * unbind() nulls every bound view field. No code that touches those views may run after this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) songList);
        onSaveInstanceState(bundle);
        unbinder.unbind();
    }

    /**
     * dispose() ends any pending repository subscription for good. The composite cannot take new
     * subscriptions afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposable.dispose();
    }

    /**
     * Runs in onCreate, before onCreateView builds the adapter around songList. Without a saved
     * state the empty list from the field initializer stays.
     */
    private void restoreState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null)
            songList = savedInstanceState.getParcelableArrayList("data");
    }

    /**
     * Written under the same "data" key that restoreState reads.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) songList);
    }

}
