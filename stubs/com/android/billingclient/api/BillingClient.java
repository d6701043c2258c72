// Stand-in for the Play Billing library's BillingClient (a billing service that no registry here serves).
// It does the store's work on its own data: a catalogue of in-app products that its caller fills, and
// paid purchases that stay owned until consumed. The purchase flow answers unpaid (the user cancels)
// unless a test's own call sets the store to pay. Listeners are answered at once, on the calling thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    private static final Map<String, ProductDetails> catalogue = new LinkedHashMap<>();
    private static final Map<String, Purchase> owned = new HashMap<>();
    private static boolean pays;
    private static int orderCount;

    /** Puts an in-app product in the store's catalogue. */
    public static void addProduct(String productId, String title, String name, String description,
                                  long priceAmountMicros, String priceCurrencyCode) {
        catalogue.put(productId, new ProductDetails(productId, ProductType.INAPP, title, name, description,
                priceAmountMicros, priceCurrencyCode));
    }

    /** For tests only: whether the purchase flow pays. */
    public static void setPays(boolean pays) {
        BillingClient.pays = pays;
    }

    /** Empties the store: no products, no owned purchases, unpaid. */
    public static void reset() {
        catalogue.clear();
        owned.clear();
        pays = false;
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            ProductDetails details = catalogue.get(product.zza());
            if (details != null && details.getProductType().equals(product.zzb())) {
                found.add(details);
            }
        }
        detailsListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails details = params.getProductDetailsParamsList().get(0).getProductDetails();
        if (catalogue.get(details.getProductId()) != details) {
            return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE);
        }
        if (pays) {
            Purchase purchase = new Purchase(String.format("GPA.%04d", ++orderCount), context.getPackageName(),
                    details.getProductId(), System.currentTimeMillis(), UUID.randomUUID().toString());
            owned.put(purchase.getPurchaseToken(), purchase);
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
        } else {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        boolean wasOwned = owned.remove(params.getPurchaseToken()) != null;
        consumeListener.onConsumeResponse(new BillingResult(wasOwned ? BillingResponseCode.OK
                : BillingResponseCode.ITEM_NOT_OWNED), params.getPurchaseToken());
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
