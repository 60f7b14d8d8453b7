/*
 * Keeps the running Application in a static field, set when App is created, so static code can
 * reach a Context; getDeviceId reads the secure ANDROID_ID setting through it.
 */
package org.welbenix.android;

import android.app.Application;
import android.provider.Settings;

// SparkHandler calls a static String getDeviceId(), which no Context subclass can hold from SDK 34 on
// (Context has int getDeviceId()): the Application is SpkApplication.App, named so in the manifest.
public class SpkApplication {

    public static Application app;

    public static class App extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            app = this;
        }
    }

    /**
     * App.onCreate must have run first, since app is null until then.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
