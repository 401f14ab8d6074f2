/*
 * Shows the services of one category in a vertical list and opens a service when its row is
 * tapped. startAction packs the category id, title and base URL into the Intent. onCreate reads
 * them back in initData, then initView builds the list and sends the request. The reply is parsed
 * into service items that replace the adapter's rows.
 */
package com.pelnetro.common.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.common.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.StringUtils;

import java.util.List;

/**
 * 服务的更多
 */
public class ActivityServiceCategoryMore extends CommonActivity {
	/**
	 * Extra key for the base URL. The id and title use the literal keys "id" and
	 * "key_activity_title", which initData must read back with the same strings.
	 */
	private static final String KEY_URL = "KEY_URL";
	private RecyclerView recyclerView;
	private String baseUrl;
	private String typeid;
	private ServiceListMoreAdapter adapter;

	public static void startAction(Activity activity, String title, String typeId, String baseUrl) {
		Intent intent = new Intent(activity, ActivityServiceCategoryMore.class);
		intent.putExtra("id", typeId);
		intent.putExtra("key_activity_title", title);
		intent.putExtra(KEY_URL, baseUrl);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_service_more);
		// initData must run first because initView ends by sending a request built from typeid and
		// baseUrl.
		initData();
		initView();
	}

	private void initData() {
		String title = getIntent().getStringExtra("key_activity_title");
		typeid = getIntent().getStringExtra("id");
		baseUrl = getIntent().getStringExtra(KEY_URL);
		setCenterTitle(title);
	}

	private void initView() {
		adapter = new ServiceListMoreAdapter();
		recyclerView = (RecyclerView) findViewById(R.id.recycle_content);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mCommonActivity);
		recyclerView.setLayoutManager(layoutManager);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The cast holds because the adapter's rows only come from the ServiceListDTO list
				// set in getServiceCategoryDTO.
				ServiceListDTO serviceListDTO = (ServiceListDTO) adapter.getItem(position);
				ServiceUtils.setSourseModule("ACComponentItemServiceTopic");
				ServiceUtils.accessService(mCommonActivity, serviceListDTO.getUrl(), serviceListDTO.getId(), serviceListDTO.getName());
			}
		});
		recyclerView.setAdapter(adapter);
		getServiceCategoryDTO();

	}

	/**
	 * 分类下的服务
	 */
	private void getServiceCategoryDTO() {
		// With no category id, no request is sent and the list stays empty.
		if (StringUtils.isEmpty(typeid)) {
			return;
		}
		// The query is appended to baseUrl as is: base B and id "12" give B +
		// "/tongplatform/support/service/v1/service/category-list-service?categoryId=12". The id
		// is not URL-encoded.
		AppHttpUtils.getJson(mCommonActivity, baseUrl + "/tongplatform/support/service/v1/service/category-list-service" + "?categoryId=" + typeid, new AppHttpResultHandler<Object>() {
			@Override
			public void onSuccess(Object resultBean, JsonObject jsonObject) {
				super.onSuccess(resultBean, jsonObject);
				if (resultBean == null) {
					return;
				}
				// The result's toString text is parsed as JSON into ServiceListDTO items, and
				// setNewData replaces any rows already shown.
				List<ServiceListDTO> serviceClassificationDTOList = (List<ServiceListDTO>) GsonUtil.jsonToBean(resultBean.toString(), new TypeToken<List<ServiceListDTO>>() {
				}.getType());
				adapter.setNewData(serviceClassificationDTOList);
			}
		});
	}
}
