package com.pridelor.libbase.http;

import android.content.Context;

import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.utils.ActivityUtil;
import com.pridelor.libbase.utils.AppVersionUtils;

import qcom.common.QApiResult;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBackProxy;

/**
 * Requests shared by every app on the common API server.
 */
public class CommonApiService {

    /** The app's config: ad limits, hidden functions and the latest version. */
    public static void getAppConfig(Context context, CallBackProxy<QApiResult<AppConfigEntity>, AppConfigEntity> proxy) {
        // A relative path, resolved against EasyHttp's base URL. The package, channel and version
        // code let the server answer per build.
        EasyHttp.get("app/getConfig")
                .params("packageName", context.getPackageName())
                .params("channel", ActivityUtil.getChannel(context))
                .params("versionCode", String.valueOf(AppVersionUtils.getVersionCode(context)))
                .execute(proxy);
    }
}
