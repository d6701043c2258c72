// Stand-in for the Play Billing library's BillingClientStateListener (a billing service that no registry here serves).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
