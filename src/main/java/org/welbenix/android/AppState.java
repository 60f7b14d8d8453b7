/*
 * Holds flags that stay at 0 or false until a successful login answer overwrites them.
 */
package org.welbenix.android;

// Set from the sign-in answer (manager.AuthManager).
public class AppState {

    public static int loginType;
    public static boolean vodOnly;
    public static boolean openPlayerOnStart;
    public static boolean hideExtraButton;
}
