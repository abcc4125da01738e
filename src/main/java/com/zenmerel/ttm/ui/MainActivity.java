/*
 * Main screen and host of main_container. On first creation it shows HomeFragment, then asks the
 * server for an interstitial banner and whether an update is required, and shows a dialog for
 * each. Fragments call back through the listener interfaces. Most handlers push a new fragment
 * onto the back stack with replaceFragment, while onGoHomeClicked pops it all. Sharing a song
 * checks storage, asks for write permission through EasyPermissions, downloads with
 * FileDownloader, and shares in onTaskCompleted. The song field carries the choice across the
 * permission prompt.
 */
package com.zenmerel.ttm.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenmerel.ttm.Fragments.HomeFragment;
import com.zenmerel.ttm.Fragments.SearchedCategoriesWithSongListFragment;
import com.zenmerel.ttm.Fragments.SongAllCategoriesListFragment;
import com.zenmerel.ttm.Fragments.SongCategoriesListFragment;
import com.zenmerel.ttm.Fragments.SongListFragment;
import com.zenmerel.ttm.R;
import com.zenmerel.ttm.activities.BaseActivity;
import com.zenmerel.ttm.device_register.DeviceRegister;
import com.zenmerel.ttm.dialog.DialogSpam;
import com.zenmerel.ttm.dialog.LinksDialogFragment;
import com.zenmerel.ttm.dialog.UpdateAlertDialog;
import com.zenmerel.ttm.listeners.OnBackNavigationListener;
import com.zenmerel.ttm.listeners.OnGoHomeClickListener;
import com.zenmerel.ttm.listeners.OnLoadMoreSongsClickListener;
import com.zenmerel.ttm.listeners.OnSongFragmentClickListener;
import com.zenmerel.ttm.listeners.OnSongViewAllListener;
import com.zenmerel.ttm.listeners.OnTaskCompleted;
import com.zenmerel.ttm.model.Banner;
import com.zenmerel.ttm.model.Constants;
import com.zenmerel.ttm.model.DTO.DTOUpdate;
import com.zenmerel.ttm.model.FileToDownloadParameters;
import com.zenmerel.ttm.model.Song;
import com.zenmerel.ttm.model.SongCategory;
import com.zenmerel.ttm.repository.api.ApiClient;
import com.zenmerel.ttm.repository.api.ApiService;
import com.zenmerel.ttm.utils.CheckForSDCard;
import com.zenmerel.ttm.utils.FileDownloader;
import com.zenmerel.ttm.utils.FileUtils;
import com.zenmerel.ttm.utils.LoginUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the home screen and the lists opened from it in main_container, and is the listener its
 * fragments cast their host to. Song sharing works as in ArtistFavoritesActivity.
 */
public class MainActivity extends BaseActivity implements OnSongFragmentClickListener, OnSongViewAllListener,
        OnBackNavigationListener, OnGoHomeClickListener, OnLoadMoreSongsClickListener,
        SongCategoriesListFragment.CategoryClickedListener, SongAllCategoriesListFragment.CategoryClickedListener,
        OnTaskCompleted, EasyPermissions.PermissionCallbacks, DeviceRegister.MustUpdateCallback {

    /**
     * Passed to EasyPermissions; onPermissionsGranted does not check it.
     */
    private static final int WRITE_REQUEST_CODE = 300;

    /**
     * Remembered so the download can start in onPermissionsGranted after the permission prompt.
     */
    private Song song;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // On recreation the fragment manager restores its fragments, so adding home again would
        // stack a second copy.
        if (savedInstanceState == null) {
            // Home is kept off the back stack, so popping every entry, as onGoHomeClicked does,
            // lands back on it.
            replaceFragment(new HomeFragment(), false, true, "HOME");
        }

        // Runs on every creation, rotation included; the server decides from the token which
        // banner, if any, comes back.
        loadBannerInter();

        DeviceRegister deviceRegister = new DeviceRegister(this);
        deviceRegister.setMustUpdateCallback(this);
        // The callback is set first, because mustUpdate reports through getMusstUpdate.
        DeviceRegister.mustUpdate(this);
    }

    /**
     * Shows the interstitial banner the user has not seen yet, if the server has one.
     */
    private void loadBannerInter() {
        // The token is the one DispatchActivity saved before opening this activity.
        ApiClient.getClient().create(ApiService.class).getBannerInterOpen(LoginUtils.getToken()).enqueue(new Callback<Banner>() {
            @Override
            public void onResponse(Call<Banner> call, Response<Banner> response) {
                // Retrofit gives a null body for a non-2xx answer, so errors, like failures, show
                // nothing.
                Banner banner = response.body();
                // The answer can arrive after the activity has started closing, and a dialog shown
                // for a closing activity can fail.
                if (banner != null && !isFinishing()) {
                    new DialogSpam(MainActivity.this, banner).show();
                }
            }

            @Override
            public void onFailure(Call<Banner> call, Throwable t) {
            }
        });
    }

    @Override
    public void getMusstUpdate(DTOUpdate update) {
        // A null update, or one that is not required, shows nothing.
        if (update != null && update.isNeedToUpdate() && !isFinishing()) {
            new UpdateAlertDialog(this, update).show();
        }
    }

    /**
     * Shows fragment in main_container, replacing or adding over the current one; with
     * addToBackStack back returns to the previous screen.
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack, boolean replace, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace removes what the container shows; add leaves it underneath the new fragment.
        if (replace) {
            transaction.replace(R.id.main_container, fragment, tag);
        } else {
            transaction.add(R.id.main_container, fragment, tag);
        }
        if (addToBackStack) {
            // The same tag also names the back stack entry.
            transaction.addToBackStack(tag);
        }
        // commit only schedules the change, so the new fragment appears on a later main-thread
        // pass.
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The search field closes before the results screen is pushed.
                searchItem.collapseActionView();
                // Each submit pushes a new SEARCH entry, so back walks through earlier searches.
                replaceFragment(SearchedCategoriesWithSongListFragment.newInstance(query), true, true, "SEARCH");
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the SearchView; a search runs only on submit.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Fragment listeners **/

    @Override
    public void onSongLinksClicked(Song song) {
        LinksDialogFragment linksDialogFragment = LinksDialogFragment.newInstance(song);
        linksDialogFragment.show(getSupportFragmentManager(), "linksDialogFragment");
    }

    @Override
    public void onSongShareClicked(Song song) {
        // Saved before the checks so onPermissionsGranted can download it after the prompt.
        this.song = song;
        // Without external storage the user gets a toast and no download starts.
        if (CheckForSDCard.isSDCardPresent()) {
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                EasyPermissions.requestPermissions(this, getString(R.string.permissions_write_file),
                        WRITE_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else if (song != null) {
                downloadFile(FileUtils.generateFileParametersToDownloadMp4(song));
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.error_sd_not_present, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The downloader reports back through onTaskCompleted, which shares the downloaded file.
     */
    public void downloadFile(FileToDownloadParameters fileToDownloadParameters) {
        // The activity is handed in as the OnTaskCompleted listener, which is how the result
        // reaches onTaskCompleted.
        new FileDownloader(this).execute(fileToDownloadParameters);
    }

    @Override
    public void onTaskCompleted(String result) {
        // The downloader's result string goes unchanged to FileUtils.ShareFile.
        FileUtils.ShareFile(result, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Downloads the song kept in the field by onSongShareClicked.
        downloadFile(FileUtils.generateFileParametersToDownloadMp4(song));
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onSongViewAllClicked(int sectionId) {
        Bundle bundle = new Bundle();
        // SongListFragment gets either a SECTION_ID or a SONG_CATEGORY in its bundle, depending on
        // where the user tapped.
        bundle.putInt(Constants.SECTION_ID, sectionId);
        replaceFragment(SongListFragment.newInstance(bundle), true, true, "SONGLIST");
    }

    @Override
    public void onCategoryClicked(SongCategory category) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(Constants.SONG_CATEGORY, category);
        replaceFragment(SongListFragment.newInstance(bundle), true, true, "SONGLIST");
    }

    @Override
    public void onLoadMoreSongsClicked(SongCategory songCategory) {
        // Loading more opens the same list as tapping the category.
        onCategoryClicked(songCategory);
    }

    @Override
    public void onCategoryViewAll() {
        replaceFragment(new SongAllCategoriesListFragment(), true, true, "CATEGORIES");
    }

    @Override
    public void onCategoryViewAllBack() {
        // Pops the top back stack entry, or leaves the activity when the stack is empty.
        onBackPressed();
    }

    @Override
    public void onGoBackClicked() {
        onBackPressed();
    }

    @Override
    public void onGoHomeClicked() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, leaving the home fragment
        // that was added off the stack.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
