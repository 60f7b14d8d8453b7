/*
 * Holds app-wide static state: the channel table loaded by Spark.reloadChannels, and the set of
 * chids the favorite button marks.
 */
package manager;

import android.util.SparseArray;

import org.welbenix.android.beans.ChannelBean;

import java.util.HashSet;
import java.util.Set;

public class ChannelCache {

    // by chid
    public static SparseArray<ChannelBean> channels;

    // chids
    public static final Set<String> favorites = new HashSet<>();
}
