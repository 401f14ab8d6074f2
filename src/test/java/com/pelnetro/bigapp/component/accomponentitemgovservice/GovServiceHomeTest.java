package com.pelnetro.bigapp.component.accomponentitemgovservice;

import static com.pelnetro.bigapp.component.accomponentitemgovservice.Area7bTestSupport.await;
import static com.pelnetro.bigapp.component.accomponentitemgovservice.Area7bTestSupport.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melverio.activity.Area3Support;
import com.melverio.activity.MainActivity;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.OfficeServiceFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static java.util.Arrays.asList;

import stubserver.StubServer;

/** The government-affairs page, the only module of the main screen's "政务" list page, draws from the backend's config. */
@RunWith(RobolectricTestRunner.class)
public class GovServiceHomeTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Area7bTestSupport.startApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeDrawsSearchRecommendThemesAndOfflineSites() throws Exception {
        MainActivity main = Area3Support.openMain().get();
        Area3Support.tab(main, "政务");
        final View page = Area3Support.module(main, OfficeServiceFragment.class).getView();
        await(() -> texts(page).contains("社保查询") && texts(page).contains("社会保障") && texts(page).contains("热门"));

        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("社保查询"));       // search bar hint from the search config
        assertTrue(shown.containsAll(asList("热门", "出行", "公交线路", "公积金查询")));  // recommend block
        assertTrue(shown.containsAll(asList("社会保障", "住房公积金", "社保卡挂失")));   // "by theme" tab
        assertFalse(shown.contains("就业创业"));

        assertTrue(Area7bTestSupport.click(page, "按人生事"));
        await(() -> texts(page).contains("就业创业"));
        assertTrue(texts(page).contains("购车出行"));
        assertFalse(texts(page).contains("社会保障"));

        page.findViewById(R.id.offline_view).performClick();
        await(() -> texts(page).contains("市民服务中心"));
        shown = texts(page);
        assertTrue(shown.containsAll(asList("鼓楼区行政服务中心", "0591-12345678", "工作时间：周一至周五 9:00-17:00")));
        assertFalse(shown.contains("购车出行"));
    }
}
