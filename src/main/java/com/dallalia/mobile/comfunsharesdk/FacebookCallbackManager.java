/*
 * Holds one Facebook CallbackManager for the whole process, created when the class is first loaded
 * and returned unchanged by every getCallbackManager call.
 */
package com.dallalia.mobile.comfunsharesdk;

import com.facebook.CallbackManager;

/**
 * Holds the one CallbackManager, so the login result reaches the callback registered on it.
 */
public class FacebookCallbackManager {
    private static final FacebookCallbackManager instance = new FacebookCallbackManager();

    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    public static FacebookCallbackManager getInstance() {
        return instance;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }
}
