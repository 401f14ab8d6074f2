/*
 * Fetches the pop-up ad config and shows it in a dialog. getInsertAd posts {type:"2"} to the
 * banner endpoint. An enabled result with picUrl and linkUrl goes to show, which loads the picture
 * with Glide and opens the link on a tap. The static showed flag limits this to one attempt per
 * process until setShowed(false) resets it.
 */
package com.pelnetro.common.module.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.pelnetro.common.R;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.JsonObjectGetValueUtils;

/**
 * The home page's pop-up ad: the app banner of type "2" ({enabled, picUrl, linkUrl}), shown at
 * most once until setShowed(false); a tap on the picture opens its link.
 */
public class InsertAd {
    private static final String URL_APP_BANNER = "/tongplatform/common/generalconfig/v1/app-banners/get-app";
    private static final String TYPE_INSERT_AD = "2";
    /**
     * Static, so the flag is shared by every instance; a new InsertAd does not reset it.
     */
    private static boolean showed;
    private final Context context;

    public InsertAd(Context context) {
        this.context = context;
    }

    public void setShowed(boolean showed) {
        InsertAd.showed = showed;
    }

    /** Loads the ad and shows it, unless one was shown already. */
    public void getInsertAd() {
        if (showed) {
            return;
        }
        // Set before the request, so a failed or disabled ad also blocks later attempts.
        showed = true;
        JsonObject body = new JsonObject();
        body.addProperty("type", TYPE_INSERT_AD);
        AppHttpUtils.postJson(context, CommonConfig.getUrl(URL_APP_BANNER), body, new AppHttpResultHandler<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, JsonObject response) {
                // A missing "enabled" counts as false, and missing URLs become "".
                if (data != null && JsonObjectGetValueUtils.getBoolean(data, "enabled", false)) {
                    show(JsonObjectGetValueUtils.getString(data, "picUrl", ""), JsonObjectGetValueUtils.getString(data, "linkUrl", ""));
                }
            }

            @Override
            public boolean onFail(JsonObject response) {
                // Returning true here, without calling the base onFail, means a failed ad shows no
                // toast.
                return true;
            }

            @Override
            public boolean onSysFail(JsonObject response) {
                return true;
            }
        });
    }

    private void show(String picUrl, final String linkUrl) {
        // A Dialog needs an Activity window, so a non-Activity context or a finishing Activity
        // shows nothing.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.curDialog);
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before the link is handled, so the ad does not stay over the
                // page it opens.
                dialog.dismiss();
                LinkUtils.handleAdLinks((Activity) context, linkUrl);
            }
        });
        Glide.with(context).load(picUrl).into(image);
        dialog.setContentView(image);
        // A tap outside the picture closes the ad without opening the link.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
