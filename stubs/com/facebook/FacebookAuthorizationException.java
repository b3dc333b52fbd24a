// Stand-in for the Facebook SDK (a sign-in service that can't be reached here): an authorization error.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) { super(message); }
}
