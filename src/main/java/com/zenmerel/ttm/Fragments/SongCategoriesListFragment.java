/*
 * Shows a horizontal strip of song categories and forwards taps to the hosting activity, which
 * must implement CategoryClickedListener. The list comes from saved state or the newInstance
 * arguments in onCreate. If that list is empty, onCreateView starts a repository load whose result
 * reaches onSucces. The same list object is handed to the adapter, so onSucces refills it in
 * place. Listener calls lose their target after onDetach, and the pending load subscription lasts
 * until onDestroy.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.adapters.CategoriasAdapter;
import com.zenmerel.ttm.holders.CategoriasHolder;
import com.zenmerel.ttm.model.SongCategory;
import com.zenmerel.ttm.repository.SongRepository;
import com.zenmerel.ttm.repository.api.OnCategoryResponseCallBack;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observables.ConnectableObservable;

import java.util.ArrayList;
import java.util.List;

public class SongCategoriesListFragment extends Fragment
        implements CategoriasHolder.CategorySelectedListener, OnCategoryResponseCallBack {

    private final static String TAG = SongCategoriesListFragment.class.getSimpleName();

    /**
     * Shared with categoriasAdapter. It may be replaced only before initSharesAdapter runs, and
     * after that it is changed only in place.
     */
    private List<SongCategory> categories = new ArrayList<>();
    private CategoriasAdapter categoriasAdapter;

    @BindView(R.id.song_list_tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.song_list_tv_navigation_action)
    TextView tvNavigationAction;
    @BindView(R.id.song_list_rv)
    RecyclerView rvCategories;

    private Unbinder unbinder;
    /**
     * Set from the host context in onAttach and cleared in onDetach. Both click paths call it
     * without a null check, so they rely on the fragment being attached.
     */
    public CategoryClickedListener categoryClickedListener = null;
    /**
     * Collects the subscription made by loadCategories so onDestroy can cancel a request that is
     * still running.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    public interface CategoryClickedListener {

        void onCategoryClicked(SongCategory category);
        void onCategoryViewAll();
    }

    /**
     * Stores the given list under "data", which is the same key that onSaveInstanceState writes
     * and restoreState reads.
     */
    public static SongCategoriesListFragment newInstance(ArrayList<SongCategory> categories) {
        SongCategoriesListFragment fragment = new SongCategoriesListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", categories);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so a restored list, or else the one newInstance was given, is in
        // place before the adapter wraps it and before the emptiness check.
        restoreState(savedInstanceState != null ? savedInstanceState : getArguments());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_song_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initSharesAdapter();
        // A list restored from state or passed in arguments skips the network load. Only an empty
        // list triggers a fetch.
        if (categories.size() == 0) {
            loadCategories();
        }
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.setCurrentScreen(getActivity(),"SongCategoriesListFragment",null);

        return rootView;
    }

    private void initSharesAdapter() {

        categoriasAdapter = new CategoriasAdapter(categories, getContext(), this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        rvCategories.setLayoutManager(mLayoutManager);
        rvCategories.setItemAnimator(new DefaultItemAnimator());
        rvCategories.setAdapter(categoriasAdapter);
    }


    /**
     * Sets the header texts to the "top" title and the view-all action. The header is relabelled
     * only when a fetch actually starts.
     */
    private void loadCategories() {

            tvNavigationAction.setText(R.string.category_view_all);
            tvGroupName.setText(R.string.category_top);


        // A connectable observable emits nothing until connect, so whatever
        // SongRepository.loadCategories attaches is in place before the source starts.
        ConnectableObservable<ArrayList<SongCategory>> topCategories = SongRepository.getSongCategories().publish();
        this.disposable.add(SongRepository.loadCategories( topCategories, this));
        topCategories.connect();

    }

    /**
     * Reached through the click listener that the view binding installs on the navigation label.
     */
    @OnClick(R.id.song_list_tv_navigation_action)
    public void viewAllClicked() {
        categoryClickedListener.onCategoryViewAll();
    }

    /**
     * Fails fast with ClassCastException when the host does not implement CategoryClickedListener,
     * so later clicks always have a typed listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            categoryClickedListener = (CategoryClickedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement songLinksClickListener");
        }
    }

    @Override
    public void onCategoryItemClickListener(SongCategory category) {
       categoryClickedListener.onCategoryClicked(category);
    }

    @Override
    public void onError(String error) {

    }

    /**
     * Clears and refills the list the adapter was built with instead of reassigning the field,
     * then notifies the adapter. A null body leaves the current items on screen.
     */
    @Override
    public void onSucces(ArrayList<SongCategory> body) {

        if (body != null) {
            categories.clear();
            categories.addAll(body);
            categoriasAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDetach() {
        categoryClickedListener = null;
        super.onDetach();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", (ArrayList<SongCategory>) categories);
        onSaveInstanceState(bundle);
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing in onDestroy rather than onDestroyView lets a load started with one view keep
        // running while the fragment itself survives.
        this.disposable.dispose();
    }

    /**
     * Accepts either saved state or the arguments bundle, since both store the list under "data".
     * A null bundle keeps the current list.
     */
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
}
