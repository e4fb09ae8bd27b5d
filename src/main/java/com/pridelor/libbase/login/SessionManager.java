/*
 * Singleton registry that relays logout and login-state events to listeners and holds one
 * UserIdProvider. Callers register listeners, and code that changes the session calls notifyLogout
 * or notifyLoginState. Each notify walks a copy of its list in insertion order, so a listener may
 * unregister itself during the call, and null entries are skipped.
 */
package com.pridelor.libbase.login;

import java.util.ArrayList;

public class SessionManager {
    private ArrayList<SessionManager.LogoutListener> logoutListeners = new ArrayList<>();
    private ArrayList<LoginStateListener> loginStateListeners = new ArrayList<>();

    private UserIdProvider userIdProvider;
    private static class InstanceHolder {
        private static final SessionManager INSTANCE = new SessionManager();
    }

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Nulls are ignored; duplicates are kept and fire once per registration, and each remove call
     * drops one occurrence.
     */
    public void addLogoutListener(SessionManager.LogoutListener listener) {
        if (listener != null) {
            this.logoutListeners.add(listener);
        }
    }

    public void removeLogoutListener(SessionManager.LogoutListener listener) {
        if (listener != null) {
            this.logoutListeners.remove(listener);
        }
    }

    public interface LogoutListener {
        void onLogoutAccount();
    }

    // 通知用户账号注销
    public void notifyLogout() {
        for (SessionManager.LogoutListener logoutListener : new ArrayList<>(logoutListeners)) {
            if (logoutListener != null) {
                logoutListener.onLogoutAccount();
            }
        }
    }

    //通知登录状态变化
    public void notifyLoginState() {
        for (LoginStateListener loginStateListener : new ArrayList<>(loginStateListeners)) {
            if (loginStateListener != null) {
                loginStateListener.onLoginStateChanged();
            }
        }
    }

    public void addLoginStateListener(SessionManager.LoginStateListener listener) {
        if (listener != null) {
            this.loginStateListeners.add(listener);
        }
    }

    public void removeLoginStateListener(SessionManager.LoginStateListener listener) {
        if (listener != null) {
            this.loginStateListeners.remove(listener);
        }
    }

    public interface LoginStateListener {
        void onLoginStateChanged();
    }

    public UserIdProvider getUserIdProvider() {
        return this.userIdProvider;
    }

    /**
     * Replaces any previous provider; null is accepted, and getUserIdProvider then returns null.
     */
    public void setUserIdProvider(UserIdProvider userIdProvider) {
        this.userIdProvider = userIdProvider;
    }

    public interface UserIdProvider {
        String getUserId();
    }

}
