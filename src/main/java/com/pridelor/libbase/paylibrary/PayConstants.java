/*
 * Defines string codes for event parameter keys, payment channels and event types, and maps
 * channel and event codes to Chinese display labels.
 */
package com.pridelor.libbase.paylibrary;

public interface PayConstants {
    // 事件参数key
    String eventTypeKey = "eventType";
    String payChannelKey = "payChannel";
    String failureReasonKey = "failureReason";
    String orderNumKey = "orderNum";
    String vipTypeNumKey = "vipTypeNum";

    // 支付渠道和事件类型的值
    String CHANNEL_WECHAT = "201";
    String CHANNEL_ALIPAY = "202";
    String EVENT_SHOW_PAY_PAGE = "101";
    String EVENT_AUTO_JUMP_ALIPAY = "107";
    String EVENT_CLICK_PAY = "102";
    String EVENT_CLICK_OPEN = "106";
    String EVENT_PAY_SUCCESS = "103";
    String EVENT_PAY_FAILURE = "105";
    String EVENT_PAY_CANCEL = "104";
    String EVENT_QUERY_FAILURE = "108";

    // 常量值获取方法
    static String getChannelName(String channelType) {
        // The constant is compared against the argument, so a null argument is handled: null or
        // any code other than the two channel constants gives an empty string.
        if (CHANNEL_WECHAT.equals(channelType)) {
            return "微信";
        } else if (CHANNEL_ALIPAY.equals(channelType)) {
            return "支付宝";
        }
        return "";
    }

    static String getEventDescription(String eventType) {
        // Each of the eight event constants maps to one label, and a null or unlisted code falls
        // through to an empty string.
        if (EVENT_SHOW_PAY_PAGE.equals(eventType)) {
            return "展示支付页面";
        } else if (EVENT_CLICK_PAY.equals(eventType)) {
            return "点击支付";
        } else if (EVENT_PAY_SUCCESS.equals(eventType)) {
            return "支付成功";
        } else if (EVENT_PAY_CANCEL.equals(eventType)) {
            return "取消支付";
        } else if (EVENT_PAY_FAILURE.equals(eventType)) {
            return "支付失败";
        } else if (EVENT_CLICK_OPEN.equals(eventType)) {
            return "点击开通";
        } else if (EVENT_AUTO_JUMP_ALIPAY.equals(eventType)) {
            return "未安装微信或版本过低自动跳转支付宝";
        } else if (EVENT_QUERY_FAILURE.equals(eventType)) {
            return "查询支付状态失败";
        }
        return "";
    }
}
