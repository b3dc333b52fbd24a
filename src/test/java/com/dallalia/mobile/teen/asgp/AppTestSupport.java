/*
 * Test base that each test class extends and that also serves as the game's listener. Before every
 * test, resetState refills the singletons' fields, empties static maps, seeds two products into
 * BillingClient and registers the test instance as listener, so results from earlier tests cannot
 * leak in; startGame then walks the app from the launcher to the game activity.
 */
package com.dallalia.mobile.teen.asgp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.dallalia.sdk.DallaliaSDKManager;
import com.dallalia.sdk.plugin.DallaliaListenerWrapper;
import com.dallalia.sdk.plugin.PluginProtocol;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * Gives each test a new process's state (the SDK keeps singletons), fills the billing catalog
 * with the configured products and records what reaches the game's listener.
 */
public abstract class AppTestSupport implements DallaliaListenerWrapper.DallaliaListener {
    /**
     * One line per listener call, in arrival order; tests compare it with expected lists and clear
     * it to skip setup output.
     */
    protected final List<String> events = new ArrayList<>();

    @Before
    public void resetState() throws Exception {
        for (String name : Arrays.asList("com.dallalia.sdk.DallaliaSDKManager", "com.dallalia.sdk.profile.ProfileManager",
                "com.dallalia.sdk.payment.PaymentManager", "com.dallalia.sdk.plugin.facebookgoogle.GooglePayPlugin",
                "com.dallalia.sdk.plugin.facebookgoogle.GoogleGamePlugin", "com.dallalia.mobile.adsdk.MediationCenter",
                "com.dallalia.mobile.adsdk.AdPriorityManager")) {
            // The classes are named as strings and loaded with Class.forName, so none of them
            // needs to be imported here.
            resetSingleton(Class.forName(name));
        }
        // Static maps on these classes keep their entries across tests in one JVM, so every static
        // Map field is emptied; fields of other types are left alone.
        for (Class<?> c : Arrays.asList(BillingClient.class, GraphRequest.class)) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && Map.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    ((Map<?, ?>) f.get(null)).clear();
                }
            }
        }
        AccessToken.setCurrentAccessToken(null);
        BillingClient.setBillingUnavailable(false);
        BillingClient.setNextPurchasePaid(false);
        // Seeds the one-time product coins_100 and the subscription vip_monthly, which has two
        // pricing phases under offer-1.
        BillingClient.putProductDetails(new ProductDetails("coins_100",
                new ProductDetails.OneTimePurchaseOfferDetails("$1.99", 1990000, "USD")));
        BillingClient.putProductDetails(new ProductDetails("vip_monthly", Arrays.asList(new ProductDetails.SubscriptionOfferDetails("offer-1",
                Arrays.asList(new ProductDetails.PricingPhase("$0.99", 990000, "USD", 1),
                        new ProductDetails.PricingPhase("$4.99", 4990000, "USD", 0))))));
        // Set last so the wrapper, which is not reset above, points at this test's instance.
        DallaliaListenerWrapper.getInstance().setListener(this);
    }

    protected static void resetSingleton(Class<?> c) throws Exception {
        for (Field f : c.getDeclaredFields()) {
            // Only static fields whose type is the class itself, the shared instance, are touched.
            if (!Modifier.isStatic(f.getModifiers()) || f.getType() != c) {
                continue;
            }
            f.setAccessible(true);
            Object current = f.get(null);
            if (current != null) {
                // Needs a no-argument constructor, private allowed; a class without one makes the
                // test setup throw.
                Constructor<?> constructor = c.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object fresh = constructor.newInstance();
                for (Field g : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(g.getModifiers())) {
                        g.setAccessible(true);
                        // The existing object is refilled with a fresh instance's field values
                        // instead of being replaced, so references already held elsewhere see the
                        // reset state; setAccessible lets this overwrite final instance fields
                        // too, such as a final map.
                        g.set(current, g.get(fresh));
                    }
                }
            }
        }
    }

    protected static PluginProtocol plugin() {
        return DallaliaSDKManager.getInstance().getPlugin();
    }

    /**
     * Launches the launcher activity and follows it into the game activity it opens.
     */
    protected static GameActivity startGame() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The intent is the one the start activity opened, so the game activity starts with the
        // same extras the app gives it.
        Intent game = shadowOf(start).getNextStartedActivity();
        shadowOf(start).getNextStartedActivityForResult();
        return Robolectric.buildActivity(GameActivity.class, game).setup().get();
    }

    @Override
    public void onLoginResult(int status, String msg, Hashtable<String, String> info) {
        // The info table is printed with its toString, so expected lines depend on its entry
        // order.
        events.add("login " + status + " " + info);
    }

    @Override
    public void onLogoutResult(int status, String msg, Hashtable<String, String> info) {
        events.add("logout " + status);
    }

    @Override
    public void onPayResult(int status, String msg, Hashtable<String, String> info) {
        events.add("pay " + status + " " + info + " " + msg);
    }

    @Override
    public void onAdResult(int flag, String msg, int errorCode) {
        events.add("ad " + flag + " " + msg + " " + errorCode);
    }

    @Override
    public void onCallback(int code, String msg, Hashtable<String, String> info) {
        events.add("callback " + code + " " + info);
    }
}
