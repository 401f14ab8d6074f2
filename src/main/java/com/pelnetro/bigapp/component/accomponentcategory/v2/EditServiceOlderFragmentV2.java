/*
 * Reuses the category page as an editor. The button text and action become save, and a tap on any
 * service row toggles it in homeList and re-renders, so the joined home line shows the pending
 * selection. Saving posts the chosen ids, tells the common-service block to refresh, and closes
 * the hosting activity with RESULT_OK.
 */
package com.pelnetro.bigapp.component.accomponentcategory.v2;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.melverio.router.RouterCallback;
import com.melverio.router.SubjectTable;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.service.ServiceListDTO;
import com.pelnetro.common.utils.ToastUtils;

import org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.bean.UrlParam;

/**
 * Elder-mode editor of the home services: a tap adds a service to the home services, or removes
 * it (at most count, at least one); "保存" saves them and refreshes the common-services block.
 */
public class EditServiceOlderFragmentV2 extends CategoryFragmentV2 {

    public EditServiceOlderFragmentV2() {
        // The parent reads this field in onCreateView, so setting it in the constructor hides the
        // bar.
        showFragmentBar = false;
    }

    @Override
    protected String editText() {
        return "保存";
    }

    @Override
    protected void onServiceClick(ServiceListDTO service) {
        for (int i = 0; i < homeList.size(); i++) {
            // A service counts as chosen when its id matches, whichever list the object came from.
            // A match removes it instead of adding it.
            if (homeList.get(i).getId().equals(service.getId())) {
                // At least one home service must remain. With one chosen, tapping it only shows
                // the toast.
                if (homeList.size() == 1) {
                    ToastUtils.show(getActivity(), "首页至少添加1个服务");
                } else {
                    homeList.remove(i);
                    render();
                }
                return;
            }
        }
        // Cap on additions: with count 8 and 8 already chosen, a ninth tap only shows a toast.
        if (homeList.size() >= count) {
            ToastUtils.show(getActivity(), "首页最多添加" + count + "个服务");
            return;
        }
        homeList.add(service);
        render();
    }

    @Override
    protected void onEditClick() {
        StringBuilder ids = new StringBuilder();
        for (ServiceListDTO s : homeList) {
            // Ids are joined in homeList order, so "3" then "7" gives "3,7".
            ids.append(ids.length() > 0 ? "," : "").append(s.getId());
        }
        JsonObject body = new JsonObject();
        body.addProperty("id", ids.toString());
        body.addProperty("positionId", positionId);
        AppHttpUtils.postJson(getActivity(), UrlParam.reqCommitSerVer.getFinalUrl(), body, new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object result, JsonObject jsonObject) {
                super.onSuccess(result, jsonObject);
                ToastUtils.show(getActivity(), "保存成功");
                SubjectTable.getInstance().getSubject("ACComponentItemCommonService", "refreshCommonServiceData")
                        .notify(new RouterCallback.Result(0, null, true));
                // RESULT_OK is what CategoryFragmentV2.onActivityResult waits for before
                // reloading. On a failed request the activity stays open.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
    }
}
