/*
 * Opens the service topic page from the main screen's search bar. Against the server's data, it
 * checks that a service tap opens its link, that redraws keep every service of a group, and that a
 * group's title line opens the category list.
 */
package com.pelnetro.bigapp.compoent.accomponentitemservicetopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melverio.activity.MainActivity;
import com.pelnetro.TestApp;
import com.pelnetro.bigapp.compoent.accomponentitemservicetopic.activity.ServiceTopicActivity;
import com.pelnetro.bigapp.component.accomponentsearch.fragment.SearchBarFragment;
import com.pelnetro.common.detail.ArticleDetailActivity;
import com.pelnetro.common.service.ActivityServiceCategoryMore;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The service topic page as the home search bar's old-mode button opens it, its services and each group's "more". */
public class ServiceTopicTest extends TestApp {

    /**
     * Shared start of every test: waits until the search bar module is placed, taps its old-mode
     * button, builds the started page, and waits until both group titles are listed.
     */
    private Activity topic() throws Exception {
        MainActivity main = openMain().get();
        module(main, SearchBarFragment.class).getView().findViewById(
                com.pelnetro.bigapp.component.accomponentsearch.R.id.old_mode_iv).performClick();
        Intent intent = waitForStart(main);
        assertEquals(ServiceTopicActivity.class.getName(), intent.getComponent().getClassName());
        final Activity topic = Robolectric.buildActivity(ServiceTopicActivity.class, intent).setup().get();
        final View rv = topic.findViewById(R.id.topic_rv);
        assertTrue(waitFor(() -> texts(rv).contains("社保服务") && texts(rv).contains("公交线路")));
        return topic;
    }

    @Test
    public void topicServiceOpens() throws Exception {
        Activity topic = topic();
        ((View) find(topic.findViewById(R.id.topic_rv), "公交线路").getParent().getParent()).performClick();
        assertEquals("https://example.invalid/bus", waitForStart(topic).getStringExtra(ArticleDetailActivity.KEY_LINK));
    }

    @Test
    public void redrawKeepsEveryServiceOfAGroup() throws Exception {
        final RecyclerView rv = topic().findViewById(R.id.topic_rv);
        // Two rebinds in a row, each followed by idle, before checking that both services of one
        // group are still shown.
        for (int i = 0; i < 2; i++) {
            rv.getAdapter().notifyDataSetChanged();
            idle();
        }
        assertTrue(texts(rv).contains("社保查询") && texts(rv).contains("社保卡挂失"));
    }

    @Test
    public void groupMoreOpensTheCategoryList() throws Exception {
        Activity topic = topic();
        RecyclerView rv = topic.findViewById(R.id.topic_rv);
        // The first row's title line is the group's more entry.
        rv.getChildAt(0).findViewById(R.id.line_title).performClick();
        Intent more = waitForStart(topic);
        assertEquals(ActivityServiceCategoryMore.class.getName(), more.getComponent().getClassName());
        List<Object> extras = new ArrayList<>();
        // Extras are compared by value only, so the test holds whatever keys the page uses.
        for (String key : more.getExtras().keySet()) extras.add(more.getExtras().get(key));
        assertTrue(extras.contains("c1") && extras.contains("社保服务"));
    }
}
