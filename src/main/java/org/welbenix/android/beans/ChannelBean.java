/*
 * Builds channels and their playable sources from JSON, each absent field falling back to a
 * default rather than failing. list turns a whole array into channels, and each channel turns its
 * "sources" array into SourcesBean entries. Everything is Serializable because a ChannelBean
 * travels inside a Bundle, as PlayerTest does with ExtraKeys.channel.
 */
package org.welbenix.android.beans;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// A live channel, or a video on demand whose sources are its entries.
public class ChannelBean implements Serializable {

    public final int chid;
    public final int level;
    public final int group;
    public final String name;
    public final String logo;
    public final String type;
    /**
     * Stays empty when the JSON has no "sources" array.
     */
    public final List<SourcesBean> sources = new ArrayList<>();

    public ChannelBean(JSONObject json) {
        // optInt gives 0 for a missing or non-numeric field, so chid, level and group are 0 then.
        chid = json.optInt("chid");
        level = json.optInt("level");
        group = json.optInt("group");
        name = json.optString("name");
        logo = json.optString("logo", null);
        // A channel without a type counts as "LIVE".
        type = json.optString("type", "LIVE");
        JSONArray array = json.optJSONArray("sources");
        // The loop checks for null on each pass, so a missing array simply adds nothing.
        for (int i = 0; array != null && i < array.length(); i++) {
            sources.add(new SourcesBean(array.optJSONObject(i)));
        }
    }

    /**
     * A null array gives an empty list rather than null.
     */
    public static List<ChannelBean> list(JSONArray array) {
        List<ChannelBean> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new ChannelBean(array.optJSONObject(i)));
        }
        return list;
    }

    public int getChid() {
        return chid;
    }

    public int getLevel() {
        return level;
    }

    public List<SourcesBean> getSources() {
        return sources;
    }

    @Override
    public String toString() {
        // Two spaces between chid and name, e.g. "1  News"; LiveListTest compares against this
        // text and the list adapter shows it as each row.
        return chid + "  " + name;
    }

    /**
     * Takes name and url as empty strings when absent, but subTitle as null.
     */
    public static class SourcesBean implements Serializable {
        public final String name;
        public final String url;
        public final String subTitle;

        public SourcesBean(JSONObject json) {
            name = json.optString("name");
            url = json.optString("url");
            subTitle = json.optString("subTitle", null);
        }

        public String getSubTitle() {
            return subTitle;
        }

        /**
         * Has no JSON constructor, so its fields are only filled through the setters.
         */
        public static class SubtitlesBean implements Serializable {
            private String type;
            private String code;
            private String url;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
