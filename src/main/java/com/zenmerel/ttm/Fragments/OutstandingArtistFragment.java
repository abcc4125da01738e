/*
 * Shows a featured artist's image and name above a horizontal row of other artists. Tapping any of
 * them opens ArtistFavoritesActivity with that artist as an extra. loadData publishes the
 * repository stream with this fragment as its callback. onSucces then fills the header from the
 * main artist and refills artistsList, the list object the adapter holds. mainArtist is set only
 * when a response arrives, so a tap on the image before that sends a null extra.
 */
package com.zenmerel.ttm.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.zenmerel.ttm.adapters.ArtistAdapter;
import com.zenmerel.ttm.listeners.OnArtistAdapterClickListener;
import com.zenmerel.ttm.model.Artist;
import com.zenmerel.ttm.model.ArtistMain;
import com.zenmerel.ttm.repository.SongRepository;
import com.zenmerel.ttm.repository.api.OnArtistResponseCallBack;
import com.zenmerel.ttm.ui.ArtistFavoritesActivity;
import com.zenmerel.ttm.utils.ImageUtils;
import com.zenmerel.ttm.model.Constants;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observables.ConnectableObservable;

import java.util.ArrayList;
import java.util.List;

public class OutstandingArtistFragment extends Fragment implements OnArtistAdapterClickListener, OnArtistResponseCallBack {
    @BindView(R.id.artist_main_image)
    ImageView ivArtistMainImage;
    @BindView(R.id.top_artist_name)
    TextView tvArtistName;
    @BindView(R.id.artist_rv)
    RecyclerView rvArtist;


    Unbinder unbinder;
    private ArtistAdapter artistAdapter;
    /**
     * Cleared and refilled rather than replaced, because the adapter keeps this same list object.
     */
    private List<Artist> artistsList = new ArrayList<>();
    private RecyclerView.LayoutManager sharesLayoutManager;

    private CompositeDisposable disposable = new CompositeDisposable();
    private Artist mainArtist;

    public static OutstandingArtistFragment newInstance(Bundle param) {
        OutstandingArtistFragment fragment = new OutstandingArtistFragment();
        fragment.setArguments(param);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_outstanding_artist, container, false);
        unbinder = ButterKnife.bind(this, view);
        initSharesAdapter();
        // The list lives on the fragment instance, so a view rebuilt after a successful load shows
        // the old artists without a new request.
        if (artistsList.size() == 0)
            loadData();
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), OutstandingArtistFragment.class.getSimpleName(), null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initSharesAdapter() {
        artistAdapter = new ArtistAdapter(artistsList, getContext(), OutstandingArtistFragment.this);
        RecyclerView.LayoutManager sharesLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvArtist.setLayoutManager(sharesLayoutManager);
        rvArtist.setItemAnimator(new DefaultItemAnimator());
        rvArtist.setAdapter(artistAdapter);
    }

    /**
     * publish() holds back emissions until connect(). The subscription added to disposable is
     * registered before any data flows.
     */
    private void loadData() {
        ConnectableObservable<ArtistMain> response = SongRepository.getOutstandingArtist()
                .publish();
        disposable.add(SongRepository.loadgetOutstandingArtist(response, OutstandingArtistFragment.this));
        response.connect();
    }

    @OnClick(R.id.artist_main_image)
    public void onViewClicked() {
        Intent artistFavoriteIntent = new Intent(getActivity(), ArtistFavoritesActivity.class);
        artistFavoriteIntent.putExtra(Constants.ARTIST, mainArtist);
        startActivity(artistFavoriteIntent);
    }

    @Override
    public void onArtistClicked(Artist artist, int position) {
        Intent artistFavoriteIntent = new Intent(getActivity(), ArtistFavoritesActivity.class);
        artistFavoriteIntent.putExtra(Constants.ARTIST, artist);
        startActivity(artistFavoriteIntent);
    }

    /**
     * Also stores the artist for the image click. A null avatar path or name leaves the image or
     * text as it was.
     */
    private void loadHeader(Artist mainArtist) {
        this.mainArtist = mainArtist;
        if (mainArtist.getAvatarPath() != null) {
            ImageUtils.displayImageFromUrl(getActivity(), mainArtist.getAvatarPath(), ivArtistMainImage);
        }
        if (mainArtist.getName() != null)
            tvArtistName.setText(mainArtist.getName());
    }

    @Override
    public void onSucces(@Nullable ArtistMain dataResponse) {
        artistsList.clear();
        if (dataResponse != null) {
            loadHeader(dataResponse.getMainArtist());
            artistsList.addAll(dataResponse.getOtherArtists());
        }
        artistAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here stops a pending load from calling back after the views are unbound, and
        // leaves the composite open for the load of a view made again.
        unbinder.unbind();
        disposable.clear();
    }
}
