/*
 * Turns callback strings into event objects: each constructor parses its string as JSON and copies
 * out a status code, plus a message for the prepared, start and stop events. Parsing happens once,
 * at construction, and EventBus subscribers then read the public fields. A bad payload never
 * throws; it only prints a stack trace and leaves the defaults.
 */
package org.welbenix.android;

import org.json.JSONException;
import org.json.JSONObject;

import decoder.StringDecoder;

public class Messages {

    public static final int defaultCode = 0;

    static {
        StringDecoder.decode("");
    }

    public static class InitedEvent {

        public int code;

        /**
         * -1000 is set before parsing so that an unparsable string, which returns at the null
         * check, and a missing or non-numeric key both yield the same sentinel; for example the
         * payload {} gives -1000.
         */
        public InitedEvent(String s) {
            code = -1000;
            JSONObject json = null;
            try {
                json = new JSONObject(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json == null) return;
            code = json.optInt(StringDecoder.decode(""), -1000);
        }
    }

    public static class InfoEvent {
        public int code;

        /**
         * Unlike the other events, code starts at the int default 0, so a parse failure, a missing
         * key and a real zero all read as 0.
         */
        public InfoEvent(String s) {
            JSONObject json = null;
            try {
                json = new JSONObject(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json == null) return;
            code = json.optInt(StringDecoder.decode(""), 0);
            json.optInt(StringDecoder.decode(""), 0);
            json.optInt(StringDecoder.decode(""), 0);
            json.optInt(StringDecoder.decode(""), 0);
        }
    }

    public static class PreparedEvent {
        public int code;
        public String message;

        public PreparedEvent(String s) {
            code = -1000;
            JSONObject json = null;
            try {
                json = new JSONObject(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json == null) return;
            // The assignment inside the test stores the code either way; only a code of exactly 0
            // goes on to read the message, so any other code, including -1000, leaves message
            // null.
            if ((code = json.optInt(StringDecoder.decode(""), -1000)) != 0)
                return;
            message = json.optString(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    public static class StartEvent {
        public int code;
        public String message;

        /**
         * Parses the same way as PreparedEvent: message is set only when code is 0.
         */
        public StartEvent(String s) {
            code = -1000;
            JSONObject json = null;
            try {
                json = new JSONObject(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json == null) return;
            if ((code = json.optInt(StringDecoder.decode(""), -1000)) != 0)
                return;
            message = json.optString(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    public static class StopEvent {
        public int code;
        public String message;

        public StopEvent(String s) {
            this.code = -1000;
            JSONObject json = null;
            try {
                json = new JSONObject(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json == null) return;
            if ((code = json.optInt(StringDecoder.decode(""), -1000)) != 0)
                return;
            message = json.optString(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    public static class QuitEvent {

        public int code;

        public QuitEvent(String s) {
            this.code = -1000;
            JSONObject json = null;
            try {
                json = new JSONObject(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json == null) return;
            code = json.optInt(StringDecoder.decode(""), -1000);
        }
    }

}
