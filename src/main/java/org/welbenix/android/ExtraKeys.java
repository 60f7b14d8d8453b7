/*
 * Bundle keys that the senders of messages 80, 142 and 143 share with their receivers.
 */
package org.welbenix.android;

public class ExtraKeys {

    public static final String currentEpg = "current_epg";
    public static final String nextEpg = "next_epg";
    public static final String channel = "channel";
}
