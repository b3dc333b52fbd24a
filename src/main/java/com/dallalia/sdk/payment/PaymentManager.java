/*
 * Starts purchases through the channel plugin and builds the product lists from configuration.
 */
package com.dallalia.sdk.payment;

import com.dallalia.sdk.DallaliaSDKManager;
import com.dallalia.sdk.core.Configurator;
import com.dallalia.sdk.plugin.PluginProtocol;

import java.util.Hashtable;

public class PaymentManager {
    private static final PaymentManager instance = new PaymentManager();

    /**
     * Set while a channel payment runs; PluginProtocol.onChannelPayed clears it.
     */
    public boolean isChannelPaying = false;

    public static PaymentManager getInstance() {
        return instance;
    }

    public PaymentConfig getPaymentConfig() {
        Configurator configurator = DallaliaSDKManager.getInstance().getConfigurator();
        // Built anew on each call from the "products" and "subscriptions" arrays; either one
        // missing gives an empty list.
        return new PaymentConfig(configurator.getProductIds("products"), configurator.getProductIds("subscriptions"));
    }

    /**
     * The game's pay call. The order table carries res_client_store_product_id and, for a
     * subscription change, Old_ProductId and Proration_Mode.
     */
    public void pay(String orderNo, Hashtable<String, String> order) {
        PluginProtocol plugin = DallaliaSDKManager.getInstance().getPlugin();
        // The flag and order number are set before OnPayOrder, so a plugin that reports
        // synchronously through onChannelPayed clears the flag after it was set rather than
        // before.
        isChannelPaying = true;
        plugin.setLastPayOrder(orderNo);
        plugin.OnPayOrder(order);
    }
}
