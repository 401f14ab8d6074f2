/*
 * Checks the common-service block the way home lists assemble it. The options for each style must
 * reach a specific fragment class, which fills itself from the test server. A style-2 block must
 * keep updating after its config is sent again. The older home mode must draw the older grid,
 * whose scan, more and popular-row taps start the expected pages. The home's my-services list must
 * draw its groups, and one item must lead to a dialog.
 */
package com.pelnetro.bigapp.component.accomponentitemcommonservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melverio.activity.MainActivity;
import com.pelnetro.TestApp;
import com.pelnetro.bigapp.component.accomponentcategory.activity.ServiceCategoryActivity;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.view.CommonServiceViewFragment;
import com.pelnetro.bigapp.component.accomponentitemcommonservice.view.CommonServiceViewV2Fragment;
import com.pelnetro.bigapp.component.accomponentitemmyservice.view.MyServiceFragment;
import com.pelnetro.bigapp.component.accomponentitemqrcodescan.view.CaptureActivity;
import com.pelnetro.common.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.detail.ArticleDetailActivity;
import com.pelnetro.common.moudlemanage.ModuleManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The common-services block as the home lists build it (config in ModuleManager, then getView), and the home's "my services". */
public class CommonServiceBlockTest extends TestApp {

    @Test
    public void eachStyleReachesTheFragmentThatDrawsIt() throws Exception {
        CommonActivity host = host();
        String m = "ACComponentItemCommonService";
        // Style 1 gives the grid fragment, while styles 2 and 3 both give the V2 fragment. Style 3
        // also carries its own title, which the block must show.
        final Fragment grid = block(host, m, "cs1", "{\"style\":1,\"column\":4,\"row\":2,\"page\":1,\"positionId\":\"p1\"}");
        final Fragment v2 = block(host, m, "cs2", "{\"style\":2,\"column\":4,\"row\":2,\"positionId\":\"p2\"}");
        final Fragment mine = block(host, m, "cs3", "{\"style\":3,\"column\":4,\"row\":2,\"title\":\"我的数据\",\"isMore\":false,"
                + "\"positionId\":\"c20ded514f194759ba8dab5ea4776187\"}");
        assertTrue(grid instanceof CommonServiceViewFragment);
        assertTrue(v2 instanceof CommonServiceViewV2Fragment && mine instanceof CommonServiceViewV2Fragment);
        assertTrue(waitFor(() -> texts(grid.getView()).contains("公积金查询") && texts(grid.getView()).contains("更多")
                && texts(v2.getView()).contains("电子证照") && texts(mine.getView()).contains("预约挂号")));
        assertTrue(texts(mine.getView()).contains("我的数据"));
        // The grid must lack the entry shown by the style-2 block, so the two positions' data do
        // not mix.
        assertTrue(!texts(grid.getView()).contains("电子证照"));
    }

    @Test
    public void aShownStyle2BlockStillTakesUpdatesAfterItsConfigComesAgain() throws Exception {
        CommonActivity host = host();
        String m = "ACComponentItemCommonService";
        final Fragment v2 = block(host, m, "cs2", "{\"style\":2,\"column\":4,\"row\":2,\"positionId\":\"p2\"}");
        assertTrue(waitFor(() -> texts(v2.getView()).contains("电子证照")));
        // The config is sent again and the server's service s76 is renamed. updateData must then
        // reach the fragment already shown, which must display the new name.
        route(host, m + "://method/onReceiveConfigData?componentConfig=" + ModuleManager.getConfigStr("cs2"));
        server.data().service("s76").addProperty("name", "电子证照库");
        route(host, m + "://method/updateData?instanceId=cs2");
        assertTrue(waitFor(() -> texts(v2.getView()).contains("电子证照库")));
    }

    @Test
    public void theOlderHomesBlockShowsTheOlderGridAndItsScanMoreAndPopularRowWork() throws Exception {
        // the home's nearby-parking block asks for the location otherwise
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = openMain().get();
        // Mode 1 switches the tab container to the older home, which holds the
        // CommonServiceViewFragment grid this test looks up.
        route(main, "ACComponentTabbarContainer://method/changeMainMode?mode=1");
        final View block = module(main, CommonServiceViewFragment.class).getView();
        assertTrue(waitFor(() -> find(block, "更多") != null));
        // the older grid's large names
        assertEquals(18 * main.getResources().getDisplayMetrics().scaledDensity, find(block, "更多").getTextSize(), 0.01f);
        final View row = block.findViewById(R.id.my_carouse_layout);
        assertTrue(waitFor(() -> texts(row).contains("公交线路")));

        block.findViewById(R.id.qr_code_rl).performClick();
        assertEquals(CaptureActivity.class.getName(), waitForStart(main).getComponent().getClassName());
        ((View) find(block, "更多").getParent()).performClick();
        Intent more = waitForStart(main);
        assertEquals(ServiceCategoryActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("home-service", more.getStringExtra("positionId"));
        assertEquals("5", more.getStringExtra("count"));
        ((View) find(row, "公交线路").getParent()).performClick();
        assertEquals("https://example.invalid/bus", waitForStart(main).getStringExtra(ArticleDetailActivity.KEY_LINK));
    }

    @Test
    public void homeMyServicesDrawGroupsAndOpenThroughTheSupportAccess() throws Exception {
        final Fragment mine = module(openMain().get(), MyServiceFragment.class);
        assertTrue(waitFor(() -> texts(mine.getView()).contains("便民服务") && texts(mine.getView()).contains("水费缴纳")));
        RecyclerView rv = mine.getView().findViewById(com.pelnetro.bigapp.component.accomponentitemmyservice.R.id.recycle_service);
        // The item at adapter position 2 is clicked, and it must end in a dialog titled "服务暂停".
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        // the latest dialog: the home page may have asked for the location first
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && "服务暂停".equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_dialog_title)).getText().toString())));
    }
}
