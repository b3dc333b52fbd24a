package com.dallalia.sdk.plugin.callback;

/**
 * Given to PluginProtocol.waitingForExit.
 */
public interface LogoutCallback {
}
