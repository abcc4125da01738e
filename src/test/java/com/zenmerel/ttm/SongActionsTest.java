/*
 * Drives the song rows' play, like and link buttons in every kind of song list the app shows,
 * against the test server's data. setUp resets the shared player and registers each audio file
 * with ShadowMediaPlayer, so a play tap enters a one-second loading phase that prepare() ends.
 * Every test finds a list, taps a row's button through tap and row, and reads the result back
 * through shown for play, liked for like, or the links dialog. row waits for the list to settle
 * before returning a view, so reads made right after a tap see the redrawn state.
 */
package com.zenmerel.ttm;

import static com.zenmerel.ttm.TestApp.loaded;
import static com.zenmerel.ttm.TestApp.search;
import static com.zenmerel.ttm.TestApp.text;
import static com.zenmerel.ttm.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmerel.ttm.model.Song;
import com.zenmerel.ttm.repository.api.ApiClient;
import com.zenmerel.ttm.repository.api.ApiService;
import com.zenmerel.ttm.ui.ArtistFavoritesActivity;
import com.zenmerel.ttm.ui.MainActivity;
import com.zenmerel.ttm.utils.LoginUtils;
import com.zenmerel.ttm.utils.SMediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

/**
 * Playing, liking and the links of a song, from each kind of list: the home sections, the full
 * list of a section, the search results and an artist's list, all against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SongActionsTest {

    /**
     * The five home sections that hold song rows with play, like and link buttons; the artist and
     * category sections are left out.
     */
    private static final int[] HOME_LISTS = {R.id.main_screen_fl_last_ones, R.id.main_screen_fl_most_liked,
            R.id.main_screen_fl_most_shared, R.id.main_screen_fl_recomended, R.id.main_screen_fl_top_ten};
    /**
     * What shown returns for a row showing the play icon; Android resource ids are never 0, so it
     * cannot clash with an animation id.
     */
    private static final int IDLE = 0;

    @Before
    public void audioTakesASecondToLoad() {
        // The one player outlives each test's activities.
        SMediaPlayer.getInstance().reset();
        // MediaInfo(60000, 1000) gives each of song1.wav to song12.wav a 60 s duration and a 1000
        // ms preparation delay. prepare() idles exactly that second, and the one-minute idle in
        // theEndOfTheSongClearsTheMark runs past the duration.
        for (int id = 1; id <= 12; id++) {
            ShadowMediaPlayer.addMediaInfo(audio(id), new ShadowMediaPlayer.MediaInfo(60000, 1000));
        }
    }

    // ---- Play ----

    @Test
    public void homeListsPlayStopAndMoveThePlayingMark() {
        MainActivity main = TestApp.start();
        for (int id : HOME_LISTS) {
            // The same sequence runs on each section in turn, so the single player must stop
            // cleanly at the end of one section before the next starts.
            playFirstThenSecondThenStop(loaded(main.findViewById(id)));
        }
    }

    @Test
    public void theEndOfTheSongClearsTheMark() {
        RecyclerView list = loaded(TestApp.start().findViewById(R.id.main_screen_fl_last_ones));
        tap(list, 0, R.id.list_song_iv_play);
        prepare();
        // The 1 s of prepare plus this minute passes the 60000 ms duration, so the shadow player
        // reports completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(IDLE, shown(list, 0));
        assertFalse(SMediaPlayer.getInstance().isPlaying());
    }

    @Test
    public void fullListPlays() {
        playFirstThenSecondThenStop(fullList(TestApp.start()));
    }

    @Test
    public void searchPlaysAcrossCategories() {
        // A search answer is a list of categories, each holding its own nested song list, reached
        // through songsOf.
        RecyclerView found = loaded(search(TestApp.start(), "Prado"));
        RecyclerView first = songsOf(found, 0);
        tap(first, 0, R.id.list_song_iv_play);
        assertEquals(R.drawable.loading_song_animation, shown(first, 0));
        prepare();
        assertEquals(R.drawable.playing_song_animation, shown(first, 0));

        RecyclerView second = songsOf(found, 1);
        tap(second, 0, R.id.list_song_iv_play);
        prepare();
        // songsOf is looked up again rather than reusing first and second, so the checks read
        // whatever nested list each category row holds after the redraw.
        assertEquals(R.drawable.playing_song_animation, shown(songsOf(found, 1), 0));
        assertEquals(IDLE, shown(songsOf(found, 0), 0));
        tap(songsOf(found, 1), 0, R.id.list_song_iv_play);
        assertEquals(IDLE, shown(songsOf(found, 1), 0));
        assertFalse(SMediaPlayer.getInstance().isPlaying());
    }

    @Test
    public void aTapWhileASongLoadsPlaysOnlyTheNewSong() {
        MainActivity main = TestApp.start();
        for (int id : HOME_LISTS) {
            RecyclerView list = loaded(main.findViewById(id));
            secondTapWhileTheFirstLoads(list, 0, list, 1);
        }
        RecyclerView artist = artistList(main);
        secondTapWhileTheFirstLoads(artist, 0, artist, 1);
        RecyclerView full = fullList(main);
        secondTapWhileTheFirstLoads(full, 0, full, 1);
        RecyclerView found = loaded(search(main, "Prado"));
        // In the search case the two taps land in different nested lists, to check that loading is
        // cancelled across categories too.
        secondTapWhileTheFirstLoads(songsOf(found, 0), 0, songsOf(found, 1), 0);
    }

    @Test
    public void anAudioThatCannotLoadLeavesItsRowIdle() {
        for (int id = 1; id <= 12; id++) {
            // With an exception registered for every data source the shadow player throws on load,
            // so no prepare step is needed before checking the row.
            ShadowMediaPlayer.addException(audio(id), new IOException("unreachable"));
        }
        MainActivity main = TestApp.start();
        for (int id : HOME_LISTS) {
            cannotLoad(loaded(main.findViewById(id)));
        }
        cannotLoad(artistList(main));
        cannotLoad(fullList(main));
        cannotLoad(songsOf(loaded(search(main, "Prado")), 0));
    }

    @Test
    public void searchShownAgainStillMarksThePlayingSong() {
        MainActivity main = TestApp.start();
        // Opens the first category's full list, then goes back, which rebuilds the search screen.
        row(loaded(search(main, "Prado")), 0).findViewById(R.id.tv_more_songs).performClick();
        loaded(TestApp.shown(main, "SONGLIST"));
        main.onBackPressed();
        // The search is asked again and its answer draws the categories anew.
        RecyclerView found = loaded(TestApp.shown(main, "SEARCH"));
        tap(songsOf(found, 0), 0, R.id.list_song_iv_play);
        prepare();
        // waitFor is used because the search answer that redraws the categories may arrive after
        // the tap.
        waitFor(() -> shown(songsOf(found, 0), 0) == R.drawable.playing_song_animation);
    }

    @Test
    public void artistListPlays() {
        playFirstThenSecondThenStop(artistList(TestApp.start()));
    }

    @Test
    public void playsAreReportedToTheServer() {
        MainActivity main = TestApp.start();
        RecyclerView list = loaded(main.findViewById(R.id.main_screen_fl_last_ones));
        String title = text(row(list, 0), R.id.list_song_tv_song_name);
        // The top ten is ordered by plays: playing the song enough times lifts it.
        int before = rank(title);
        // Tapping the same row alternates play and stop, and each play that finishes loading may
        // count on the server. The loop stops as soon as the rank improves, or after 200 taps so a
        // server that never counts cannot hang the test.
        for (int i = 0; i < 200 && rank(title) >= before; i++) {
            tap(list, 0, R.id.list_song_iv_play);
            prepare();
        }
        waitFor(() -> rank(title) < before);
    }

    // ---- Like ----

    @Test
    public void homeListsLikeAndUnlike() {
        MainActivity main = TestApp.start();
        for (int id : HOME_LISTS) {
            // Row 0 of every section is liked and then unliked, so each section ends with its
            // original count.
            likeThenUnlike(loaded(main.findViewById(id)), 0);
        }
    }

    @Test
    public void fullListLikesAndUnlikes() {
        likeThenUnlike(fullList(TestApp.start()), 1);
    }

    @Test
    public void searchLikesAndUnlikes() {
        likeThenUnlike(songsOf(loaded(search(TestApp.start(), "Prado")), 1), 0);
    }

    @Test
    public void artistListLikesAndUnlikes() {
        likeThenUnlike(artistList(TestApp.start()), 1);
    }

    @Test
    public void likesInTwoSearchRowsAtOnceLandEachInItsRow() {
        RecyclerView found = loaded(search(TestApp.start(), "Prado"));
        RecyclerView first = songsOf(found, 0);
        RecyclerView second = songsOf(found, 1);
        // Round one expects both rows liked and round two both unliked. a and b are looked up
        // again each round because the rows may have been rebound in between.
        for (int like : new int[] {R.drawable.ic_i_like, R.drawable.ic_i_dont_like}) {
            View a = row(first, 0).findViewById(R.id.list_song_iv_like);
            View b = row(second, 0).findViewById(R.id.list_song_iv_like);
            // Both taps go out before either answer comes back.
            a.performClick();
            b.performClick();
            waitFor(() -> liked(first, 0) == like && liked(second, 0) == like);
        }
    }

    // ---- Links ----

    @Test
    public void linksShowTheSongAndOpenAPlatform() {
        MainActivity main = TestApp.start();
        opensLinks(main, loaded(main.findViewById(R.id.main_screen_fl_last_ones)));
    }

    @Test
    public void artistListOpensLinks() {
        MainActivity main = TestApp.start();
        ArtistFavoritesActivity artist = openArtist(main);
        opensLinks(artist, loaded(artist.findViewById(R.id.song_fragment_container)));
    }

    // ---- Helpers ----

    private static void opensLinks(FragmentActivity activity, RecyclerView list) {
        String title = text(row(list, 0), R.id.list_song_tv_song_name);
        tap(list, 0, R.id.list_song_iv_link);
        DialogFragment[] dialog = new DialogFragment[1];
        // The one-element array lets the lambda store the fragment it finds, since a lambda may
        // only capture effectively final locals. The check waits for both the fragment and its
        // inflated view.
        waitFor(() -> (dialog[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("linksDialogFragment")) != null
                && dialog[0].getView() != null);
        View view = dialog[0].getView();
        // The row shows the title wrapped in quotes and the dialog shows it bare, hence the quotes
        // added here.
        assertEquals(title, "\"" + text(view, R.id.links_dialog_tv_title) + "\"");
        assertFalse(text(view, R.id.links_dialog_tv_subtitle).isEmpty());
        RecyclerView platforms = loaded(view.findViewById(R.id.links_dialog_rv));
        TextView name = row(platforms, 0).findViewById(R.id.textViewsong_links_platform_tv_name);
        assertEquals("Ondas", name.getText().toString());
        name.performClick();
        // Robolectric records the intent the click starts instead of opening another app;
        // nextStarted returns it.
        Intent open = TestApp.nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString().startsWith("https://ondas.example/pista/"));
    }

    /**
     * Checks loading then playing on row 0, then that starting row 1 clears row 0's mark, and that
     * a second tap on the playing row stops the player.
     */
    private static void playFirstThenSecondThenStop(RecyclerView list) {
        tap(list, 0, R.id.list_song_iv_play);
        assertEquals(R.drawable.loading_song_animation, shown(list, 0));
        prepare();
        assertEquals(R.drawable.playing_song_animation, shown(list, 0));
        assertTrue(SMediaPlayer.getInstance().isPlaying());

        tap(list, 1, R.id.list_song_iv_play);
        prepare();
        assertEquals(R.drawable.playing_song_animation, shown(list, 1));
        assertEquals(IDLE, shown(list, 0));

        tap(list, 1, R.id.list_song_iv_play);
        assertEquals(IDLE, shown(list, 1));
        assertFalse(SMediaPlayer.getInstance().isPlaying());
    }

    private static void secondTapWhileTheFirstLoads(RecyclerView first, int i, RecyclerView second, int j) {
        // Both taps come before prepare, so the first song is still loading when the second is
        // chosen.
        tap(first, i, R.id.list_song_iv_play);
        tap(second, j, R.id.list_song_iv_play);
        prepare();
        // Only the second song may end up playing; the first row must go back to the play icon,
        // not to a stale animation.
        assertEquals(IDLE, shown(first, i));
        assertEquals(R.drawable.playing_song_animation, shown(second, j));
        tap(second, j, R.id.list_song_iv_play);
        assertFalse(SMediaPlayer.getInstance().isPlaying());
    }

    private static void cannotLoad(RecyclerView list) {
        tap(list, 0, R.id.list_song_iv_play);
        assertEquals(IDLE, shown(list, 0));
    }

    private static void likeThenUnlike(RecyclerView list, int i) {
        // The count is read before the tap so the check is relative: 7 must become 8, then 7
        // again.
        int likes = Integer.parseInt(text(row(list, i), R.id.list_song_tv_likes));
        tap(list, i, R.id.list_song_iv_like);
        waitFor(() -> liked(list, i) == R.drawable.ic_i_like);
        assertEquals(String.valueOf(likes + 1), text(row(list, i), R.id.list_song_tv_likes));
        tap(list, i, R.id.list_song_iv_like);
        waitFor(() -> liked(list, i) == R.drawable.ic_i_dont_like);
        assertEquals(String.valueOf(likes), text(row(list, i), R.id.list_song_tv_likes));
    }

    private static int liked(RecyclerView list, int i) {
        return shadowOf(((ImageView) row(list, i).findViewById(R.id.list_song_iv_like)).getDrawable()).getCreatedFromResId();
    }

    private static RecyclerView fullList(MainActivity main) {
        View lastOnes = main.findViewById(R.id.main_screen_fl_last_ones);
        loaded(lastOnes);
        TestApp.tap(lastOnes.findViewById(R.id.song_list_tv_navigation_action));
        return loaded(TestApp.shown(main, "SONGLIST"));
    }

    private static RecyclerView songsOf(RecyclerView categories, int i) {
        return loaded(row(categories, i).findViewById(R.id.recycler_view_list));
    }

    /**
     * Robolectric does not launch the activity the tap starts, so the recorded intent is built and
     * set up here by hand.
     */
    private static ArtistFavoritesActivity openArtist(MainActivity main) {
        RecyclerView artists = loaded(main.findViewById(R.id.main_screen_fl_outstanding_artist));
        tap(artists, 0, R.id.artist_main_layout);
        return Robolectric.buildActivity(ArtistFavoritesActivity.class, TestApp.nextStarted(main)).setup().get();
    }

    private static RecyclerView artistList(MainActivity main) {
        return loaded(openArtist(main).findViewById(R.id.song_fragment_container));
    }

    /** The row at position i, once the list has drawn its last changes. */
    private static View row(RecyclerView list, int i) {
        // Scrolling first makes sure a holder exists for positions below the visible part. The
        // wait then rules out reading a row the adapter is about to rebind.
        list.scrollToPosition(i);
        waitFor(() -> !list.hasPendingAdapterUpdates() && !list.isLayoutRequested()
                && list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void tap(RecyclerView list, int i, int id) {
        row(list, i).findViewById(id).performClick();
    }

    /** The drawable the play button shows: an animation while loading or playing, IDLE for the play icon. */
    private static int shown(RecyclerView list, int i) {
        ImageView button = row(list, i).findViewById(R.id.list_song_iv_play);
        // While loading or playing the button carries an animation as its background; with no
        // background it must show ic_play, which the assertion checks.
        if (button.getBackground() == null) {
            assertEquals(R.drawable.ic_play, shadowOf(button.getDrawable()).getCreatedFromResId());
            return IDLE;
        }
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    private static DataSource audio(int id) {
        // The key must equal the address the app passes to the player, or the shadow has no media
        // info for it.
        return DataSource.toDataSource(TestApp.server().baseUrl() + "media/audio/song" + id + ".wav");
    }

    /** Lets the player finish loading. */
    private static void prepare() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int rank(String title) {
        // Fetches the top ten straight from the API and returns the song's index in it, or
        // top.size() when it is absent, so entering the list from outside also counts as a lower
        // rank.
        List<Song> top = ApiClient.getClient().create(ApiService.class).getTopTen(LoginUtils.getToken(), false).blockingGet();
        for (int i = 0; i < top.size(); i++) {
            // Rows show titles in quotes, so the API title is wrapped the same way before
            // comparing.
            if (title.equals("\"" + top.get(i).getTitulo() + "\"")) {
                return i;
            }
        }
        return top.size();
    }
}
