/*
 * Shows a previously chosen identity-card image and lets the user replace it by retaking or
 * re-picking a photo. onCreate loads the image named by the KEY_DATA extra and wires the start
 * button to a camera-permission request that opens a two-item bottom dialog. The take-photo item
 * starts CameraActivity, and the choose-picture item runs openPictureChoose, which adds a
 * storage-permission request before opening a single-photo picker. onActivityResult hands either
 * new result back under KEY_DATA with RESULT_OK and finishes.
 */
package com.pelnetro.bigapp.component.componentitemauthpersonalbase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pelnetro.bigapp.component.componentitemauthpersonalbase.R;
import com.pelnetro.bigapp.framework.frameworkphotoselector.PhotoChooser;
import com.pelnetro.bigapp.framework.frameworkphotoselector.PhotoChooserActivity;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.custom.PopItemsBottomDialog;
import com.pelnetro.common.utils.PermissionUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class FaceCertEditPhotoActivity extends CommonActivity {

    private String currentPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_certification_result_photo,R.layout.layout_toolbar_normal);
        setCenterTitle("身份验证");
        Intent intent=getIntent();
        if(intent!=null){
            // KEY_DATA here is the image string returned earlier by a guide screen;
            // R.drawable.img_default_9_16 is passed as the loader's default drawable.
            UniversalImageLoaderUtils.displayImage(intent.getStringExtra("KEY_DATA"),(ImageView) findViewById(R.id.image),R.drawable.img_default_9_16);
        }
        findViewById(R.id.button_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog appears only after camera permission is granted; the empty onCancel
                // means a denial does nothing visible.
                PermissionUtils.requestPermission(mCommonActivity, PermissionUtils.READ_CAMERA, new PermissionUtils.OnPermissionResultListener() {
                    @Override
                    public void onSuccess(int requestCode, String[] permissions) {
                        PopItemsBottomDialog dialog=new PopItemsBottomDialog(mCommonActivity);
                        List<PopItemsBottomDialog.DialogBean> data=new ArrayList<>();
                        PopItemsBottomDialog.DialogBean item=new PopItemsBottomDialog.DialogBean();
                        item.setText("拍摄");
                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PermissionUtils.requestPermission(mCommonActivity, PermissionUtils.READ_CAMERA, new PermissionUtils.OnPermissionResultListener() {
                                    @Override
                                    public void onSuccess(int requestCode, String[] permissions) {
                                        // Unlike the guide screens, no
                                        // AgainsterHelper.isCameraCanUse() check is made before
                                        // starting the camera, and 1 is passed, matching the
                                        // front-side guide.
                                        CameraActivity.startAction(mCommonContext,1);
                                    }

                                    @Override
                                    public void onCancel(int requestCode, String[] permissions) {

                                    }
                                });
                            }
                        });
                        data.add(item);

                        item=new PopItemsBottomDialog.DialogBean();
                        item.setText("选择图片");
                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The choose-picture path first requires camera permission and
                                // then storage permission in openPictureChoose, so both must be
                                // granted before the picker opens.
                                PermissionUtils.requestPermission(mCommonActivity, PermissionUtils.READ_CAMERA, new PermissionUtils.OnPermissionResultListener() {
                                    @Override
                                    public void onSuccess(int requestCode, String[] permissions) {
                                        openPictureChoose();
                                    }

                                    @Override
                                    public void onCancel(int requestCode, String[] permissions) {

                                    }
                                });
                            }

                        });
                        data.add(item);
                        dialog.setData(data);
                        dialog.show();
                    }

                    @Override
                    public void onCancel(int requestCode, String[] permissions) {

                    }
                });
            }
        });
    }

    /**
     * Asks for storage permission, then launches PhotoChooserActivity limited to one photo with
     * showCamera(false); the picked result arrives in onActivityResult.
     */
    public void openPictureChoose(){
        PermissionUtils.requestPermission(this,PermissionUtils.WRITE_EXTERNAL_STORAGE ,new PermissionUtils.OnPermissionResultListener() {
            @Override
            public void onSuccess(int requestCode, String[] permissions) {
                PhotoChooser.create(mCommonActivity)
                        .setTargetClass(PhotoChooserActivity.class)
                        .setMode(PhotoChooser.Mode.SINGLE_PHOTO)
                        .showCamera(false)
                        .show();
            }

            @Override
            public void onCancel(int requestCode, String[] permissions) {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 22:

                // Without RESULT_OK the switch exits and this screen stays open showing the old
                // image.
                if (resultCode != RESULT_OK) {
                    break;
                }
                // The list is read under "key_data" and only its first item is returned under
                // "KEY_DATA"; e.g. ["c.jpg"] finishes with KEY_DATA "c.jpg".
                ArrayList<String> result = data.getStringArrayListExtra("key_data");
                // An empty or missing list neither sets a result nor finishes.
                if(result!=null&&result.size()>0) {
                    Intent showPhoto = new Intent();
                    showPhoto.putExtra("KEY_DATA", result.get(0));
                    setResult(RESULT_OK, showPhoto);
                    finish();
                }
                break;
            case 0:
                // Passes the returned KEY_DATA string straight through, so a null extra is
                // returned as null.
                if(resultCode==RESULT_OK){
                    Intent show=new Intent();
                    show.putExtra("KEY_DATA",data.getStringExtra("KEY_DATA"));
                    setResult(RESULT_OK,show);
                    finish();
                }

                break;
                // Unrecognised request codes are ignored.
                default:break;
        }
    }
}
