/*
 * Builds a RecyclerView with a linear layout and 20 plain rows of 100 px each. It lays the list
 * out at 300 by 1000 px, so ten rows fit, and adds an EndlessScrollListener whose client counts
 * onScrolled calls and reports a footer flag. Each scrollBy step moves the last fully visible row
 * toward the end of the list, across the point where the listener asks for more. The footer flag
 * and setHasMore(false) each block a request.
 */
package com.zenmerel.ttm.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * EndlessScrollListener as a list's scrolling reaches it: it asks for more near the end, not while
 * a footer shows, and no more after setHasMore(false).
 */
@RunWith(RobolectricTestRunner.class)
public class EndlessScrollListenerTest {

    @Test
    public void endlessScrollAsksForMoreNearTheEndUntilThereIsNoMore() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // A fixed 100 px height makes the visible rows after each scroll predictable.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        // Single-element arrays let the anonymous client update counts and flags that the test
        // also reads and sets.
        int[] asked = {0};
        boolean[] footer = {false};
        EndlessScrollListener endless = new EndlessScrollListener(new EndlessScrollListener.ScrollerClient() {
            @Override
            public void onScrolled() {
                asked[0]++;
            }

            @Override
            public boolean hasFooter() {
                return footer[0];
            }
        });
        list.addOnScrollListener(endless);
        // The list is measured and laid out by hand because it sits in no window, and scrollBy
        // needs laid-out children to scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 1000);   // ten rows of 100 px show at once

        // After 850 px, the span 850 to 1850 px is on screen, so row 17 (1700 to 1800) is the last
        // whole row, and that is not yet near enough to the end.
        list.scrollBy(0, 850);   // last whole row: 17 of 0..19
        assertEquals(0, asked[0]);
        // Now 950 to 1950 px is on screen: row 18 ends at 1900 and is whole, so the listener asks
        // once.
        list.scrollBy(0, 100);   // last whole row: 18
        assertEquals(1, asked[0]);

        footer[0] = true;        // a footer shows while a page loads
        // Now 1000 to 2000 px is on screen: the end of the list with row 19 whole, but no request
        // is made while hasFooter returns true.
        list.scrollBy(0, 50);
        assertEquals(1, asked[0]);
        footer[0] = false;
        // Back to 990 to 1990 px with the footer gone: row 18 is the last whole row again, and the
        // listener asks again even on an upward scroll.
        list.scrollBy(0, -10);
        assertEquals(2, asked[0]);

        endless.setHasMore(false);
        // Back at the end of the list, but hasMore is now false, so no request is made.
        list.scrollBy(0, 10);
        assertEquals(2, asked[0]);
    }
}
