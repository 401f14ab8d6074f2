/*
 * Shows the position's home services as one joined line, and beneath it every category with its
 * service rows, filtered by a keyword. onCreateView wires the bar and the edit button, then calls
 * load(). load() posts the same body to two endpoints, and each successful response replaces
 * homeList or allList and calls render(). render() rebuilds the whole list from both fields and
 * the keyword. The edit button starts an editor for a result, and RESULT_OK reloads both lists.
 * Subclasses reuse this flow by overriding editText, onEditClick and onServiceClick.
 */
package com.pelnetro.bigapp.component.accomponentcategory.v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentcategory.R;
import com.pelnetro.bigapp.component.accomponentcategory.activity.EditServiceActivity;
import com.pelnetro.bigapp.component.accomponentcategory.activity.EditServiceOlderActivity;
import com.pelnetro.bigapp.component.accomponentcategory.bean.ServiceCategoryDTO;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.service.ServiceListDTO;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.SharedPreferencesUtil;

import org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.application.ModuleMgr;
import org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.bean.UrlParam;
import org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.request.HttpResponse;
import org.zywx.wbpalmstar.widgetone.accomponentretrofitmanager.request.RequestComplete;

import java.util.ArrayList;
import java.util.List;

/**
 * All services by category, with the home services of the position on top. A tap opens a
 * service; "编辑" opens the home-services editor; search(keyword) keeps the services whose name
 * contains it.
 */
public class CategoryFragmentV2 extends Fragment {
    /**
     * Links startActivityForResult in onEditClick to the check in onActivityResult.
     */
    private static final int REQUEST_EDIT = 1;
    /**
     * Read once in onCreateView, so a change after the view exists has no effect.
     */
    protected boolean showFragmentBar = true;
    protected String positionId;
    /**
     * Sent as pageSize and passed to the editor. EditServiceOlderFragmentV2 also uses it as the
     * maximum number of home services.
     */
    protected int count;
    /**
     * Protected so a subclass can edit it in place. load() replaces the whole object when a
     * response arrives.
     */
    protected ArrayList<ServiceListDTO> homeList = new ArrayList<>();
    private List<ServiceCategoryDTO> allList = new ArrayList<>();
    private String keyword = "";
    private View rootView;

    public void setShowFragmentBar(boolean showFragmentBar) {
        this.showFragmentBar = showFragmentBar;
    }

    /**
     * Call this before the view is created, because onCreateView runs load(), which builds its
     * request body from both values.
     */
    public void setPositionId(String positionId, int count) {
        this.positionId = positionId;
        this.count = count;
    }

    public void search(String keyword) {
        // Null becomes "", which shows every service. If the view does not exist yet, render()
        // returns early and the keyword takes effect at the first render after load().
        this.keyword = keyword == null ? "" : keyword.trim();
        render();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_category_v2, container, false);
        rootView.findViewById(R.id.category_bar).setVisibility(showFragmentBar ? View.VISIBLE : View.GONE);
        TextView edit = rootView.findViewById(R.id.category_edit_tv);
        edit.setText(editText());
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditClick();
            }
        });
        load();
        return rootView;
    }

    protected String editText() {
        return "编辑";
    }

    /** Opens the editor of the home services (the elder one in elder mode). */
    protected void onEditClick() {
        // Stored value 1 selects the elder editor. The default of 0 means a missing key gives the
        // normal editor.
        boolean older = (int) SharedPreferencesUtil.get(getActivity(), "KEY_MAIN_MODEL", 0) == 1;
        Intent intent = new Intent(getActivity(), older ? EditServiceOlderActivity.class : EditServiceActivity.class);
        intent.putExtra("id", positionId);
        intent.putExtra("pageSize", count);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    protected void onServiceClick(ServiceListDTO service) {
        ServiceUtils.accessService(getActivity(), service.getUrl(), service.getId(), service.getName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or any other request code leaves both lists as they are.
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            load();
        }
    }

    private void load() {
        // The same body goes to both endpoints, for example {"positionId":"p1","pageSize":8}.
        String body = "{\"positionId\":\"" + positionId + "\",\"pageSize\":" + count + "}";
        // The two requests are independent and may complete in either order. The first render
        // shows one fresh list while the other still holds its previous value, which is empty on
        // the first load.
        ModuleMgr.getHttpMgr().reqPostJsonNoCacheHttp(getActivity(), UrlParam.reqServerList.resetHost(CommonConfig.getServiceUrl()), body, new RequestComplete() {
            @Override
            public void onRequestComplete(HttpResponse response) {
                // A code other than 1 keeps the old list and skips rendering.
                if (response.getCode() == 1) {
                    homeList = GsonUtil.jsonToBean(response.getResponseString(), new TypeToken<ArrayList<ServiceListDTO>>() {
                    }.getType());
                    render();
                }
            }
        });
        ModuleMgr.getHttpMgr().reqPostJsonNoCacheHttp(getActivity(), UrlParam.reqAllCategorySerVer.resetHost(CommonConfig.getServiceUrl()), body, new RequestComplete() {
            @Override
            public void onRequestComplete(HttpResponse response) {
                if (response.getCode() == 1) {
                    allList = GsonUtil.jsonToBean(response.getResponseString(), new TypeToken<List<ServiceCategoryDTO>>() {
                    }.getType());
                    render();
                }
            }
        });
    }

    protected void render() {
        // Responses can arrive after the view is destroyed or the fragment is detached, so
        // rendering stops here.
        if (rootView == null || !isAdded()) {
            return;
        }
        StringBuilder names = new StringBuilder();
        for (ServiceListDTO s : homeList) {
            // Home services "A", "B" and "C" give "A、B、C". An empty list clears the line.
            names.append(names.length() > 0 ? "、" : "").append(s.getName());
        }
        ((TextView) rootView.findViewById(R.id.category_home_tv)).setText(names);
        LinearLayout listLl = rootView.findViewById(R.id.category_list_ll);
        // Rows are rebuilt from scratch so repeated renders from both responses and from search do
        // not duplicate them.
        listLl.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (ServiceCategoryDTO category : allList) {
            View header = inflater.inflate(R.layout.item_edit_all, listLl, false);
            ((TextView) header.findViewById(R.id.tv_name)).setText(category.getName());
            LinearLayout services = header.findViewById(R.id.ll_services);
            for (final ServiceListDTO service : category.getServiceList()) {
                // Filtering is a case-sensitive substring match. With keyword "pay", "Prepay"
                // stays and "Paying" is skipped. Services with a null name are hidden whenever a
                // keyword is set.
                if (!TextUtils.isEmpty(keyword) && (service.getName() == null || !service.getName().contains(keyword))) {
                    continue;
                }
                TextView row = (TextView) inflater.inflate(R.layout.item_service_list_more, services, false);
                row.setText(service.getName());
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onServiceClick(service);
                    }
                });
                services.addView(row);
            }
            // A category whose rows were all filtered out, or whose list is empty, adds no header.
            if (services.getChildCount() > 0) {
                listLl.addView(header);
            }
        }
    }
}
