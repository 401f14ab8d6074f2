/*
 * Opens the search screen the ways callers do: by a router URI with inline config, by a config id
 * registered in ModuleManager, and from the home search bar. The tests check hot words, prefix
 * suggestions, results per scope fragment and the history saved in SharedPreferences. open routes
 * the URI from a shared host activity and builds the activity from the started intent. results and
 * history read the page back as text lists and as the stored string.
 */
package com.pelnetro.bigapp.component.accomponentsearch;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.melverio.activity.MainActivity;
import com.pelnetro.TestApp;
import com.pelnetro.bigapp.component.accomponentsearch.fragment.SearchBarFragment;
import com.pelnetro.bigapp.component.accomponentsearch.fragment.SearchResultMattersListFragment;
import com.pelnetro.bigapp.component.accomponentsearch.fragment.SearchResultNewsListFragment;
import com.pelnetro.bigapp.component.accomponentsearch.fragment.SearchResultServiceListFragment;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.view.BaseInputLinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The search screen as its callers open it: hot words, prefix suggestions, history, results by scope. */
public class SearchPageTest extends TestApp {
    /**
     * The component config sent in the URI: hot keywords and history on, with service, news and
     * matter as the result scopes.
     */
    private static final String CONFIG = "{\"instanceId\":\"search1\",\"moduleId\":\"ACComponentItemSearch\",\"options\":"
            + "{\"positionId\":\"d1edb0acefe14e97be2f3f065d716507\",\"hotKeyword\":true,\"searchHistory\":true,"
            + "\"searchScope\":[\"service\",\"news\",\"matter\"]}}";
    private CommonActivity host;

    @Before
    public void setUp() {
        host = host();
    }

    private SearchPageActivity open(String uri) {
        // The route call only starts an activity, so its answers are ignored and the started
        // intent is used instead.
        route(host, uri);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(SearchPageActivity.class, intent).setup().get();
    }

    private static EditText input(SearchPageActivity page) {
        return ((BaseInputLinearLayout) page.findViewById(R.id.search_input_ll)).getEditText();
    }

    private static List<String> results(SearchPageActivity page, Class<? extends Fragment> scope) {
        // Returns the texts of the first fragment of the given scope class, or an empty list when
        // the page holds no such fragment.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (scope.isInstance(f)) {
                return texts(f.getView());
            }
        }
        return new ArrayList<>();
    }

    private static String history() {
        // History is stored as one JSON array string; "" when nothing has been searched.
        return (String) SharedPreferencesUtil.get(app, "SP_KEY_SEARCH_HISTORY", "");
    }

    @Test
    public void suggestsSearchesByScopeAndKeepsHistory() throws Exception {
        final SearchPageActivity page = open("ACComponentItemSearch://method/startSearchPageByConfig?componentConfig=" + CONFIG);
        final View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("违章查询"));
        // The failing message prints every text on screen, which shows which hot words did appear.
        assertTrue(texts(root).toString(), texts(root).containsAll(asList("公积金", "违章查询", "公交")));

        input(page).setText("社保");
        final View suggestions = page.findViewById(R.id.prefix_result_ll);
        waitFor(() -> texts(suggestions).contains("社保卡挂失"));
        assertEquals(asList("社保查询", "社保卡挂失"), texts(suggestions));
        // click reports whether a view with that text was found and tapped; tapping a suggestion
        // puts its text into the input.
        assertTrue(click(suggestions, "社保查询"));
        assertEquals("社保查询", input(page).getText().toString());

        input(page).setText("社保");
        // Typing the same prefix again brings the suggestion list back before the search button is
        // tapped.
        waitFor(() -> suggestions.isShown());
        page.findViewById(R.id.search_iv).performClick();
        // The matters results are waited on, and service and news are then read at once, once all
        // scopes have loaded.
        waitFor(() -> results(page, SearchResultMattersListFragment.class).contains("社保关系转移"));
        assertEquals(asList("社保查询", "查询个人社保缴纳记录", "社保卡挂失", "社保卡临时挂失"),
                results(page, SearchResultServiceListFragment.class));
        assertEquals(asList("社保卡申领指南", "一图读懂社保卡办理流程"), results(page, SearchResultNewsListFragment.class));
        assertTrue(texts(root).containsAll(asList("综合", "服务", "资讯", "事项")));
        // Both the tapped suggestion and the typed query are stored, oldest first.
        assertEquals("[\"社保查询\",\"社保\"]", history());

        SearchPageActivity again = open("ACComponentItemSearch://method/startSearchPageByConfig?componentConfig=" + CONFIG);
        // A new page lists history newest first, and each entry is followed by its × delete mark.
        assertEquals(asList("社保", "×", "社保查询", "×"), texts(again.findViewById(R.id.list_search_history)));
    }

    @Test
    public void emptyQueryTakesTheHomeSearchBarsKeyword() throws Exception {
        MainActivity main = openMain().get();
        final View barView = module(main, SearchBarFragment.class).getView();
        // The bar's keyword loads asynchronously; once it shows, it is the keyword the search page
        // gets.
        waitFor(() -> texts(barView).contains("社保查询"));
        barView.findViewById(R.id.top_bar).performClick();
        SearchPageActivity page = Robolectric.buildActivity(SearchPageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        page.findViewById(R.id.search_iv).performClick();
        // With an empty input the search button fills in the bar's keyword and searches it, so it
        // is also saved to history.
        assertEquals("社保查询", input(page).getText().toString());
        assertTrue(page.findViewById(R.id.layout_search_result).isShown());
        assertEquals("[\"社保查询\"]", history());
    }

    @Test
    public void emptyQueryWithOnlyThePromptSearchesNothing() throws Exception {
        // The config is registered under an id, and the activity URI then names only that id.
        ModuleManager.setConfigStr("search3", CONFIG);
        final SearchPageActivity page = open("ACComponentItemSearch://activity/startSearchPageActivity?id=search3");
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("违章查询"));
        assertEquals("请输入搜索内容", input(page).getHint().toString());

        page.findViewById(R.id.search_iv).performClick();
        // With only the hint and no keyword from a bar, nothing is filled in, searched or saved.
        assertEquals("", input(page).getText().toString());
        assertFalse(page.findViewById(R.id.layout_search_result).isShown());
        assertEquals("", history());
    }
}
