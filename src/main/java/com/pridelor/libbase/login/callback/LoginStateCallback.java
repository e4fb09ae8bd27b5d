package com.pridelor.libbase.login.callback;

import com.pridelor.libbase.login.config.LoginPlatform;

import java.util.Map;

/**
 * 登录状态通知回调
 */
public interface LoginStateCallback {

    /**
     * 登录中
     */
    void onStart();

    /**
     * 授权开始
     *
     * @param platform 授权平台
     */
    void onAuthStart(LoginPlatform platform);

    /**
     * 授权第几步
     *
     * @param platform 授权平台
     * @param step     授权步骤
     */
    void onAuthStep(LoginPlatform platform, int step);

    /**
     * 授权失败
     *
     * @param platform 授权平台
     * @param step     授权步骤
     * @param e        异常
     */
    void onAuthError(LoginPlatform platform, int step, Throwable e);

    /**
     * 授权成功
     *
     * @param platform 授权平台
     * @param step     授权步骤
     * @param item     授权数据
     */
    void onAuthSuccess(LoginPlatform platform, int step, Map<String, String> item);

    /**
     * 检查用户id结束（checkUserId 模式）
     */
    default void onCheckUserIdFinish() {
    }
}
