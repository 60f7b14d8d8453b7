/*
 * Shows the programme guide for one channel. reload() fetches epg.json through AuthManager and
 * replaces guide on the main thread. Until that happens the guide is empty and no programme is
 * found. selectChannel finds the programme running now and the one after it, and sends them with
 * message 142. It then sends the channel with message 143, which SparkHandler uses to fill the
 * info panel.
 */
package fragment;

import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;
import org.welbenix.android.ExtraKeys;
import org.welbenix.android.Spark;
import org.welbenix.android.beans.ChannelBean;
import org.welbenix.android.beans.EpgBeans;

import java.time.LocalTime;

import manager.AuthManager;
import manager.ChannelCache;

// The programme guide: for a channel, the programme on now and the next one (142), and the channel (143).
public class EpgController {

    // programmes by chid, in their order
    private JSONObject guide = new JSONObject();

    public void reload() {
        AuthManager.request("epg.json", json -> guide = json);
    }

    public void selectPosition(int position) {
        // SparseArray keeps its keys in ascending order, so position counts channels by ascending
        // chid.
        selectChannel(ChannelCache.channels.valueAt(position));
    }

    public void selectChannel(ChannelBean channel) {
        // Null when the guide has no entry for this chid. The loop then runs zero times and 142
        // goes out with no programmes.
        JSONArray programmes = guide.optJSONArray(String.valueOf(channel.getChid()));
        // Programme times are compared as seconds since midnight. For example, 01:06:40 is 4000.
        long now = LocalTime.now().toSecondOfDay();
        Message msg = Spark.handler.obtainMessage(142);
        for (int i = 0; programmes != null && i < programmes.length(); i++) {
            EpgBeans.EpgBean programme = new EpgBeans.EpgBean(programmes.optJSONObject(i));
            // Half-open match: a programme from 3600 to 7200 holds at now = 4000, but not at 7200.
            // The loop does not stop at a match, so a later matching entry replaces the current
            // one.
            if (programme.getTime() <= now && now < programme.getEndTime()) {
                msg.getData().putSerializable(ExtraKeys.currentEpg, programme);
                // The next programme is simply the following array entry, so the last programme of
                // the day has none.
                if (i + 1 < programmes.length()) {
                    msg.getData().putSerializable(ExtraKeys.nextEpg, new EpgBeans.EpgBean(programmes.optJSONObject(i + 1)));
                }
            }
        }
        msg.sendToTarget();
        Message logo = Spark.handler.obtainMessage(143);
        logo.getData().putSerializable(ExtraKeys.channel, channel);
        logo.sendToTarget();
    }
}
