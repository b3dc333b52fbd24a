package com.dallalia.mobile.adsdk;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int gnt_template_type = 2130968850;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int gnt_outline_shape = 2131230946;

        public static int gnt_rounded_corners_shape = 2131230947;
    }

    public static final class layout {
        private layout() {
        }

        public static int ad_banner_container = 2131492893;

        public static int facebook_ad_banner = 2131492916;

        public static int facebook_native_ad_layout = 2131492917;

        public static int facebook_view_ad_native = 2131492918;

        public static int gnt_medium_template_view = 2131492919;

        public static int gnt_small_template_view = 2131492920;

        public static int ironsource_ad_banner = 2131492921;

        public static int view_ad_banner = 2131493010;

        public static int view_ad_native = 2131493011;

        public static int view_ad_native_banner = 2131493012;
    }

    public static final class color {
        private color() {
        }

        public static int gnt_ad_green = 2131099765;

        public static int gnt_black = 2131099766;

        public static int gnt_blue = 2131099767;

        public static int gnt_gray = 2131099768;

        public static int gnt_green = 2131099769;

        public static int gnt_outline = 2131099770;

        public static int gnt_red = 2131099771;

        public static int gnt_test_background_color = 2131099772;

        public static int gnt_test_background_color_2 = 2131099773;

        public static int gnt_white = 2131099774;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int banner_height = 2131165275;

        public static int gnt_ad_indicator_bar_height = 2131165310;

        public static int gnt_ad_indicator_bottom_margin = 2131165311;

        public static int gnt_ad_indicator_height = 2131165312;

        public static int gnt_ad_indicator_text_size = 2131165313;

        public static int gnt_ad_indicator_top_margin = 2131165314;

        public static int gnt_ad_indicator_width = 2131165315;

        public static int gnt_default_margin = 2131165316;

        public static int gnt_media_view_weight = 2131165317;

        public static int gnt_medium_cta_button_height = 2131165318;

        public static int gnt_medium_template_bottom_weight = 2131165319;

        public static int gnt_medium_template_top_weight = 2131165320;

        public static int gnt_no_margin = 2131165321;

        public static int gnt_no_size = 2131165322;

        public static int gnt_small_cta_button_height = 2131165323;

        public static int gnt_text_row_weight = 2131165324;

        public static int gnt_text_size_large = 2131165325;

        public static int gnt_text_size_small = 2131165326;

        public static int test_height = 2131165367;

        public static int test_width = 2131165368;
    }

    public static final class string {
        private string() {
        }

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

        public static int facebook_banner_placement_id = 2131689650;

        public static int facebook_interstitial_placement_id = 2131689651;

        public static int facebook_native_placement_id = 2131689652;

        public static int facebook_rewarded_video_placement_id = 2131689653;

        public static int ironsource_app_key = 2131689670;

        public static int ironsource_banner_placement = 2131689671;

        public static int ironsource_interstitial_placement = 2131689672;

        public static int ironsource_rewarded_video_placement = 2131689673;

        public static int pangle_app_id = 2131689744;

        public static int unity_game_id = 2131689763;

        public static int unity_interstitial_placement = 2131689764;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int TemplateView_gnt_template_type = 0;

        public static int[] TemplateView = {
                2130968850
        };
    }

    public static final class xml {
        private xml() {
        }

        public static int network_security_config = 2131886084;
    }

    public static final class id {
        private id() {
        }

        public static int adView = 2131296326;

        public static int adViewContainer = 2131296327;

        public static int ad_choices_container = 2131296328;

        public static int ad_notification_view = 2131296331;

        public static int ad_unit = 2131296333;

        public static int background = 2131296373;

        public static int body = 2131296385;

        public static int content = 2131296443;

        public static int cta = 2131296447;

        public static int facebook_banner_container = 2131296487;

        public static int headline = 2131296506;

        public static int icon = 2131296511;

        public static int ironsource_banner_container = 2131296527;

        public static int media_view = 2131296735;

        public static int middle = 2131296737;

        public static int native_ad_body = 2131296743;

        public static int native_ad_call_to_action = 2131296744;

        public static int native_ad_container = 2131296745;

        public static int native_ad_icon = 2131296746;

        public static int native_ad_media = 2131296747;

        public static int native_ad_social_context = 2131296748;

        public static int native_ad_sponsored_label = 2131296749;

        public static int native_ad_title = 2131296750;

        public static int native_ad_view = 2131296751;

        public static int native_banner_template = 2131296754;

        public static int native_template = 2131296758;

        public static int primary = 2131296796;

        public static int rating_bar = 2131296802;

        public static int row_two = 2131296813;

        public static int secondary = 2131296829;
    }
}
