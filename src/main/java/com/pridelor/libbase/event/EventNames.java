/*
 * Groups string constants into nested classes by area: main tab labels, tool keys, settings
 * entries, a watermark action, and the possible outcomes of a jump to another app. The Chinese
 * values read as display or event labels, while ToolNames holds camel-case keys. Every field is
 * public static but not final, so any code can reassign it at runtime and change what later
 * readers see.
 */
package com.pridelor.libbase.event;

public class EventNames {
    public static class MainTabNames {
        public static String HOME_TAB = "首页";
        public static String VIDEO_MANAGE_TAB = "视频管理";
        public static String MINE_TAB = "我的";
    }

    public static class ToolNames {
        public static String TITLE_QQ_TEAM = "titleQQTeam";
        public static String MY_VIP = "myVip";
        public static String DOWNLOAD = "download";
        public static String TUTORIAL = "tutorial";
    }

    /**
     * Each value names one outcome of an app-jump attempt, running from the app not being
     * installed, through interception and failure, to success and in progress.
     */
    public static class TaobaoJumpNames {
        public static String TAOBAO_NOT_INSTALLED = "没安装淘宝";
        public static String JUMP_FAILED = "跳转失败";
        public static String SCHEME_INTERCEPTED_REJECTED = "拦截到SCHEME并且弹窗,但是用户拒绝跳转";
        public static String NO_SCHEME = "没有SCHEME,没弹窗";
        public static String JUMP_SUCCESS = "跳转成功";
        public static String JUMP_NOT_DESTROYED_IN_3S = "点了跳转但是不到三秒界面销毁";
        public static String JUMPING = "跳转中";
    }

    public static class SettingsNames {
        public static String FEEDBACK = "意见反馈";
        public static String PRIVACY_POLICY = "隐私政策";
        public static String RATE_US = "评价我们";
        public static String TERMS_OF_SERVICE= "服务条款";
        public static String FAQ= "常见问题";
        public static String ABOUT= "关于";
        public static String RECORDER_PLUG_INTRO = "内录插头介绍";
        public static String QQ_GROUP = "QQ群";
        public static String ORDER_NUMBER_INPUT = "填写订单号";
    }

    public static class WatermarkNames {
        public static String REMOVE_WATERMARK_DOWNLOAD = "去水印下载";
    }
}
