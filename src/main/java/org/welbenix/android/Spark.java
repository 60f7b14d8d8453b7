/*
 * The main activity binds the screen, creates SparkHandler, builds the live and VoD lists inside a
 * ViewPager, and starts a 500 ms tick. A live channel starts with playChannel:
 * ChannelFavoriteManager hands its first source to TVCore, and parseEvent reads the addresses the
 * engine reports. VoD, replay and direct items go through playEntries, which steps currentEntry
 * through the item's sources. playUrl then plays each address on the VideoView when playerMode is
 * 0, or on the e0_2 player otherwise. Much state is static and shared with SparkHandler and the
 * listeners, so everything assumes one activity running on the main thread.
 */
package org.welbenix.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.tencent.mars.xlog.Log;
import com.tvbus.engine.TVCore;
import com.tvbus.engine.TVService;
import com.ultimatedev.p2v9.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.welbenix.android.beans.ChannelBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import decoder.StringDecoder;
import favorites.ChannelFavoriteManager;
import fragment.EpgController;
import fragment.LiveBrowseFragment;
import fragment.VodPlayerController;
import k2.e0_2;
import manager.AuthManager;
import manager.ChannelCache;
import manager.ChannelRouter;
import page.PageFragment;
import types.PlayType;
import util.AppUtils;
import util.ViewUtil;
import widget.Adapters;

// The launcher: binds the screen, starts the player and sign-in, and holds what SparkHandler acts on.
public class Spark extends Activity {

    public static DisplayMetrics displayMetrics;
    /**
     * Created in onCreate. Every static helper here posts to it, so none of them may run before
     * onCreate.
     */
    public static SparkHandler handler;
    public static VideoView videoView;
    public static TVCore tvCore;
    public static ChannelRouter channelRouter;
    // 0: the VideoView; else the player
    public static int playerMode;
    public static boolean scaleEnabled;
    public static boolean liveShown;
    public static boolean vodLoaded;
    /**
     * True from playChannel until playUrl is reached.
     */
    public static boolean switching;
    public static boolean inBackground;
    public static long firstFrameTime;
    public static String primarySource;
    /**
     * parseEvent sets this to the primary address when the engine sends no alternate.
     */
    public static String alternateSource;

    public final String tag = "Spark";
    public View topBar, bottomBar, contentView, loadingView, overlayView, infoView, leftHint, rightHint;
    public RadioButton liveButton, vodButton, recentButton, extraButton, accountButton, settingsButton, playerButton;
    public TextView positionText, durationText, hintText, percentText, percentLabel;
    public TextView currentProgramName, currentProgramTime, nextProgramName, nextProgramTime;
    public SeekBar progressBar, seekBar;
    public ProgressBar miniSeekBar, programProgress;
    public ImageView logoView;
    public CheckBox favoriteButton;
    public ListView subtitleMenu;
    public ArrayAdapter<String> subtitleAdapter;
    public List<ChannelBean.SourcesBean.SubtitlesBean> subtitles;

    public final Home homeFragment = new Home();
    public final Tabs tabController = new Tabs();
    public final SeekTracker seekTracker = new SeekTracker();
    /**
     * Reads the VideoView's position in milliseconds, whichever player is active.
     */
    public final PositionStore positionStore = () -> videoView.getCurrentPosition();
    public LiveBrowseFragment liveBrowser;
    public VodList vodFragment;
    public EpgController epgController;
    public VodPlayerController vodPlayer;
    public AuthManager authManager;
    public e0_2 player;
    public Info startInfo;
    public Info timeShift;

    public PrefKeys.PlayerState playerState;
    public PlayType playType;
    public ChannelBean currentChannel;
    /**
     * Index into currentChannel's sources. It is -1 until the first playNext.
     */
    public int currentEntry;
    public long duration, currentPosition, lastEventTime, nextCheckTime, overlayHideAt;
    public int progressPercent, seekPosition, seekSteps, pendingChannelIndex;
    public boolean firstFrameShown, menuShowing, infoVisible, completed;
    public Bundle pendingData;
    public String pendingUrl;
    /**
     * Time of the last play request. playUrl subtracts it to get startInfo.delay.
     */
    private long requestedAt;
    /**
     * -1 means no programme is running, so tick leaves the progress bar alone.
     */
    private long epgStart = -1;
    /**
     * Every played channel or item is appended, including repeats.
     */
    private final List<ChannelBean> history = new ArrayList<>();

    // hides the overlay at overlayHideAt, restarts a live channel at nextCheckTime, moves the programme's progress
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            // overlayHideAt is 0 when disabled. Because this runs every 500 ms, a deadline at
            // t+5000 fires at the first tick at or after it, up to 500 ms late.
            if (overlayHideAt > 0 && now >= overlayHideAt) {
                overlayHideAt = 0;
                hidePlayerOverlay();
                hideInfo();
            }
            // Restarts the current live channel once, and only while it is still live. Under the
            // VideoView path playUrl sets playerState to PLAYING, so this is skipped there.
            if (nextCheckTime > 0 && now >= nextCheckTime) {
                nextCheckTime = 0;
                if (isLive() && currentChannel != null) {
                    playChannel(Spark.this, currentChannel.getChid());
                }
            }
            if (epgStart >= 0) {
                programProgress.setProgress((int) AppUtils.elapsedSince(epgStart));
            }
            // Re-posting itself keeps the tick running for as long as the handler's looper runs.
            handler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below.
        setContentView(R.layout.spark);
        displayMetrics = getResources().getDisplayMetrics();
        videoView = findViewById(R.id.video);
        topBar = findViewById(R.id.tabs);
        bottomBar = findViewById(R.id.bottom_bar);
        contentView = findViewById(R.id.content);
        loadingView = findViewById(R.id.loading);
        overlayView = findViewById(R.id.overlay);
        infoView = findViewById(R.id.info);
        leftHint = findViewById(R.id.hint_left);
        rightHint = findViewById(R.id.hint_right);
        liveButton = findViewById(R.id.tab_live);
        vodButton = findViewById(R.id.tab_vod);
        recentButton = findViewById(R.id.rb_history);
        extraButton = findViewById(R.id.tab_extra);
        accountButton = findViewById(R.id.tab_account);
        settingsButton = findViewById(R.id.tab_settings);
        playerButton = findViewById(R.id.tab_player);
        positionText = findViewById(R.id.position);
        durationText = findViewById(R.id.duration);
        hintText = findViewById(R.id.hint);
        percentText = findViewById(R.id.percent);
        percentLabel = findViewById(R.id.percent_label);
        currentProgramName = findViewById(R.id.now_name);
        currentProgramTime = findViewById(R.id.now_time);
        nextProgramName = findViewById(R.id.next_name);
        nextProgramTime = findViewById(R.id.next_time);
        progressBar = findViewById(R.id.progress);
        seekBar = findViewById(R.id.seek);
        miniSeekBar = findViewById(R.id.seek_mini);
        programProgress = findViewById(R.id.now_progress);
        logoView = findViewById(R.id.logo);
        favoriteButton = findViewById(R.id.favorite);
        subtitleMenu = findViewById(R.id.subtitles);

        // Built before the lists and the tick, which all post to it.
        handler = new SparkHandler(this, getMainLooper());
        // case 20 routes this screen's lists anew
        channelRouter = null;
        try {
            new AppInfo(this);
        } catch (RuntimeException e) {
            // AppInfo asks for the Wi-Fi service by a hidden name, which no host answers (README)
            Log.i(tag, "AppInfo stopped at the Wi-Fi service: " + e);
        }
        videoView.setOnPreparedListener(new SparkPreparedListener(this));
        videoView.setOnCompletionListener(new SparkCompletionListener(this));
        progressBar.setOnSeekBarChangeListener(seekTracker);
        // Checking or unchecking adds or removes the current chid. The click is ignored while
        // nothing plays.
        favoriteButton.setOnClickListener(v -> {
            if (currentChannel != null) {
                String chid = String.valueOf(currentChannel.getChid());
                if (favoriteButton.isChecked()) ChannelCache.favorites.add(chid);
                else ChannelCache.favorites.remove(chid);
            }
        });
        subtitleAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        subtitleMenu.setAdapter(subtitleAdapter);

        // The live list's ListView is made here rather than found in the layout, because it
        // becomes page 0 of the pager.
        liveBrowser = new LiveBrowseFragment(new ListView(this));
        vodFragment = new VodList();
        epgController = new EpgController();
        vodPlayer = new VodPlayerController(this);
        homeFragment.channelList = liveBrowser;
        homeFragment.pageFragment = new PageFragment(findViewById(R.id.page_settings));
        homeFragment.viewPager = findViewById(R.id.home);
        View[] pages = {liveBrowser.listView, vodFragment.list};
        // Both page views are made once. instantiateItem returns the view itself as the key, so
        // isViewFromObject can compare by identity.
        homeFragment.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        // These two messages are queued in order and run after onCreate returns. The tick also
        // starts only then.
        handler.sendEmptyMessage(11);
        handler.sendEmptyMessage(7);
        handler.post(tick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Static, so it reflects the last activity resumed or paused.
        inBackground = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        inBackground = true;
    }

    // the remote's menu key opens and closes the subtitle menu
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys go to the default handling. MENU is always consumed and toggles the subtitle
        // menu's visibility.
        if (keyCode != KeyEvent.KEYCODE_MENU) return super.onKeyDown(keyCode, event);
        menuShowing = !menuShowing;
        subtitleMenu.setVisibility(menuShowing ? View.VISIBLE : View.GONE);
        return true;
    }

    public class Home {
        public ViewPager viewPager;
        public LiveBrowseFragment channelList;
        public PageFragment pageFragment;
    }

    // shows the page of contentView whose tag is the key
    public class Tabs {
        public String current;

        /**
         * Exactly the children whose tag equals key are shown. A child with no tag is always
         * hidden. current is kept for updateTabs.
         */
        public void show(String key, boolean focus) {
            current = key;
            contentView.setVisibility(View.VISIBLE);
            ViewGroup pages = (ViewGroup) contentView;
            for (int i = 0; i < pages.getChildCount(); i++) {
                View page = pages.getChildAt(i);
                page.setVisibility(key.equals(page.getTag()) ? View.VISIBLE : View.GONE);
                if (focus && key.equals(page.getTag())) ViewUtil.requestFocus(page);
            }
        }
    }

    // the video on demand list, home page 1
    public class VodList {
        public final ListView list = new ListView(Spark.this);
        public final Adapters.ChannelAdapter adapter = new Adapters.ChannelAdapter(Spark.this, new ArrayList<>());

        VodList() {
            list.setAdapter(adapter);
        }

        public void reload() {
            // The previous items stay until the new list arrives, and then they are replaced as a
            // whole. Message 32 follows each load.
            AuthManager.request("vod.json", json -> {
                adapter.items.clear();
                adapter.items.addAll(ChannelBean.list(json.optJSONArray("items")));
                adapter.notifyDataSetChanged();
                handler.sendEmptyMessage(32);
            });
        }
    }

    // the user drags the progress bar of the VideoView path
    public class SeekTracker implements SeekBar.OnSeekBarChangeListener {
        private boolean tracking;

        public boolean isTracking() {
            return tracking;
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (fromUser) {
                // The result is in seconds. duration is in milliseconds and is cut to whole
                // seconds first. For example, 600000 ms at progress 250 of 1000 gives 600 * 250 /
                // 1000 = 150.
                seekPosition = (int) (duration / 1000 * progress / bar.getMax());
                // Only the shown time follows the drag here, through message 72 with the seconds
                // in arg1.
                handler.obtainMessage(72, seekPosition, 0).sendToTarget();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            tracking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            tracking = false;
            // The seek happens only when the drag ends, converted back to milliseconds.
            videoView.seekTo(seekPosition * 1000);
        }
    }

    public interface PositionStore {
        long getPosition();
    }

    // delay: from asking for a channel or entry to its address playing; offset: behind live
    public static class Info {
        public long delay;
        public long offset;
    }

    public static void say(String text) {
        // Goes through the handler, so it can be called from any thread. The receiver must read
        // the text under the same key used here.
        Message msg = handler.obtainMessage(250);
        msg.getData().putString(StringDecoder.decode(""), text);
        msg.sendToTarget();
    }

    public static void showToast(String text, int duration) {
        // Uses the activity the handler holds, so it needs handler to be set.
        Toast.makeText(handler.spark, text, duration).show();
    }

    public void showMessage(String text, int duration) {
        showToast(text, duration);
    }

    // the engine's JSON: addresses to play, buffer percent; whether it held any of them
    public static boolean parseEvent(Spark spark, String event, String json) {
        try {
            JSONObject object = new JSONObject(json);
            boolean found = false;
            // found becomes true for either key. A JSON without both keys returns false and
            // changes nothing. For example, {"buffer":40} sets progressPercent to 40 and returns
            // true.
            if (object.has("primary")) {
                primarySource = object.getString("primary");
                alternateSource = object.optString("alternate", primarySource);
                found = true;
            }
            if (object.has("buffer")) {
                spark.progressPercent = object.getInt("buffer");
                found = true;
            }
            return found;
        } catch (JSONException e) {
            Log.i(spark.tag, event + " unreadable: " + json);
            return false;
        }
    }

    public static void initPlayer(Spark spark) {
        playerMode = AppConfig.playerEngine;
        // Every call builds a fresh player and registers its listener and callback again.
        spark.player = new e0_2();
        spark.player.listeners.add(new PlayerEventListener(spark));
        spark.player.callback = new SparkPlaybackCallback(spark);
    }

    public void releasePlayer() {
        if (player != null) {
            player.J();
            // Listeners are removed so the released player can't reach this activity again.
            // Nulling player makes the next playUrl build a new one.
            player.listeners.clear();
        }
        player = null;
    }

    // a live channel, by chid: the engine starts its first source
    public static void playChannel(Spark spark, int chid) {
        // An unloaded cache or an unknown chid returns without changing any state.
        ChannelBean channel = ChannelCache.channels == null ? null : ChannelCache.channels.get(chid);
        if (channel == null) return;
        switching = true;
        // Unlike playEntries, nothing is stopped first. The loading view stays visible until
        // something calls setLoading(false), for example playUrl.
        spark.requestedAt = System.currentTimeMillis();
        spark.currentChannel = channel;
        spark.history.add(channel);
        spark.playType = PlayType.LIVE;
        spark.playerState = PrefKeys.PlayerState.LIVE;
        spark.setLoading(true);
        ChannelFavoriteManager manager = ChannelFavoriteManager.getInstance();
        manager.channel = manager.currentChannel = channel;
        manager.pendingChannels.put(String.valueOf(chid), channel);
        // -1 because next() increments before it looks the source up, so index 0 is started.
        manager.sourceIndex = -1;
        manager.next();
    }

    // 80: a video on demand from its first entry
    public void playFromData(Bundle data) {
        ChannelBean item = (ChannelBean) data.getSerializable(ExtraKeys.channel);
        // Enum valueOf throws when type matches no PlayType name.
        playType = PlayType.valueOf(item.type);
        playerState = playType == PlayType.REPLAY ? PrefKeys.PlayerState.REPLAY : PrefKeys.PlayerState.VOD;
        playEntries(item);
    }

    // 270: addresses played as they are
    public void handleData(Bundle data) {
        ChannelBean item = (ChannelBean) data.getSerializable(ExtraKeys.channel);
        playType = PlayType.valueOf(item.type);
        playerState = PrefKeys.PlayerState.DIRECT;
        playEntries(item);
    }

    private void playEntries(ChannelBean item) {
        // All three players stop before the new item, so nothing from the previous item keeps
        // playing.
        stopPlayback();
        requestedAt = System.currentTimeMillis();
        history.add(item);
        currentChannel = item;
        // -1 so that the forward step below plays entry 0.
        currentEntry = -1;
        playNext(true);
    }

    public void playNext(boolean forward) {
        // No bounds check here. The static playNext guards the forward step, but the backward step
        // at entry 0 is left to callers.
        currentEntry += forward ? 1 : -1;
        playUrl(currentChannel.getSources().get(currentEntry).url);
    }

    // plays the channel's entry after the current one, if it has one
    public static boolean playNext(Spark spark, ChannelBean channel) {
        // With three sources and currentEntry 2, 3 >= 3 returns false and nothing plays.
        if (channel == null || spark.currentEntry + 1 >= channel.getSources().size()) return false;
        spark.playNext(true);
        return true;
    }

    public String getNextTitle(int entry) {
        // Null once entry is the last source, or while nothing is set.
        if (currentChannel == null || entry + 1 >= currentChannel.getSources().size()) return null;
        return currentChannel.getSources().get(entry + 1).name;
    }

    public void playUrl(String url) {
        switching = false;
        startInfo = new Info();
        // For example, a request at 10000 ms and this call at 12500 ms gives a delay of 2500 ms.
        startInfo.delay = System.currentTimeMillis() - requestedAt;
        setLoading(false);
        if (playerMode == 0) {
            playerState = PrefKeys.PlayerState.PLAYING;
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        } else {
            // The player is built lazily, at the first address that needs it.
            if (player == null) initPlayer(this);
            player.play(url);
        }
    }

    public void stopPlayback() {
        // All three players are stopped regardless of which one is active.
        TVCore.getInstance().stop();
        videoView.stopPlayback();
        if (player != null) player.J();
    }

    public void exitPlayback(boolean home) {
        stopPlayback();
        if (home) handler.sendEmptyMessage(110);
    }

    public void resetPlayer() {
        currentPosition = 0;
        duration = 0;
        completed = false;
    }

    public boolean isPlaying() {
        // Either player counts. For e0_2, playing means ready with playWhenReady set, and isPaused
        // means ready without it.
        return videoView.isPlaying() || player != null && player.state == e0_2.STATE_READY && player.playWhenReady;
    }

    public boolean isPaused() {
        return player != null && player.state == e0_2.STATE_READY && !player.playWhenReady;
    }

    public boolean isLive() {
        return playerState == PrefKeys.PlayerState.LIVE;
    }

    public boolean isLivePlayback() {
        return playType == PlayType.LIVE;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void updateProgress() {
        // Needs player to be non-null. The milliseconds are converted to whole seconds before
        // formatting.
        positionText.setText(AppUtils.formatTime(player.getCurrentPosition() / 1000));
        // On completion the bar is pinned full, so a last position short of the end still shows as
        // finished.
        if (completed) progressBar.setProgress(progressBar.getMax());
    }

    public void updateSeekTime(String time) {
        positionText.setText(time);
    }

    public void onFirstFrame() {
        handler.sendEmptyMessage(84);
    }

    public void applyScale(float scale) {
        videoView.setScaleX(scale);
        videoView.setScaleY(scale);
    }

    public void resetScale() {
        applyScale(1f);
    }

    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void hideLoading() {
        setLoading(false);
    }

    public void updateSubtitleMenu() {
        subtitleAdapter.setNotifyOnChange(false);
        subtitleAdapter.clear();
        // subtitles must be set beforehand. Each entry's code becomes one menu row.
        for (ChannelBean.SourcesBean.SubtitlesBean subtitle : subtitles) {
            subtitleAdapter.add(subtitle.getCode());
        }
    }

    public void showOverlay(int millis) {
        // The overlay and the info panel share this deadline, so the latest call decides when tick
        // hides both.
        overlayHideAt = System.currentTimeMillis() + millis;
        showOverlay(this);
    }

    public static void showOverlay(Spark spark) {
        spark.overlayView.setVisibility(View.VISIBLE);
    }

    public void hidePlayerOverlay() {
        overlayView.setVisibility(View.GONE);
    }

    public void showInfoFor(int millis) {
        overlayHideAt = System.currentTimeMillis() + millis;
        showProgramInfo(this);
    }

    public static void showProgramInfo(Spark spark) {
        spark.infoVisible = true;
        spark.infoView.setVisibility(View.VISIBLE);
    }

    public void hideInfo() {
        infoVisible = false;
        infoView.setVisibility(View.GONE);
    }

    public static void showChannelInfo(Spark spark, Bundle data) {
        ChannelBean channel = (ChannelBean) data.getSerializable(ExtraKeys.channel);
        // The guide is refreshed for the given channel before the panel shows, and the panel hides
        // after 5 s.
        if (channel != null) spark.epgController.selectChannel(channel);
        spark.showInfoFor(5000);
    }

    public static void updateEpgProgress(Spark spark, long start) {
        // tick turns this into progress every 500 ms. -1 stops it.
        spark.epgStart = start;
    }

    public static void clearCurrentProgram(Spark spark) {
        // Resetting the start to -1 stops tick from moving the bar, and then the current and next
        // programme fields are blanked.
        spark.epgStart = -1;
        spark.currentProgramName.setText("");
        spark.currentProgramTime.setText("");
        spark.programProgress.setProgress(0);
        clearNextProgram(spark);
    }

    public static void clearNextProgram(Spark spark) {
        spark.nextProgramName.setText("");
        spark.nextProgramTime.setText("");
    }

    public void showControls(boolean show) {
        topBar.setVisibility(show ? View.VISIBLE : View.GONE);
        bottomBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void startLogin() {
        setLoading(true);
        handler.sendEmptyMessage(9);
    }

    public void reloadChannels() {
        AuthManager.request("channels.json", json -> {
            // A new table is built and swapped in whole. A repeated chid keeps its last entry,
            // because SparseArray.put replaces it.
            SparseArray<ChannelBean> channels = new SparseArray<>();
            for (ChannelBean channel : ChannelBean.list(json.optJSONArray("channels"))) {
                channels.put(channel.getChid(), channel);
            }
            ChannelCache.channels = channels;
            // Messages 22 and 30 run only after ChannelCache.channels holds the new table.
            handler.sendEmptyMessage(22);
            handler.sendEmptyMessage(30);
        });
    }

    public static void showLiveList(Spark spark) {
        spark.tabController.show(PrefKeys.homeTab, false);
        // Page 0 of the pager is the live list.
        spark.homeFragment.viewPager.setCurrentItem(0);
        LiveBrowseFragment.active = true;
        // The refill is posted, so it runs after this method returns.
        spark.liveBrowser.reload();
        updateTabs(spark);
    }

    public static void openVod(Spark spark, String id) {
        spark.tabController.show(PrefKeys.homeTab, false);
        // Page 1 of the pager is the VoD list. id is not read here.
        spark.homeFragment.viewPager.setCurrentItem(1);
        LiveBrowseFragment.active = false;
        updateTabs(spark);
    }

    public void showHome() {
        tabController.show(PrefKeys.homeTab, true);
        updateTabs(this);
    }

    public void showVodTab() {
        vodButton.setVisibility(View.VISIBLE);
        vodButton.setChecked(true);
    }

    public static void updateVodState(Spark spark) {
        spark.vodButton.setEnabled(vodLoaded);
    }

    // checks the tab of the page shown
    public static void updateTabs(Spark spark) {
        String page = spark.tabController.current;
        // The player and settings pages win first. Otherwise the pager decides: page 1 checks the
        // VoD tab and anything else checks the live tab. equals on the constants also copes with
        // current still being null.
        RadioButton tab = PrefKeys.playerTab.equals(page) ? spark.playerButton
                : PrefKeys.settingsTab.equals(page) ? spark.settingsButton
                : spark.homeFragment.viewPager.getCurrentItem() == 1 ? spark.vodButton : spark.liveButton;
        tab.setChecked(true);
    }

    public void updateFocus() {
        // topBar must be a RadioGroup. With no tab checked the id is -1, so no view is found.
        ViewUtil.requestFocus(findViewById(((RadioGroup) topBar).getCheckedRadioButtonId()));
    }

    public void selectTab(RadioButton tab) {
        tab.setChecked(true);
        ViewUtil.requestFocus(tab);
    }

    public boolean hasHistory() {
        return !history.isEmpty();
    }

    public void openSearch() {
        onSearchRequested();
    }

    public static void resetSettings(Spark spark) {
        // Removes the start page and a second stored key.
        AppUtils.prefs().edit().remove(PrefKeys.startPage).remove(StringDecoder.decode("")).apply();
    }

    public String getChannelLogoUrl() {
        return currentChannel == null ? null : currentChannel.logo;
    }

    public static void loadLogo(Spark spark, String url) {
        spark.loadImage(url, R.drawable.home_live_channel_not_uploaded_2x, spark.logoView);
    }

    // the placeholder, then the image at url (relative to the service) once read
    public void loadImage(String url, int placeholder, ImageView view) {
        // The placeholder shows at once and stays if url is null or the image can't be read.
        view.setImageResource(placeholder);
        if (url == null) return;
        new Thread(() -> {
            // url is resolved against the service address by AuthManager.open, just like the JSON
            // requests.
            try (InputStream in = AuthManager.open(url)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // A stream that doesn't decode gives null and leaves the placeholder in place. The
                // bitmap is set on the main thread.
                if (bitmap != null) handler.post(() -> view.setImageBitmap(bitmap));
            } catch (Exception e) {
                Log.i(tag, "image " + url + ": " + e);
            }
        }).start();
    }

    public static void handleRemoteEvent(Spark spark) {
        spark.lastEventTime = System.currentTimeMillis();
    }

    // tells when the service offers a newer version than this one
    public static void checkUpdate(Spark spark) {
        AuthManager.request("update.json", json -> {
            // A missing versionCode reads as 0. The message goes out through say().
            if (json.optInt("versionCode") > AppInfo.versionCode) say(json.optString("message"));
        });
    }

    public static void restartApp(Spark spark) {
        // NEW_TASK with CLEAR_TASK starts a fresh task without this activity, which then finishes.
        spark.startActivity(new Intent(spark, Spark.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        spark.finish();
    }

    public void exitApp() {
        // The engine's service is stopped before the activity closes, so it doesn't outlive the
        // app's screen.
        stopService(new Intent(this, TVService.class));
        finish();
    }
}
