/*
 * Activity that finishes as soon as it is created, without setting a layout or reading the intent
 * that launched it.
 */
package com.pelnetro.bigapp.component.accomponentshare.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * WeChat's callback entry (WeChat opens <applicationId>.wxapi.WXEntryActivity). The WeChat SDK
 * can't be had, so no response ever arrives to be handled: the page just closes.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
