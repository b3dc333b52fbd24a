// Stand-in for the Facebook SDK (a sign-in service that can't be reached here): the login screen; signs in at once.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import java.util.UUID;

public class LoginActivity extends Activity {
    public static final String EXTRA_USER_ID = "fb_user_id", EXTRA_TOKEN = "fb_token",
            EXTRA_ERROR = "fb_error", EXTRA_AUTHORIZATION = "fb_authorization";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_USER_ID, UUID.randomUUID().toString()));
        finish();
    }
}
