/*
 * Shows the "last ones" section as a horizontal list of songs from SongRepository, with play,
 * like, share, links and view-all actions. onCreate restores the saved list, onCreateView binds
 * views and builds the adapter over that same list, and onViewCreated starts loading. The
 * repository callbacks then change songList in place and notify the adapter. Playback goes through
 * the static MediaPlayer, and PlayingSongPosition and PlayingSong track which row is marked as
 * playing. The host activity must implement both fragment listener interfaces.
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

public class LastOnesSongListFragment extends Fragment implements OnSongAdapterClickListener, OnSongListResponseCallBack, OnSongLikeResponseCallBack, OnSongPlayResponseCallBack {

    private static final String TAG = LastOnesSongListFragment.class.getSimpleName();

    private Unbinder unbinder;
    /**
     * This is the ordinal of LAST_ONES, which is handed to the host when "view all" is tapped.
     */
    private int sectionId = Section.LAST_ONES.ordinal();

    @BindView(R.id.song_list_layout)           ConstraintLayout llSongList;
    @BindView(R.id.song_list_no_results)       LinearLayout     llNoResults;
    @BindView(R.id.search_not_found_tv_search_text) TextView        tvNoitemsSection;

    @BindView(R.id.song_list_rv)
    RecyclerView sharesRecyclerView;

    @BindView(R.id.song_list_tv_group_name)        TextView tvGroupName;
    @BindView(R.id.song_list_tv_navigation_action) TextView tvNavigationAction;

    /**
     * The adapter holds this same list, so set and clear calls here change what it shows. The list
     * is only replaced in restoreState, which runs before the adapter exists.
     */
    private List<Song>          songList        = new ArrayList<>();
    public  OnSongFragmentClickListener songFragmentClickListener  = null;
    public  OnSongViewAllListener       songViewAllListener = null;
    private CompositeDisposable disposable      = new CompositeDisposable();
    private CancionesMainAdapter songListAdapter;


    /**
     * Because the field is static, every instance of this fragment shares one player.
     * onSongPlayClicked fetches it again if it is null.
     */
    private static MediaPlayer mediaPlayer = SMediaPlayer.getInstance();
    /**
     * A value of -1 means no row has been shown as playing yet, and setPlayButton uses it to
     * decide whether an earlier row must be cleared.
     */
    private        int         PlayingSongPosition = -1;
    private        Song        PlayingSong;

    public LastOnesSongListFragment() {
    }

    @OnClick(R.id.song_list_tv_navigation_action)
    public void viewAllClicked() {
        songViewAllListener.onSongViewAllClicked(sectionId);
    }

    public static LastOnesSongListFragment newInstance() {

        Bundle              args     = new Bundle();
        LastOnesSongListFragment fragment = new LastOnesSongListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreState(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_song_list, container, false);

        // The unbinder is kept so that onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, v);
        loadHeader();
        initSharesAdapter();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "LastOnesSongListFragment", null /* class override */);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    private void initSharesAdapter() {
        // The adapter receives this fragment as its listener, so taps on a row come back to the
        // onSong*Clicked methods.
        songListAdapter = new CancionesMainAdapter(songList, getContext(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        sharesRecyclerView.setLayoutManager(layoutManager);
        sharesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        sharesRecyclerView.setAdapter(songListAdapter);
    }

    private void loadHeader() {
        tvGroupName.setText(Section.LAST_ONES.toString());
        tvNavigationAction.setText(R.string.category_view_all);
    }

    private void loadData() {
        // publish() holds back emission until connect(). loadLastSongs subscribes first, and the
        // subscription is added to the composite, so no items are lost before the callback is in
        // place.
        ConnectableObservable<ArrayList<Song>> connectableObservable = SongRepository.getLastSongs().publish();
        disposable.add(SongRepository.loadLastSongs(connectableObservable, this));
        connectableObservable.connect();
    }

    @Override
    public void onSongLikeClicked(Song song, int adapterPosition) {
        SongRepository.postLike(song, adapterPosition, this);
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
        // This is true when the row that is already playing is tapped again. In that case playback
        // is stopped and not restarted. For example, tapping row 2 while row 2 plays stops it, but
        // tapping row 5 stops row 2 and loads row 5.
        boolean mustStop = false;
        if (mediaPlayer == null) {
            mediaPlayer = SMediaPlayer.getInstance();
        } else if (mediaPlayer.isPlaying()) {
            if (isTheSame(position) && mediaPlayer.isPlaying()) {
                mustStop = true;
            }
            mediaPlayer.stop();
            mediaPlayer.reset();
        } else {
            // A song still loading is dropped: reset() lets the new source be set, and its row
            // stops loading.
            mediaPlayer.reset();
            for (int i = 0; i < songList.size(); i++)
                if (songList.get(i).isLoading()) setStopButton(songList.get(i), i);
        }
        // The row is marked as loading even when mustStop is true, and the else branch below
        // clears that mark straight away.
        setLoadingButton(song, position, true);
        try {
            if (!mustStop) {
                // Each non-null branch above calls reset(), which returns the player to the idle
                // state that setDataSource requires.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(song.getAudioPath());
                // This call returns at once. Playback starts later, in the prepared listener.
                mediaPlayer.prepareAsync();
            } else {
                setStopButton(song, position);
            }
        } catch (IOException e) {
            // On any failure the row goes back to stopped, so it does not stay stuck in the
            // loading state.
            e.printStackTrace();
            setStopButton(song, position);
        } catch (Exception e) {
            e.printStackTrace();
            setStopButton(song, position);
        }
        // The listeners are replaced on every tap and capture this song and position. Their
        // callbacks therefore update the row that was requested last.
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
                // Resetting on completion leaves the player idle and ready for the next
                // setDataSource.
                mediaPlayer.reset();
                setStopButton(song, position);
            }
        });
        // A play is reported only when a song is started, not when a tap stops it.
        if (!mustStop)
            SongRepository.postPlay(song, this);
    }

    @Override
    public void onSongLikeClicked(Song song, int adapterPosition, int sectionId) {

    }

    @Override
    public void onSongPlayClicked(Song song, int adapterPosition, int sectionId) {

    }

    private boolean isTheSame(final int position) {
        return PlayingSongPosition == position;
    }

    private void setLoadingButton(final Song song, final int position, final boolean set) {
        if (song != null) {
            song.setLoading(set);
            // The position must be a valid index into songList, or set throws. notifyItemChanged
            // then rebinds only that row.
            songList.set(position, song);
            songListAdapter.notifyItemChanged(position);
        }
    }

    private void setPlayButton(final Song song, final int position) {
        // On the first play, only the new row is marked. Otherwise the previous row is cleared and
        // then the new one is marked. If both positions are the same, the row is cleared and then
        // marked again.
        if (PlayingSongPosition == -1) {
            PlayingSongPosition = position;
            PlayingSong = song;
            PlayingSong.setIsplaying(true);
            PlayingSong.setLoading(false);
            songList.set(position, PlayingSong);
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

    private void setStopButton(final Song song, final int position) {
        // A null song is ignored, for example when onPause runs before anything has played and
        // PlayingSong is still null.
        if (song != null) {
            song.setIsplaying(false);
            song.setLoading(false);
            songList.set(position, song);
            songListAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onSongListSucces(ArrayList<Song> songs) {
        // The contents are replaced in place so the adapter keeps its reference. A null result
        // leaves the list empty.
        songList.clear();
        if (songs != null) {
            songList.addAll(songs);
        }
        songListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSongListError(String message) {
        setEmpty();
    }

    private void setNotEmpty() {
        // The views are null after unbind, and a load result can still arrive then because the
        // subscription is only disposed in onDestroy.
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
    public void onSongLikeError(String message) {

    }

    @Override
    public void onSongLikeSucces(DTOLikeResponse dtoLikeResponse, Song song, int position) {
        if (dtoLikeResponse != null) {
            // Any status other than Constants.LIKED marks the song as not liked. The like count is
            // taken from the response, and a null response leaves the row unchanged.
            if (dtoLikeResponse.getStatus().equals(Constants.LIKED)) {
                song.setLiked(true);
            } else {
                song.setLiked(false);
            }
            song.setLikes(dtoLikeResponse.getLikes());
            songList.set(position, song);
            songListAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Both casts happen in this one try, so a host that lacks either interface fails to
            // attach, with a ClassCastException.
            this.songFragmentClickListener = (OnSongFragmentClickListener) context;
            this.songViewAllListener = (OnSongViewAllListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement songLinksClickListener");
        }
    }

    @Override
    public void onDetach() {
        // These are cleared so the fragment holds no reference to the detached activity.
        this.songFragmentClickListener = null;
        this.songViewAllListener = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) songList);
        onSaveInstanceState(bundle);
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        if (mediaPlayer != null) {
            // When leaving the screen, the row marked as playing is reset to stopped, and the
            // player is then stopped and reset so audio does not go on.
            setStopButton(PlayingSong, PlayingSongPosition);
        }
        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
        mediaPlayer.reset();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here cancels the list subscription that loadData added.
        disposable.dispose();
    }

    @Override
    public void onSendSongPlaySucces(DTOServerResponse response) {

    }

    @Override
    public void onSendSongPlayError(String message) {

    }

    private void restoreState(Bundle savedInstanceState) {
        //restoring the data in case there was a restart
        if (savedInstanceState != null) {
            // This replaces the list object. Because it runs in onCreate, before
            // initSharesAdapter, the adapter is built over the restored list.
            songList = savedInstanceState.getParcelableArrayList("data");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is saved under "data", the same key that restoreState reads.
        outState.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) this.songList);
    }
}
