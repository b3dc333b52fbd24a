/*
 * Holds app info read once from the package manager, and the current user profile, which
 * DallaliaUserUtils sets and clears.
 */
package com.dallalia.sdk.profile;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dallalia.sdk.core.AppInfo;

/**
 * Holds the signed-in profile in memory; nothing is restored from a cached token.
 */
public class ProfileManager {
    private static final ProfileManager instance = new ProfileManager();

    private AppInfo appInfo;
    private UserProfile userProfile;

    public static ProfileManager getInstance() {
        return instance;
    }

    public void initializeManager(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appInfo = new AppInfo(info.packageName, info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public boolean hasSignedIn() {
        // Signed in means only that a profile is held; setUserProfile(null) signs out.
        return userProfile != null;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }
}
