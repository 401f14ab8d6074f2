/*
 * Covers how the certification form fills name and ID number from a photo of the card. scan
 * presses the form's scan button, builds ExcessiveActivity from the start it queues, and builds
 * CameraActivity from the intent that step started for a result. It then hands the camera's result
 * back to the step. After idle() the step must be finishing, and it is destroyed. The picture set
 * once with CameraActivity.setPicture serves both scans. The first scan has no OCR result prepared
 * and must leave the name empty with a failure toast. After OCR.setNextIDCardResult, the second
 * scan must fill both fields.
 */
package com.pelnetro.bigapp.component.accomponentitembaiduocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.pelnetro.TestApp;
import com.pelnetro.bigapp.component.accomponentitemauthpersonal.activity.FaceCertificationUploadPhotoActivity;
import com.pelnetro.bigapp.component.accomponentitembaiduocr.card.ExcessiveActivity;
import com.pelnetro.bigapp.component.componentitemauthpersonalbase.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** The certification form reads name and ID number from a shot of the card (ScanManager, OCR). */
public class IdCardScanTest extends TestApp {

    private void scan(FaceCertificationUploadPhotoActivity form) {
        form.findViewById(R.id.btn_scan).performClick();
        ActivityController<ExcessiveActivity> step = Robolectric.buildActivity(ExcessiveActivity.class, shadowOf(form).getNextStartedActivity()).setup();
        ShadowActivity.IntentForResult shot = shadowOf(step.get()).getNextStartedActivityForResult();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shot.intent).setup().get();
        // The step gets back exactly the result code and intent the camera set, paired with the
        // intent it started.
        shadowOf(step.get()).receiveResult(shot.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        idle();
        // The step finishes only after idle(), once recognition has come back.
        assertTrue(step.get().isFinishing());
        step.destroy();
    }

    @Test
    public void nothingRecognisedLeavesTheFormAndARecognisedCardFillsIt() throws Exception {
        signIn(PHONE);
        FaceCertificationUploadPhotoActivity form = Robolectric.buildActivity(FaceCertificationUploadPhotoActivity.class).setup().get();
        CameraActivity.setPicture(picture("card.jpg"));
        scan(form);
        assertEquals("识别失败，请重新上传", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(form.findViewById(R.id.edit_name)));

        // The words map uses the keys "name" and "idNumber", whose values must appear in edit_name
        // and edit_idcard.
        Map<String, String> words = new LinkedHashMap<>();
        words.put("name", "张三");
        words.put("idNumber", "11010519491231002X");
        OCR.setNextIDCardResult(new IDCardResult("front", 0, words));
        scan(form);
        assertEquals("张三", text(form.findViewById(R.id.edit_name)));
        assertEquals("11010519491231002X", text(form.findViewById(R.id.edit_idcard)));
    }
}
