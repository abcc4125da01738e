/*
 * Shows a horizontal row of most-liked songs and plays one preview at a time through a MediaPlayer
 * that every instance of this class shares. onCreateView binds the views and builds the adapter
 * over songList. When that list is empty it subscribes to the repository, and results arrive in
 * onSongListSucces, which refreshes the adapter. Taps from the adapter go to the play, like, links
 * and share handlers; links, share and view-all are forwarded to the hosting activity captured in
 * onAttach. Row state lives on the Song objects themselves (loading, playing, liked), and each
 * change is written back into songList and followed by notifyItemChanged for that position.
 */
package com.zenmerel.ttm.Fragments;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class MostLikedSongListFragment extends Fragment implements OnSongAdapterClickListener,
        OnSongListResponseCallBack, OnSongLikeResponseCallBack, OnSongPlayResponseCallBack {

    private static final String TAG = MostLikedSongListFragment.class.getSimpleName();
    /**
     * Section ordinal handed to the view-all listener so the host knows which section to open.
     */
    private int sectionId = Section.MOST_LIKED.ordinal();
    private List<Song> songList = new ArrayList<>();
    private Unbinder unbinder;
    /**
     * Static, so all instances of this fragment share one player; onSongPlayClicked fetches it
     * again if it is null.
     */
    private static MediaPlayer mediaPlayer = SMediaPlayer.getInstance();
    @BindView(R.id.song_list_rv)
    RecyclerView sharesRecyclerView;
    @BindView(R.id.song_list_layout)
    ConstraintLayout llSongList;
    @BindView(R.id.song_list_no_results)
    LinearLayout llNoResults;
    @BindView(R.id.song_list_tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.song_list_tv_navigation_action)
    TextView tvNavigationAction;
    @BindView(R.id.search_not_found_tv_search_text)
    TextView tvNoitemsSection;
    private CancionesMainAdapter songListAdapter;
    private CompositeDisposable disposable = new CompositeDisposable();
    public OnSongFragmentClickListener songFragmentClickListener = null;
    public OnSongViewAllListener songViewAllListener = null;
    /**
     * Song currently shown as playing; setStopButton accepts null because this stays null until
     * something has played.
     */
    private Song PlayingSong;
    /**
     * Position of PlayingSong, with -1 meaning none; setPlayButton uses this to decide whether an
     * earlier row must be turned back to stopped.
     */
    private int PlayingSongPosition = -1;

    public MostLikedSongListFragment() {
        // Required empty public constructor
    }

    public static MostLikedSongListFragment newInstance() {
        MostLikedSongListFragment fragment = new MostLikedSongListFragment();
        // The arguments bundle carries no keys; saved state comes back through the saved-instance
        // bundle instead.
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before view creation, so a list saved under "data" is already in songList and
        // onCreateView skips the network load.
        restoreState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        loadHeader();
        initSharesAdapter();

        // Songs kept from restored state, or from an earlier view of this same instance, are
        // reused instead of reloaded.
        if (songList.size() == 0) {
            loadData();
        }

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "MostLikedSongListFragment", null /* class override */);

        return view;
    }

    private void initSharesAdapter() {
        // The adapter holds this same list instance, so later changes must mutate songList in
        // place and then call a notify method.
        songListAdapter = new CancionesMainAdapter(songList, getContext(), this);

        RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        sharesRecyclerView.setLayoutManager(layoutManager);
        sharesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        sharesRecyclerView.setAdapter(songListAdapter);
    }

    private void loadHeader() {
        tvGroupName.setText(Section.MOST_LIKED.toString());
        tvNavigationAction.setText(R.string.category_view_all);
    }

    private void loadData() {

        // publish() makes the stream connectable, so the subscriber added by loadMostLiked is
        // attached before connect() starts emitting; connecting first could emit before anyone
        // listens.
        ConnectableObservable<ArrayList<Song>> obs = SongRepository.getMostliked().publish();
        // Collected so onDestroy can cancel the request and its callbacks.
        disposable.add(SongRepository.loadMostLiked(obs, this));
        obs.connect();
    }

    @Override
    public void onSongLikeClicked(Song song, int position) {
        SongRepository.postLike(song, position, this);
    }

    @Override
    public void onSongPlayClicked(final Song song, final int position) {
        // True only when the tapped row is the one marked playing and the player is actively
        // playing; then the tap acts as stop. Example: row 2 playing, tap row 2 stops playback and
        // resets row 2; tap row 4 instead stops row 2's audio and loads row 4.
        boolean same = false;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                same = isTheSame(position) && mediaPlayer.isPlaying();
                // stop then reset returns the player to idle, where setDataSource is allowed
                // again.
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
            mediaPlayer = SMediaPlayer.getInstance();
        }

        // The row shows loading until onPrepared, completion or a failure calls setPlayButton or
        // setStopButton.
        setLoadingButton(song, position, true);

        try {
            if(!same){
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(song.getAudioPath());
                // prepareAsync returns at once; playback starts in the OnPreparedListener set
                // below.
                mediaPlayer.prepareAsync();}
            else setStopButton(song,position);
        } catch (IOException e) {
            e.printStackTrace();
            setStopButton(song, position);
        } catch (Exception e) {
            e.printStackTrace();
            setStopButton(song, position);
        }

        // Both listeners are replaced on each tap so they act on the song and position of the
        // latest tap.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                setPlayButton(song,position);
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Resetting after completion leaves the player idle for the next tap.
                mp.reset();
                setStopButton(song, position);
            }
        });

        // Reported for each song started, not for a tap that only stops playback.
        if (!same)
            SongRepository.postPlay(song, this);
    }

    /**
     * Compares positions only, not song identity.
     */
    private boolean isTheSame(int position) {
        return PlayingSongPosition == position;
    }

    private void setLoadingButton(Song song, int position, boolean loading) {
        if (song != null){
            song.setLoading(loading);
            // Writes the same object back at its index; notifyItemChanged redraws just that row.
            songList.set(position, song);
            songListAdapter.notifyItemChanged(position);
        }
    }


    /**
     * Example: row 1 playing and row 3 finishes preparing; row 1 is set to not playing, row 3 to
     * playing, and PlayingSongPosition becomes 3.
     */
    private void setPlayButton(Song song, int position) {
        // No hay cancion reproduciendose
        if (PlayingSongPosition == -1) {
            PlayingSongPosition = position;
            PlayingSong = song;
            PlayingSong.setIsplaying(true);
            PlayingSong.setLoading(false);
            songList.set(position, PlayingSong);
            songListAdapter.notifyItemChanged(position);
        }
        // Si hay cancion reproduciendose, colocarsela stop
        else {
            // Colocar stop anterior
            PlayingSong.setIsplaying(false);
            PlayingSong.setLoading(false);
            songList.set(PlayingSongPosition, PlayingSong);
            songListAdapter.notifyItemChanged(PlayingSongPosition);
            // Actualizar actual a play
            song.setIsplaying(true);
            song.setLoading(false);
            songList.set(position, song);
            songListAdapter.notifyItemChanged(position);
            // actualizar variables
            PlayingSongPosition = position;
            PlayingSong = song;
        }

    }

    private void setStopButton(Song song, int position) {
        // onPause passes PlayingSong, which is null if nothing has played yet.
        if (song != null){
            song.setIsplaying(false);
            song.setLoading(false);
            songList.set(position, song);
            songListAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onSongListSucces(ArrayList<Song> songs) {
        // Clearing and refilling keeps the list instance the adapter holds; a null result leaves
        // the list empty.
        songList.clear();
        if (songs != null)
            songList.addAll(songs);

        songListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSongListError(String text) {
        // A load error hides the list and shows the no-results panel.
        setEmpty();
    }

    private void setNotEmpty() {
        // Bound views are null after unbind, and repository callbacks may arrive after that.
        if (llNoResults != null && llSongList != null) {
            llNoResults.setVisibility(View.VISIBLE);
            tvNoitemsSection.setText(Section.MOST_SHARED.toString());
            llSongList.setVisibility(View.GONE);
        }
    }


    private void setEmpty() {
        // Same null guard, since this runs from an asynchronous error callback.
        if (llNoResults != null && llSongList != null) {
            llSongList.setVisibility(View.GONE);
            llNoResults.setVisibility(View.VISIBLE);

        }
    }

    @OnClick(R.id.song_list_tv_navigation_action)
    public void viewAllClicked() {
        songViewAllListener.onSongViewAllClicked(sectionId);
    }

    @Override
    public void onDetach() {
        // Drops the host references so nothing is forwarded to a detached activity.
        songFragmentClickListener = null;
        songViewAllListener = null;
        super.onDetach();
    }

    @Override
    public void onSongLikeSucces(DTOLikeResponse response, Song song, int position) {
        if (response != null) {
            // A LIKED status marks the song liked and any other status unlikes it; the like count
            // comes from the response either way.
            if(response.getStatus().equals(Constants.LIKED))song.setLiked(true);
            else song.setLiked(false);
            // The server's count replaces the local one, so the row shows the total after this
            // toggle.
            song.setLikes(response.getLikes());
            songList.set(position, song );
            songListAdapter.notifyItemChanged(position);
        }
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
    public void onSongLikeError(String text) {

    }

    @Override
    public void onSendSongPlaySucces(DTOServerResponse response) {

    }

    @Override
    public void onSendSongPlayError(String text) {

    }


    @Override
    public void onPause() {
        if (mediaPlayer != null) {
            // Leaving the screen returns the playing row to stopped and releases the current
            // source.
            setStopButton(PlayingSong,PlayingSongPosition);
        }
        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
        mediaPlayer.reset();
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement both listener interfaces, or attaching fails with a
            // ClassCastException.
            songFragmentClickListener = (OnSongFragmentClickListener) context;
            songViewAllListener = (OnSongViewAllListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement songLinksClickListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", (ArrayList) songList);
        onSaveInstanceState(bundle);
        // Unbinding nulls the bound views, which is why setEmpty and setNotEmpty check them for
        // null.
        unbinder.unbind();
    }

    @Override
    public void onSongPlayClicked(Song song, int position, int playId) {

    }

    @Override
    public void onSongLikeClicked(Song song, int position, int likeId) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the subscription stops list callbacks from reaching a destroyed fragment.
        disposable.dispose();
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the list written under "data" by onSaveInstanceState.
            songList = savedInstanceState.getParcelableArrayList("data");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "data" so restoreState can rebuild the list without a network call.
        outState.putParcelableArrayList("data", (ArrayList) songList);
    }
}
