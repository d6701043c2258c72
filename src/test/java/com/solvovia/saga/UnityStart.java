package com.solvovia.saga;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.example.googleplaysdk.GooglePlayMgr;
import com.obnoro.zhengjing.fbsdk1.FBSdkMgr;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Unity is the host and can't be had, so this does Unity's part and no more, under Robolectric.
 * It calls the plug-ins as Unity's C# would; the UnityPlayer stand-in prints what reaches Unity.
 * Not in the default test run: README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityStart {
    @Test
    public void run() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingClient.addProduct("gem_small", "60 Gems", "Small gem pack", "A pouch of 60 gems", 990_000, "USD");
        BillingClient.addProduct("gem_large", "400 Gems", "Large gem pack", "A chest of 400 gems", 4_990_000, "USD");

        GooglePlayMgr.instance.Init();
        GooglePlayMgr.instance.GetProductsInfo(new String[]{"gem_small", "gem_large"});
        GooglePlayMgr.instance.PayProduct("gem_small");
        GooglePlayMgr.instance.ConfirmPurchase("made-up-token");

        FBSdkMgr.Init(UnityPlayer.currentActivity, "1234567890", "client-token");
        FBSdkMgr.LogEvt("fb_mobile_level_achieved");
    }
}
