// Stand-in for the Unity engine's UnityPlayer, which no registry serves: only what the plug-ins use.
// UnitySendMessage keeps each message for the example and the tests, and prints it.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    public static final List<String> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        messages.add(message);
        System.out.println(gameObject + "." + method + ": " + message);
    }
}
