/*
 * Connects the SDK's plugin protocol to Facebook login and hands billing and Google Play Games
 * work to the GooglePayPlugin and GoogleGamePlugin singletons. InitInActivity must run before the
 * other methods: it stores the activity, initializes both Google helpers, captures any live
 * Facebook token, and registers the login callback. That callback reports results through
 * onChannelLogined with code 0 for success, 2 for cancel and 1 for error. Login results reach the
 * callback only when onActivityResult forwards them to the shared callback manager. After a
 * Facebook login, onFacebookLogined reads the user's app requests from the Graph API, deletes each
 * one for this app, and reports the first one.
 */
package com.dallalia.sdk.plugin.facebookgoogle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dallalia.mobile.comfunsharesdk.FacebookCallbackManager;
import com.dallalia.sdk.DallaliaSDKManager;
import com.dallalia.sdk.plugin.DallaliaListenerWrapper;
import com.dallalia.sdk.plugin.DallaliaPluginWrapper;
import com.dallalia.sdk.plugin.ConfigInfo;
import com.dallalia.sdk.plugin.PluginProtocol;
import com.dallalia.sdk.plugin.callback.LogoutCallback;
import com.dallalia.sdk.profile.ProfileManager;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookPlugin extends PluginProtocol {

    /**
     * Sent as the "StatusCode" entry of the result table when a login error is reported with code
     * 1.
     */
    private static String FACEBOOK_LOGIN_ERROR = "100000";

    private Activity mActivity;
    private static String token;
    private static String userID;
    /**
     * Set when the user_friends permission is seen at init or on login success, and cleared when a
     * new login starts, on logout and on account switch; onFacebookLogined checks it.
     */
    private boolean USE_FREIND_PERMISSION = false;
    /**
     * Only the login success callback sets this to true, and nothing here sets it back to false,
     * so it stays true for the life of the instance.
     */
    private boolean USE_SDK_LOGIN = false;

    /**
     * The login callback is registered on this manager and onActivityResult feeds it, so both must
     * use the same singleton for results to arrive.
     */
    private CallbackManager getCallbackManager() {
        return FacebookCallbackManager.getInstance().getCallbackManager();
    }

    @Override
    public void InitInActivity(Context ctx, ConfigInfo ci) {
        mActivity = (Activity) ctx;
        GooglePayPlugin.getInstance().init(mActivity);
        GoogleGamePlugin.getInstance().init(mActivity);
        // When no token is active, the static token and userID keep whatever values they already
        // had.
        if (AccessToken.isCurrentAccessTokenActive()) {
            token = AccessToken.getCurrentAccessToken().getToken();
            userID = AccessToken.getCurrentAccessToken().getUserId();
            for (String p : AccessToken.getCurrentAccessToken().getPermissions()) {
                if (p.equals("user_friends")) {
                    USE_FREIND_PERMISSION = true;
                }
            }
        }
        LoginManager.getInstance().registerCallback(getCallbackManager(),
                new FacebookCallback<LoginResult>() {

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        USE_SDK_LOGIN = true;
                        token = AccessToken.getCurrentAccessToken().getToken();
                        userID = AccessToken.getCurrentAccessToken().getUserId();
                        Set<String> p = loginResult.getRecentlyGrantedPermissions();
                        for (String i : p) {
                            if (i.equals("user_friends")) {
                                USE_FREIND_PERMISSION = true;
                            }
                        }
                        DallaliaSDKManager.getInstance().getPlugin()
                                .onChannelLogined(
                                        0,
                                        "login successed", null, null);
                    }

                    @Override
                    public void onCancel() {
                        DallaliaSDKManager.getInstance().getPlugin()
                                .onChannelLogined(
                                        2,
                                        "login canceled", null, null);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        // An authorization error while a token still exists leads to a logout and
                        // a fresh login attempt instead of an error report.
                        if (error instanceof FacebookAuthorizationException
                                && AccessToken.getCurrentAccessToken() != null) {
                            thirdAccountTryLogAgain();
                        } else {
                            Hashtable<String, String> result = new Hashtable<String, String>();
                            result.put(
                                    "StatusCode",
                                    FACEBOOK_LOGIN_ERROR);
                            DallaliaSDKManager.getInstance().getPlugin()
                                    .onChannelLogined(
                                            1,
                                            error.toString(), result, null);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Order of forwarding: the superclass first, then the Facebook callback manager, which may
        // fire the login callback above, then the Google games helper.
        getCallbackManager().onActivityResult(requestCode, resultCode, intent);
        GoogleGamePlugin.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onResume() {
        GooglePayPlugin.getInstance().onResume();
    }

    @Override
    public void InitInApplication(Context ctx) {
        super.InitInApplication(ctx);
    }

    @Override
    public void InitInStartActivity(Activity ctx,
                                    ConfigInfo ci) {
        DallaliaPluginWrapper.SwitchToGameActivity(ctx);
    }

    @Override
    public boolean isLogined() {
        // Both a live Facebook token and a profile sign-in are required; isThirdTokenActive checks
        // only the token.
        return AccessToken.isCurrentAccessTokenActive() && ProfileManager.getInstance().hasSignedIn();
    }

    @Override
    public boolean isThirdTokenActive() {
        return AccessToken.isCurrentAccessTokenActive();
    }

    @Override
    public void thirdAccountTryLogAgain() {
        LoginManager.getInstance().logOut();
        thirdAccountLogin();
    }

    @Override
    public void thirdAccountLogin() {
        // With a token already active, success is reported straight away and no dialog opens, and
        // token, userID and the friend flag are not refreshed.
        if (AccessToken.isCurrentAccessTokenActive()) {
            DallaliaSDKManager.getInstance().getPlugin()
                    .onChannelLogined(0,
                            "login success", null, null);
            return;
        }

        List<String> permissionNeeds = Arrays.asList("public_profile", "email",
                "user_friends");
        LoginManager.getInstance().logInWithReadPermissions(mActivity,
                permissionNeeds);
        // Login completes asynchronously, so this reset happens before the result; the success
        // callback sets the flag again if user_friends was granted.
        USE_FREIND_PERMISSION = false;
    }

    @Override
    public void logout() {
        // Unlike accountSwitch, logout also signs out of Google games, and it reports code 1 where
        // accountSwitch reports code 3.
        GoogleGamePlugin.getInstance().signOut();
        LoginManager.getInstance().logOut();
        token = null;
        userID = null;
        USE_FREIND_PERMISSION = false;
        userLogout();

        DallaliaSDKManager.getInstance().getPlugin()
                .onChannelLogouted(1,
                        "logout success", null);
    }

    @Override
    public void accountSwitch() {
        LoginManager.getInstance().logOut();
        token = null;
        userID = null;
        USE_FREIND_PERMISSION = false;
        userLogout();

        DallaliaSDKManager.getInstance().getPlugin()
                .onChannelLogouted(3,
                        "logout success", null);
    }

    @Override
    public void destroy() {
        userLogout();
    }

    @Override
    public void OnPayOrder(Hashtable<String, String> result) {
        Log.d("TDX", result.toString());
        // Hashtable.get returns null for an absent key, so a missing product, old product or
        // proration mode reaches startPay as null.
        String product_id = result
                .get("res_client_store_product_id");
        String old_product_id = result.get("Old_ProductId");
        String proration_mode = result.get("Proration_Mode");
        // A failure to start the purchase is only logged, and the caller receives no callback.
        try {
            GooglePayPlugin.getInstance().startPay(mActivity, product_id, old_product_id, proration_mode);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("GooglePay", "caught exception when start pay activity");
        }
    }

    @Override
    public void expireToken() {
        LoginManager.getInstance().logOut();
    }

    /**
     * Null until a token has been captured at init or on login success, and again after logout or an
     * account switch; the fields are static and shared by all instances.
     */
    @Override
    public String getThirdAccessToken() {
        return token;
    }

    @Override
    public String getThirdUserId() {
        return userID;
    }

    @Override
    public int getUserType() {
        return PluginProtocol.USERTYPE_FACEBOOK;
    }

    @Override
    public void onFacebookLogined() {
        // Three cases: friend permission granted goes to the superclass; no permission and no SDK
        // login in this instance reports code 62; no permission after an SDK login does neither.
        // getAllRequests runs in every case.
        if(USE_FREIND_PERMISSION) {
            super.onFacebookLogined();
        } else if (!USE_SDK_LOGIN){
            DallaliaListenerWrapper.getInstance().onCallback(
                    62, "addFacebookFriend token invalid", null);
        }
        getAllRequests();
    }

    private void deleteRequest(String id) {
        // The response is ignored, so a failed delete goes unnoticed.
        GraphRequest request = GraphRequest.newDeleteObjectRequest(AccessToken.getCurrentAccessToken(), id, new GraphRequest.Callback(){
            @Override
            public void onCompleted(GraphResponse response) {
            }
        });
        request.executeAsync();
    }

    private void getAllRequests() {
        // Without an active token no Graph request is sent and nothing is reported.
        if(!AccessToken.isCurrentAccessTokenActive()) return;
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), REQUESTS_ENDPOINT, null, HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        dealGetRequestsCallback(response);
                    }
                });
        request.executeAsync();
    }

    /**
     * Parses the "data" array of app requests. Example: with three entries, two of them for this
     * app, both of those are deleted but only the first one's fields are reported with code 50.
     * Any parse exception ends the loop. If it happens before a match, nothing is reported. If it
     * happens while the first match's fields are being stored, a partial table is still reported,
     * and that request has already been deleted.
     */
    private void dealGetRequestsCallback(GraphResponse response) {
        Hashtable<String, String> result = new Hashtable<String, String>();
        // set once the first request of this app is found; its fields are reported
        boolean isSuccess = false;
        JSONObject jsonData = null;
        try {
            JSONArray data = response.getJSONObject().getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                jsonData = data.getJSONObject(i);
                String appId = jsonData.getJSONObject("application").getString("id");
                // Matches against the facebook_app_id resource; requests from other apps are
                // neither deleted nor reported.
                if (appId.equals(mActivity.getResources().getString(R.string.facebook_app_id))) {
                    // Deletion is requested before the fields are read, so a request whose fields
                    // fail to parse is still removed.
                    deleteRequest(jsonData.getString("id"));
                    if (!isSuccess) {
                        isSuccess = true;
                        result.put("appid", appId);
                        result.put("fromid", jsonData.getJSONObject("from").getString("id"));
                        result.put("toid", jsonData.getJSONObject("to").getString("id"));
                        result.put("message", jsonData.getString("message"));
                        result.put("data", jsonData.getString("data"));
                        result.put("time", jsonData.getString("created_time"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isSuccess) {
            return;
        }
        DallaliaListenerWrapper.getInstance().onCallback(50, "get all requests", result);
    }

    /**
     * The product, purchase and subscription methods below pass their arguments on to
     * GooglePayPlugin unchanged.
     */
    @Override
    public JSONObject getProductInfo(String productID) {
        return GooglePayPlugin.getInstance().getProductInfo(productID);
    }

    @Override
    public boolean isProductInfoAlready() {
        return GooglePayPlugin.getInstance().isProductInfoAlready();
    }

    @Override
    public void asyncProductInfo() {
        GooglePayPlugin.getInstance().asyncProductInfo();
    }

    @Override
    public void consumePurchase(String purchaseToken) {
        GooglePayPlugin.getInstance().consumePurchase(purchaseToken);
    }

    @Override
    public Hashtable<String, Object> GetSubscriptionInfo(String sku) {
        return GooglePayPlugin.getInstance().GetSubscriptionInfo(sku);
    }

    /**
     * The sign-in, leaderboard and achievement methods below pass their calls on to
     * GoogleGamePlugin.
     */
    @Override
    public boolean hasGoogleSignIn() {
        return GoogleGamePlugin.getInstance().hasGoogleSignIn();
    }

    @Override
    public void googleSignIn() {
        GoogleGamePlugin.getInstance().signInSilently();
    }

    @Override
    public void updateLeaderboard(String leaderboardId, int new_score) {
        GoogleGamePlugin.getInstance().updateLeaderboard(leaderboardId, new_score);
    }

    @Override
    public void showLeaderboard(String leaderboardId) {
        GoogleGamePlugin.getInstance().showLeaderboard(leaderboardId);
    }

    @Override
    public void increaseAchievement(String achievementId, int delta) {
        GoogleGamePlugin.getInstance().increaseAchievement(achievementId, delta);
    }

    @Override
    public void setAchievementSteps(String achievementId, int steps) {
        GoogleGamePlugin.getInstance().setAchievementSteps(achievementId, steps);
    }

    @Override
    public void unlockAchievement(String achievementId) {
        GoogleGamePlugin.getInstance().unlockAchievement(achievementId);
    }

    @Override
    public void revealAchievement(String achievementId) {
        GoogleGamePlugin.getInstance().revealAchievement(achievementId);
    }

    @Override
    public void showAchievements() {
        GoogleGamePlugin.getInstance().showAchievements();
    }

    public String getSDKVersion() {
        return "";
    }

    @Override
    public void waitingForExit(LogoutCallback logoutCallback) {
    }

    /**
     * A path relative to the Graph API that names the current user's app requests; getAllRequests
     * sends it as a GET.
     */
    private static final String REQUESTS_ENDPOINT = "/me/apprequests";

}
