/*
 * Immutable holder of the signed-in user's id.
 */
package com.dallalia.sdk.profile;

public class UserProfile {
    private final String userId;

    public UserProfile(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
