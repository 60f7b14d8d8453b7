/*
 * Each construction puts the model, SDK level, core count and screen density into the static info
 * map. Later constructions overwrite the same four keys rather than adding new ones. LinkedHashMap
 * keeps them in insertion order.
 */
package util;

import android.content.Context;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

// Figures of the device that the app logs at its start.
public class StatsCollector {

    public static final Map<String, Object> info = new LinkedHashMap<>();

    public StatsCollector(Context context) {
        info.put("model", Build.MODEL);
        info.put("sdk", Build.VERSION.SDK_INT);
        info.put("cores", Runtime.getRuntime().availableProcessors());
        info.put("dpi", context.getResources().getDisplayMetrics().densityDpi);
    }
}
