/*
 * Walks personal certification through pages built by Robolectric, each from the intent the
 * previous page queued. The home tile opens the auth centre, and the centre opens the upload form
 * for request 20. Each ID side is filled either through its guide or by a result handed back
 * directly. Two submissions then reach the test server: the first is rejected with a reason and
 * the second is accepted. A second test checks that a camera photo reaches the guide's result byte
 * for byte through CameraActivity's output file.
 */
package com.pelnetro.bigapp.component.accomponentitemauthpersonal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.melverio.activity.MainActivity;
import com.pelnetro.TestApp;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.activity.AuthCenterActivity;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.activity.PersonalAuthSuccessActivity;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.view.AuthCenterViewFragment;
import com.pelnetro.bigapp.component.accomponentitemauthpersonal.activity.FaceCertificationUploadPhotoActivity;
import com.pelnetro.bigapp.component.componentitemauthpersonalbase.R;
import com.pelnetro.bigapp.component.componentitemauthpersonalbase.activity.CameraActivity;
import com.pelnetro.bigapp.component.componentitemauthpersonalbase.activity.FaceCertFrontGuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Personal certification from the auth centre (opened from the home page's tile): photos through the guides, a failed
 * review with its reason, a resubmission. In native graphics, as the app runs: the pictures are decoded and compressed
 * before they are uploaded.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalAuthTest extends TestApp {

    @Test
    public void failedReviewShowsItsReasonAndAResubmissionPasses() throws Exception {
        signIn(PHONE);
        MainActivity main = openMain().get();
        module(main, AuthCenterViewFragment.class).getView().findViewById(R.id.layout_wrapper).performClick();
        AuthCenterActivity centre = Robolectric.buildActivity(AuthCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Waiting for the personal row to end with "未认证" makes sure the centre has drawn the
        // user's status before the row is clicked.
        assertTrue(waitFor(() -> text(centre.findViewById(R.id.authcenter_personal)).endsWith("未认证")));
        centre.findViewById(R.id.authcenter_personal).performClick();
        ShadowActivity.IntentForResult form = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(20, form.requestCode);
        FaceCertificationUploadPhotoActivity upload = Robolectric.buildActivity(FaceCertificationUploadPhotoActivity.class, form.intent).setup().get();

        // The front side goes through the full guide: its start button, then the dialog's "选择图片"
        // item, then a picker started for request 22 whose result is a list under key_data. The
        // guide answers with the single path under KEY_DATA, and that answer is forwarded to the
        // form.
        upload.findViewById(R.id.img_front).performClick();
        Intent guideIntent = shadowOf(upload).getNextStartedActivity();
        FaceCertFrontGuideActivity guide = Robolectric.buildActivity(FaceCertFrontGuideActivity.class, guideIntent).setup().get();
        guide.findViewById(R.id.button_start).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择图片");
        ShadowActivity.IntentForResult chooser = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(22, chooser.requestCode);
        String front = picture("front.jpg").getPath();
        shadowOf(guide).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("key_data", new ArrayList<>(Collections.singletonList(front))));
        assertEquals(front, shadowOf(guide).getResultIntent().getStringExtra("KEY_DATA"));
        shadowOf(upload).receiveResult(guideIntent, Activity.RESULT_OK, shadowOf(guide).getResultIntent());
        // The back side skips its guide. The form's started intent is answered directly with a
        // path under KEY_DATA, the same shape the guide produced for the front.
        upload.findViewById(R.id.img_back).performClick();
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("KEY_DATA", picture("back.jpg").getPath()));
        for (int side : new int[]{R.id.img_front, R.id.img_back}) {
            ImageView shown = upload.findViewById(side);
            // the picked picture (64 x 40) in place of the placeholder
            assertTrue(waitFor(() -> shown.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 64));
        }

        ((EditText) upload.findViewById(R.id.edit_name)).setText("张三");
        ((EditText) upload.findViewById(R.id.edit_idcard)).setText("110105194912310021");
        // The first submission carries an ID number the test server rejects. The form must stay
        // open and make the reason view visible with the expected prefixed message.
        upload.findViewById(R.id.btn_submit).performClick();
        View reason = upload.findViewById(R.id.tv_fail_reason);
        assertTrue(waitFor(() -> reason.getVisibility() == View.VISIBLE));
        assertEquals("认证未通过：身份证号码校验未通过，请核对后重新提交", text(reason));

        ((EditText) upload.findViewById(R.id.edit_idcard)).setText("11010519491231002X");
        // Only the last character of the number changes, to X. This time the form finishes, the
        // success page is the next start, and the server stores authStatus "1".
        upload.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(upload::isFinishing));
        assertEquals(PersonalAuthSuccessActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", server.data().user("13800000000").get("authStatus").getAsString());
        JsonObject sent = server.data().user("13800000000").getAsJsonObject("personalAuth");
        // Each stored upload is found by the part of its URL after the last slash; for example, a
        // URL ending in /a1.jpg reads file a1.jpg. Both sides must decode as JPEG and still be 64
        // pixels wide, so the upload re-encodes the picture without scaling it down.
        for (String side : new String[]{"frontPic", "backPic"}) {
            String url = sent.get(side).getAsString();
            byte[] stored = server.data().file(url.substring(url.lastIndexOf('/') + 1)).bytes;
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap picture = BitmapFactory.decodeByteArray(stored, 0, stored.length, options);
            // the PNG as compressed for the upload
            assertEquals("image/jpeg", options.outMimeType);
            assertEquals(64, picture.getWidth());
        }
    }

    @Test
    public void aCameraPhotoIsKeptAtFullSize() throws Exception {
        // Choosing "拍摄" in the guide's dialog makes the guide start CameraActivity for a result.
        // That intent is used below to build the page.
        FaceCertFrontGuideActivity guide = Robolectric.buildActivity(FaceCertFrontGuideActivity.class).setup().get();
        guide.findViewById(R.id.button_start).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍摄");
        ShadowActivity.IntentForResult camera = shadowOf(guide).getNextStartedActivityForResult();
        // A camera activity must resolve before CameraActivity is built. Its onCreate shows a
        // toast and finishes when ACTION_IMAGE_CAPTURE resolves to nothing; otherwise it starts
        // the capture for request 1.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera.app";
        cameraApp.activityInfo.name = "camera.app.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        CameraActivity page = Robolectric.buildActivity(CameraActivity.class, camera.intent).setup().get();
        Intent capture = shadowOf(page).getNextStartedActivityForResult().intent;

        // The test acts as the camera app and writes the photo through the EXTRA_OUTPUT content
        // URI, which points at CameraActivity's file. CameraActivity returns a path only when that
        // file is non-empty and the result is RESULT_OK.
        byte[] photo = Files.readAllBytes(picture("photo.png").toPath());
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(photo);
        }
        shadowOf(page).receiveResult(capture, Activity.RESULT_OK, new Intent());
        // The page's result is forwarded to the guide by hand. Equal bytes show that the file
        // named in KEY_DATA is the photo exactly as written, not a thumbnail or a re-encoded copy.
        shadowOf(guide).receiveResult(camera.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        assertArrayEquals(photo, Files.readAllBytes(new File(shadowOf(guide).getResultIntent().getStringExtra("KEY_DATA")).toPath()));
    }
}
