/*
 * Writes the stored start page and service address into one TextView, falling back to -65535 and
 * an empty string when nothing is stored, and can then give that view focus.
 */
package page;

import android.widget.TextView;

import org.welbenix.android.PrefKeys;

import util.AppUtils;

// The settings page: what is stored.
public class PageFragment {

    public final TextView view;

    public PageFragment(TextView view) {
        this.view = view;
    }

    public void refresh(boolean focus) {
        view.setText("Start page: " + AppUtils.getInt(PrefKeys.startPage, -65535)
                + "\nService: " + AppUtils.getString(PrefKeys.serviceUrl, ""));
        if (focus) {
            view.requestFocus();
        }
    }
}
