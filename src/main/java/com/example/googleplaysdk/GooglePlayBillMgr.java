/*
 * Wraps the Play Billing client in callback-style calls for querying in-app products, starting a
 * purchase and consuming a purchase token. Query and purchase first go through
 * StartConnectionAsync, which reuses a ready client or opens a connection, then chain into the
 * query and launch steps, reporting each outcome as an SvrResult. Init must run first: it stores
 * the activity that hosts the billing screen and builds the client with one purchase listener.
 * BuyProduct keeps its callback in a field, because the final purchase outcome arrives later
 * through that listener rather than from the launch step.
 */
package com.example.googleplaysdk;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GooglePlayBillMgr {
    private static final String TAG = "GooglePlayBillMgr";

    /**
     * Created eagerly at class load; the constructor is not private, so any further instance has
     * its own client and state.
     */
    public static GooglePlayBillMgr instance = new GooglePlayBillMgr();

        //谷歌支付环境
    private BillingClient billingClient;

        //谷歌支付监听器
    private PurchasesUpdatedListener purchasesUpdatedListener;

        //Activity上下文
    private Activity activity;

        //调起购买返回结果
    private Callback buyProductCb;

        //启动Google支付系统
        //@param activity Activity上下文对象
    public void Init(Activity activity){
        // Must run before the other public methods: StartConnectionAsync calls billingClient
        // whenever it is not ready, and LaunchBillingFlow hands this activity to the billing
        // screen. Calling it again builds a new client and listener and replaces the stored
        // activity.
        Log.d(TAG, "Init: 记录上下文");
                //记录上下文
        this.activity = activity;
        Log.d(TAG, "Init: 监听支付事件");
                //监听支付事件
        purchasesUpdatedListener = new PurchasesUpdatedListener() {
                        //支付回调
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                    // Every purchase flow started by this client ends here, not in the per-call
                    // cb: OK with a non-null list succeeds with the raw Purchase list as data,
                    // USER_CANCELED keeps its own code, and any other code, or OK with a null
                    // list, falls into the last branch. Nothing is reported while no BuyProduct
                    // callback is stored.
                    if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null){
                        Log.d(TAG, "Init: 购买成功 code = " + billingResult.getResponseCode());
                        if(buyProductCb!=null){
                            // With pending purchases enabled, entries here may still be pending,
                            // so each Purchase's state is left for the receiver to inspect.
                            buyProductCb.execute(new SvrResult<>(true,BillingClient.BillingResponseCode.OK,"支付成功！",list));
                        }
                    }
                    else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED ){
                        Log.d(TAG, "Init: 用户取消 code = " + billingResult.getResponseCode());
                        if(buyProductCb!=null){
                            buyProductCb.execute(new SvrResult<>(false,BillingClient.BillingResponseCode.USER_CANCELED,"用户取消支付！"));
                        }
                    }
                    else {
                        Log.d(TAG, "Init: 其他错误 code = " + billingResult.getResponseCode());
                        if(buyProductCb!=null){
                            buyProductCb.execute(new SvrResult<>(false,billingResult.getResponseCode(),"其他错误！"));
                        }
                    }
                }
        };
        // enablePendingPurchases lets purchases that are not yet paid reach the listener in a
        // pending state; that listener is the only place purchase outcomes arrive.
        Log.d(TAG, "Init: 创建支付环境实例");
                //创建GooglePlay支付终端
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
    }

        //查询Google商店商品信息
        //@param productIdList 商品ID列表
    public void QueryProductList(String[] productIdList,Callback cb){
        // An empty or null id array is only logged here; the query step then rejects it with code
        // -100, so cb still runs once with isSuccess false. A failed connection is passed to cb
        // unchanged.
        Log.d(TAG, "QueryProductList: 先连接GooglePlay");
                //先连接GooglePlay
        StartConnectionAsync(result -> {
            if(result.isSuccess){
                Log.d(TAG, "QueryProductList: 连接成功,查询商品 ");
                if(productIdList == null || productIdList.length<=0) {
                    Log.d(TAG, "QueryProductList: 商品id为空");
                }
                else {
                    for (int index = 0; index < productIdList.length; index++){
                        Log.d(TAG, "QueryProductList: 第"+index+"个商品ID为"+productIdList[index]);
                    }
                }
                        //查询商品信息
                QueryProductDetailsAsync(productIdList,cbResult->{
                    // Query success and failure are forwarded as they are; on success data is the
                    // List<ProductDetails> returned by the library.
                    Log.d(TAG, "QueryProductList: 获得商品查询结果");
                            //查询商品信息结束,将结果返回
                            cb.execute(cbResult);
                });
            }
            else{
                Log.d(TAG, "QueryProductList: 连接失败");
                        //连接失败 通知结束
                        cb.execute(result);
            }
        });
    }

        //调起购买窗口
        //@param productId 商品id
    public void BuyProduct(String productId,Callback cb){
        // This callback has two roles: it receives the early failures below (connection, query,
        // launch) and later the purchase outcome from the listener built in Init. A second
        // BuyProduct call replaces it, so an earlier flow still open would report to the newer
        // callback.
        Log.d(TAG, "BuyProduct: 暂存购买cb");
                //暂存回调
        this.buyProductCb = cb;
        Log.d(TAG, "BuyProduct: 先判断并连接googlePlay");
                //先连接GooglePlay
        StartConnectionAsync (result -> {
            if(result.isSuccess){
                Log.d(TAG, "QueryProductList: 连接成功,查询商品");
                // The single id is wrapped in an array to reuse the shared query step; a
                // successful query always carries a non-empty list, which makes get(0) below
                // valid.
                String[] productIdList = new String[]{productId};
                        //查询需要购买的商品信息
                QueryProductDetailsAsync(productIdList,cbResult->{
                    if(cbResult.isSuccess){
                        Log.d(TAG, "BuyProduct: 查询成功");
                                //获取商品信息列表
                                List<ProductDetails> productDetails = (List<ProductDetails>) cbResult.data;
                                // Only the first returned entry is bought.
                                Log.d(TAG, "BuyProduct: 调起购买窗口");
                                //直接调用支付接口 选取第一个商品
                                LaunchBillingFlow(productDetails.get(0),payResult->{
                                    // A successful launch only means the billing screen opened; cb
                                    // is not run here, and the purchase result reaches it later as
                                    // buyProductCb through purchasesUpdatedListener.
                                    if(payResult.isSuccess){
                                        Log.d(TAG, "BuyProduct: 支付页面调起成功");
                                    }
                                    else{
                                        Log.d(TAG, "BuyProduct: 支付页面调起失败");
                                                //支付页面调起失败 通知结束
                                                cb.execute(payResult);
                                    }
                                });
                    }
                    else{
                        Log.d(TAG, "BuyProduct: 查询失败");
                                //商品查询失败 通知结束
                                cb.execute(cbResult);
                    }
                });
            }
            else{
                Log.d(TAG, "QueryProductList: 连接失败");
                        //连接失败 通知结束
                        cb.execute(result);
            }
        });
    }

        //处理Google支付结果
        //@param token 购买凭证
    public void HandlePurchase(String token,Callback cb){
        // No connection step runs here, so it relies on a client left ready by an earlier query or
        // purchase. The token is consumed, not just acknowledged, which in Play Billing lets the
        // same in-app product be bought again.
        Log.d(TAG, "HandlePurchase: 确认已发放的商品");
                //通知GooglePlay已发货/确认商品
        ConsumeAsync(token,cb);
    }

    //#region 内部方法

        //异步连接GooglePlay商店
        //@param cb 连接成功后的回调
    private void StartConnectionAsync(Callback cb){
                //先判定是否已处于连接状态
        if (IsConnection()) {
            // A ready client answers synchronously, so cb may run on the caller's thread before
            // this method returns.
            cb.execute(new SvrResult<>(true,BillResultTypeEnum.SUCCESS, "之前已与GooglePlay连接！"));
        } else {
            // Otherwise cb runs later from the library's listener; failures carry
            // BillResultTypeEnum.FAIL, and the library's own code appears only in the message
            // text.
            billingClient.startConnection(new BillingClientStateListener() {

                        //连接结果
                        //@param billingResult 连接结果
                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult) {
                            Log.d(TAG, "onBillingSetupFinished: 连接完成，连接结果 = " + billingResult.getResponseCode());
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                Log.d(TAG, "onBillingSetupFinished: 连接成功");
                                cb.execute(new SvrResult<>(true,billingResult.getResponseCode(), "与GooglePlay连接成功！"));
                            } else {
                                Log.d(TAG, "onBillingSetupFinished: 连接失败");
                                cb.execute(new SvrResult<>(false,BillResultTypeEnum.FAIL, "连接完成 但连接失败 结果 = ！" + billingResult.getResponseCode()));
                            }
                        }

                        //连接中断
                        @Override
                        public void onBillingServiceDisconnected() {
                            // A disconnect after a successful setup also reaches this listener, so
                            // the callback given for that connection can run a second time, now
                            // with a failure.
                            Log.d(TAG, "onBillingSetupFinished: 连接失败 或断开连接");
                            cb.execute(new SvrResult<>(false,BillResultTypeEnum.FAIL ,"与GooglePlay连接失败！"));
                        }
            });
        }
    }

        //判定是否处于连接状态
        //@return 是否处于连接状态
    private boolean IsConnection(){
        // Returns false before Init as well as when the client holds no live connection.
        return billingClient != null && billingClient.isReady();
    }

        //查询商品列表
        //@param productIdList 商品ID列表
    private void QueryProductDetailsAsync(String[] productIdList,Callback cb){
        Log.d(TAG, "QueryProductDetailsAsync: 参数判空");
                //参数判空
        if(productIdList == null || productIdList.length <= 0) {
            Log.d(TAG, "QueryProductDetailsAsync: 输入的产品Id列表为空");
            // -100 is used in this class only for empty input.
            cb.execute(new SvrResult<>(false,-100,"输入的产品Id列表为空！"));
            return;
        }
        Log.d(TAG, "QueryProductDetailsAsync: 构建Product对象列表");
                //遍历转换成为product列表
                QueryProductDetailsParams.Product[] productArray = new QueryProductDetailsParams.Product[productIdList.length];
                // Every id is queried as INAPP, so a subscription id gets no details; if no id
                // matches, the query fails with code OK.
                for (int index = 0; index < productIdList.length; index++)
                {
                    productArray[index] =
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(productIdList[index])
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build();
                }
        Log.d(TAG, "QueryProductDetailsAsync: 通过product对象列表构建参数");
                for (int index = 0; index < productArray.length; index++){
                    Log.d(TAG, "QueryProductDetailsAsync: 第"+index+"个product zza = "+
                    productArray[index].zza()+" zzb = "
                    +productArray[index].zzb());
                }

                Log.d(TAG, "QueryProductDetailsAsync: 构建可变表");
                // Copies the array into a resizable ArrayList before it goes to the params
                // builder.
                List<QueryProductDetailsParams.Product> args = new ArrayList<>(Arrays.asList(productArray));
        Log.d(TAG, "QueryProductDetailsAsync: 完成可变表的构建");

                for (int index = 0; index < args.size(); index++){
                    Log.d(TAG, "QueryProductDetailsAsync: 第"+index+"个product zza = "+
                            args.get(index).zza()+" zzb = "
                            +args.get(index).zzb());
                }
                Log.d(TAG, "QueryProductDetailsAsync: 真 构建参数");

                QueryProductDetailsParams params =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(args)
                                .build();
        Log.d(TAG, "QueryProductDetailsAsync: 查询物品详情");
                billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
                                //查询商品列表结果
                                //@param billingResult  结果
                                //@param list 商品列表
                                @Override
                                public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                                    Log.d(TAG, "QueryProductDetailsAsync: 收到查询物品回调");
                                    // Three outcomes: OK with at least one entry succeeds with the
                                    // list as data; OK with a null or empty list fails yet still
                                    // carries code OK, so callers must test isSuccess rather than
                                    // the code; any other code fails with that code. Example:
                                    // asking for two ids where only one exists succeeds with a
                                    // one-element list.
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && list.size() > 0) {
                                        Log.d(TAG, "QueryProductDetailsAsync: 获取商品列表成功! code = " + billingResult.getResponseCode());
                                        cb.execute(new SvrResult<>(true,billingResult.getResponseCode(), "获取商品列表成功！", list));
                                    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        Log.d(TAG, "QueryProductDetailsAsync: 取商品列表成功，但未获取到任何信息！code = " + billingResult.getResponseCode());
                                        cb.execute(new SvrResult<>(false,billingResult.getResponseCode(), "获取商品列表成功，但未获取到任何信息！"));
                                    } else {
                                        Log.d(TAG, "QueryProductDetailsAsync: 获取商品列表失败！code = " + billingResult.getResponseCode());
                                        cb.execute(new SvrResult<>(false,billingResult.getResponseCode(), "获取商品列表失败！"));
                                    }
                                }
                });
    }

        //调起购买
        //@param productDetails 商品信息
        private void LaunchBillingFlow(ProductDetails productDetails, Callback cb){
        // Builds a flow for exactly one product, from a ProductDetails returned by the query step.
        Log.d(TAG, "LaunchBillingFlow: 启动购买流程");
                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                productDetailsParamsList.add(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                );
        Log.d(TAG, "LaunchBillingFlow: 构建购买参数");
        // setIsOfferPersonalized(true) has the billing screen mark the price as personalized for
        // this user.
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setIsOfferPersonalized(true)
                .build();
        // launchBillingFlow returns at once, reporting only whether the screen could be shown; it
        // needs the activity stored by Init, and the purchase outcome comes separately through
        // purchasesUpdatedListener.
        Log.d(TAG, "LaunchBillingFlow: 真启动购买");
                //启动支付流程 留下上下文
        BillingResult payResult = billingClient.launchBillingFlow(activity,billingFlowParams);
        if(payResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
            Log.d(TAG, "LaunchBillingFlow: 支付页面打开成功 code = " + payResult.getResponseCode());
            cb.execute(new SvrResult<>(true,payResult.getResponseCode(),"支付页面打开成功"));
        }else {
            Log.d(TAG, "LaunchBillingFlow: 支付页面打开失败 code = " + payResult.getResponseCode());
            cb.execute(new SvrResult<>(false,payResult.getResponseCode(),"支付页面打开失败"));
        }
    }

        //异步确认(消耗)商品
        //@param token 购买凭证
        private void ConsumeAsync(String token,Callback cb){
            // Expects a purchase token, such as one from the Purchase list handed to the
            // BuyProduct callback.
            Log.d(TAG, "ConsumeAsync: 开始构建确认商品参数 token = "+token);
                    ConsumeParams consumeParams= ConsumeParams.newBuilder()
                            .setPurchaseToken(token)
                            .build();
            Log.d(TAG, "ConsumeAsync: 添加确认商品监听器");
                    ConsumeResponseListener listener = new ConsumeResponseListener() {
                                //确认结果
                                //@param billingResult 结果
                                //@param outToken 购买凭证
                                @Override
                                public void onConsumeResponse(BillingResult billingResult, String outToken) {
                                    // Only OK counts as success; any other response is passed back
                                    // with its own code so callers can tell failures apart.
                                    if(billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK )
                                    {
                                        Log.d(TAG, "onConsumeResponse: 商品确认成功 code = " + billingResult.getResponseCode());
                                        cb.execute(new SvrResult<>(true,billingResult.getResponseCode(),"确认商品成功!"));
                                    }
                                    else{
                                        Log.d(TAG, "onConsumeResponse: 商品确认失败 code = " + billingResult.getResponseCode());
                                        cb.execute(new SvrResult<>(false,billingResult.getResponseCode(),"确认商品失败!"));
                                    }
                                }
                    };
            Log.d(TAG, "ConsumeAsync: 真确认商品");

        //真 调用确认商品请求
        billingClient.consumeAsync(consumeParams, listener);
    }

    //#endregion
}
