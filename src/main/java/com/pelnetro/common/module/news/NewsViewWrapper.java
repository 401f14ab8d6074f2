/*
 * Builds and binds one news-feed item view from an ArticleListDTO and opens the matching detail
 * screen when the item is tapped. Each render entry point runs the same sequence: look up the
 * style views into fields, fill the title, date, source and counters, choose an image or video
 * layout from the article type and list style, then tint the text grey or normal according to the
 * read cache. The view fields hold only the most recently rendered item, so the style methods rely
 * on initView having run first for the same itemView. Taps go to an injected click listener when
 * one is set and otherwise fetch the article again and route by its type to an article, gallery,
 * video, link, file or share screen.
 */
package com.pelnetro.common.module.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.pelnetro.common.R;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.activity.DocumentMaterialPDFActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.detail.ArticleDTO;
import com.pelnetro.common.detail.ArticleListDTO;
import com.pelnetro.common.detail.ArticleTypeEnum;
import com.pelnetro.common.detail.DiscoveryDetailActivity;
import com.pelnetro.common.detail.FileListDTO;
import com.pelnetro.common.detail.atlas.AtlasDetailActivity;
import com.pelnetro.common.detail.config.NewsConfig;
import com.pelnetro.common.detail.video.VideoDetailActivity;
import com.pelnetro.common.detail.video.VideoListUtils;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.http.upload.FileResultDTO;
import com.pelnetro.common.pageCache.ReadCache;
import com.pelnetro.common.pageCache.UrlCache;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;
import com.pelnetro.common.view.CenterAlignImageSpan;
import com.pelnetro.innochina.core.entity.params.base.IDParams;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no per-item state beyond the view fields set by initView, so one instance can render many
 * items one after another, but only the last item's views stay in the fields.
 */
public class NewsViewWrapper {

    /**
     * Resource-type key under which read state is stored and looked up in ReadCache, shared by
     * onItemClick and onRead.
     */
    public static final String RES_TYPE_NEWS = "typeNews";
    /**
     * List-style codes read from ArticleListDTO.getListStyle: 1 no image, 2 left thumbnail, 3
     * right thumbnail, 4 one large image, 5 a three-column image grid.
     */
    public static final int KEY_STYLE_1 = 1;
    public static final int KEY_STYLE_2 = 2;
    public static final int KEY_STYLE_3 = 3;
    public static final int KEY_STYLE_4 = 4;
    public static final int KEY_STYLE_5 = 5;

    protected Context mContext;
    /**
     * Created lazily on the first inline video render and then reused for every later video item
     * rendered by this instance.
     */
    private VideoListUtils videoUtils;

    /**
     * Starts true but is replaced inside onRead by the config's turn-gray flag whenever a config
     * DTO is present, so the constructor value matters only without one.
     */
    private boolean handleRead = true;

    /**
     * Only this constructor initialises NewsConfig; with the single-argument constructor the
     * config is used as it already stands.
     */
    public NewsViewWrapper(Context context, boolean handleRead) {
        mContext = context;
        this.handleRead = handleRead;
        NewsConfig.getInstance(context).init();
    }
    public NewsViewWrapper(Context context) {
        mContext = context;
    }

    private RelativeLayout mRecyclerViewRl;
    private RecyclerView mRecyclerView;
    private ImageView mImageLeft;
    private ImageView mImageRight;
    private View mImageVideoPlay;
    private View layoutVideo;

    /**
     * Inflates one of two item layouts, picked by NewsConfig.isSocial, without attaching it, fills
     * it, then adds it to the container itself. Position -1 and an empty id make a video item show
     * as a thumbnail with a play icon instead of an inline player.
     */
    public void renderView(LayoutInflater inflater, ArticleListDTO serviceListDTO, LinearLayout container) {
        View itemView = inflater.inflate( NewsConfig.isSocial() ? R.layout.item_home_recommend_news :R.layout.item_home_recommend_news_2, container, false);
        initView(itemView);
        renderCommonView(itemView, serviceListDTO);
        renderStyleView(itemView, serviceListDTO, -1, "");

        container.addView(itemView);
        onRead(serviceListDTO.getId(), itemView);
    }

    /**
     * Same as the variant above, but a position of zero or more makes a video item render with an
     * inline player keyed by position and commonId.
     */
    public void renderView(LayoutInflater inflater, ArticleListDTO serviceListDTO, LinearLayout container, int position, String commonId) {
        View itemView = inflater.inflate( NewsConfig.isSocial() ? R.layout.item_home_recommend_news :R.layout.item_home_recommend_news_2, container, false);
        initView(itemView);
        renderCommonView(itemView, serviceListDTO);
        renderStyleView(itemView, serviceListDTO, position, commonId);

        container.addView(itemView);
        onRead(serviceListDTO.getId(), itemView);
    }

    /**
     * Fills an existing, possibly reused, item view; since onRead sets colours for both read and
     * unread, a reused view does not keep the previous item's tint.
     */
    public void renderView(ArticleListDTO serviceListDTO,View itemView, int position, String commonId) {
        initView(itemView);
        renderCommonView(itemView, serviceListDTO);
        renderStyleView(itemView, serviceListDTO, position, commonId);
        onRead(serviceListDTO.getId(), itemView);
    }

    public void renderView(ArticleListDTO serviceListDTO, View itemView) {
        initView(itemView);
        renderCommonView(itemView, serviceListDTO);
        renderStyleView(itemView, serviceListDTO, -1, "");
        onRead(serviceListDTO.getId(), itemView);
    }

    /**
     * Mutates the passed DTO so the item is never shown pinned and always uses the right-thumbnail
     * style, whatever the server sent.
     */
    public void renderRelativeView(ArticleListDTO serviceListDTO, View itemView) {
        serviceListDTO.setHasSetTop(false);
        serviceListDTO.setListStyle(NewsViewWrapper.KEY_STYLE_3);
        initView(itemView);
        renderCommonView(itemView, serviceListDTO);
        renderStyleView(itemView, serviceListDTO, -1, "");
        onRead(serviceListDTO.getId(), itemView);
    }

    /**
     * Must run before renderStyleView for the same view, because every style method writes through
     * these fields; layoutVideo may be null when the layout has no inline video container.
     */
    private void initView(View itemView) {
        mRecyclerViewRl = (RelativeLayout) itemView.findViewById(R.id.grid_recycle_rl);
        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.grid_recycle);
        mImageLeft = (ImageView) itemView.findViewById(R.id.iv_imgIcon_left);
        mImageRight = (ImageView) itemView.findViewById(R.id.iv_imgIcon);
        mImageVideoPlay = itemView.findViewById(R.id.img_video_play);
        layoutVideo = itemView.findViewById(R.id.layout_video);
    }

    /**
     * The counter views are null-checked because the two inflated layouts do not all contain them;
     * title, date, source and category are assumed present.
     */
    protected void renderCommonView(View itemView, ArticleListDTO serviceListDTO) {
        final TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_content);
        boolean hasSetTop = serviceListDTO.isHasSetTop();
        if (hasSetTop) {
            // Only the pinned branch passes the title through Html.fromHtml, so markup inside a
            // pinned title is interpreted while other titles show as plain text.
            tvTitle.setText(Html.fromHtml("<font color='#ff3b30'>【置顶】</font>" + serviceListDTO.getTitle()));
        } else {
            String title = serviceListDTO.getTitle();
            if (!TextUtils.isEmpty(serviceListDTO.getNewFlag())) {
                // Two leading spaces are prepended; the first is covered by the "new" icon span
                // over range 0 to 1 and the second remains as a gap before the title.
                SpannableString spannableString = new SpannableString("  " + title);
                Drawable d = mContext.getResources().getDrawable(R.drawable.article_icon_new);
                // An ImageSpan draws nothing without bounds, so the drawable is sized to its
                // minimum width and height.
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                CenterAlignImageSpan span = new CenterAlignImageSpan(d);
                spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitle.setText(spannableString);
            } else {
                tvTitle.setText(title);
            }
        }
        // An empty publish time clears the date text so a reused view does not show an older
        // item's date.
        if (!StringUtil.isEmpty(serviceListDTO.getPublishTimeStr())) {
            if (!StringUtil.isEmpty(serviceListDTO.getArticleCategoryName())) {
                ((TextView) itemView.findViewById(R.id.tv_date)).setText(" · " + serviceListDTO.getPublishTimeStr());
            } else {
                ((TextView) itemView.findViewById(R.id.tv_date)).setText(" · " + serviceListDTO.getPublishTimeStr());
            }
        } else {
            ((TextView) itemView.findViewById(R.id.tv_date)).setText("");
        }
        TextView tvViews = (TextView) itemView.findViewById(R.id.tv_views);
        if (tvViews != null) {
            tvViews.setVisibility(NewsConfig.isBrowse() ? View.VISIBLE : View.GONE);
            tvViews.setText("阅读数" + serviceListDTO.getAccessCount());
        }
        TextView tvCount = (TextView) itemView.findViewById(R.id.tv_count);
        if (tvCount != null) {
            // The plain view count is always hidden here; only its text is kept current.
            tvCount.setVisibility(View.GONE);
            tvCount.setText(serviceListDTO.getAccessCount() + "浏览");
        }
        TextView tvFavorCount = (TextView) itemView.findViewById(R.id.tv_favor_count);
        if (tvFavorCount != null) {
            tvFavorCount.setVisibility(NewsConfig.isFavorite() ? View.VISIBLE : View.GONE);
            tvFavorCount.setText(serviceListDTO.getFavoriteCount() + "收藏");
        }
        TextView tvPraiseCount = (TextView) itemView.findViewById(R.id.tv_prise_count);
        if (tvPraiseCount != null) {
            tvPraiseCount.setVisibility(NewsConfig.isPraise() ? View.VISIBLE : View.GONE);
            tvPraiseCount.setText(serviceListDTO.getPraiseCount() + "");
        }
        TextView tvReplyCount = (TextView) itemView.findViewById(R.id.tv_reply_count);
        if (tvReplyCount != null) {
            tvReplyCount.setVisibility(NewsConfig.isComment() ? View.VISIBLE : View.GONE);
            tvReplyCount.setText(serviceListDTO.getReplyCount() + "");
        }
        if (!StringUtil.isEmpty(serviceListDTO.getSourceName())) {
            ((TextView) itemView.findViewById(R.id.tv_source)).setText(serviceListDTO.getSourceName());
        } else {
            ((TextView) itemView.findViewById(R.id.tv_source)).setText("");
        }
        if (!StringUtil.isEmpty(serviceListDTO.getArticleCategoryName())) {
            ((TextView) itemView.findViewById(R.id.tv_category)).setText(serviceListDTO.getArticleCategoryName());
        } else {
            ((TextView) itemView.findViewById(R.id.tv_category)).setText("");
        }
        // 整个条目点击事件
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An externally set listener replaces the default behaviour completely, so in that
                // case neither navigation nor read marking happens here.
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                } else {
                    onItemClick(itemView, serviceListDTO);
                }
            }
        });
    }

    /**
     * Fetches the article by id and navigates, records the item as read, then recolours this view
     * at once so it turns grey without a re-render.
     */
    public void onItemClick(View itemView, ArticleListDTO serviceListDTO) {
        openDetail(serviceListDTO.getId(), CommonConfig.getUrl("/tongplatform/business/content/v1/article-recomm/%1$s"));
        // 保存已读信息
        ReadCache.get(mContext).read(serviceListDTO.getId(), RES_TYPE_NEWS);
        onRead(serviceListDTO.getId(), itemView);
    }

    /**
     * Navigates straight from the list DTO without a network call; a null type or a type matching
     * no branch does nothing, and a FILE item without an open-file entry is ignored.
     */
    public void openDetail(ArticleListDTO serviceListDTO) {
        if (serviceListDTO.getType() == null) {
            return;
        }
        if (serviceListDTO.getType() == ArticleTypeEnum.ARTICLE.getNo()) {
            DiscoveryDetailActivity.startAction((Activity) mContext, serviceListDTO.getId(), CommonConfig.getUrl("/tongplatform/business/content/v1/article-recomm/%1$s"), serviceListDTO.getArticleRecommendId(), serviceListDTO.getCategoryId());
        } else if (serviceListDTO.getType() == ArticleTypeEnum.GALLERY.getNo()) {
            AtlasDetailActivity.startAction((Activity) mContext, serviceListDTO.getId(), CommonConfig.getUrl("/tongplatform/business/content/v1/article-recomm/%1$s"), serviceListDTO.getArticleRecommendId(), serviceListDTO.getCategoryId());
        } else if (serviceListDTO.getType() == ArticleTypeEnum.VIDEO.getNo()) {
            VideoDetailActivity.startAction((Activity) mContext, serviceListDTO.getId(), CommonConfig.getUrl("/tongplatform/business/content/v1/article-recomm/%1$s"), serviceListDTO.getArticleRecommendId(), serviceListDTO.getCategoryId());
        } else if (serviceListDTO.getType() == ArticleTypeEnum.LINK.getNo()) {
            // 链接,使用已有链接查看器
            LinkUtils.handleAdLinks((Activity) mContext, serviceListDTO.getLinkUrl());
        } else if (serviceListDTO.getType() == ArticleTypeEnum.FILE.getNo()) {
            FileListDTO openFile = serviceListDTO.getOpenFile();
            if (openFile == null) {
                return;
            }
            DocumentMaterialPDFActivity.startAction(mContext, openFile.getFileName(), openFile.getFilePath());
        } else if (serviceListDTO.getType() == ArticleTypeEnum.LINK_SHARE.getNo()) {
            // Share payload order is URL, title, summary; an empty summary becomes two spaces so
            // the third slot is never empty.
            String[] shareData = new String[]{
                serviceListDTO.getLinkUrl(),
                serviceListDTO.getTitle(),
                TextUtils.isEmpty(serviceListDTO.getSummary()) ? "  " : serviceListDTO.getSummary(),
            };
            Intent outLinkIntent = LinkUtils.getOutLinkIntent((Activity) mContext, serviceListDTO.getLinkUrl(), "");
            outLinkIntent.putExtra("KEY_SHARE", "true");
            outLinkIntent.putExtra("KEY_SHARE_DATA", shareData);
            mContext.startActivity(outLinkIntent);
        }
    }

    /**
     * The %1$s in commonUrl is replaced by id, for example id "42" gives a URL ending in
     * ".../article-recomm/42"; the cached response for that same URL is deleted before the request
     * is sent.
     */
    public void openDetail(String id, String commonUrl) {
        new IDParams().setId(id);
        UrlCache.get(mContext).delete(String.format(commonUrl, id));
        AppHttpUtils.getJson(mContext, String.format(commonUrl, id), new AppHttpResultHandler<Object>() {
            @Override
            public void onSuccess(Object jsonResult, JsonObject returnJsonObject) {
                if (jsonResult == null) {
                    return;
                }
                // The result is parsed twice: ArticleDTO supplies the type and the fields for most
                // branches, while ArticleListDTO is used only for its open-file entry in the FILE
                // branch.
                ArticleDTO articleDTO = GsonUtil.jsonToBean(jsonResult.toString(), ArticleDTO.class);
                ArticleListDTO serviceListDTO =  GsonUtil.jsonToBean(jsonResult.toString(), ArticleListDTO.class);
                // With no type there is no screen to open, so a response lacking a type is dropped
                // silently.
                if (articleDTO.getType() == null) {
                    return;
                }
                if (articleDTO.getType() == ArticleTypeEnum.ARTICLE.getNo()) {
                    DiscoveryDetailActivity.startAction(mContext, articleDTO);
                } else if (articleDTO.getType() == ArticleTypeEnum.GALLERY.getNo()) {
                    AtlasDetailActivity.startAction((Activity) mContext, articleDTO);
                } else if (articleDTO.getType() == ArticleTypeEnum.VIDEO.getNo()) {
                    // Unlike the other branches, the video screen receives only the id and the URL
                    // template rather than the parsed DTO.
                    VideoDetailActivity.startAction((Activity) mContext, articleDTO.getId(), CommonConfig.getUrl("/tongplatform/business/content/v1/article-recomm/%1$s"));
                } else if (articleDTO.getType() == ArticleTypeEnum.LINK.getNo()) {
                    // 链接,使用已有链接查看器
                    LinkUtils.handleAdLinks((Activity) mContext, articleDTO.getLinkUrl());
                } else if (articleDTO.getType() == ArticleTypeEnum.FILE.getNo()) {
                    FileListDTO openFile = serviceListDTO.getOpenFile();
                    if (openFile == null) {
                        return;
                    }
                    DocumentMaterialPDFActivity.startAction(mContext, openFile.getFileName(), openFile.getFilePath());
                } else if (articleDTO.getType() == ArticleTypeEnum.LINK_SHARE.getNo()) {
                    String[] shareData = new String[]{
                            articleDTO.getLinkUrl(),
                            articleDTO.getTitle(),
                            TextUtils.isEmpty(articleDTO.getSummary()) ? "  " : articleDTO.getSummary(),
                    };
                    Intent outLinkIntent = LinkUtils.getOutLinkIntent((Activity) mContext, articleDTO.getLinkUrl(), "");
                    outLinkIntent.putExtra("KEY_SHARE", "true");
                    outLinkIntent.putExtra("KEY_SHARE_DATA", shareData);
                    mContext.startActivity(outLinkIntent);
                }
            }

            @Override
            public boolean onFail(JsonObject returnJsonObject) {
                // Failures fall back to the handler's default handling; no screen is opened.
                return super.onFail(returnJsonObject);
            }
        });
    }

    /**
     * Video type wins over listStyle, so a video item never uses the five list styles. A null
     * style counts as 1; any value outside 1 to 5 hits the default branch and leaves the style
     * views as they were, because initStyleView is not called.
     */
    private void renderStyleView(View itemView, ArticleListDTO serviceListDTO, int position, String commonId) {
        if (serviceListDTO.getType() != null && serviceListDTO.getType() == ArticleTypeEnum.VIDEO.getNo()) {
            renderVideo(itemView, serviceListDTO, position, commonId);
            return;
        }
        // 加载图文列表
        int listStyle = 1;
        if (serviceListDTO.getListStyle() != null) {
            listStyle = serviceListDTO.getListStyle();
        }
        switch (listStyle) {
            case KEY_STYLE_1:
                renderNoPic(itemView, serviceListDTO);
                break;
            case KEY_STYLE_2:
                renderLeftPic(itemView, serviceListDTO);
                break;
            case KEY_STYLE_3:
                renderRightPic(itemView, serviceListDTO);
                break;
            case KEY_STYLE_4:
                renderSinglePic(itemView, serviceListDTO);
                break;
            case KEY_STYLE_5:
                renderThreePic(itemView, serviceListDTO);
                break;
            default:
                break;
        }
    }

    /**
     * Shows at most what getFileList returns in a three-column grid; an item with no image URL
     * hides the grid entirely.
     */
    private void renderThreePic(View itemView, ArticleListDTO serviceListDTO) {
        initStyleView();
        mRecyclerViewRl.setVisibility(View.VISIBLE);
        List<FileResultDTO> fileList = getFileList(serviceListDTO);
        if (fileList == null || fileList.size() == 0) {
            mRecyclerViewRl.setVisibility(View.GONE);
            return;
        }
        // 不足补齐
        if (fileList.size() < 3) {
            FileResultDTO tempFileResultDTO = new FileResultDTO();
            tempFileResultDTO.setFileId("http://12345.png");
            tempFileResultDTO.setFilePath("http://12345.png");
            fileList.add(tempFileResultDTO);
            if  (fileList.size() < 3) {
                fileList.add(tempFileResultDTO);
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The column count selects the smaller 128 image size inside the adapter.
        NewsImageAdapter newsImageAdapter = new NewsImageAdapter(R.layout.item_recommend_news_image,fileList);
        newsImageAdapter.setColumn(3);
        mRecyclerView.setAdapter(newsImageAdapter);
        // A touch listener is used because the RecyclerView would otherwise take taps meant for
        // the item; it acts on each ACTION_UP and returns false so scrolling still works.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    } else {
                        onItemClick(itemView, serviceListDTO);
                    }
                }
                return false;
            }
        });

        // The image count badge shows only for gallery items with a non-empty gallery list; here
        // the multi-image badge is used and the single one hidden.
        if (serviceListDTO.getType() != null && serviceListDTO.getType() == ArticleTypeEnum.GALLERY.getNo()
                && serviceListDTO.getGalleryList() != null && serviceListDTO.getGalleryList().size() != 0) {
            ((TextView) itemView.findViewById(R.id.tv_imgcount_multi)).setVisibility(View.VISIBLE);
            ((TextView) itemView.findViewById(R.id.tv_imgcount)).setVisibility(View.GONE);
            ((TextView) itemView.findViewById(R.id.tv_imgcount_multi)).setText(serviceListDTO.getGalleryList().size() + "图");
        } else {
            ((TextView) itemView.findViewById(R.id.tv_imgcount_multi)).setVisibility(View.GONE);
            ((TextView) itemView.findViewById(R.id.tv_imgcount)).setVisibility(View.GONE);
        }
    }

    /**
     * Displays only the first image at the larger 540 size; extra images are cut off by a
     * one-element sublist view.
     */
    private void renderSinglePic(View itemView, ArticleListDTO serviceListDTO) {
        initStyleView();
        mRecyclerViewRl.setVisibility(View.VISIBLE);
        List<FileResultDTO> fileList = getFileList(serviceListDTO);
        if (fileList == null || fileList.size() == 0) {
            mRecyclerViewRl.setVisibility(View.GONE);
            return;
        }
        List<FileResultDTO> realFileList = fileList;
        if (fileList.size() > 1) {
            realFileList = fileList.subList(0, 1);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        NewsImageAdapter newsImageAdapter = new NewsImageAdapter(R.layout.item_recommend_news_image_single, realFileList);
        mRecyclerView.setAdapter(newsImageAdapter);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    } else {
                        onItemClick(itemView, serviceListDTO);
                    }
                }
                return false;
            }
        });

        if (serviceListDTO.getType() != null && serviceListDTO.getType() == ArticleTypeEnum.GALLERY.getNo()
                && serviceListDTO.getGalleryList() != null && serviceListDTO.getGalleryList().size() != 0) {
            ((TextView) itemView.findViewById(R.id.tv_imgcount_multi)).setVisibility(View.VISIBLE);
            ((TextView) itemView.findViewById(R.id.tv_imgcount)).setVisibility(View.GONE);
            ((TextView) itemView.findViewById(R.id.tv_imgcount_multi)).setText(serviceListDTO.getGalleryList().size() + "图");
        } else {
            ((TextView) itemView.findViewById(R.id.tv_imgcount_multi)).setVisibility(View.GONE);
            ((TextView) itemView.findViewById(R.id.tv_imgcount)).setVisibility(View.GONE);
        }
    }

    /**
     * The badge logic mirrors the right-thumbnail style, using the single-image badge instead of
     * the multi-image one.
     */
    private void renderLeftPic(View itemView, ArticleListDTO serviceListDTO) {
        initStyleView();
        List<FileResultDTO> fileList = getFileList(serviceListDTO);
        if (fileList != null && fileList.size() > 0) {
            mImageLeft.setVisibility(View.VISIBLE);
            // Only the first image is shown, requested at size 128; showImage hides the view again
            // if that path is empty.
            showImage(fileList.get(0).getFilePath(), mImageLeft,128);
        }
        if (serviceListDTO.getType() != null && serviceListDTO.getType() == ArticleTypeEnum.GALLERY.getNo()
                && serviceListDTO.getGalleryList() != null && serviceListDTO.getGalleryList().size() != 0) {
            ((TextView) itemView.findViewById(R.id.tv_imgcount_multi)).setVisibility(View.GONE);
            ((TextView) itemView.findViewById(R.id.tv_imgcount)).setVisibility(View.VISIBLE);
            ((TextView) itemView.findViewById(R.id.tv_imgcount)).setText(serviceListDTO.getGalleryList().size() + "图");
        } else {
            ((TextView) itemView.findViewById(R.id.tv_imgcount_multi)).setVisibility(View.GONE);
            ((TextView) itemView.findViewById(R.id.tv_imgcount)).setVisibility(View.GONE);
        }
    }

    /**
     * Also used for video thumbnails, so changes here affect how video items look outside a
     * positioned list.
     */
    private void renderRightPic(View itemView, ArticleListDTO serviceListDTO) {
        initStyleView();
        List<FileResultDTO> fileList = getFileList(serviceListDTO);
        if (fileList != null && fileList.size() > 0) {
            mImageRight.setVisibility(View.VISIBLE);
            showImage(fileList.get(0).getFilePath(), mImageRight,128);
        }
        if (serviceListDTO.getType() != null && serviceListDTO.getType() == ArticleTypeEnum.GALLERY.getNo()
                && serviceListDTO.getGalleryList() != null && serviceListDTO.getGalleryList().size() != 0) {
            ((TextView) itemView.findViewById(R.id.tv_imgcount_multi)).setVisibility(View.GONE);
            ((TextView) itemView.findViewById(R.id.tv_imgcount)).setVisibility(View.VISIBLE);
            ((TextView) itemView.findViewById(R.id.tv_imgcount)).setText(serviceListDTO.getGalleryList().size() + "图");
        } else {
            ((TextView) itemView.findViewById(R.id.tv_imgcount_multi)).setVisibility(View.GONE);
            ((TextView) itemView.findViewById(R.id.tv_imgcount)).setVisibility(View.GONE);
        }
    }

    /**
     * Hiding every image container is all this style needs, because the common fields are already
     * filled.
     */
    private void renderNoPic(View itemView, ArticleListDTO serviceListDTO) {
        initStyleView();
    }

    /**
     * A negative position means no list context, so the item falls back to a right thumbnail with
     * a play overlay; otherwise an inline player is set up with the position and commonId.
     */
    private void renderVideo(View itemView, ArticleListDTO serviceListDTO, int position, String commonId) {
        initStyleView();
        if (position < 0) {
            renderRightPic(itemView, serviceListDTO);
            // Set after renderRightPic because that method calls initStyleView again, which would
            // hide the play icon if it were shown earlier.
            mImageVideoPlay.setVisibility(View.VISIBLE);
        } else {
            // Looked up again from itemView; the player is set up only when this layout actually
            // contains a video container.
            View layoutVideo = itemView.findViewById(R.id.layout_video);
            if (layoutVideo != null) {
                layoutVideo.setVisibility(View.VISIBLE);
                StandardGSYVideoPlayer videoPlayer = (StandardGSYVideoPlayer) layoutVideo.findViewById(R.id.video_player);
                if (videoUtils == null) {
                    videoUtils = new VideoListUtils();
                }
                List<FileResultDTO> fileList = getFileList(serviceListDTO);
                // The cover image stays an empty string when there is no first image path, and is
                // otherwise formatted at size 128.
                String imgUrl = "";
                if (fileList != null && fileList.size() > 0) {
                    if (!StringUtil.isEmpty(fileList.get(0).getFilePath())) {
                        imgUrl = UniversalImageLoaderUtils.getFormatUrl(fileList.get(0).getFilePath(), 128);
                    }
                }
                videoUtils.init(mContext, videoPlayer, serviceListDTO.getLinkUrl(), serviceListDTO.getTitle(), imgUrl, position, commonId);
            }
        }
    }

    /**
     * Resets every style-dependent view to hidden so each style starts from the same state on
     * reused views; each render method calls this before showing its own part.
     */
    private void initStyleView() {
        mImageLeft.setVisibility(View.GONE);
        mImageRight.setVisibility(View.GONE);
        mRecyclerViewRl.setVisibility(View.GONE);
        mImageVideoPlay.setVisibility(View.GONE);
        if (layoutVideo != null) {
            layoutVideo.setVisibility(View.GONE);
        }
    }

    /**
     * An empty URL hides the view and skips loading. Loading goes through the application context,
     * so the request follows the application lifecycle instead of the hosting screen's, and the
     * image is kept out of the memory cache.
     */
    private static void showImage(String fileUrl, ImageView imgView,int size) {
        if (StringUtil.isEmpty(fileUrl)) {
            imgView.setVisibility(View.GONE);
            return;
        } else {
            imgView.setVisibility(View.VISIBLE);
        }
        String path = UniversalImageLoaderUtils.getFormatUrl(fileUrl, size);
        Glide.with(StaticApplication.getContext())
                .load(path)
                .placeholder(R.drawable.img_default_1_1)
                .error(R.drawable.img_default_1_1)
                .dontAnimate()
                .skipMemoryCache(true)
                .into(imgView);
    }
    /**
     * Returns null when the DTO is null or its imageUrl is empty, and an empty list when imageUrl
     * is set but the URL array is null; any exception while building the list also yields null.
     * Each URL becomes both file id and file path, and the list is a fresh ArrayList, so callers
     * may add to it.
     */
    private List<FileResultDTO> getFileList(ArticleListDTO serviceListDTO) {
        if (serviceListDTO == null) {
            return null;
        }
        if (StringUtil.isEmpty(serviceListDTO.getImageUrl())) {
            return null;
        }
        try {
            List<FileResultDTO> fileList = new ArrayList<>();
            if (serviceListDTO.getImageUrlArray() != null) {
                for (String url : serviceListDTO.getImageUrlArray()) {
                    FileResultDTO fileResultDTO = new FileResultDTO();
                    fileResultDTO.setFileId(url);
                    fileResultDTO.setFilePath(url);
                    fileList.add(fileResultDTO);
                }
            }
            return fileList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Tints the item's texts by read state: read items are all lightest grey, unread items get a
     * dark title, brand-coloured source and light grey for the rest. It is skipped when read
     * marking is off after the config override above.
     */
    protected void onRead(String commonId, View itemView) {
        if (itemView == null) {
            return;
        }
        if (NewsConfig.getInstance(mContext).getNewsConfigDto() != null) {
            handleRead = NewsConfig.getInstance(mContext).getNewsConfigDto().isTurnGray();
        }
        if (!handleRead) {
            return;
        }
        boolean isRead = ReadCache.get(mContext).isRead(commonId, RES_TYPE_NEWS);
        TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        TextView tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        TextView tvViews = (TextView) itemView.findViewById(R.id.tv_views);
        TextView tvCount = (TextView) itemView.findViewById(R.id.tv_count);
        TextView tvFavorCount = (TextView) itemView.findViewById(R.id.tv_favor_count);
        TextView tvPraiseCount = (TextView) itemView.findViewById(R.id.tv_prise_count);
        TextView tvSource = (TextView) itemView.findViewById(R.id.tv_source);
        TextView tvCategory = (TextView) itemView.findViewById(R.id.tv_category);
        TextView tvReplyCount = (TextView) itemView.findViewById(R.id.tv_reply_count);

        if (isRead) {
            int grey = R.color.textLighestGrey;
            setColor(tvContent, grey);
            setColor(tvDate, grey);
            setColor(tvViews, grey);
            setColor(tvCount, grey);
            setColor(tvFavorCount, grey);
            setColor(tvPraiseCount, grey);
            setColor(tvSource, grey);
            setColor(tvCategory, grey);
            setColor(tvReplyCount, grey);
        } else {
            int lightGrey = R.color.textLightGrey;
            setColor(tvContent, R.color.textDark);
            setColor(tvDate, lightGrey);
            setColor(tvViews, lightGrey);
            setColor(tvCount, lightGrey);
            setColor(tvFavorCount, lightGrey);
            setColor(tvPraiseCount, lightGrey);
            setColor(tvSource, R.color.brandColor);
            setColor(tvCategory, lightGrey);
            setColor(tvReplyCount, lightGrey);
        }
    }

    /**
     * Null-tolerant because some text views exist in only one of the two item layouts.
     */
    private void setColor(TextView textView, int colorId) {
        if (textView != null) {
            textView.setTextColor(mContext.getResources().getColor(colorId));
        }
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Shared by the item click and both grid touch listeners; when null, each falls back to
     * onItemClick.
     */
    protected View.OnClickListener onClickListener;

    /**
     * Feeds image cells to the grid; the cell layout passed in must contain iv_imgIcon_1.
     */
    public static class NewsImageAdapter extends BaseQuickAdapter<FileResultDTO, BaseViewHolder>{
        /**
         * Defaults to 1, giving the 540 size; only the exact value 3 switches to 128.
         */
        private int column = 1;

        public NewsImageAdapter(int layoutResId,
                                List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder base, FileResultDTO item) {
            ImageView img = base.getView(R.id.iv_imgIcon_1);
            if (column == 3) {
                // 三组图展示
                showImage(item.getFilePath(), img, 128);
            } else {
                showImage(item.getFilePath(), img, 540);
            }
        }

        public void setColumn(int column) {
            this.column = column;
        }
    }
}
