/*
 * Builds the headline block on a host screen with a position id and follows it from the ticker to
 * the announcement list and an article page. It then checks that a position with no headlines
 * leaves the block hidden.
 */
package com.pelnetro.bigapp.component.accommponentitemheadline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnetro.TestApp;
import com.pelnetro.bigapp.component.accommponentitemheadline.view.AnnouncementActivity;
import com.pelnetro.bigapp.component.accommponentitemheadline.view.HeadlineViewFragment;
import com.pelnetro.common.detail.ArticleDetailActivity;

import org.junit.Test;

import me.bakumon.library.view.BulletinView;

public class HeadlineTest extends TestApp {

    @Test
    public void tickerThenAnnouncementListOpensAnAnnouncement() {
        HeadlineViewFragment block = block(host(), "ACComponentItemHeadline", "hl1", "{\"positionId\":\"c20ded514f194759ba8dab5ea4776163\"}");
        final View view = block.getView();
        // The block stays hidden until its headlines have loaded, so its visibility is the sign to
        // wait for.
        waitFor(() -> view.findViewById(R.id.ly_headline).getVisibility() == View.VISIBLE);
        assertEquals("关于做好端午节假期安全工作的通知", text(view.findViewById(R.id.bulletin_headLine_tv)));
        assertEquals("权威\n资讯", text(view.findViewById(R.id.news_title_tv)));
        BulletinView ticker = view.findViewById(R.id.bulletin_view);
        // Two ticker items are laid out; the second is checked and tapped.
        assertEquals(2, ticker.getChildCount());
        assertEquals("社保卡集中换发公告", ((TextView) ticker.getChildAt(1)).getText().toString());
        // There is no wait here: the tap starts the article page at once.
        ticker.getChildAt(1).performClick();
        assertEquals("https://example.invalid/notice/3",
                shadowOf(block.getActivity()).getNextStartedActivity().getStringExtra(ArticleDetailActivity.KEY_LINK));

        view.findViewById(R.id.news_title_tv).performClick();
        AnnouncementActivity announcements = open(block.getActivity(), AnnouncementActivity.class);
        assertEquals("权威资讯", text(announcements.getWindow().getDecorView().findViewById(R.id.toolbar_title)));
        final RecyclerView rows = find(announcements.findViewById(R.id.content_fl), RecyclerView.class);
        // Four announcement rows are expected once the list has loaded.
        waitFor(() -> rows.getChildCount() == 4);
        assertEquals("关于做好端午节假期安全工作的通知", text(rows.getChildAt(0).findViewById(R.id.content)));
        // Only the first row carries the placed-top mark.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.placed_top_tv).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.placed_top_tv).getVisibility());
        rows.getChildAt(1).performClick();
        ArticleDetailActivity page = open(announcements, ArticleDetailActivity.class);
        assertEquals("https://example.invalid/notice/2", page.getIntent().getStringExtra(ArticleDetailActivity.KEY_LINK));
        assertEquals("政务服务大厅搬迁公告", text(page.getWindow().getDecorView().findViewById(R.id.toolbar_title)));
    }

    @Test
    public void positionWithoutHeadlinesKeepsTheBlockHidden() {
        HeadlineViewFragment block = block(host(), "ACComponentItemHeadline", "hl2", "{\"positionId\":\"nowhere\"}");
        // The condition never holds, so the looper runs its full 10 s and any late reply arrives
        // before the block is checked.
        waitFor(() -> false);
        assertEquals(View.GONE, block.getView().findViewById(R.id.ly_headline).getVisibility());
    }
}
