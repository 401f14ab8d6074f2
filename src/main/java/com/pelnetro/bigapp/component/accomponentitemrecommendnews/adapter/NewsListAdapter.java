/*
 * Binds a list of articles to recycler rows and draws each row through NewsViewWrapper. The row
 * layout is chosen for each created holder from the saved main-screen mode and
 * NewsConfig.isSocial(). Separately, getDefItemViewType maps each article's list style onto its
 * own view-type number.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendnews.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.common.R;
import com.pelnetro.common.detail.ArticleListDTO;
import com.pelnetro.common.detail.config.NewsConfig;
import com.pelnetro.common.module.news.NewsViewWrapper;
import com.pelnetro.common.utils.SharedPreferencesUtil;

import java.util.List;

public class NewsListAdapter extends BaseQuickAdapter<ArticleListDTO, BaseViewHolder> {

    /**
     * These are the values of ArticleListDTO.getListStyle() that getDefItemViewType handles.
     */
    public static final int KEY_STYLE_1 = 1;//资讯格式1
    public static final int KEY_STYLE_2 = 2;//资讯格式2
    public static final int KEY_STYLE_3 = 3;//资讯格式3
    public static final int KEY_STYLE_4 = 4;//资讯格式4
    public static final int KEY_STYLE_5 = 5;//资讯格式5

    public NewsListAdapter(List<ArticleListDTO> data) {
        super(data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // 布局只取决于主界面模式，与条目类型无关
        Integer modeType = (Integer) SharedPreferencesUtil.get(mContext, "KEY_MAIN_MODEL", 0);
        // Social news uses item_home_recommend_news in either mode. Otherwise mode 1 picks the
        // _2_older layout from the component's resources, and any other value, including the
        // default 0, picks _2.
        boolean happyLay = modeType == 1;
        int key;
        if (happyLay){
            key = NewsConfig.isSocial()?
                    R.layout.item_home_recommend_news :
                    com.pelnetro.component.accomponentitemrecommendnews.R.layout.item_home_recommend_news_2_older;
        }else {
            key = NewsConfig.isSocial()?
                    R.layout.item_home_recommend_news :
                    R.layout.item_home_recommend_news_2;
        }
        return super.createBaseViewHolder(parent, key);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // A null list style counts as style 1. Styles map as 1 to 3, 2 to 2, 3 to 1, 4 to 5, 5 to
        // 4 and anything else to 1, so style 3 and unknown styles share view type 1. Since the
        // layout ignores the type, these numbers only keep holders of different styles apart when
        // rows are recycled.
        ArticleListDTO articleListDTO = getData().get(position);
        int type;
        int styleType = articleListDTO.getListStyle() != null ? articleListDTO.getListStyle() : KEY_STYLE_1;
        switch (styleType) {
            case KEY_STYLE_1:
                type = 3;
                break;
            case KEY_STYLE_2:
                type = 2;
                break;
            case KEY_STYLE_3:
                type = 1;
                break;
            case KEY_STYLE_4:
                type = 5;
                break;
            case KEY_STYLE_5:
                type = 4;
                break;
            default:
                type = 1;
                break;
        }
        return type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleListDTO articleListDTO) {
        if (articleListDTO == null)return;
        // The holder's current adapter position is passed to the wrapper along with the row's root
        // view.
        renderItem(articleListDTO, helper.itemView, helper.getAdapterPosition());
    }

    private void renderItem(final ArticleListDTO info, final View view, final int position) {
        // The read-marking switch comes from a string resource and is on only when the text is
        // exactly "true"; a new wrapper is built on every bind.
        String bouth = mContext.getString(com.pelnetro.component.accomponentitemrecommendnews.R.string.recommend_news_handle_read);
        boolean isShowRead = "true".equals(bouth);
        NewsViewWrapper newsViewWrapper = new NewsViewWrapper(mContext, isShowRead);
        newsViewWrapper.renderView(info, view, position,"");
    }
}
