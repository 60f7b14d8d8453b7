/*
 * Holds the player page's root view, and passes true on start and false on stop to the Spark's
 * player. Both do nothing while no player exists.
 */
package fragment;

import android.view.View;

import com.ultimatedev.p2v9.R;

import org.welbenix.android.Spark;

// The player page: it plays on while shown.
public class VodPlayerController {

    public final Spark spark;
    public View rootView;

    public VodPlayerController(Spark spark) {
        this.spark = spark;
        rootView = spark.findViewById(R.id.page_player);
    }

    public void start() {
        if (spark.player != null) {
            spark.player.P(true);
        }
    }

    public void stop() {
        if (spark.player != null) {
            spark.player.P(false);
        }
    }
}
