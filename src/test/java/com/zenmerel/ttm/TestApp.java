package com.zenmerel.ttm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmerel.ttm.activities.DispatchActivity;
import com.zenmerel.ttm.stub.server.StubServer;
import com.zenmerel.ttm.ui.MainActivity;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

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

    /** The first RecyclerView inside view, or null. */
    public static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the list inside view shows rows. */
    public static RecyclerView loaded(View view) {
        waitFor(() -> list(view) != null && list(view).getChildCount() > 0);
        return list(view);
    }
}
