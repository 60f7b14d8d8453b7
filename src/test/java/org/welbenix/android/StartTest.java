/*
 * Checks that the app reaches the main screen with four live channels and the home pager on its
 * first page, then prints the visible view tree. Text views with text print one line each, checked
 * ones followed by "[x]". Adapter views print one line per item, and each level down adds one
 * space of indent.
 */
package org.welbenix.android;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Checkable;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;

import fragment.LiveBrowseFragment;

// Also the README's start command: prints what the main screen shows.
public class StartTest extends SparkTestBase {

    @Test
    public void startReachesTheMainScreen() throws Exception {
        startHome();
        assertEquals(View.VISIBLE, spark.topBar.getVisibility());
        assertEquals(4, LiveBrowseFragment.adapter.getCount());
        assertEquals(0, spark.homeFragment.viewPager.getCurrentItem());
        System.out.println("Spark's main screen:");
        print(spark.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A hidden view skips its whole subtree as well.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            System.out.println(indent + text.getText() + (view instanceof Checkable && ((Checkable) view).isChecked() ? "  [x]" : ""));
        }
        // Adapter views print their items from the adapter rather than walking child views, so
        // rows off screen are printed too.
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) System.out.println(indent + "  " + adapter.getItem(i));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + " ");
        }
    }
}
