/*
 * Shared holder for the environment string; configure replaces the stored value on each call.
 */
package com.dallalia.sdk.core;

public class RequestHelper {
    private static final RequestHelper instance = new RequestHelper();

    private String environment;

    public static RequestHelper getInstance() {
        return instance;
    }

    public void configure(String environment) {
        this.environment = environment;
    }
}
