/*
 * Implements every callback of LoginManager2.LoginResultListener as an empty method, so a subclass
 * overrides only the results it needs and every other call is ignored.
 */
package com.pridelor.libbase.login.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.login.LoginManager2;

/**
 * 登录回调适配器
 */
public class LoginCallbackAdapter implements LoginManager2.LoginResultListener {

    @Override
    public void onSuccess(@Nullable String errMsg) {
        // To do nothing
    }

    @Override
    public void onCancel(@NonNull String errMsg) {
        // To do nothing
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // To do nothing
    }
}
