// Stand-in for the Facebook SDK (a sign-in service that can't be reached here): opens LoginActivity and turns its result into a token.
package com.facebook.login;

import static com.facebook.login.LoginActivity.*;

import android.app.Activity;
import android.content.Intent;
import com.facebook.*;
import java.util.*;

public class LoginManager {
    public static final int REQUEST_CODE = 0xFB0;
    private static final LoginManager INSTANCE = new LoginManager();
    private Set<String> asked = new HashSet<>();
    private String appId;

    public static LoginManager getInstance() { return INSTANCE; }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) manager).handlers.put(REQUEST_CODE, (rq, rc, data) -> onResult(rc, data, callback));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        asked = new HashSet<>(permissions);
        int id = activity.getResources().getIdentifier("facebook_app_id", "string", activity.getPackageName());
        appId = id != 0 ? activity.getString(id) : null;
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), REQUEST_CODE);
    }

    public void logOut() { AccessToken.setCurrentAccessToken(null); }

    private boolean onResult(int resultCode, Intent data, FacebookCallback<LoginResult> cb) {
        if (data == null) data = new Intent();
        String error = data.getStringExtra(EXTRA_ERROR), user = data.getStringExtra(EXTRA_USER_ID);
        String t = data.getStringExtra(EXTRA_TOKEN);
        if (error != null) {
            cb.onError(data.getBooleanExtra(EXTRA_AUTHORIZATION, false)
                    ? new FacebookAuthorizationException(error) : new FacebookException(error));
        } else if (resultCode == Activity.RESULT_OK && user != null) {
            // Grants every asked permission and invents a random token when none came back, where
            // the library reports only the permissions the user approved.
            AccessToken token = new AccessToken(t != null ? t : UUID.randomUUID().toString(), appId, user, asked, null);
            AccessToken.setCurrentAccessToken(token);
            cb.onSuccess(new LoginResult(token, asked));
        } else {
            cb.onCancel();
        }
        return true;
    }
}
