// Stand-in for the Facebook SDK's FacebookSdk (an ad and analytics service whose AAR needs parts that no
// registry here serves): only the members that FBSdkMgr calls, keeping what it is told; the getters read it back.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static String applicationId;
    private static String clientToken;
    private static Context initializedWith;
    private static boolean autoLogAppEventsEnabled;

    public static void setApplicationId(String applicationId) {
        FacebookSdk.applicationId = applicationId;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void setClientToken(String clientToken) {
        FacebookSdk.clientToken = clientToken;
    }

    public static String getClientToken() {
        return clientToken;
    }

    public static void sdkInitialize(Context context) {
        initializedWith = context;
    }

    /** The context that sdkInitialize was given, or null before it. */
    public static Context getInitializedWith() {
        return initializedWith;
    }

    public static boolean isInitialized() {
        return initializedWith != null;
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    public static boolean getAutoLogAppEventsEnabled() {
        return autoLogAppEventsEnabled;
    }

    /** Forgets all that it was told. */
    public static void reset() {
        applicationId = null;
        clientToken = null;
        initializedWith = null;
        autoLogAppEventsEnabled = false;
    }
}
