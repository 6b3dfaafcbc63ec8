package com.ralrobex.sensorsdata;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int sensors_analytics_debug_mode_cancel = 2131297241;
        public static final int sensors_analytics_debug_mode_message = 2131297242;
        public static final int sensors_analytics_debug_mode_only = 2131297243;
        public static final int sensors_analytics_debug_mode_title = 2131297244;
        public static final int sensors_analytics_debug_mode_track = 2131297245;
        public static final int sensors_analytics_loading = 2131297246;
        public static final int sensors_analytics_pairing_code = 2131297247;
        public static final int sensors_analytics_rotate_layout = 2131297248;
        public static final int sensors_analytics_tag_view_activity = 2131297249;
        public static final int sensors_analytics_tag_view_fragment_name = 2131297250;
        public static final int sensors_analytics_tag_view_fragment_name2 = 2131297251;
        public static final int sensors_analytics_tag_view_id = 2131297252;
        public static final int sensors_analytics_tag_view_ignored = 2131297253;
        public static final int sensors_analytics_tag_view_keyboard = 2131297254;
        public static final int sensors_analytics_tag_view_onclick_timestamp = 2131297255;
        public static final int sensors_analytics_tag_view_properties = 2131297256;
        public static final int sensors_analytics_tag_view_rn_key = 2131297257;
        public static final int sensors_analytics_tag_view_value = 2131297258;
        public static final int sensors_analytics_tag_view_webview = 2131297259;
        public static final int sensors_analytics_tag_view_webview_visual = 2131297260;
        public static final int sensors_analytics_verification_code_title = 2131297261;
        public static final int sensorsdata_analytics_loading_image1 = 2131297262;
        public static final int sensorsdata_analytics_loading_image2 = 2131297263;
        public static final int sensorsdata_analytics_loading_image3 = 2131297264;
        public static final int sensorsdata_analytics_loading_image4 = 2131297265;

        private id() {
        }
    }

    public static final class layout {
        public static final int sensors_analytics_debug_mode_dialog_content = 2131493233;
        public static final int sensors_analytics_dialog_loading = 2131493234;
        public static final int sensors_analytics_verification_code = 2131493235;

        private layout() {
        }
    }

    public static final class string {
        public static final int sensors_analytics_ad_channel = 2131755570;
        public static final int sensors_analytics_ad_create_link_callback_missing = 2131755571;
        public static final int sensors_analytics_ad_create_link_channel_name_missing = 2131755572;
        public static final int sensors_analytics_ad_create_link_common_redirect_url_missing = 2131755573;
        public static final int sensors_analytics_ad_create_link_custom_url_error = 2131755574;
        public static final int sensors_analytics_ad_create_link_no_network = 2131755575;
        public static final int sensors_analytics_ad_create_link_response_data_error = 2131755576;
        public static final int sensors_analytics_ad_create_link_success = 2131755577;
        public static final int sensors_analytics_ad_create_link_template_id_missing = 2131755578;
        public static final int sensors_analytics_ad_create_link_token_missing = 2131755579;
        public static final int sensors_analytics_ad_dialog_activate = 2131755580;
        public static final int sensors_analytics_ad_dialog_cancel = 2131755581;
        public static final int sensors_analytics_ad_dialog_content = 2131755582;
        public static final int sensors_analytics_ad_dialog_ok = 2131755583;
        public static final int sensors_analytics_ad_dialog_starting = 2131755584;
        public static final int sensors_analytics_ad_dialog_title = 2131755585;
        public static final int sensors_analytics_ad_error_debug_fail_content = 2131755586;
        public static final int sensors_analytics_ad_error_debug_fail_title = 2131755587;
        public static final int sensors_analytics_ad_error_network = 2131755588;
        public static final int sensors_analytics_ad_error_project = 2131755589;
        public static final int sensors_analytics_ad_error_request = 2131755590;
        public static final int sensors_analytics_ad_error_retry = 2131755591;
        public static final int sensors_analytics_ad_error_url = 2131755592;
        public static final int sensors_analytics_ad_error_whitelist = 2131755593;
        public static final int sensors_analytics_ad_listener = 2131755594;
        public static final int sensors_analytics_ad_whitelist_platform_error = 2131755595;
        public static final int sensors_analytics_ad_whitelist_project_error = 2131755596;
        public static final int sensors_analytics_ad_whitelist_request_falied = 2131755597;
        public static final int sensors_analytics_ad_whitelist_request_success = 2131755598;
        public static final int sensors_analytics_carrier = 2131755599;
        public static final int sensors_analytics_carrier1 = 2131755600;
        public static final int sensors_analytics_carrier2 = 2131755601;
        public static final int sensors_analytics_carrier_mobile = 2131755602;
        public static final int sensors_analytics_carrier_satellite = 2131755603;
        public static final int sensors_analytics_carrier_telecom = 2131755604;
        public static final int sensors_analytics_carrier_tietong = 2131755605;
        public static final int sensors_analytics_carrier_unicom = 2131755606;
        public static final int sensors_analytics_carrier_unknown = 2131755607;
        public static final int sensors_analytics_common_cancel = 2131755608;
        public static final int sensors_analytics_common_continue = 2131755609;
        public static final int sensors_analytics_common_no = 2131755610;
        public static final int sensors_analytics_common_ok = 2131755611;
        public static final int sensors_analytics_common_title = 2131755612;
        public static final int sensors_analytics_debug_and_track = 2131755613;
        public static final int sensors_analytics_debug_name_default = 2131755614;
        public static final int sensors_analytics_debug_name_only = 2131755615;
        public static final int sensors_analytics_debug_name_track = 2131755616;
        public static final int sensors_analytics_debug_only = 2131755617;
        public static final int sensors_analytics_debug_tip_off = 2131755618;
        public static final int sensors_analytics_debug_tip_only = 2131755619;
        public static final int sensors_analytics_debug_tip_track = 2131755620;
        public static final int sensors_analytics_debug_view_title = 2131755621;
        public static final int sensors_analytics_encrypt_disable = 2131755622;
        public static final int sensors_analytics_encrypt_fail = 2131755623;
        public static final int sensors_analytics_encrypt_key_null = 2131755624;
        public static final int sensors_analytics_encrypt_pass = 2131755625;
        public static final int sensors_analytics_encrypt_verify_fail_type = 2131755626;
        public static final int sensors_analytics_encrypt_verify_fail_version = 2131755627;
        public static final int sensors_analytics_heatmap = 2131755628;
        public static final int sensors_analytics_heatmap_dialog_error = 2131755629;
        public static final int sensors_analytics_heatmap_mobile_name = 2131755630;
        public static final int sensors_analytics_heatmap_network_fail = 2131755631;
        public static final int sensors_analytics_heatmap_sdk_fail = 2131755632;
        public static final int sensors_analytics_heatmap_wifi_name = 2131755633;
        public static final int sensors_analytics_popwindow_fail = 2131755634;
        public static final int sensors_analytics_remote_config = 2131755635;
        public static final int sensors_analytics_remote_fail = 2131755636;
        public static final int sensors_analytics_remote_other_error = 2131755637;
        public static final int sensors_analytics_remote_succeed = 2131755638;
        public static final int sensors_analytics_remote_tip_error_appid = 2131755639;
        public static final int sensors_analytics_remote_tip_error_disable_network = 2131755640;
        public static final int sensors_analytics_remote_tip_error_disable_remote = 2131755641;
        public static final int sensors_analytics_remote_tip_error_network = 2131755642;
        public static final int sensors_analytics_remote_tip_error_os = 2131755643;
        public static final int sensors_analytics_remote_tip_error_project = 2131755644;
        public static final int sensors_analytics_remote_tip_error_qrcode = 2131755645;
        public static final int sensors_analytics_remote_version_error = 2131755646;
        public static final int sensors_analytics_remote_version_tip = 2131755647;
        public static final int sensors_analytics_visual = 2131755648;
        public static final int sensors_analytics_visual_appid_error = 2131755649;
        public static final int sensors_analytics_visual_cache_error = 2131755650;
        public static final int sensors_analytics_visual_cache_no_property_error = 2131755651;
        public static final int sensors_analytics_visual_code_loading = 2131755652;
        public static final int sensors_analytics_visual_code_title = 2131755653;
        public static final int sensors_analytics_visual_config_error = 2131755654;
        public static final int sensors_analytics_visual_dialog_error = 2131755655;
        public static final int sensors_analytics_visual_event_error = 2131755656;
        public static final int sensors_analytics_visual_getProperty_error = 2131755657;
        public static final int sensors_analytics_visual_mobile_name = 2131755658;
        public static final int sensors_analytics_visual_network_fail = 2131755659;
        public static final int sensors_analytics_visual_other_error = 2131755660;
        public static final int sensors_analytics_visual_parseProperty_error = 2131755661;
        public static final int sensors_analytics_visual_property_error = 2131755662;
        public static final int sensors_analytics_visual_property_switch_error = 2131755663;
        public static final int sensors_analytics_visual_regex_error = 2131755664;
        public static final int sensors_analytics_visual_sa_flutter_error = 2131755665;
        public static final int sensors_analytics_visual_sa_h5 = 2131755666;
        public static final int sensors_analytics_visual_sa_h5_error = 2131755667;
        public static final int sensors_analytics_visual_sa_h5_error_link = 2131755668;
        public static final int sensors_analytics_visual_sdk_fail = 2131755669;
        public static final int sensors_analytics_visual_switch_error = 2131755670;
        public static final int sensors_analytics_visual_wifi_name = 2131755671;

        private string() {
        }
    }
}
