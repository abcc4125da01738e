/*
 * Shows a list of songs passed in through the arguments in a RecyclerView and lets the user play
 * their audio, like them, and open their links or share them. Every song is played through one
 * static MediaPlayer shared by every instance of this class. A play tap resets that player, marks
 * the row as loading and calls prepareAsync. The prepared listener then starts playback and marks
 * the row as playing, and the completion listener resets the player and marks the row as stopped.
 * PlayingSong and PlayingSongPosition record the last row marked playing, and row changes reach
 * the screen through songList.set plus notifyItemChanged on the adapter built from songList. Link
 * and share taps go to the host activity, so onAttach must run before them.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.adapters.SongListAdapter;
import com.zenmerel.ttm.listeners.OnSongAdapterClickListener;
import com.zenmerel.ttm.listeners.OnSongFragmentClickListener;
import com.zenmerel.ttm.model.DTO.DTOLikeResponse;
import com.zenmerel.ttm.model.DTO.DTOServerResponse;
import com.zenmerel.ttm.model.Section;
import com.zenmerel.ttm.model.Song;
import com.zenmerel.ttm.repository.SongRepository;
import com.zenmerel.ttm.repository.api.OnSongLikeResponseCallBack;
import com.zenmerel.ttm.repository.api.OnSongPlayResponseCallBack;
import com.zenmerel.ttm.utils.SMediaPlayer;
import com.zenmerel.ttm.model.Constants;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ArtistTasteSongListFragment extends Fragment implements OnSongAdapterClickListener, OnSongLikeResponseCallBack, OnSongPlayResponseCallBack {
    private static final String TAG = ArtistTasteSongListFragment.class.getSimpleName();
    /**
     * Set once when the class loads, so every instance of this fragment stops, resets and loads
     * the same player.
     */
    private static MediaPlayer mediaPlayer = SMediaPlayer.getInstance();
    private Song PlayingSong;
    private List<Song> songList = new ArrayList<>();
    private SongListAdapter songListAdapter;
    private Unbinder unbinder;
    public OnSongFragmentClickListener songFragmentClickListener = null;

    /**
     * -1 means no row has been marked playing yet. setPlayButton uses this to tell the first play
     * apart from a switch between songs.
     */
    private int PlayingSongPosition = -1;

    @BindView(R.id.song_list_tv_group_name)
    TextView tvGroupName;

    @BindView(R.id.song_list_tv_navigation_action)
    TextView tvNavigationAction;

    @BindView(R.id.song_list_rv)
    RecyclerView sharesRecyclerView;

    @BindView(R.id.song_list_no_results)
    LinearLayout llNoResults;

    @BindView(R.id.song_list_layout)
    ConstraintLayout llSongList;

    @BindView(R.id.search_not_found_tv_search_text)
    TextView tvNoitemsSection;

    public ArtistTasteSongListFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the list under the key "data", the same key that getInfo, restoreState and
     * onSaveInstanceState read or write.
     */
    public static ArtistTasteSongListFragment newInstance(ArrayList<Song> songList) {
        ArtistTasteSongListFragment fragment = new ArtistTasteSongListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", songList);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so getInfo there replaces the restored list whenever arguments
        // exist.
        restoreState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_taste_song_list, container, false);

        unbinder = ButterKnife.bind(this, view);
        //Initialize and request data
        loadHeader();
        // Overwrites the MOST_SHARED text set by loadHeader just above, so the header shows the
        // favourites string.
        tvGroupName.setText(getResources().getString(R.string.category_my_favorite_ones));
        tvNavigationAction.setVisibility(View.GONE);
        // Must run before initSharesAdapter, because getInfo assigns a new list object and the
        // adapter has to be built with that object.
        getInfo();
        initSharesAdapter();

        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), "ArtistTasteSongListFragment", null);
        return view;
    }

    // Receive data
    private void getInfo() {
        if (getArguments() != null) {
            songList.clear();
            // A copy, so the clear above never empties the arguments' own list.
            songList = new ArrayList<>(getArguments().getParcelableArrayList("data"));
        }
    }

    private void initSharesAdapter() {
        // The adapter gets this fragment as its click listener, so row taps come back to the
        // onSong... methods below.
        songListAdapter = new SongListAdapter(songList, getContext(), this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        sharesRecyclerView.setLayoutManager(mLayoutManager);
        sharesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        sharesRecyclerView.setAdapter(songListAdapter);

    }

    private void loadHeader() {
        tvGroupName.setText(Section.MOST_SHARED.toString());
        tvNavigationAction.setText(R.string.category_view_all);
    }

    //Song actions
    @Override
    public void onSongLikeClicked(Song song, int songPosition, int sectionSongPosition) {
        //empty method
    }

    @Override
    public void onSongLikeClicked(Song song, int songPosition) {
        // The server reply comes back through onSongLikeSucces or onSongLikeError on this
        // fragment, carrying the same song and position.
        SongRepository.postLike(song, songPosition, this);
    }

    @Override
    public void onSongPlayClicked(Song song, int songPosition, int sectionSongPosition) {
        //empty method
    }


    @Override
    public void onSongLinksClicked(Song song) {
        // The listener is the host activity, set in onAttach and cleared to null in onDetach.
        songFragmentClickListener.onSongLinksClicked(song);
    }

    @Override
    public void onSongShareClicked(Song song) {
        songFragmentClickListener.onSongShareClicked(song);
    }

    @Override
    public void onSongPlayClicked(final Song song, final int songPosition) {
        // Example: row 2 is playing and row 2 is tapped again. isTheSame(2) is true, so the player
        // stops and resets, no new source is set, the row returns to stopped, and no play is
        // reported. If row 5 is tapped instead, row 5 loads, and onPrepared clears row 2 and marks
        // row 5.
        boolean isClickOnPlayingSong = false;
        if (mediaPlayer == null) {
            mediaPlayer = SMediaPlayer.getInstance();
        } else if (mediaPlayer.isPlaying()) {
            isClickOnPlayingSong = isTheSame(songPosition) && mediaPlayer.isPlaying();

            mediaPlayer.stop();
            mediaPlayer.reset();
        } else {
            // A song still loading is dropped: reset() lets the new source be set, and its row
            // stops loading.
            mediaPlayer.reset();
            for (int i = 0; i < songList.size(); i++)
                if (songList.get(i).isLoading()) setStopButton(songList.get(i), i);
        }

        // Every path below either clears this loading state right away through setStopButton or
        // leaves it for onPrepared to replace with the playing state.
        setLoadingButton(song, songPosition, true);
        try{
            if (!isClickOnPlayingSong) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(song.getAudioPath());
                // Returns at once, and playback starts later in the prepared listener set below.
                mediaPlayer.prepareAsync();
            } else{
                setStopButton(song, songPosition);
            }
        } catch(IOException e){
            e.printStackTrace();
            setStopButton(song, songPosition);
        } catch(Exception e){
            e.printStackTrace();
            setStopButton(song, songPosition);
        }
        // Each tap replaces both listeners on the shared player, so they always refer to the song
        // and position of the latest tap.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                player.start();
                setPlayButton(song, songPosition);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Returns the player to idle so the next tap can set a source. PlayingSongPosition
                // keeps pointing at this row, and a later tap on it plays the song again because
                // the player is no longer playing.
                mp.reset();
                setStopButton(song, songPosition);
            }
        });

        // A play is reported for each song started, not for a tap that only stops the song.
        if (!isClickOnPlayingSong)
            SongRepository.postPlay(song, this);

    }

    /**
     * Compares positions, not songs, against the row that setPlayButton last marked playing.
     */
    private boolean isTheSame(int songPosition) {
        if (PlayingSongPosition == songPosition)
            return true;
        return false;
    }

    private void setLoadingButton(Song song, int songPosition, boolean state) {
        if (song != null) {
            song.setLoading(state);
            // Puts the same object back at its index and rebinds only that row.
            songList.set(songPosition, song);
            songListAdapter.notifyItemChanged(songPosition);
        }
    }

    private void setPlayButton(Song song, int songPosition) {
        // When nothing has played yet, only the new row has to be marked.
        if (PlayingSongPosition == -1) {
            //This is the first song playing simple add a new one
            PlayingSongPosition = songPosition;
            PlayingSong = song;

            PlayingSong.setIsplaying(true);
            PlayingSong.setLoading(false);
            songList.set(songPosition, PlayingSong);
            songListAdapter.notifyItemChanged(songPosition);

        } else {

            //A song is still playing then replace setting is state to isplaying false
            PlayingSong.setIsplaying(false);
            PlayingSong.setLoading(false);
            // The previous row is cleared before the new one is marked, so this method leaves one
            // row showing as playing.
            songList.set(PlayingSongPosition, PlayingSong);
            songListAdapter.notifyItemChanged(PlayingSongPosition);

            //New song
            song.setIsplaying(true);
            song.setLoading(false);
            songList.set(songPosition, song);
            songListAdapter.notifyItemChanged(songPosition);

            PlayingSongPosition = songPosition;
            PlayingSong = song;

        }
    }

    private void setStopButton(Song song, int songPosition) {
        // Guards the call from onPause when nothing has played, where the song is null and the
        // position is -1.
        if (song != null) {
            song.setIsplaying(false);
            song.setLoading(false);
            songList.set(songPosition, song);
            songListAdapter.notifyItemChanged(songPosition);

        }
    }


    //Overriding callbacks
    @Override
    public void onSongLikeSucces(DTOLikeResponse likeResponse, Song song, int songPosition) {
        if (likeResponse != null) {
            // Any status other than Constants.LIKED marks the song as not liked, and the like
            // count is always taken from the server reply.
            if (likeResponse.getStatus().equals(Constants.LIKED))
                song.setLiked(true);
            else
                song.setLiked(false);

            song.setLikes(likeResponse.getLikes());
            songList.set(songPosition, song);
            songListAdapter.notifyItemChanged(songPosition);
        }
    }

    @Override
    public void onSongLikeError(String errorMessage) {
    }

    @Override
    public void onSendSongPlaySucces(DTOServerResponse result) {
    }

    @Override
    public void onSendSongPlayError(String message) {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host activity that does not implement OnSongFragmentClickListener makes the attach
            // fail with a ClassCastException.
            songFragmentClickListener = (OnSongFragmentClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement songLinksClickListener");
        }
    }

    @Override
    public void onDetach() {
        this.songFragmentClickListener = null;
        super.onDetach();
    }

    @Override
    public void onPause() {

        if (mediaPlayer != null) {
            // If nothing has played, PlayingSong is null and setStopButton returns without
            // changing anything.
            setStopButton(PlayingSong, PlayingSongPosition);
        }
        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
        // Leaves the shared player idle, so the next play tap, here or in another instance, can
        // set a new data source.
        mediaPlayer.reset();

        super.onPause();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bundle bundle = new Bundle();
        // The cast holds because getInfo and restoreState both assign ArrayList instances.
        bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) songList);
        this.onSaveInstanceState(bundle);
        // Clears the bound view fields to null, so no view may be touched after this point.
        unbinder.unbind();
    }

    private void restoreState(Bundle saveInstanceState) {
        if (saveInstanceState != null) {
            // Uses the same "data" key that onSaveInstanceState writes.
            songList = saveInstanceState.getParcelableArrayList("data");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) songList);

    }
}
