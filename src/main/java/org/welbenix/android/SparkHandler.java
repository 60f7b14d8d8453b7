/*
 * Turns integer-coded messages posted on the main looper into calls on the Spark activity, its
 * fragments and controllers, and shared static state. Cases share no return values; they pass
 * results through fields such as Spark.liveShown, Spark.vodLoaded, spark.pendingData and
 * spark.pendingChannelIndex, and through static holders like AuthManager.authInfo, ChannelCache
 * and ChannelFavoriteManager. Some cases chain later steps by posting to Spark.handler with short
 * delays: 20 schedules 19, 30 schedules 110, and 15 and 140 keep polling until the player view
 * exists. Every case ends with a break, so each message also reaches the base
 * Handler.handleMessage.
 */
package org.welbenix.android;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;

import decoder.StringDecoder;

import com.tencent.mars.xlog.Log;
import com.tvbus.engine.TVCore;
import com.tvbus.engine.TVService;
import com.ultimatedev.p2v9.R;

import fragment.EpgController;
import fragment.LiveBrowseFragment;
import fragment.VodPlayerController;

import manager.AuthManager;
import manager.ChannelCache;
import manager.ChannelRouter;
import manager.DialogManager;

import org.welbenix.android.beans.AuthInfo;
import org.welbenix.android.beans.ChannelBean;
import org.welbenix.android.beans.EpgBeans;

import page.PageFragment;

import favorites.ChannelFavoriteManager;

import util.AppUtils;
import util.ViewUtil;

import widget.Adapters;

// Dispatches UI, engine and playback events posted to the main Spark activity.
public class SparkHandler extends Handler {

    /**
     * Activity whose views and state every case reads or changes; it is set once by the
     * constructor and never replaced.
     */
    public final Spark spark;

    /**
     * Binding to the given looper makes handleMessage run on that looper's thread, so the cases
     * can touch views directly.
     */
    public SparkHandler(Spark spark, Looper mainLooper) {
        super(mainLooper);
        this.spark = spark;
    }

    /**
     * msg.what picks the case. Some codes also read msg.arg1, msg.arg2 or the message Bundle as
     * parameters, and unknown codes fall through to default, which does nothing before the super
     * call.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Refreshes the tab bar and then moves focus, in that order, so focus is computed
            // against the updated tabs.
            case 18:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                Spark.updateTabs(spark);
                spark.updateFocus();
                break;
            // Runs once authorization data may be present: it clears liveShown, configures and
            // starts the engine if possible, reveals the bars and trims the buttons to what the
            // service enables.
            case 15:
                Spark.liveShown = false;
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                AuthInfo authInfo = AuthManager.authInfo;
                // Configure and start the streaming engine once authorization data is available
                if (authInfo != null && authInfo.service != null
                        && (Spark.tvCore = TVCore.getInstance()) != null) {
                    spark.updateFocus();
                    // Only login type 3 pushes the SDK auth URL, domain suffix and stored username
                    // and password into the engine; each link of the authInfo chain is
                    // null-checked first, and the stored credentials fall back to the given
                    // default when unset.
                    if (AppState.loginType == 3) {
                        AuthInfo currentAuth = AuthManager.authInfo;
                        if (currentAuth != null) {
                            AuthInfo.ServiceBean authService = currentAuth.service;
                            if (authService != null && authService.auth_url_sdk != null) {
                                Log.i(spark.tag, StringDecoder.decode("") + AuthManager.authInfo.service.auth_url_sdk);
                                Spark.tvCore.setAuthUrl(AuthManager.authInfo.service.auth_url_sdk);
                                Spark.tvCore.setDomainSuffix(AuthManager.authInfo.service.domain_suffix);
                                Log.i(spark.tag, StringDecoder.decode("") + AppUtils.getString(PrefKeys.username, ""));
                                Spark.tvCore.setUsername(AppUtils.getString(PrefKeys.username, ""));
                                Log.i(spark.tag, StringDecoder.decode(""));
                                Spark.tvCore.setPassword(AppUtils.getString(PrefKeys.password, ""));
                            }
                        }
                    }
                    // The device id is handed to the engine as an option only when getDeviceId
                    // returns non-null.
                    String deviceId = SpkApplication.getDeviceId();
                    Log.i(spark.tag, StringDecoder.decode("") + deviceId);
                    if (deviceId != null) {
                        Spark.tvCore.setOption(StringDecoder.decode(""), deviceId);
                    }
                    // The listener is attached before TVService is started, so engine callbacks
                    // already have their SparkTvListener target when the service runs.
                    Spark.tvCore.setTVListener(new SparkTvListener(spark));
                    spark.startService(new Intent(spark, TVService.class));
                }
                // vodOnly runs whether or not the engine was configured above, since the earlier
                // block covers only the engine setup.
                if (AppState.vodOnly) {
                    spark.showVodTab();
                }
                spark.topBar.setVisibility(View.VISIBLE);
                spark.bottomBar.setVisibility(View.VISIBLE);
                Log.i(StringDecoder.decode(""), "" + false + " " + (spark.homeFragment.viewPager != null));
                // When the player should open at start, the player tab is shown; if the player's
                // root view is not built yet, message 140 is posted after 100 ms and keeps
                // retrying at that interval until the view exists.
                if (AppState.openPlayerOnStart) {
                    spark.contentView.setVisibility(View.VISIBLE);
                    spark.tabController.show(PrefKeys.playerTab, false);
                    ViewUtil.requestFocus(spark.playerButton);
                    if (spark.vodPlayer.rootView != null) {
                        spark.vodPlayer.start();
                    } else {
                        Spark.handler.sendEmptyMessageDelayed(140, 100L);
                    }
                }
                // Live and VoD buttons are hidden when the service disables them; the extra button
                // and the logo are handled only when a service bean is present.
                AuthInfo authInfo1 = AuthManager.authInfo;
                if (authInfo1 != null) {
                    AuthInfo.ServiceBean service1 = authInfo1.service;
                    if (service1 != null) {
                        if (!service1.enabledLive) {
                            spark.liveButton.setVisibility(View.GONE);
                        }
                        if (!AuthManager.authInfo.service.enabledVoD) {
                            spark.vodButton.setVisibility(View.GONE);
                        }
                        if (AppState.hideExtraButton) {
                            spark.extraButton.setVisibility(View.GONE);
                        }
                        Spark.loadLogo(spark, AuthManager.authInfo.service.logo);
                    }
                }
                Spark.updateTabs(spark);
                spark.updateFocus();
                break;
            // Marks live as shown, switches to the settings tab and checks its button, then
            // chooses the home pager page from the stored start page.
            case 10:
                Spark.liveShown = true;
                spark.contentView.setVisibility(View.VISIBLE);
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                spark.tabController.show(PrefKeys.settingsTab, false);
                RadioButton radioButton = spark.settingsButton;
                if (radioButton != null) {
                    radioButton.setChecked(true);
                }
                Log.i(StringDecoder.decode(""), StringDecoder.decode("") + (spark.homeFragment.viewPager != null));
                if (spark.homeFragment.viewPager != null) {
                    // The stored value falls back to -65535 when unset. -12 selects page 1, 0
                    // leaves the pager where it is, and any other value selects page 0, reloads
                    // the channel list and focuses its first item. For example, an unset
                    // preference gives -65535, which takes the page-0 branch.
                    int startPage = AppUtils.getInt(PrefKeys.startPage, -65535);
                    if (startPage == -12) {
                        spark.homeFragment.viewPager.setCurrentItem(1);
                        break;
                    } else if (startPage == 0) {
                        break;
                    } else {
                        spark.homeFragment.viewPager.setCurrentItem(0);
                        spark.homeFragment.channelList.reload();
                        spark.homeFragment.channelList.focusFirst();
                        break;
                    }
                }
                break;
            // A null Bundle or an empty text ends the case; otherwise the text is shown with
            // msg.arg2 passed along as the second argument.
            case 250:
                if (msg.getData() == null || msg.getData().getString(StringDecoder.decode("")).equals("")) {
                    break;
                }
                spark.showMessage(msg.getData().getString(StringDecoder.decode("")), msg.arg2);
                Log.i(StringDecoder.decode(""), StringDecoder.decode("") + msg.getData().getString(StringDecoder.decode("")));
                break;
            case 1000:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                Spark.checkUpdate(spark);
                break;
            case 7:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                spark.startLogin();
                break;
            // Initializes the player, logs the memory figures and hides the loading view. totalMem
            // is divided by 1048576 to log megabytes, so 2147483648 bytes logs as 2048.
            case 8:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                Spark.initPlayer(spark);
                // Log the device memory limits
                ActivityManager activityManager = (ActivityManager) spark.getSystemService(StringDecoder.decode(""));
                int largeMemoryClass = activityManager.getLargeMemoryClass();
                int memoryClass = activityManager.getMemoryClass();
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                Log.i(spark.tag, StringDecoder.decode("") + memoryInfo.totalMem / 1048576L);
                Log.i(spark.tag, StringDecoder.decode("") + largeMemoryClass);
                Log.i(spark.tag, StringDecoder.decode("") + memoryClass);
                spark.hideLoading();
                break;
            // The AuthManager is created only the first time and reused afterwards, while start is
            // called on every message 9.
            case 9:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                if (spark.authManager == null) {
                    spark.authManager = new AuthManager(spark);
                }
                spark.authManager.start();
                break;
            // Codes 11 and 13 share one path that only initializes the player.
            case 11:
            case 13:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                Spark.initPlayer(spark);
                break;
            case 12:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            // A VoD-only setup with VoD enabled opens VoD with an empty argument. Otherwise the
            // live list is shown only while vodLoaded is false, and nothing happens once it is
            // true.
            case 19:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                if (AppState.vodOnly && AuthManager.authInfo != null && AuthManager.authInfo.service != null
                        && AuthManager.authInfo.service.enabledVoD) {
                    Spark.openVod(spark, "");
                    break;
                } else if (!Spark.vodLoaded) {
                    Spark.showLiveList(spark);
                    break;
                } else {
                    break;
                }
            // Creates the ChannelRouter lazily, reloads VoD and clears vodLoaded before posting 19
            // after 10 ms. With the flag cleared, 19 shows the live list unless the VoD-only
            // branch applies or a 32 sets the flag first.
            case 20:
                if (Spark.channelRouter == null) {
                    Spark.channelRouter = new ChannelRouter(spark);
                }
                spark.vodFragment.reload();
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                Spark.vodLoaded = false;
                Spark.updateVodState(spark);
                Spark.handler.sendEmptyMessageDelayed(19, 10L);
                spark.hideLoading();
                break;
            case 21:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                spark.showMessage(StringDecoder.decode(""), 0);
                break;
            // The live browser and LiveBrowseFragment.channelState are reset to INITIAL before the
            // list is shown, so it is rebuilt from a clean state.
            case 22:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                spark.hideLoading();
                spark.liveBrowser.reset();
                LiveBrowseFragment.channelState = PrefKeys.ChannelState.INITIAL;
                Spark.showLiveList(spark);
                break;
            // Reloads the EPG. If live is not yet shown, it posts 110 after 10 ms, which sets
            // liveShown and brings up the home view.
            case 30:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                spark.hideLoading();
                spark.contentView.setVisibility(View.VISIBLE);
                spark.epgController.reload();
                if (!Spark.liveShown) {
                    Spark.handler.sendEmptyMessageDelayed(110, 10L);
                    break;
                }
                break;
            // Sets the flag that case 19 checks, so a later 19 no longer shows the live list.
            case 32:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                Spark.vodLoaded = true;
                Spark.updateVodState(spark);
                break;
            case 50:
            case 651:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                new DialogManager().show(StringDecoder.decode(""));
                break;
            // 60 resets settings and then refreshes the current page; 61 below does only the
            // refresh. Both skip the refresh when no page fragment exists.
            case 60:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                Spark.resetSettings(spark);
                PageFragment pageFragment = spark.homeFragment.pageFragment;
                if (pageFragment != null) {
                    pageFragment.refresh(true);
                }
                break;
            case 61:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                PageFragment currentPage = spark.homeFragment.pageFragment;
                if (currentPage != null) {
                    currentPage.refresh(true);
                }
                break;
            // msg.arg1 is formatted as seconds, and the seek time label changes only while the
            // player state is PLAYING.
            case 72:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                int seekTo = msg.arg1;
                if (spark.playerState == PrefKeys.PlayerState.PLAYING) {
                    spark.updateSeekTime(AppUtils.formatSeconds(seekTo));
                    break;
                }
                break;
            // Uses the progress values already stored on spark, not the message, and mirrors
            // progressPercent into both seek bars and both text views.
            case 71:
                spark.seekBar.setProgress(spark.progressPercent);
                spark.miniSeekBar.setProgress(spark.progressPercent);
                spark.percentText.setText("" + spark.progressPercent);
                spark.percentLabel.setText(spark.progressPercent + StringDecoder.decode(""));
                spark.updateSeekTime(AppUtils.formatSeconds(spark.seekPosition));
                break;
            // Hides the overlay, shows the controls and clears liveShown before starting login
            // again.
            case 75:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                spark.hidePlayerOverlay();
                spark.showControls(true);
                Spark.liveShown = false;
                spark.startLogin();
                break;
            // Drops any channel data stored by 85 and hides the info panel before playing from the
            // message Bundle.
            case 80:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                spark.pendingData = null;
                spark.infoVisible = false;
                spark.hideInfo();
                spark.playFromData(msg.getData());
                spark.updateFocus();
                break;
            // The URL is kept on spark as pendingUrl before playback, so it stays readable after
            // this message.
            case 81:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                spark.pendingUrl = msg.getData().getString(StringDecoder.decode(""));
                Log.i(StringDecoder.decode(""), StringDecoder.decode("") + spark.pendingUrl);
                spark.playUrl(spark.pendingUrl);
                break;
            case 83:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                spark.hidePlayerOverlay();
                if (Spark.liveShown) {
                    spark.showControls(true);
                    break;
                }
                break;
            // Sets the overlay hide time to now plus 4000 ms; if now is 1,000,000, overlayHideAt
            // becomes 1,004,000.
            case 84:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                spark.overlayHideAt = System.currentTimeMillis();
                spark.overlayHideAt += 4000;
                Spark.showOverlay(spark);
                break;
            // Keeps the Bundle as pendingData for the info panel; case 80 clears it when playback
            // starts.
            case 85:
                spark.hideInfo();
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                spark.pendingData = msg.getData();
                Spark.showChannelInfo(spark, spark.pendingData);
                break;
            case 96:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                spark.stopPlayback();
                break;
            // Codes 97 and 98 only log.
            case 97:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case 98:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            // When nothing is playing, channel msg.arg1 plays directly. While playing, with
            // favorites cycling enabled and no switch in progress, playback stops: on the last
            // favorite, msg.arg1 plays and the current channel's id is removed from the pending
            // set; otherwise the manager just advances to the next favorite. In every other case
            // msg.arg1 plays.
            case 99:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                if (!spark.isPlaying()) {
                    Spark.playChannel(spark, msg.arg1);
                    break;
                } else if (ChannelFavoriteManager.getInstance().isEnabled() && !Spark.switching) {
                    spark.stopPlayback();
                    if (ChannelFavoriteManager.getInstance().isLast()) {
                        Spark.playChannel(spark, msg.arg1);
                        ChannelFavoriteManager favoriteManager = ChannelFavoriteManager.getInstance();
                        ChannelBean currentChannel = favoriteManager.currentChannel;
                        if (currentChannel != null) {
                            favoriteManager.pendingChannels.remove(String.valueOf(currentChannel.getChid()));
                        }
                        break;
                    }
                    ChannelFavoriteManager.getInstance().next();
                    break;
                } else {
                    Spark.playChannel(spark, msg.arg1);
                    break;
                }
            // Stops playback only when paused, then hides the controls either way.
            case 100:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                if (spark.isPaused()) {
                    spark.stopPlayback();
                }
                spark.showControls(false);
                break;
            case 101:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                spark.showControls(true);
                break;
            // Codes 105, 106, 111, 112 and 113 each move focus to one tab button and check it.
            case 105:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                ViewUtil.requestFocus(spark.vodButton);
                spark.vodButton.setChecked(true);
                break;
            case 106:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                ViewUtil.requestFocus(spark.recentButton);
                spark.recentButton.setChecked(true);
                break;
            // Focus moves into the live browser only when its list view exists and the fragment is
            // marked active.
            case 107:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                if (spark.liveBrowser.listView != null && LiveBrowseFragment.active) {
                    ViewUtil.requestFocus(spark.liveBrowser.focusView);
                    break;
                }
                break;
            case 108:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                spark.openSearch();
                break;
            // Also reached from case 30. It marks live as shown, hides loading, shows home and
            // stops the VoD player if one exists.
            case 110:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                Spark.liveShown = true;
                spark.loadingView.setVisibility(View.GONE);
                spark.showHome();
                VodPlayerController vodPlayerController = spark.vodPlayer;
                if (vodPlayerController != null) {
                    vodPlayerController.stop();
                }
                spark.updateFocus();
                break;
            case 111:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                ViewUtil.requestFocus(spark.liveButton);
                spark.liveButton.setChecked(true);
                break;
            case 112:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                ViewUtil.requestFocus(spark.extraButton);
                spark.extraButton.setChecked(true);
                break;
            case 113:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                ViewUtil.requestFocus(spark.accountButton);
                spark.accountButton.setChecked(true);
                break;
            // -1 is View.NO_ID, which removes the explicit right-focus target so default focus
            // search applies; when history exists, right focus goes to the history button.
            case 114:
                if (!spark.hasHistory()) {
                    spark.extraButton.setNextFocusRightId(-1);
                    break;
                } else {
                    spark.extraButton.setNextFocusRightId(R.id.rb_history);
                    break;
                }
            case 120:
                spark.liveBrowser.pageUp();
                break;
            case 121:
                spark.liveBrowser.pageDown();
                break;
            case 122:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                spark.reloadChannels();
                break;
            // Applies msg.arg1 as a position in the EPG controller and then selects the live tab;
            // focus is updated even when the controller is null. Case 131 pairs the live browser
            // with the VoD button in the same way.
            case 130:
                EpgController epgController = spark.epgController;
                if (epgController != null) {
                    epgController.selectPosition(msg.arg1);
                    spark.selectTab(spark.liveButton);
                }
                spark.updateFocus();
                break;
            case 131:
                LiveBrowseFragment liveBrowseFragment = spark.liveBrowser;
                if (liveBrowseFragment != null) {
                    liveBrowseFragment.selectPosition(msg.arg1);
                    spark.selectTab(spark.vodButton);
                }
                spark.updateFocus();
                break;
            // Posts itself again after 100 ms for as long as rootView stays null, then starts the
            // VoD player once.
            case 140:
                // Retry until the player view exists
                if (spark.vodPlayer.rootView != null) {
                    spark.vodPlayer.start();
                    break;
                } else {
                    Spark.handler.sendEmptyMessageDelayed(140, 100L);
                    break;
                }
            // Selects group msg.arg1, empties the shared channel adapter's items, and then asks
            // the fragment's UI handler (what 1) to act on the new group.
            case 141:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                spark.liveBrowser.selectGroup(msg.arg1);
                ((Adapters.ChannelAdapter) LiveBrowseFragment.adapter).items.clear();
                LiveBrowseFragment.uiHandler.sendEmptyMessage(1);
                break;
            // Fills the current-program views from the Bundle's EPG beans. The bar's max is end
            // minus start and its progress is the time elapsed since start, both cast to int, so a
            // start of 1000 and an end of 4600 give a max of 3600. A missing next bean clears only
            // the next-program views, a missing current bean clears the current ones, and the
            // program info is shown in every case.
            case 142:
                EpgBeans.EpgBean epgBean = (EpgBeans.EpgBean) msg.getData().getSerializable(ExtraKeys.currentEpg);
                if (epgBean != null) {
                    String name = epgBean.getName();
                    String timeRange = AppUtils.formatTime(epgBean.getTime()) + StringDecoder.decode("") + AppUtils.formatTime(epgBean.getEndTime());
                    spark.currentProgramName.setText(name);
                    spark.currentProgramTime.setText(timeRange);
                    long range = epgBean.getEndTime() - epgBean.getTime();
                    long elapsed = AppUtils.elapsedSince(epgBean.getTime());
                    spark.programProgress.setMax((int) range);
                    spark.programProgress.setProgress((int) elapsed);
                    Spark.updateEpgProgress(spark, epgBean.getTime());
                    EpgBeans.EpgBean nextEpgBean = (EpgBeans.EpgBean) msg.getData().getSerializable(ExtraKeys.nextEpg);
                    if (nextEpgBean != null) {
                        String nextName = nextEpgBean.getName();
                        String nextTimeRange = AppUtils.formatTime(nextEpgBean.getTime()) + StringDecoder.decode("") + AppUtils.formatTime(nextEpgBean.getEndTime());
                        spark.nextProgramName.setText(nextName);
                        spark.nextProgramTime.setText(nextTimeRange);
                    } else {
                        Spark.clearNextProgram(spark);
                    }
                } else {
                    Spark.clearCurrentProgram(spark);
                }
                Spark.showProgramInfo(spark);
                break;
            // Loads the channel logo with a fallback drawable. The favorite button is shown only
            // when the channel level is below 18, and it is checked when the favorites set holds
            // the chid as a string, so chid 42 looks up "42". Level 18 or higher hides the button.
            case 143:
                ChannelBean channelBean = (ChannelBean) msg.getData().getSerializable(ExtraKeys.channel);
                spark.loadImage(spark.getChannelLogoUrl(), R.drawable.home_live_channel_not_uploaded_2x, spark.logoView);
                int chid = channelBean.getChid();
                if (channelBean.getLevel() < 18) {
                    spark.favoriteButton.setVisibility(View.VISIBLE);
                    if (ChannelCache.favorites.contains(chid + "")) {
                        spark.favoriteButton.setChecked(true);
                        break;
                    } else {
                        spark.favoriteButton.setChecked(false);
                        break;
                    }
                }
                spark.favoriteButton.setVisibility(View.GONE);
                break;
            // The two decode results are discarded; only handleRemoteEvent has an effect.
            case 201:
                StringDecoder.decode("");
                StringDecoder.decode("");
                Spark.handleRemoteEvent(spark);
                break;
            // msg.arg1 is taken as seconds, turned into a millisecond offset from the current
            // position and clamped at 0. At 5000 ms with arg1 = -10 the result is -5000, so the
            // seek goes to 0. seekSteps is then reset.
            case 93:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                long position = spark.player.getCurrentPosition() + msg.arg1 * 1000;
                long target = position < 0L ? 0L : position;
                spark.player.seekTo(target);
                spark.seekSteps = 0;
                break;
            case 260:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case 270:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                spark.handleData(msg.getData());
                break;
            case 271:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                spark.releasePlayer();
                break;
            // Looks up the channel at pendingChannelIndex and passes it to the EPG controller.
            // Whenever the channel list exists, the index goes back to 0, even if the lookup
            // returns null; a null list leaves it unchanged.
            case 202:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                Log.i(StringDecoder.decode(""), StringDecoder.decode("") + spark.pendingChannelIndex);
                if (ChannelCache.channels != null) {
                    ChannelBean selectedChannel = ChannelCache.channels.get(spark.pendingChannelIndex);
                    if (selectedChannel != null) {
                        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + spark.pendingChannelIndex + StringDecoder.decode("") + selectedChannel.getChid());
                        spark.epgController.selectChannel(selectedChannel);
                    }
                    spark.pendingChannelIndex = 0;
                    break;
                }
                break;
            // Fades out only the hints that are visible, then sets both to GONE regardless, so
            // hidden hints do not animate.
            case 94:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                if (spark.leftHint.getVisibility() == View.VISIBLE) {
                    spark.leftHint.startAnimation(AnimationUtils.loadAnimation(spark, android.R.anim.fade_out));
                }
                spark.leftHint.setVisibility(View.GONE);
                if (spark.rightHint.getVisibility() == View.VISIBLE) {
                    spark.rightHint.startAnimation(AnimationUtils.loadAnimation(spark, android.R.anim.fade_out));
                }
                spark.rightHint.setVisibility(View.GONE);
                break;
            case 9990:
                Spark.restartApp(spark);
                break;
            // Clears the favorites manager before the app exits.
            case 9999:
                Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                ChannelFavoriteManager.getInstance().clear();
                spark.exitApp();
                break;
            default:
                break;
        }
        // Always reached after the switch, so the base Handler also sees every message, handled or
        // not.
        super.handleMessage(msg);
    }
}
