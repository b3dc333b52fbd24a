/*
 * Connects the app's payment plugin to the Google Play Billing Library. A single shared instance
 * sets up a billing client, loads product details for the configured one-time and subscription
 * SKUs, and launches purchase flows. It reports each outcome through the plugin's onChannelPayed
 * callback: status 1 for a completed purchase, 4 for a user cancel and 2 for failures. init must
 * run first, because every billing request goes through executeServiceRequest, which runs the
 * request at once when connected or after a successful reconnect. Product prices and each
 * product's order number are cached as JSON and persisted in shared preferences. A purchase's
 * signed data goes to the plugin as a URL-encoded JSON string, and consumePurchase later takes
 * that same string back to acknowledge or consume the purchase and log its price.
 */
package com.dallalia.sdk.plugin.facebookgoogle;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.dallalia.mobile.statistic.DallaliaStatistic;
import com.dallalia.sdk.DallaliaSDKManager;
import com.dallalia.sdk.payment.PaymentManager;
import com.dallalia.sdk.profile.ProfileManager;
import com.dallalia.sdk.utils.SharedPreferencesHelper;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class GooglePayPlugin implements PurchasesUpdatedListener {
    private static final String TAG = "GooglePayPlugin";
    /**
     * Created eagerly, and the private constructor leaves getInstance as the only access, so every
     * callback shares the caches and flags below.
     */
    private static final GooglePayPlugin instance = new GooglePayPlugin();

    /**
     * Status passed to onChannelPayed: 1 in handlePurchase, 4 on a user cancel and 2 on every
     * failure path. It is a shared field that is rewritten just before each report, not a local
     * value.
     */
    private int result = 2;
    /**
     * Null until init runs. startServiceConnection returns silently while it is null, so requests
     * made before init never execute.
     */
    private BillingClient mBillingClient;//调用billing的入口
    /**
     * Maps each SKU to an object with price, price_currency_code and price_amount_micros. It is
     * loaded lazily from the googleiap preference on first use, so prices from an earlier session
     * are available before this session's query returns.
     */
    private JSONObject productList = null;//GP商品缓存
    /**
     * Maps product ID to the last order number saved for it by startPay. It is loaded lazily from
     * the PaymentInfo preference.
     */
    private JSONObject payOrderInfo = null;//订单缓存

    /**
     * Live ProductDetails keyed by product ID, needed to launch a flow and to tell subscriptions
     * from one-time products. Unlike productList it is not persisted.
     */
    private final HashMap<String, ProductDetails> dicProductDetails = new HashMap<String, ProductDetails>();//GP商品缓存
    /**
     * Latest purchase per product ID from queryPurchases, used for subscription replacement tokens
     * and subscription status.
     */
    private final HashMap<String, Purchase> dicPurchases = new HashMap<String, Purchase>();//购买记录缓存

    /**
     * Decides whether executeServiceRequest runs a request directly or connects first.
     */
    private boolean mIsServiceConnected = false;
    /**
     * Cleared only when a purchase fails with ITEM_ALREADY_OWNED. The next purchase query either
     * finds a purchased item and sets it back, or reports the failure.
     */
    private boolean purchaseDealed = true;
    /**
     * Once set true it is never reset.
     */
    private boolean productInfoAlready = false; //从底层请求到商品信息

    /**
     * Status code sent with the failure report when startPay has no product details.
     */
    private static final String NO_PRODUCT_INFO = "100003";

    private GooglePayPlugin() {
    }

    static GooglePayPlugin getInstance() {
        return instance;
    }

    /**
     * Builds the client with this object as the purchase listener and pending purchases enabled
     * for one-time products. On the first successful connection it restores existing purchases and
     * loads product details; both loads are asynchronous and may complete in either order.
     */
    void init(Activity activity) {
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases(
            PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()//当前类型包含商品 enableOneTimeProducts 包含onetime商品信息
                    .build())
                //服务断开后自动重新连接
                .enableAutoServiceReconnection().build();
        Log.d(TAG, "Starting setup.");
        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Setup successful. Querying inventory.");
                queryPurchases();
                asyncProductInfo();
            }
        });
    }

    /**
     * Runs executeOnSuccess only on an OK setup. Any other setup code is reported as a failure,
     * but only while PaymentManager marks a channel payment as in progress, so a failed background
     * connection stays silent.
     */
    private void startServiceConnection(final Runnable executeOnSuccess) {
        if (null == mBillingClient) {
            return;
        }
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(TAG, "Setup finished. Response code: " + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    mIsServiceConnected = true;
                    if (null != executeOnSuccess) {
                        executeOnSuccess.run();
                    }
                } else {
                    if (!PaymentManager.getInstance().isChannelPaying) {
                        return;
                    }
                    result = 2;
                    Hashtable<String, String> info = new Hashtable<String, String>();
                    info.put("StatusCode", "" + billingResult.getResponseCode());
                    DallaliaSDKManager.getInstance().getPlugin().onChannelPayed(result, billingResult.getDebugMessage(), info);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // After this, the next request goes through startServiceConnection before it runs.
                mIsServiceConnected = false;
            }
        });
    }

    /**
     * Gate for every billing call. The runnable runs synchronously when connected; otherwise it
     * becomes the success action of a fresh connection and is dropped if that setup fails.
     */
    private void executeServiceRequest(Runnable runnable) {
        if (mIsServiceConnected) {
            runnable.run();
        } else {
            // If billing service was disconnected, we try to reconnect 1 time.
            startServiceConnection(runnable);
        }
    }

    //同步设置、订阅商品
    void asyncProductInfo() {
        //获取配置的所有的商品列表
        ArrayList<String> skuList = PaymentManager.getInstance().getPaymentConfig().getSkulist();
        // This local list shadows the productList JSON field and holds query parameters, not
        // cached prices.
        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<QueryProductDetailsParams.Product>();
        for (String sku : skuList) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }
        //获取商品信息
        queryInventoryAsync(productList);

        //获取配置的所有的订阅商品列表
        ArrayList<String> subList = PaymentManager.getInstance().getPaymentConfig().getSubSkulist();
        // Subscriptions go in a second, separate request, so the INAPP and SUBS results arrive
        // through two independent callbacks.
        ArrayList<QueryProductDetailsParams.Product> subProductList = new ArrayList<QueryProductDetailsParams.Product>();
        for (String sku : subList) {
            subProductList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
        }
        queryInventoryAsync(subProductList);
    }

    //查询商品、订阅商品
    private void queryInventoryAsync(ArrayList<QueryProductDetailsParams.Product> productList) {
        // The parameter also shadows the productList field. The empty-list check runs inside the
        // runnable, after any reconnect, so an empty SKU config can still start a connection.
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                if (null == productList || productList.isEmpty()) {
                    return;
                }
                QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder().setProductList(productList);
                // A failed or empty response changes neither cache and leaves productInfoAlready
                // as it was.
                mBillingClient.queryProductDetailsAsync(paramsBuilder.build(), new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                        // The flag turns true after either the INAPP or the SUBS response, not
                        // necessarily both.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !queryProductDetailsResult.getProductDetailsList().isEmpty()) {
                            setProductInfo(queryProductDetailsResult.getProductDetailsList());
                            productInfoAlready = true;
                        }
                    }
                });
            }
        });
    }

    //解析商品信息
    private synchronized  void setProductInfo(List<ProductDetails> productDetailsList){
        // Synchronized with getProductInfo and getProductDetails, which read the same two caches.
        try {
            if (null == productList) {
                String productInfo = SharedPreferencesHelper.getInstance().getSharedString("googleiap", "productInfo", "{}");
                productList = new JSONObject(productInfo);
            }

            for(ProductDetails p:productDetailsList){
                String sku = p.getProductId();
                JSONObject data = new JSONObject();
                if (null != p.getSubscriptionOfferDetails()) {
                    // For a subscription, only the first pricing phase of the first offer is
                    // stored, and the two breaks stop there. For example, an offer whose phases
                    // are an intro price then a full price stores the intro price.
                    for (ProductDetails.SubscriptionOfferDetails so : p.getSubscriptionOfferDetails()) {
                        for (ProductDetails.PricingPhase pp : so.getPricingPhases().getPricingPhaseList()) {
                            data.put("price", pp.getFormattedPrice());
                            data.put("price_currency_code", pp.getPriceCurrencyCode());
                            data.put("price_amount_micros", pp.getPriceAmountMicros());
                            productList.put(sku, data);
                            break;
                        }
                        break;
                    }
                } else if(null != p.getOneTimePurchaseOfferDetails()){
                    data.put("price", p.getOneTimePurchaseOfferDetails().getFormattedPrice());
                    data.put("price_currency_code", p.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                    data.put("price_amount_micros", p.getOneTimePurchaseOfferDetails().getPriceAmountMicros());
                    productList.put(sku, data);
                }

                // Stored even when the product has neither kind of offer details and so got no
                // price entry.
                dicProductDetails.put(sku, p);
            }
            // The whole cache is written back, so SKUs missing from this response keep their older
            // prices.
            SharedPreferencesHelper.getInstance().setSharedString("googleiap", "productInfo", productList.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取对应订单类型的商品数据
    private synchronized ProductDetails getProductDetails(String productId){
        // Returns null for a product whose details have not arrived yet.
        if(dicProductDetails.containsKey(productId)){
            return dicProductDetails.get(productId);
        }
        return null;
    }

    //获取商品信息(价格 字符串/数字/信息)
    synchronized JSONObject getProductInfo(String skuId){
        // Returns the cached price object for skuId, or null when the SKU was never cached or the
        // stored JSON fails to parse.
        try {
            if (null == productList) {
                String productInfo = SharedPreferencesHelper.getInstance().getSharedString("googleiap", "productInfo", "{}");
                productList = new JSONObject(productInfo);
            }
            if (productList.has(skuId)) {
                return productList.getJSONObject(skuId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    boolean isProductInfoAlready(){
        return productInfoAlready;
    }

    //App回到前台30S后查询购买
    void onResume() {
        // Each call creates its own Timer and fires one purchase query after 30000 ms, that is 30
        // seconds. Resuming twice within that window schedules two queries.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                queryPurchases();
            }
        };
        timer.schedule(task, 30000);
    }

    //购买记录会保存在map中用于查询
    private void updatePurchase(Purchase purchase) {
        // Keys the purchase by its first product ID only, and a later purchase for the same
        // product replaces the earlier one.
        for (String productId : purchase.getProducts()) {
            dicPurchases.put(productId, purchase);
            break;
        }
    }

    /**
     * Handles both the INAPP and the SUBS query response. For each purchased item it restores the
     * saved order number into the plugin, and every returned purchase, whatever its state, is
     * recorded in dicPurchases.
     */
    private void queryPurchasesResponse(BillingResult billingResult, List<Purchase> purchaseList){
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
            for (Purchase purchase : purchaseList) {
                if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                    purchaseDealed = true;
                    for (String productId : purchase.getProducts()){
                        dealLastPayOrder(productId);
                    }
                }
                updatePurchase(purchase);
            }
        }

        // The flag is false here only after an ITEM_ALREADY_OWNED failure. Whichever query
        // response is processed next without a purchased item reports that failure and clears the
        // flag, so it is sent once.
        if (!purchaseDealed) {
            //购买信息没有被处理
            purchaseDealed = true;
            result = 2;
            Hashtable<String, String> info = new Hashtable<String, String>();
            info.put("StatusCode", "" + billingResult.getResponseCode());
            DallaliaSDKManager.getInstance().getPlugin().onChannelPayed(result, billingResult.getDebugMessage(), info);
        }
    }

    //查询购买信息
    private void queryPurchases() {
        // Issues two independent queries, one for one-time products and one for subscriptions.
        // Both feed queryPurchasesResponse in whatever order they return.
        executeServiceRequest(new Runnable() {
            public void run() {
                mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchaseList) {
                        queryPurchasesResponse(billingResult, purchaseList);
                    }
                });
                mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchaseList) {
                        queryPurchasesResponse(billingResult, purchaseList);
                    }
                });
            }
        });
    }

    //判断是否为订阅商品
    private boolean isSubProduct(String productId){
        // A product whose details are not cached counts as not a subscription, so consumeAsync
        // takes the consume path for it.
        ProductDetails productDetails = getProductDetails(productId);
        if (null != productDetails) {
            return productDetails.getProductType().equals(BillingClient.ProductType.SUBS);
        }
        return false;
    }

    /**
     * productID must have cached details, or the flow does not start. oldProductId and
     * replacementMode matter only for a subscription change. Errors thrown while building or
     * launching the flow are printed and not reported.
     */
    void startPay(final Activity activity, String productID, String oldProductId, String replacementMode){
        executeServiceRequest(new Runnable() {
            public void run() {
                try{
                    ProductDetails productDetails = getProductDetails(productID);

                    // Details are only fetched again here, as INAPP, and failure is reported at
                    // once; a retry can succeed once the details arrive.
                    if (null == productDetails) {
                        //无法获取产品数据
                        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                        productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productID).setProductType(BillingClient.ProductType.INAPP).build());
                        queryInventoryAsync(productList);
                        result = 2;
                        Hashtable<String, String> info = new Hashtable<String, String>();
                        info.put("StatusCode", NO_PRODUCT_INFO);
                        DallaliaSDKManager.getInstance().getPlugin().onChannelPayed(result, "can not get google products info", info);
                        return;
                    }

                    //订单信息缓存，以防购买过程错乱获取到之前的订单号
                    String orderNo = DallaliaSDKManager.getInstance().getPlugin().getLastPayOrderNo();
                    // Saves the product-to-order mapping before launch, so dealLastPayOrder can
                    // restore this order as the plugin's last order when a later query finds the
                    // purchase.
                    savePayOrder(orderNo, productID);

                    ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                    productDetailsParamsList.add(getBuilder(productDetails).build());

                    BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .setObfuscatedAccountId(""+ProfileManager.getInstance().getUserProfile().getUserId())
                            .setObfuscatedProfileId(DallaliaSDKManager.getInstance().getPlugin().getLastPayOrderNo());

                    if(null != oldProductId && !oldProductId.isEmpty()){
                        // The old purchase comes from dicPurchases, which queryPurchases fills. If
                        // none is recorded, no update params are set and the flow launches as a
                        // plain purchase.
                        Purchase purchase = dicPurchases.get(oldProductId);
                        if(null != purchase){
                            int subscriptionReplacementMode = 5;
                            if(null != replacementMode && !replacementMode.isEmpty()){
                                try {
                                    // For example, "3" gives 3, while "abc" throws, is printed and
                                    // leaves the default of 5.
                                    subscriptionReplacementMode = Integer.parseInt(replacementMode);
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            billingFlowParamsBuilder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                    .setOldPurchaseToken(purchase.getPurchaseToken())
                                    .setSubscriptionReplacementMode(subscriptionReplacementMode)
                                    .build());
                        }
                    }

                    // Launch the billing flow
                    BillingFlowParams billingFlowParams = billingFlowParamsBuilder.build();

                    // The outcome arrives later through onPurchasesUpdated, not here.
                    mBillingClient.launchBillingFlow(activity, billingFlowParams);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            // One-time products have no subscription offers, so only subscriptions get an offer
            // token, always the first offer's.
            private BillingFlowParams.ProductDetailsParams.Builder getBuilder(ProductDetails productDetails){
                BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails);

                List<ProductDetails.SubscriptionOfferDetails> subOfferDetailsList = productDetails.getSubscriptionOfferDetails();
                if(null != subOfferDetailsList && !subOfferDetailsList.isEmpty()){
                    builder.setOfferToken(subOfferDetailsList.get(0).getOfferToken());
                }
                return builder;
            }
        });
    }

    /**
     * Only items in PURCHASED state are reported, each followed by a purchase query that refreshes
     * dicPurchases and restores order numbers. An OK code with a null list falls through to the
     * generic failure branch.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchaseList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchaseList != null) {
            for (Purchase purchase : purchaseList) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    handlePurchase(purchase);
                    queryPurchases();
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            result = 4;
            DallaliaSDKManager.getInstance().getPlugin().onChannelPayed(result, "pay canceled", null);
        } else {
            // Handle any other error codes.
            result = 2;
            // An already-owned item is not reported directly. The flag is cleared and a purchase
            // query decides: if that query finds a purchased item, only its order number is
            // restored and no failure is sent.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                purchaseDealed = false;
                queryPurchases();
            }else{
                Hashtable<String, String> info = new Hashtable<String, String>();
                info.put("StatusCode", "" + billingResult.getResponseCode());
                DallaliaSDKManager.getInstance().getPlugin().onChannelPayed(result, billingResult.getDebugMessage(), info);
            }
        }
    }

    /**
     * Encodes the signature and original JSON with URLEncoder so quotes inside them cannot break
     * the hand-built JSON string; for example, a quote becomes %22. consumePurchase decodes the
     * same two keys. When an order number was embedded at launch, it replaces the plugin's last
     * order before the success report.
     */
    private void handlePurchase(Purchase purchase){
        try {
            String dataSignature = URLEncoder.encode(purchase.getSignature(), "UTF-8");
            String purchaseData = URLEncoder.encode(purchase.getOriginalJson(), "UTF-8");

            String data = "{\"data_signature\":\"" + dataSignature + "\",\"purchase_data\":\"" + purchaseData + "\"}";

            result = 1;
            if(null != purchase.getAccountIdentifiers()) {
                String orderId = purchase.getAccountIdentifiers().getObfuscatedProfileId();
                if (null != orderId && !orderId.isEmpty()) {
                    DallaliaSDKManager.getInstance().getPlugin().setLastPayOrder(orderId);
                }
            }

            DallaliaSDKManager.getInstance().getPlugin().onChannelPayed(result, data, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscriptions are acknowledged, or skipped if already acknowledged; everything else is
     * consumed. Both listeners ignore the result.
     */
    private void consumeAsync(Purchase purchase) {
        boolean isSubProduct = false;

        for (String productId : purchase.getProducts()) {
            if (isSubProduct(productId)) {
                isSubProduct = true;
                break;
            }
        }

        if(isSubProduct){
            if (!purchase.isAcknowledged()) {
                executeServiceRequest(() -> {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                    });
                });
            }
        }else{
            executeServiceRequest(() -> {
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                };
                mBillingClient.consumeAsync(consumeParams, listener);
            });
        }
    }

    /**
     * Expects the string built by handlePurchase. It URL-decodes both fields, rebuilds a Purchase
     * from them, starts the acknowledge or consume, then logs each product's price from its cached
     * price object. Malformed input is caught and printed.
     */
    void consumePurchase(String data){
        try {
            JSONObject jsonObject = new JSONObject(data);
            String dataSignature = URLDecoder.decode(jsonObject.getString("data_signature"), "UTF-8");
            String purchaseData = URLDecoder.decode(jsonObject.getString("purchase_data"), "UTF-8");
            Purchase purchase = new Purchase(purchaseData, dataSignature);

            consumeAsync(purchase);

            //上传购买数据
            for (String productId : purchase.getProducts()) {
                JSONObject productInfo = getProductInfo(productId);
                // The division is done on doubles. For example, 4990000 micros / 1000000 gives
                // 4.99.
                BigDecimal bigDecimal = BigDecimal.valueOf(productInfo.getDouble("price_amount_micros") / 1000000);
                Currency currency = Currency.getInstance(productInfo.getString("price_currency_code"));
                DallaliaStatistic.getInstance().logPurchase(bigDecimal, currency, purchase);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A product with no saved entry leaves the plugin's last order unchanged.
     */
    private void dealLastPayOrder(String productId){
        try{
            if (null == payOrderInfo) {
                String orderInfo = SharedPreferencesHelper.getInstance().getSharedString("PaymentInfo", "payOrderInfo", "{}");
                payOrderInfo = new JSONObject(orderInfo);
            }
            if(payOrderInfo.has(productId)){
                String orderNo = payOrderInfo.getString(productId);
                DallaliaSDKManager.getInstance().getPlugin().setLastPayOrder(orderNo);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Keeps one order per product, so a second purchase of the same product overwrites the earlier
     * order number in memory and in the preference.
     */
    private void savePayOrder(String orderNo, String productId){
        try{
            if (null == payOrderInfo) {
                String orderInfo = SharedPreferencesHelper.getInstance().getSharedString("PaymentInfo", "payOrderInfo", "{}");
                payOrderInfo = new JSONObject(orderInfo);
            }

            payOrderInfo.put(productId, orderNo);
            SharedPreferencesHelper.getInstance().setSharedString("PaymentInfo", "payOrderInfo", payOrderInfo.toString());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts from not subscribed, expired and cancelled, which are the values returned when no
     * purchase is recorded. Price fields come from the first offer: its first pricing phase fills
     * IntroductoryPrice and IntroductoryPriceCycles, and a second phase, if present, fills the
     * keys ending in 2.
     */
    public Hashtable<String, Object> GetSubscriptionInfo(String productId){
        Hashtable<String, Object> subInfo = new Hashtable<String, Object>();
        subInfo.put("isSubscribed", false);             // 是否订阅成功
        subInfo.put("isExpired", true);                 // 订阅是否到期
        subInfo.put("isCancelled", true);              // 订阅是否已取消
        Purchase purchase = dicPurchases.get(productId);
        if(null != purchase){
            // For example, a PENDING purchase gives isSubscribed false and isExpired true, and
            // isCancelled follows the purchase's auto-renewing flag.
            long purchaseState = purchase.getPurchaseState();
            subInfo.put("isSubscribed", (purchaseState == Purchase.PurchaseState.PURCHASED));
            subInfo.put("isExpired", (purchaseState != Purchase.PurchaseState.PURCHASED));
            subInfo.put("isCancelled", !purchase.isAutoRenewing());
        }

        ProductDetails productDetails = dicProductDetails.get(productId);
        if(null != productDetails){
            ProductDetails.SubscriptionOfferDetails subscriptionOffer = productDetails.getSubscriptionOfferDetails().get(0);
            if(null != subscriptionOffer){
                ProductDetails.PricingPhase phase1 = subscriptionOffer.getPricingPhases().getPricingPhaseList().get(0);
                if(null != phase1) {
                    subInfo.put("IntroductoryPrice", phase1.getFormattedPrice());
                    subInfo.put("IntroductoryPriceCycles", phase1.getBillingCycleCount());
                }

                if(subscriptionOffer.getPricingPhases().getPricingPhaseList().size() > 1){
                    ProductDetails.PricingPhase phase2 = subscriptionOffer.getPricingPhases().getPricingPhaseList().get(1);
                    subInfo.put("IntroductoryPrice2", phase2.getFormattedPrice());
                    subInfo.put("IntroductoryPriceCycles2", phase2.getBillingCycleCount());
                }
            }
        }

        return subInfo;
    }
}
