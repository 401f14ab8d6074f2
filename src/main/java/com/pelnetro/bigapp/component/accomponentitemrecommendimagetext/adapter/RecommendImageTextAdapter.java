/*
 * Binds each recommendation category in a RecyclerView as a card: a header row with an optional
 * icon and a "more" action, then a body whose layout is picked from the category's list style.
 * convert runs convertCommon for the header and then convertStyle, which clears the reused
 * container and hands the category's resource list to one renderer. The renderers cover
 * fixed-column grids built by render1LineMoreCommonView, an auto-turning banner, a horizontal
 * scroller with a progress indicator, and mixed big-and-small layouts. Every rendered resource
 * routes its tap to onItemClick. The style field is set from outside and changes margins,
 * backgrounds and header visibility for every card bound after it is set.
 */
package com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.R;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.activity.RecommendImageTextMoreListActivity;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto.ListStyleTypeEnum;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto.ResourceCategoryRcmdDTO;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.dto.ResourceRecommendManageDTO;
import com.pelnetro.bigapp.component.accomponentitemrecommendimagetext.view.BanLinelayout;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.tablayout.ObservableScrollView;
import com.pelnetro.common.tablayout.UniversalIndicatorLayout;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐图文卡片列表适配器
 */
public class RecommendImageTextAdapter extends BaseQuickAdapter<ResourceCategoryRcmdDTO, BaseViewHolder> {


    /**
     * Card variant chosen by the host through setStyle. The shown code reads 1 (scroll body margin
     * and padding), 2 (flat card without header or bottom margin), and 4 or 5 (no white body
     * background); any other value keeps the default look.
     */
    private int style;
    /**
     * Used for inflation, resources, image loading, toasts and as the context that opens other
     * screens from taps.
     */
    private Activity mActivity;
    /**
     * Passed unchanged to the "more" list screen when a category's more style is 1.
     */
    private String mBaseUrl;

    /**
     * @param mActivity
     * @param BaseUrl
     */
    public RecommendImageTextAdapter(Activity mActivity, String BaseUrl) {
        // Uses the default card layout. convertCommon and convertStyle look up its header and body
        // ids on every bind.
        super(R.layout.recommend_imgtext_item_base);
        this.mActivity = mActivity;
        mBaseUrl = BaseUrl;
    }

    /**
     * @param layoutResId
     * @param mActivity
     * @param BaseUrl
     */
    public RecommendImageTextAdapter(int layoutResId, Activity mActivity, String BaseUrl) {
        // convertCommon calls methods on line_title, tv_group, tv_more, image_icon, the
        // more-button views and item_home_entry_new_data_ll without null checks, so a layout
        // passed here needs those ids.
        super(layoutResId);
        this.mActivity = mActivity;
        mBaseUrl = BaseUrl;
    }

    /**
     * Called by the base adapter for each visible position. The header must be bound before the
     * body because convertCommon can reset the body padding that a convertStyle branch later
     * adjusts.
     */
    @Override
    protected void convert(BaseViewHolder helper, ResourceCategoryRcmdDTO item) {
        // A null entry leaves the recycled views as they were last bound.
        if (item == null) {
            return;
        }
        // Binds the header, then the body.
        convertCommon(helper, item);
        convertStyle(helper, item);
    }

    /**
     * Sets up the header row and the shared "more" tap handler, then applies the flat look when
     * style is 2. Some DTO fields are filled with defaults here and written back into the item, so
     * they persist for later binds of the same object.
     */
    private void convertCommon(BaseViewHolder helper, final ResourceCategoryRcmdDTO item) {
        View lineTitle = helper.getView(R.id.line_title);
        final View layout_more_service_button = helper.getView(R.id.layout_more_service_button);
        final View button_more_service_button = helper.getView(R.id.button_more_service_button);
        TextView tv_group = helper.getView(R.id.tv_group);
        View tv_more = helper.getView(R.id.tv_more);
        // The "more" text only appears when the category says it has more entries. Its click
        // handler is still attached below either way.
        tv_more.setVisibility(item.isMore() ? View.VISIBLE : View.GONE);
        ImageView imageIcon = helper.getView(R.id.image_icon);
        // One handler is shared by the three "more" views. It reads moreStyle at tap time, not at
        // bind time.
        View.OnClickListener onMoreClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing more style is stored as 1 on the item, so the tap opens the in-app
                // list. Later reads of the item see 1 as well.
                if (item.getMoreStyle() == null) {
                    item.setMoreStyle(1);
                }
                // 1 opens the more-list screen for this category id, 2 hands the category link to
                // the link handler, and 3 opens the service by its id. Any other value does
                // nothing.
                if (item.getMoreStyle() == 1) {
                    RecommendImageTextMoreListActivity.startAction(mActivity, item.getName(), item.getId(), mBaseUrl);
                } else if (item.getMoreStyle() == 2) {
                    LinkUtils.handleAdLinks(mActivity, item.getLinkUrl());
                } else if (item.getMoreStyle() == 3) {
                    ServiceUtils.accessService(mActivity, "", item.getServiceId(), item.getName());
                }
            }
        };
        // All three views share the handler, but the button container is hidden on every bind
        // right after this, so only tv_more is reachable while shown.
        layout_more_service_button.setOnClickListener(onMoreClick);
        button_more_service_button.setOnClickListener(onMoreClick);
        tv_more.setOnClickListener(onMoreClick);
        // The button container starts hidden on each bind because the view holder may still carry
        // visibility from an earlier item.
        layout_more_service_button.setVisibility(View.GONE);

        View top_bg_iv = helper.getView(R.id.top_bg_iv);

        // Only a show status of 1 reveals the title row and the optional top background. Every
        // other value hides both.
        if (item.getShowStatus() == 1) {
            lineTitle.setVisibility(View.VISIBLE);
            if (top_bg_iv != null) {
                top_bg_iv.setVisibility(View.VISIBLE);
            }
            tv_group.setText(item.getName());
            layout_more_service_button.setVisibility(View.GONE);
            // A null icon style is stored as 2, which falls to the left-bar branch below.
            if (item.getIconStyle() == null) {
                item.setIconStyle(2);
            }
            // Icon style 0 shows plain text. 1 loads the icon URL into image_icon with no
            // placeholder. Any other value puts a bar drawable at the start of the title text.
            // Each branch also clears whatever the other branches set on the recycled views.
            if (item.getIconStyle() == 0) {
                tv_group.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                imageIcon.setVisibility(View.GONE);
            } else if (item.getIconStyle() == 1) { // 图标
                tv_group.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                UniversalImageLoaderUtils.displayImage(item.getIconUrl(), imageIcon, 0);
                imageIcon.setVisibility(View.VISIBLE);
            } else { // 左条
                // Uses mContext from the base adapter, while other places use mActivity. Both
                // serve only for resources here.
                tv_group.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(
                        R.drawable.bitmap_sub_title_left_bar), null, null, null);
                imageIcon.setVisibility(View.GONE);
            }
        } else {
            // The title text and icon keep their old content, but the whole row is gone, so they
            // stay hidden.
            lineTitle.setVisibility(View.GONE);
            if (top_bg_iv != null) {
                top_bg_iv.setVisibility(View.GONE);
            }
        }

        // Style 2 overrides the header choice above. The title row is hidden even when show status
        // is 1.
        if (style == 2) {
            lineTitle.setVisibility(View.GONE);
            if (layout_more_service_button != null) {
                layout_more_service_button.setVisibility(View.GONE);
            }
            View convertView = helper.getView(R.id.item_recommend_imgtext_base_root);
            // Dropping the background and zeroing the bottom margin makes consecutive cards join.
            // The 12dp side margins keep them inset from the screen edges.
            convertView.setBackground(null);
            // The root must sit in a parent whose layout params are MarginLayoutParams, or this
            // cast throws.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) convertView.getLayoutParams();
            lp.bottomMargin = 0;
            lp.leftMargin = SystemUtils.dip2px(mContext, 12);
            lp.rightMargin = SystemUtils.dip2px(mContext, 12);
            convertView.setLayoutParams(lp);
            if (top_bg_iv != null) {
                top_bg_iv.setVisibility(View.GONE);
            }

            // Zero padding lets the flat body reach the card edges. A later convertStyle branch
            // may set the bottom padding again.
            LinearLayout item_recommend_imgtext_body_ll = helper.getView(R.id.item_recommend_imgtext_body_ll);
            if (item_recommend_imgtext_body_ll != null) {
                item_recommend_imgtext_body_ll.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Resets the body container and then fills it according to the category's list style. Empty
     * lists and unknown styles leave the container empty but still reset.
     */
    private void convertStyle(BaseViewHolder helper, final ResourceCategoryRcmdDTO item) {
        // The container the renderers fill. It is cast without a null check, so the item layout
        // must provide it.
        final BanLinelayout layoutNewData = helper.getView(R.id.item_home_entry_new_data_ll);
        LinearLayout bodyLayout = helper.getView(R.id.item_home_entry_body_data_ll);
        // Start and end margins are zeroed on each bind because the slide renderer can give this
        // layout a negative end margin when style is 1. Without this reset, a recycled holder
        // would keep that offset.
        if (bodyLayout != null) {
            ViewGroup.MarginLayoutParams bodyLp = (ViewGroup.MarginLayoutParams) bodyLayout.getLayoutParams();
            bodyLp.setMarginEnd(0);
            bodyLp.setMarginStart(0);
            bodyLayout.setLayoutParams(bodyLp);
        }

        // Views are recycled, so the rows from the previous item must be removed first. Otherwise
        // each bind would append a second set of rows.
        layoutNewData.removeAllViews();
        // This divider mode remains only when the method returns early. The switch path sets its
        // own mode below.
        layoutNewData.setShowDividers(BanLinelayout.SHOW_DIVIDER_MIDDLE);
        // Styles 4 and 5 keep whatever background the layout or earlier binds gave the container.
        // All other styles paint it white.
        if (style == 4 || style == 5) {
            // 不设置背景
        } else {
            layoutNewData.setBackgroundColor(mActivity.getResources().getColor(R.color.colorWhite));
        }

        // From here on the same list object is passed to the renderers. Grid renderers may append
        // blank placeholder DTOs to it.
        List<ResourceRecommendManageDTO> recommendList = item.getResourceRecommendList();
        if (recommendList == null || recommendList.size() == 0) {
            return;
        }
        // The numeric style comes from the item and is mapped to an enum. An unmapped number
        // produces null and an empty body.
        int styleType = item.getListStyle();

        final LayoutInflater inflater = LayoutInflater.from(mActivity);
        // The inflater is created from the activity so inflated rows use the activity's theme.
        ListStyleTypeEnum listStyleTypeEnum = ListStyleTypeEnum.getType(styleType);
        if (listStyleTypeEnum == null) {
            return;
        }
        // Dividers default to off for every branch. The grid-line branches turn middle dividers
        // back on when the item asks for grid lines.
        layoutNewData.setShowDividers(BanLinelayout.SHOW_DIVIDER_NONE);
        switch (listStyleTypeEnum) {
            case IMAGE_TEXT_MIXED_STYLE://图文混合样式
                // With at least three entries only the first three are drawn, as one large item on
                // the left with two stacked on the right; the rest are dropped. With one or two
                // entries the branch falls back to a two-column grid instead.
                if (recommendList.size() >= 3) {
                    List<ResourceRecommendManageDTO> mixList = new ArrayList<>();
                    for (int i = 0; i < 3; i++) {
                        mixList.add(recommendList.get(i));
                    }
                    renderMixLine2View(layoutNewData, inflater, mixList);
                } else {
                    // Here recommendList itself is passed, so the grid helper may pad it with a
                    // blank entry. For example, one entry becomes two, with the second invisible.
                    render1Line2View(layoutNewData, inflater, recommendList);
                }
                break;
            case ONE_ROW_ONE_IMAGE://一行一列推荐
                // Banner of every entry, sized from the first entry's picture.
                render1Line1ImgView(layoutNewData, inflater, recommendList);
                break;
            case ONE_ROW_ONE_IMAGE_MORE://一行一列更多
                // One entry per row at screen width. The row height is 0.42 of the width left
                // after 12dp of side space.
                render1LineMoreCommonView(layoutNewData, inflater, recommendList,
                        R.layout.recom_imgtext_horizontal_list,
                        R.layout.recom_imgtext_banner_holder, 1, false, 0.42d);
                break;
            case ONE_ROW_TWO_COLUMN_TEXT://纯文本一行两列
                layoutNewData.setShowDividers(BanLinelayout.SHOW_DIVIDER_NONE);
                render1Line2TextView(layoutNewData, inflater, recommendList);
                break;
            case ONE_ROW_THREE_COLUMN_IMAGE_TEXT://一行三列样式
                // A grid line value of 0 gives three columns without dividers. Any other value
                // turns on dividers both between rows and between the items in a row.
                if (item.getGridLine() == 0) {
                    layoutNewData.setShowDividers(BanLinelayout.SHOW_DIVIDER_NONE);
                    render1LineMoreCommonView(layoutNewData, inflater, recommendList,
                            R.layout.recom_imgtext_horizontal_list,
                            R.layout.recom_imgtext_item_service_type_vertical_nosubtitle, 3);
                } else {
                    layoutNewData.setShowDividers(BanLinelayout.SHOW_DIVIDER_MIDDLE);
                    render1LineMoreCommonView(layoutNewData, inflater, recommendList,
                            R.layout.recom_imgtext_horizontal_list,
                            R.layout.recom_imgtext_item_service_type_vertical_nosubtitle, 3, true);
                }
                break;
            case ONE_ROW_THREE_COLUMN_TEXT://纯文本三列多行样式
                layoutNewData.setShowDividers(BanLinelayout.SHOW_DIVIDER_NONE);
                render1Line3TextView(layoutNewData, inflater, recommendList);
                break;
            case ONE_ROW_FOUR_COLUMN_IMAGE_TEXT://图文四列样式
                if (item.getGridLine() == 0) {
                    layoutNewData.setShowDividers(BanLinelayout.SHOW_DIVIDER_NONE);
                    render1LineMoreCommonView(layoutNewData, inflater, recommendList,
                            R.layout.recom_imgtext_horizontal_list,
                            R.layout.recom_imgtext_item_service_type_vertical_nosubtitle, 4);
                } else {
                    layoutNewData.setShowDividers(BanLinelayout.SHOW_DIVIDER_MIDDLE);
                    render1LineMoreCommonView(layoutNewData, inflater, recommendList,
                            R.layout.recom_imgtext_horizontal_list,
                            R.layout.recom_imgtext_item_service_type_vertical_nosubtitle, 4, true);
                }
                break;
            // Four boxed items per row, with no dividers between rows or inside rows.
            case ONE_ROW_FOUR_COLUMN://盒子一行四列
                layoutNewData.setShowDividers(BanLinelayout.SHOW_DIVIDER_NONE);
                render1LineMoreCommonView(layoutNewData, inflater, recommendList,
                        R.layout.recom_imgtext_horizontal_list,
                        R.layout.recom_imgtext_item_service_type_box, 4);
                break;
            case SLIDE://滑动切换样式
                // Gets bodyLayout too, because the slide renderer can shift its end margin so the
                // scroller reaches the screen edge.
                render1LineScrollviewView(bodyLayout, layoutNewData, inflater, recommendList);
                break;
            case SLIDE_MORE://滑动切换更多
                layoutNewData.setShowDividers(BanLinelayout.SHOW_DIVIDER_NONE);
                // Two banner-style items per row. The height is 0.44 of the remaining screen
                // width, divided by two.
                render1LineMoreCommonView(layoutNewData, inflater, recommendList,
                        R.layout.recom_imgtext_horizontal_list,
                        R.layout.recom_imgtext_banner_holder_col2, 2, false, 0.44);
                // The params are read and set back unchanged. Only the 6dp padding below changes
                // the container.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutNewData.getLayoutParams();
                layoutNewData.setLayoutParams(layoutParams);
                // 6dp of padding on all sides surrounds the two-column banner rows.
                int dp6 = SystemUtils.dip2px(mContext, 6);
                layoutNewData.setPadding(dp6, dp6, dp6, dp6);
                break;
            case SEVEN_MIXED_STYLE://7模板
                layoutNewData.setShowDividers(BanLinelayout.SHOW_DIVIDER_NONE);
                // First three entries as pictures in one row, then text entries two per row.
                renderMixLine7View(layoutNewData, inflater, recommendList);
                break;
            // Picture-only items, three per row, using the same cell layout as the two-per-row
            // case below.
            case PURE_PICTURE_LIMIT_ONE_ROW_THREE_COLUMN:
                layoutNewData.setShowDividers(BanLinelayout.SHOW_DIVIDER_NONE);
                render1LineMoreCommonView(layoutNewData, inflater, recommendList,
                        R.layout.recom_imgtext_horizontal_list,
                        R.layout.recom_imagetext_item_service_type_img_col3, 3);
                break;
            case PURE_PICTURE_LIMIT_ONE_ROW_TWO_COLUMN:
                layoutNewData.setShowDividers(BanLinelayout.SHOW_DIVIDER_NONE);
                render1LineMoreCommonView(layoutNewData, inflater, recommendList,
                        R.layout.recom_imgtext_horizontal_list,
                        R.layout.recom_imagetext_item_service_type_img_col3, 2);
                break;
            // One picture-and-text item per row. Dividers stay off from the default above.
            case PURE_PICTURE_LIMIT_ONE_ROW_AND_IMAGE_TEXT:
                render1LineMoreCommonView(layoutNewData, inflater, recommendList,
                        R.layout.recom_imgtext_horizontal_list,
                        R.layout.recom_image_text, 1);
                break;
            case PARALLEL_GRAPHICS_AND_TEXT: // 图文平行
                // Both grid-line cases render three text-only items per row. Only the container's
                // divider mode differs; dividers inside each row stay off.
                if (item.getGridLine() == 0) {
                    layoutNewData.setShowDividers(BanLinelayout.SHOW_DIVIDER_NONE);
                    render1LineMoreCommonView(layoutNewData, inflater, recommendList,
                            R.layout.recom_imgtext_horizontal_list,
                            R.layout.recom_imgtext_item_service_type_only_text, 3);
                } else {
                    layoutNewData.setShowDividers(BanLinelayout.SHOW_DIVIDER_MIDDLE);
                    render1LineMoreCommonView(layoutNewData, inflater, recommendList,
                            R.layout.recom_imgtext_horizontal_list,
                            R.layout.recom_imgtext_item_service_type_only_text, 3);
                }
                break;
            case ONE_ROW_ONE_COLUMN_IMAGE_TEXT_REMARK:
                // One item per row using a separate row layout. That row layout must still contain
                // item_home_entry_list_new_type_h_root_view, because the grid helper looks it up.
                render1LineMoreCommonView(layoutNewData, inflater, recommendList,
                        R.layout.recom_imgtext_horizontal_one_row_one_column_list,
                        R.layout.item_image_text_dept_service, 1);
                // After the rows are built, the body's bottom padding is cleared while its other
                // sides keep their current values.
                LinearLayout item_recommend_imgtext_body_ll = helper.getView(R.id.item_recommend_imgtext_body_ll);
                if (item_recommend_imgtext_body_ll != null) {
                    item_recommend_imgtext_body_ll.setPadding(item_recommend_imgtext_body_ll.getPaddingLeft(),
                            item_recommend_imgtext_body_ll.getPaddingTop(),
                            item_recommend_imgtext_body_ll.getPaddingRight(),
                            0);
                }
                break;
            // Two picture cells per row, sharing the layout used by the three-column picture
            // style.
            case ONE_ROW_TWO_COLUMN_TEXT_IMAGE:
                render1LineMoreCommonView(layoutNewData, inflater, recommendList,
                        R.layout.recom_imgtext_horizontal_list,
                        R.layout.recom_imagetext_item_service_type_img_col3, 2);
                break;
            default:
                break;
        }

    }

    /**
     * 一行一列banner样式
     *
     * @param mRvHome
     * @param inflater
     */
    private void render1Line1ImgView(LinearLayout mRvHome, LayoutInflater inflater, final List<ResourceRecommendManageDTO> resourceRecommendManageDTOS) {

        // Renders the whole list as one auto-turning banner. convertStyle has already returned on
        // an empty list, so get(0) below always has an entry here.
        final View horizontalView = inflater.inflate(R.layout.recom_imgrext_banner, mRvHome, false);
        mRvHome.addView(horizontalView);

        // The banner is filled only after the first picture has loaded, because the frame height
        // depends on that picture's shape.
        final ConvenientBanner convenientBanner = (ConvenientBanner) horizontalView.findViewById(R.id.home_banner);

        // Glide delivers the decoded bitmap here. Only its width and height are used; the banner
        // pages load their own images.
        CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // The ratio of these two values sets the frame height. A bitmap of 750x300 gives a
                // height of 0.4 times the frame width.
                final int width = bitmap.getWidth();
                final int height = bitmap.getHeight(); //按这个尺寸设置view的大小

                final View flView = horizontalView.findViewById(R.id.layout_homebanner_fl);
                if (flView == null) {
                    return;
                }
                // Posting defers the measurement until the frame has been through layout. Read
                // directly in this callback, getMeasuredWidth could still be 0 and give a zero
                // height.
                flView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int newFlViewWidth = flView.getMeasuredWidth();
                        // For a measured width of 1080 px and a 750x300 picture: 1080 * 300 / 750
                        // = 432 px.
                        int newFlViewHeight = (int) ((flView.getMeasuredWidth() - 0.f) * height / width +
                                0);
                        // New LinearLayout params replace the old ones. The frame gets an exact
                        // pixel size instead of any size from its layout file.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(newFlViewWidth, newFlViewHeight);
                        flView.setLayoutParams(layoutParams);
                        flView.requestLayout();
                        flView.invalidate();
                        // Pages are attached only now, so the banner's first layout already uses
                        // the final frame size.
                        setBannerView(convenientBanner, resourceRecommendManageDTOS, horizontalView);
                    }
                }, 0);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        };
        // Nothing in the banner is shown until this load succeeds. onLoadCleared is empty and
        // there is no failure callback.
        Glide.with(mActivity)
                .asBitmap().load(resourceRecommendManageDTOS.get(0).getPicPath())
                .into(target);

    }

    /**
     * Fills the banner with one page per DTO and sets looping, auto-turn and indicator according
     * to the page count. It needs the indicator and frame that sit inside horizontalView.
     */
    private void setBannerView(ConvenientBanner convenientBanner, final List<ResourceRecommendManageDTO> urlList, View horizontalView) {
        // Each page is created from recom_imgtext_banner_holder and bound by
        // NetworkImageHolderView.
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public NetworkImageHolderView createHolder(View itemView) {
                return new NetworkImageHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.recom_imgtext_banner_holder;
            }
        }, urlList).setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The page position indexes urlList directly, so taps behave the same as taps on
                // grid items.
                RecommendImageTextAdapter.this.onItemClick(urlList.get(position));
            }
        });
        final UniversalIndicatorLayout convenient_banner_indicator = (UniversalIndicatorLayout) horizontalView
                .findViewById(R.id.convenient_banner_indicator);
        // With no pages, the indicator is hidden and a default banner image fills the frame.
        if (urlList.size() == 0) {
            convenient_banner_indicator.setVisibility(View.GONE);
            View flView = horizontalView.findViewById(R.id.layout_homebanner_fl);
            flView.setBackgroundResource(R.drawable.img_default_banner);
        } else if (urlList.size() == 1) {
            convenientBanner.setCanLoop(false);
            convenientBanner.setPointViewVisible(false);
            convenient_banner_indicator.setVisibility(View.GONE);
        } else {
            //开始自动翻页
            convenientBanner.setCanLoop(true);
            // Pages turn automatically every 5000 ms.
            convenientBanner.startTurning(5000);
            convenient_banner_indicator.setVisibility(View.VISIBLE);
            // The indicator track gets a fixed light grey colour and a width of 20dp.
            convenient_banner_indicator.setUniversalIndicatorLayoutBg(Color.parseColor("#EEF0F3"));
            convenient_banner_indicator.setIndicatorLayoutWidth(SystemUtils.dip2px(mContext, 20));
            convenientBanner.setOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Progress runs from 0 on the first page to 1 on the last. With four pages,
                    // selecting page 2 gives 2 / 3 ≈ 0.67. The count is at least two here, so the
                    // divisor is never zero.
                    convenient_banner_indicator.setProcess(Double.valueOf(position) / (urlList.size() - 1));
                }
            });

        }
    }

    /**
     * 一行两列
     *
     * @param mRvHome
     * @param inflater
     */
    private void render1Line2View(LinearLayout mRvHome, LayoutInflater inflater, List<ResourceRecommendManageDTO> resourceRecommendManageDTOS) {
        // Two horizontal image-and-text items per row. An odd count is padded with one invisible
        // placeholder.
        render1LineMoreCommonView(mRvHome, inflater, resourceRecommendManageDTOS, R.layout.recom_imgtext_horizontal_list,
                R.layout.recom_imgtext_item_service_type_horizontal, 2);
    }

    /**
     * 一行两列 纯文本
     *
     * @param mRvHome
     * @param inflater
     */
    private void render1Line2TextView(LinearLayout mRvHome, LayoutInflater inflater, List<ResourceRecommendManageDTO> resourceRecommendManageDTOS) {
        // Two text items per row. An odd count is padded with one invisible placeholder.
        render1LineMoreCommonView(mRvHome, inflater, resourceRecommendManageDTOS, R.layout.recom_imgtext_horizontal_list,
                R.layout.recom_imgtext_item_service_type_text, 2);
    }

    /**
     * 混排：左边一个，右边两个竖排
     *
     * @param mRvHome
     * @param inflater
     */
    private void renderMixLine2View(LinearLayout mRvHome, LayoutInflater inflater, List<ResourceRecommendManageDTO> resourceRecommendManageDTOS) {
        // Builds one row per group of three: a vertical item on the left and a right-hand column
        // holding the next two. Called with exactly three entries, the loop runs only for i = 0.
        mRvHome.setOrientation(LinearLayout.VERTICAL);
        // The bound stops at size - 3 so that i + 1 and i + 2 exist. Entries past the last full
        // group of three are not drawn; for five entries only the first three appear.
        for (int i = 0; i <= resourceRecommendManageDTOS.size() - 3; i++) {
            if (i % 3 == 0) {
                View v = inflater.inflate(R.layout.recom_imgtext_horizontal_list, mRvHome, false);
                LinearLayout vl = (LinearLayout) v.findViewById(R.id.item_home_entry_list_new_type_h_root_view);
                mRvHome.setShowDividers(BanLinelayout.SHOW_DIVIDER_NONE);
                vl.removeAllViews();
                mRvHome.addView(v);//第一个
                vl.setPadding(SystemUtils.dip2px(mContext, 6), SystemUtils.dip2px(mContext, 0), SystemUtils.dip2px(mContext, 6), 0);
                // The first entry of the group fills the left slot with the vertical item layout.
                renderItemVerticl(inflater, resourceRecommendManageDTOS.get(i), vl);

                // The wrapper for the second and third entries gets 12dp of left padding to
                // separate it from the left item.
                View wrap = inflater.inflate(R.layout.recom_imgtext_vertical_list, mRvHome, false);  //第2，3个是布局，居右边
                wrap.setPadding(SystemUtils.dip2px(mContext, 12), 0, 0, 0);
                vl.addView(wrap);
                vl.setShowDividers(BanLinelayout.SHOW_DIVIDER_NONE);
                LinearLayout wrava = (LinearLayout) wrap.findViewById(R.id.recom_imgtext_vertical_list);
                wrava.setShowDividers(BanLinelayout.SHOW_DIVIDER_NONE);
                // Each right-hand item is stretched to the wrapper's full width. The first one
                // gets a 12dp bottom margin because dividers are off in this wrapper.
                renderItemWrapImage(inflater, resourceRecommendManageDTOS.get(i + 1), wrava);
                (wrava.getChildAt(0)).getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                ((ViewGroup.MarginLayoutParams) wrava.getChildAt(0).getLayoutParams()).bottomMargin = SystemUtils.dip2px(mContext, 12); //去掉divider， 高度12dp
                renderItemWrapImage(inflater, resourceRecommendManageDTOS.get(i + 2), wrava);
                (wrava.getChildAt(1)).getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            }
        }

    }

    /**
     * 5的模板（左边一个，右边两列各两个）
     *
     * @param mRvHome
     * @param inflater
     */
    private void render5Line2View(LinearLayout mRvHome, LayoutInflater inflater, List<ResourceRecommendManageDTO> resourceRecommendManageDTOS) {
        // Same pattern as the three-item mix, but each row holds one left item and two right-hand
        // columns of two entries. Rows start at every multiple of five.
        mRvHome.setOrientation(LinearLayout.VERTICAL);
        // Entries beyond the last full group of five are not drawn. With seven entries, only
        // indices 0 to 4 appear.
        for (int i = 0; i <= resourceRecommendManageDTOS.size() - 5; i++) {
            if (i % 5 == 0) {
                View v = inflater.inflate(R.layout.recom_imgtext_horizontal_list, mRvHome, false);
                LinearLayout vl = (LinearLayout) v.findViewById(R.id.item_home_entry_list_new_type_h_root_view);
                mRvHome.setShowDividers(BanLinelayout.SHOW_DIVIDER_NONE);
                vl.removeAllViews();
                mRvHome.addView(v);//第一个
                // Unlike the three-item mix, this row keeps 6dp of top padding, and the right-hand
                // columns get 6dp instead of 12dp on the left.
                vl.setPadding(SystemUtils.dip2px(mContext, 6), SystemUtils.dip2px(mContext, 6), SystemUtils.dip2px(mContext, 6), 0);
                renderItemVerticl(inflater, resourceRecommendManageDTOS.get(i), vl);

                View wrap = inflater.inflate(R.layout.recom_imgtext_vertical_list, mRvHome, false);  //第2，3个是布局，居右边
                wrap.setPadding(SystemUtils.dip2px(mContext, 6), 0, 0, 0);
                vl.addView(wrap);
                vl.setShowDividers(BanLinelayout.SHOW_DIVIDER_NONE);
                LinearLayout wrava = (LinearLayout) wrap.findViewById(R.id.recom_imgtext_vertical_list);
                wrava.setShowDividers(BanLinelayout.SHOW_DIVIDER_NONE);
                renderItemWrapImage(inflater, resourceRecommendManageDTOS.get(i + 1), wrava);
                (wrava.getChildAt(0)).getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                renderItemWrapImage(inflater, resourceRecommendManageDTOS.get(i + 2), wrava);
                (wrava.getChildAt(1)).getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;

                // The second column holds entries i + 3 and i + 4, laid out exactly like the first
                // column.
                View wrappava = inflater.inflate(R.layout.recom_imgtext_vertical_list, mRvHome, false);  //第4，5个是布局，居右边
                wrappava.setPadding(SystemUtils.dip2px(mContext, 6), 0, 0, 0);
                vl.addView(wrappava);
                vl.setShowDividers(BanLinelayout.SHOW_DIVIDER_NONE);
                LinearLayout ddwrava = (LinearLayout) wrappava.findViewById(R.id.recom_imgtext_vertical_list);
                ddwrava.setShowDividers(BanLinelayout.SHOW_DIVIDER_NONE);
                renderItemWrapImage(inflater, resourceRecommendManageDTOS.get(i + 3), ddwrava);
                (ddwrava.getChildAt(0)).getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                renderItemWrapImage(inflater, resourceRecommendManageDTOS.get(i + 4), ddwrava);
                (ddwrava.getChildAt(1)).getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            }
        }

    }

    /**
     * 一行三列
     *
     * @param mRvHome
     * @param inflater
     */
    private void render1Line3View(LinearLayout mRvHome, LayoutInflater inflater, List<ResourceRecommendManageDTO> resourceRecommendManageDTOS) {
        // Three vertical items per row without subtitles. An incomplete last row is padded with
        // invisible placeholders.
        render1LineMoreCommonView(mRvHome, inflater, resourceRecommendManageDTOS, R.layout.recom_imgtext_horizontal_list,
                R.layout.recom_imgtext_item_service_type_vertical_nosubtitle, 3);
    }

    /**
     * Grid of the vertical item layout with a caller-chosen number of columns.
     */
    private void render1LineMoreVerticalView(LinearLayout mRvHome, LayoutInflater inflater, List<ResourceRecommendManageDTO> resourceRecommendManageDTOS, int linemax) {
        render1LineMoreCommonView(mRvHome, inflater, resourceRecommendManageDTOS, R.layout.recom_imgtext_horizontal_list,
                R.layout.recom_imgtext_item_service_type_vertical, linemax);
    }

    /**
     * Grid without inner dividers and without a fixed row height.
     */
    private void render1LineMoreCommonView(LinearLayout mRvHome, LayoutInflater inflater, List<ResourceRecommendManageDTO> resourceRecommendManageDTOS, int parentResId, int childResId, int linemax) {
        render1LineMoreCommonView(mRvHome, inflater, resourceRecommendManageDTOS, parentResId, childResId, linemax, false, 0d);
    }

    /**
     * Grid with an optional divider between the items of each row, still without a fixed row
     * height.
     */
    private void render1LineMoreCommonView(LinearLayout mRvHome, LayoutInflater inflater, List<ResourceRecommendManageDTO> resourceRecommendManageDTOS, int parentResId, int childResId, int linemax, boolean lineInnerShowdvider) {
        render1LineMoreCommonView(mRvHome, inflater, resourceRecommendManageDTOS, parentResId, childResId, linemax, lineInnerShowdvider, 0d);
    }

    /**
     * @param mRvHome
     * @param inflater
     * @param resourceRecommendManageDTOS
     * @param parentResId
     * @param childResId
     * @param linemax
     * @param lineInnerShowdvider         是否显示子item竖线分割线
     * @param whRatio                     行高与宽度的比例，大于0时按屏幕宽度设置行高
     */
    private void render1LineMoreCommonView(LinearLayout mRvHome, LayoutInflater inflater, List<ResourceRecommendManageDTO> resourceRecommendManageDTOS,
                                           int parentResId, int childResId, int linemax, boolean lineInnerShowdvider, double whRatio) {
        // Lays the list out in rows of linemax items. Each row is a parentResId view whose
        // item_home_entry_list_new_type_h_root_view receives the children. linemax must be at
        // least 1, since it is used as a divisor.
        mRvHome.setOrientation(LinearLayout.VERTICAL);
        // The caller's list is padded in place to a multiple of linemax. Seven entries with
        // linemax 3 get two blank DTOs, making nine and three full rows.
        if (resourceRecommendManageDTOS.size() % linemax != 0) {
            int leftSize = linemax - resourceRecommendManageDTOS.size() % linemax;
            for (int i = 0; i < leftSize; i++) {
                resourceRecommendManageDTOS.add(new ResourceRecommendManageDTO());
            }
        }

        // Holds the current row. It is replaced whenever a new row starts and is never null after
        // index 0, because row creation happens when num is 0.
        LinearLayout vl = null;
        for (int i = 0; i < resourceRecommendManageDTOS.size(); i++) {
            int num = i % linemax;
            if (num == 0) {
                View v = inflater.inflate(parentResId, mRvHome, false);
                vl = (LinearLayout) v.findViewById(R.id.item_home_entry_list_new_type_h_root_view);
                // Divider mode must be set per row because each row comes from a fresh inflate.
                vl.setShowDividers(lineInnerShowdvider ? LinearLayout.SHOW_DIVIDER_MIDDLE
                        : LinearLayout.SHOW_DIVIDER_NONE);
                vl.removeAllViews();
                mRvHome.addView(v);//第一个

                // A positive ratio fixes the row at screen width, with a height derived from it.
                // With ratio 0, the row keeps its layout file's size.
                if (whRatio > 0) {
                    ViewGroup.LayoutParams lp = v.getLayoutParams();
                    // Twice 6dp of side space is removed before scaling. If 6dp converts to 18 px,
                    // spaceP is 36.
                    int spaceP = SystemUtils.dip2px(mContext, 6) * 2;
                    WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
                    int width = wm.getDefaultDisplay().getWidth();
                    lp.width = width;
                    // Screen 1080 px, spaceP 36, ratio 0.44, two columns: (1080 - 36) * 0.44 / 2 =
                    // 229.68, truncated to 229 px.
                    lp.height = (int) ((lp.width - spaceP) * whRatio / linemax);
                    v.setLayoutParams(lp);
                }
            }

            // Returns null for a padded blank entry, which is added but left invisible so the row
            // keeps its column spacing.
            View item = renderItem(inflater, childResId, resourceRecommendManageDTOS.get(i), vl, whRatio);

            // In one-column lists the last card's separator line is hidden so nothing trails below
            // the list. With linemax 1 no padding happens, so this is the last real entry.
            if (linemax == 1 && i == resourceRecommendManageDTOS.size() - 1) {
                if (item != null) {
                    View lineView = item.findViewById(R.id.line_view);
                    if (lineView != null) {
                        lineView.setVisibility(View.GONE); // 去掉卡片item的分割线
                    }
                }
            }

            // Right after a row's first child is added, the first divider found in the row belongs
            // to that child. Hiding it removes the leading divider on the left of each row.
            if (num == 0) {
                View divider = vl.findViewById(R.id.divider);
                if (divider != null) {
                    divider.setVisibility(View.GONE);
                }
            }
        }

    }


    /**
     * 一行三列 纯文本
     */
    private void render1Line3TextView(LinearLayout mRvHome, LayoutInflater inflater, List<ResourceRecommendManageDTO> resourceRecommendManageDTOS) {
        // Three text items per row. Counts not divisible by three are padded with invisible
        // placeholders.
        render1LineMoreCommonView(mRvHome, inflater, resourceRecommendManageDTOS,
                R.layout.recom_imgtext_horizontal_list,
                R.layout.recom_imgtext_item_service_type_text, 3);
    }

    /**
     * 一行多个item横向滑动样式
     *
     * @param bodyDataLayout
     * @param layoutNewData
     * @param inflater
     */
    private void render1LineScrollviewView(LinearLayout bodyDataLayout, final LinearLayout layoutNewData, LayoutInflater inflater, final List<ResourceRecommendManageDTO> serviceList) {
        // With style 1, a -12dp end margin lets the scroller run past the card's right padding to
        // the screen edge. convertStyle resets this margin on the next bind.
        if (style == 1 && bodyDataLayout != null) {
            ViewGroup.MarginLayoutParams bodyDataLp = (ViewGroup.MarginLayoutParams) bodyDataLayout.getLayoutParams();
            bodyDataLp.setMarginEnd(SystemUtils.dip2px(mContext, -12));
            bodyDataLayout.setLayoutParams(bodyDataLp);
        }
        // The container holds the scroller and, with more than three entries, an indicator below
        // it.
        layoutNewData.setOrientation(LinearLayout.VERTICAL);
        final View horizontalView = inflater.inflate(R.layout.recom_imgtext_horizontal_scrollview, layoutNewData, false);
        LinearLayout hRootView = (LinearLayout) horizontalView.findViewById(R.id.item_home_entry_list_new_type_h_root_view);
        // With style 1, the scroller row loses its top padding and keeps its other sides.
        if (style == 1) {
            hRootView.setPadding(hRootView.getPaddingLeft(), 0, hRootView.getPaddingRight(), hRootView.getPaddingBottom());
        }
        hRootView.removeAllViews();
        layoutNewData.addView(horizontalView);
        final ObservableScrollView horizontalScrollView = (ObservableScrollView) horizontalView;
        final LinearLayout finalhRootView = hRootView;
        // Item widths depend on the scroller's measured width, which is only known after layout,
        // so all cards are built in this posted task.
        horizontalView.post(new Runnable() {
            @Override
            public void run() {
                int spaceP = SystemUtils.dip2px(mContext, 6);
                int serviceListSize = serviceList.size();
                // The scroller's width is used as the card width for the size calculation below.
                int dottedCardWidth = horizontalView.getMeasuredWidth();
                // More than three entries show about 3.3 cards so the cut-off one invites
                // scrolling. With a width of 1000 px and 6dp = 18 px: (1000 - 54) / 3.3 = 286 px.
                // Three or fewer split the width evenly: (1000 - 36) / 3 = 321 px.
                int item_width = serviceListSize > 3 ? (int) ((dottedCardWidth - spaceP * 3) / 3.3) : (horizontalView.getMeasuredWidth() - spaceP * 2) / 3;
                View lastView = null;
                for (int i = 0; i < serviceList.size(); i++) {
                    // Each call adds its card to the row. The last returned view is kept to adjust
                    // its margin afterwards.
                    lastView = renderItemImgScrollview(inflater, R.layout.recom_imgtext_item_service_type_img_slide, serviceList.get(i), finalhRootView, item_width);
                }
                // lastView is null when the list is empty, so the margin changes below need at
                // least one card.
                if (serviceList.size() > 0) { // 去掉最后一个卡片的右边距 只有有item才执行
                    // When every card fits, the last one loses its right margin so the row ends
                    // flush with the edge.
                    if (serviceList.size() <= 3) {
                        final View child = lastView;
                        lastView.post(new Runnable() {
                            @Override
                            public void run() {
                                View childView = child.findViewById(R.id.img_iv);
                                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
                                layoutParams.rightMargin = 0;
                                childView.setLayoutParams(layoutParams);
                            }
                        });
                    }
                }

                // 大于三个显示指示器
                if (serviceList.size() > 3) {
                    // The indicator is built in code, 40x4dp and centred, and it appears only when
                    // the cards overflow the visible width.
                    final UniversalIndicatorLayout uil = new UniversalIndicatorLayout(mContext);
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(SystemUtils.dip2px(mContext, 40), SystemUtils.dip2px(mContext, 4));
                    lp1.gravity = Gravity.CENTER_HORIZONTAL;
                    // Shifted 14dp left. This balances the negative end margin given to the body
                    // when style is 1.
                    uil.setTranslationX(SystemUtils.dip2px(mContext, -14)); // 指示器向左偏移
                    layoutNewData.addView(uil, lp1);
                    // The scroller reports its position as a fraction, which drives the indicator
                    // directly.
                    horizontalScrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                        @Override
                        public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {

                        }

                        @Override
                        public void rollingPercentage(double percentage) {
                            uil.setProcess(percentage);
                        }
                    });
                    // When the list scrolls, the last card keeps a 12dp right margin so it does
                    // not end against the edge at full scroll.
                    final View child = lastView;
                    lastView.post(new Runnable() {
                        @Override
                        public void run() {
                            View childView = child.findViewById(R.id.img_iv);
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
                            layoutParams.rightMargin = SystemUtils.dip2px(mContext, 12);
                            childView.setLayoutParams(layoutParams);
                        }
                    });


                }
            }
        });
    }


    /**
     * 7模板
     *
     * @param mRvHome
     * @param inflater
     */
    private void renderMixLine7View(LinearLayout mRvHome, LayoutInflater inflater, List<ResourceRecommendManageDTO> resourceRecommendManageDTOS) {
        // First three entries go into one picture row. After that, entries form text rows of two.
        mRvHome.setOrientation(LinearLayout.VERTICAL);
        // Pads the entries after the first three to an even count. Six entries leave three, which
        // is odd, so one blank is added and the rows become 3, 2, 2. Three or fewer entries are
        // never padded.
        if (resourceRecommendManageDTOS.size() > 3 && (resourceRecommendManageDTOS.size() - 3) % 2 != 0) {// 前三个之后数量为奇数时，插入空数据填补位置
            resourceRecommendManageDTOS.add(new ResourceRecommendManageDTO());
        }

        LinearLayout vl = null;
        // vl carries over between iterations. The first row stays current for indices 1 and 2, and
        // each later row stays current for its second item.
        for (int i = 0; i < resourceRecommendManageDTOS.size(); i++) { // 第一行三个图片，其余每行两个
            // Only index 0 inflates the first row. Indices 1 and 2 add their pictures to the same
            // row.
            if (i < 3) {
                if (i == 0) { // 只执行一次
                    View v = inflater.inflate(R.layout.recom_imgtext_horizontal_list, mRvHome, false); // 父布局
                    vl = (LinearLayout) v.findViewById(R.id.item_home_entry_list_new_type_h_root_view);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vl.getLayoutParams();
                    lp.leftMargin = SystemUtils.dip2px(mContext, 12);
                    vl.setLayoutParams(lp);
                    vl.removeAllViews();
                    mRvHome.addView(v);
                }
                // The picture row gets a 12dp left margin, set on its inner layout when the row is
                // created.
                renderItemImg(inflater, resourceRecommendManageDTOS.get(i), vl);
            } else {
                // Counting from index 3, even offsets start a new row of two.
                int num = (i - 3) % 2;
                if (num == 0) { // 每两个item新起一行
                    View v = inflater.inflate(R.layout.recom_imgtext_horizontal_list, mRvHome, false); // 父布局
                    vl = (LinearLayout) v.findViewById(R.id.item_home_entry_list_new_type_h_root_view);
                    vl.removeAllViews();
                    mRvHome.addView(v);
                }

                // Padded blanks go through renderItem and are added as invisible views.
                renderItem(inflater, R.layout.recom_imgtext_item_service_type_text, resourceRecommendManageDTOS.get(i), vl);
                // Hides the leading divider of each text row, as the grid helper does.
                if (num == 0) {
                    View divider = vl.findViewById(R.id.divider);
                    if (divider != null) {
                        divider.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Picture-only item using the default picture layout.
     */
    private void renderItemImg(LayoutInflater inflater, ResourceRecommendManageDTO serviceListDTO, final LinearLayout vl) {
        renderItemImg(inflater, R.layout.recom_imgtext_item_service_type_img, serviceListDTO, vl);
    }

    /**
     * 渲染只有图片的item
     *
     * @param inflater
     * @param itemResourceId
     * @param serviceListDTO
     * @param vl
     */
    private View renderItemImgScrollview(LayoutInflater inflater, int itemResourceId, final ResourceRecommendManageDTO serviceListDTO, final LinearLayout vl, int width) {
        // Inflates a picture card of a fixed width for the horizontal scroller and adds it to the
        // row. The view is returned so the caller can change the last card's margin.
        final View itemView = inflater.inflate(itemResourceId, vl, false);
        ImageView img = (ImageView) itemView.findViewById(R.id.img_iv);
        String imageUrl = serviceListDTO.getPicPath();
        // The picture URL is first passed through getFormatUrl with 240, then once more with 540
        // when the resource type matches SLIDE, or with 240 when it matches SEVEN_MIXED_STYLE.
        imageUrl = UniversalImageLoaderUtils.getFormatUrl(imageUrl, 240);
        if (serviceListDTO.getResourceType().intValue() == ListStyleTypeEnum.SLIDE.getNo()) {
            imageUrl = UniversalImageLoaderUtils.getFormatUrl(imageUrl, 540);
        } else if (serviceListDTO.getResourceType().intValue() == ListStyleTypeEnum.SEVEN_MIXED_STYLE.getNo()) {
            imageUrl = UniversalImageLoaderUtils.getFormatUrl(imageUrl, 240);
        }
        img.setVisibility(View.VISIBLE);
        UniversalImageLoaderUtils.displayImage(imageUrl,
                img,
                R.drawable.img_default_16_9);
        // The whole card is clickable, not only the picture.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(serviceListDTO);
            }
        });
        // The computed width is applied to the picture, not to the card, so the card follows its
        // content.
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        layoutParams.width = width;
        img.setLayoutParams(layoutParams);
        // The card is added only after it has been fully set up.
        vl.addView(itemView);
        return itemView;
    }

    /**
     * 渲染只有图片的item
     *
     * @param inflater
     * @param itemResourceId
     * @param serviceListDTO
     * @param vl
     */
    private void renderItemImg(LayoutInflater inflater, int itemResourceId, final ResourceRecommendManageDTO serviceListDTO, final LinearLayout vl) {
        // Same picture loading and click handling as the scroller card, but without a width
        // override and without returning the view.
        View itemView = inflater.inflate(itemResourceId, vl, false);
        ImageView img = (ImageView) itemView.findViewById(R.id.img_iv);
        String imageUrl = serviceListDTO.getPicPath();
        imageUrl = UniversalImageLoaderUtils.getFormatUrl(imageUrl, 240);
        if (serviceListDTO.getResourceType().intValue() == ListStyleTypeEnum.SLIDE.getNo()) {
            imageUrl = UniversalImageLoaderUtils.getFormatUrl(imageUrl, 540);
        } else if (serviceListDTO.getResourceType().intValue() == ListStyleTypeEnum.SEVEN_MIXED_STYLE.getNo()) {
            imageUrl = UniversalImageLoaderUtils.getFormatUrl(imageUrl, 240);
        }
        img.setVisibility(View.VISIBLE);
        UniversalImageLoaderUtils.displayImage(imageUrl,
                img,
                R.drawable.img_default_16_9);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(serviceListDTO);
            }
        });

        // Added to the row last, after its picture and click handler are set.
        vl.addView(itemView);
    }

    /**
     * 渲染混排的item
     *
     * @param inflater
     * @param serviceListDTO
     * @param vl
     */
    private void renderItem(LayoutInflater inflater, ResourceRecommendManageDTO serviceListDTO, final LinearLayout vl) {
        // Horizontal image-and-text item.
        renderItem(inflater, R.layout.recom_imgtext_item_service_type_horizontal, serviceListDTO, vl);
    }

    /**
     * Vertical item layout used for the right-hand entries of the mixed rows.
     */
    private void renderItemWrapImage(LayoutInflater inflater, ResourceRecommendManageDTO serviceListDTO, final LinearLayout vl) {
        renderItem(inflater, R.layout.recom_imgtext_item_service_type_vertical, serviceListDTO, vl);
    }

    /**
     * Vertical item layout used for the large left-hand entry of the mixed rows.
     */
    private void renderItemVerticl(LayoutInflater inflater, ResourceRecommendManageDTO serviceListDTO, final LinearLayout vl) {
        renderItem(inflater, R.layout.recom_imgtext_item_service_type_vertical, serviceListDTO, vl);
    }


    /**
     * Variant for callers that do not need the returned view.
     */
    private void renderItem(LayoutInflater inflater, int resourceId, final ResourceRecommendManageDTO serviceListDTO, final LinearLayout vl) {
        renderItem(inflater, resourceId, serviceListDTO, vl, 0d);
    }

    private View renderItem(LayoutInflater inflater, int resourceId, final ResourceRecommendManageDTO serviceListDTO, final LinearLayout vl, double whRatio) {
        View itemView = inflater.inflate(resourceId, vl, false);
        // The cell is added before the blank check, so placeholders still occupy their column.
        vl.addView(itemView);
        // An entry without an id is a placeholder. INVISIBLE keeps its space where GONE would let
        // the other cells widen, and the null return tells callers there is nothing to adjust.
        if (StringUtil.isEmpty(serviceListDTO.getId())) { //空的数据
            itemView.setVisibility(View.INVISIBLE);
            return null;
        } else {
            itemView.setVisibility(View.VISIBLE);
        }


        // The optional views below are looked up in the cell, so layouts without them are skipped.
        TextView tvName = (TextView) itemView.findViewById(R.id.item_home_entry_list_new_name_tv);
        if (tvName != null) {
            tvName.setText(serviceListDTO.getName());
        }

        TextView tvContent = (TextView) itemView.findViewById(R.id.item_home_entry_list_new_content_tv);
        if (tvContent != null) {
            tvContent.setText(serviceListDTO.getRemark());
        }

        // The picture is shown with no placeholder resource. The URL passed is the DTO's unchanged
        // picture path.
        ImageView img = (ImageView) itemView.findViewById(R.id.img_iv);
        if (img != null) {
            String imageUrl = serviceListDTO.getPicPath();
            UniversalImageLoaderUtils.getFormatUrl(imageUrl, 80);
            img.setVisibility(View.VISIBLE);
            UniversalImageLoaderUtils.displayImage(imageUrl,
                    img,
                    0);
        }
        // Real cells forward taps to onItemClick. Placeholders returned above get no handler.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(serviceListDTO);
            }
        });
        TextView tvTodo = (TextView) itemView.findViewById(R.id.item_home_entry_list_todo_tv);
        if (tvTodo != null) {
            // The badge is hidden for an empty count or the text "0". Any other text, including
            // non-numeric, is shown as is.
            if (TextUtils.isEmpty(serviceListDTO.getTodoCount()) || "0".equals(serviceListDTO.getTodoCount())) {
                tvTodo.setVisibility(View.GONE);
            } else {
                tvTodo.setVisibility(View.VISIBLE);
                tvTodo.setText(serviceListDTO.getTodoCount());
            }
        }
        return itemView;
    }

    /**
     * Decides what a tapped resource does from its URL suffix and resource type.
     */
    private void onItemClick(ResourceRecommendManageDTO serviceListDTO) {
        // A null type is how entries without data are recognised, and they do nothing.
        if (serviceListDTO.getResourceType() == null) { // 空数据
            return;
        }

        // A URL ending in "$$$" is ignored without feedback.
        if (serviceListDTO.getUrl().endsWith("$$$")) {
            return;
        }

        // "####" must be checked before "###", because every URL ending in "####" also ends in
        // "###". Swapped, the coming-soon entries would show the under-construction message.
        if (serviceListDTO.getUrl().endsWith("####")) { // 敬请期待
            ToastUtils.show(mActivity, "敬请期待");
            return;
        }

        // A URL ending in "###" shows the under-construction message and opens nothing.
        if (serviceListDTO.getUrl().endsWith("###")) { // 建设中
            ToastUtils.show(mActivity, "建设中");
            return;
        }

        // Type 1 opens the service by its resource id and name. Type 2 shows the upgrade message.
        // Any other type does nothing.
        if (serviceListDTO.getResourceType().intValue() == 1) {
            ServiceUtils.accessService(mActivity, "", serviceListDTO.getResourceId(), serviceListDTO.getName());
        } else if (serviceListDTO.getResourceType().intValue() == 2) {
            ToastUtils.show(mActivity, "请升级APP体验新功能");
        }
    }

    /**
     * Returns the last value passed to setStyle; it is 0 if setStyle was never called.
     */
    public int getStyle() {
        return style;
    }

    /**
     * Affects only items bound afterwards. Cards already on screen keep their old look until they
     * are bound again.
     */
    public void setStyle(int style) {
        this.style = style;
    }
}
