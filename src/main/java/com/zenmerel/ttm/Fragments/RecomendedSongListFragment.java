/*
 * Shows a horizontal row of recommended songs, fetches them once from SongRepository and plays a
 * tapped song through a shared static MediaPlayer. onCreateView binds the views, sets the header
 * and adapter, and requests data only when the list is empty. Results arrive in onSongListSucces,
 * which refills the same list instance the adapter holds and toggles the content container. A play
 * tap stops or resets the player, marks the row as loading and starts asynchronous preparation;
 * the prepared and completion listeners then update row state through setPlayButton and
 * setStopButton, which record the current song in PlayingSongPosition and PlayingSong. Like and
 * play events go to the repository, and the list is written to a Bundle so that onCreate can
 * restore it.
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

public class RecomendedSongListFragment extends Fragment implements OnSongAdapterClickListener, OnSongListResponseCallBack, OnSongLikeResponseCallBack,  OnSongPlayResponseCallBack {
    @BindView(R.id.song_list_layout)
    ConstraintLayout llSongList;
    @BindView(R.id.song_list_no_results)
    LinearLayout llNoResults;
    @BindView(R.id.linearLayout) LinearLayout content;

    @BindView(R.id.song_list_tv_group_name) TextView tvGroupName;
    @BindView(R.id.song_list_tv_navigation_action) TextView tvNavigationAction;

    @BindView(R.id.search_not_found_tv_search_text)TextView tvNoitemsSection;
    @BindView(R.id.song_list_rv)RecyclerView sharesRecyclerView;

    /**
     * This section's ordinal, passed to the view-all listener so the host knows which section to
     * open.
     */
    private int sectionId = Section.RECOMENDED.ordinal();

    private CancionesMainAdapter songListAdapter;
    /**
     * The adapter is given this list object itself, so every change made here is drawn only after
     * a matching notify call; restoreState may replace the reference before the adapter is built.
     */
    private List<Song> songList = new ArrayList<>();

    /**
     * Both listeners are taken from the host in onAttach and cleared in onDetach.
     */
    public OnSongFragmentClickListener songFragmentClickListener = null;
    public OnSongViewAllListener songViewAllListener = null;
    private Unbinder unbinder;

    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * -1 means no song has reached the prepared state yet; setPlayButton uses it to decide whether
     * a previous row must be cleared.
     */
    private int PlayingSongPosition = -1;
    private Song PlayingSong;
    private final static String TAG = RecomendedSongListFragment.class.getSimpleName();
    /**
     * Static, so every instance of this fragment class shares the single player returned by
     * SMediaPlayer.
     */
    private static MediaPlayer mediaPlayer = SMediaPlayer.getInstance();

    @OnClick(R.id.song_list_tv_navigation_action)
    public void viewAllClicked() {
        songViewAllListener.onSongViewAllClicked(sectionId);
    }


    /**
     * Returns a fragment with an empty argument bundle; all of its state comes from loading or
     * from restoreState.
     */
    public static RecomendedSongListFragment newInstance() {
        RecomendedSongListFragment fragment = new RecomendedSongListFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so a restored list is already present when the adapter is
        // built and the empty check there skips the reload.
        restoreState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_song_list, container, false);
        // Binding must come before loadHeader and initSharesAdapter, because both use the bound
        // fields; the unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        loadHeader();
        initSharesAdapter();

        // A fetch happens only when nothing is held, so a recreated view that still has songs
        // issues no new request.
        if (songList.size() == 0) {
            loadData();
        }
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getActivity());
        analytics.setCurrentScreen(getActivity(), "RecomendedSongListFragment", null);

        return view;
    }

    private void initSharesAdapter() {
        // The content container stays hidden until there are songs; onSongListSucces shows it
        // later.
        if (songList != null && songList.size() != 0) {
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);

        }

        songListAdapter = new CancionesMainAdapter(songList, getContext(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        sharesRecyclerView.setLayoutManager(layoutManager);
        sharesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        sharesRecyclerView.setAdapter(songListAdapter);
    }

    private void loadHeader() {
        tvGroupName.setText(Section.RECOMENDED.toString());
        tvNavigationAction.setText(R.string.category_view_all);
    }

    private void loadData() {
        // publish() holds back emission, so loadRecomended can subscribe before connect() starts
        // the source; the returned subscription goes into disposable, which onDestroy disposes.
        ConnectableObservable<ArrayList<Song>> observable = SongRepository.getRecomended().publish();
        disposable.add(SongRepository.loadRecomended(observable, this));
        observable.connect();
    }


    @Override
    public void onSongLikeClicked(Song song, int position) {
        // The result comes back in onSongLikeSucces with the same song and position.
        SongRepository.postLike(song,position, this);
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
    public void onSongPlayClicked(Song song, int position, int sectionId) {

    }

    @Override
    public void onSongPlayClicked(final Song song, final int position) {

        // True only when the player was playing and the tapped position equals
        // PlayingSongPosition; such a tap acts as stop.
        boolean isTheSame = false;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                // Example: row 3 is playing and row 3 is tapped, so isTheSame is true and the
                // player stops; tapping row 5 instead gives false and row 5's source is loaded.
                isTheSame = isTheSame(position) && mediaPlayer.isPlaying();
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
            // Reached only when the static field is null.
            mediaPlayer = SMediaPlayer.getInstance();
        }

        // The row shows loading before the source is set; each failure path below turns it back to
        // stopped.
        setLoadingButton(song, position, true);
        try {
            if (!isTheSame) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(song.getAudioPath());
                mediaPlayer.prepareAsync();
            } else {
                // A tap on the playing song clears the loading flag set just above and leaves
                // playback stopped.
                setStopButton(song, position);
            }
        } catch (IOException e) {
            e.printStackTrace();
            setStopButton(song, position);
        } catch (Exception e){
            e.printStackTrace();
            setStopButton(song, position);
        }

        // Both listeners are registered again on each tap and capture this tap's song and
        // position; on the shared player each new registration replaces the previous one.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                setPlayButton(song, position);
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // reset returns the player to idle, so the next tap can set a new source without
                // calling stop first.
                mediaPlayer.reset();
                setStopButton(song, position);
            }
        });
        // Reported for each song started, not for a tap that only stops playback.
        if (!isTheSame)
            SongRepository.postPlay(song, this);
    }

    /**
     * Compares against the last prepared position, not the last tapped one.
     */
    private boolean isTheSame(int position) {
        return PlayingSongPosition == position;
    }

    private void setLoadingButton(Song song, int position, boolean isLoading) {
        if (song != null) {
            song.setLoading(isLoading);
            // Writes the same object back at its position; the notify call redraws only that row.
            songList.set(position, song);
            songListAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Marks the prepared song as playing and clears the previous playing row first. Example: row 2
     * is playing and row 4 is prepared, so row 2 is cleared, row 4 is marked playing and
     * PlayingSongPosition becomes 4.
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

    private void setStopButton(Song song, int position) {
        // The null check also covers onPause before anything has played, when PlayingSong is null
        // and the position is -1.
        if (song != null) {
            song.setIsplaying(false);
            song.setLoading(false);
            songList.set(position, song);
            songListAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onSongListSucces(ArrayList<Song> songs) {
        // clear plus addAll keeps the instance the adapter holds; assigning a new list would leave
        // the adapter drawing the old one.
        songList.clear();

        if (songs != null) {
            songList.addAll(songs);
        }

        // content is null once unbind has run, so a result that arrives after the view is gone
        // updates only the list.
        if (content != null) {
            if (songs != null && songs.size() != 0) {
                content.setVisibility(View.VISIBLE);
            } else {
                content.setVisibility(View.GONE);
            }
        }

        songListAdapter.notifyDataSetChanged();

    }

    @Override
    public void onSongListError(String message) {
        // An error hides the list and shows the no-results layout.
        setEmpty();
    }

    /**
     * Shows the no-results layout labelled with the MOST_SHARED section text and hides the list.
     */
    private void setNotEmpty() {

        if (llNoResults != null && llSongList != null) {

            llNoResults.setVisibility(View.VISIBLE);
            tvNoitemsSection.setText(Section.MOST_SHARED.toString());
            llSongList.setVisibility(View.GONE);
        }

    }

    private void setEmpty() {

        // The null checks cover an error that arrives after the views were unbound.
        if (llNoResults != null && llSongList != null) {

            llSongList.setVisibility(View.GONE);
            llNoResults.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onSongLikeSucces(DTOLikeResponse response, Song song, int position) {
        if (response != null) {

            // A status equal to Constants.LIKED marks the song liked and any other status marks it
            // unliked; the like count always comes from the response.
            if (response.getStatus().equals(Constants.LIKED)) {
                song.setLiked(true);
            } else {
                song.setLiked(false);
            }
            song.setLikes(response.getLikes());
            songList.set(position, song);
            songListAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onSongLikeError(String message) {

    }

    @Override
    public void onSendSongPlaySucces(DTOServerResponse response) {

    }

    @Override
    public void onSendSongPlayError(String message) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host must implement both interfaces; a failed cast is thrown again with a
            // descriptive message.
            songFragmentClickListener = (OnSongFragmentClickListener) context;
            songViewAllListener = (OnSongViewAllListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement songLinksClickListener");
        }
    }
    @Override
    public void onDetach() {
        // Cleared so that the fragment keeps no reference to the activity after detach.
        songFragmentClickListener = null;
        songViewAllListener = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bundle outState = new Bundle();
        outState.putParcelableArrayList(stringArrayListData, (ArrayList<? extends Parcelable>) songList);
        onSaveInstanceState(outState);
        // Sets the bound view fields to null and removes the click listener; later callbacks then
        // find null views, which onSongListSucces, setEmpty and setNotEmpty check for.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        if (mediaPlayer != null) {
            // Clears the playing row before the player stops; if nothing has played, setStopButton
            // does nothing.
            setStopButton(PlayingSong, PlayingSongPosition);
        }
        // Stops only while playing; the reset then returns the player to idle in every case, so a
        // later tap can set a new source.
        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
        mediaPlayer.reset();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing the load subscription stops repository results from reaching this fragment
        // after it is destroyed.
        disposable.dispose();
    }

    private void restoreState(Bundle state) {
        if (state != null) {
            // The restored list becomes the list the adapter is built on; it is read under the
            // same key that onSaveInstanceState writes.
            songList = state.getParcelableArrayList(stringArrayListData);
        }
    }

    /**
     * The key under which onSaveInstanceState writes the list that restoreState reads back.
     */
    private final static String stringArrayListData = "data";

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast depends on songList being an ArrayList, which both the field initializer and
        // the restored bundle list are.
        outState.putParcelableArrayList(stringArrayListData, (ArrayList<? extends Parcelable>) songList);
    }
}
