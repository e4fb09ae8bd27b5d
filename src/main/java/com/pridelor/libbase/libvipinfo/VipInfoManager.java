/*
 * Exposes VIP status through a lazily created singleton. fetchVipInfo requests the VIP endpoint,
 * stores a successful result through VipInfoCache, forwards it to an optional callback and posts
 * it to a LiveData. Reads also go through VipInfoCache, which applies the process-wide forceVip
 * override.
 */
package com.pridelor.libbase.libvipinfo;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.qlog.QLog;

import qcom.common.QApiResult;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class VipInfoManager {
  private static final String TAG = "O00000Oo";

  private static Context appContext;
  /**
   * The field is static, so the override applies to every reader. It is not persisted, so it
   * resets when the process restarts.
   */
  private static boolean forceVip = false;
  private MutableLiveData<VipInfoEntity> vipInfoLiveData = new MutableLiveData<>();

  private VipInfoManager() {}

  /**
   * In the holder idiom the JVM creates INSTANCE on the first getInstance call, and class
   * initialization makes that creation thread-safe.
   */
  private static class ManagerHolder {
    private static final VipInfoManager INSTANCE = new VipInfoManager();
  }

  protected static Context getContext() {
    return appContext;
  }

  /**
   * 获取当前用户的VIP信息 LiveData
   *
   * @return VIP信息 LiveData
   */
  public MutableLiveData<VipInfoEntity> getVipInfoLiveData() {
    return vipInfoLiveData;
  }

  /**
   * 返回Manager实例
   *
   * @return 返回Manager实例
   */
  public static VipInfoManager getInstance() {
    return ManagerHolder.INSTANCE;
  }

  /** 刷新VIP */
  public void refreshVipInfo() {
    fetchVipInfo(null);
  }

  /**
   * 刷新VIP
   *
   * @param callback 回调
   */
  public void fetchVipInfo(final SimpleCallBack<VipInfoEntity> callback) {
    // The proxy unwraps the QApiResult envelope into a VipInfoEntity. The trailing {} creates an
    // anonymous subclass, whose generic superclass keeps both type arguments at runtime.
    EasyHttp.get("/user/vipInfo")
        .execute(
            new CallBackProxy<QApiResult<VipInfoEntity>, VipInfoEntity>(
                new SimpleCallBack<VipInfoEntity>() {
                  @Override
                  public void onError(ApiException e) {
                    QLog.log(TAG, "refreshVipInfo onError : " + e.getMessage());
                    if (callback != null) {
                      callback.onError(e);
                    }
                  }

                  @Override
                  public void onSuccess(VipInfoEntity vipInfoEntity) {
                    // A null result saves nothing, skips the caller's callback and leaves the
                    // LiveData unchanged.
                    if (null != vipInfoEntity) {
                      saveVipInfo(vipInfoEntity);
                      QLog.log(TAG, "refreshVipInfo onSuccess : " + vipInfoEntity.toString());
                      if (callback != null) {
                        callback.onSuccess(vipInfoEntity);
                      }
                      // postValue may be called off the main thread; observers receive the value
                      // on the main thread.
                      vipInfoLiveData.postValue(vipInfoEntity);
                    }
                  }
                }) {});
  }

  public void saveVipInfo(VipInfoEntity vipInfoEntity) {
    VipInfoCache.save(vipInfoEntity);
  }

  public void setForceVip(boolean isForceVip) {
    forceVip = isForceVip;
  }

  public boolean getForceVip() {
    return forceVip;
  }

  /**
   * The entity returned here already carries the forceVip override applied by load.
   */
  public VipInfoEntity getVipInfo() {
    if (VipInfoCache.load() == null) {
      return new VipInfoEntity();
    }
    return VipInfoCache.load();
  }

  /**
   * Only isVip is rewritten; the cached title and slogan are saved back unchanged.
   */
  public void setVip(boolean isVip) {
    VipInfoEntity vipinfo = getVipInfo();
    vipinfo.isVip = isVip;
    VipInfoCache.save(vipinfo);
  }

  /**
   * Null is ignored here, whereas saveVipInfo passes any value straight to the cache.
   */
  public void saveVipInfoIfPresent(VipInfoEntity vipInfoEntity) {
    if (vipInfoEntity != null) {
      VipInfoCache.save(vipInfoEntity);
    }
  }
}
