package com.zenmerel.ttm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.zenmerel.ttm.activities.DispatchActivity;
import com.zenmerel.ttm.stub.server.StubServer;
import com.zenmerel.ttm.ui.MainActivity;
import com.zenmerel.ttm.ui.SettingsActivity;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Runs the app as Android would, against the stand-in server. Robolectric keeps static fields for
 * the whole run, so one server serves every test, as ApiClient builds its Retrofit only once.
 */
public final class TestApp {

    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("ttm.base_url", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until done holds, as the answers arrive from other threads. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity that activity started, once it has started one. */
    public static Intent nextStarted(android.app.Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Launches DispatchActivity and returns the MainActivity it opens. */
    public static MainActivity start() {
        server();
        DispatchActivity dispatch = Robolectric.buildActivity(DispatchActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, nextStarted(dispatch)).setup().get();
    }

    /**
     * A user's tap on view, then the main looper runs. ButterKnife's click listeners take no tap
     * until a message they post has run, and keep that in a static flag; a test that ends right
     * after a tap leaves the flag off, as Robolectric drops the message, so it is set again first.
     */
    public static void tap(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The settings screen, opened from main's menu. */
    public static SettingsActivity openSettings(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_settings);
        return Robolectric.buildActivity(SettingsActivity.class, nextStarted(main)).setup().get();
    }

    /** The fragment main holds under tag, or null. */
    public static Fragment fragment(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Waits until main holds a fragment under tag that has its view, and returns the view. */
    public static View shown(MainActivity main, String tag) {
        waitFor(() -> fragment(main, tag) != null && fragment(main, tag).getView() != null);
        return fragment(main, tag).getView();
    }

    /** The text the TextView with id inside view shows. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the menu's search, types the query and submits it; returns the results screen. */
    public static View search(MainActivity main, String query) {
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> main.findViewById(R.id.action_search) != null);
        main.findViewById(R.id.action_search).performClick();
        SearchView[] box = new SearchView[1];
        waitFor(() -> (box[0] = find(main.getWindow().getDecorView(), SearchView.class, View::isShown)) != null);
        box[0].setQuery(query, true);
        return shown(main, "SEARCH");
    }

    /** The first RecyclerView inside view, or null. */
    public static RecyclerView list(View view) {
        return find(view, RecyclerView.class, found -> true);
    }

    /** The first view of type in view or below it that wanted accepts, or null. */
    private static <T extends View> T find(View view, Class<T> type, Predicate<View> wanted) {
        if (type.isInstance(view) && wanted.test(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A row of adapter, laid out in parent's width, bound to its first item, whose image (the view
     * image) is waited for, then bound to its second item, as a list reuses its rows; returns the row.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View reused(RecyclerView.Adapter adapter, RecyclerView parent, int image) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        View row = holder.itemView;
        row.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        adapter.bindViewHolder(holder, 0);
        ImageView photo = row.findViewById(image);
        waitFor(() -> photo.getDrawable() != null);
        adapter.bindViewHolder(holder, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return row;
    }

    /** Waits until the list inside view shows rows. */
    public static RecyclerView loaded(View view) {
        waitFor(() -> list(view) != null && list(view).getChildCount() > 0);
        return list(view);
    }
}
