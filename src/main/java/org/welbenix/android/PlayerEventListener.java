/*
 * Reacts to player callbacks for one Spark instance and writes the results back into its shared
 * fields. Track changes add embedded subtitle languages to spark.subtitles and refresh the
 * subtitle menu. Errors either show a shortened toast or call player.J and push nextCheckTime four
 * seconds ahead. At the end of a stream, state changes try the next item or leave playback, and
 * they then refresh progress and show the info panel.
 */
package org.welbenix.android;

import android.widget.Toast;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

import k2.c0_2;
import k2.e0_2;
import k2.m0_2;

import org.welbenix.android.beans.ChannelBean;

import decoder.StringDecoder;

public class PlayerEventListener implements e0_2.a_2 {
    public final Spark spark;

    public PlayerEventListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public void y(TrackGroupArray trackGroups, v3.c trackSelections) {
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + trackSelections.a + "" + trackGroups.c);
        // Keys are the languages of groups whose first-format mimetype contains the decoded
        // marker; a language seen in several groups collapses to one key.
        HashMap<String, Boolean> subtitleCodeHashMap = new HashMap<>();
        for (int j = 0; j < trackGroups.c; j++) {
            TrackGroup trackGroup = trackGroups.d[j];
            String mimetype = trackGroup.d[0].k;
            String language = trackGroup.d[0].C;
            String id = trackGroup.d[0].c;
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + j + StringDecoder.decode("") + mimetype + StringDecoder.decode("") + language + StringDecoder.decode("") + id);
            if (id == null || language == null || mimetype == null) {
                continue;
            }
            if (mimetype.contains(StringDecoder.decode(""))) {
                subtitleCodeHashMap.put(language, true);
            }
        }
        // Nothing is added unless at least two distinct languages were found; for example groups
        // in en, en and fr give two keys and proceed, while en alone does not.
        if (subtitleCodeHashMap.size() > 1) {
            Set<String> keys = subtitleCodeHashMap.keySet();
            for (String key : keys) {
                if (spark.subtitles == null) {
                    spark.subtitles = new ArrayList<>();
                }
                boolean has = false;
                // Entries are matched on type and code, so a repeated track callback for the same
                // stream adds no duplicates.
                for (ChannelBean.SourcesBean.SubtitlesBean existing : spark.subtitles) {
                    if (existing.getType().equals(StringDecoder.decode("")) && existing.getCode().equals(key)) {
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    Log.i(StringDecoder.decode(""), StringDecoder.decode("") + key);
                    ChannelBean.SourcesBean.SubtitlesBean item = new ChannelBean.SourcesBean.SubtitlesBean();
                    item.setCode(key);
                    item.setType(StringDecoder.decode(""));
                    // Entries built here carry the language as their code and an empty url.
                    item.setUrl("");
                    spark.subtitles.add(item);
                }
            }
            spark.updateSubtitleMenu();
            spark.subtitleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void e(boolean b) {
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    @Override
    public void P(c0_2 parameters) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Log.i(StringDecoder.decode(""), "" + repeatMode);
    }

    @Override
    public void B(boolean b) {
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + b);
    }

    @Override
    public void J(m0_2 timeline, Object o, int i) {
        Log.i(StringDecoder.decode(""), "" + i);
    }

    @Override
    public void n(m0_2 timeline, int i) {
        J(timeline, null, i);
    }

    @Override
    public void O(boolean b) {
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + b);
    }

    @Override
    public void g(int i) {
        Log.i(StringDecoder.decode(""), "" + i);
    }

    @Override
    public void k() {
        Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void c(int i) {

    }

    @Override
    public void A(k2.k_2 e) {
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + e);
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + Arrays.toString(e.getStackTrace()));
        long off = spark.timeShift != null ? spark.timeShift.offset : 0;
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + off);
        // An error whose c field is 1 gets a fixed toast; every other error is handled by player
        // state below.
        if (e.c == 1) {
            Spark.showToast(StringDecoder.decode(""), Toast.LENGTH_LONG);
        } else {
            String errMsg = e.toString();
            // Only DIRECT playback shows the error text; other states call spark.player.J() and
            // set nextCheckTime 4000 ms ahead, leaving the follow-up to whatever reads that time.
            if (spark.playerState == PrefKeys.PlayerState.DIRECT) {
                // keep only the last part of the error text for the toast
                int lastColonIndex = errMsg.lastIndexOf(':');
                if (lastColonIndex != -1) {
                    String lastPart = errMsg.substring(lastColonIndex + 1);
                    // A short last part also keeps the text after the previous colon: for example
                    // "ExoPlaybackException: Source error: 404" has last part " 404", so the
                    // result is "Source error: 404"; a last part of 20 or more characters is kept
                    // alone.
                    if (lastPart.length() < 20) {
                        int previousColonIndex = errMsg.substring(0, lastColonIndex).lastIndexOf(':');
                        if (previousColonIndex != -1) errMsg = errMsg.substring(previousColonIndex + 1).trim();
                        else errMsg = lastPart;
                    } else {
                        errMsg = lastPart;
                    }
                }
                // Keeps the tail, so a 30-character message is cut to its last 20 characters.
                if (errMsg.length() > 20) errMsg = errMsg.substring(errMsg.length() - 20);
                Spark.showToast(StringDecoder.decode("") + errMsg, Toast.LENGTH_LONG);
            } else {
                spark.player.J();
                spark.nextCheckTime = System.currentTimeMillis() + 4000;
            }
        }
    }

    @Override
    public void d(boolean playWhenReady, int playbackState) {
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + playWhenReady + StringDecoder.decode("") + playbackState);
        // At the end of a stream nextCheckTime is set to now; live playback stops there, while
        // REPLAY, VOD and DIRECT mark the stream completed, call player.P(true), update progress
        // and return early if Spark.playNext reports true, else exit playback.
        if (playbackState == e0_2.STATE_ENDED) {
            Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
            spark.nextCheckTime = System.currentTimeMillis();
            if (spark.isLive()) {
                spark.nextCheckTime = System.currentTimeMillis();
            } else if (spark.playerState == PrefKeys.PlayerState.REPLAY || spark.playerState == PrefKeys.PlayerState.VOD || spark.playerState == PrefKeys.PlayerState.DIRECT) {
                Log.i(StringDecoder.decode(""), StringDecoder.decode("") + spark.playerState);
                spark.setCompleted(true);
                spark.player.P(true);
                spark.updateProgress();
                if (Spark.playNext(spark, spark.currentChannel)) return;
                spark.exitPlayback(true);
            }
        }
        // Runs on every state change for these three states, so after exitPlayback progress is
        // updated once more.
        if (spark.playerState == PrefKeys.PlayerState.REPLAY || spark.playerState == PrefKeys.PlayerState.VOD || spark.playerState == PrefKeys.PlayerState.DIRECT)
            spark.updateProgress();
        if (playWhenReady) {
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + spark.isLive() + StringDecoder.decode("") + spark.menuShowing);
            // The info panel shows for 5000 ms only for non-live playback, with the menu closed
            // and the app not in the background.
            if (!spark.isLive() && !spark.menuShowing && !Spark.inBackground) {
                spark.showInfoFor(5000);
            }
        }
    }
}
