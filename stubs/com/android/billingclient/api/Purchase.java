// Stand-in for the Play Billing library's Purchase (a billing service that no registry here serves):
// a paid purchase of the stand-in store, which signs nothing.
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Purchase {
    private static final int PURCHASED = 1;

    private final String orderId;
    private final String packageName;
    private final List<String> products;
    private final long purchaseTime;
    private final String purchaseToken;

    Purchase(String orderId, String packageName, String productId, long purchaseTime, String purchaseToken) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.products = Collections.singletonList(productId);
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
    }

    /**
     * Always reports purchased here, whereas the library can also report a pending purchase.
     */
    public int getPurchaseState() {
        return PURCHASED;
    }

    public int getQuantity() {
        return 1;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return new AccountIdentifiers();
    }

    public String getDeveloperPayload() {
        return "";
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOriginalJson() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("orderId", orderId);
        json.put("packageName", packageName);
        json.put("productIds", products);
        json.put("purchaseTime", purchaseTime);
        json.put("purchaseState", PURCHASED);
        json.put("purchaseToken", purchaseToken);
        json.put("quantity", 1);
        return new JSONObject(json).toString();
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * This stub returns an empty signature, while the library returns the signature Play made over
     * the original JSON.
     */
    public String getSignature() {
        return "";
    }

    public List<String> getProducts() {
        return products;
    }

    /** No obfuscated ids are set on the purchase flow, so both are null. */
    public static final class AccountIdentifiers {
        public String getObfuscatedAccountId() {
            return null;
        }

        public String getObfuscatedProfileId() {
            return null;
        }
    }
}
