// Stand-in for the Facebook SDK (a sign-in service that can't be reached here): a successful login.
package com.facebook.login;

import com.facebook.AccessToken;
import java.util.Set;

public class LoginResult {
    private final AccessToken token;
    private final Set<String> granted;

    public LoginResult(AccessToken token, Set<String> recentlyGrantedPermissions) {
        this.token = token;
        granted = recentlyGrantedPermissions;
    }

    public AccessToken getAccessToken() { return token; }
    public Set<String> getRecentlyGrantedPermissions() { return granted; }
}
