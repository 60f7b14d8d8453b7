/*
 * Checks how the home screen chooses and switches its tabs. Each test starts the home screen,
 * drives it with send calls and reads back the checked tab button, the pager item, focus, and the
 * stored preferences. Two tests first edit login.json to turn on vod_only or open_player, so edit
 * has to run before startHome.
 */
package org.welbenix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ultimatedev.p2v9.R;

import org.junit.Test;

import util.AppUtils;

public class TabsTest extends SparkTestBase {

    @Test
    public void theStartPageDecidesTheHomePage() throws Exception {
        startHome();
        // A negative start page sends the app to the settings tab, yet the pager still shows item
        // 1, the same item that start page 0 gives.
        AppUtils.putInt(PrefKeys.startPage, -12);
        send(10, 0);
        assertEquals(PrefKeys.settingsTab, spark.tabController.current);
        assertTrue(spark.settingsButton.isChecked());
        assertEquals(1, spark.homeFragment.viewPager.getCurrentItem());
        AppUtils.putInt(PrefKeys.startPage, 0);
        send(10, 0);
        assertEquals(1, spark.homeFragment.viewPager.getCurrentItem());
        AppUtils.putInt(PrefKeys.startPage, 5);
        send(10, 0);
        assertEquals(0, spark.homeFragment.viewPager.getCurrentItem());
        assertTrue(spark.liveBrowser.listView.hasFocus());
        send(60, 0);
        // Passing -65535 as the default means this holds when no start page is stored after
        // send(60, 0), or when the stored value is exactly -65535.
        assertEquals(-65535, AppUtils.getInt(PrefKeys.startPage, -65535));
        assertTrue(spark.homeFragment.pageFragment.view.getText().toString().startsWith("Start page: -65535"));
    }

    @Test
    public void tabsTakeFocusAndTheExtraTabLeadsToHistory() throws Exception {
        startHome();
        send(113, 0);
        assertTrue(spark.accountButton.isChecked() && spark.accountButton.hasFocus());
        send(105, 0);
        assertTrue(spark.vodButton.isChecked());
        send(114, 0);
        assertEquals(-1, spark.extraButton.getNextFocusRightId());
        // Until send(99, 1), the extra button has no right-hand focus target (-1); afterwards it
        // leads to the history button.
        send(99, 1);
        send(114, 0);
        assertEquals(R.id.rb_history, spark.extraButton.getNextFocusRightId());
    }

    @Test
    public void aVodOnlyServiceOpensTheVideosOnDemand() throws Exception {
        edit("login.json", "\"vod_only\": false", "\"vod_only\": true");
        startHome();
        send(20, 0);
        // The videos load asynchronously, so the test waits on the static flag before reading the
        // pager.
        await(() -> Spark.vodLoaded);
        assertEquals(1, spark.homeFragment.viewPager.getCurrentItem());
        assertTrue(spark.vodButton.isChecked());
    }

    @Test
    public void theLiveListShowsUnlessVideosOnDemandAreLoaded() throws Exception {
        startHome();
        send(105, 0);
        // vodLoaded is static and may still be true from an earlier step or test, so it is cleared
        // here. That makes send(19, 0) see no videos loaded and makes the later await wait for a
        // fresh load.
        Spark.vodLoaded = false;
        send(19, 0);
        assertEquals(0, spark.homeFragment.viewPager.getCurrentItem());
        assertTrue(spark.liveButton.isChecked());
        send(20, 0);
        await(() -> Spark.vodLoaded);
        assertTrue(spark.vodButton.isEnabled());
    }

    @Test
    public void theEngineStepOpensThePlayerPageWhenTheServiceSaysSo() throws Exception {
        edit("login.json", "\"open_player\": false", "\"open_player\": true");
        startHome();
        send(15, 0);
        assertEquals(PrefKeys.playerTab, spark.tabController.current);
        assertTrue(spark.vodPlayer.rootView.isShown());
    }
}
