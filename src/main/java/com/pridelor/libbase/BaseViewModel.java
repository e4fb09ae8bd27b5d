/*
 * Application-scoped view model holding startup flags as LiveData and fetching the remote app
 * config. loadAppConfig asks CommonApiService for the config. On success it merges the server's
 * hidden-feature list with tokens for features disabled by local resource switches, stores the
 * result in the static hidesSwitch and posts the entity to appConfig. An error or an empty body
 * posts configLoaded instead.
 */
package com.pridelor.libbase;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.http.CommonApiService;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.qlog.QLog;

import qcom.common.QApiResult;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class BaseViewModel extends AndroidViewModel {
    private static final String TAG = "BaseViewModel";
    public MutableLiveData<AppConfigEntity> appConfig = new MutableLiveData<>();
    /**
     * Static, so every instance reads the list built by the latest successful load; null until
     * then.
     */
    public static String hidesSwitch;
    public final MutableLiveData<Boolean> domesticMode = new MutableLiveData<>();//个性化配置 true:不显示隐私协议
    public final MutableLiveData<Boolean> agreementAccepted = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loginFinished = new MutableLiveData<>();
    public final MutableLiveData<Boolean> updateFinished = new MutableLiveData<>();
    public final MutableLiveData<Boolean> passwordSet = new MutableLiveData<>();
    public final MutableLiveData<Boolean> configLoaded = new MutableLiveData<>();
    public boolean loaded = false;

    public BaseViewModel(Application application) {
        super(application);
        // LiveData.setValue requires the main thread, so this model must be constructed there.
        domesticMode.setValue(!LibBaseConfig.getInstance().isShowPrivacy());
    }

    //加载配置信息
    public void loadAppConfig(Context context) {
        QLog.log(TAG, "loadAppConfig");
        // The trailing empty braces make an anonymous subclass, whose generic type arguments stay
        // readable by reflection.
        CommonApiService.getAppConfig(context, new CallBackProxy<QApiResult<AppConfigEntity>, AppConfigEntity>(new SimpleCallBack<AppConfigEntity>() {
            @Override
            public void onError(ApiException e) {
                QLog.log(TAG, "加载AppConfig失败" + e.getMessage());
                markConfigLoaded();
            }

            @Override
            public void onSuccess(AppConfigEntity appConfigEntity) {
                if (appConfigEntity != null) {
                    QLog.log(TAG, "加载AppConfig成功" + appConfigEntity.toString());
                    hidesSwitch = appConfigEntity.getHidesSwitch();
                    // A missing server list becomes empty before tokens are appended. For example,
                    // server "" with only facefusion disabled and a default of "x" yields
                    // ",facefusion,x".
                    if (hidesSwitch == null) {
                        hidesSwitch = "";
                    }
                    Application application = getApplication();
                    if (application != null){
                        if (!application.getResources().getBoolean(R.bool.facefusion_function_switch)){
                            hidesSwitch += ",facefusion";
                        }

                        if (!application.getResources().getBoolean(R.bool.login_function_switch)){
                            hidesSwitch += ",login,myLogin";
                        }

                        if (!application.getResources().getBoolean(R.bool.qq_group_function_switch)){
                            hidesSwitch += ",addGroup,myQQTeam";
                        }
                        // The default-hide resource is appended after a comma even when it is
                        // empty.
                        hidesSwitch += "," + application.getResources().getString(R.string.app_default_hide_function);
                    }
                    appConfigEntity.setHidesSwitch(hidesSwitch);
                    // postValue works from any thread; this success path posts appConfig but not
                    // configLoaded.
                    appConfig.postValue(appConfigEntity);
                } else {
                    markConfigLoaded();
                }
            }
        }) {
        });
    }

    public void markConfigLoaded() {
        configLoaded.postValue(true);
    }
}
