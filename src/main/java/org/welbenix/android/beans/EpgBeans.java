/*
 * Reads a guide programme from JSON, with missing fields as an empty name and 0 times. Its times
 * are compared with LocalTime's second of day, as AppUtils.elapsedSince does and as the guide test
 * writes them.
 */
package org.welbenix.android.beans;

import org.json.JSONObject;

import java.io.Serializable;

public class EpgBeans {

    // A programme; its times are seconds of the day.
    public static class EpgBean implements Serializable {
        private final String name;
        private final long time;
        private final long endTime;

        public EpgBean(JSONObject json) {
            name = json.optString("name");
            time = json.optLong("time");
            endTime = json.optLong("endTime");
        }

        public String getName() {
            return name;
        }

        public long getTime() {
            return time;
        }

        public long getEndTime() {
            return endTime;
        }
    }
}
