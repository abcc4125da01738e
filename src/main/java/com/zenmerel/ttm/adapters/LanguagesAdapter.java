/*
 * Lists CategoryLanguages entries as rows with an uppercased abbreviation and a name. The adapter
 * is also the click listener of every holder. A tap puts the chosen language in a Bundle and opens
 * a new SongListFragment through the hosting MainActivity. The activity passed in must be a
 * MainActivity, or the cast in onClick throws ClassCastException.
 */
package com.zenmerel.ttm.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmerel.ttm.Fragments.SongListFragment;
import com.zenmerel.ttm.R;
import com.zenmerel.ttm.holders.AbsHolder;
import com.zenmerel.ttm.holders.LanguagesHolder;
import com.zenmerel.ttm.model.CategoryLanguages;
import com.zenmerel.ttm.ui.MainActivity;
import com.zenmerel.ttm.model.Constants;

import java.util.ArrayList;

public class LanguagesAdapter extends RecyclerView.Adapter<LanguagesHolder> implements AbsHolder.ClickListener {


    private ArrayList<CategoryLanguages> categoriasList;
    private Activity activity;

    public LanguagesAdapter(ArrayList<CategoryLanguages> categoriasList, Activity activity) {
        this.categoriasList = categoriasList;
        this.activity = activity;
        // A null list becomes an empty list, so getItemCount and onClick never need a null check.
        if (this.categoriasList == null) {
            this.categoriasList = new ArrayList<>();
        }
    }

    @Override
    public LanguagesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_languajes, parent, false);
        return new LanguagesHolder(v);
    }

    @Override
    public void onBindViewHolder(LanguagesHolder holder, int position) {
        // Every holder reports clicks back to this adapter with its position, and onClick uses
        // that position.
        holder.setClickListener(this);
        CategoryLanguages categoryLanguages = categoriasList.get(position);

        // getAbreviatura must not be null. toUpperCase() uses the default locale, so for example
        // es is shown as ES.
        holder.label.setText(categoryLanguages.getAbreviatura().toUpperCase());
        holder.categoryName.setText(categoryLanguages.getNombre());
    }

    @Override
    public int getItemCount() {
        return categoriasList.size();
    }

    @Override
    public void onClick(View view, int position) {


        Bundle inputBundle = new Bundle();
        // putSerializable needs the value to be Serializable, so CategoryLanguages must stay
        // Serializable for this call to compile.
        inputBundle.putSerializable(Constants.SONG_CATEGORY_LANGUAGE, categoriasList.get(position));

        // The new fragment reads the language from this bundle; the fragment swap is given the tag
        // SONGLIST.
        SongListFragment songListFragment = SongListFragment.newInstance(inputBundle);
        ((MainActivity) activity).replaceFragment(songListFragment, true, true, "SONGLIST");
    }
}
