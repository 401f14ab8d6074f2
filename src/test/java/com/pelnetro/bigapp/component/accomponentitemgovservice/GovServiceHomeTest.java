/*
 * Opens the main screen's "政务" tab and checks what OfficeServiceFragment draws from the stub
 * config. The checks cover the search hint, the recommend block, the "by theme" and "按人生事" tabs,
 * and the offline-sites view, switching between them by clicks and waiting after each switch
 * because the content loads asynchronously.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melverio.activity.MainActivity;
import com.pelnetro.TestApp;
import com.pelnetro.bigapp.component.accomponentitemgovservice.fragment.OfficeServiceFragment;

import org.junit.Test;

import java.util.List;

import static java.util.Arrays.asList;

/** The government-affairs page, the only module of the main screen's "政务" list page, draws from the backend's config. */
public class GovServiceHomeTest extends TestApp {

    @Test
    public void homeDrawsSearchRecommendThemesAndOfflineSites() throws Exception {
        MainActivity main = openMain().get();
        tab(main, "政务");
        final View page = module(main, OfficeServiceFragment.class).getView();
        waitFor(() -> texts(page).contains("社保查询") && texts(page).contains("社会保障") && texts(page).contains("热门"));

        // texts returns a snapshot of the page, so it is read again after every switch.
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("社保查询"));       // search bar hint from the search config
        assertTrue(shown.containsAll(asList("热门", "出行", "公交线路", "公积金查询")));  // recommend block
        assertTrue(shown.containsAll(asList("社会保障", "住房公积金", "社保卡挂失")));   // "by theme" tab
        // The theme tab must not yet show the life-event entries; they appear only after the click
        // below.
        assertFalse(shown.contains("就业创业"));

        assertTrue(click(page, "按人生事"));
        waitFor(() -> texts(page).contains("就业创业"));
        assertTrue(texts(page).contains("购车出行"));
        assertFalse(texts(page).contains("社会保障"));

        page.findViewById(R.id.offline_view).performClick();
        waitFor(() -> texts(page).contains("市民服务中心"));
        shown = texts(page);
        assertTrue(shown.containsAll(asList("鼓楼区行政服务中心", "0591-12345678", "工作时间：周一至周五 9:00-17:00")));
        // The offline view replaces the tab content, so an entry from the life-event tab must be
        // gone.
        assertFalse(shown.contains("购车出行"));
    }
}
