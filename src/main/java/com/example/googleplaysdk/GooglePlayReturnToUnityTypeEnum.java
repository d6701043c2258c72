/*
 * Integer codes Unity uses to tell message categories apart.
 */
package com.example.googleplaysdk;

public class GooglePlayReturnToUnityTypeEnum {
    //支付类型
    public static final int BILL = 1;
}
