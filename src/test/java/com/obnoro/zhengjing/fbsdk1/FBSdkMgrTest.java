package com.obnoro.zhengjing.fbsdk1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.FacebookSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FBSdkMgrTest {
    private Activity activity;

    @Before
    public void resetSdk() {
        FacebookSdk.reset();
        // The logger is static, so it is cleared here, or it would keep events from an earlier
        // test.
        FBSdkMgr.logger = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void initSetsIdAndTokenInitialisesAndMakesLogger() {
        FBSdkMgr.Init(activity, "1234567890", "client-token");

        assertEquals("1234567890", FacebookSdk.getApplicationId());
        assertEquals("client-token", FacebookSdk.getClientToken());
        assertSame(activity, FacebookSdk.getInitializedWith());
        assertTrue(FacebookSdk.getAutoLogAppEventsEnabled());
        // The stub's logger copies the id that was set when the logger was made, so this passes
        // only if Init sets the id before it creates the logger.
        assertEquals("1234567890", FBSdkMgr.logger.getApplicationId());
    }

    @Test
    public void initSkipsAnEmptyOrNullClientToken() {
        FBSdkMgr.Init(activity, "1234567890", "");
        FBSdkMgr.Init(activity, "1234567890", null);

        // Neither call sets a token, so it stays null after the reset, yet the SDK is still
        // initialised.
        assertNull(FacebookSdk.getClientToken());
        assertTrue(FacebookSdk.isInitialized());
    }

    @Test
    public void logEvtLogsThroughTheLoggerThatInitMade() {
        FBSdkMgr.Init(activity, "1234567890", "client-token");

        FBSdkMgr.LogEvt("fb_mobile_level_achieved");

        assertEquals(Collections.singletonList("fb_mobile_level_achieved"), FBSdkMgr.logger.getLoggedEvents());
    }
}
