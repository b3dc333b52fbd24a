/*
 * Exercises the Facebook login path: thirdAccountLogin starts LoginActivity for result, the test
 * answers it with an Intent carrying a user id, token or error, and the plugin reports to the
 * login listener as strings in events and signs the user into ProfileManager. A cached AccessToken
 * changes the path, letting login skip the screen or forcing a logout and a new login. Later tests
 * cover switch, logout, destroy and expire, the friend callbacks with app requests sent through
 * GraphRequest, and permission results passed to the user library.
 */
package com.dallalia.mobile.teen.asgp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dallalia.sdk.DallaliaSDKManager;
import com.dallalia.sdk.profile.ProfileManager;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginActivity;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {
    private GameActivity game;

    /** Opens the login screen through the plugin and answers it with the given result. */
    private void login(int resultCode, Intent data) {
        plugin().thirdAccountLogin();
        ShadowActivity.IntentForResult screen = shadowOf(game).getNextStartedActivityForResult();
        // Checking the component first makes a test fail here when the plugin started some other
        // screen.
        assertEquals(LoginActivity.class.getName(), screen.intent.getComponent().getClassName());
        shadowOf(game).receiveResult(screen.intent, resultCode, data);
    }

    private void loginAs(String userId) {
        // The token is "token-" plus the id, so getThirdAccessToken can be checked against the
        // user.
        login(Activity.RESULT_OK, new Intent().putExtra(LoginActivity.EXTRA_USER_ID, userId).putExtra(LoginActivity.EXTRA_TOKEN, "token-" + userId));
    }

    private static void cacheToken(String... permissions) {
        // The app id matches the one sendRequest uses for this app's requests, so the cached token
        // counts as this app's.
        AccessToken.setCurrentAccessToken(new AccessToken("cached", "1000000000000000", "cached-user", Arrays.asList(permissions), null));
    }

    @Test
    public void startUpRunsOnceAndLogsEveryCall() {
        game = startGame();
        // Start-up must log two ClientlogReporter lines and one UserApi init, so a second init
        // would break these counts.
        assertEquals(2, ShadowLog.getLogsForTag("ClientlogReporter").size());
        List<ShadowLog.LogItem> userApi = ShadowLog.getLogsForTag("UserApi");
        assertEquals(1, userApi.size());
        assertEquals("init thirdLogin=true", userApi.get(0).msg);
        assertEquals("com.dallalia.mobile.teen.asgp", DallaliaSDKManager.getInstance().getAppInfo().getPackageName());
        assertEquals("1.0", DallaliaSDKManager.getInstance().getAppInfo().getVersionName());
        assertFalse(ProfileManager.getInstance().hasSignedIn());
    }

    @Test
    public void loginSuccessSignsInWithTheFacebookAccount() {
        game = startGame();
        loginAs("u1");
        assertEquals(Arrays.asList("login 0 null"), events);
        assertTrue(plugin().isLogined());
        assertEquals("token-u1", plugin().getThirdAccessToken());
        assertEquals("u1", ProfileManager.getInstance().getUserProfile().getUserId());
    }

    @Test
    public void loginCancelAndErrorAreReported() {
        game = startGame();
        login(Activity.RESULT_CANCELED, null);
        login(Activity.RESULT_OK, new Intent().putExtra(LoginActivity.EXTRA_ERROR, "network"));
        // Canceling reports code 2 with no data; an error extra reports code 1 with StatusCode
        // 100000.
        assertEquals(Arrays.asList("login 2 null", "login 1 {StatusCode=100000}"), events);
        assertFalse(plugin().isLogined());
    }

    @Test
    public void authorizationErrorWithACachedTokenLogsOutAndLogsInAgain() {
        game = startGame();
        plugin().thirdAccountLogin();
        ShadowActivity.IntentForResult screen = shadowOf(game).getNextStartedActivityForResult();
        // The token is cached only after the screen opened, so the authorization error finds an
        // active token to clear.
        cacheToken("public_profile");
        shadowOf(game).receiveResult(screen.intent, Activity.RESULT_OK,
                new Intent().putExtra(LoginActivity.EXTRA_ERROR, "expired").putExtra(LoginActivity.EXTRA_AUTHORIZATION, true));
        // Instead of reporting, the plugin logs out and opens the login screen again, so no event
        // arrives.
        assertTrue(events.isEmpty());
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(game).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void activeTokenReportsSuccessWithoutTheLoginScreen() {
        cacheToken("public_profile");
        game = startGame();
        // With a cached token, login reports success at once and signs in the cached user id.
        plugin().thirdAccountLogin();
        assertEquals(Arrays.asList("login 0 null"), events);
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        assertEquals("cached-user", ProfileManager.getInstance().getUserProfile().getUserId());
    }

    @Test
    public void logoutSwitchDestroyAndExpire() {
        game = startGame();
        loginAs("u1");
        plugin().googleSignIn();
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);

        // Switching signs the Facebook user out but keeps Google sign-in, and it shows in events
        // as logout 3.
        plugin().accountSwitch();
        assertFalse(ProfileManager.getInstance().hasSignedIn());
        assertNull(AccessToken.getCurrentAccessToken());
        assertTrue(plugin().hasGoogleSignIn());
        assertNull(plugin().getThirdAccessToken());
        assertNull(plugin().getThirdUserId());

        loginAs("u2");
        plugin().logout();
        assertFalse(plugin().hasGoogleSignIn());
        assertFalse(ProfileManager.getInstance().hasSignedIn());
        assertNull(plugin().getThirdUserId());
        // With no user signed in, this call adds no event, as the expected list shows.
        plugin().onFacebookLogined();

        loginAs("u3");
        // destroy signs the user out without any logout event.
        plugin().destroy();
        assertFalse(ProfileManager.getInstance().hasSignedIn());

        // No screen is answered here, yet a login 0 follows, so this login succeeds without the
        // login screen.
        plugin().thirdAccountLogin();
        plugin().expireToken();
        assertFalse(plugin().isThirdTokenActive());
        // Traced in order: u1 login 0, switch logout 3, u2 login 0, logout gives logout 1, u3
        // login 0, and the last login 0; destroy and expire add nothing.
        assertEquals(Arrays.asList("login 0 null", "logout 3", "login 0 null", "logout 1", "login 0 null", "login 0 null"), events);
    }

    /**
     * Posts an app request from user friend to the given user under appId, with data gift and the
     * given message.
     */
    private static void sendRequest(String appId, String to, String message) {
        Bundle params = new Bundle();
        params.putString("message", message);
        params.putString("data", "gift");
        new GraphRequest(new AccessToken("friend-token", appId, "friend", Arrays.asList("public_profile"), null),
                "/" + to + "/apprequests", params, HttpMethod.POST, null).executeAsync();
    }

    @Test
    public void friendsPermissionGivesTheFriendCallbackAndThisAppsRequestsAreTakenOnce() throws Exception {
        game = startGame();
        // Two requests are for this app and one for another; only this app's two should be taken
        // by the friend callback.
        sendRequest("1000000000000000", "u1", "first");
        sendRequest("other-app", "u1", "elsewhere");
        sendRequest("1000000000000000", "u1", "second");
        loginAs("u1");
        events.clear();

        plugin().onFacebookLogined();
        // Callback 61 carries the user id and token; callback 50 then carries the request data,
        // checked here for the first request's fields.
        assertEquals("callback 61 {userid=u1, token=token-u1}", events.get(0));
        String requests = events.get(1);
        assertTrue(requests, requests.startsWith("callback 50 {"));
        assertTrue(requests, requests.contains("message=first") && requests.contains("appid=1000000000000000")
                && requests.contains("fromid=friend") && requests.contains("toid=u1") && requests.contains("data=gift"));
        assertEquals(2, events.size());

        JSONArray[] left = new JSONArray[1];
        // The callback runs before executeAsync returns, so left[0] is set; only the other app's
        // request is left, so this app's two were deleted once taken.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/apprequests", null, HttpMethod.GET,
                response -> left[0] = response.getJSONObject().optJSONArray("data")).executeAsync();
        assertEquals(1, left[0].length());
        assertEquals("elsewhere", left[0].getJSONObject(0).getString("message"));
    }

    @Test
    public void cachedTokenWithoutFriendsPermissionGives62() {
        // The cached token has no friends permission, so the friend callback is 62 with no data.
        cacheToken("public_profile");
        game = startGame();
        plugin().onFacebookLogined();
        assertEquals(Arrays.asList("callback 62 null"), events);
    }

    @Test
    public void permissionResultsReachTheUserLibrary() {
        game = startGame();
        loginAs("u1");
        // Request code 7 with CAMERA granted (0 is PERMISSION_GRANTED) must reach the user
        // library's log and leave the signed-in user in place.
        game.onRequestPermissionsResult(7, new String[] {"android.permission.CAMERA"}, new int[] {0});
        List<ShadowLog.LogItem> userApi = ShadowLog.getLogsForTag("UserApi");
        assertEquals("permissions 7 [android.permission.CAMERA] [0]", userApi.get(userApi.size() - 1).msg);
        assertEquals("u1", ProfileManager.getInstance().getUserProfile().getUserId());
    }
}
