/*
 * Integer result codes: zero for success, minus one for failure.
 */
package com.example.googleplaysdk;

 public class BillResultTypeEnum
 {
     /** 成功 */
     public static final int SUCCESS = 0;
     /** 失败 */
     public static final int FAIL = -1;
 }
