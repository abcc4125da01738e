/*
 * Shows one artist's page: the artist passed in the launching intent fills the collapsing header
 * and social links, and its id is posted through SongRepository, whose reply arrives in onSucces
 * and puts the returned songs into a list fragment. onSongLinksClicked opens a links dialog for a
 * song, and onSongShareClicked starts sharing it. Sharing checks for external storage and the
 * write permission, keeps the song in a field across the permission request, and passes it to
 * FileDownloader, while onTaskCompleted hands a result to FileUtils.ShareFile. A scroll listener
 * on the app bar switches the up arrow's tint between accent and white as the header collapses.
 */
package com.zenmerel.ttm.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmerel.ttm.Fragments.ArtistTasteSongListFragment;
import com.zenmerel.ttm.R;
import com.zenmerel.ttm.activities.BaseActivity;
import com.zenmerel.ttm.dialog.LinksDialogFragment;
import com.zenmerel.ttm.listeners.OnSongFragmentClickListener;
import com.zenmerel.ttm.listeners.OnTaskCompleted;
import com.zenmerel.ttm.model.Artist;
import com.zenmerel.ttm.model.ArtistTaste;
import com.zenmerel.ttm.model.FileToDownloadParameters;
import com.zenmerel.ttm.model.Song;
import com.zenmerel.ttm.repository.SongRepository;
import com.zenmerel.ttm.repository.api.OnArtistTasteResponseCallBack;
import com.zenmerel.ttm.utils.CheckForSDCard;
import com.zenmerel.ttm.utils.FileDownloader;
import com.zenmerel.ttm.utils.FileUtils;
import com.zenmerel.ttm.utils.ImageUtils;
import com.zenmerel.ttm.model.Constants;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ArtistFavoritesActivity extends BaseActivity implements OnArtistTasteResponseCallBack,
        OnSongFragmentClickListener, OnTaskCompleted, EasyPermissions.PermissionCallbacks  {

    private ArrayList<Song> songList = new ArrayList<>();
    private CompositeDisposable disposable = new CompositeDisposable();
    private Artist artist;
    /**
     * Request code for the write-storage permission request made when sharing.
     */
    private static final int WRITE_REQUEST_CODE = 300;

    @BindView(R.id.artist_main_image)
    ImageView ivArtistMainImage;
    @BindView(R.id.last_video_text)
    TextView tvLastVideoText;
    @BindView(R.id.song_fragment_container)
    FrameLayout flSongFragmentContainer;
    @BindView(R.id.artist_collapsingbar)
    CollapsingToolbarLayout artistCollapsingbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_facebook)
    ImageView ivFacebook;
    @BindView(R.id.iv_instagram)
    ImageView ivInstagram;
    @BindView(R.id.iv_twitter)
    ImageView ivTwitter;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

        /**
         * Views must be bound before setToolbar and getInfo, because both use the bound fields and
         * would hit null views if called earlier.
         */
        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_favorites);
        ButterKnife.bind(this);
        setToolbar();
        getInfo();
    }

    private void setToolbar() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        artistCollapsingbar.setExpandedTitleColor(getResources().getColor(R.color.primary_text));
        artistCollapsingbar.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
        artistCollapsingbar.setContentScrimColor(getResources().getColor(R.color.colorAccent));

        // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
        // collapses, so height plus offset is the part still visible. The icon turns white once
        // that part is below twice the minimum height: with height 600 and minimum 112, offset
        // -400 leaves 200, under 224, so white, while offset -300 leaves 300, so accent.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (artistCollapsingbar.getHeight() + verticalOffset < 2 * ViewCompat.getMinimumHeight(artistCollapsingbar)) {
                    toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                } else {
                    toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
                }
            }
        });

    }

    /**
     * Without an ARTIST extra, or with a null parcel, nothing is shown or loaded and artist stays
     * null, which onViewClicked checks.
     */
    private void getInfo() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(Constants.ARTIST)) {
            artist = bundle.getParcelable(Constants.ARTIST);
            if (artist!=null) {
                if (artist.getAvatarPath() != null) {
                    ImageUtils.displayImageFromUrl(this, artist.getAvatarPath(), ivArtistMainImage);
                }

                if (artist.getName() != null) {
                    artistCollapsingbar.setTitle(artist.getName());
                }

                // With no video link the caption is removed and the expanded title's bottom margin
                // becomes 8dp converted to pixels for the screen, for example 16px at density 2.0.
                if (artist.getYoutube() != null) {
                    tvLastVideoText.setText(getString(R.string.lastVideo));
                    tvLastVideoText.setVisibility(View.VISIBLE);
                } else {
                    tvLastVideoText.setVisibility(View.GONE);
                    artistCollapsingbar.setExpandedTitleMarginBottom((int) TypedValue.
                            applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
                }

                // Missing links use INVISIBLE rather than GONE, so the hidden icons keep their
                // space and the remaining icons do not shift.
                if (artist.getFacebook() == null) {ivFacebook.setVisibility(View.INVISIBLE);}

                if (artist.getTwitter() == null) {ivTwitter.setVisibility(View.INVISIBLE);}

                if (artist.getInstagram() == null) {ivInstagram.setVisibility(View.INVISIBLE);}

                // Runs last, after the header is filled, and only for a non-null artist.
                loadData(artist.getId());

            }
        }
    }

    private void loadData(String artistId) {

        // This activity is passed as the OnArtistTasteResponseCallBack, so the reply lands in
        // onSucces or onError below.
        SongRepository.postArtistTaste(artistId, this);
    }

    /**
     * Each call replaces whatever fragment is in song_fragment_container with a new list built
     * from songList, so a second response does not stack lists.
     */
    void loadSongs (ArrayList<Song> songList){

        ArtistTasteSongListFragment artistTasteSongListFragment = ArtistTasteSongListFragment.newInstance(songList);
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.song_fragment_container, artistTasteSongListFragment).
                commit();
    }

    /**
     * Empty, so a failed request leaves the header shown and the song container as it was.
     */
    @Override
    public void onError(String errorMessage) {

    }

    /**
     * A null response or null audio list skips loading, while an empty list still builds an empty
     * fragment.
     */
    @Override
    public void onSucces(ArtistTaste response) {
        if (response != null && response.getAudios() != null) {
            loadSongs(response.getAudios());
        }
    }


    @OnClick({R.id.last_video_text, R.id.iv_facebook, R.id.iv_instagram, R.id.iv_twitter})
    public void onViewClicked(View view) {
        // Opened without an artist, the screen has no link to open.
        if (artist == null) return;
        // Each case opens its link with ACTION_VIEW only when that link is non-null, so a tap on a
        // missing link does nothing.
        switch (view.getId()) {
            case R.id.last_video_text:
                if (artist.getYoutube() != null) {
                    String uri = artist.getYoutube();
                    startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse(uri)));
                }
                break;
            case R.id.iv_facebook:
                if (artist.getFacebook() != null) {
                    String uri = artist.getFacebook();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                }
                break;
            case R.id.iv_instagram:
                if (artist.getInstagram() != null) {
                    String uri = artist.getInstagram();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                }
                break;
            case R.id.iv_twitter:
                if (artist.getTwitter() != null) {
                    String uri = artist.getTwitter();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                }
                break;
        }
    }

    @Override
    public void onSongLinksClicked(Song song) {
        // A new dialog is built from the tapped song on each click.
        LinksDialogFragment linksDialogFragment = LinksDialogFragment.newInstance(song);
        linksDialogFragment.show(getSupportFragmentManager(), "linksDialogFragment");
    }

    /**
     * Holds the song from the last share click so that onPermissionsGranted, which receives no
     * song, can download it after the permission dialog.
     */
    private Song song;

    @Override
    public void onSongShareClicked(Song song) {
        // Stored before the checks so the song is still at hand if the permission request has to
        // go through the dialog first.
        this.song=song;
        // Without external storage nothing is downloaded, and a long toast reports it.
        if (CheckForSDCard.isSDCardPresent()) {
            if (!EasyPermissions.hasPermissions(ArtistFavoritesActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // EasyPermissions shows the rationale text and reports the answer through
                // onPermissionsGranted or onPermissionsDenied.
                EasyPermissions.requestPermissions(ArtistFavoritesActivity.this, getString(R.string.permissions_write_file),
                        WRITE_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            } else if (song != null) {
                downloadFile(FileUtils.generateFileParametersToDownloadMp4(song));
            }
        }
        else
        {
            Toast.makeText(getApplicationContext(), R.string.error_sd_not_present, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hands this activity to a new FileDownloader and executes it with the given parameters.
     */
    public void downloadFile(FileToDownloadParameters fileToDownloadParameters) {
        new FileDownloader(this).execute(fileToDownloadParameters);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the toolbar the up press was handled; up navigation behaves the
        // same as back.
        onBackPressed();
        return true;
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Uses the song saved in onSongShareClicked; requestCode and perms are not checked, and
        // this screen asks for only one permission.
        downloadFile(FileUtils.generateFileParametersToDownloadMp4(song));
    }

    /**
     * A denial does nothing, so the share is dropped silently.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onTaskCompleted(String result) {

        // Passes the completed task's result string to FileUtils.ShareFile, with this activity as
        // the second argument.
        FileUtils.ShareFile(result, ArtistFavoritesActivity.this);
    }
}
