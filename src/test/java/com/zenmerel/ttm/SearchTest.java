/*
 * Searches from the main screen's menu and checks the grouped results against the test server's
 * data. It follows a category's more-songs link and back, the no-results panel and its start
 * button, and the return to a category list after a second search. It also binds song rows and
 * category rows a second time, as a recycling list does, to check that nothing stale stays behind.
 * Navigation, waiting and text reading go through TestApp's static helpers.
 */
package com.zenmerel.ttm;

import static com.zenmerel.ttm.TestApp.fragment;
import static com.zenmerel.ttm.TestApp.list;
import static com.zenmerel.ttm.TestApp.loaded;
import static com.zenmerel.ttm.TestApp.search;
import static com.zenmerel.ttm.TestApp.shown;
import static com.zenmerel.ttm.TestApp.tap;
import static com.zenmerel.ttm.TestApp.text;
import static com.zenmerel.ttm.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmerel.ttm.adapters.SearchedSongsOfCategoryAdapter;
import com.zenmerel.ttm.model.Song;
import com.zenmerel.ttm.repository.api.ApiClient;
import com.zenmerel.ttm.repository.api.ApiService;
import com.zenmerel.ttm.ui.MainActivity;
import com.zenmerel.ttm.utils.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Searching from the menu's SearchView: results grouped by category, each with its songs and a
 * "more songs" link to the whole category; the not-found panel and its way home.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void resultsAreGroupedByCategoryAndMoreSongsOpensTheCategory() {
        MainActivity main = TestApp.start();
        // Lucía Prado: three songs in Amor, one in Nostalgia, one in a category not searched
        RecyclerView results = loaded(search(main, "lucia"));
        // Two rows are expected, Amor and Nostalgia, and the view holders read below exist only
        // once those rows are laid out.
        waitFor(() -> results.getChildCount() == 2);
        View amor = results.findViewHolderForAdapterPosition(0).itemView;
        View nostalgia = results.findViewHolderForAdapterPosition(1).itemView;
        // The count is compared as the text the row shows, so "3" is a string here.
        assertEquals(Arrays.asList("Amor", "3"), Arrays.asList(text(amor, R.id.itemTitle), text(amor, R.id.tv_number_of_songs)));
        assertEquals(Arrays.asList("Nostalgia", "1"), Arrays.asList(text(nostalgia, R.id.itemTitle), text(nostalgia, R.id.tv_number_of_songs)));
        // titles() reads only the songs the nested list has laid out.
        assertEquals(Arrays.asList("Volver a la casa de la abuela"), titles(nostalgia.findViewById(R.id.recycler_view_list)));
        // Amor is checked by adapter count rather than laid-out children, so all three matches
        // count even if some are not drawn.
        assertEquals(3, ((RecyclerView) amor.findViewById(R.id.recycler_view_list)).getAdapter().getItemCount());

        // The link should open the whole category, not just the songs that matched the search.
        amor.findViewById(R.id.tv_more_songs).performClick();
        View category = shown(main, "SONGLIST");
        assertEquals("Amor", text(category, R.id.song_list_tv_group_name));
        // Ten rows against Amor's three matches shows the screen lists the category itself rather
        // than the search result.
        waitFor(() -> list(category).getAdapter().getItemCount() == 10);   // the category's first page

        // Back pops the category screen and should bring back both result groups.
        main.onBackPressed();
        // The search fragment is looked up again by its tag, so the check reads the view it shows
        // now, not the earlier list reference.
        RecyclerView again = loaded(fragment(main, "SEARCH").getView());
        waitFor(() -> again.getAdapter().getItemCount() == 2);
        assertEquals("Amor", text(again.findViewHolderForAdapterPosition(0).itemView, R.id.itemTitle));
    }

    @Test
    public void aSearchWithNoResultShowsTheQueryAndStartGoesHome() {
        MainActivity main = TestApp.start();
        // A query with no match in the server's data.
        View searched = search(main, "xyzzy");
        // The panel appears only once the search has answered, so the test waits for it.
        waitFor(() -> searched.findViewById(R.id.song_list_no_results).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, searched.findViewById(R.id.song_list_layout).getVisibility());
        // The panel repeats the query exactly as it was typed.
        assertEquals("xyzzy", text(searched, R.id.search_not_found_tv_search_text));

        // Start should remove the search fragment and show home again.
        tap(searched.findViewById(R.id.search_not_found_bt_start));
        waitFor(() -> fragment(main, "SEARCH") == null);
        assertTrue(fragment(main, "HOME").isVisible());
        // Home's last-ones list must load again after coming back.
        loaded(main.findViewById(R.id.main_screen_fl_last_ones));
    }

    @Test
    public void backToACategoryListAfterASearchShowsEachSongOnce() {
        MainActivity main = TestApp.start();
        RecyclerView results = loaded(search(main, "lucia"));
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_more_songs).performClick();
        View category = shown(main, "SONGLIST");
        waitFor(() -> list(category).getAdapter().getItemCount() == 10);

        // The second search replaces the category screen; its view goes away while the fragment
        // itself can still be found by tag.
        search(main, "fiesta");
        waitFor(() -> fragment(main, "SONGLIST").getView() == null);
        // Back restores the category fragment, which builds its view and loads again.
        main.onBackPressed();
        View again = shown(main, "SONGLIST");
        RecyclerView list = loaded(again);
        View progress = again.findViewById(R.id.song_list_pb);
        // Waiting for the progress bar to hide lets the reload finish before counting, so a page
        // added twice would show as 20 instead of 10.
        waitFor(() -> progress.getVisibility() == View.GONE);
        // One page of ten means each song appears once.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void aReusedSongRowShowsNothingOfTheSongItShowedBefore() {
        MainActivity main = TestApp.start();
        RecyclerView results = loaded(search(main, "lucia"));
        // The first song of the first category the server returns for the same query, fetched
        // straight through the API with the stored token; blockingGet waits for the answer.
        Song known = ApiClient.getClient().create(ApiService.class).getTypedCategories(LoginUtils.getToken(), "lucia")
                .blockingGet().get(0).getCanciones().get(0);
        // The second song comes without title, detail, likes or image.
        View row = TestApp.reused(new SearchedSongsOfCategoryAdapter(new ArrayList<>(Arrays.asList(known, new Song())), main, null, 0),
                results, R.id.list_song_iv_photo);
        // After the bare Song is bound, each of the three texts must be an empty string rather
        // than the known song's.
        assertEquals(Arrays.asList("", "", ""), Arrays.asList(text(row, R.id.list_song_tv_song_name),
                text(row, R.id.list_song_tv_artist_song), text(row, R.id.list_song_tv_likes)));
        // The photo must also be cleared, leaving no drawable.
        assertNull(((ImageView) row.findViewById(R.id.list_song_iv_photo)).getDrawable());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aReusedCategoryRowKeepsOneGapBetweenSongs() {
        RecyclerView results = loaded(search(TestApp.start(), "lucia"));
        // The row is bound again, as the list reuses its rows.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) results.getAdapter();
        // One holder is created for view type 0 and then bound twice, to positions 0 and 1, as a
        // recycled row would be.
        RecyclerView.ViewHolder category = adapter.createViewHolder(results, 0);
        adapter.bindViewHolder(category, 0);
        adapter.bindViewHolder(category, 1);
        // If each bind added its own divider, the nested list would hold 2 decorations after two
        // binds; 1 means the gap is added once per row.
        assertEquals(1, ((RecyclerView) category.itemView.findViewById(R.id.recycler_view_list)).getItemDecorationCount());
    }

    /** The song titles a nested list shows. */
    private static List<String> titles(RecyclerView songs) {
        // Waits for at least one laid-out row, since the nested list fills after its parent row.
        waitFor(() -> songs.getChildCount() > 0);
        List<String> titles = new ArrayList<>();
        // Only laid-out children are read, so songs the nested list has not drawn are left out.
        for (int i = 0; i < songs.getChildCount(); i++) {
            titles.add(text(songs.getChildAt(i), R.id.list_song_tv_song_name));
        }
        return titles;
    }
}
