// Stand-in for the Facebook SDK (a sign-in service that can't be reached here): an access token; the current one is kept in memory.
package com.facebook;

import java.util.*;

public class AccessToken {
    private static volatile AccessToken current;
    private final String token, applicationId, userId;
    private final Set<String> permissions;
    private final Date expires;

    public AccessToken(String token, String applicationId, String userId, Collection<String> permissions, Date expires) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
        this.permissions = new HashSet<>(permissions);
        // A null expiry becomes sixty days from now in this stub, unlike the Facebook SDK, where a
        // null expiration date gives a token that never expires.
        this.expires = expires != null ? expires : new Date(System.currentTimeMillis() + 60L * 86400000);
    }

    public String getToken() { return token; }
    public String getApplicationId() { return applicationId; }
    public String getUserId() { return userId; }
    public Set<String> getPermissions() { return permissions; }
    public boolean isExpired() { return !new Date().before(expires); }

    public static AccessToken getCurrentAccessToken() { return current; }
    public static void setCurrentAccessToken(AccessToken token) { current = token; }
    public static boolean isCurrentAccessTokenActive() { return current != null && !current.isExpired(); }
}
