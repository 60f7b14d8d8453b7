/*
 * Keys for stored preferences, page tags and player states. Tabs.show matches the tab constants
 * against page tags, and Spark sets the PlayerState values as playback changes.
 */
package org.welbenix.android;

public class PrefKeys {

    public static final String username = "username";
    public static final String password = "password";
    public static final String startPage = "start_page";
    public static final String serviceUrl = "service_url";
    // pages of Spark's content, by their layout tags
    public static final String homeTab = "home";
    public static final String playerTab = "player";
    public static final String settingsTab = "settings";

    // LIVE: a channel through the engine; PLAYING: the VideoView path
    public enum PlayerState {
        /**
         * playChannel sets LIVE, playFromData sets REPLAY or VOD, and handleData sets DIRECT.
         * playUrl then switches to PLAYING whenever it uses the VideoView.
         */
        LIVE, PLAYING, DIRECT, REPLAY, VOD
    }

    public enum ChannelState {
        INITIAL
    }
}
