/*
 * Data holder for temporary storage credentials: an expiration time, a security token, an access
 * key id and an access key secret, each with a getter and setter and no validation. The expiration
 * stays a String, so any check against the current time needs to parse it first.
 */
package com.pridelor.log.model;

public class OssTokenBean {
    /**
     * 过期时间
     */
    private String expiration;
    private String securityToken;
    private String accessKeyId;
    private String accessKeySecret;

    /**
     * Returned exactly as stored; this class does no parsing or format check.
     */
    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    @Override
    public String toString() {
        return "OssTokenBean{" +
                "expiration='" + expiration + '\'' +
                ", securityToken='" + securityToken + '\'' +
                ", accessKeyId='" + accessKeyId + '\'' +
                ", accessKeySecret='" + accessKeySecret + '\'' +
                '}';
    }
}
