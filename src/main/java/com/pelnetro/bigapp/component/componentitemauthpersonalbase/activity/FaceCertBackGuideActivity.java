/*
 * Guides the user to capture the back of an identity card and returns the selected image string to
 * whichever screen started it. onCreate builds the screen and wires the start button to a
 * camera-permission request, and only after that grant does a two-item bottom dialog appear. The
 * take-photo item opens CameraActivity, while the choose-picture item goes through
 * openPictureChoose to a single-photo picker. onActivityResult collects whichever result arrives,
 * returns it as RESULT_OK with the string under KEY_DATA, and finishes, so a successful pick ends
 * this screen.
 */
package com.pelnetro.bigapp.component.componentitemauthpersonalbase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pelnetro.bigapp.component.componentitemauthpersonalbase.R;
import com.pelnetro.bigapp.framework.frameworkphotoselector.AgainsterHelper;
import com.pelnetro.bigapp.framework.frameworkphotoselector.PhotoChooser;
import com.pelnetro.bigapp.framework.frameworkphotoselector.PhotoChooserActivity;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.custom.PopItemsBottomDialog;
import com.pelnetro.common.utils.PermissionUtils;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FaceCertBackGuideActivity extends CommonActivity {

    private String currentPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_certification_take_photo,R.layout.layout_toolbar_normal);
        // Default title; it is replaced further down when the launching intent carries a non-empty
        // KEY_DATA string.
        setCenterTitle("拍摄身份证反面照");
        ImageView imageView=this.findViewById(R.id.image);
        if(getIntent()!=null){
            // A default of 0 means "no extra": Android never assigns resource id 0, so the
            // layout's own image is kept unless a real drawable id is passed.
            int id=getIntent().getIntExtra("id",0);
            if(id!=0){
                imageView.setImageResource(id);
            }
            // On the way in KEY_DATA carries a toolbar title, while on the way out
            // (onActivityResult) the same key carries the chosen image string.
            String center_title=getIntent().getStringExtra("KEY_DATA");
            if(!StringUtil.isEmpty(center_title)){
                setCenterTitle(center_title);
            }
        }
        findViewById(R.id.button_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown only after camera permission is granted; onCancel is empty,
                // so a denial leaves the screen unchanged with no message.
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
                                // Permission is asked again at item-click time, and the camera
                                // opens only when AgainsterHelper.isCameraCanUse() also returns
                                // true; otherwise a toast is shown and nothing starts.
                                PermissionUtils.requestPermission(mCommonActivity, PermissionUtils.READ_CAMERA, new PermissionUtils.OnPermissionResultListener() {
                                    @Override
                                    public void onSuccess(int requestCode, String[] permissions) {
                                        if(AgainsterHelper.isCameraCanUse()) {
                                            // Passes 2 here, where the front-side guide passes 1,
                                            // so CameraActivity receives a different argument for
                                            // each side.
                                            CameraActivity.startAction(mCommonContext,2);
                                        }else {
                                            ToastUtils.show(mCommonActivity, R.string.take_photo_no_permission);
                                        }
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
                                // Choosing a picture chains two grants: camera permission here,
                                // then storage permission inside openPictureChoose; denying either
                                // one ends the flow silently.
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
     * Requests storage permission, then opens PhotoChooserActivity in single-photo mode with
     * showCamera(false); its answer comes back through onActivityResult.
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

                // A cancelled or failed result just breaks out, keeping this screen open so the
                // user can try again.
                if (resultCode != RESULT_OK) {
                    break;
                }
                // This result is read under lower-case "key_data" and re-sent under upper-case
                // "KEY_DATA"; only the first entry is kept, e.g. a list ["a.jpg", "b.jpg"] returns
                // "a.jpg".
                ArrayList<String> result = data.getStringArrayListExtra("key_data");
                // A null or empty list sets no result and does not finish, so the screen stays
                // open.
                if(result!=null&&result.size()>0) {
                    Intent showPhoto = new Intent();
                    showPhoto.putExtra("KEY_DATA", result.get(0));
                    setResult(RESULT_OK, showPhoto);
                    finish();
                }
                break;
            case 0:
                // The KEY_DATA string is copied through as-is, including null when the returning
                // intent has no such extra.
                if(resultCode==RESULT_OK){
                    Intent show=new Intent();
                    show.putExtra("KEY_DATA",data.getStringExtra("KEY_DATA"));
                    setResult(RESULT_OK,show);
                    finish();
                }

                break;
            // Any other request code is ignored.
            default:break;
        }
    }

}
