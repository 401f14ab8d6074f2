/*
 * Shows a list of offline service sites. It renders the list cached in PageCache under the request
 * URL plus position id first, then posts the same request to the server. On success it re-renders
 * and saves only when the reply text differs from the cache. Each row shows the site name,
 * address, contact and hours, with a dial button and a navigation tap target.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.OfflineAndNearbyHandlingDTO;
import com.pelnetro.common.activity.CommonFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.NavigationUtils;
import com.pelnetro.common.utils.SystemUtils;

import java.util.List;

public class OfflineAndNearbyHandlingFragment extends CommonFragment {
    LinearLayout content_ll;
    /**
     * While this is false, getData renders the cached list before the network request; the shown
     * code never sets it.
     */
    private boolean isInitSuccess = false;

    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offline_and_nearby_handling, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        content_ll = view.findViewById(R.id.content_ll);

        // Example: a 2000 px screen, a 60 px status bar, dip2px(44) = 132 and dip2px(100) = 300
        // give 2000 - 60 - 264 - 300 = 1376 px.
        int height = SystemUtils.getScreenHeight(mActivity) -
                getStatusBarHeight(mActivity) - 2 * SystemUtils.dip2px(mContext, 44)
                - SystemUtils.dip2px(mContext, 100);

        content_ll.setMinimumHeight(height);

        // getData is posted, so it runs after onViewCreated returns and content_ll is already in
        // place.
        view.post(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });

    }


    private void getData() {
        String url = CommonConfig.getUrl("/tongplatform/business/content/v1/site-info/list");
        JsonObject jsonObject = new JsonObject();
        //发送json
        String siteInfoPositionId = "c20ded514f194759ba8dab5ea4776176";
        jsonObject.addProperty("positionId", siteInfoPositionId);

        // The same key is used to read the cache here and to write it after a successful reply.
        final String key = url + siteInfoPositionId;

        // 获取缓存数据
        if (!isInitSuccess) {
            // Any failure reading or parsing the cache is ignored, and the network request below
            // still runs.
            try {
                String result = PageCache.get(mContext).getString(key);
                if (!TextUtils.isEmpty(result)) {
                    List<OfflineAndNearbyHandlingDTO> list = GsonUtil.jsonToBean(result, new TypeToken<List<OfflineAndNearbyHandlingDTO>>() {
                    }.getType());
                    renderView(list);
                }
            } catch (Exception e) {
            }
        }
        AppHttpUtils.postJson(mContext, url, jsonObject, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object result, JsonObject netReply) {

                final String cacheData = PageCache.get(mContext).getString(key);
                // A reply identical to the cached text is neither re-rendered nor saved, so the
                // list already drawn from cache stays. An empty cache, as on first launch, always
                // renders and then saves.
                if (TextUtils.isEmpty(cacheData) || !TextUtils.equals(cacheData, result.toString())) {
                    List<OfflineAndNearbyHandlingDTO> list = GsonUtil.jsonToBean(result.toString(), new TypeToken<List<OfflineAndNearbyHandlingDTO>>() {
                    }.getType());
                    renderView(list);
                    PageCache.get(mContext).saveString(key, result.toString());
                }

            }

            @Override
            public boolean onFail(JsonObject netReply) {
                return super.onFail(netReply);
            }

            @Override
            public boolean onSysFail(JsonObject netReply) {

                // System failures are routed to the same handling as ordinary failures.
                return onFail(netReply);
            }
        }, null);
    }

    private void renderView(List<OfflineAndNearbyHandlingDTO> list) {
        // Old rows are cleared first, so a second render replaces the cached list instead of
        // appending to it; an empty list leaves the area blank.
        content_ll.removeAllViews();
        for (OfflineAndNearbyHandlingDTO item : list) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_offline_and_nearby_handling, null);
            TextView locationView = itemView.findViewById(R.id.location_tv);
            TextView locationSubView = itemView.findViewById(R.id.location_sub_tv);
            TextView servTimeView = itemView.findViewById(R.id.serv_time_tv);
            TextView telView = itemView.findViewById(R.id.tel_tv);
            View servTelView = itemView.findViewById(R.id.serv_tel_tv);
            View rightLayout = itemView.findViewById(R.id.right_ll);

            locationView.setText(item.getName());
            locationSubView.setText(item.getAddress());
            telView.setText(item.getContacts());
            // The hours line is prefixed with the fixed working-hours label and is hidden when the
            // organization type is empty.
            servTimeView.setText("工作时间：" + item.getOrganizationType());

            if (TextUtils.isEmpty(item.getOrganizationType())) {
                servTimeView.setVisibility(View.GONE);
            }

            // Without a contact the dial button is hidden. Otherwise ACTION_DIAL with a tel: URI
            // opens the dialer prefilled with that number, without placing the call.
            if (TextUtils.isEmpty(item.getContacts())) {
                servTelView.setVisibility(View.GONE);
            } else {
                servTelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String serviceTel = item.getContacts();
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + serviceTel));
                        startActivity(intent);
                    }
                });
            }

            // Navigation passes empty strings for the first two arguments and the item's latitude
            // and longitude strings as given.
            rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //导航
                    String latitude = item.getLatitude();
                    String longitude = item.getLongitude();
                    NavigationUtils.openThirdNavi(mActivity, "","",latitude,longitude);
                }
            });

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Each row gets a bottom margin of dip2px(12), which separates rows in the vertical
            // list.
            layoutParams.bottomMargin = SystemUtils.dip2px(mContext, 12);
            content_ll.addView(itemView, layoutParams);
        }
    }
}
