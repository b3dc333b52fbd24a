package com.dallalia.sdk.plugin;

/**
 * What the start hands to the plugin's InitInStartActivity and InitInActivity.
 */
public class ConfigInfo {
}
