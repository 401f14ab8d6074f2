/*
 * Runs the whole "more services" flow in one test, on a fixed 360dp screen with native graphics so
 * text layout is real. A common-service block is added to a host, and the category page is routed
 * to with positionId p9 and count 7, then searched. Its edit button opens the editor, where one
 * service is removed, another added, and the result saved. The block must then show the saved
 * order. A server hook holds back the home-service reply until the all-services list is on screen,
 * which fixes the order in which the editor gets its two replies.
 */
package com.pelnetro.bigapp.component.accomponentcategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnetro.TestApp;
import com.pelnetro.bigapp.component.accomponentcategory.activity.EditServiceActivity;
import com.pelnetro.bigapp.component.accomponentcategory.activity.ServiceCategoryActivity;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.service.ServiceListDTO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import stubserver.Req;

/** "More services": browse and search the categories, then edit and save the home services. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ServiceCategoryTest extends TestApp {

    @Test
    public void browseSearchEditAndSaveRefreshesTheBlock() throws Exception {
        CommonActivity host = host();
        final Fragment block = block(host, "ACComponentItemCommonService", "cs9", "{\"style\":2,\"column\":4,\"row\":2,\"positionId\":\"p9\"}");
        final RecyclerView blockRv = block.getView().findViewById(com.pelnetro.bigapp.component.accomponentitemcommonservice.R.id.receiver_service);
        // The block starts with more than seven services. After the save it must show exactly
        // seven, so the changed count shows the block was refreshed from the saved list.
        assertTrue(waitFor(() -> blockRv.getAdapter().getItemCount() > 7));

        // The count=7 in this route is handed on to the editor as its "pageSize" extra, which is
        // asserted to be 7.
        route(host, "ACComponentContainerServiceCategoryTab://activity/startServiceCategoryPage?positionId=p9&count=7");
        final Activity category = Robolectric.buildActivity(ServiceCategoryActivity.class, waitForStart(host)).setup().get();
        final View list = category.findViewById(R.id.category_list_ll);
        assertTrue(waitFor(() -> texts(list).contains("交通出行") && texts(list).contains("社保卡挂失")));
        EditText search = category.findViewById(R.id.common_search_tv);
        search.setText("公交");
        // Searching runs on the editor action, not on text change. The match list holds the
        // category heading followed by the matching service.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("[交通出行, 公交线路]", texts(list).toString());

        category.findViewById(R.id.category_edit_tv).performClick();
        Intent edit = waitForStart(category);
        // The editor intent is read here but built only after the server hook is in place, so the
        // hook catches the editor's first home-list request.
        assertEquals(7, edit.getIntExtra("pageSize", 0));
        // the home list's reply comes only after the all-services reply is shown
        final CountDownLatch allShown = new CountDownLatch(1);
        // The hook runs on the stub server's side. It waits on server.data() in 20 ms steps until
        // the latch is released, then throws Req.NEXT, so the home-list reply is sent only after
        // the all-services list is shown.
        server.first("POST", "/tongplatform/support/service/v1/service/list-home-service", req -> {
            while (allShown.getCount() > 0) {
                server.data().wait(20);
            }
            throw Req.NEXT;
        });
        Activity editor = Robolectric.buildActivity(EditServiceActivity.class, edit).setup().get();
        final RecyclerView head = editor.findViewById(R.id.recycler_select);
        final RecyclerView all = editor.findViewById(R.id.recyerview);
        assertTrue(waitFor(() -> all.getChildCount() > 0));
        // The latch is released only once the all-services list has child views, which guarantees
        // the order described above.
        allShown.countDown();
        assertTrue(waitFor(() -> head.getChildCount() == 7));
        // four to a row on a 360dp screen, each name whole on one line
        for (int i = 0; i < 7; i++) {
            TextView name = head.getChildAt(i).findViewById(R.id.tv_name);
            assertTrue(waitFor(() -> name.getLayout() != null));
            // The service name is the assertion message, so a failure names the item that wrapped
            // or was cut. Each name must fit on one line with no ellipsized characters.
            assertEquals(name.getText().toString(), 1, name.getLayout().getLineCount());
            assertEquals(name.getText().toString(), 0, name.getLayout().getEllipsisCount(0));
        }
        assertEquals("[社保服务, 社保查询, -, 社保卡挂失, -]", texts(all.getChildAt(0)).toString());
        // This clicks img_click on the first selected item and then img_click_view on the first
        // all-services item, with idle() after each. The saved order checked at the end, s2 first
        // and s1 last, is what these two clicks must produce together.
        head.getChildAt(0).findViewById(R.id.img_click).performClick();
        idle();
        all.getChildAt(0).findViewById(R.id.img_click_view).performClick();
        idle();
        editor.findViewById(R.id.right_menu).performClick();
        assertTrue(waitFor(editor::isFinishing));
        // The editor must set RESULT_OK before it finishes. The block's refresh below then follows
        // from that save.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        assertTrue(waitFor(() -> blockRv.getAdapter().getItemCount() == 7));
        // The adapter is cast to BaseQuickAdapter to read its data list, whose items are
        // ServiceListDTO.
        List<?> shown = ((BaseQuickAdapter<?, ?>) blockRv.getAdapter()).getData();
        assertEquals("s2", ((ServiceListDTO) shown.get(0)).getId());
        assertEquals("s1", ((ServiceListDTO) shown.get(6)).getId());
    }
}
