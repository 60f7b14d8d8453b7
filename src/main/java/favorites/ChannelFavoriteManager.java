/*
 * Keeps a single shared state for stepping through the sources of the live channel being played.
 * Spark.playChannel sets channel and currentChannel, records it in pendingChannels and sets
 * sourceIndex to -1. Its call to next() then advances to index 0 and hands that source's url to
 * TVCore. isLast tells whether a later source is left, and clear() drops all of this at once.
 */
package favorites;

import com.tvbus.engine.TVCore;

import org.welbenix.android.AppConfig;
import org.welbenix.android.beans.ChannelBean;

import java.util.HashMap;
import java.util.Map;

// Steps through the sources of the channel being played.
public class ChannelFavoriteManager {

    /**
     * Built eagerly when the class loads, so every caller shares this one object.
     */
    private static final ChannelFavoriteManager instance = new ChannelFavoriteManager();

    public ChannelBean currentChannel;
    public ChannelBean channel;
    public int sourceIndex;
    // channels with sources left to try, by chid
    public final Map<String, ChannelBean> pendingChannels = new HashMap<>();
    // the subtitle of the source played, by chid
    public final Map<String, String> subTitles = new HashMap<>();

    public static ChannelFavoriteManager getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return AppConfig.favoritesEnabled;
    }

    /**
     * The feature flag from AppConfig and a channel being set must both be true.
     */
    public boolean isActive() {
        return isEnabled() && channel != null;
    }

    public boolean isLast() {
        // True when there is no channel. With three sources, index 2 gives 2 >= 2, so it is the
        // last.
        return channel == null || sourceIndex >= channel.getSources().size() - 1;
    }

    // the engine starts the channel's next source
    public void next() {
        // The index moves before the lookup, so -1 becomes 0 and the first source is started.
        sourceIndex++;
        TVCore.getInstance().start(channel.getSources().get(sourceIndex).url);
    }

    public void clear() {
        currentChannel = null;
        channel = null;
        sourceIndex = 0;
        pendingChannels.clear();
        subTitles.clear();
    }
}
