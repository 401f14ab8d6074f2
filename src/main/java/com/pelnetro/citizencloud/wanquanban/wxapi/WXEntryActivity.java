/*
 * Reuses the share component's WXEntryActivity unchanged in this package.
 */
package com.pelnetro.citizencloud.wanquanban.wxapi;

public class WXEntryActivity extends  com.pelnetro.bigapp.component.accomponentshare.wxapi.WXEntryActivity{

}
