/*
 * Shows a dialog about one song: its title, author, round image, and a vertical list of links that
 * open through an ACTION_VIEW intent. newInstance stores the song as a Parcelable argument. Once
 * the view exists, ButterKnife binds the fields and getData reads the argument back and passes it
 * to setData. Each field is filled only when its value is non-null, and the link list is built
 * only when the song has links.
 */
package com.zenmerel.ttm.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmerel.ttm.R;
import com.zenmerel.ttm.adapters.SongLinksAdapter;
import com.zenmerel.ttm.holders.SongLinksHolder;
import com.zenmerel.ttm.model.Song;
import com.zenmerel.ttm.model.SongLink;
import com.zenmerel.ttm.utils.ImageUtils;

import java.util.ArrayList;

public class LinksDialogFragment extends DialogFragment implements SongLinksHolder.PlatformLinkClickListener {

    /**
     * Argument key shared by newInstance, which writes it, and getData, which reads it.
     */
    static final String SONG = "song";

    @BindView(R.id.links_dialog_iv_close)
    ImageView ivLinkClose;
    @BindView(R.id.links_dialog_tv_title)
    TextView tvLinkTitle;
    @BindView(R.id.links_dialog_tv_subtitle)
    TextView tvLinkSubtitle;
    @BindView(R.id.links_dialog_iv_photo)
    ImageView ivLinkPhoto;
    @BindView(R.id.links_dialog_rv)
    RecyclerView links_dialog_rv;
    private SongLinksAdapter songLinksAdapter;


    public static LinksDialogFragment newInstance(Song song) {
        LinksDialogFragment f = new LinksDialogFragment();

        Bundle args = new Bundle();
        // Fragment arguments survive recreation of the fragment, which constructor parameters
        // would not.
        args.putParcelable(SONG, song);
        f.setArguments(args);

        return f;
    }


    public LinksDialogFragment() {
        // Empty constructor required for DialogFragment
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_song_links, container);
        // A window feature must be requested before the dialog's content is set, so it is
        // requested here in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before getData, because setData writes into the bound views.
        ButterKnife.bind(this, view);


        getData();
    }


    public void getData() {
        Song song = null;
        if (getArguments() != null) {
            song = getArguments().getParcelable(SONG);
        }
        // A missing argument gives null, which setData treats as nothing to show.
        setData(song);
    }

    public void setData(Song song) {
        // Fields whose values are null keep whatever the layout defines.
        if (song != null) {

            if (song.getTitulo() != null) {
                tvLinkTitle.setText(song.getTitulo());
            }
            if (song.getAutor() != null) {
                tvLinkSubtitle.setText(song.getAutor());
            }
            if (song.getImagePath() != null) {
                ImageUtils.displayRoundImageFromUrl(getContext(), song.getImagePath(), ivLinkPhoto);
            }
            if (song.getSongLinks() != null) {
                initSongLinskPlatformAdapter(song.getSongLinks());
            }


        }
    }

    private void initSongLinskPlatformAdapter(ArrayList<SongLink> songLinks) {
        // This fragment is passed in as the click listener for every link row.
        songLinksAdapter = new SongLinksAdapter(songLinks, this);
        RecyclerView.LayoutManager iconsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        links_dialog_rv.setLayoutManager(iconsLayoutManager);
        links_dialog_rv.setItemAnimator(new DefaultItemAnimator());
        links_dialog_rv.setAdapter(songLinksAdapter);
    }


    @OnClick(R.id.links_dialog_iv_close)
    public void onCloseClicked() {
        dismiss();
    }



    @Override
    public void onPlatformLinkClickListener(SongLink songLink) {
        // The link's URL string is parsed and opened by whatever app handles ACTION_VIEW for it,
        // so the fragment must be attached for getActivity to work.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(songLink.getLinkUrl()));
        getActivity().startActivity(browserIntent);

    }

}
