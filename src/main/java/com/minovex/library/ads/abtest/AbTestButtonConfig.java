/*
 * Adds a button color and a shine flag to the A/B test layout fields; both are read-only here, and
 * toString appends them to the parent's text.
 */
package com.minovex.library.ads.abtest;

/**
 * preset some properties for buttons.
 */
public abstract class AbTestButtonConfig extends AbTestAdConfig {
    private String buttonColor;
    private boolean buttonShine;

    public String getButtonColor() {
        return buttonColor;
    }

    public boolean isButtonShine() {
        return buttonShine;
    }

    @Override
    public String toString() {
        return super.toString() + " ABTestUpdateBtnConfig{" +
                "buttonColor='" + buttonColor + '\'' +
                ", buttonShine=" + buttonShine +
                '}';
    }
}
