package com.dallalia.mobile.teen.asgp;

public final class R {
    private R() {
    }
    public static final class xml {
        private xml() {
        }

        public static int file_paths = 2131886082;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_launcher=2131230950;
    }

    public static final class style {
        private style() {
        }

        public static int Theme_notAnimation=2131755293;
        public static int notAnimation=2131755421;
    }

    public static final class string {
        private string() {
        }

        public static int adjust_app_token = 2131689501;
        public static int admob_app_id = 2131689502;
        public static int admob_appopen_id = 2131689503;
        public static int admob_banner_id = 2131689504;
        public static int admob_interstitial_id = 2131689505;
        public static int admob_interstitial_id_onlypicture = 2131689506;
        public static int admob_native_banner_id = 2131689507;
        public static int admob_native_video_id = 2131689508;
        public static int admob_rewarded_video_id = 2131689509;
        public static int admob_rewarded_video_id2 = 2131689510;
        public static int admob_rewardedinterstitial_id = 2131689511;
        public static int app_name = 2131689513;
        public static int applovin_banner_id = 2131689516;
        public static int applovin_interstitial_id = 2131689520;
        public static int applovin_rewarded_id = 2131689525;
        public static int applovin_sdk_key = 2131689526;
        public static int appsflyer_key = 2131689529;
        public static int com_crashlytics_android_build_id = 2131689546;
        public static int default_web_client_id = 2131689629;
        public static int facebook_app_id = 2131689648;
        public static int facebook_app_name = 2131689649;
        public static int facebook_banner_placement_id = 2131689650;
        public static int facebook_interstitial_placement_id = 2131689651;
        public static int facebook_native_placement_id = 2131689652;
        public static int facebook_rewarded_video_placement_id = 2131689653;
        public static int firebase_database_url = 2131689660;
        public static int flurry_api_key = 2131689661;
        public static int gcm_defaultSenderId = 2131689663;
        public static int google_api_key = 2131689665;
        public static int google_app_id = 2131689666;
        public static int google_crash_reporting_api_key = 2131689667;
        public static int google_storage_bucket = 2131689668;
        public static int ironsource_app_key = 2131689670;
        public static int ironsource_banner_placement = 2131689671;
        public static int ironsource_interstitial_placement = 2131689672;
        public static int ironsource_rewarded_video_placement = 2131689673;
        public static int kochava_app_guid = 2131689674;
        public static int project_id = 2131689745;
        public static int singular_key = 2131689755;
        public static int singular_secret = 2131689756;
        public static int tenjin_key = 2131689761;
        public static int unity_game_id = 2131689763;
        public static int unity_interstitial_placement = 2131689764;
        public static int vungle_placement_id = 2131689768;
    }
}
