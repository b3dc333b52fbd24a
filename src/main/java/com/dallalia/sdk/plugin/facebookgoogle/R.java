package com.dallalia.sdk.plugin.facebookgoogle;

public final class R {
    private R() {}
    public static final class string {
        private string() {}
        public static int app_name = 0x7f0f0029;
        public static int facebook_app_id = 0x7f0f00b0;
        public static int gms_app_id = 0x7f0f00c0;
    }
}
