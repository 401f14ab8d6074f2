/*
 * Shows recommendation categories as cards, each with a title bar and a vertical stack of its
 * articles drawn by NewsViewWrapper. convert sets up the title and its more link from the
 * category, then clears the card's article container and rebuilds it. renderArticles then trims
 * the first item's top padding and hides the last item's divider. The position id set through
 * setPostionId is what a title tap sends to the tab list screen.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.dto.ArticleCategoryRcmdDTO;
import com.pelnetro.bigapp.component.accomponentitemrecommendnews.view.RecommendNewsTabListActivity;
import com.pelnetro.common.detail.ArticleListDTO;
import com.pelnetro.common.module.news.NewsViewWrapper;
import com.pelnetro.component.accomponentitemrecommendnews.R;

import java.util.List;

public class RecommendNewsViewAdapter extends BaseQuickAdapter<ArticleCategoryRcmdDTO, BaseViewHolder> {
    /**
     * This is given to the constructor and can be replaced through setBaseUrl.
     */
    private String baseUrl;
    /**
     * This position id is passed to RecommendNewsTabListActivity when a title bar is tapped. It is
     * read at click time, so whatever value is current then is sent.
     */
    private String postionId;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getPostionId() {
        return postionId;
    }

    public void setPostionId(String postionId) {
        this.postionId = postionId;
    }

    public RecommendNewsViewAdapter(String baseUrl) {
        // Every row uses rn_item_home_information, and no initial list is passed.
        super(R.layout.rn_item_home_information, null);
        this.baseUrl = baseUrl;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleCategoryRcmdDTO articleCategoryRcmdDTO) {
        if (articleCategoryRcmdDTO == null) return;
        View titleView = helper.getView(R.id.line_title);
        TextView tvTitle = (TextView) helper.getView(R.id.tv_group);
        View tvMore = helper.getView(R.id.tv_more);
        tvMore.setVisibility(articleCategoryRcmdDTO.isShowMore() ? View.VISIBLE : View.GONE);
        // The listener is attached before setClickable because setOnClickListener makes a view
        // clickable; reversing the order would leave titles tappable even when isShowMore is
        // false.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be an Activity for this cast; the 0 and the adapter's postionId
                // are passed as they stand.
                RecommendNewsTabListActivity.startAction((Activity) mContext, 0, postionId);

            }
        });
        titleView.setClickable(articleCategoryRcmdDTO.isShowMore());
        tvTitle.setText(articleCategoryRcmdDTO.getName());
        LinearLayout itemHomeDataLayout = helper.getView(R.id.item_home_entry_new_data_ll);
        // Rows are reused, so the previous category's article views are cleared before new ones
        // are added.
        itemHomeDataLayout.removeAllViews();
        List<ArticleListDTO> list = articleCategoryRcmdDTO.getArticleList();
        LayoutInflater inflater = LayoutInflater.from(mContext);

        renderArticles(itemHomeDataLayout, inflater, list);
    }

    /**
     * The child counts read after the loop depend on renderView adding each article's view to
     * viewGroup. Example: with three articles the first gets top padding 0 and the third's divider
     * is hidden; with one article both changes fall on the same view; with none nothing is
     * touched.
     */
    private void renderArticles(LinearLayout viewGroup, LayoutInflater inflater, List<ArticleListDTO> list) {
        viewGroup.setOrientation(LinearLayout.VERTICAL);
        viewGroup.removeAllViews();

        for (ArticleListDTO articleSimpleDTO : list) {
            // 渲染详情内容
            renderItem(inflater,articleSimpleDTO, viewGroup);
        }
        if (viewGroup.getChildCount() > 0) {
            View v = viewGroup.getChildAt(0);
            v.setPadding(v.getPaddingLeft(), 0,
                    v.getPaddingRight(), v.getPaddingBottom());
        }
        if (viewGroup.getChildCount() > 0) {
            View v = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
            View vv = v.findViewById(R.id.line);
            // INVISIBLE keeps the divider's space, unlike GONE, so the last row keeps its height.
            if (null != vv) vv.setVisibility(View.INVISIBLE);

        }
    }

    private void renderItem(LayoutInflater inflater, final ArticleListDTO articleSimpleDTO, final LinearLayout viewGroup) {
        // This is the same read-marking switch as in NewsListAdapter: it is on only when the
        // resource text is exactly "true". A new wrapper is created for each article.
        String bouth = mContext.getString(R.string.recommend_news_handle_read);
        boolean isShowRead = "true".equals(bouth);
        NewsViewWrapper newsViewWrapper = new NewsViewWrapper(mContext, isShowRead);
        newsViewWrapper.renderView(inflater,articleSimpleDTO,viewGroup);
    }
}
