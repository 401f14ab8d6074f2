// Stand-in for the carrier one-click login SDK (not served by any registry): the authorisation page's look. That page never opens here, so the settings are accepted and not kept.
package com.out.proxy.yjyz.entity;

import android.graphics.drawable.Drawable;

public class UiConfigBuilder {

    public UiConfigBuilder setBackgroundImgDrawable(Drawable value) {
        return this;
    }

    public UiConfigBuilder setCheckboxDefaultState(boolean value) {
        return this;
    }

    public UiConfigBuilder setCheckboxHidden(boolean value) {
        return this;
    }

    public UiConfigBuilder setDialogAlignBottom(boolean value) {
        return this;
    }

    public UiConfigBuilder setDialogHeight(int value) {
        return this;
    }

    public UiConfigBuilder setDialogMaskBackgroundClickReturn(boolean value) {
        return this;
    }

    public UiConfigBuilder setDialogTheme(boolean value) {
        return this;
    }

    public UiConfigBuilder setDialogWidth(int value) {
        return this;
    }

    public UiConfigBuilder setFinishActivityAnim(int enterAnim, int exitAnim) {
        return this;
    }

    public UiConfigBuilder setLoginBtnImgDrawable(Drawable value) {
        return this;
    }

    public UiConfigBuilder setLoginBtnTopMargin(int value) {
        return this;
    }

    public UiConfigBuilder setLogoHidden(boolean value) {
        return this;
    }

    public UiConfigBuilder setLogoLeftMargin(int value) {
        return this;
    }

    public UiConfigBuilder setLogoTopMargin(int value) {
        return this;
    }

    public UiConfigBuilder setNavHidden(boolean value) {
        return this;
    }

    public UiConfigBuilder setNavReturnImgDrawableHidden(boolean value) {
        return this;
    }

    public UiConfigBuilder setNavReturnImgDrawableRightMargin(int value) {
        return this;
    }

    public UiConfigBuilder setPhoneAlignParentRight(boolean value) {
        return this;
    }

    public UiConfigBuilder setPhoneLeftMargin(int value) {
        return this;
    }

    public UiConfigBuilder setPhoneSize(int value) {
        return this;
    }

    public UiConfigBuilder setPhoneTopMargin(int value) {
        return this;
    }

    public UiConfigBuilder setPrivacyCmccText(String value) {
        return this;
    }

    public UiConfigBuilder setPrivacyCtccText(String value) {
        return this;
    }

    public UiConfigBuilder setPrivacyCuccText(String value) {
        return this;
    }

    public UiConfigBuilder setPrivacyGravityLeft(boolean value) {
        return this;
    }

    public UiConfigBuilder setPrivacyTextEnd(String value) {
        return this;
    }

    public UiConfigBuilder setPrivacyTextStart(String value) {
        return this;
    }

    public UiConfigBuilder setPrivacyTopMargin(int value) {
        return this;
    }

    public UiConfigBuilder setSloganTopMargin(int value) {
        return this;
    }

    public UiConfigBuilder setStartActivityAnim(int enterAnim, int exitAnim) {
        return this;
    }

    public UiConfigBuilder setStatusBarTransparent(boolean value) {
        return this;
    }

    public UiConfigBuilder setSwitchAccHidden(boolean value) {
        return this;
    }

    public UiConfig build() {
        return new UiConfig();
    }
}
