/*
 * Shows the top-ten songs in a two-column grid and plays one song at a time through the
 * MediaPlayer from SMediaPlayer. onViewCreated starts the load through SongRepository, and
 * onSongListSucces fills songList, which backs the adapter. Taps come back from the adapter: likes
 * and plays go to SongRepository, whose callbacks update the tapped Song and its row, while links,
 * share and view-all go to the host activity that onAttach casts to both listener interfaces.
 * PlayingSong and PlayingSongPosition track the row shown as playing, and onPause stops and resets
 * the player.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.adapters.CancionesMainGridAdapter;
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

public class TopTenSongListFragment extends Fragment  implements OnSongAdapterClickListener , OnSongListResponseCallBack, OnSongLikeResponseCallBack, OnSongPlayResponseCallBack{

    private static final String                     TAG = TopTenSongListFragment.class.getSimpleName();
    @BindView(R.id.song_list_rv)
    RecyclerView                                    sharesRecyclerView;
    @BindView(R.id.song_list_tv_group_name)
    TextView                                        tvGroupName;
    @BindView(R.id.song_list_tv_navigation_action)
    TextView                                        tvNavigationAction;
    @BindView(R.id.song_list_no_results)
    LinearLayout                                    llNoResults;
    @BindView(R.id.search_not_found_tv_search_text)
    TextView                                        tvNoitemsSection;
    @BindView(R.id.song_list_layout)
    ConstraintLayout                                llSongList;

    /**
     * Static, so every instance of this fragment shares one player; onSongPlayClicked fetches it
     * again if the field is null.
     */
    private static MediaPlayer mediaPlayer          = SMediaPlayer.getInstance();
    private Unbinder unbinder;
    private CancionesMainGridAdapter songListAdapter;
    /**
     * Rows are updated by set(position, song) followed by a notify call, so positions must lie
     * inside this list; restoreState may replace it with the saved list before onCreateView builds
     * the adapter.
     */
    private List<Song> songList                     = new ArrayList<>();
    public OnSongFragmentClickListener songFragmentClickListener=null;
    public OnSongViewAllListener songViewAllListener        =null;
    private CompositeDisposable       disposable            = new CompositeDisposable();
    private Song PlayingSong;
    /**
     * -1 means no row has been marked playing yet; setPlayButton uses it to decide whether an
     * earlier row must be cleared first.
     */
    private int PlayingSongPosition= -1;

    public TopTenSongListFragment() {
        // Required empty public constructor
    }

    public static TopTenSongListFragment newInstance() {
        TopTenSongListFragment fragment = new TopTenSongListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_ten_song_list, container, false);
        // Binding must come before loadHeader and initSharesAdapter, since both use the bound
        // views; the unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        loadHeader();
        initSharesAdapter();
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), "TopTenSongListFragment", null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    private void initSharesAdapter() {
        songListAdapter = new CancionesMainGridAdapter(songList, getContext(),this);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        sharesRecyclerView.setLayoutManager(mLayoutManager);
        sharesRecyclerView.setAdapter(songListAdapter);
    }

    private void loadHeader() {
        tvGroupName.setText(Section.TOP_TEN.toString());
        tvNavigationAction.setText(R.string.category_view_all);
    }

    private void loadData(){
        // publish() holds back emission until connect(), so the callback subscribed by loadTopTen
        // is in place before any item is sent; the returned Disposable is kept so onDestroy can
        // dispose it.
        ConnectableObservable<ArrayList<Song>> observable = SongRepository.getTopTen(true).publish();
        disposable.add(SongRepository.loadTopTen(observable,this));
        observable.connect();
    }

    @OnClick(R.id.song_show_all)
    public void onViewClicked() {
        // The section is identified to the host by its ordinal.
        songViewAllListener.onSongViewAllClicked(Section.TOP_TEN.ordinal());
    }

    @Override
    public void onSongLikeClicked(Song song, int position) {
        // The result arrives in onSongLikeSucces with the same song and position, which then
        // updates that row.
        SongRepository.postLike(song, position, this);
    }

    @Override
    public void onSongLikeClicked(Song song, int position, int idList) {
        //not implemented
    }

    @Override
    public void onSongLinksClicked(Song song) {
        songFragmentClickListener.onSongLinksClicked(song);
    }

    @Override
    public void onSongShareClicked(Song song) {
        songFragmentClickListener.onSongShareClicked(song);
    }

    /**
     * The action depends on the player state. Example: row 3 is playing and row 3 is tapped, so
     * samesong is true: the player is stopped, row 3 shows stopped and no play is posted. If row 5
     * is tapped instead, row 5 shows loading, its audio is prepared asynchronously, and onPrepared
     * starts it and lets setPlayButton clear row 3.
     */
    @Override
    public void onSongPlayClicked(Song song, int position) {
        boolean samesong=false;
        if(mediaPlayer!=null){
            if(mediaPlayer.isPlaying()){
                samesong =isTheSame(position) && mediaPlayer.isPlaying();
                mediaPlayer.stop();
                mediaPlayer.reset();
            } else {
                // A song still loading is dropped: reset() lets the new source be set, and its row
                // stops loading.
                mediaPlayer.reset();
                for (int i = 0; i < songList.size(); i++)
                    if (songList.get(i).isLoading()) setStopButton(songList.get(i), i);
            }
        }else
            mediaPlayer=SMediaPlayer.getInstance();

        // For a repeat tap on the same song this loading state is at once replaced by
        // setStopButton below.
        setLoadingButton(song, position, true);
        try {
            if(!samesong){
                // reset() above returns the player to the idle state, the only state in which
                // setDataSource may be called.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(song.getAudioPath());
                mediaPlayer.prepareAsync();
            }else
                setStopButton(song, position);

        } catch (IOException e) {
            e.printStackTrace();
            // A source that cannot be set or prepared leaves the row shown stopped instead of
            // loading forever.
            setStopButton(song, position);
        } catch (Exception e) {
            e.printStackTrace();
            setStopButton(song, position);
        }

        // Set again on each tap, so each listener captures this tap's song and position and
        // replaces the previous one.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                setPlayButton(song, position);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mp) {
                // reset() returns the player to idle so the next tap can set a new source;
                // PlayingSong is kept, so a later setPlayButton still clears that row.
                mp.reset();
                setStopButton(song, position);
            }
        });
        // Sent for each song started, not for a tap that only stops the current song.
        if (!samesong)
            SongRepository.postPlay(song, this);
    }

    @Override
    public void onSongPlayClicked(Song song, int position, int idList) {
        //not implemented
    }

    private boolean isTheSame(int position){
        // Only positions are compared, not the songs themselves.
        return  PlayingSongPosition==position;
    }

    private void setLoadingButton(Song song, int position,boolean isLoading){
        if(song!=null){
            song.setLoading(isLoading);
            songList.set(position, song);
            songListAdapter.notifyItemChanged(position);
        }
    }

    private void setPlayButton(Song song, int position){
        // First song played: only the new row needs marking. Otherwise, e.g. row 3 playing and row
        // 5 prepared: row 3 is cleared, row 5 is marked playing, and the stored position becomes
        // 5.
        if(PlayingSongPosition==-1){
            PlayingSongPosition=position;
            PlayingSong=song;
            song.setIsplaying(true);
            song.setLoading(false);
            songList.set(position, song);
            songListAdapter.notifyItemChanged(position);
        }else{
            PlayingSong.setIsplaying(false);
            PlayingSong.setLoading(false);
            songList.set(PlayingSongPosition, PlayingSong);
            songListAdapter.notifyItemChanged(PlayingSongPosition);

            song.setIsplaying(true);
            song.setLoading(false);
            songList.set(position, song);
            songListAdapter.notifyItemChanged(position);

            PlayingSongPosition=position;
            PlayingSong=song;
        }
    }

    private void setStopButton(Song song, int position){
        // A null song is ignored; onPause before any play passes PlayingSong null with position
        // -1, so the -1 index is never used.
        if(song!=null){
            song.setIsplaying(false);
            song.setLoading(false);
            songList.set(position, song);
            songListAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onSongLikeSucces(DTOLikeResponse responseBody, Song song, int position) {
        // A null response leaves the row as it was; any status other than Constants.LIKED shows
        // the song as not liked.
        if (responseBody != null){
            if (responseBody.getStatus().equals(Constants.LIKED))
                song.setLiked(true);
            else
                song.setLiked(false);
            song.setLikes(responseBody.getLikes());
            songList.set(position, song);
            songListAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onSongLikeError(String errorMsg) {

    }

    @Override
    public void onSendSongPlaySucces(DTOServerResponse responseBody) {
        //NOT IMPLEMENTED
    }

    @Override
    public void onSendSongPlayError(String errorMsg) {
        //NOT IMPLEMENTED
    }

    @Override
    public void onSongListSucces(ArrayList<Song> response){
        // Cleared and refilled in place so the list object given to the adapter stays the same; a
        // null response leaves the grid empty.
        songList.clear();
        if(response!=null)
            songList.addAll(response);
        songListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSongListError(String errorMsg) {
        // The grid is hidden and the no-results panel shows the section name instead.
        setEmpty();
    }

    private void setEmpty() {
        // The views are null after onDestroyView unbinds them, so a late callback does nothing
        // here.
        if (llNoResults!=null && llSongList!=null){
            llNoResults.setVisibility(View.VISIBLE);
            tvNoitemsSection.setText(Section.TOP_TEN.toString());
            llSongList.setVisibility(View.GONE);
        }
    }

    private void setNotEmpty() {
        if (llNoResults!=null && llSongList!=null){
            llSongList.setVisibility(View.GONE);
            llNoResults.setVisibility(View.VISIBLE);
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Uses the same "data" key that onSaveInstanceState writes.
            songList       = savedInstanceState.getParcelableArrayList("data");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast holds because songList is only ever assigned ArrayList objects: the field
        // initializer and getParcelableArrayList.
        outState.putParcelableArrayList("data", (ArrayList<Song>) songList);
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // The host must implement both interfaces; a failed cast is rethrown with a message
            // naming the host.
            songFragmentClickListener=(OnSongFragmentClickListener) context;
            songViewAllListener=(OnSongViewAllListener) context;
        }catch (ClassCastException castException){
            throw new ClassCastException(context.toString()+" must implement songLinksClickListener");
        }
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment keeps no reference to the detached activity.
        songFragmentClickListener=null;
        songViewAllListener=null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", (ArrayList<Song>) songList);
        onSaveInstanceState(bundle);
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        if (mediaPlayer!=null){
            // Shows the last played row stopped, then stops and resets the player so no audio
            // continues while paused and the next tap starts from idle.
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
        // Disposes the top-ten subscription added in loadData.
        disposable.dispose();
    }
}
