/*
 * Bridges Unity and Google Play billing by forwarding each Unity request to GooglePlayBillMgr and
 * turning its asynchronous SvrResult into a message string for Unity. Init takes Unity's current
 * activity and hands it to the billing manager. GetProductsInfo, PayProduct and ConfirmPurchase
 * each pass a callback that checks isSuccess, builds a JSON-style text from the result data when
 * there is any, and reports through CallBackToUnity. CallBackToUnity is the single exit point: it
 * joins the fields with "|" and sends them to one Unity game object.
 */
package com.example.googleplaysdk;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.unity3d.player.UnityPlayer;

import java.util.List;

/**
 * Reached through the static instance, which also holds the activity captured by Init.
 */
public class GooglePlayMgr {
    //单例
    public static GooglePlayMgr instance = new GooglePlayMgr();
    //Unity里面UnityPlayer
    private Activity unityActivity;

    /**
     * 初始化
     */
    public void Init(){
        // TAG is the statically imported ContentValues.TAG, used here only as the log tag.
        Log.d(TAG, "AndroidToolMgr Init Java");
        //GooglePlay初始化
        unityActivity = UnityPlayer.currentActivity;
        // The activity passed here is the one UnityPlayer exposes at the moment Init is called.
        GooglePlayBillMgr.instance.Init(unityActivity);
    }

    /**
     * 获取商品信息
     * @param productIds 商品ID列表
     */
    public void GetProductsInfo(String[] productIds){
        // The lambda runs when the billing manager finishes the query. On success, data is cast
        // unchecked to List<ProductDetails>.
        GooglePlayBillMgr.instance.QueryProductList(productIds,svrTask -> {
            if(svrTask.isSuccess){
                Log.d(TAG, "GetProductsInfo: 重新构建数据");
                //重新构建数据
                List<ProductDetails> productDetailsList = (List<ProductDetails>) svrTask.data;
                // Each ProductDetails is copied into a BillProductDetails. The three price fields
                // come from the one-time purchase offer, and the details object's hashCode fills
                // the first field.
                BillProductDetails[] productInfoList = new BillProductDetails[productDetailsList.size()];
                for(int i = 0; i < productDetailsList.size(); i++) {
                    productInfoList[i] = new BillProductDetails(
                            productDetailsList.get(i).hashCode(),
                            productDetailsList.get(i).getDescription(),
                            productDetailsList.get(i).getName(),
                            productDetailsList.get(i).getProductId(),
                            productDetailsList.get(i).getProductType(),
                            productDetailsList.get(i).getTitle(),
                            productDetailsList.get(i).getOneTimePurchaseOfferDetails().getPriceAmountMicros(),
                            productDetailsList.get(i).getOneTimePurchaseOfferDetails().getFormattedPrice(),
                            productDetailsList.get(i).getOneTimePurchaseOfferDetails().getPriceCurrencyCode()
                    );
                }
                //序列化
                String json = "[";
                // Only four fields are written per product: productId, priceAmountMicros as an
                // unquoted number, formattedPrice and priceCurrencyCode. Prices are in micros, so
                // 990000 stands for 0.99 of the currency. Each object is followed by a comma.
                for(int i = 0; i < productInfoList.length; i++){
                    json = json + "{";
                    json = json + "\"productId\":\"" + productInfoList[i].productId + "\",";
                    json = json + "\"priceAmountMicros\":" + productInfoList[i].priceAmountMicros + ",";
                    json = json + "\"formattedPrice\":\"" + productInfoList[i].formattedPrice + "\",";
                    json = json + "\"priceCurrencyCode\":\"" + productInfoList[i].priceCurrencyCode + "\"";
                    json = json + "},";
                }
                json = json + "]";
                Log.d(TAG, "GetProductsInfo: 发送数据 json = " + json);
                // On success the built text goes out as the data field. On failure data is null,
                // and CallBackToUnity replaces it with "{}".
                CallBackToUnity(GooglePlayReturnToUnityTypeEnum.BILL,
                        GooglePlayBillOperateTypeEnum.GetProductsInfo,
                        BillResultTypeEnum.SUCCESS, "商品信息获取成功", json);
            }else{
                //获取失败
                CallBackToUnity(GooglePlayReturnToUnityTypeEnum.BILL,
                        GooglePlayBillOperateTypeEnum.GetProductsInfo,
                        BillResultTypeEnum.FAIL, "商品信息获取失败", null);
            }
        });
    }

    /**
     * 支付商品
     * @param productId 商品ID
     */
    public void PayProduct(String productId){
        // On success, data is cast unchecked to List<Purchase>, holding the purchases the billing
        // manager reports for this buy.
        GooglePlayBillMgr.instance.BuyProduct(productId,svrTask -> {
            if(svrTask.isSuccess){
                //成功后直接发送支付成功的消息
                List<Purchase> purchaseList = (List<Purchase>) svrTask.data;
                // Account identifiers, developer payload and original JSON are copied into
                // BillPurchase. The loop below does not write them into the message.
                BillPurchase[] invokePurchaseList = new BillPurchase[purchaseList.size()];
                for(int i = 0; i < purchaseList.size(); i++){
                    invokePurchaseList[i] = new BillPurchase(
                            purchaseList.get(i).getPurchaseState(),
                            purchaseList.get(i).getQuantity(),
                            purchaseList.get(i).hashCode(),
                            purchaseList.get(i).getPurchaseTime(),
                            purchaseList.get(i).getAccountIdentifiers().getObfuscatedAccountId(),
                            purchaseList.get(i).getAccountIdentifiers().getObfuscatedProfileId(),
                            purchaseList.get(i).getDeveloperPayload(),
                            purchaseList.get(i).getOrderId(),
                            purchaseList.get(i).getOriginalJson(),
                            purchaseList.get(i).getPackageName(),
                            purchaseList.get(i).getPurchaseToken(),
                            purchaseList.get(i).getSignature(),
                            purchaseList.get(i).getProducts()
                    );
                }
                Log.d(TAG, "PayProduct: 序列化数据");
                //序列化
                String json = "[";
                // Per purchase, state, quantity and time are written as numbers. Order id, package
                // name, token and signature are written as quoted strings. productList is written
                // as a nested array of quoted product ids. Unity needs the purchaseToken from here
                // to call ConfirmPurchase later.
                for(int i = 0; i < invokePurchaseList.length; i++){
                    json = json + "{";
                    json = json + "\"purchaseState\":" + invokePurchaseList[i].purchaseState + ",";
                    json = json + "\"quantity\":" + invokePurchaseList[i].quantity + ",";
                    json = json + "\"purchaseTime\":" + invokePurchaseList[i].purchaseTime + ",";
                    json = json + "\"orderId\":\"" + invokePurchaseList[i].orderId + "\",";
                    json = json + "\"packageName\":\"" + invokePurchaseList[i].packageName + "\",";
                    json = json + "\"purchaseToken\":\"" + invokePurchaseList[i].purchaseToken + "\",";
                    json = json + "\"signature\":\"" + invokePurchaseList[i].signature + "\",";
                    json = json + "\"productList\":";
                    json = json + "[";
                    // An empty product list gives "productList":[] for that purchase.
                    for(int j = 0; j < invokePurchaseList[i].productList.size(); j++) {
                        json = json + "\"" + invokePurchaseList[i].productList.get(j) + "\",";
                    }
                    json = json + "]";
                    json = json + "},";
                }
                json = json + "]";
                Log.d(TAG, "PayProduct: 发送数据 json = " + json);
                //发送支付成功的消息
                CallBackToUnity(GooglePlayReturnToUnityTypeEnum.BILL,
                        GooglePlayBillOperateTypeEnum.PayProduct,
                        BillResultTypeEnum.SUCCESS, "商品购买成功", json);
            }else{
                //购买失败
                CallBackToUnity(GooglePlayReturnToUnityTypeEnum.BILL,
                        GooglePlayBillOperateTypeEnum.PayProduct,
                        BillResultTypeEnum.FAIL, "商品购买失败", null);
            }
        });
    }

    /**
     * 确认购买
     * @param purchaseToken 购买凭证
     */
    public void ConfirmPurchase(String purchaseToken){
        //调用google play sdk
        GooglePlayBillMgr.instance.HandlePurchase(purchaseToken,svrTask -> {
            // Neither branch carries data, so Unity always receives "{}" in the data slot for a
            // confirmation.
            if(svrTask.isSuccess){
                CallBackToUnity(GooglePlayReturnToUnityTypeEnum.BILL,
                        GooglePlayBillOperateTypeEnum.ConfirmPurchase,
                        BillResultTypeEnum.SUCCESS, "商品确认成功", null);
            }else{
                //确认失败
                CallBackToUnity(GooglePlayReturnToUnityTypeEnum.BILL,
                        GooglePlayBillOperateTypeEnum.ConfirmPurchase,
                        BillResultTypeEnum.FAIL, "商品确认失败", null);
            }
        });
    }
    /**
     * 回调给Unity执行委托
     * @param typeEnum  类型 
     * @param subTypeEnum   子类型
     * @param invokeResult  结果
     * @param msg   信息
     * @param data  数据
     */
    private void CallBackToUnity(int typeEnum, int subTypeEnum, int invokeResult, String msg,String data){
        // The message has the form type|subType|result|msg|data. For example, a failed purchase
        // becomes "1|" + PayProduct code + "|" + FAIL code + "|商品购买失败|{}".
        String toStringData = "";
        if(data != null) {
            toStringData = typeEnum + "|" + subTypeEnum + "|" + invokeResult + "|" + msg + "|" + data;
        } else {
            toStringData = typeEnum + "|" + subTypeEnum + "|" + invokeResult + "|" + msg + "|{}";
        }
        Log.d(TAG, "CallBackToUnity: " + toStringData);
        // The string is delivered to the JavaMessageHandler method on the Unity object named
        // GlobalNode, which has to split it on "|" to recover the five fields.
        UnityPlayer.UnitySendMessage("GlobalNode", "JavaMessageHandler", toStringData);
    }
}
