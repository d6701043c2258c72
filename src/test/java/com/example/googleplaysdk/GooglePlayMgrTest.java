package com.example.googleplaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayMgrTest {
    private static final String PRODUCTS_FAILED = "1|1|-1|商品信息获取失败|{}";
    private static final String PURCHASE_FAILED = "1|2|-1|商品购买失败|{}";
    private static final String CONFIRMED = "1|3|0|商品确认成功|{}";
    private static final String CONFIRM_FAILED = "1|3|-1|商品确认失败|{}";

    /**
     * This is the same list object as UnityPlayer.messages, so clearing it here empties what the
     * stub keeps.
     */
    private final List<String> toUnity = UnityPlayer.messages;
    private Activity activity;

    @Before
    public void initFromUnityActivity() {
        // The store's state is static and carries over between tests, so it is reset before the
        // products are added.
        BillingClient.reset();
        BillingClient.addProduct("gem_small", "60 Gems", "Small pack", "60 gems", 990_000, "USD");
        BillingClient.addProduct("gem_large", "400 Gems", "Large pack", "400 gems", 4_990_000, "EUR");
        toUnity.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        GooglePlayMgr.instance.Init();
    }

    @Test
    public void getProductsInfoSendsFoundProductsInAskedOrder() {
        // The unknown id is dropped and the found products keep the asked order. Each JSON object
        // ends with a comma inside the array, and the expected string keeps that comma.
        GooglePlayMgr.instance.GetProductsInfo(new String[]{"gem_large", "unknown", "gem_small"});

        // €4.99 comes from 4,990,000 micros read at six decimal places.
        assertEquals(Arrays.asList("1|1|0|商品信息获取成功|["
                + "{\"productId\":\"gem_large\",\"priceAmountMicros\":4990000,\"formattedPrice\":\"€4.99\",\"priceCurrencyCode\":\"EUR\"},"
                + "{\"productId\":\"gem_small\",\"priceAmountMicros\":990000,\"formattedPrice\":\"$0.99\",\"priceCurrencyCode\":\"USD\"},]"),
                toUnity);
    }

    @Test
    public void getProductsInfoFailsForNoIdsOrOnlyUnknownIds() {
        // An empty array, null, and only unknown ids each give exactly one failure message.
        GooglePlayMgr.instance.GetProductsInfo(new String[0]);
        GooglePlayMgr.instance.GetProductsInfo(null);
        GooglePlayMgr.instance.GetProductsInfo(new String[]{"unknown"});

        assertEquals(Arrays.asList(PRODUCTS_FAILED, PRODUCTS_FAILED, PRODUCTS_FAILED), toUnity);
    }

    @Test
    public void paidPurchaseReachesUnityThroughTheListenerThatInitRegistered() {
        BillingClient.setPays(true);

        GooglePlayMgr.instance.PayProduct("gem_small");

        assertEquals(1, toUnity.size());
        String message = toUnity.get(0);
        // The purchase time varies from run to run, so only the start of the message is compared.
        assertTrue(message, message.startsWith("1|2|0|商品购买成功|[{\"purchaseState\":1,\"quantity\":1,\"purchaseTime\":"));
        assertTrue(message, message.contains("\"packageName\":\"" + activity.getPackageName() + "\""));
        // The token is a random UUID, so the test only checks that it is not empty.
        assertTrue(message, message.matches(".*\"purchaseToken\":\"[^\"]+\".*"));
        assertTrue(message, message.endsWith("\"productList\":[\"gem_small\",]},]"));
    }

    @Test
    public void payProductFailsWhenUnpaidOrUnknown() {
        GooglePlayMgr.instance.PayProduct("gem_small");
        BillingClient.setPays(true);
        GooglePlayMgr.instance.PayProduct("unknown");

        assertEquals(Arrays.asList(PURCHASE_FAILED, PURCHASE_FAILED), toUnity);
    }

    @Test
    public void confirmPurchaseConsumesAPaidTokenOnceAndRefusesMadeUpOnes() {
        BillingClient.setPays(true);
        GooglePlayMgr.instance.PayProduct("gem_large");
        // Pulls the purchase token out of the success message, so it can be confirmed below.
        String token = toUnity.get(0).replaceAll(".*\"purchaseToken\":\"([^\"]+)\".*", "$1");
        toUnity.clear();

        GooglePlayMgr.instance.ConfirmPurchase(token);
        // The first consume removes the token from the owned purchases, so this second call fails.
        GooglePlayMgr.instance.ConfirmPurchase(token);
        GooglePlayMgr.instance.ConfirmPurchase("made-up-token");

        assertEquals(Arrays.asList(CONFIRMED, CONFIRM_FAILED, CONFIRM_FAILED), toUnity);
    }
}
