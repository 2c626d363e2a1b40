/*
 * Gives tests three services: a local HTTP server whose address is written into the app's server,
 * videoserver and imageserver settings, a recursive view search, and a wait loop that drives the
 * main looper while background work runs.
 */
package com.melvonex.keralarecipes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import standin.StandinServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part for the start command and the tests: the stand-in server on 127.0.0.1, the
 * address setting pointed at it, and waiting while the app's background tasks finish.
 */
class Host {
    static HttpServer server;

    /** Starts the stand-in server and points the app's address settings at it. */
    static void serverUp() throws IOException {
        // Port 0 lets the system pick a free port; address reads back the one actually bound.
        server = StandinServer.start(0);
        pointAt(address());
    }

    /** The running stand-in server's address. */
    static String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Stops the stand-in server; the setting keeps pointing at its now closed port. */
    static void serverDown() {
        // A zero delay closes the server at once, without waiting for exchanges in progress.
        server.stop(0);
    }

    static void pointAt(String address) {
        // commit writes before returning, so an activity started next sees the new address.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
                .putString("server", address).putString("videoserver", address).putString("imageserver", address).commit();
    }

    /** The first view under root of the given type whose text, where it has one, is text (null: any). */
    static <T extends View> T find(View root, Class<T> type, String text) {
        // With a text given, the view is cast to TextView, so type must then be a TextView kind;
        // views that are not shown never match.
        if (type.isInstance(root) && root.isShown() && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            // Children are searched depth first in order, so the first match in layout order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Advances the paused main looper by 50 ms so posted and delayed work runs; the sleep
            // gives background threads time between passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(50);
        }
    }
}
