/*
 * Keeps a single VipInfoEntity in the default MMKV store under one fixed key and reads it back, so
 * load never returns null.
 */
package com.pridelor.libbase.libvipinfo;

import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.tencent.mmkv.MMKV;

class VipInfoCache {

  private static final String KEY = "VipInfo";



  protected static void save(VipInfoEntity vipInfoEntity) {
    MMKV.defaultMMKV().encode(KEY, vipInfoEntity);
  }

  protected static VipInfoEntity load() {
    VipInfoEntity vipInfoEntity = MMKV.defaultMMKV().decodeParcelable(KEY, VipInfoEntity.class);
    if (vipInfoEntity == null) {
      vipInfoEntity = new VipInfoEntity();
    }
    // When the manager's force flag is set, isVip is raised on the returned object only; the
    // stored entity keeps its own value.
    if (VipInfoManager.getInstance().getForceVip()) {
      vipInfoEntity.isVip = true;
    }
    return vipInfoEntity;
  }

}
