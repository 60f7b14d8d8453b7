/*
 * Reads the "channel" string from the app's own manifest meta-data, and gives an empty string when
 * the package or its meta-data can't be read.
 */
package channel;

import android.content.Context;
import android.content.pm.PackageManager;

public class ChannelUtils {

    // the build's distribution channel, from the manifest's meta-data
    public static String getChannel(Context context) {
        try {
            // A null metaData bundle throws here and is caught below. A bundle without the key
            // makes getString return null, not the empty string.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("channel");
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return "";
        }
    }
}
