package com.ralrobex.sensorsdata;

public final class R {
    private R() {
    }

    public static final class id {

        public static final int sensors_analytics_tag_view_onclick_timestamp = 2131297409; //View 最近一次点击的时间戳

        public static final int sensors_analytics_tag_view_properties = 2131297410; //View 绑定的属性，携带到 SDK 的 $AppClick 事件中

        public static final int sensors_analytics_tag_view_fragment_name = 2131297404;  //View 所属页面的 Fragment 名称

        public static final int sensors_analytics_tag_view_fragment_name2 = 2131297405; //Android x Fragment 名称

        public static final int sensors_analytics_tag_view_id = 2131297406;   //元素对应的 View Id
        public static final int sensors_analytics_tag_view_value = 2131297412;  //View 对应的文本内容
        public static final int sensors_analytics_tag_view_exposure_key = 2131297403;
        public static final int sensors_analytics_tag_view_webview = 2131297413;  //该 View 为 webView
        public static final int sensors_analytics_tag_view_activity = 2131297402; //View 所属的 Activity 名称
        public static final int sensors_analytics_tag_view_webview_visual = 2131297414; //该 View 仅用于可视化全埋点使用

        public static final int sensors_analytics_tag_view_rn_key = 2131297411;  //View 在 ViewTree 中的位置

        public static final int sensors_analytics_tag_view_ignored = 2131297407; //该 View 忽略子元素的点击事件

        public static final int sensors_analytics_tag_view_keyboard = 2131297408; //该 View 为可输入类型的元素

        //接入配网二维码使用
        public static final int sensors_analytics_pairing_code = 2131297400;

        /**
         * 远程调试界面按钮 id
         */
        public static final int sensors_analytics_verification_code_title = 2131297415;

        public static final int sensors_analytics_debug_mode_title = 2131297397;

        public static final int sensors_analytics_debug_mode_cancel = 2131297394;

        public static final int sensors_analytics_debug_mode_track = 2131297398;

        public static final int sensors_analytics_debug_mode_only = 2131297396;
        public static final int sensors_analytics_debug_mode_message = 2131297395;

        /**
         * 配网二维码界面屏幕旋转使用
         */
        public static final int sensors_analytics_rotate_layout = 2131297401;
        public static final int sensors_analytics_loading = 2131297399;

        public static final int sensorsdata_analytics_loading_image1 = 2131297416;

        public static final int sensorsdata_analytics_loading_image2 = 2131297417;

        public static final int sensorsdata_analytics_loading_image3 = 2131297418;

        public static final int sensorsdata_analytics_loading_image4 = 2131297419;

        private id() {
        }
    }

    public static final class layout {
        public static final int sensors_analytics_verification_code = 2131493293;
        public static final int sensors_analytics_dialog_loading = 2131493292;
        public static final int sensors_analytics_debug_mode_dialog_content = 2131493291;

        private layout() {
        }
    }

    public static final class string {
        /**
         * V1
         */
        public static final int sensors_analytics_heatmap = 2131821279; // 全埋点

        public static final int sensors_analytics_heatmap_wifi_name = 2131821284;  //wifi 断开提示
        public static final int sensors_analytics_heatmap_mobile_name = 2131821281; //打开 wifi 提示
        public static final int sensors_analytics_heatmap_network_fail = 2131821282; //网络不通
        public static final int sensors_analytics_heatmap_dialog_error = 2131821280; //全埋点配对界面
        public static final int sensors_analytics_heatmap_sdk_fail = 2131821283; //全埋点配对失败

        /**
         * V2
         */
        public static final int sensors_analytics_visual = 2131821299; // 可视化全埋点

        public static final int sensors_analytics_visual_code_title = 2131821304; // 扫描二维码后打开界面的标题
        public static final int sensors_analytics_visual_code_loading = 2131821303; // 扫码成功，从服务器获取数据时进度条 title
        public static final int sensors_analytics_visual_dialog_error = 2131821306; // 可视化全埋点二维码界面

        public static final int sensors_analytics_visual_wifi_name = 2131821323; //wifi 断开提示
        public static final int sensors_analytics_visual_mobile_name = 2131821310; //打开 wifi 提示

        public static final int sensors_analytics_visual_network_fail = 2131821311; //网络不通

        public static final int sensors_analytics_visual_config_error = 2131821305; // 三个接口获取数据一个出错
        public static final int sensors_analytics_visual_event_error = 2131821307; // 国际化 i18n 解析错误
        public static final int sensors_analytics_visual_parseProperty_error = 2131821313; // 可视化全埋点自定义属性解析错误
        public static final int sensors_analytics_visual_getProperty_error = 2131821308; // 可视化全埋点添加元素属性错误
        public static final int sensors_analytics_visual_property_error = 2131821314; // 可视化全埋点属性关联错误
        public static final int sensors_analytics_visual_property_switch_error = 2131821315; // 可视化全埋点属性关联变量不合法
        public static final int sensors_analytics_visual_cache_error = 2131821301; // 可视化全埋点缓存数据错误
        public static final int sensors_analytics_visual_cache_no_property_error = 2131821302; //可视化全埋点获取元素属性报错
        public static final int sensors_analytics_visual_regex_error = 2131821316; //可视化全埋点正则匹配报错
        public static final int sensors_analytics_visual_other_error = 2131821312; // 可视化全埋点其他错误
        public static final int sensors_analytics_visual_switch_error = 2131821322; // 可视化全埋点数据传输过程中的错误
        public static final int sensors_analytics_visual_appid_error = 2131821300; // 可视化全埋点 appid 不匹配

        public static final int sensors_analytics_visual_sdk_fail = 2131821321; //可视化全埋点配对失败

        public static final int sensors_analytics_visual_heatmap_sdk_fail = 2131821309;  //可视化全埋点配对流程中 sdk 未初始化

        public static final int sensors_analytics_visual_sa_h5 = 2131821318; //可视化全埋点 H5 联合调试
        public static final int sensors_analytics_visual_sa_h5_error = 2131821319; // 可视化全埋点 h5 H5 未安装 JSSDK
        public static final int sensors_analytics_visual_sa_h5_error_link = 2131821320; //可视化全埋点 h5 H5 未安装 JSSDK 链接到 H5 接入文档
        public static final int sensors_analytics_visual_sa_flutter_error = 2131821317; //可视化全埋点 h5 在 flutter 下使用 H5 联合调试

        /**
         * V4. 可视化加密
         */
        public static final int sensors_analytics_encrypt_key_null = 2131821274; // V4 埋点事件秘钥为空

        public static final int sensors_analytics_encrypt_fail = 2131821273; // V4 秘钥拉取失败
        public static final int sensors_analytics_encrypt_pass = 2131821275; // V4 秘钥校验通过
        public static final int sensors_analytics_encrypt_disable = 2131821272; // V4 秘钥拉取成功但解析秘钥不可用
        public static final int sensors_analytics_encrypt_verify_fail_type = 2131821277; // V4 秘钥校验类型不对
        public static final int sensors_analytics_encrypt_verify_fail_version = 2131821278; // V4 秘钥校验版本不对
        public static final int sensors_analytics_encrypt_sdk_fail = 2131821276; // v4 版本 sdk 未初始化

        /**
         * V5. 远程配置
         */
        public static final int sensors_analytics_remote_config = 2131821286; // V5 标题
        public static final int sensors_analytics_remote_fail = 2131821287; // 拉取远程配置失败
        public static final int sensors_analytics_remote_version_error = 2131821297; // V5 版本错误
        public static final int sensors_analytics_remote_version_tip = 2131821298; // V5 版本提示
        public static final int sensors_analytics_remote_succeed = 2131821289; // 拉取远程配置成功
        public static final int sensors_analytics_remote_tip_error_appid = 2131821290; // 远程配置 appid 不匹配
        public static final int sensors_analytics_remote_tip_error_disable_network = 2131821291; // 远程配置 网络类型不支持
        public static final int sensors_analytics_remote_tip_error_disable_remote = 2131821292; // 远程配置 后台远程配置已关闭
        public static final int sensors_analytics_remote_tip_error_network = 2131821293; // 远程配置 网络错误提示
        public static final int sensors_analytics_remote_tip_error_os = 2131821294; // 远程配置 SDK 不属于该 OS 平台
        public static final int sensors_analytics_remote_tip_error_project = 2131821295; // 远程配置 project 不匹配
        public static final int sensors_analytics_remote_tip_error_qrcode = 2131821296; // 远程配置 二维码错误
        public static final int sensors_analytics_remote_other_error = 2131821288; //远程配置其他错误

        public static final int sensors_analytics_common_cancel = 2131821258; // V5 取消
        public static final int sensors_analytics_common_ok = 2131821261; // V5 继续
        public static final int sensors_analytics_common_title = 2131821262; // V5 提示
        public static final int sensors_analytics_common_no = 2131821260; // V5 否
        public static final int sensors_analytics_common_continue = 2131821259; //V5 继续

        /**
         * V6. ad 广告
         */
        public static final int sensors_analytics_ad_dialog_title = 2131821244; //ad V6 标题

        public static final int sensors_analytics_ad_dialog_content = 2131821241; //ad V6 内容
        public static final int sensors_analytics_ad_dialog_starting = 2131821243; //ad V6 SDK 启动中
        public static final int sensors_analytics_ad_dialog_cancel = 2131821240; //ad V6 取消
        public static final int sensors_analytics_ad_dialog_ok = 2131821242; //ad V6 确定
        public static final int sensors_analytics_ad_dialog_activate = 2131821239; //ad V6 激活中

        public static final int sensors_analytics_ad_error_network = 2131821247; //ad V6 网络不通
        public static final int sensors_analytics_ad_error_url = 2131821251;  //ad V6 返回地址错误
        public static final int sensors_analytics_ad_error_project = 2131821248; //ad V6 project 不匹配
        public static final int sensors_analytics_ad_error_retry = 2131821250;  //ad V6 未获得白名单，请重试
        public static final int sensors_analytics_ad_error_whitelist = 2131821252; //ad V6 没有获取白名单权限
        public static final int sensors_analytics_ad_error_request = 2131821249; //ad V6 请求错误

        public static final int sensors_analytics_ad_error_debug_fail_title = 2131821246; //ad V6 获取debug模式失败title
        public static final int sensors_analytics_ad_error_debug_fail_content = 2131821245; //ad V6 获取debug模式失败content

        public static final int sensors_analytics_ad_listener = 2131821253; //ad V6 未获得白名单，请重试

        public static final int sensors_analytics_ad_whitelist_request_falied = 2131821256; //ad V6 获取白名单失败
        public static final int sensors_analytics_ad_whitelist_request_success = 2131821257; //ad V6 获取白名单成功

        public static final int sensors_analytics_ad_channel = 2131821229; //ad V6 渠道链接渠道参数错误
        public static final int sensors_analytics_ad_whitelist_project_error = 2131821255; //ad V6 渠道链接白名单 project 参数错误
        public static final int sensors_analytics_ad_whitelist_platform_error = 2131821254; //ad V6 渠道链接白名单 platform 参数错误

        public static final int sensors_analytics_ad_create_link_callback_missing = 2131821230; //创建渠道回调函数缺失
        public static final int sensors_analytics_ad_create_link_channel_name_missing = 2131821231; //创建渠道缺少渠道名称
        public static final int sensors_analytics_ad_create_link_common_redirect_url_missing = 2131821232; //创建渠道缺少 redirectUrl 参数

        public static final int sensors_analytics_ad_create_link_custom_url_error = 2131821233; //自定义 url，需要查查 redirect_url 参数是否有对应的自定义应用参数
        public static final int sensors_analytics_ad_create_link_no_network = 2131821234; // 网络错误，请检查网络

        public static final int sensors_analytics_ad_create_link_response_data_error = 2131821235; //返回参数错误

        public static final int sensors_analytics_ad_create_link_success = 2131821236; // 渠道链接创建成功
        public static final int sensors_analytics_ad_create_link_template_id_missing = 2131821237; //创建渠道参数缺失

        public static final int sensors_analytics_ad_create_link_token_missing = 2131821238; //创建渠道缺少 token 参数

        /**
         * 其他
         */
        public static final int sensors_analytics_popwindow_fail = 2131821285;  // i18n 自定义属性报错弹窗提示

        public static final int sensors_analytics_debug_tip_off = 2131821268;  //Debug 模式关闭提示内容
        public static final int sensors_analytics_debug_tip_track = 2131821270; //Debug 模式开启提示内容【Debug + 导入数据】

        public static final int sensors_analytics_debug_tip_only = 2131821269;  //Debug 模式开启提示内容【仅 Debug】
        public static final int sensors_analytics_debug_name_default = 2131821264;  //Activity 默认名称
        public static final int sensors_analytics_debug_name_track = 2131821266;  // Activity 导入数据名称
        public static final int sensors_analytics_debug_name_only = 2131821265;  //Activity 仅 Debug 名称
        public static final int sensors_analytics_debug_view_title = 2131821271;  //Debug 界面标题

        // 多个页面共用的信息提示
        public static final int sensors_analytics_debug_and_track = 2131821263; // 调试并导入数据
        public static final int sensors_analytics_debug_only = 2131821267; //仅调试
        public static final int sensors_analytics_carrier = 2131755599;
        public static final int sensors_analytics_carrier1 = 2131755600;
        public static final int sensors_analytics_carrier2 = 2131755601;
        public static final int sensors_analytics_carrier_mobile = 2131755602;
        public static final int sensors_analytics_carrier_satellite = 2131755603;
        public static final int sensors_analytics_carrier_telecom = 2131755604;
        public static final int sensors_analytics_carrier_tietong = 2131755605;
        public static final int sensors_analytics_carrier_unicom = 2131755606;
        public static final int sensors_analytics_carrier_unknown = 2131755607;

        private string() {
        }
    }


}
