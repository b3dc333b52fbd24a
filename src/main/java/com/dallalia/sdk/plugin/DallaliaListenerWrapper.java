/*
 * Single relay between the SDK and the game: code anywhere in the SDK calls these methods on the
 * shared instance, and each one checks for a listener and passes its arguments through unchanged.
 */
package com.dallalia.sdk.plugin;

import java.util.Hashtable;

/**
 * Hands SDK results to the one listener the game sets; results are dropped while none is set.
 * Login, logout, pay and ad results have their own methods since their codes overlap.
 */
public class DallaliaListenerWrapper {
    public interface DallaliaListener {
        void onLoginResult(int status, String msg, Hashtable<String, String> info);

        void onLogoutResult(int status, String msg, Hashtable<String, String> info);

        void onPayResult(int status, String msg, Hashtable<String, String> info);

        /**
         * Ad results carry a flag and an error code instead of a status and an info table.
         */
        void onAdResult(int flag, String msg, int errorCode);

        /**
         * Catch-all for other events, told apart by code, such as 61 with message
         * "addFacebookFriend" from PluginProtocol.onFacebookLogined.
         */
        void onCallback(int code, String msg, Hashtable<String, String> info);
    }

    private static final DallaliaListenerWrapper instance = new DallaliaListenerWrapper();

    /**
     * Only one listener at a time; setListener replaces it, and null stops delivery.
     */
    private DallaliaListener listener;

    public static DallaliaListenerWrapper getInstance() {
        return instance;
    }

    public void setListener(DallaliaListener listener) {
        this.listener = listener;
    }

    public void onLoginResult(int status, String msg, Hashtable<String, String> info) {
        if (listener != null) {
            listener.onLoginResult(status, msg, info);
        }
    }

    public void onLogoutResult(int status, String msg, Hashtable<String, String> info) {
        if (listener != null) {
            listener.onLogoutResult(status, msg, info);
        }
    }

    /**
     * Called from PluginProtocol.onChannelPayed after the paying flag is cleared.
     */
    public void onPayResult(int status, String msg, Hashtable<String, String> info) {
        if (listener != null) {
            listener.onPayResult(status, msg, info);
        }
    }

    public void onAdResult(int flag, String msg, int errorCode) {
        if (listener != null) {
            listener.onAdResult(flag, msg, errorCode);
        }
    }

    public void onCallback(int code, String msg, Hashtable<String, String> info) {
        if (listener != null) {
            listener.onCallback(code, msg, info);
        }
    }
}
