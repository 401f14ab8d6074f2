/*
 * Bridges a scan request to the OCR SDK's camera and ID card recognition. startAction stores the
 * side in the intent as mode 1 (front) or 2 (back), and onCreate opens the SDK camera, which saves
 * the picture to a file from FileUtil. When the camera returns OK, onActivityResult reads that
 * same file back and passes it to recIDCard. recIDCard turns the recognition result into a
 * CardInfoBean, checks the fields required for the mode, and hands the bean to the shared
 * ScanManager.callBack. On every path after the camera returns, the activity finishes, and
 * onDestroy clears the shared callback.
 */
package com.pelnetro.bigapp.component.accomponentitembaiduocr.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.pelnetro.bigapp.component.accomponentitembaiduocr.card.info.CardInfoBean;
import com.pelnetro.bigapp.component.accomponentitembaiduocr.utils.FileUtil;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.ToastUtils;

import java.io.File;

public class ExcessiveActivity extends CommonActivity {
    /**
     * Intent extra key under which startAction stores the mode.
     */
    private static final String MODE_TAG = "MODE_TAG";
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;
    /**
     * Matches the camera result in onActivityResult.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * Set from the intent in init; later chooses which fields must be present and which callback
     * hook receives the bean.
     */
    private int mode;

    /**
     * 启动身份证拍照识别，mode 为 1 时拍正面，为 2 时拍反面
     */
    public static void startAction(Activity activity, int mode) {
        Intent intent = new Intent(activity, ExcessiveActivity.class);
        intent.putExtra(MODE_TAG, mode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // A missing extra defaults to 1, the front side; for a mode other than 1 or 2, no camera
        // is started and nothing finishes this activity.
        mode = getIntent().getIntExtra(MODE_TAG, 1);
        switch (mode) {
            case 1:
                //正面照片
                Intent intent = new Intent(mCommonActivity, CameraActivity.class);
                // The camera saves its picture to this path; onActivityResult builds the same path
                // again to read it back, so both calls must resolve to the same file.
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                break;
            case 2:
                //背面照片
                Intent intent1 = new Intent(mCommonActivity, CameraActivity.class);
                intent1.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                intent1.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
                startActivityForResult(intent1, REQUEST_CODE_CAMERA);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("adfdsfdsf","失败了=====");
        // A cancelled camera, another request code, null data or an unknown content type all fall
        // through to finish below.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                if (!TextUtils.isEmpty(contentType)) {
                    // The card side is taken from the content type the camera returns, not from
                    // mode; the return here leaves finishing to the recognition callback.
                    if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                        recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
                        return;
                    } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                        recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
                        return;
                    }
                }
            }
        }
        finish();
    }

    private void recIDCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        showLoadingView();
        OCR.getInstance(this).recognizeIDCard(param, new com.baidu.ocr.sdk.OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // A null result or a direction of -1 is treated as a failed recognition.
                if (null != result && result.getDirection() != -1) {
                    try {
                        // Strips the "IDCardResult front" and "IDCardResult back" prefixes and a
                        // leading "{,", so text such as IDCardResult front{,"a":1} becomes
                        // {"a":1}, which can be parsed as JSON into CardInfoBean.
                        CardInfoBean cardInfoBean = GsonUtil.jsonToBean(result.toString().replace("IDCardResult" +
                                " front", "").replace("IDCardResult back",
                                "").replace("{,","{"), CardInfoBean.class);
                        // With no callback set, the parsed bean is dropped and no toast is shown.
                        if (ScanManager.callBack != null) {
                            switch (mode) {
                                case 1:
                                    // The front side fails only when both name and ID number are
                                    // empty; either one alone is enough to pass.
                                    if (TextUtils.isEmpty(cardInfoBean.getName()) && TextUtils.isEmpty(cardInfoBean.getIdNumber())) {
                                        tipFail();
                                    } else {
                                        ScanManager.callBack.frontOfIdCard(cardInfoBean);
                                    }
                                    break;
                                case 2:
                                    // The back side fails only when both expiry date and sign date
                                    // are empty.
                                    if (TextUtils.isEmpty(cardInfoBean.getExpiryDate()) && TextUtils.isEmpty(cardInfoBean.getSignDate())) {
                                        tipFail();
                                    } else {
                                        ScanManager.callBack.startBackOfIdCard(cardInfoBean);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                    } catch (Exception e) {
                    }
                } else {
                    tipFail();
                }
                // Runs after success and failure alike, so each recognition ends this activity.
                finish();
            }

            @Override
            public void onError(OCRError error) {
                if (error != null) {
                    // A null error finishes the activity without showing any message.
                    alertText("", error.getMessage());
                }
                finish();
            }
        });
    }

    private void tipFail() {
        alertText("", "识别失败，请重新上传");

    }
    private void alertText(final String title, final String message) {
        // Posts to the UI thread so the toast can be shown from the SDK callbacks, whichever
        // thread they run on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(mCommonContext,message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared callback lasts for one scan only, so each new scan must set it again through
        // ScanManager.
        ScanManager.callBack = null;
    }
}
