/*
 * Turns a tap in either home list into a message for Spark's handler. A live pick sends 99 with
 * the chid in arg1, and a VoD pick sends 80 with the whole bean in its data. The constructor needs
 * spark.liveBrowser and spark.vodFragment to be built first, and it replaces any click listener
 * set earlier.
 */
package manager;

import android.os.Message;

import org.welbenix.android.ExtraKeys;
import org.welbenix.android.Spark;
import org.welbenix.android.beans.ChannelBean;

// Hands a pick in the live list (99) or the VoD list (80) on to Spark's handler.
public class ChannelRouter {

    public ChannelRouter(Spark spark) {
        spark.liveBrowser.listView.setOnItemClickListener((parent, view, position, id) ->
                Spark.handler.obtainMessage(99, ((ChannelBean) parent.getItemAtPosition(position)).getChid(), 0).sendToTarget());
        spark.vodFragment.list.setOnItemClickListener((parent, view, position, id) -> {
            Message msg = Spark.handler.obtainMessage(80);
            msg.getData().putSerializable(ExtraKeys.channel, (ChannelBean) parent.getItemAtPosition(position));
            msg.sendToTarget();
        });
    }
}
