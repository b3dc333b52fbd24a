package com.dallalia.sdk;

public final class R {
    private R() {
    }
    public static final class array {
        private array() {
        }

        public static int phonenum_spingarr=2130903040;
    }
    public static final class color {
        private color() {
        }

        public static int dallalia_bottom_line_color=2131099735;
        public static int dallalia_edit_hint_color=2131099736;
        public static int dallalia_mobile_phone_black_color=2131099737;
        public static int dallalia_mobile_phone_hint_color=2131099738;
        public static int dallalia_mobile_phone_text_color=2131099739;
        public static int dallalia_mobile_phone_title_color=2131099740;
        public static int dallalia_text_color=2131099741;
        public static int dallalia_text_hint_color=2131099742;
        public static int dallalia_text_warning_color=2131099743;
        public static int dallalia_title_charactor_color=2131099744;
    }
    public static final class drawable {
        private drawable() {
        }

        public static int dallalia_btn_close=2131230912;
        public static int dallalia_btn_comfirm_2=2131230913;
        public static int dallalia_btn_confirm=2131230914;
        public static int dallalia_btn_refresh=2131230915;
        public static int dallalia_btn_send=2131230916;
        public static int dallalia_btn_send_2=2131230917;
        public static int dallalia_button_confirm=2131230918;
        public static int dallalia_button_send=2131230919;
        public static int dallalia_img_bg=2131230920;
        public static int dallalia_img_edittext_bg=2131230921;
        public static int dallalia_img_spinner_bg=2131230922;
        public static int dallalia_line=2131230923;
    }
    public static final class id {
        private id() {
        }

        public static int acquire_verify_image=2131296300;
        public static int acquire_verifycode_image=2131296301;
        public static int comfunsdk_spinner_text=2131296440;
        public static int phonenum_background=2131296786;
        public static int phonenum_close=2131296787;
        public static int phonenum_continue=2131296788;
        public static int phonenum_editText=2131296789;
        public static int phonenum_layout=2131296790;
        public static int phonenum_spinner=2131296791;
        public static int phonenum_title=2131296792;
        public static int phonenum_warning=2131296793;
        public static int verify_code=2131296900;
        public static int verifycode_background=2131296901;
        public static int verifycode_cancel=2131296902;
        public static int verifycode_close=2131296903;
        public static int verifycode_confirm=2131296904;
        public static int verifycode_continue=2131296905;
        public static int verifycode_editText=2131296906;
        public static int verifycode_layout=2131296907;
        public static int verifycode_refresh=2131296908;
        public static int verifycode_text=2131296909;
        public static int verifycode_title=2131296910;
        public static int verifyphone_background=2131296911;
        public static int verifyphone_close=2131296912;
        public static int verifyphone_countdown=2131296913;
        public static int verifyphone_editText=2131296914;
        public static int verifyphone_hint=2131296915;
        public static int verifyphone_layout=2131296916;
        public static int verifyphone_login=2131296917;
        public static int verifyphone_title=2131296918;
        public static int verifyphone_warning=2131296919;
    }
    public static final class layout {
        private layout() {
        }

        public static int comfunsdk_phonenum_dialog=2131492907;
        public static int comfunsdk_phonenum_spinner=2131492908;
        public static int comfunsdk_phonenum_spinner_dropdown=2131492909;
        public static int comfunsdk_verifycode2_dialog=2131492910;
        public static int comfunsdk_verifycode_dialog=2131492911;
        public static int comfunsdk_verifyphone_dialog=2131492912;
    }
    public static final class string {
        private string() {
        }

        public static int dallalia_get_verify=2131689570;
        public static int dallalia_login_verifycode=2131689571;
        public static int dallalia_network_error=2131689572;
        public static int dallalia_phonenum_continue=2131689573;
        public static int dallalia_phonenum_edit_hint=2131689574;
        public static int dallalia_phonenum_title=2131689575;
        public static int dallalia_phonenum_warning=2131689576;
        public static int dallalia_try_agin=2131689577;
        public static int dallalia_verify_cancel=2131689578;
        public static int dallalia_verify_comfirm=2131689579;
        public static int dallalia_verify_tip=2131689580;
        public static int dallalia_verify_title_1=2131689581;
        public static int dallalia_verify_title_2=2131689582;
        public static int dallalia_verify_title_3=2131689583;
        public static int dallalia_verifyphone_bind=2131689584;
        public static int dallalia_verifyphone_countdown=2131689585;
        public static int dallalia_verifyphone_countdown_normal=2131689586;
        public static int dallalia_verifyphone_edit_hint=2131689587;
        public static int dallalia_verifyphone_hint=2131689588;
        public static int dallalia_verifyphone_login=2131689589;
        public static int dallalia_verifyphone_title=2131689590;
        public static int dallalia_verifyphone_toomany=2131689591;
        public static int dallalia_verifyphone_warning=2131689592;
        public static int dallalia_verifyphone_warning2=2131689593;
        public static int dallalia_verifyphone_warning30100=2131689594;
        public static int dallalia_verifyphone_warning30101=2131689595;
        public static int dallalia_verifyphone_warning30102=2131689596;
        public static int dallalia_verifyphone_warning30103=2131689597;
        public static int dallalia_verifyphone_warning30104=2131689598;
        public static int dallalia_verifyphone_warning30105=2131689599;
        public static int dallalia_verifyphone_warning30106=2131689600;
        public static int dallalia_verifyphone_warning30107=2131689601;
        public static int dallalia_verifyphone_warning30108=2131689602;
        public static int dallalia_verifyphone_warning30109=2131689603;
        public static int dallalia_verifyphone_warning30110=2131689604;
        public static int dallalia_verifyphone_warning31900=2131689605;
        public static int dallalia_verifyphone_warning31901=2131689606;
        public static int dallalia_verifyphone_warning31902=2131689607;
        public static int dallalia_verifyphone_warning31903=2131689608;
        public static int dallalia_verifyphone_warning31904=2131689609;
    }
    public static final class style {
        private style() {
        }

        public static int dallalia_customdialog=2131755414;
        public static int dallalia_customdialog_2=2131755415;
    }
}
