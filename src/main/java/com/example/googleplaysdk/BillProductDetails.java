/*
 * Plain data holder for one store product: an id, type, title, name and description, plus the
 * price as a long amount, a display string and a currency code. The constructor copies each
 * argument into a public mutable field, with no checks for null or range.
 */
package com.example.googleplaysdk;

public class BillProductDetails {
    /**
     * An ordinary int field: it does not override Object.hashCode(), so equals and hashing of
     * these objects still use identity.
     */
    public int hashCode;
    public String description;
    public String name;
    public String productId;
    public String productType;
    public String title;
    public long priceAmountMicros;
    public String formattedPrice;
    public String priceCurrencyCode;
    public BillProductDetails(int hashCode,
                              String description,
                              String name,
                              String productId,
                              String productType,
                              String title,
                              long priceAmountMicros,
                              String formattedPrice,
                              String priceCurrencyCode) {
        this.hashCode = hashCode;
        this.description = description;
        this.name = name;
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.priceAmountMicros = priceAmountMicros;
        this.formattedPrice = formattedPrice;
        this.priceCurrencyCode = priceCurrencyCode;
    }
}
