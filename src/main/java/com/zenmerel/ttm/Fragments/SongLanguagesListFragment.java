/*
 * Shows a horizontal list of song language categories that is fetched over the network each time
 * the view is created. onCreateView binds the views and sets up the layout manager, and
 * loadCategories then sends a Retrofit request with the login token and the device language. The
 * adapter is created and attached only when the response arrives, so the list stays empty until
 * then. The navigation action is hidden, so this strip has no view-all entry.
 */
package com.zenmerel.ttm.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.TTMApp;
import com.zenmerel.ttm.adapters.LanguagesAdapter;
import com.zenmerel.ttm.model.CategoryLanguages;
import com.zenmerel.ttm.model.SongCategory;
import com.zenmerel.ttm.repository.api.ApiClient;
import com.zenmerel.ttm.repository.api.ApiService;
import com.zenmerel.ttm.utils.LoginUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SongLanguagesListFragment extends Fragment {

    /**
     * Null until the first successful callback, and replaced with a new adapter on every response.
     */
    private LanguagesAdapter categoriasAdapter;

    @BindView(R.id.song_list_tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.song_list_tv_navigation_action)
    TextView tvNavigationAction;
    @BindView(R.id.song_list_rv)
    RecyclerView rvCategories;

    public static SongLanguagesListFragment newInstance(ArrayList<SongCategory> categories) {
        SongLanguagesListFragment fragment = new SongLanguagesListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_song_list, container, false);
        ButterKnife.bind(this, rootView);

        initSharesAdapter();
        // Runs on every view creation because no fetched data is kept, so each recreation of the
        // view issues a new request.
        loadCategories();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.setCurrentScreen(getActivity(),"SongLanguagesListFragment",null);

        return rootView;
    }

    /**
     * Sets only the layout manager and animator. The adapter is attached later in the response
     * callback of loadCategories.
     */
    private void initSharesAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvCategories.setLayoutManager(mLayoutManager);
        rvCategories.setItemAnimator(new DefaultItemAnimator());

    }

    private void loadCategories() {

        tvNavigationAction.setText(R.string.category_view_all);
        tvNavigationAction.setVisibility(View.GONE);

        tvGroupName.setText(getResources().getString(R.string.category_languages));
        // Takes the first two characters of the app locale in lower case, so a locale string
        // "es_ES" is sent as "es".
        String language = TTMApp.getAppContext().getResources().getConfiguration().locale.toString().substring(0,2).toLowerCase();
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<ArrayList<CategoryLanguages>> call = apiService.getLanguagesCategories(LoginUtils.getToken(),language);
        call.enqueue(new Callback<ArrayList<CategoryLanguages>>() {
            @Override
            public void onResponse(Call<ArrayList<CategoryLanguages>> call, final Response<ArrayList<CategoryLanguages>> response) {

                // A null activity means the fragment has been detached before the reply came, and
                // then the response is dropped without touching the views.
                if (getActivity() != null) {
                    // Posts adapter creation to the main thread, where RecyclerView must be
                    // updated.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            categoriasAdapter = new LanguagesAdapter(response.body(), getActivity());
                            rvCategories.setAdapter(categoriasAdapter);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CategoryLanguages>> call, Throwable t) {
                System.out.println("");
            }
        });


    }
}
