/*
 * Base for the channel plugin: subclasses do login, payment, products, leaderboards and
 * achievements, and call back into the concrete methods here when a channel result arrives. Those
 * callbacks update shared state first, the login flag through DallaliaUserUtils and the paying
 * flag on PaymentManager, and only then notify the game through DallaliaListenerWrapper, so the
 * game sees state that already matches the result. The last pay order number is kept here between
 * the pay call and its result.
 */
package com.dallalia.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dallalia.sdk.payment.PaymentManager;
import com.dallalia.sdk.plugin.callback.LogoutCallback;
import com.dallalia.sdk.utils.DallaliaUserUtils;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * The channel plugin that configuration names. Channel results go to the game through
 * DallaliaListenerWrapper.
 */
public abstract class PluginProtocol {
    public static final int USERTYPE_FACEBOOK = 1;

    /**
     * Set by PaymentManager.pay before OnPayOrder; null until the first pay.
     */
    private String lastPayOrderNo;

    public void InitInApplication(Context ctx) {
    }

    public abstract void InitInStartActivity(Activity ctx, ConfigInfo ci);

    public abstract void InitInActivity(Context ctx, ConfigInfo ci);

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onResume() {
    }

    public abstract boolean isLogined();

    public abstract boolean isThirdTokenActive();

    public abstract void thirdAccountTryLogAgain();

    public abstract void thirdAccountLogin();

    public abstract void logout();

    public abstract void accountSwitch();

    public abstract void destroy();

    public abstract void OnPayOrder(Hashtable<String, String> result);

    public abstract void expireToken();

    public abstract String getThirdAccessToken();

    public abstract String getThirdUserId();

    public abstract int getUserType();

    /**
     * Tells the game that the Facebook account may add friends.
     */
    public void onFacebookLogined() {
        Hashtable<String, String> result = new Hashtable<String, String>();
        // Hashtable refuses null values, so a null token or user id makes put throw
        // NullPointerException and the callback is not sent.
        result.put("token", getThirdAccessToken());
        result.put("userid", getThirdUserId());
        DallaliaListenerWrapper.getInstance().onCallback(61, "addFacebookFriend", result);
    }

    public abstract JSONObject getProductInfo(String productID);

    public abstract boolean isProductInfoAlready();

    public abstract void asyncProductInfo();

    public abstract void consumePurchase(String purchaseToken);

    public abstract Hashtable<String, Object> GetSubscriptionInfo(String sku);

    public abstract boolean hasGoogleSignIn();

    public abstract void googleSignIn();

    public abstract void updateLeaderboard(String leaderboardId, int new_score);

    public abstract void showLeaderboard(String leaderboardId);

    public abstract void increaseAchievement(String achievementId, int delta);

    public abstract void setAchievementSteps(String achievementId, int steps);

    public abstract void unlockAchievement(String achievementId);

    public abstract void revealAchievement(String achievementId);

    public abstract void showAchievements();

    public abstract void waitingForExit(LogoutCallback logoutCallback);

    /**
     * A successful login (status 0) signs the profile in.
     */
    public void onChannelLogined(int status, String msg, Hashtable<String, String> result, Object extra) {
        // Only status 0 changes the login state; any other status leaves it as it was, and the
        // result reaches the game either way. The extra argument is not used.
        if (status == 0) {
            DallaliaUserUtils.setChannelLogined(true);
        }
        DallaliaListenerWrapper.getInstance().onLoginResult(status, msg, result);
    }

    /**
     * Logout results do not touch the login state; userLogout is what clears it.
     */
    public void onChannelLogouted(int status, String msg, Hashtable<String, String> result) {
        DallaliaListenerWrapper.getInstance().onLogoutResult(status, msg, result);
    }

    public void onChannelPayed(int status, String msg, Hashtable<String, String> result) {
        // Cleared before notifying, so the game may start another pay from inside onPayResult.
        PaymentManager.getInstance().isChannelPaying = false;
        DallaliaListenerWrapper.getInstance().onPayResult(status, msg, result);
    }

    /**
     * Clears the channel login flag, which also clears ProfileManager's profile.
     */
    public void userLogout() {
        DallaliaUserUtils.setChannelLogined(false);
    }

    public String getLastPayOrderNo() {
        return lastPayOrderNo;
    }

    public void setLastPayOrder(String orderNo) {
        lastPayOrderNo = orderNo;
    }
}
