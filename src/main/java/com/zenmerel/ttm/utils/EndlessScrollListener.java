package com.zenmerel.ttm.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/* Metodi per gestire lo scrolling infinito delle liste */
public class EndlessScrollListener extends RecyclerView.OnScrollListener
{

    // Requires at least MIN_POSICION positions after current one
    private static final int MIN_POSICION = 2;

    /* Implementar esta interfaz en las actividades que lo necesiten*/

    public interface ScrollerClient {
        void onScrolled();
        boolean hasFooter();
    }

    private final ScrollerClient scrollerClient;
    private boolean hasMore;


    public EndlessScrollListener(ScrollerClient client)
    {
        scrollerClient = client;
        hasMore = true;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        // No load is requested once setHasMore(false) was called, or while the client reports a
        // footer.
        if (!hasMore || scrollerClient.hasFooter())
            return;

        // Works only with LinearLayoutManager or a subclass; any other layout manager throws
        // ClassCastException.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        final int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
        // With 20 items, a last fully visible position of 18 or 19 triggers a load. This repeats
        // on every scroll event while the condition holds.
        if (lastVisiblePosition >= layoutManager.getItemCount() - MIN_POSICION)
        {
            // Load more data
            scrollerClient.onScrolled();
        }
    }

    /**
     * Pass false to stop further load requests and true to resume them.
     */
    public void setHasMore(boolean _hasMore)
    {
        hasMore = _hasMore;
    }
}
