/*
 * Signs in and reads the service's JSON files. open() resolves a file name against the address in
 * the service_url preference. request() reads that file on a background thread and posts the
 * parsed JSON to a callback on Spark's handler. start() sends the login with the stored
 * credentials. On success it fills AppState and authInfo, then sends messages 15, 122 and 20.
 */
package manager;

import android.net.Uri;

import org.json.JSONObject;
import org.welbenix.android.AppState;
import org.welbenix.android.PrefKeys;
import org.welbenix.android.Spark;
import org.welbenix.android.beans.AuthInfo;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import util.AppUtils;

// Signs in, and reads the service's JSON from the address that the service_url preference holds.
public class AuthManager {

    /**
     * Stays null until a login answers with code 0.
     */
    public static AuthInfo authInfo;

    public final Spark spark;

    public AuthManager(Spark spark) {
        this.spark = spark;
    }

    public static InputStream open(String name) throws Exception {
        // The name is resolved relative to the stored address by java.net.URL rules. A base ending
        // in "/api/" gives "/api/epg.json", while a base ending in "/api" drops that last segment
        // and gives "/epg.json". An empty preference makes a malformed URL, which request()
        // reports through Spark.say.
        return new URL(new URL(AppUtils.getString(PrefKeys.serviceUrl, "")), name).openStream();
    }

    // reads name off the main thread and hands its JSON to done on it; says so when it can't
    public static void request(String name, Consumer<JSONObject> done) {
        // One thread per request, with no queue, so several requests can finish in any order.
        new Thread(() -> {
            try (InputStream in = open(name)) {
                // The whole body is read into memory and decoded as UTF-8 before parsing.
                JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                // The callback runs on Spark.handler, so it may touch views. It is skipped on any
                // failure, so callers never see an error object.
                Spark.handler.post(() -> done.accept(json));
            } catch (Exception e) {
                // Both network and parse errors end here.
                Spark.say("The service can't be reached: " + e.getMessage());
            }
        }).start();
    }

    public void start() {
        // Uri.encode escapes the credentials so that characters such as '&' or '=' can't break the
        // query.
        String login = "login.json?username=" + Uri.encode(AppUtils.getString(PrefKeys.username, ""))
                + "&password=" + Uri.encode(AppUtils.getString(PrefKeys.password, ""));
        request(login, json -> {
            // A missing code reads as -1 and counts as a failure, the same as any code other than
            // 0.
            if (json.optInt("code", -1) != 0) {
                Spark.say(json.optString("msg"));
                return;
            }
            AppState.loginType = json.optInt("login_type");
            AppState.vodOnly = json.optBoolean("vod_only");
            AppState.openPlayerOnStart = json.optBoolean("open_player");
            AppState.hideExtraButton = json.optBoolean("hide_extra");
            AuthInfo info = new AuthInfo();
            info.service = new AuthInfo.ServiceBean(json.optJSONObject("service"));
            // authInfo is set before the three messages are sent, so their handlers already see
            // the new sign-in.
            authInfo = info;
            Spark.handler.sendEmptyMessage(15);
            Spark.handler.sendEmptyMessage(122);
            Spark.handler.sendEmptyMessage(20);
        });
    }
}
