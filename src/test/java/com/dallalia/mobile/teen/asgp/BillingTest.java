/*
 * Drives the payment path from the game's pay call to the billing client and back. A test starts
 * the game, logs in through the login screen, then calls PaymentManager.pay with an order table
 * and reads the last string the pay listener left in events. BillingClient's static switches
 * decide whether a flow is paid, canceled or unavailable. Purchases stay owned in the billing
 * client's shared store across steps, so later steps see them when they restore, consume,
 * acknowledge or replace. The order matters: log in, clear events, then pay, so each pay result is
 * the only new event.
 */
package com.dallalia.mobile.teen.asgp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.dallalia.sdk.payment.PaymentManager;
import com.facebook.login.LoginActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest extends AppTestSupport {
    private GameActivity game;

    private void startLoggedIn() {
        game = startGame();
        plugin().thirdAccountLogin();
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(LoginActivity.EXTRA_USER_ID, "u1"));
        events.clear();
    }

    /** The game's pay call; returns what reached the listener. */
    private String pay(String orderNo, String productId, String... change) {
        Hashtable<String, String> order = new Hashtable<>();
        order.put("res_client_store_product_id", productId);
        // A plan change needs both the old product id and the proration mode, so change must hold
        // two values or reading change[1] throws.
        if (change.length > 0) {
            order.put("Old_ProductId", change[0]);
            order.put("Proration_Mode", change[1]);
        }
        PaymentManager.getInstance().pay(orderNo, order);
        // The billing client answers before pay returns, so a finished pay must leave no channel
        // payment in progress.
        assertFalse(PaymentManager.getInstance().isChannelPaying);
        // Takes the newest event, or null when the listener was not called, as when an already
        // owned product only records the order.
        return events.isEmpty() ? null : events.remove(events.size() - 1);
    }

    /**
     * Arms the billing client so the next flow is paid, then strips the "pay 1 null " prefix; the
     * rest is the JSON with data_signature and purchase_data that consumePurchase takes back.
     */
    private String payPaid(String orderNo, String productId) {
        BillingClient.setNextPurchasePaid(true);
        String result = pay(orderNo, productId);
        assertTrue(result, result.startsWith("pay 1 null {\"data_signature\":\""));
        return result.substring("pay 1 null ".length());
    }

    /**
     * A fresh client sees the same owned purchases because the store is static, and its answer
     * arrives before queryPurchasesAsync returns, so the list is full on return.
     */
    private static List<Purchase> owned(String type) {
        List<Purchase> owned = new ArrayList<>();
        BillingClient.newBuilder(null).build().queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(),
                (result, purchases) -> owned.addAll(purchases));
        return owned;
    }

    @Test
    public void productInfoIsAskedForAndCached() throws Exception {
        game = startGame();
        assertTrue(plugin().isProductInfoAlready());
        assertEquals("{\"price\":\"$1.99\",\"price_currency_code\":\"USD\",\"price_amount_micros\":1990000}",
                plugin().getProductInfo("coins_100").toString());
        assertEquals("$0.99", plugin().getProductInfo("vip_monthly").getString("price"));

        // Resetting the GooglePayPlugin singleton drops the cached product info, yet
        // getProductInfo still answers, so the info is expected to be fetched again on demand.
        resetSingleton(Class.forName("com.dallalia.sdk.plugin.facebookgoogle.GooglePayPlugin"));
        assertFalse(plugin().isProductInfoAlready());
        assertEquals(1990000, plugin().getProductInfo("coins_100").getLong("price_amount_micros"));
    }

    @Test
    public void unpaidFlowIsCanceledAndPaidOneDelivers() {
        startLoggedIn();
        // No paid flow was armed, so the flow ends as USER_CANCELED and the listener gets code 4
        // with "pay canceled".
        assertEquals("pay 4 null pay canceled", pay("order-1", "coins_100"));
        BillingFlowParams flow = BillingClient.getLastBillingFlowParams();
        assertEquals("u1", flow.getObfuscatedAccountId());
        assertEquals("order-1", flow.getObfuscatedProfileId());

        String data = payPaid("order-2", "coins_100");
        // purchase_data carries the purchase JSON URL-encoded, starting with its productIds array.
        assertTrue(data, data.contains("\",\"purchase_data\":\"%7B%22productIds%22%3A%5B%22coins_100%22%5D"));
        assertEquals("order-2", plugin().getLastPayOrderNo());
    }

    @Test
    public void unknownProductAndSetupFailureFail() {
        BillingClient.setBillingUnavailable(true);
        startLoggedIn();
        // Setup fails with the billing client's code 3 and message, which reach the listener as
        // StatusCode 3.
        assertEquals("pay 2 {StatusCode=3} Billing service unavailable on device.", pay("order-1", "coins_100"));
        BillingClient.setBillingUnavailable(false);
        // gems has no product details in the catalog, so the plugin reports its own StatusCode
        // 100003.
        assertEquals("pay 2 {StatusCode=100003} can not get google products info", pay("order-2", "gems"));
    }

    @Test
    public void alreadyOwnedRestoresTheOrderOrFails() {
        startLoggedIn();
        String data = payPaid("order-1", "coins_100");
        // coins_100 is still owned from order-1, so this pay brings no listener event and only
        // records order-2 as the last order.
        PaymentManager.getInstance().pay("order-2", new Hashtable<>(Map.of("res_client_store_product_id", "coins_100")));
        assertTrue(events.isEmpty());
        assertEquals("order-2", plugin().getLastPayOrderNo());
        // Consuming order-1's data removes coins_100 from the store, so the next steps see no
        // owned in-app product.
        plugin().consumePurchase(data);

        // Buying vip_monthly leaves a subscription owned, so the next attempt at it meets the
        // already-owned case.
        payPaid("order-3", "vip_monthly");
        // The in-app query answers first and, with no in-app product owned, reports the failure.
        assertEquals("pay 2 {StatusCode=0} ", pay("order-4", "vip_monthly"));
    }

    @Test
    public void subscriptionChangeReplacesTheOldPurchase() {
        // Adds vip_yearly as a subscription with one offer, offer-y, priced $39.99 (39990000
        // micros), since a plan change needs a product to change to.
        BillingClient.putProductDetails(new ProductDetails("vip_yearly", Arrays.asList(new ProductDetails.SubscriptionOfferDetails("offer-y",
                Arrays.asList(new ProductDetails.PricingPhase("$39.99", 39990000, "USD", 0))))));
        startLoggedIn();
        payPaid("order-1", "vip_monthly");
        String oldToken = owned(BillingClient.ProductType.SUBS).get(0).getPurchaseToken();

        // The change arguments give old product vip_monthly and proration mode soon; the flow is
        // left unpaid and so canceled, but its params are still recorded.
        assertEquals("pay 4 null pay canceled", pay("order-2", "vip_yearly", "vip_monthly", "soon"));
        BillingFlowParams flow = BillingClient.getLastBillingFlowParams();
        assertEquals(oldToken, flow.getOldPurchaseToken());
        // The mode name soon is expected to arrive as replacement mode 5.
        assertEquals(5, flow.getSubscriptionReplacementMode());
    }

    @Test
    public void consumeUsesUpOneTimeProductsAndAcknowledgesSubscriptions() {
        startLoggedIn();
        // For an in-app product consumePurchase removes the purchase and logs a fb_mobile_purchase
        // event with the catalog price 1.99 USD.
        plugin().consumePurchase(payPaid("order-1", "coins_100"));
        assertTrue(owned(BillingClient.ProductType.INAPP).isEmpty());
        assertEquals("fb_mobile_purchase 1.99 USD Bundle[{product_id=coins_100}]", ShadowLog.getLogsForTag("AppEventsLogger").get(0).msg);

        plugin().consumePurchase(payPaid("order-2", "vip_monthly"));
        // A subscription is not removed but stored again with acknowledged set to true.
        assertTrue(owned(BillingClient.ProductType.SUBS).get(0).isAcknowledged());
    }

    @Test
    public void subscriptionInfoComesFromThePurchaseAndTheOffer() {
        startLoggedIn();
        // With no purchase of vip_yearly the info holds only the three flags, all saying there is
        // no live subscription.
        assertEquals(Map.of("isSubscribed", false, "isExpired", true, "isCancelled", true), plugin().GetSubscriptionInfo("vip_yearly"));
        payPaid("order-1", "vip_monthly");
        Hashtable<String, Object> info = plugin().GetSubscriptionInfo("vip_monthly");
        assertEquals(true, info.get("isSubscribed"));
        assertEquals(false, info.get("isExpired"));
        assertEquals(false, info.get("isCancelled"));
        // The intro fields come from the pricing phases of vip_monthly's offer: first $0.99 for 1
        // cycle, then $4.99 with 0 cycles.
        assertEquals("$0.99", info.get("IntroductoryPrice"));
        assertEquals(1, info.get("IntroductoryPriceCycles"));
        assertEquals("$4.99", info.get("IntroductoryPrice2"));
        assertEquals(0, info.get("IntroductoryPriceCycles2"));
    }
}
