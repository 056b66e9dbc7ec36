package com.belrerix.mcq;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.application.MyApplication;
import com.belrerix.mcq.model.JsonParserHandler;
import com.belrerix.mcq.model.room_db.AppDatabase;

import java.time.Duration;
import java.util.EmptyStackException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/** Waits for the app's worker threads, and imports the bundled data as the launcher does. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Runs the main looper, its clock going on with real time, until the condition holds, for at
     * most 20 seconds.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Real time, not looper time, bounds the wait, because worker threads run on real time.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Advances the looper clock 20 ms and runs the tasks now due, so results posted to the
            // main thread reach their listeners.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            // Gives worker threads time to progress between looper runs.
            Thread.sleep(20);
        }
        // One last check, so a condition met during the final sleep still passes. Otherwise the
        // test fails with "timed out".
        assertTrue("timed out", condition.call());
    }

    /**
     * Presses back twice before the first press is handled, then waits for the level above to
     * show; no worker thread may be left to pop an empty history.
     */
    public static void backTwiceAtOnce(Activity screen, Callable<Boolean> levelAboveShown) throws Exception {
        final List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Catches crashes on threads that have no handler of their own. The previous handler is
        // restored below.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        screen.onBackPressed();
        // Both presses happen before the looper runs, so neither has been handled yet.
        screen.onBackPressed();
        await(levelAboveShown);
        // Extra time for a late worker to crash before the handler is restored.
        Thread.sleep(300);
        Thread.setDefaultUncaughtExceptionHandler(before);
        for (Throwable crash : crashes) {
            // Only EmptyStackException fails the test. Any other crash is ignored.
            assertFalse(crash.toString(), crash instanceof EmptyStackException);
        }
    }

    /** The row at the adapter position, once the list has it and is laid out. */
    public static View row(RecyclerView list, int position) throws Exception {
        // Waits until the adapter holds at least position + 1 items.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Measures and lays out by hand at 1080 × 20000 px so rows are bound. A row below 20000 px
        // would have no holder, and itemView would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void clickRow(RecyclerView list, int position) throws Exception {
        row(list, position).performClick();
    }

    /**
     * FileProvider keeps the folders it shares from for the life of the process; every test has
     * folders of its own, so they are forgotten before a test shares a file.
     */
    public static void forgetSharedFolders() throws Exception {
        // sCache is a private static field, hence get(null). This reflection breaks if
        // FileProvider renames or drops the field.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs a database call on a worker thread, as Room forbids the main thread. */
    public static <T> T db(Callable<T> call) throws Exception {
        // A fresh single thread for each call, shut down afterwards. get() rethrows a failure of
        // the call wrapped in ExecutionException.
        java.util.concurrent.ExecutorService worker = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            return worker.submit(call).get();
        } finally {
            worker.shutdown();
        }
    }

    /** Imports the bundled questions; true when the import inserted them. */
    public static boolean importBundledData() throws Exception {
        // null means the import has not reported yet. An array lets the listener set it from
        // inside the anonymous class.
        final Boolean[] parsed = {null};
        JsonParserHandler parser = new JsonParserHandler(MyApplication.getContext(),
                AppDatabase.getInstance(MyApplication.getContext()), MyApplication.getInstance().getGson());
        parser.registerListener(new JsonParserHandler.Listener() {
            @Override
            public void onJsonParsed(boolean inserted) {
                parsed[0] = inserted;
            }

            @Override
            public void onError(Exception ex) {
                // An import error fails the test.
                throw new AssertionError(ex);
            }
        });
        parser.parseJson();
        // await drives the main looper so the parser's callback can arrive.
        await(() -> parsed[0] != null);
        return parsed[0];
    }
}
