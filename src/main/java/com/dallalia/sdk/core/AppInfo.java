/*
 * Immutable pair of the app's package name and version name, filled by ProfileManager from the
 * package manager.
 */
package com.dallalia.sdk.core;

public class AppInfo {
    private final String packageName;
    private final String versionName;

    public AppInfo(String packageName, String versionName) {
        this.packageName = packageName;
        this.versionName = versionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }
}
