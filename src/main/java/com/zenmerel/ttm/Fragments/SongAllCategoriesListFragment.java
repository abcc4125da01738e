/*
 * Shows all song categories in a two-column grid and passes a tapped category, or the back action,
 * to the hosting activity. The list comes from saved state or from the arguments newInstance
 * filled; only when it is empty is it fetched through SongRepository, whose onSucces callback
 * fills it and redraws the grid. The host must implement CategoryClickedListener, which onAttach
 * casts it to.
 */
package com.zenmerel.ttm.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.adapters.CategoriasAllAdapter;
import com.zenmerel.ttm.holders.CategoriasHolder;
import com.zenmerel.ttm.model.SongCategory;
import com.zenmerel.ttm.repository.SongRepository;
import com.zenmerel.ttm.repository.api.OnCategoryResponseCallBack;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observables.ConnectableObservable;

import java.util.ArrayList;
import java.util.List;

public class SongAllCategoriesListFragment extends Fragment implements CategoriasHolder.CategorySelectedListener, OnCategoryResponseCallBack {

    private static final String TAG = SongAllCategoriesListFragment.class.getSimpleName();
    @BindView(R.id.song_list_rv)
    RecyclerView rvCategories;

    @BindView(R.id.song_list_tv_group_name)
    TextView tvGroupName;

    @BindView(R.id.song_list_tv_navigation_action)
    TextView tvNavigationAction;

    /**
     * Replaced in restoreState by a saved or passed list; the adapter is built on whichever list
     * is here at onCreateView, so onSucces fills it in place rather than assigning a new one.
     */
    private List<SongCategory> categories = new ArrayList<>();


    private CategoriasAllAdapter categoriasAllAdapter;
    public CategoryClickedListener categoryClickedListener = null;
    private Unbinder unbinder;
    private CompositeDisposable disposable = new CompositeDisposable();

    public SongAllCategoriesListFragment() {
    }

    /**
     * The list goes under the "data" key, the same key that restoreState and onSaveInstanceState
     * use.
     */
    public static SongAllCategoriesListFragment newInstance(ArrayList<SongCategory> data) {
        SongAllCategoriesListFragment myFragment = new SongAllCategoriesListFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList("data", data);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the category list comes from saved state, else from the one newInstance
        // was given, so no request is made when it is non-empty.
        restoreState(savedInstanceState != null ? savedInstanceState : getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_song_list, container, false);

        unbinder = ButterKnife.bind(this, view);

        // The shared layout's title shows the category heading, and its navigation text acts as
        // back.
        tvNavigationAction.setText(R.string.song_list_back);
        tvGroupName.setText(R.string.category);
        initSharesAdapter();
        // Fetched only when neither saved state nor the arguments gave any category.
        if (categories.size() == 0)
            loadCategories();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "SongAllCategoriesListFragment", null);
        return view;
    }

    private void initSharesAdapter() {
        categoriasAllAdapter = new CategoriasAllAdapter(categories, getContext(), SongAllCategoriesListFragment.this);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        rvCategories.setLayoutManager(layoutManager);
        rvCategories.setItemAnimator(new DefaultItemAnimator());
        rvCategories.setAdapter(categoriasAllAdapter);
    }

    private void loadCategories() {
        // publish() holds the request back until connect(), after the returned Disposable is kept
        // in the disposable.
        ConnectableObservable<ArrayList<SongCategory>> observableLoadCategories = SongRepository.getSongAllCategories().publish();
        disposable.add(SongRepository.loadCategories(observableLoadCategories, this));
        observableLoadCategories.connect();
    }

    /**
     * Bound to the navigation text, which this fragment labels as back; asks the host to go back.
     */
    @OnClick(R.id.song_list_tv_navigation_action)
    public void viewAllClicked() {
        categoryClickedListener.onCategoryViewAllBack();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Throws if the host does not implement CategoryClickedListener.
            categoryClickedListener = (CategoryClickedListener) context;
        } catch (ClassCastException c) {
            throw new ClassCastException(context.toString() + " must implement Listener");
        }
    }

    @Override
    public void onCategoryItemClickListener(SongCategory category) {
        categoryClickedListener.onCategoryClicked(category);
    }


    @Override
    public void onDetach() {
        categoryClickedListener = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bundle outState = new Bundle();
        outState.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) categories);
        onSaveInstanceState(outState);
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends a category request that is still pending.
        disposable.dispose();
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            categories = savedInstanceState.getParcelableArrayList("data");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) categories);
    }

    /**
     * Implemented by the hosting activity; onCategoryViewAll is not called from this fragment.
     */
    public interface CategoryClickedListener {
        void onCategoryViewAllBack();
        void onCategoryClicked(SongCategory category);
        void onCategoryViewAll();
    }

    @Override
    public void onError(String ex) {
    }

    @Override
    public void onSucces(ArrayList<SongCategory> categories) {
        if (categories != null) {
            this.categories.clear();
            this.categories.addAll(categories);
            categoriasAllAdapter.notifyDataSetChanged();
        }
    }
}
