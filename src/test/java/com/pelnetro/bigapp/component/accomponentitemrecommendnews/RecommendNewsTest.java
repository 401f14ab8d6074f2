/*
 * Exercises the recommended-news block in its two styles through the shared block helper. Style 1
 * lists the first category with its articles and opens an article's detail page. Style 2 shows
 * category pages and stays the instance's module when its config is sent again. It then leads to
 * the tab list and to one category's list, which loads more rows on scroll.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetro.TestApp;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.view.RecommendNewsListActivity;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.view.RecommendNewsTabListActivity;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.view.RecommendNewsViewFragment;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.view.RecommendNewsViewFragmentNew;
import com.pelnetro.common.R;
import com.pelnetro.common.detail.DiscoveryDetailActivity;
import com.pelnetro.common.moudlemanage.ModuleManager;

import org.junit.Test;

public class RecommendNewsTest extends TestApp {

    @Test
    public void classicBlockShowsTheFirstCategoryAndOpensAnArticle() {
        RecommendNewsViewFragment block = block(host(), "ACComponentItemRecommendNews", "n1", "{\"positionId\":\"news-home\",\"style\":1}");
        final RecyclerView rv = block.getView().findViewById(R.id.receiver_information);
        waitFor(() -> rv.getChildCount() > 0);
        // The block shows a single category group holding four article rows. The first, pinned
        // entry keeps its "【置顶】" prefix in the list.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("政务要闻", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_group)).getText().toString());
        LinearLayout articles = rv.getChildAt(0).findViewById(R.id.item_home_entry_new_data_ll);
        assertEquals(4, articles.getChildCount());
        assertEquals("【置顶】市政府召开常务会议部署近期重点工作", ((TextView) articles.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        articles.getChildAt(0).performClick();
        final Activity host = block.getActivity();
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        // The detail page receives the article body as KEY_DATA and shows the title without the
        // list's "【置顶】" prefix.
        DiscoveryDetailActivity detail = open(host, DiscoveryDetailActivity.class);
        assertTrue(detail.getIntent().getStringExtra("KEY_DATA").contains("会议研究部署"));
        assertEquals("市政府召开常务会议部署近期重点工作", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void tabbedBlockTabListAndCategoryListLoadTheirPages() {
        RecommendNewsViewFragmentNew block = block(host(), "ACComponentItemRecommendNews", "n2", "{\"positionId\":\"news-home\",\"style\":2}");
        final ViewPager pager = block.getView().findViewById(R.id.m_viewpager);
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        // Three categories give three pages, and the title at index 1 is the second category's.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("政策解读", pager.getAdapter().getPageTitle(1));
        final RecyclerView firstPage = find(pager.getChildAt(0), RecyclerView.class);
        waitFor(() -> firstPage.getChildCount() == 4);
        waitFor(() -> pager.getChildCount() == 3);
        // Of the three pages, the first shows its more link and the third hides it.
        assertEquals(View.VISIBLE, pager.getChildAt(0).findViewById(R.id.tv_more).getVisibility());
        assertEquals(View.GONE, pager.getChildAt(2).findViewById(R.id.tv_more).getVisibility());
        // the same config again keeps the shown block as the instance's module
        route(host(), "ACComponentItemRecommendNews://method/onReceiveConfigData?componentConfig=" + ModuleManager.getConfigStr("n2"));
        assertSame(block, ModuleManager.getModule("n2", Fragment.class));

        // The block's more link opens the tab list, which again has three tabs.
        block.getView().findViewById(R.id.more_tv).performClick();
        RecommendNewsTabListActivity tabs = open(block.getActivity(), RecommendNewsTabListActivity.class);
        final ViewPager tabPager = tabs.findViewById(R.id.m_viewpager);
        waitFor(() -> tabPager.getAdapter() != null);
        assertEquals(3, tabPager.getAdapter().getCount());

        // startMoreAction takes a category id and a title. It opens the list page under that
        // title, which first loads ten rows.
        route(tabs, "ACComponentItemRecommendNews://method/startMoreAction?categoryId=nc1&title=政务要闻");
        RecommendNewsListActivity list = open(tabs, RecommendNewsListActivity.class);
        assertEquals("政务要闻", ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());
        final RecyclerView rows = find(list.findViewById(R.id.list_fl), RecyclerView.class);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);
        // Scrolling far past the end requests the next page. The count grows from 10 to 12, so the
        // second page holds two rows.
        rows.scrollBy(0, 100000);
        waitFor(() -> rows.getAdapter().getItemCount() == 12);
        assertEquals(12, rows.getAdapter().getItemCount());
    }
}
