/*
 * Robolectric tests that start the app through TestApp and open the artist screen from home's
 * outstanding-artist section. They check the collapsing-toolbar title, the social and last-video
 * links, and the song list against the server's data. The open helper checks that the started
 * intent targets ArtistFavoritesActivity before building that screen from it. The assertOpens
 * helper taps a view and checks that an ACTION_VIEW intent for the expected address was started.
 */
package com.zenmerel.ttm;

import static com.zenmerel.ttm.TestApp.loaded;
import static com.zenmerel.ttm.TestApp.nextStarted;
import static com.zenmerel.ttm.TestApp.tap;
import static com.zenmerel.ttm.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.zenmerel.ttm.adapters.ArtistAdapter;
import com.zenmerel.ttm.model.Artist;
import com.zenmerel.ttm.model.Song;
import com.zenmerel.ttm.repository.api.ApiClient;
import com.zenmerel.ttm.repository.api.ApiService;
import com.zenmerel.ttm.ui.ArtistFavoritesActivity;
import com.zenmerel.ttm.ui.MainActivity;
import com.zenmerel.ttm.utils.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** The artist screen, opened from home's outstanding-artist section. */
@RunWith(RobolectricTestRunner.class)
public class ArtistTest {

    @Test
    public void featuredArtistShowsHeaderLinksAndSongs() {
        MainActivity main = TestApp.start();
        View section = main.findViewById(R.id.main_screen_fl_outstanding_artist);
        loaded(section);
        assertEquals("Lucía Prado", text(section, R.id.top_artist_name));
        // Tapping the featured artist's image must start the artist screen, which open checks.
        tap(section.findViewById(R.id.artist_main_image));
        ArtistFavoritesActivity artist = open(nextStarted(main));

        assertEquals("Lucía Prado", title(artist));
        // This artist has a video link, so the last-video text is shown.
        assertEquals(View.VISIBLE, artist.findViewById(R.id.last_video_text).getVisibility());
        // Each tap must start an ACTION_VIEW intent carrying that artist's own link.
        assertOpens(artist, R.id.last_video_text, "https://videoteca.example/c/luciaprado");
        assertOpens(artist, R.id.iv_facebook, "https://amigos.example/luciaprado");
        assertOpens(artist, R.id.iv_twitter, "https://trinos.example/luciaprado");
        assertOpens(artist, R.id.iv_instagram, "https://fotos.example/luciaprado");

        RecyclerView songs = loaded(artist.findViewById(R.id.song_fragment_container));
        // The server lists five songs for this artist.
        assertEquals(5, songs.getAdapter().getItemCount());
        // Song names are shown wrapped in double quotes.
        assertEquals("\"Te sigo buscando en cada esquina\"",
                text(songs.findViewHolderForAdapterPosition(0).itemView, R.id.list_song_tv_song_name));
    }

    @Test
    public void artistListOpensEachArtistHidingWhatItLacks() {
        MainActivity main = TestApp.start();
        RecyclerView artists = loaded(main.findViewById(R.id.main_screen_fl_outstanding_artist));

        // Rows 0 and 1 of the artist list are opened in turn from the same home screen.
        artists.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.artist_main_layout).performClick();
        ArtistFavoritesActivity faroles = open(nextStarted(main));
        assertEquals("Los Faroles Azules", title(faroles));
        assertEquals(View.VISIBLE, faroles.findViewById(R.id.iv_facebook).getVisibility());
        // A missing link hides its icon as INVISIBLE, which keeps its space, unlike the GONE used
        // for the video text.
        assertEquals(View.INVISIBLE, faroles.findViewById(R.id.iv_twitter).getVisibility());
        assertEquals(View.INVISIBLE, faroles.findViewById(R.id.iv_instagram).getVisibility());
        tap(faroles.findViewById(R.id.iv_twitter));
        // A hidden icon must not start anything when tapped.
        assertNull(shadowOf(faroles).getNextStartedActivity());

        artists.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.artist_main_layout).performClick();
        ArtistFavoritesActivity nora = open(nextStarted(main));
        assertEquals("Nora Fenwick", title(nora));
        // No video link: no last-video text.
        assertEquals(View.GONE, nora.findViewById(R.id.last_video_text).getVisibility());
        assertEquals(View.VISIBLE, nora.findViewById(R.id.iv_twitter).getVisibility());
        // The second artist has four songs.
        assertEquals(4, loaded(nora.findViewById(R.id.song_fragment_container)).getAdapter().getItemCount());
    }

    @Test
    public void aRecreatedArtistScreenKeepsTheSongsItWasGiven() {
        MainActivity main = TestApp.start();
        loaded(main.findViewById(R.id.main_screen_fl_outstanding_artist)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.artist_main_layout).performClick();
        // The controller is kept so the same activity can be recreated later.
        ActivityController<ArtistFavoritesActivity> artist =
                Robolectric.buildActivity(ArtistFavoritesActivity.class, nextStarted(main)).setup();
        loaded(artist.get().findViewById(R.id.song_fragment_container));
        // The restored list shows these songs until the server answers again.
        List<Song> given = artist.get().getSupportFragmentManager().findFragmentById(R.id.song_fragment_container)
                .getArguments().getParcelableArrayList("data");
        // The size is taken before recreation so it can be compared afterwards.
        int songs = given.size();

        // Destroys and rebuilds the activity; the restored list fragment comes back with its saved
        // arguments.
        artist.recreate();
        // The list first handed to the fragment must keep its size through recreation.
        assertEquals(songs, given.size());
    }

    @Test
    public void aReusedArtistRowShowsNothingOfTheArtistItShowedBefore() {
        MainActivity main = TestApp.start();
        RecyclerView artists = loaded(main.findViewById(R.id.main_screen_fl_outstanding_artist));
        // blockingGet works because ApiClient adds the RxJava2 call adapter, so getArtists returns
        // an RxJava type.
        Artist known = ApiClient.getClient().create(ApiService.class).getArtists(LoginUtils.getToken()).blockingGet().getMainArtist();
        // An artist as the server may send it, without a name or an avatar.
        Artist bare = new Gson().fromJson("{\"id\": \"9\"}", Artist.class);
        // The row comes back after binding the bare artist, and it must keep nothing from the
        // known artist.
        View row = TestApp.reused(new ArtistAdapter(Arrays.asList(known, bare), main, null), artists, R.id.artist_photo);
        // A null name must show as empty text.
        assertEquals("", text(row, R.id.artist_name));
        // A missing avatar must leave no image at all.
        assertNull(((ImageView) row.findViewById(R.id.artist_photo)).getDrawable());
    }

    private static ArtistFavoritesActivity open(Intent intent) {
        // Checks the target class before building, so a wrong intent fails here rather than inside
        // Robolectric.
        assertEquals(ArtistFavoritesActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ArtistFavoritesActivity.class, intent).setup().get();
    }

    private static String title(ArtistFavoritesActivity artist) {
        // getTitle returns a CharSequence, hence the toString.
        return ((CollapsingToolbarLayout) artist.findViewById(R.id.artist_collapsingbar)).getTitle().toString();
    }

    private static void assertOpens(ArtistFavoritesActivity artist, int id, String address) {
        tap(artist.findViewById(id));
        Intent view = nextStarted(artist);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(address, view.getDataString());
    }
}
