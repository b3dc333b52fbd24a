// Stand-in for the user library (not served here): logs what it is given.
package com.uc108.mobile.tcy.userlibrary;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class UserApi {
    private static final String TAG = "UserApi";

    public static void init(Context context, boolean thirdLogin) {
        Log.i(TAG, "init thirdLogin=" + thirdLogin);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "permissions " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }
}
