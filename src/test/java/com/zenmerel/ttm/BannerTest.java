/*
 * Robolectric tests for banners. The home banner opens its artist, and BannerUtils.doBanner is run
 * for each destino kind. The interstitial DialogSpam opens or closes, and the next start shows the
 * next unseen banner. Click reports are sent over HTTP, so clicks waits until the app's OkHttp
 * dispatcher has no running or queued calls. It then reads the count kept by TestApp.server() for
 * a banner id and kind.
 */
package com.zenmerel.ttm;

import static com.zenmerel.ttm.TestApp.loaded;
import static com.zenmerel.ttm.TestApp.nextStarted;
import static com.zenmerel.ttm.TestApp.tap;
import static com.zenmerel.ttm.TestApp.text;
import static com.zenmerel.ttm.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenmerel.ttm.Fragments.HomeFragment;
import com.zenmerel.ttm.Fragments.SongListFragment;
import com.zenmerel.ttm.dialog.DialogSpam;
import com.zenmerel.ttm.model.Artist;
import com.zenmerel.ttm.model.Banner;
import com.zenmerel.ttm.repository.api.ApiClient;
import com.zenmerel.ttm.repository.api.ApiService;
import com.zenmerel.ttm.ui.ArtistFavoritesActivity;
import com.zenmerel.ttm.ui.MainActivity;
import com.zenmerel.ttm.utils.BannerUtils;
import com.zenmerel.ttm.utils.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import okhttp3.OkHttpClient;

/** The home banner and the interstitial banner dialog: each opens its target and reports the click. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void homeBannerOpensItsArtistAndReportsTheClick() {
        MainActivity main = TestApp.start();
        View banner = main.findViewById(R.id.content);
        // The banner view stays hidden until the server's banner arrives.
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("Los Faroles Azules", text(banner, R.id.txtTitle));
        // The count is read before the tap; the home banner reports as "inapp" and the
        // interstitial as "intersticial".
        int clicks = clicks(1, "inapp");
        tap(banner);

        Intent open = nextStarted(main);
        // The banner's artist arrives as the Parcelable extra "artist".
        assertEquals("Los Faroles Azules", open.<Artist>getParcelableExtra("artist").getName());
        ArtistFavoritesActivity artist = Robolectric.buildActivity(ArtistFavoritesActivity.class, open).setup().get();
        assertEquals("Los Faroles Azules", ((CollapsingToolbarLayout) artist.findViewById(R.id.artist_collapsingbar)).getTitle());
        // The server lists three songs for this artist.
        assertEquals(3, loaded(artist.findViewById(R.id.song_fragment_container)).getAdapter().getItemCount());
        // One tap must add exactly one report.
        assertEquals(clicks + 1, clicks(1, "inapp"));
    }

    @Test
    public void eachKindOfBannerOpensItsTarget() throws IOException {
        MainActivity main = TestApp.start();
        ApiService api = ApiClient.getClient().create(ApiService.class);
        String token = LoginUtils.getToken();

        // Banners 2 and 4 come from the server, and each must open a song list with the name and
        // first song checked next.
        BannerUtils.doBanner(api.getBannerInter(token, "2").execute().body(), main, "inapp");
        assertListShows(main, "Fiesta", "\"Bailemos hasta que salga el sol\"");
        BannerUtils.doBanner(api.getBannerInter(token, "4").execute().body(), main, "inapp");
        assertListShows(main, "Inglés", "\"I keep your letters in a box\"");

        // A url banner must start an ACTION_VIEW intent with its url.
        BannerUtils.doBanner(banner("url", "https://songs.example/novedades"), main, "inapp");
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://songs.example/novedades", view.getDataString());

        // The baseline is taken after the url banner, because banner() gives every built banner id
        // 3 and that report would otherwise be counted.
        int clicks = clicks(3, "inapp");
        BannerUtils.doBanner(banner("noaction", null), main, "inapp");
        assertNull(ShadowToast.getTextOfLatestToast());
        // Truncated artist JSON must show the error toast, open nothing and not be reported.
        BannerUtils.doBanner(banner("artista", "{\"name\":"), main, "inapp");
        assertEquals(main.getString(R.string.showError), ShadowToast.getTextOfLatestToast());
        main.getSupportFragmentManager().executePendingTransactions();
        // The container still shows the list opened before, so the failed banner changed nothing.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof SongListFragment);
        assertNull(shadowOf(main).getNextStartedActivity());
        // The no-action banner is reported; the unreadable one is not.
        assertEquals(clicks + 1, clicks(3, "inapp"));
    }

    @Test
    public void interstitialShowsOnceOpensOrClosesAndNextStartShowsTheNextUnseen() {
        MainActivity main = TestApp.start();
        DialogSpam first = spam(null);
        // The private banner field is read by reflection; the first unseen interstitial has id 2.
        assertEquals(2, (int) ReflectionHelpers.<Banner>getField(first, "banner").getId());
        int clicks = clicks(2, "intersticial");
        // Tapping the background must close the dialog, open the banner's list and report one
        // click.
        tap(first.findViewById(R.id.background));
        assertFalse(first.isShowing());
        assertListShows(main, "Fiesta", "\"Bailemos hasta que salga el sol\"");
        assertEquals(clicks + 1, clicks(2, "intersticial"));

        // A second MainActivity acts as the next start, and its onCreate asks for an interstitial
        // again.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Passing first makes spam wait for a different dialog, the next unseen one with id 4.
        DialogSpam next = spam(first);
        assertEquals(4, (int) ReflectionHelpers.<Banner>getField(next, "banner").getId());
        // Cancel must close the dialog without opening anything, leaving home in place.
        tap(next.findViewById(R.id.cancel));
        assertFalse(next.isShowing());
        assertNull(shadowOf(second).getNextStartedActivity());
        assertTrue(second.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment);

        // A third start, once calls settle and the main looper is idle, must leave the latest
        // dialog unchanged, so no new interstitial appears.
        Robolectric.buildActivity(MainActivity.class).setup();
        settled();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(next, ShadowDialog.getLatestDialog());
    }

    private static Banner banner(String destino, String url) {
        JsonObject json = new JsonObject();
        // Every banner built here has id 3.
        json.addProperty("id", 3);
        json.addProperty("destino", destino);
        json.addProperty("url", url);
        // Going through Gson fills the private fields as a server answer would, and a null url
        // stays null.
        return new Gson().fromJson(json, Banner.class);
    }

    /** Waits for an interstitial dialog other than shown before to be showing. */
    private static DialogSpam spam(Dialog before) {
        // The identity check stops an earlier dialog from being returned again.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogSpam && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return (DialogSpam) ShadowDialog.getLatestDialog();
    }

    private static void assertListShows(MainActivity main, String name, String firstSong) {
        // replaceFragment only schedules its transaction, so it is run here before the container
        // is read.
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(shown instanceof SongListFragment);
        assertEquals(name, text(shown.getView(), R.id.song_list_tv_group_name));
        assertEquals(firstSong, text(loaded(shown.getView()).findViewHolderForAdapterPosition(0).itemView, R.id.list_song_tv_song_name));
    }

    /** Waits until the app's HTTP client has no call running or waiting. */
    private static void settled() {
        // ApiClient sets no client, so Retrofit builds a default OkHttpClient, which makes this
        // cast hold.
        OkHttpClient http = (OkHttpClient) ApiClient.getClient().callFactory();
        // Both running and queued calls must reach zero, so a click report still waiting in the
        // queue is counted too.
        waitFor(() -> http.dispatcher().runningCallsCount() + http.dispatcher().queuedCallsCount() == 0);
    }

    /** The clicks the stand-in has counted for the banner, once the app's calls are done. */
    private static int clicks(int bannerId, String kind) {
        // Waiting first makes sure reports still in flight are counted.
        settled();
        return TestApp.server().clicks(bannerId, kind);
    }
}
