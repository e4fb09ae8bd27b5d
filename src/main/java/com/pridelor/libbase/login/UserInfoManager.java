/*
 * Persists the signed-in user's profile in the default MMKV store, one key per field. Values are
 * read back on each call with no in-memory cache, so every getter sees the latest write and the
 * data survives process restarts. Login code fills it through saveLoginInfo and setLoginType, and
 * clear resets every field. MMKV must be initialized before any call.
 */
package com.pridelor.libbase.login;

import android.text.TextUtils;

import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.tencent.mmkv.MMKV;

public class UserInfoManager {
    private static String userNameKey = "userName";
    private static String iconUrlKey = "iconUrl";
    private static String openidKey = "openid";
    private static String genderKey = "gender";
    private static String unionidKey = "unionid";

    private static String isLoginKey = "isLogin";
    private static String loginTypeKey = "loginType";
    private static String userPhoneKey = "userPhone";
    private static String idKey = "id";
    private static String vipStatusKey = "vipStatus";

    private static final String isOrderPayKey = "IS_ORDER_PAY";

    private UserInfoManager() {
    }

    private static class InstanceHolder {
        private static final UserInfoManager INSTANCE = new UserInfoManager();
    }
    public static UserInfoManager getInstance() {
        return UserInfoManager.InstanceHolder.INSTANCE;
    }

    /**
     * Sets the login flag after writing the fields; isLogin still reports false if openid is
     * empty.
     */
    protected void saveLoginInfo(String userName, String iconUrl, String gender, String openid, String unionid) {
        setUserName(userName);
        setIconUrl(iconUrl);
        setGender(gender);
        setOpenid(openid);
        setUnionid(unionid);
        setLogin(true);
    }

    /**
     * Writes empty strings, false and 0 instead of removing keys, so getters return those values
     * afterwards rather than null.
     */
    public void clear() {
        setUserName("");
        setIconUrl("");
        setGender("");
        setOpenid("");
        setUnionid("");
        setLogin(false);
        setLoginType("");
        setVip(false);
        setUserPhone("");
        setId(0);
    }

    /**
     * Builds a fresh UserInfoBean from the stored values; gender, openid, unionid and id are not
     * copied into it.
     */
    public UserInfoBean toBean() {
        UserInfoBean result = new UserInfoBean();
        result.setLoginType(getLoginType());
        result.setLogin(isLogin());
        result.setUserName(getUserName());
        result.setIconUrl(getIconUrl());
        result.setPhone(getUserPhone());
        result.setVip(isVip());

        return result;
    }

    protected void setLogin(boolean isLogin) {
        this.getStore().encode(isLoginKey, isLogin);
    }

    private MMKV getStore() {
        // The default store, opened the same way by every reader of it.
        return MMKV.defaultMMKV();
    }

    /**
     * An absent key reads as false.
     */
    public boolean isOrderPay(){
        return this.getStore().decodeBool(isOrderPayKey, false);
    }

    /**
     * Requires both a non-empty openid and the stored flag. For example, after saveLoginInfo with
     * a null openid the flag is true but this returns false. decodeBool gives false for an absent
     * key.
     */
    public boolean isLogin() {

        if (TextUtils.isEmpty(getOpenid())) {
            return false;
        }

        return this.getStore().decodeBool(isLoginKey);
    }

    public String getUserName() {
        return this.getStore().decodeString(userNameKey);
    }

    protected void setUserName(String userName) {
        this.getStore().encode(userNameKey, userName);
    }

    public String getIconUrl() {
        return this.getStore().decodeString(iconUrlKey);
    }

    protected void setIconUrl(String iconUrl) {
        this.getStore().encode(iconUrlKey, iconUrl);
    }

    public String getGender() {
        return this.getStore().decodeString(genderKey);
    }

    protected void setGender(String gender) {
        this.getStore().encode(genderKey, gender);
    }

    public String getOpenid() {
        return this.getStore().decodeString(openidKey);
    }

    protected void setOpenid(String openid) {
        this.getStore().encode(openidKey, openid);
    }

    public String getUnionid() {
        return this.getStore().decodeString(unionidKey);
    }

    protected void setUnionid(String unionid) {
        this.getStore().encode(unionidKey, unionid);
    }

    public String getLoginType() {
        return this.getStore().decodeString(loginTypeKey);
    }

    protected void setLoginType(String loginType) {
        this.getStore().encode(loginTypeKey, loginType);
    }

    public String getUserPhone() {
        return this.getStore().decodeString(userPhoneKey);
    }

    public void setUserPhone(String phone) {
        this.getStore().encode(userPhoneKey, phone);
    }

    /**
     * Read through getBoolean with a false default, while setVip writes with encode under the same
     * key.
     */
    public boolean isVip() {
        return this.getStore().getBoolean(vipStatusKey, false);
    }

    public void setVip(boolean vip) {
        this.getStore().encode(vipStatusKey, vip);
    }

    /**
     * 0 when no id has been stored, the same value clear writes.
     */
    public long getId() {
        return this.getStore().decodeLong(idKey, 0);
    }

    public void setId(long id) {
        this.getStore().encode(idKey, id);
    }
}
