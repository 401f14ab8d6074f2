/*
 * Real-name certification form. It collects both ID card photos as local file paths, plus the name
 * and ID number, uploads the photos, and then submits the text with the returned photo URLs. The
 * detail field decides between a first save and an update. It comes from KEY_DATA when the page is
 * reopened after a failure, and it is also set after a failed submission. Photos come back from
 * the guide or edit screens through onActivityResult.
 */
package com.pelnetro.bigapp.component.accomponentitemauthpersonal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.componentitemauthpersonalbase.R;
import com.pelnetro.bigapp.component.accomponentitemauthpersonal.api.PersonalAuthApi;
import com.pelnetro.bigapp.component.accomponentitembaiduocr.card.CallBack;
import com.pelnetro.bigapp.component.accomponentitembaiduocr.card.ScanManager;
import com.pelnetro.bigapp.component.accomponentitembaiduocr.card.info.CardInfoBean;
import com.pelnetro.bigapp.component.componentitemauthpersonalbase.activity.FaceCertBackGuideActivity;
import com.pelnetro.bigapp.component.componentitemauthpersonalbase.activity.FaceCertEditPhotoActivity;
import com.pelnetro.bigapp.component.componentitemauthpersonalbase.activity.FaceCertFrontGuideActivity;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.upload.FileUploadUtils;
import com.pelnetro.common.http.upload.UploadResultHandler;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.JsonObjectGetValueUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;
import com.pelnetro.innochina.entity.dto.user.auth.UserAuthDetailDTO;
import com.pelnetro.innochina.entity.params.user.auth.UserAuthenticationParams;

import java.io.File;
import java.util.Arrays;

/**
 * Real-name certification: both ID card photos, name and ID number (typed, or read from the card),
 * submitted for review. Started again with the earlier submission under KEY_DATA, it shows why that
 * one failed and submits an update.
 */
public class FaceCertificationUploadPhotoActivity extends CommonActivity {
    /**
     * The request codes double as indexes into photos: slot 1 holds the front, slot 2 the back,
     * and slot 0 is never used.
     */
    private static final int REQUEST_FRONT = 1;
    private static final int REQUEST_BACK = 2;
    private final String[] photos = new String[3];
    /**
     * Non-null means an earlier submission exists, so submit updates instead of saving.
     */
    private UserAuthDetailDTO detail;
    private EditText editName;
    private EditText editIdCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authpers_upload_photo, R.layout.layout_toolbar_normal);
        setCenterTitle("实名认证");
        editName = findViewById(R.id.edit_name);
        editIdCard = findViewById(R.id.edit_idcard);
        detail = (UserAuthDetailDTO) getIntent().getSerializableExtra("KEY_DATA");
        // A reopened page prefills the earlier name and number and fetches why that submission
        // failed.
        if (detail != null) {
            editName.setText(detail.getRealName());
            editIdCard.setText(detail.getCardId());
            showFailReason();
        }
        findViewById(R.id.img_front).setOnClickListener(v -> takePhoto(REQUEST_FRONT, FaceCertFrontGuideActivity.class));
        findViewById(R.id.img_back).setOnClickListener(v -> takePhoto(REQUEST_BACK, FaceCertBackGuideActivity.class));
        // A scan result overwrites whatever was typed in both fields.
        findViewById(R.id.btn_scan).setOnClickListener(v -> ScanManager.startFrontOfIdCard(this, new CallBack() {
            @Override
            public void frontOfIdCard(CardInfoBean bean) {
                editName.setText(bean.getName());
                editIdCard.setText(bean.getIdNumber());
            }
        }));
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    /** The guide screen for a new photo; the edit screen once there is one. */
    private void takePhoto(int side, Class<?> guide) {
        // The first tap on a side opens its guide screen. Once a path is stored, a tap opens the
        // edit screen with that path. Either way, the result comes back under the side's request
        // code.
        Intent intent = photos[side] == null ? new Intent(this, guide)
                : new Intent(this, FaceCertEditPhotoActivity.class).putExtra("KEY_DATA", photos[side]);
        startActivityForResult(intent, side);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that were cancelled or carry no data leave the stored path and the image
        // unchanged.
        if ((requestCode == REQUEST_FRONT || requestCode == REQUEST_BACK) && resultCode == RESULT_OK && data != null) {
            // The returned KEY_DATA string is both displayed and later opened as a File, so it is
            // a local path.
            photos[requestCode] = data.getStringExtra("KEY_DATA");
            UniversalImageLoaderUtils.displayImage(photos[requestCode], (ImageView) findViewById(
                    requestCode == REQUEST_FRONT ? R.id.img_front : R.id.img_back), R.drawable.img_default_9_16);
        }
    }

    private void submit() {
        final String name = editName.getText().toString().trim();
        final String idCard = editIdCard.getText().toString().trim();
        // Checks run before any upload, text first and then both photos; a failed check only shows
        // a toast.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            ToastUtils.show(this, "请填写姓名和身份证号");
            return;
        }
        if (photos[REQUEST_FRONT] == null || photos[REQUEST_BACK] == null) {
            ToastUtils.show(this, "请上传身份证正反面照片");
            return;
        }
        showLoadingView();
        // The list puts the front before the back, and below, entry 0 of the result is taken as
        // the front URL and entry 1 as the back URL.
        FileUploadUtils.uploadPics(this, Arrays.asList(new File(photos[REQUEST_FRONT]), new File(photos[REQUEST_BACK])), new UploadResultHandler<Object>() {
            @Override
            public void onSuccess(Object data) {
                JsonArray files = (JsonArray) data;
                UserAuthenticationParams params = new UserAuthenticationParams();
                params.setRealName(name);
                params.setCardId(idCard);
                params.setFrontPic(files.get(0).getAsJsonObject().get("url").getAsString());
                params.setBackPic(files.get(1).getAsJsonObject().get("url").getAsString());
                AppHttpResultHandler<Object> handler = new AppHttpResultHandler<Object>() {
                    @Override
                    public void onSuccess(Object result, JsonObject all) {
                        hideLoadingView();
                        // Only an authStatus of 1 counts as success: the page sets RESULT_OK,
                        // opens the success page and closes. Any other value, including a missing
                        // one read as 0, keeps the form open.
                        if (JsonObjectGetValueUtils.getInteger(GsonUtil.getJsonObject(result.toString()), "authStatus", 0) == 1) {
                            ToastUtils.show(mCommonContext, "实名认证成功");
                            setResult(RESULT_OK);
                            com.pelnetro.bigapp.component.componentitemauthpersonalbase.api.PersonalAuthApi.openPersonalAuthSuccess(mCommonActivity);
                            finish();
                        } else {
                            // An empty detail is enough to switch the next submit to update and to
                            // fetch the latest fail reason.
                            detail = new UserAuthDetailDTO();
                            showFailReason();
                        }
                    }

                    @Override
                    public boolean onFail(JsonObject all) {
                        hideLoadingView();
                        // The loading view is hidden before the default failure handling runs.
                        return super.onFail(all);
                    }
                };
                // save and update come from this module's PersonalAuthApi, while the success page
                // and the fail reason use the base module's class of the same name.
                if (detail == null) {
                    PersonalAuthApi.save(mCommonContext, params, handler);
                } else {
                    PersonalAuthApi.update(mCommonContext, params, handler);
                }
            }

            @Override
            public void onFail(String message) {
                // A failed upload ends the submission here, and no certification request is sent.
                hideLoadingView();
                ToastUtils.show(mCommonContext, message);
            }
        });
    }

    private void showFailReason() {
        // The reason line is hidden when the server returns no reason, and shown with a prefix
        // otherwise.
        com.pelnetro.bigapp.component.componentitemauthpersonalbase.api.PersonalAuthApi.getAuthFailReason(this, PersonalAuthApi.TYPE_PERSONAL, new AppHttpResultHandler<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data, JsonObject all) {
                TextView reason = findViewById(R.id.tv_fail_reason);
                reason.setText(data == null ? "" : "认证未通过：" + data.getAsString());
                reason.setVisibility(data == null ? View.GONE : View.VISIBLE);
            }
        });
    }
}
