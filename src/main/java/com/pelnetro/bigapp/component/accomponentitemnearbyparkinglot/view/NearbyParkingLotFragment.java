/*
 * Shows up to two nearby parking lots and opens navigation to the one tapped. Loading starts when
 * the view is created and again each time the refresh icon is tapped. refreshLocation makes sure
 * fine-location permission is held, asking through a custom dialog first. requestNearbyParkingLot
 * then gets a location fix from LocationHelper and posts it to the site-info list endpoint, and
 * renderView fills the rows from the reply. The host's loading view and the optional progress
 * dialog are closed through hideDiagle on success, failure and cancel. Several steps cast
 * mActivity to PortraitActivity, so the host must be one.
 */
package com.pelnetro.bigapp.component.accomponentitemnearbyparkinglot.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemnearbyparkinglot.R;
import com.pelnetro.bigapp.component.accomponentitemnearbyparkinglot.dto.NearbyParkingLotDTO;
import com.pelnetro.bigapp.component.accomponentitemnearbyparkinglot.params.NearbyParkingLotParams;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.activity.PortraitActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.dto.LocationDTO;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.map.location.LocationHelper;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.NavigationUtils;
import com.pelnetro.common.utils.PermissionUtils;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.view.LoadingDialog;

import java.util.List;

public class NearbyParkingLotFragment extends CommonFragment {

    /**
     * Root view; it is kept GONE until renderView receives at least one lot.
     */
    private View fragment_nearby_parking_lot;
    private RelativeLayout loaction_1_rl;
    private RelativeLayout loaction_2_rl;
    private TextView loaction_2_name;
    private TextView loaction_1_name;
    private ImageView refresh_location_iv;
    /**
     * Progress dialog opened from the refresh icon; it stays null for the automatic first load,
     * which hideDiagle tolerates.
     */
    private Dialog dialog;

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_nearby_parking_lot = inflater.inflate(R.layout.fragment_nearby_parking_lot, null);
        fragment_nearby_parking_lot.setVisibility(View.GONE);
        return fragment_nearby_parking_lot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loaction_2_rl = view.findViewById(R.id.loaction_2_rl);
        loaction_1_rl = view.findViewById(R.id.loaction_1_rl);
        loaction_2_name = view.findViewById(R.id.loaction_2_name);
        loaction_1_name = view.findViewById(R.id.loaction_1_name);
        refresh_location_iv = view.findViewById(R.id.refresh_location_iv);
        refresh_location_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty message and a zero time give a dialog with no auto-dismiss timer; it is
                // stored so hideDiagle can close it once the request ends.
                dialog = showProgressDialog("", 0);
                refreshLocation();
            }
        });
        // The first load shows only the host loading view, not a progress dialog.
        refreshLocation();

        loaction_2_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the lot that renderView placed on this row; it is null until data
                // arrives, and navigation ignores null.
                NearbyParkingLotDTO nearbyParkingLotDTO = (NearbyParkingLotDTO) v.getTag();
                navigation(nearbyParkingLotDTO);
            }
        });

        loaction_1_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NearbyParkingLotDTO nearbyParkingLotDTO = (NearbyParkingLotDTO) v.getTag();
                navigation(nearbyParkingLotDTO);
            }
        });

    }

    /**
     * Clears the field after dismissing, so repeated calls from the success and failure paths do
     * nothing more. Also ends the host's loading view that requestNearbyParkingLot showed.
     */
    private void hideDiagle() {
        ((PortraitActivity) mActivity).hideLoadingView();
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    /**
     * Asks for fine-location permission when it is missing before loading; when it is already
     * granted the load starts at once. Declining in the dialog or in the system prompt ends the
     * loading state through hideDiagle.
     */
    private void refreshLocation() {
        if (!PermissionUtils.isACCESS_FINE_LOCATION(mActivity)) {
            String applicationName = SystemUtils.getApplicationName(mActivity);
            if (TextUtils.isEmpty(applicationName)) {
                // Falls back to the app-wide name when the system label is empty.
                applicationName = StaticApplication.getAppName();
            }
            new CustomDialog.Builder(mActivity).setTitle("\"" + applicationName + "\"想访问您的位置权限？").
                    setMessage("如果不允许，您将无法获取附近停车场").
                    setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            hideDiagle();
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 请求
                    PermissionUtils.requestPermission(mActivity, PermissionUtils.ACCESS_FINE_LOCATION, new PermissionUtils.OnPermissionResultListener() {
                        @Override
                        public void onSuccess(int requestCode, String[] permissionName) {
                            requestNearbyParkingLot();
                        }

                        @Override
                        public void onCancel(int requestCode, String[] permissionName) {
                            hideDiagle();
                        }
                    });
                }
            }).create().show();
        } else {
            requestNearbyParkingLot();
        }
    }

    /**
     * Shows the host loading view, then asks LocationHelper for a fix; the lot request is made
     * only once a location arrives, and a location error just clears the loading state.
     */
    private void requestNearbyParkingLot() {
        ((PortraitActivity) mActivity).showLoadingView();
        new LocationHelper(mActivity, new LocationHelper.OnLocationListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(LocationDTO loctionDTO) {
                requestNearbyParkingLot(loctionDTO.getLongitude(), loctionDTO.getLatitude());
            }

            @Override
            public void onError() {
                ((PortraitActivity) mActivity).hideLoadingView();
                hideDiagle();
            }
        }).requestLocation();
    }

    private void requestNearbyParkingLot(double longitude, double latitude) {
        NearbyParkingLotParams nearbyParkingLotParams = new NearbyParkingLotParams();
        // The server gets latitude then longitude, the reverse of the parameter order: latitude
        // 31.2 and longitude 121.4 become "31.2,121.4".
        nearbyParkingLotParams.setLocation(latitude + "," + longitude);
        // A fixed position ID accompanies every request.
        nearbyParkingLotParams.setPositionId("c20ded514f194759ba8dab5ea4776183");
        AppHttpUtils.postJson(mActivity, CommonConfig.getUrl("/tongplatform/business/content/v1/site-info/home/list"), nearbyParkingLotParams, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object mRetObj, JsonObject headers) {
                super.onSuccess(mRetObj, headers);
                // The reply object is turned back into text and parsed into a list of lots, using
                // a TypeToken for the generic list type.
                List<NearbyParkingLotDTO> nearbyParkingLotDTOS = (List<NearbyParkingLotDTO>) GsonUtil.jsonToBean(mRetObj.toString(), new TypeToken<List<NearbyParkingLotDTO>>() {
                }.getType());
                renderView(nearbyParkingLotDTOS);
                hideDiagle();
            }

            @Override
            public boolean onSysFail(JsonObject message) {
                // Both failure paths clear the loading state first, then defer to the base handler
                // for the return value.
                hideDiagle();
                return super.onSysFail(message);
            }

            @Override
            public boolean onFail(JsonObject message) {
                hideDiagle();
                return super.onFail(message);
            }
        });
    }

    /**
     * Fills the first row from the first lot and the second row from the second; a null or empty
     * list changes nothing, so on a first load the view stays hidden.
     */
    private void renderView(List<NearbyParkingLotDTO> nearbyParkingLotDTOS) {
        if (nearbyParkingLotDTOS != null && nearbyParkingLotDTOS.size() > 0) {
            fragment_nearby_parking_lot.setVisibility(View.VISIBLE);
            NearbyParkingLotDTO nearbyParkingLotDTO = nearbyParkingLotDTOS.get(0);
            loaction_1_name.setText(nearbyParkingLotDTO.getName());
            loaction_1_rl.setTag(nearbyParkingLotDTO);
            loaction_1_rl.setVisibility(View.VISIBLE);
            // With only one lot the second row is hidden, so a second lot from an earlier refresh
            // does not stay on screen.
            if (nearbyParkingLotDTOS.size() > 1) {
                NearbyParkingLotDTO nearbyParkingLotDTO1 = nearbyParkingLotDTOS.get(1);
                loaction_2_name.setText(nearbyParkingLotDTO1.getName());
                loaction_2_rl.setTag(nearbyParkingLotDTO1);
                loaction_2_rl.setVisibility(View.VISIBLE);
            } else {
                loaction_2_rl.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Opens third-party navigation to the lot's latitude and longitude; the first two text
     * arguments are passed empty.
     */
    private void navigation(NearbyParkingLotDTO nearbyParkingLotDTO) {
        if (nearbyParkingLotDTO == null) {
            return;
        }
        NavigationUtils.openThirdNavi(mActivity, "",
                "", nearbyParkingLotDTO.getLatitude(), nearbyParkingLotDTO.getLongitude());
    }

    /**
     * Builds a LoadingDialog, sets its auto-dismiss timer only for a positive time, shows it and
     * returns it for the caller to dismiss.
     */
    public Dialog showProgressDialog(String message, long autoDismissTime) {
        LoadingDialog loadingDialog = new LoadingDialog(mActivity, message) {
            @Override
            public void onAutoDismiss() {

            }

            // Cancelling is skipped when the dialog is not showing or the activity is gone or
            // finishing, so cancel is passed on only while the host activity is alive.
            @Override
            public void cancel() {
                if (!isShowing()) {
                    return;
                }
                if (mActivity != null && !mActivity.isFinishing()) {
                    super.cancel();
                }
            }
        };
        if (autoDismissTime > 0) {
            loadingDialog.setAutoDismissTime(autoDismissTime);
        }
        loadingDialog.show();
        return loadingDialog;
    }
}
