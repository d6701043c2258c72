// Stand-in for the Play Billing library's ConsumeResponseListener (a billing service that no registry here serves).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
