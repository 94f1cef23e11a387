/*
 * Base for the Robolectric tests. Before each test it fills the conf and launcher maps, starts a
 * ConfigServer over them, routes the JVM's HTTP through it and queues every AsyncTask on a paused
 * executor; after each test it stops the server and the executor. The server reads the same map
 * objects on every request, so a test may clear or change them before it builds an activity. The
 * helpers drive the main looper: finishConfFetches for queued tasks, and waitUntil for work done
 * on other threads.
 */
package com.velnenor.theme.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Starts the config-server stand-in with this package's conf and a launcher list, and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String PACKAGE = "com.velnenor.theme.example";
    static final String MAIN_LAUNCHER = "com.velnenor.launcher";

    final Map<String, List<Map<String, String>>> confs = new HashMap<>();
    final Map<String, String> launchers = new HashMap<>();
    /**
     * Holds AsyncTask work such as GetConf until runAll, so each test decides when a conf fetch
     * happens.
     */
    final PausedExecutorService confTasks = new PausedExecutorService();
    ConfigServer server;

    @Before
    public void startConfigServer() throws IOException {
        confs.put(PACKAGE, List.of(Map.of("primaryLabel", "Example", "secondaryLabel", "com.example.other",
                "description", "startapp-id")));
        launchers.putAll(Map.of("namemain", "Velnor", "mainpack", MAIN_LAUNCHER, "pack1", "com.launcher.one",
                "pack2", "com.launcher.two", "pack3", "com.launcher.three", "pack4", "com.launcher.four"));
        server = new ConfigServer(confs, launchers);
        // With a proxy set, every plain HTTP URL goes to the local server whatever its host, and
        // the server sees the absolute URL.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Background work of paused-looper AsyncTasks now waits in confTasks instead of running at
        // once.
        ShadowPausedAsyncTask.overrideExecutor(confTasks);
    }

    @After
    public void stopConfigServer() {
        server.stop();
        confTasks.shutdown();
    }

    /** Runs the pending conf fetches and hands their results to the main thread. */
    void finishConfFetches() {
        // runAll runs the queued doInBackground on the test thread; the idle then delivers
        // onPostExecute, which was posted to the main looper.
        confTasks.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about five seconds in all, idling the main looper each
        // round so results posted from other threads get delivered; the final assert fails the
        // test on timeout.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void installLauncher(String packageName) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The home activity is the package name plus .Home; the MAIN/LAUNCHER filter lets intent
        // queries for launchable apps find the package.
        ComponentName home = new ComponentName(packageName, packageName + ".Home");
        packageManager.addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(home, filter);
    }
}
