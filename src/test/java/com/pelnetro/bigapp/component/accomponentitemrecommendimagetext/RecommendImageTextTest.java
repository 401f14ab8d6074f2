/*
 * Builds recommend image-text blocks in every style from the same positionId and checks that their
 * cards and entries are drawn from the stub data. The last block's "more" link is then followed to
 * its list screen, and another block checks that link entries answer with toasts instead of
 * opening anything. Each read of a RecyclerView child waits first for both the adapter count and
 * the laid-out children, since getChildAt returns only laid-out rows.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelnetro.TestApp;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.activity.RecommendImageTextMoreListActivity;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.view.RecommendImageTextViewFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RecommendImageTextTest extends TestApp {
    /**
     * Every block uses this position, so every style draws the same two cards of stub data.
     */
    private static final String POSITION = "c20ded514f194759ba8dab5ea4776174";

    @Test
    public void blockDrawsEachStyleAndItsMoreListLoads() {
        RecommendImageTextViewFragment block = null;
        // Each style gets a fresh block with its own id, "it1" to "it5"; the style-5 block stays
        // in block for the "more" check after the loop.
        for (int style = 1; style <= 5; style++) {
            block = block(host(), "ACComponentItemRecommendImageText", "it" + style, "{\"positionId\":\"" + POSITION + "\",\"style\":" + style + "}");
            final RecyclerView cards = block.getView().findViewById(R.id.recommend_service_rv);
            waitFor(() -> cards.getAdapter().getItemCount() == 2 && cards.getChildCount() > 0);
            assertEquals(2, cards.getAdapter().getItemCount());
            // Style 2 shows the all-more link and hides each card's title line. Every other style
            // is expected to show the card's group name instead.
            if (style == 2) {
                assertEquals(View.VISIBLE, block.getView().findViewById(R.id.all_more_tv).getVisibility());
                assertEquals(View.GONE, cards.getChildAt(0).findViewById(R.id.line_title).getVisibility());
            } else {
                assertEquals("一事一办", text(cards.getChildAt(0).findViewById(R.id.tv_group)));
            }
            ViewGroup row = cards.getChildAt(0).findViewById(R.id.item_home_entry_list_new_type_h_root_view);
            // Each card's first row is expected to hold four entries, and the first of them is
            // checked by name.
            assertEquals(4, row.getChildCount());
            assertEquals("社保查询", text(row.getChildAt(0).findViewById(R.id.item_home_entry_list_new_name_tv)));
        }

        block.getView().findViewById(R.id.tv_more).performClick();
        RecommendImageTextMoreListActivity more = open(block.getActivity(), RecommendImageTextMoreListActivity.class);
        assertEquals("一事一办", text(more.getWindow().getDecorView().findViewById(R.id.toolbar_title)));
        final RecyclerView rows = find(more.findViewById(R.id.list_fl), RecyclerView.class);
        // The more list loads five rows. The first row's name and remark must both be drawn.
        waitFor(() -> rows.getAdapter().getItemCount() == 5 && rows.getChildCount() > 0);
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals("社保查询", text(rows.getChildAt(0).findViewById(R.id.name)));
        assertEquals("查询个人社保缴纳记录", text(rows.getChildAt(0).findViewById(R.id.remark)));
    }

    @Test
    public void linkEntriesAnswerWithATipInsteadOfOpening() {
        RecommendImageTextViewFragment block = block(host(), "ACComponentItemRecommendImageText", "it6", "{\"positionId\":\"" + POSITION + "\",\"style\":1}");
        final RecyclerView cards = block.getView().findViewById(R.id.recommend_service_rv);
        // Both cards must be laid out, because the entries checked below are in the second card.
        waitFor(() -> cards.getChildCount() == 2);
        ViewGroup row = cards.getChildAt(1).findViewById(R.id.item_home_entry_list_new_type_h_root_view);
        row.getChildAt(1).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        row.getChildAt(0).performClick();
        assertEquals("请升级APP体验新功能", ShadowToast.getTextOfLatestToast());
        // Neither entry may start a screen; each one only replaces the latest toast.
        assertNull(shadowOf(block.getActivity()).getNextStartedActivity());
    }
}
