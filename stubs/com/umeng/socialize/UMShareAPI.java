// Stand-in for Umeng Share's sign-in API (QQ and WeChat login, a sign-in service that is not
// rebuilt): the platform app counts as installed, and asking for the user's info signs in at once
// as one local account per platform (onStart, then onComplete on the main thread), so the login
// flows run to their end. Removing the authorisation completes at once.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<SHARE_MEDIA> authorized = new HashSet<>();
    private UMShareConfig config = new UMShareConfig();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    /**
     * Every platform but MORE counts as installed here; Umeng checks whether the platform's app is
     * on the device.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return platform != SHARE_MEDIA.MORE;
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return authorized.contains(platform);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        main.post(() -> {
            listener.onStart(platform);
            authorized.add(platform);
            String id = platform.name().toLowerCase() + "-local-user";
            Map<String, String> info = new HashMap<>();
            info.put("name", platform == SHARE_MEDIA.QQ ? "QQ user" : "WeChat user");
            info.put("iconurl", "");
            info.put("gender", "");
            info.put("openid", id);
            info.put("unionid", id);
            listener.onComplete(platform, 2, info);
        });
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        main.post(() -> {
            listener.onStart(platform);
            authorized.remove(platform);
            listener.onComplete(platform, 1, new HashMap<>());
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
