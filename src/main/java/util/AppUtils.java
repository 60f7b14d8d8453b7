/*
 * Reads and writes the default SharedPreferences of SpkApplication.app, so SpkApplication.App must
 * have been created first. It also formats counts of seconds as HH:MM:SS for the screens.
 */
package util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.welbenix.android.SpkApplication;

import java.time.LocalTime;

// Stored preferences, and times as the screens show them.
public class AppUtils {

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(SpkApplication.app);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        prefs().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static String formatTime(long seconds) {
        // Hours are not wrapped, e.g. 100 gives "00:01:40" and 90000 gives "25:00:00".
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static String formatSeconds(int seconds) {
        return formatTime(seconds);
    }

    // seconds from a time of the day until now
    public static long elapsedSince(long secondOfDay) {
        // Takes no account of midnight: at 00:10 (600) a start of 23:50 (85800) gives -85200, and
        // a time later today gives a negative result.
        return LocalTime.now().toSecondOfDay() - secondOfDay;
    }
}
