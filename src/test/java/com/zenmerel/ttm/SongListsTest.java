/*
 * Checks the screens that show a whole song list or the category grid: opening them from each home
 * section, matching their rows to what the API returns, paging while the user scrolls, and going
 * back. Expected titles come from direct API calls and are compared with rows, which binds every
 * position of the adapter rather than only the visible ones. Paging tests scroll with scrollToEnd
 * and watch the progress bar to tell when a page request starts and ends. The last tests cover a
 * recreated activity and adapters rebinding a row to an empty item.
 */
package com.zenmerel.ttm;

import static com.zenmerel.ttm.TestApp.fragment;
import static com.zenmerel.ttm.TestApp.loaded;
import static com.zenmerel.ttm.TestApp.shown;
import static com.zenmerel.ttm.TestApp.tap;
import static com.zenmerel.ttm.TestApp.text;
import static com.zenmerel.ttm.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmerel.ttm.activities.DispatchActivity;
import com.zenmerel.ttm.adapters.CancionesMainAdapter;
import com.zenmerel.ttm.adapters.CancionesMainGridAdapter;
import com.zenmerel.ttm.adapters.CategoriasAdapter;
import com.zenmerel.ttm.adapters.CategoriasAllAdapter;
import com.zenmerel.ttm.adapters.SongListAdapter;
import com.zenmerel.ttm.model.Song;
import com.zenmerel.ttm.model.SongCategory;
import com.zenmerel.ttm.repository.api.ApiClient;
import com.zenmerel.ttm.repository.api.ApiService;
import com.zenmerel.ttm.ui.MainActivity;
import com.zenmerel.ttm.utils.LoginUtils;

import io.reactivex.Single;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The full song lists (SongListFragment) opened from the home screen: each section's "Ver todo",
 * a featured category and a language, paged while the user scrolls; and the grid of all
 * categories, on a phone-sized screen that a page of ten songs more than fills.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SongListsTest {

    @Test
    public void viewAllOfEachSectionOpensItsFullListUnderItsTitle() {
        MainActivity main = TestApp.start();
        ApiService api = ApiClient.getClient().create(ApiService.class);
        String token = LoginUtils.getToken();
        // Each entry holds the section, the view that opens its full list and the title string
        // expected on that list. The top ten opens through a different view than the others.
        int[][] sections = {
                {R.id.main_screen_fl_last_ones, R.id.song_list_tv_navigation_action, R.string.category_last},
                {R.id.main_screen_fl_most_liked, R.id.song_list_tv_navigation_action, R.string.category_most_liked},
                {R.id.main_screen_fl_most_shared, R.id.song_list_tv_navigation_action, R.string.category_most_shared},
                {R.id.main_screen_fl_recomended, R.id.song_list_tv_navigation_action, R.string.category_recomended},
                {R.id.main_screen_fl_top_ten, R.id.song_show_all, R.string.category_top_ten}};
        // Each Single is built once but runs its request on blockingGet, so the expected titles
        // are read after the screen has loaded them.
        List<Single<ArrayList<Song>>> full = Arrays.asList(api.getLastAudios(token), api.getMostLiked(token),
                api.getMostShared(token), api.getRecomended(token), api.getTopTen(token, false));
        for (int i = 0; i < sections.length; i++) {
            int[] section = sections[i];
            waitFor(() -> main.findViewById(section[0]) != null && main.findViewById(section[0]).findViewById(section[1]) != null);
            tap(main.findViewById(section[0]).findViewById(section[1]));

            View shown = shown(main, "SONGLIST");
            RecyclerView list = loaded(shown);
            assertEquals(main.getString(section[2]), text(shown, R.id.song_list_tv_group_name));
            assertEquals(titles(full.get(i).blockingGet()), rows(list));

            tap(shown.findViewById(R.id.song_list_tv_navigation_action));
            // The full list must close before the next section's button is looked for, or the
            // search could find views behind it.
            waitFor(() -> fragment(main, "SONGLIST") == null);
        }
    }

    @Test
    public void featuredCategoryLoadsTheNextPageAtTheEndUntilAPageComesBackEmpty() {
        MainActivity main = TestApp.start();
        RecyclerView featured = loaded(main.findViewById(R.id.main_screen_fl_song_categories));
        featured.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.category_adapter_image).performClick();

        View shown = shown(main, "SONGLIST");
        RecyclerView list = loaded(shown);
        View progress = shown.findViewById(R.id.song_list_pb);
        assertEquals("Amor", text(shown, R.id.song_list_tv_group_name));
        ApiService api = ApiClient.getClient().create(ApiService.class);
        List<String> expected = titles(api.getCategory(LoginUtils.getToken(), 1, 1).blockingGet());
        // The page must finish loading before comparing, or rows could see an empty adapter.
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(expected, rows(list));

        scrollToEnd(list);
        // The direct call fetches page 2 for the expected list; the screen must have appended
        // exactly those titles after page 1.
        expected.addAll(titles(api.getCategory(LoginUtils.getToken(), 1, 2).blockingGet()));
        waitFor(() -> list.getAdapter().getItemCount() == expected.size() && progress.getVisibility() == View.GONE);
        assertEquals(expected, rows(list));

        scrollToEnd(list);   // page 3 is empty: the end of the category
        // Checked right after the scroll, so the request for page 3 must start at once.
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(() -> progress.getVisibility() == View.GONE);
        scrollToEnd(list);
        // After an empty page the list must stop asking, so a further scroll leaves the progress
        // bar hidden.
        assertEquals("no request after the empty page", View.GONE, progress.getVisibility());
        assertEquals(expected, rows(list));
    }

    @Test
    public void viewAllCategoriesShowsEveryCategoryInAGridAndBackReturnsHome() {
        MainActivity main = TestApp.start();
        loaded(main.findViewById(R.id.main_screen_fl_song_categories));
        tap(main.findViewById(R.id.main_screen_fl_song_categories).findViewById(R.id.song_list_tv_navigation_action));

        waitFor(() -> fragment(main, "CATEGORIES") != null);
        View grid = fragment(main, "CATEGORIES").getView();
        RecyclerView list = loaded(grid);
        // Four children with a span count of 2 make a two-by-two grid.
        waitFor(() -> list.getChildCount() == 4);
        assertEquals(main.getString(R.string.category), text(grid, R.id.song_list_tv_group_name));
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            names.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.category_adapter_text));
        }
        assertEquals(Arrays.asList("Amor", "Fiesta", "Nostalgia", "Motivación"), names);

        tap(grid.findViewById(R.id.song_list_tv_navigation_action));
        waitFor(() -> fragment(main, "CATEGORIES") == null);
        // Back from the grid must show the home fragment again with its categories still loaded.
        assertTrue(fragment(main, "HOME").isVisible());
        loaded(main.findViewById(R.id.main_screen_fl_song_categories));
    }

    @Test
    public void languageOpensItsSongsPagedTheSameWay() {
        MainActivity main = TestApp.start();
        View row = loaded(main.findViewById(R.id.main_screen_fl_languages)).findViewHolderForAdapterPosition(0).itemView;
        String name = text(row, R.id.category_adapter_text);
        row.performClick();

        View shown = shown(main, "SONGLIST");
        RecyclerView list = loaded(shown);
        assertEquals(name, text(shown, R.id.song_list_tv_group_name));
        ApiService api = ApiClient.getClient().create(ApiService.class);
        List<String> expected = titles(api.getSongsOfLanguages(LoginUtils.getToken(), 1, 1).blockingGet());
        assertEquals(expected, rows(list));

        scrollToEnd(list);
        expected.addAll(titles(api.getSongsOfLanguages(LoginUtils.getToken(), 1, 2).blockingGet()));
        waitFor(() -> list.getAdapter().getItemCount() == expected.size());
        assertEquals(expected, rows(list));
    }

    @Test
    public void aRecreatedScreenShowsTheSongsItHad() {
        // The server is started first because these activities are built by hand, not through
        // TestApp.start.
        TestApp.server();
        DispatchActivity dispatch = Robolectric.buildActivity(DispatchActivity.class).setup().get();
        // A controller is kept so the test can call recreate(), which rebuilds MainActivity as a
        // configuration change would.
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, TestApp.nextStarted(dispatch)).setup();
        RecyclerView featured = loaded(controller.get().findViewById(R.id.main_screen_fl_song_categories));
        featured.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.category_adapter_image).performClick();
        View list = shown(controller.get(), "SONGLIST");
        List<String> before = rows(loaded(list));
        String title = text(list, R.id.song_list_tv_group_name);

        controller.recreate();
        list = shown(controller.get(), "SONGLIST");
        // The recreated list must show the same titles and heading without the category being
        // tapped again.
        assertEquals(before, rows(loaded(list)));
        assertEquals(title, text(list, R.id.song_list_tv_group_name));
    }

    @Test
    public void aReusedRowShowsNothingOfTheSongOrCategoryItShowedBefore() {
        MainActivity main = TestApp.start();
        RecyclerView list = loaded(main.findViewById(R.id.main_screen_fl_last_ones));
        ApiService api = ApiClient.getClient().create(ApiService.class);
        // The second song and category come without title, detail, likes, name or image.
        List<Song> songs = Arrays.asList(api.getLastAudios(LoginUtils.getToken()).blockingGet().get(0), new Song());
        for (RecyclerView.Adapter<?> adapter : Arrays.asList(new CancionesMainAdapter(songs, main, null),
                new CancionesMainGridAdapter(songs, main, null), new SongListAdapter(songs, main, null))) {
            View row = TestApp.reused(adapter, list, R.id.list_song_iv_photo);
            assertEquals(Arrays.asList("", "", ""), Arrays.asList(text(row, R.id.list_song_tv_song_name),
                    text(row, R.id.list_song_tv_artist_song), text(row, R.id.list_song_tv_likes)));
            assertNull(((ImageView) row.findViewById(R.id.list_song_iv_photo)).getDrawable());
        }
        List<SongCategory> categories = Arrays.asList(api.getCategories(LoginUtils.getToken()).blockingGet().get(0), new SongCategory());
        for (RecyclerView.Adapter<?> adapter : Arrays.asList(new CategoriasAdapter(categories, main, null),
                new CategoriasAllAdapter(categories, main, null))) {
            View row = TestApp.reused(adapter, list, R.id.category_adapter_image);
            assertEquals("", text(row, R.id.category_adapter_text));
            assertNull(((ImageView) row.findViewById(R.id.category_adapter_image)).getDrawable());
        }
    }

    /** A user's fling to the bottom: up a little, then down as far as the list goes. */
    private static void scrollToEnd(RecyclerView list) {
        // The small scroll up comes first, so the scroll down is a change the list's scroll
        // listener can see even when it already sits at the bottom. A distance of 100000 px goes
        // past any list here, and RecyclerView stops at the end.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
    }

    /** The song titles as the list's rows show them. */
    private static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) {
            titles.add("\"" + song.getTitulo() + "\"");
        }
        return titles;
    }

    /** The title each row of the list shows, also for rows scrolled out of view. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a new holder bound directly, without layout, so rows scrolled out
            // of view are included.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            titles.add(text(holder.itemView, R.id.list_song_tv_song_name));
        }
        return titles;
    }
}
