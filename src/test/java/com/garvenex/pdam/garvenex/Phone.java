/*
 * Static helpers shared by the Robolectric tests; none of them keeps state of its own. Each test
 * calls setUp first, which starts and resets the server, gives the device a new external storage
 * directory, turns location on and registers MediaStoreProvider. The other helpers read what the
 * app left on the device: broadcast badge counts, dialog text and pager pages. They also act for
 * the user by pulling to refresh. waitFor drives the main looper so work the app posts back from
 * other threads is applied before a test asserts.
 */
package com.garvenex.pdam.garvenex;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Sets the Robolectric device up as an officer's phone is set (location on with a fix, external
 * storage at /storage/emulated/0's depth, a media store for the camera), starts the server stand-in, and waits for the app's
 * background work.
 */
public final class Phone {

    /**
     * Coordinates of the last known GPS fix that setLocation gives the device when location is on.
     */
    public static final double LATITUDE = -7.9712;
    public static final double LONGITUDE = 112.6301;

    /**
     * Only static helpers, so no instances are made.
     */
    private Phone() {
    }

    public static BackendServer setUp() {
        BackendServer server = BackendServer.start();
        // Reset on every setUp, so each test starts from the server's reset state.
        server.reset();
        try {
            // A new temp directory per call with a child named "0", so the storage path ends in /0
            // at the same depth as /storage/emulated/0 and no test sees files left by another.
            Path sdcard = Files.createDirectories(Files.createTempDirectory(Paths.get("/tmp"), "sdcard").resolve("0"));
            ShadowEnvironment.setExternalStorageDirectory(sdcard);
        } catch (IOException e) {
            // Wrapped as unchecked so setUp needs no throws clause in every test's setUp.
            throw new UncheckedIOException(e);
        }
        setLocation(true);
        // Media store requests from the app's content resolver are answered by MediaStoreProvider
        // from here on.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        return server;
    }

    /**
     * Switches location, both the GPS and network providers, and the last known GPS fix together;
     * off leaves no fix at all.
     */
    public static void setLocation(boolean on) {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(on);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LATITUDE);
        fix.setLongitude(LONGITUDE);
        // An 8 m accuracy and the current time make the fix look fresh and precise.
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, on ? fix : null);
    }

    /** Gives the phone a launcher that shows the badges it is sent. */
    public static void addBadgeLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.BadgeReceiver");
        // Registers a receiver for the badge action, so badge broadcasts find a launcher on the
        // device.
        shadowOf(context.getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(context.getPackageManager()).addIntentFilterForReceiver(launcher,
                new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
    }

    /** The last badge count sent to the launcher, or -1. */
    public static int badge() {
        int badge = -1;
        // Walks every broadcast in the order sent; passing the running value as the default means
        // intents without badge_count leave it unchanged. E.g. broadcasts carrying 3, none, then 1
        // give 1, and no broadcasts give -1.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            badge = sent.getIntExtra("badge_count", badge);
        }
        return badge;
    }

    /** Every text shown in the dialog opened last (AlertDialog or MaterialDialog). */
    public static String latestDialogText() {
        StringBuilder text = new StringBuilder();
        collectText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        return text.toString();
    }

    /**
     * Depth first in child order, so texts come out top to bottom, each followed by a newline;
     * TextView subclasses such as buttons are included.
     */
    private static void collectText(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The view of this page of the screen's pager, once the pager has made it. */
    public static View page(FragmentActivity screen, Class<? extends Fragment> page) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // A page counts only once its view exists; the first matching fragment wins.
            if (page.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + page.getSimpleName() + " page on screen");
    }

    /** Pulls a SwipeRefreshLayout down as a finger does: its refresh listener is told. */
    public static void pullToRefresh(View layout) {
        try {
            // getDeclaredField looks only at the view's own class, so the view passed must be a
            // SwipeRefreshLayout itself, not a subclass, or the lookup fails as an AssertionError.
            Field listener = layout.getClass().getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (delayed tasks included) until the condition holds, for at most 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The 15 s deadline is counted in wall-clock time, including the sleeps between rounds.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Queued and delayed main-thread tasks run before every check, so waitFor(() -> true)
            // just drains the looper once.
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                // The short sleep gives background threads time to post their results for the next
                // round.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
