/*
 * Carries one privacy update config: a renewal flag, update time, title, description and integer
 * version. PrivacyUpdateController builds it from the server response, and PrivacyUpdateActivity
 * receives it as an Intent extra, so every field has to stay serializable. The setters change
 * whichever instance they are called on, including the controller's cached one.
 */
package com.pridelor.libbase.privacy;

import java.io.Serializable;

public class PrivacyUpdateEntity implements Serializable {
    /**
     * needsUpdate treats 0 as no update requested.
     */
    private int renewPrivacy;
    private String updatedTime;
    private String title;
    private String updateDesc;
    /**
     * Compared with the locally stored version by needsUpdate and PrivacyUpdateActivity; it is 0
     * when the server sent an empty string.
     */
    private int privacyVersion;

    public PrivacyUpdateEntity(int renewPrivacy, String updatedTime, String title, String updateDesc, int privacyVersion) {
        this.renewPrivacy = renewPrivacy;
        this.updatedTime = updatedTime;
        this.title = title;
        this.updateDesc = updateDesc;
        this.privacyVersion = privacyVersion;
    }

    public int getRenewPrivacy() {
        return renewPrivacy;
    }

    public void setRenewPrivacy(int renewPrivacy) {
        this.renewPrivacy = renewPrivacy;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public int getPrivacyVersion() {
        return privacyVersion;
    }

    public void setPrivacyVersion(int privacyVersion) {
        this.privacyVersion = privacyVersion;
    }

    @Override
    public String toString() {
        // Used in the controller's debug log; the int version is printed inside quotes.
        return "PrivacyUpdateEntity{" +
                "renewPrivacy=" + renewPrivacy +
                ", updatedTime='" + updatedTime + '\'' +
                ", title='" + title + '\'' +
                ", updateDesc='" + updateDesc + '\'' +
                ", privacyVersion='" + privacyVersion + '\'' +
                '}';
    }
}
