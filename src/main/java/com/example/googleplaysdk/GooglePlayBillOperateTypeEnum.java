/*
 * Integer codes for three billing operations: fetching product info, buying, and confirming a
 * purchase.
 */
package com.example.googleplaysdk;

public class GooglePlayBillOperateTypeEnum {
    //获取商品列表
    public static final int GetProductsInfo = 1;
    //购买商品
    public static final int PayProduct = 2;
    //确认商品
    public static final int ConfirmPurchase = 3;
}
