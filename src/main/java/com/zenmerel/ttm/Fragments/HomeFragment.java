/*
 * Builds the home screen. onCreateView inflates and binds the layout, watches scrolling and opens
 * the request form from its button. onViewCreated then fills eight containers with child fragments
 * and requests a banner over Retrofit. The banner field is shared between that asynchronous
 * callback and the openBanner click handler. Until the response arrives, the field is null and the
 * banner content keeps the visibility the layout gives it.
 */
package com.zenmerel.ttm.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.activities.RequestTtmFormActivity;
import com.zenmerel.ttm.model.Banner;
import com.zenmerel.ttm.repository.api.ApiClient;
import com.zenmerel.ttm.repository.api.ApiService;
import com.zenmerel.ttm.ui.MainActivity;
import com.zenmerel.ttm.utils.BannerUtils;
import com.zenmerel.ttm.utils.ImageUtils;
import com.zenmerel.ttm.utils.LoginUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements NestedScrollView.OnScrollChangeListener {


    private View root;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.btnRequestTtm)
    Button btnRequestTtm;


    @BindView(R.id.bannerLogo)    ImageView bannerLogo;
    @BindView(R.id.txtDesc)    TextView description;
    @BindView(R.id.content)    RelativeLayout content;
    @BindView(R.id.txtTitle)    TextView title;
    private Banner banner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        this.root = inflater.inflate(R.layout.fragment_home, container, false);
        // The returned Unbinder is not kept, so the bound views are never cleared by this class.
        ButterKnife.bind(this, root);

        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), "HomeFragment", null);

        // Fixed Footer
        scrollView.setOnScrollChangeListener(this);

        //RequestTtm Activity form
        btnRequestTtm.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), RequestTtmFormActivity.class));
        });


        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, because each child fragment goes into a container inside this
        // layout.
        loadFragments();

    }

    /**
     * Each load... method commits its own child transaction, and loadBanner starts the network
     * request last.
     */
    void loadFragments() {

        //Load each home fragments
        loadOutstandingArtist();
        loadCategories();
        loadLastOnes();
        loadmostLiked();
        loadMostShared();
        loadRecomended();
        loadLanguages();
        loadTopTen();
        loadBanner();

    }


    void loadOutstandingArtist() {
        OutstandingArtistFragment outstandingArtist = new OutstandingArtistFragment();
        // replace keeps one child per container if this runs again when the view is recreated.
        getChildFragmentManager().beginTransaction().replace(R.id.main_screen_fl_outstanding_artist, outstandingArtist).commit();
    }

    void loadCategories() {
        SongCategoriesListFragment categoriesFragment = new SongCategoriesListFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.main_screen_fl_song_categories, categoriesFragment).commit();
    }

    void loadLastOnes() {
        LastOnesSongListFragment lastOnesSongListFragment = new LastOnesSongListFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.main_screen_fl_last_ones, lastOnesSongListFragment).commit();
    }

    void loadmostLiked() {
        MostLikedSongListFragment mostLikedFragment = new MostLikedSongListFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.main_screen_fl_most_liked, mostLikedFragment).commit();
    }

    void loadMostShared() {
        MostSharedSongListFragment mostSharedFragment = new MostSharedSongListFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.main_screen_fl_most_shared, mostSharedFragment).commit();
    }

    void loadLanguages() {
        SongLanguagesListFragment languagesFragment = new SongLanguagesListFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.main_screen_fl_languages, languagesFragment).commit();
    }

    void loadRecomended() {
        RecomendedSongListFragment recomended = new RecomendedSongListFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.main_screen_fl_recomended, recomended).commit();
    }

    void loadTopTen() {
        TopTenSongListFragment topTen = new TopTenSongListFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.main_screen_fl_top_ten, topTen).commit();
    }

    //Hide show btn ttm at top of current form
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Example: with a button height of 200, scrolling down slides the button 200 pixels down
        // and fades it out. Scrolling up moves it to -50 and makes it fully opaque. An unchanged
        // scrollY leaves it as it is.
        if (scrollY > oldScrollY) {
            btnRequestTtm.animate().translationY(btnRequestTtm.getHeight()).alpha(0.0f).setDuration(100);
        }
        if (scrollY < oldScrollY) {
            btnRequestTtm.animate().translationY(-(btnRequestTtm.getHeight() / 4)).alpha(1.0f).setDuration(100);
        }


    }


    //Banner process click
    @OnClick(R.id.btnBanner)
    public void openBanner() {
        // The cast requires the host to be MainActivity, and banner is still null if it is tapped
        // before the response arrives.
        BannerUtils.doBanner(banner, (MainActivity) getActivity(), "inapp");
    }

    //Load banner
    private void loadBanner() {

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // The request carries the token from LoginUtils.
        Call<Banner> bannerCall = apiService.getBanner(LoginUtils.getToken());
        bannerCall.enqueue(new Callback<Banner>() {
            @Override
            public void onResponse(Call<Banner> call, Response<Banner> response) {
                System.out.println("");
                // Retrofit gives a null body for an unsuccessful response, so banner stays null
                // and the content is left untouched.
                banner = response.body();
                FragmentActivity activity = getActivity();
                // The fragment may have been detached before the response arrived
                if (activity == null) {
                    return;
                }
                // The views are changed only inside this runnable, posted to the activity's UI
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (banner != null) {
                            content.setVisibility(View.VISIBLE);
                            title.setText(banner.getTitulo());
                            description.setText(banner.getDescripcion());
                            ImageUtils.displayImageFromUrl(getContext(), banner.getLogo(), bannerLogo);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<Banner> call, Throwable t) {
                // On failure the banner and its views stay as they were.
                System.out.println("");
            }
        });
    }
}
