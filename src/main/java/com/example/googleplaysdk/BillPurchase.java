/*
 * Plain data holder for one purchase record: its state, quantity, time, order and package, token,
 * signature, raw JSON and the ids of the products bought. The constructor assigns every argument
 * to a public mutable field without validation or conversion.
 */
package com.example.googleplaysdk;

import java.util.List;

public class BillPurchase {
    public int purchaseState;
    public int quantity;
    /**
     * Only a stored int: it does not replace Object.hashCode(), so hashing and equality stay
     * identity-based.
     */
    public int hashCode;
    public long purchaseTime;
    public String obfuscatedAccountId;
    public String obfuscatedProfileId;
    public String developerPayLoad;
    public String orderId;
    public String originalJson;
    public String packageName;
    public String purchaseToken;
    public String signature;
    public List<String> productList;
    public BillPurchase(int purchaseState,
                        int quantity,
                        int hashCode,
                        long purchaseTime,
                        String obfuscatedAccountId,
                        String obfuscatedProfileId,
                        String developerPayLoad,
                        String orderId,
                        String originalJson,
                        String packageName,
                        String purchaseToken,
                        String signature,
                        List<String> productList) {
        this.purchaseState = purchaseState;
        this.quantity = quantity;
        this.hashCode = hashCode;
        this.purchaseTime = purchaseTime;
        this.obfuscatedAccountId = obfuscatedAccountId;
        this.obfuscatedProfileId = obfuscatedProfileId;
        this.developerPayLoad = developerPayLoad;
        this.orderId = orderId;
        this.originalJson = originalJson;
        this.packageName = packageName;
        this.purchaseToken = purchaseToken;
        this.signature = signature;
        // The list reference is stored as given, so later changes by the caller show up in this
        // object.
        this.productList = productList;
    }
}
