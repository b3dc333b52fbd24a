package com.dallalia.mobile.comfunsharesdk;

public final class R {
    private R() {
    }
    public static final class xml {
        private xml() {
        }

        public static int file_paths = 2131886082;
    }
    public static final class string {
        private string() {
        }
        public static int app_name=2131689513;
        public static int facebook_app_id=2131689648;
    }
}
