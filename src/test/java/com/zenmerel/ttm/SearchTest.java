package com.zenmerel.ttm;

import static com.zenmerel.ttm.TestApp.loaded;
import static com.zenmerel.ttm.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmerel.ttm.ui.MainActivity;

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
        waitFor(() -> results.getChildCount() == 2);
        View amor = results.findViewHolderForAdapterPosition(0).itemView;
        View nostalgia = results.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(Arrays.asList("Amor", "3"), Arrays.asList(text(amor, R.id.itemTitle), text(amor, R.id.tv_number_of_songs)));
        assertEquals(Arrays.asList("Nostalgia", "1"), Arrays.asList(text(nostalgia, R.id.itemTitle), text(nostalgia, R.id.tv_number_of_songs)));
        assertEquals(Arrays.asList("Volver a la casa de la abuela"), titles(nostalgia.findViewById(R.id.recycler_view_list)));
        assertEquals(3, ((RecyclerView) amor.findViewById(R.id.recycler_view_list)).getAdapter().getItemCount());

        amor.findViewById(R.id.tv_more_songs).performClick();
        waitFor(() -> fragment(main, "SONGLIST") != null && fragment(main, "SONGLIST").getView() != null);
        View category = fragment(main, "SONGLIST").getView();
        assertEquals("Amor", text(category, R.id.song_list_tv_group_name));
        waitFor(() -> list(category).getAdapter().getItemCount() == 3);   // the category's first page

        main.onBackPressed();
        RecyclerView again = loaded(fragment(main, "SEARCH").getView());
        waitFor(() -> again.getChildCount() == 2);
        assertEquals("Amor", text(again.findViewHolderForAdapterPosition(0).itemView, R.id.itemTitle));
    }

    @Test
    public void aSearchWithNoResultShowsTheQueryAndStartGoesHome() {
        MainActivity main = TestApp.start();
        View searched = search(main, "xyzzy");
        waitFor(() -> searched.findViewById(R.id.song_list_no_results).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, searched.findViewById(R.id.song_list_layout).getVisibility());
        assertEquals("xyzzy", text(searched, R.id.search_not_found_tv_search_text));

        searched.findViewById(R.id.search_not_found_bt_start).performClick();
        waitFor(() -> fragment(main, "SEARCH") == null);
        assertTrue(fragment(main, "HOME").isVisible());
        loaded(main.findViewById(R.id.main_screen_fl_last_ones));
    }

    @Test
    public void backToACategoryListAfterASearchShowsEachSongOnce() {
        MainActivity main = TestApp.start();
        RecyclerView results = loaded(search(main, "lucia"));
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_more_songs).performClick();
        waitFor(() -> fragment(main, "SONGLIST") != null && fragment(main, "SONGLIST").getView() != null);
        waitFor(() -> list(fragment(main, "SONGLIST").getView()).getAdapter().getItemCount() == 3);

        search(main, "fiesta");
        waitFor(() -> fragment(main, "SONGLIST").getView() == null);
        main.onBackPressed();
        waitFor(() -> fragment(main, "SONGLIST") != null && fragment(main, "SONGLIST").getView() != null);
        RecyclerView list = loaded(fragment(main, "SONGLIST").getView());
        View progress = fragment(main, "SONGLIST").getView().findViewById(R.id.song_list_pb);
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** Opens the menu's search, types the query and submits it; returns the results screen. */
    private static View search(MainActivity main, String query) {
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> main.findViewById(R.id.action_search) != null);
        main.findViewById(R.id.action_search).performClick();
        SearchView[] box = new SearchView[1];
        waitFor(() -> (box[0] = find(main.getWindow().getDecorView())) != null);
        box[0].setQuery(query, true);
        waitFor(() -> fragment(main, "SEARCH") != null && fragment(main, "SEARCH").getView() != null);
        return fragment(main, "SEARCH").getView();
    }

    private static SearchView find(View view) {
        if (view instanceof SearchView && view.isShown()) {
            return (SearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Fragment fragment(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static RecyclerView list(View view) {
        return view.findViewById(R.id.song_list_rv);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The song titles a nested list shows. */
    private static List<String> titles(RecyclerView songs) {
        waitFor(() -> songs.getChildCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < songs.getChildCount(); i++) {
            titles.add(text(songs.getChildAt(i), R.id.list_song_tv_song_name));
        }
        return titles;
    }
}
