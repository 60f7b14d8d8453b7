/*
 * Focuses a view, and does nothing when the view is null.
 */
package util;

import android.view.View;

public class ViewUtil {

    public static void requestFocus(View view) {
        if (view != null) {
            view.requestFocus();
        }
    }
}
