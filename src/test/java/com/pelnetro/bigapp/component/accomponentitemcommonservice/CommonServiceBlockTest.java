package com.pelnetro.bigapp.component.accomponentitemcommonservice;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelnetro.TestApp;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.view.CommonServiceViewFragment;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.view.CommonServiceViewV2Fragment;
import com.pelnetro.bigapp.component.accomponentitemmyservice.view.MyServiceFragment;
import com.pelnetro.common.R;
import com.pelnetro.common.activity.CommonActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The common-services block as the home list builds it (config in ModuleManager, then getView), and the home's "my services". */
public class CommonServiceBlockTest extends TestApp {

    @Test
    public void eachStyleReachesTheFragmentThatDrawsIt() throws Exception {
        CommonActivity host = host();
        String m = "ACComponentItemCommonService";
        final Fragment grid = block(host, m, "cs1", "{\"style\":1,\"column\":4,\"row\":2,\"page\":1,\"positionId\":\"p1\"}");
        final Fragment v2 = block(host, m, "cs2", "{\"style\":2,\"column\":4,\"row\":2,\"positionId\":\"p2\"}");
        final Fragment mine = block(host, m, "cs3", "{\"style\":3,\"column\":4,\"row\":2,\"title\":\"我的数据\",\"isMore\":false,"
                + "\"positionId\":\"c20ded514f194759ba8dab5ea4776187\"}");
        assertTrue(grid instanceof CommonServiceViewFragment);
        assertTrue(v2 instanceof CommonServiceViewV2Fragment && mine instanceof CommonServiceViewV2Fragment);
        assertTrue(waitFor(() -> texts(grid.getView()).contains("公积金查询") && texts(grid.getView()).contains("更多")
                && texts(v2.getView()).contains("电子证照") && texts(mine.getView()).contains("预约挂号")));
        assertTrue(texts(mine.getView()).contains("我的数据"));
        assertTrue(!texts(grid.getView()).contains("电子证照"));
    }

    @Test
    public void homeMyServicesDrawGroupsAndOpenThroughTheSupportAccess() throws Exception {
        final Fragment mine = module(openMain().get(), MyServiceFragment.class);
        assertTrue(waitFor(() -> texts(mine.getView()).contains("便民服务") && texts(mine.getView()).contains("水费缴纳")));
        RecyclerView rv = mine.getView().findViewById(com.pelnetro.bigapp.component.accomponentitemmyservice.R.id.recycle_service);
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        // the latest dialog: the home page may have asked for the location first
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && "服务暂停".equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_dialog_title)).getText().toString())));
    }
}
