package com.pridelor.libbase.paylibrary.net.data;

/**
 * One entry of vip/userComments: who wrote it and what.
 */
public class UserCommentsData {
    private String nickName;
    private String content;

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        // A missing name or content prints as "null", which is how Java string concatenation shows
        // a null.
        return nickName + ": " + content;
    }
}
