package com.pridelor.libbase.appbase.ui.welcome.bean;

import java.io.Serializable;

/**
 * One page of the welcome guide: background colour and picture, the bottom button's text, and
 * optionally a video, a top-right text and a top-left icon (0 or null when absent).
 */
public class WelcomePage implements Serializable {
    /**
     * Resource ids default to 0, which means absent. Ids are generated per build, so a serialized
     * page only holds within the same build.
     */
    private int backgroundColorResId;
    private int backgroundIconResId;
    private String bottomBtText;
    /**
     * 0 means the page has no video.
     */
    private int videoResId;
    /**
     * There is no setter, so this stays at its null default unless the field is set another way.
     */
    private String rightTopText;
    /**
     * There is no setter, so this stays 0, which means no icon.
     */
    private int leftTopIconResId;

    public int getBackgroundColorResId() {
        return backgroundColorResId;
    }

    public void setBackgroundColorResId(int backgroundColorResId) {
        this.backgroundColorResId = backgroundColorResId;
    }

    public int getBackgroundIconResId() {
        return backgroundIconResId;
    }

    public void setBackgroundIconResId(int backgroundIconResId) {
        this.backgroundIconResId = backgroundIconResId;
    }

    public String getBottomBtText() {
        return bottomBtText;
    }

    public void setBottomBtText(String bottomBtText) {
        this.bottomBtText = bottomBtText;
    }

    public int getVideoResId() {
        return videoResId;
    }

    public void setVideoResId(int videoResId) {
        this.videoResId = videoResId;
    }

    public String getRightTopText() {
        return rightTopText;
    }

    public int getLeftTopIconResId() {
        return leftTopIconResId;
    }
}
