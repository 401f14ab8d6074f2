/*
 * Shows one topic's service groups in a vertical list. It sets up the list and its adapter, then
 * requests the topic's modules from the service URL and hands the parsed list to the adapter. The
 * list stays empty until the request succeeds. Only onSuccess is overridden, so nothing here
 * handles a failed request.
 */
package com.pelnetro.bigapp.compoent.accomponentitemservicetopic.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.compoent.accomponentitemservicetopic.R;
import com.pelnetro.bigapp.compoent.accomponentitemservicetopic.adapter.CategoryTopicAdapter;
import com.pelnetro.bigapp.compoent.accomponentitemservicetopic.bean.ServiceTopicModuleAppDTO;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;

import java.util.List;

/** A service topic (extra "id"): its groups of services, one layout per group type. */
public class ServiceTopicActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_topic);
        setCenterTitle("服务专题");
        RecyclerView recyclerView = findViewById(R.id.topic_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Final so the response callback can fill the adapter later.
        final CategoryTopicAdapter adapter = new CategoryTopicAdapter(this);
        recyclerView.setAdapter(adapter);
        // The id extra is appended without encoding, so a missing extra sends "id=null".
        String url = CommonConfig.getServiceUrl() + "/tongplatform/support/service/v1/service-topic/list-topic-module?id=" + getIntent().getStringExtra("id");
        AppHttpUtils.getJson(this, url, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object data, JsonObject result) {
                // Parses the toString output of data as a JSON list of ServiceTopicModuleAppDTO.
                List<ServiceTopicModuleAppDTO> list = GsonUtil.jsonToBean(data.toString(), new TypeToken<List<ServiceTopicModuleAppDTO>>() {
                }.getType());
                adapter.setNewData(list);
            }
        });
    }
}
