/*
 * Shows a message in an alert with one OK button that just closes it. The alert is built on the
 * activity the Spark handler holds, so that handler must exist first.
 */
package manager;

import android.app.AlertDialog;

import org.welbenix.android.Spark;

public class DialogManager {

    public void show(String message) {
        new AlertDialog.Builder(Spark.handler.spark).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
