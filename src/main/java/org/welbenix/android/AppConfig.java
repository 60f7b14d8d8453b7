/*
 * Holds app-wide settings as public static fields with default values, so every class reads and
 * writes the same single copy. Nothing in this class loads, saves or synchronizes them, so any
 * change lasts only while the process runs.
 */
package org.welbenix.android;

import decoder.StringDecoder;
import types.StreamQuality;

public class AppConfig {


    /**
     * Starts as an empty string rather than null, so callers can compare or concatenate it before
     * any value has been set.
     */
    public static String activeSource = "";

    public static String activeChannel = "";

    public static String activeCategory = "";

    /**
     * This is a boxed Boolean, so it is unboxed when used in a condition. If it were ever set to
     * null, that unboxing would throw.
     */
    public static Boolean debugEnabled = false;

    public static String defaultTitle = StringDecoder.decode("");

    public static int retryCount = -1;

    /**
     * 1,800,000 ms is 30 minutes.
     */
    public static int intervalMillis = 1800000;

    /**
     * 1,209,600,000 ms is 14 days. That fits in an int, whose maximum is about 2.147 billion, but
     * doubling it would overflow.
     */
    public static int expiryMillis = 1209600000;

    public static boolean autoPlay = true;
    public static boolean startMuted = false;
    public static boolean showClock = true;
    public static boolean showChannelNumber = true;
    public static boolean showNetworkSpeed = true;
    public static boolean rememberLastChannel = true;
    public static int decoderType = 2;
    public static int aspectMode = 2;
    public static int fontScale = 6;
    public static int bufferSeconds = 5;
    public static StreamQuality streamQuality = StreamQuality.DEFAULT;
    public static int gridColumns = 8;
    public static String customListUrl = "";
    public static int maxRetries = 3;
    public static int playerEngine = 1;
    public static boolean autoUpdate = true;
    public static boolean bootStart = true;
    public static boolean guideEnabled = true;
    public static boolean favoritesEnabled = true;
    public static int timeoutSeconds = 5;
    public static boolean subtitlesEnabled = true;

    public static String thumbnailPath = "";

    public static boolean xmltvEnabled = true;

    public static boolean bufferNotificationsEnabled = true;

    public static boolean retryEnabled = true;

    public static String defaultGroup = StringDecoder.decode("");
}
