/*
 * Tests how Spark's messages become toasts and dialogs, the update check against update.json, and
 * restart and exit. It also checks how EventBridge turns engine JSON into PreparedEvent posts on
 * the default EventBus. Subscriber records each event's code so that the order of the posts can be
 * checked.
 */
package org.welbenix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import favorites.ChannelFavoriteManager;

public class MessagesTest extends SparkTestBase {

    public static class Subscriber {
        public final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void onPrepared(Messages.PreparedEvent event) {
            codes.add(event.code);
        }
    }

    @Test
    public void messagesShowTheirTextAndSkipAnEmptyOne() throws Exception {
        startHome();
        // versionCode 1 is what the update check compares update.json against.
        assertEquals("com.ultimatedev.p2v9", AppInfo.packageName);
        assertEquals(1, AppInfo.versionCode);
        Spark.say("Hello");
        send(0, 0);
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        int shown = ShadowToast.shownToastCount();
        // An empty text is dropped, so the toast count stays the same.
        Spark.say("");
        send(0, 0);
        assertEquals(shown, ShadowToast.shownToastCount());
        // Message 50 opens an alert dialog.
        send(50, 0);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theUpdateCheckTellsOfANewerVersionOnly() throws Exception {
        startHome();
        // Message 1000 reads update.json off the main thread, so await polls until the toast
        // appears.
        send(1000, 0);
        await(() -> "Version 1.1 is available".equals(ShadowToast.getTextOfLatestToast()));
        int shown = ShadowToast.shownToastCount();
        // With the file's versionCode equal to the app's, no toast should follow; the sleep and
        // the tick give the background read time to finish before counting.
        edit("update.json", "\"versionCode\": 2", "\"versionCode\": 1");
        send(1000, 0);
        Thread.sleep(100);
        send(0, 0);
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void restartAndExit() throws Exception {
        startHome();
        send(99, 1);
        // Message 9990 launches Spark again and finishes this one; after a fresh start, 9999 only
        // finishes and clears the current channel.
        send(9990, 0);
        assertEquals(Spark.class.getName(), shadowOf(spark).getNextStartedActivity().getComponent().getClassName());
        assertTrue(spark.isFinishing());
        start();
        send(9999, 0);
        assertTrue(spark.isFinishing());
        assertNull(ChannelFavoriteManager.getInstance().currentChannel);
    }

    @Test
    public void theEngineLibrarysReportsReachTheBus() {
        Subscriber subscriber = new Subscriber();
        EventBus.getDefault().register(subscriber);
        // The first report posts code 0 and the unparseable one posts -1000, in that order.
        new EventBridge().onPrepared("{\"\": 0}");
        new EventBridge().onPrepared("not json");
        // The default bus lives for the whole process, so unregistering keeps this subscriber from
        // collecting later tests' posts.
        EventBus.getDefault().unregister(subscriber);
        assertEquals(List.of(0, -1000), subscriber.codes);
    }
}
