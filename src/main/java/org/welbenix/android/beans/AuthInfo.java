/*
 * Reads the service settings from a JSON object: missing strings become null and missing flags
 * default to true, so live and on-demand stay enabled unless the reply turns them off.
 */
package org.welbenix.android.beans;

import org.json.JSONObject;

public class AuthInfo {

    public ServiceBean service;

    public static class ServiceBean {
        public String auth_url_sdk;
        public String domain_suffix;
        public boolean enabledLive;
        public boolean enabledVoD;
        public String logo;

        public ServiceBean(JSONObject json) {
            auth_url_sdk = json.optString("auth_url_sdk", null);
            domain_suffix = json.optString("domain_suffix", null);
            enabledLive = json.optBoolean("enabledLive", true);
            enabledVoD = json.optBoolean("enabledVoD", true);
            logo = json.optString("logo", null);
        }
    }
}
