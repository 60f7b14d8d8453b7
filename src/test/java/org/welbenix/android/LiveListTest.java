/*
 * Robolectric tests of the live channel list, the programme guide bar and the favourite button.
 * Each test starts through SparkTestBase.startHome and is driven by messages to Spark.handler. The
 * guide test writes its own epg.json around the current time, so the programme on now is known
 * when the bar is checked. The favourite test checks that the button follows the chosen channel
 * and ChannelCache.favorites.
 */
package org.welbenix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;

import java.nio.file.Files;
import java.time.LocalTime;

import fragment.LiveBrowseFragment;
import manager.ChannelCache;
import widget.Adapters;

public class LiveListTest extends SparkTestBase {

    @Test
    public void pagesAndGroupsOfTheList() throws Exception {
        startHome();
        // The first row, as ChannelBean.toString formats chid and name.
        assertEquals("1  News", LiveBrowseFragment.adapter.getItem(0).toString());
        send(107, 0);
        assertTrue(spark.liveBrowser.listView.hasFocus());
        // Message 121 moves the selection off the top, and message 120 brings it back to position
        // 0.
        send(121, 0);
        assertTrue(spark.liveBrowser.listView.getSelectedItemPosition() > 0);
        send(120, 0);
        assertEquals(0, spark.liveBrowser.listView.getSelectedItemPosition());
        // Message 141 with arg1 2 leaves only channels 2 and 3 in the adapter, checked through its
        // items field; message 22 then brings all four back.
        send(141, 2);
        assertEquals("[2  Sport, 3  Music]", ((Adapters.ChannelAdapter) LiveBrowseFragment.adapter).items.toString());
        send(22, 0);
        assertEquals(4, LiveBrowseFragment.adapter.getCount());
    }

    @Test
    public void theGuideShowsTheProgrammeOnNowAndTheNext() throws Exception {
        long now = LocalTime.now().toSecondOfDay();
        // Channel 1's current programme runs ten minutes either side of now, so the bar's progress
        // should be about 600. Channel 2's runs the whole day, 0 to 86400, with nothing after it.
        Files.writeString(service.resolve("epg.json"), "{\"1\": [{\"name\": \"On Now\", \"time\": " + (now - 600)
                + ", \"endTime\": " + (now + 600) + "}, {\"name\": \"Up Next\", \"time\": " + (now + 600)
                + ", \"endTime\": " + (now + 1200) + "}], \"2\": [{\"name\": \"All Day\", \"time\": 0, \"endTime\": 86400}]}");
        startHome();
        spark.pendingChannelIndex = 1;
        // Posted directly rather than through send, so the looper runs it without moving the clock
        // 600 ms.
        Spark.handler.obtainMessage(202, 0, 0).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle(); // the bar as case 142 leaves it, before the ticker's next turn
        assertEquals("On Now", spark.currentProgramName.getText().toString());
        assertEquals("Up Next", spark.nextProgramName.getText().toString());
        // The delta of 60 allows for the seconds that pass between writing the file and reading
        // the bar.
        assertEquals(600, spark.programProgress.getProgress(), 60);
        assertEquals(View.VISIBLE, spark.infoView.getVisibility());
        assertEquals(0, spark.pendingChannelIndex);
        // An index of 99 is past the four channels, and the bar keeps channel 1's programme.
        spark.pendingChannelIndex = 99;
        send(202, 0);
        assertEquals("On Now", spark.currentProgramName.getText().toString());
        // Message 130 with arg1 1 shows channel 2's all-day programme; with no later entry, the
        // next name is empty.
        send(130, 1);
        assertEquals("All Day", spark.currentProgramName.getText().toString());
        assertEquals("", spark.nextProgramName.getText().toString());
    }

    @Test
    public void theFavouriteButtonFollowsLevelAndFavourites() throws Exception {
        startHome();
        // Playing channel 1 first with message 99.
        send(99, 1);
        spark.pendingChannelIndex = 1;
        send(202, 0);
        assertEquals(View.VISIBLE, spark.favoriteButton.getVisibility());
        assertFalse(spark.favoriteButton.isChecked());
        // The click stores the channel's chid as the string "1" in ChannelCache.favorites.
        spark.favoriteButton.performClick();
        assertTrue(ChannelCache.favorites.contains("1"));
        spark.pendingChannelIndex = 1;
        send(202, 0);
        assertTrue(spark.favoriteButton.isChecked());
        // The button is gone for index 4's channel, which the test name ties to the channel level.
        spark.pendingChannelIndex = 4;
        send(202, 0);
        assertEquals(View.GONE, spark.favoriteButton.getVisibility());
    }
}
