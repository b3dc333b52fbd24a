/*
 * Static channel login flag; each change rebuilds the profile.
 */
package com.dallalia.sdk.utils;

import com.dallalia.sdk.DallaliaSDKManager;
import com.dallalia.sdk.profile.ProfileManager;
import com.dallalia.sdk.profile.UserProfile;

/**
 * Keeps ProfileManager's profile in step with the channel account: signed in with the plugin's
 * third user id from a successful channel login until the user logs out.
 */
public class DallaliaUserUtils {
    private static boolean channelLogined;

    public static void init() {
        setChannelLogined(false);
    }

    public static void setChannelLogined(boolean logined) {
        channelLogined = logined;
        freshUserInfo();
    }

    public static void freshUserInfo() {
        String userId = DallaliaSDKManager.getInstance().getPlugin().getThirdUserId();
        // A profile is set only when the flag is true and the plugin returns an id: true with id
        // "42" gives a profile for "42", while a null id or a false flag gives none. This calls
        // getPlugin, so the plugin must exist before init.
        ProfileManager.getInstance().setUserProfile(channelLogined && userId != null ? new UserProfile(userId) : null);
    }
}
