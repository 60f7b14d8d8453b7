/*
 * Base for the Robolectric tests. Before each test it resets the static state of Spark, the caches
 * and the favourites manager, sets engine 1 and the PRIMARY source mode, and copies stubs/service
 * into a fresh temporary directory. start stores that directory's file URI and the sign-in values,
 * then launches the activity named by the package's launch intent. startHome also waits until both
 * lists have loaded. send and await run the main looper so that handler messages and work posted
 * from background reads complete.
 */
package org.welbenix.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import favorites.ChannelFavoriteManager;
import manager.AuthManager;
import manager.ChannelCache;
import types.SourceMode;

// Starts Spark as the launcher does, with the service address set to a copy of stubs/service.
@RunWith(RobolectricTestRunner.class)
public abstract class SparkTestBase {

    protected Spark spark;
    protected Path service;

    @Before
    public void copyService() throws Exception {
        // Statics outlive each test within one process, so each is reset here before the next
        // start.
        AuthManager.authInfo = null;
        ChannelCache.channels = null;
        ChannelCache.favorites.clear();
        ChannelFavoriteManager.getInstance().clear();
        Spark.liveShown = Spark.vodLoaded = false;
        AppConfig.playerEngine = 1;
        AppInfo.sourceMode = SourceMode.PRIMARY;
        // A new directory per test, so edit and file deletions only touch this test's copy.
        service = Files.createTempDirectory("service");
        try (Stream<Path> files = Files.list(Paths.get("stubs/service"))) {
            // Files.list does not recurse, so only top-level files are copied.
            for (Path file : (Iterable<Path>) files::iterator) Files.copy(file, service.resolve(file.getFileName()));
        }
    }

    // the stand-in service's file, with one text replaced
    protected void edit(String name, String from, String to) throws Exception {
        Path file = service.resolve(name);
        // Every occurrence of from is replaced, and nothing changes if it is not found exactly.
        Files.writeString(file, Files.readString(file).replace(from, to));
    }

    protected void start() throws Exception {
        // commit writes synchronously, so the values are stored before the activity starts and
        // reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(PrefKeys.serviceUrl, service.toUri().toString())
                .putString(PrefKeys.username, "viewer").putString(PrefKeys.password, "secret").commit();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the manifest's launcher entry; the cast below fails if that
        // activity is not Spark.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible.
        spark = (Spark) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    protected void startHome() throws Exception {
        start();
        // copyService cleared both flags, so this waits for the loads of this test's own start.
        await(() -> Spark.liveShown && Spark.vodLoaded);
    }

    // runs the main thread until done, as the service is read on others
    protected void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of a 5 ms sleep plus 20 ms of looper time, about 1.5 s real and 6 s of
        // looper clock, before assertTrue fails the test.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    protected void send(int what, int arg1) {
        // arg2 is always 0; idleFor moves the looper clock 600 ms, running this message and
        // anything it posts within that time.
        Spark.handler.obtainMessage(what, arg1, 0).sendToTarget();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
