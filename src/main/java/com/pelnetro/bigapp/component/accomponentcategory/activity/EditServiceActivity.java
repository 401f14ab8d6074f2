/*
 * Lets the user choose and order the services shown on a home page. The selected list comes from
 * reqServerList. It is shown first from the page cache and then from the network, in a four-column
 * grid whose items can be dragged. The grouped full list comes from reqAllCategorySerVer.
 * mergeData flags each full-list entry whose id is in the selected list, and tapping a full-list
 * entry adds or removes it according to that flag. The finish button posts the selected ids; on
 * success the list is copied into headSavelist, returned to the caller as SAVE_LIST, and a router
 * subject is notified.
 */
package com.pelnetro.bigapp.component.accomponentcategory.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melverio.router.RouterCallback;
import com.melverio.router.SubjectTable;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentcategory.R;
import com.pelnetro.bigapp.component.accomponentcategory.VibratorUtil;
import com.pelnetro.bigapp.component.accomponentcategory.adapter.EditAllAdapter;
import com.pelnetro.bigapp.component.accomponentcategory.adapter.HeadServiceAdapter;
import com.pelnetro.bigapp.component.accomponentcategory.adapter.OnRecyclerItemClickListener;
import com.pelnetro.bigapp.component.accomponentcategory.bean.ServiceCategoryDTO;
import com.pelnetro.bigapp.component.accomponentcategory.bean.ServiceInfo;
import com.pelnetro.bigapp.component.accomponentcategory.bean.ServiceSubset;
import com.pelnetro.bigapp.component.accomponentcategory.custom.ItemChildClickListener;
import com.pelnetro.bigapp.component.accomponentcategory.custom.MyItemTouchCallback;
import com.pelnetro.bigapp.component.accomponentcategory.custom.MyOnClickListener;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.pageCache.PageCache;
import com.pelnetro.common.service.ServiceListDTO;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.StringUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.innochina.core.entity.params.base.IDParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.application.ModuleMgr;
import org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.bean.UrlParam;
import org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.request.HttpResponse;
import org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.request.RequestComplete;
import org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.util.JsonUtil;

//编辑服务
public class EditServiceActivity extends CommonActivity implements MyItemTouchCallback.OnDragListener, ItemChildClickListener, MyOnClickListener {

  /**
   * Read from the launching intent. Both values are sent with every list request, and pageSize
   * also caps how many services updateAdd accepts.
   */
  private String positionId;
  private int pageSize;
  RecyclerView recyclerSelect;//选择的服务内容列表
  RecyclerView recyAll;//全部服务
  /**
   * Working copy of the selected services. It is replaced outright whenever a cached or network
   * list is parsed, so a reference kept from before still points at the previous list.
   */
  ArrayList<ServiceListDTO> headlist = new ArrayList();//选择的服务列表
  /**
   * Snapshot of headlist taken at commit time. Its ids form the request body, so edits made while
   * the request is pending do not change what is saved.
   */
  ArrayList<ServiceListDTO> headSaveTemplist = new ArrayList();
  /**
   * Filled from headSaveTemplist only after the server accepts the commit. doFinishAct returns it
   * to the caller only when it is non-empty.
   */
  ArrayList<ServiceListDTO> headSavelist = new ArrayList();//保存之前需要保存的原始列表数据
  ArrayList<ServiceListDTO> headlistCustom = new ArrayList();//定制模式的列表 暂不需要
  ServiceSubset sub;
  LinearLayoutManager allManager;
  GridLayoutManager headManager;
  TextView tvGroup;
  SwipeRefreshLayout refreshLayout;
  Button right_fit;
  ArrayList<ServiceCategoryDTO> allList = new ArrayList();//全部的列表
  HeadServiceAdapter headServiceAdapter;
  EditAllAdapter editAllAdapter;
  ServiceInfo tempCommitInfo;//提交的对象
  private ItemTouchHelper itemTouchHelper;
  ServiceListDTO tempAddSubset;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_service);
    positionId = getIntent().getStringExtra("id");
    // Defaults to 0 when the extra is missing. With 0, every add in updateAdd is refused, because
    // any list size is at least 0.
    pageSize = getIntent().getIntExtra("pageSize", 0);
    initData();
    initUI();
    // Pull-to-refresh is switched off; the lists load once, from initView.
    refreshLayout.setEnabled(false);
  }

  /**
   * Shows the cached selected list at once. It then replaces it from the network only when the
   * response text differs from the cached text, so an unchanged response causes no redraw. A parse
   * that yields null or an empty list becomes an empty list.
   */
  private void getTopRequest() {
    Map<String, Object> param = new HashMap<>();
    param.put("positionId", positionId);
    param.put("pageSize",pageSize);
    // The cache key is the final request URL. The response handler rebuilds the same key, so both
    // read and write one entry.
    String serviceListUrl = UrlParam.reqServerList.getFinalUrl();
    String cacheListBank = PageCache.get(mCommonContext).getString(serviceListUrl);
    if (cacheListBank != null) {
      ArrayList<ServiceListDTO> itemInfoCache = (ArrayList<ServiceListDTO>) GsonUtil.jsonToBean(
          cacheListBank, new TypeToken<List<ServiceListDTO>>() {
          }.getType());
      headlist = itemInfoCache;
      if (headlist != null && headlist.size() > 0) {
        headServiceAdapter.setData(headlist);
      } else {
        headlist = new ArrayList<>();
        headServiceAdapter.setData(headlist);
      }
    }
    ModuleMgr.getHttpMgr().reqPostJsonNoCacheHttp(mCommonContext,
        UrlParam.reqServerList.resetHost(CommonConfig.getServiceUrl()),
        JsonUtil.mapToJSON(param).toString(), new RequestComplete() {
          @Override
          public void onRequestComplete(HttpResponse response) {
            try {
              String json = response.getResponseString();
              // An empty response keeps whatever the cache branch already showed.
              if (TextUtils.isEmpty(json)) {
                return;
              }
              String serviceListUrl = UrlParam.reqServerList.getFinalUrl();
              PageCache pageCache = PageCache.get(mCommonContext);
              String cacheListBank = pageCache.getString(serviceListUrl);
              // The new text is saved before parsing, so it becomes the cached view on the next
              // visit.
              if (!(pageCache.equals(json, cacheListBank))) {
                pageCache.saveString(serviceListUrl, json);
                headlist = (ArrayList<ServiceListDTO>) GsonUtil.jsonToBean(json, new TypeToken<List<ServiceListDTO>>() {
                }.getType());
                if (headlist != null && headlist.size() > 0) {
                  headServiceAdapter.setData(headlist);
                  // The all list may have arrived first: mark the new head entries there too.
                  mergeData();
                  editAllAdapter.notifyDataSetChanged();
                } else {
                  headlist = new ArrayList<>();
                  headServiceAdapter.setData(headlist);
                }
              }

            } catch (Exception ex) {

            }

          }
        });
  }

  private void initData() {

    right_fit = (Button) findViewById(R.id.right_menu);
    tvGroup = (TextView) findViewById(R.id.tv_group);

    recyclerSelect = (RecyclerView) findViewById(R.id.recycler_select);
    recyAll = (RecyclerView) findViewById(R.id.recyerview);
    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);

  }

  Activity mActivity;

  public void initUI() {
    mActivity = this;
    setCenterTitle("服务管理");

    right_fit.setVisibility(View.VISIBLE);

    right_fit.setText("完成");
    initView();

  }

  /**
   * The head adapter must exist before getTopRequest runs, because its cache branch calls setData
   * on it straight away.
   */
  private void initView() {
    initHeadAdapter();
    getTopRequest();
    initAllService();
    right_fit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        doCommitService();

      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  //合并服务
  private void mergeData() {

    // Runs only when both lists are non-empty; if either is empty, nothing is cleared and earlier
    // flags stay. Otherwise it first clears every flag, then sets the flag on each full-list entry
    // whose id equals a selected entry's id, in any category. For example, selected ids {7, 9}
    // flag every entry with id 7 or 9 wherever it sits. A selected entry with an empty id matches
    // nothing.
    if (allList.size() > 0 && headlist != null && headlist.size() > 0) {
      for (ServiceCategoryDTO nodeGroup : allList) {
        if (nodeGroup != null && nodeGroup.getServiceList() != null) {
          for (ServiceListDTO allServerInfo : nodeGroup.getServiceList()) {
            allServerInfo.setIndexRecommend(false);
          }
        }
      }
      for (ServiceListDTO head : headlist) {
        for (ServiceCategoryDTO nodeGroup : allList) {
          if (nodeGroup != null && nodeGroup.getServiceList() != null) {
            for (ServiceListDTO allServerInfo : nodeGroup.getServiceList()) {
              if (head != null && !StringUtils.isEmpty(head.getId()) && head.getId().equals(allServerInfo.getId())) {
                allServerInfo.setIndexRecommend(true);
              }
            }
          }
        }
      }

    }

  }

  private void initHeadAdapter() {
    // 4 columns, not reversed.
    headManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
    // The adapter receives the current headlist reference. The drag callback below reorders
    // entries through this adapter.
    headServiceAdapter = new HeadServiceAdapter(this, headlist);
    headServiceAdapter.setMyOnClickListener(this);
    recyclerSelect.setLayoutManager(headManager);
    recyclerSelect.setAdapter(headServiceAdapter);
    //拖动效果
    itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(headServiceAdapter).setOnDragListener(this));
    itemTouchHelper.attachToRecyclerView(recyclerSelect);
    recyclerSelect.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerSelect) {
      @Override
      public void onItemClick(RecyclerView.ViewHolder vh) {
        int width = vh.getLayoutPosition();
        ServiceListDTO childItem = headlist.get(width);
      }
      @Override
      public void onLongClick(RecyclerView.ViewHolder vh) {
        // A holder at position headlist.size(), past the last selected entry, does not start a
        // drag. Every other long press starts one and vibrates.
        if (vh.getLayoutPosition() != headlist.size()) {
          itemTouchHelper.startDrag(vh);
          VibratorUtil.Vibrate(mActivity, 70);//震动70ms
        }
      }


    });
  }

  /**
   * Creates the full-list adapter on the first call and only refreshes it on later calls. Every
   * call refetches the full list.
   */
  private void initAllService() {
    if (editAllAdapter == null) {
      editAllAdapter = new EditAllAdapter(EditServiceActivity.this, allList);
      editAllAdapter.setItemChildClickListener(this);
      allManager = new LinearLayoutManager(EditServiceActivity.this);
      recyAll.setLayoutManager(allManager);
      recyAll.setAdapter(editAllAdapter);
    } else {
      editAllAdapter.notifyDataSetChanged();
    }
    getAllService();
  }

  private void updateAdd(int groupPosition, int childPosition) {
    // Refuses the add once the selected list holds pageSize entries. For example, with pageSize 8
    // and eight selected, the ninth add only shows a toast.
    if (headlist != null && headlist.size() >= pageSize) {
      ToastUtils.show(mCommonActivity, "首页最多添加" + pageSize + "个服务");
      return;
    }
    try {
      // A bad group or child index throws here and the catch swallows it, so nothing is added.
      ServiceListDTO serviceInfo = allList.get(groupPosition).getServiceList().get(childPosition);
      // The full-list entry is flagged, which makes the next tap on it a removal in OnChildClick.
      // The copy added to headlist has the flag false; the two are linked only by id.
      serviceInfo.setIndexRecommend(true);
      tempAddSubset = new ServiceListDTO();
      tempAddSubset.setId(serviceInfo.getId());
      tempAddSubset.setName(serviceInfo.getName());
      tempAddSubset.setCategoryId(serviceInfo.getCategoryId());
      tempAddSubset.setIconUrl(serviceInfo.getIconUrl());
      tempAddSubset.setRemark(serviceInfo.getRemark());
      tempAddSubset.setSiteAreaCode(serviceInfo.getSiteAreaCode());
      tempAddSubset.setIndexRecommend(false);
      headlist.add(tempAddSubset);
      headServiceAdapter.notifyDataSetChanged();
      editAllAdapter.notifyDataSetChanged();
      recyclerSelect.smoothScrollToPosition(headlist.size());
    } catch (Exception ex) {

    }

  }

  /**
   * 删除
   */
  private void updateDel(int child) {
    // -1 is the not-found value from getHeadPosition.
    if (child == -1) {
      return;
    }

    if (headlist == null) {
      return;
    }
    // At least one selected service must remain, so the last one cannot be removed.
    if (headlist.size() == 1) {
      ToastUtils.show(mCommonActivity, "首页至少添加1个服务");
      return;
    }
    // An index at or past the end of headlist is ignored.
    if (headlist.size() > child) {
      try {
        ServiceListDTO serviceInfo = headlist.get(child);
        // Finds the matching full-list entry by category id and then by id, and clears its flag.
        // Once it is found, the head entry is removed and the method returns.
        for (ServiceCategoryDTO nodeGroup : allList) {
          if (serviceInfo == null || StringUtils.isEmpty(serviceInfo.getCategoryId())) {
            continue;
          }
          if (serviceInfo.getCategoryId().equals(nodeGroup.getId())) {
            for (ServiceListDTO allServerInfo : nodeGroup.getServiceList()) {
              if (StringUtils.isEmpty(serviceInfo.getId())) {
                continue;
              }
              if (serviceInfo.getId().equals(allServerInfo.getId())) {
                allServerInfo.setIndexRecommend(false);
                editAllAdapter.notifyDataSetChanged();
                headServiceAdapter.removeItem(child);
                return;
              }

            }
          }

        }
        // Reached when no full-list entry matched, for example when the full list has not loaded
        // or lacks that category. The head entry is still removed.
        editAllAdapter.notifyDataSetChanged();
        headServiceAdapter.removeItem(child);

      } catch (Exception ex) {

      }

    }
  }

  @Override
  public void OnChildClick(View view, int groupPosition, int childPosition) {
    // Only taps on the entry's click view change membership; other child views are ignored.
    if (view.getId() == R.id.img_click_view) {
      ServiceListDTO item = null;
      try {
        item = allList.get(groupPosition).getServiceList().get(childPosition);
      } catch (Exception ex) {
        //
      }
      if (item == null) {
        return;
      }
      // The flag decides the direction: an unflagged entry is added, and a flagged one removes the
      // matching head entry if one exists.
      if (!item.isIndexRecommend()) {//添加到我的服务
        updateAdd(groupPosition, childPosition);
      } else {
        int head = getHeadPosition(item);
        if (head >= 0) {
          updateDel(head);
        }
      }
    }
  }

  @Override
  public void onFinishDrag() {
  }

  /**
   * Returns the index of the selected entry whose id and category id both match. It returns -1
   * when the argument or either key is empty, or when no entry matches.
   */
  private int getHeadPosition(ServiceListDTO dto) {
    if (dto == null || StringUtil.isEmpty(dto.getCategoryId()) || StringUtil.isEmpty(dto.getId())) {
      return -1;
    }
    for (int i = 0; i < headlist.size(); i++) {
      if (dto.getId().equals(headlist.get(i).getId())
          && dto.getCategoryId().equals(headlist.get(i).getCategoryId())) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public void MyOnClick(View view, int position) {
    // The remove icon on a selected tile removes that tile by its adapter position.
    if (view.getId() == R.id.img_click) {
      updateDel(position);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // Back goes through doFinishAct, so the caller receives the saved list when one exists.
        doFinishAct();
        break;
      default:
        break;
    }
    return false;
  }

  private void doFinishAct() {
    // A result is set only after a successful save. Otherwise the caller gets the default
    // cancelled result.
    if (headSavelist != null && headSavelist.size() > 0) {
      Intent intent = new Intent();
      intent.putExtra("SAVE_LIST", headSavelist);//传递到其他区域使用
      setResult(RESULT_OK, intent);
    }
    finish();

  }

  //完成操作
  private void doCommitService() {
    // An empty selection is refused with a toast instead of being committed.
    if (headlist != null && headlist.size() > 0) {
      tempCommitInfo = new ServiceInfo();
      tempCommitInfo.setList(headlist);
      // Taking the snapshot here fixes exactly which ids doEditCommit sends.
      headSaveTemplist.clear();
      headSaveTemplist.addAll(headlist);
      doEditCommit();
    } else {
      ToastUtils.show(mCommonActivity, "首页至少添加1个服务");
    }
  }

  /**
   * Promotes the committed snapshot to the result list. It is called only on the success paths.
   */
  private void backUpsSave() {
    if (headSavelist != null && headSaveTemplist != null) {
      headSavelist.clear();
      headSavelist.addAll(headSaveTemplist);
    }
  }

  /**
   * Does the same steps as the commit success handler: toast, promote the snapshot, then finish
   * with the result.
   */
  public void OnUpdateServiceSuccess() {
    //更新成功了，那么保存服务部分至本地
    ToastUtils.show(this, "保存成功");
    backUpsSave();
    doFinishAct();
  }

  /**
   * 全部服务
   */
  public void getAllService() {
    // Sends the same positionId and pageSize as getTopRequest.
    HashMap<String, Object> params = new HashMap<>();
    params.put("positionId", positionId);
    params.put("pageSize",pageSize);
    ModuleMgr.getHttpMgr().reqPostJsonNoCacheHttp(this,
        UrlParam.reqAllCategorySerVer.resetHost(CommonConfig.getServiceUrl()),
        JsonUtil.mapToJSON(params).toString(), new RequestComplete() {
          @Override
          public void onRequestComplete(HttpResponse response) {
            if (!TextUtils.isEmpty(response.getResponseString())) {
              // allList is replaced here, so the adapter sees the new list only through setData
              // below. A null or empty parse leaves the adapter's previous data shown.
              allList = (ArrayList<ServiceCategoryDTO>) GsonUtil.jsonToBean(response.getResponseString(),
                  new TypeToken<List<ServiceCategoryDTO>>() {
                  }.getType());
              if (allList != null && allList.size() > 0) {
                // Flags are merged before empty categories are dropped. Empty categories have
                // nothing to flag, so the order does not change the result.
                mergeData();
                // Categories whose service list is null or empty are removed through the iterator,
                // which avoids a ConcurrentModificationException from removing inside a for-each
                // loop.
                Iterator<ServiceCategoryDTO> it = allList.iterator();
                while (it.hasNext()) {
                  ServiceCategoryDTO x = it.next();
                  if (x.getServiceList() == null || x.getServiceList().size() == 0) {
                    it.remove();
                  }
                }
                editAllAdapter.setData(allList);
              }
            }
          }
        });
  }

  private void doEditCommit() {
    IDParams params = new IDParams();
    StringBuffer buffer = new StringBuffer();
    // Joins the snapshot ids with commas; for example, ids 3, 8 and 12 give "3,8,12".
    for (int i = 0; i < headSaveTemplist.size(); i++) {
      if (i > 0) {
        buffer.append(",");
      }
      buffer.append(headSaveTemplist.get(i).getId());
    }
    params.setId(buffer.toString());

    HashMap<String, Object> params0 = new HashMap<>();
    params0.put("id", buffer.toString());
    params0.put("positionId", positionId);

    // This JSON object, holding the joined ids and the position id, is the body that is posted.
    JsonObject params1 = new JsonObject();
    params1.addProperty("id", buffer.toString());
    params1.addProperty("positionId", positionId);

    AppHttpUtils.postJson(mActivity, UrlParam.reqCommitSerVer.getFinalUrl(),
        params1,
        new AppHttpResultHandler<Object>() {
          @Override
          public void onSuccess(Object result, JsonObject jsonObject) {
            // On success the snapshot is promoted and the activity finishes with SAVE_LIST. The
            // refreshCommonServiceData subject is then notified with a success result.
            super.onSuccess(result, jsonObject);
            ToastUtils.show(mCommonActivity, "保存成功");
            backUpsSave();
            doFinishAct();

            //套件请求

            SubjectTable.getInstance()
                .getSubject("ACComponentItemCommonService", "refreshCommonServiceData")
                .notify(new RouterCallback.Result(0, "调用成功了", true));

          }

        });
  }
}
