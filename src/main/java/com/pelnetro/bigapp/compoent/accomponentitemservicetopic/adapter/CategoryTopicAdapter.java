/*
 * Renders home-page "service topic" groups in a RecyclerView. Each group has a title bar, an
 * optional "more" entry and a body of service entries whose layout is chosen by the group's type.
 * convert binds the title area, clears the body container and dispatches to one of several render
 * methods. Some use a nested two-column grid, some build rows by hand with weighted cells, and
 * some show full-width images with a fallback to a list. Every service tap ends in startService,
 * which shows an "under construction" dialog for placeholder URLs or hands the entry to
 * ServiceUtils.
 */
package com.pelnetro.bigapp.compoent.accomponentitemservicetopic.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.bigapp.compoent.accomponentitemservicetopic.R;
import com.pelnetro.bigapp.compoent.accomponentitemservicetopic.bean.ServiceTopicModuleAppDTO;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.custom.CustomDialog;
import com.pelnetro.common.service.ActivityServiceCategoryMore;
import com.pelnetro.common.service.ServiceListDTO;
import com.pelnetro.common.utils.ServiceUtils;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryTopicAdapter extends BaseQuickAdapter<ServiceTopicModuleAppDTO,BaseViewHolder> {

    /**
     * Host activity, used to inflate layouts, build dialogs and open services. startService casts
     * it to CommonActivity, so the adapter must be created with one.
     */
    private Activity mActivity;


    /**
     * Starts with an empty list, and each item is bound with the item_home_entry_new layout.
     */
    public CategoryTopicAdapter(Activity activity) {
        super(R.layout.item_home_entry_new, new ArrayList<ServiceTopicModuleAppDTO>());
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ServiceTopicModuleAppDTO item) {
        // Null items leave the recycled view as it was last bound.
        if(item == null){
            return;
        }
        //dispiayed 0 : 不显示  1：显示
        View viewTitle = helper.getView(R.id.line_title);
        View viewLine = helper.getView(R.id.line);
        View convertView = helper.getConvertView();
        // A displayed value of 0 hides the title and adds a 12dp top padding. Any other value
        // shows the title with no top padding. The divider line is hidden in both cases.
        if(item.getDisplayed() == 0 ){
            viewTitle.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            //设置padding
            convertView.setPadding(convertView.getPaddingLeft(),SystemUtils.dip2px(mContext,12),convertView.getPaddingRight(),convertView.getPaddingBottom());

        }else{
            viewTitle.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.GONE);
            //设置padding
            convertView.setPadding(convertView.getPaddingLeft(),SystemUtils.dip2px(mContext,0),convertView.getPaddingRight(),convertView.getPaddingBottom());

        }
        //标题
        TextView tvGroup = helper.getView(R.id.tv_group);
        tvGroup.getPaint().setFakeBoldText(true);//设置粗体
        //更多按钮
        View tvMore = helper.getView(R.id.tv_more);
        // Both the "more" label's visibility and the title's clickability follow isShowMore. The
        // listener is always attached, so tapping the title opens the category list only when it
        // is clickable.
        tvMore.setVisibility(item.isShowMore() ? View.VISIBLE: View.GONE);

        viewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更多按钮 进入
                ActivityServiceCategoryMore.startAction((Activity) mContext, item.getName(), item.getId(), CommonConfig.getServiceUrl());
            }
        });

        viewTitle.setClickable(item.isShowMore());

        tvGroup.setText(item.getName());

        // Views are recycled, so the body container is reset to a white background and emptied
        // before each render; otherwise entries from the previous item would remain.
        LinearLayout linearLayout = helper.getView(R.id.item_home_entry_new_data_ll);
        linearLayout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        linearLayout.removeAllViews();

        List<ServiceListDTO> list = item.getServiceList();

        // Types 1 and 5 show images, 2 and 4 a two-column grid, 3 a large card plus a list, and 6,
        // 7, 8, 9 and 11 hand-built rows. Any other type leaves the body empty.
        int type = item.getType();
        LayoutInflater inflater = LayoutInflater.from(mActivity);

        //这里判定type展示 几个list 布局
        switch (type){
            case 1:{
                render1View( linearLayout,  inflater, list,false);

                break;
            }

            case 2:{
                render2View( linearLayout,  inflater, list);
                break;
            }

            case 3: {
                render3View( linearLayout,  inflater, list);

                break;
            }

            case 4:{
                render4View( linearLayout,  inflater, list);
                break;
            }
            case 5:{
                render1View( linearLayout,  inflater, list,false);

                break;
            }
            // Two cells per row with a 12dp gap, drawn straight on the body with no background or
            // divider.
            case 6:{
                linearLayout.setBackground(null);
                linearLayout.setDividerDrawable(null);
                renderLineView(linearLayout,inflater,list,R.layout.item_topic_type1,R.layout.item_topic_line_view,2,SystemUtils.dip2px(mContext,12));

                break;
            }

            // Wraps the rows in an extra layout with 8dp padding and a rounded background, so the
            // card shape sits inside the cleared body. Rows go into the wrapper, not the body.
            case 7:{

                LinearLayout bgLayout = new LinearLayout(mActivity);
                bgLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                linearLayout.addView(bgLayout);
                linearLayout.setBackground(null);
                int padding = SystemUtils.dip2px(mActivity,8);
                bgLayout.setPadding(padding,padding,padding,padding);
                bgLayout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.service_topic_shape_radius_8dp));

                renderLineView(bgLayout,inflater,list,R.layout.item_topic_type2,R.layout.item_topic_line_view,2,SystemUtils.dip2px(mContext,8));
                break;
            }

            // One cell per row, so the left margin never applies. The divider drawable is kept
            // here, unlike types 9 and 11.
            case 8:{
                linearLayout.setBackground(null);
                renderLineView(linearLayout,inflater,list,R.layout.item_topic_type3,R.layout.item_topic_line_view,1,0);
                break;

            }
            case 9:{
                linearLayout.setBackground(null);
                linearLayout.setDividerDrawable(null);
                renderLineView(linearLayout,inflater,list,R.layout.item_topic_type4,R.layout.item_topic_line_view,1,0);
                break;
            }
            // Same cell layout as type 9 but two per row with an 8dp gap.
            case 11:{
                linearLayout.setBackground(null);
                linearLayout.setDividerDrawable(null);
                renderLineView(linearLayout,inflater,list,R.layout.item_topic_type4,R.layout.item_topic_line_view,2,SystemUtils.dip2px(mContext,8));
                break;
            }
        }


    }

    /**
     * type=6  @param row 横向每行的数量 type=7 type=8 type=9
     * @param parent 父容器
     * @param inflater xml加载类
     * @param list 数据源
     */
    private void renderLineView(LinearLayout parent,LayoutInflater inflater,List<ServiceListDTO> list, @LayoutRes int lineId,@LayoutRes int nullLineId,final int row,int leftMargin) {
        // Pads a copy with nulls up to a multiple of row, so the last row keeps full-size cells.
        // For example, 5 items with row 2 gives 5 % 2 = 1 and one null, so 6 cells make 3 rows and
        // the last real item stays half width. An empty list adds no rows. The caller's list is
        // never changed.
        List<ServiceListDTO> listdHorized = new ArrayList<>();
        listdHorized.addAll(list);
        if(listdHorized.size()%row != 0){
            int count = row - listdHorized.size()%row;
            for(int i =0;i<count;i++){
                listdHorized.add(null);
            }
        }
        LinearLayout.LayoutParams params = null;
        parent.setOrientation(LinearLayout.VERTICAL);
        LinearLayout linearLayout = null;
        // A new horizontal row starts whenever i is a multiple of row. Every cell goes into the
        // latest row.
        for (int i = 0; i < listdHorized.size(); i++) {
            ServiceListDTO serviceListDTO = listdHorized.get(i);
            View view = null;
            if (i % row == 0) {
                //每行row 换行
                linearLayout = (LinearLayout) inflater.inflate(nullLineId,null);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                //除了第一行，其余均设置marginTop
                if(i != 0){
                    // The row is inflated without a parent, so its XML layout params are not
                    // applied. Rows after the first get explicit full-width params with a 12dp top
                    // gap, and the first row uses the parent's defaults.
                    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lineParams.topMargin = SystemUtils.dip2px(mContext,12);
                    linearLayout.setLayoutParams(lineParams);

                }
                parent.addView(linearLayout);
            }
            // Padding cells are plain empty Views. They take space but have no content or click
            // handler.
            if(serviceListDTO != null){
                view = inflater.inflate(lineId, null);
            }else{
                view = new View(mContext);
            }
            // Zero width with weight 1 gives every cell in a row an equal share of the width,
            // whatever its content.
            params = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            // Only cells after the first in a row get the left margin, so rows stay flush with the
            // left edge.
            if (i % row != 0) {
                params.leftMargin = leftMargin;
            }
            view.setLayoutParams(params);
            linearLayout.addView(view);

            if (serviceListDTO != null) {

                final ServiceListDTO finalDto = serviceListDTO;
                //类别名称
                TextView nameTv = (TextView) view.findViewById(R.id.item_home_entry_list_new_name_tv);
                if (nameTv != null) {
                    nameTv.setText(serviceListDTO.getName());
                }
                //设置简介
                TextView contentTv = (TextView) view.findViewById(R.id.item_home_entry_list_new_content_tv);
                if (contentTv != null) {
                    contentTv.setText(serviceListDTO.getRemark());
                }
                //获取view图片
                ImageView picIv = (ImageView) view.findViewById(R.id.pic_iv);
                // Cell layouts may use either pic_iv or bg_iv for the image. Name, remark and
                // image are each filled in only if the inflated layout has that view.
                if (picIv == null) {
                    picIv = (ImageView) view.findViewById(R.id.bg_iv);
                }
                if (picIv != null) {
                    //加载地址传入view中
                        UniversalImageLoaderUtils.displayImage(serviceListDTO.getIconUrl(), picIv, R.drawable.img_default_1_1);
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击事件
                        startService(finalDto);

                    }
                });
            }



        }
    }

    /**
     * Two-column grid laid out vertically under the body, using the type-4 cell layout.
     */
    private void render4View(LinearLayout parent, LayoutInflater inflater, List<ServiceListDTO> list) {
        parent.setOrientation(LinearLayout.VERTICAL);

        // Inflated with the parent but not attached, so the XML layout params are kept and the
        // view is added explicitly below.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.item_category_topic_type_2_horizontal, parent, false);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        CategoryTopicStyle2ItemAdapter style2ItemAdapter = new CategoryTopicStyle2ItemAdapter(mActivity,R.layout.item_category_topic_type_4_horizontal_item,true);
        recyclerView.setAdapter(style2ItemAdapter);
        style2ItemAdapter.setNewData(list);
        parent.addView(recyclerView);
    }

    /**
     * The first entry becomes a large card with the 80-size formatted icon, and the rest are
     * stacked beside it as small-icon rows. The list must not be empty, because get(0) throws on
     * an empty list.
     */
    private void render3View(LinearLayout linearLayout, LayoutInflater inflater, List<ServiceListDTO> list) {
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        View view = null;
        view = inflater.inflate(R.layout.item_home_entry_list_new_big, linearLayout, false);
        final ServiceListDTO serviceListDTO = list.get(0);

        //类别名称
        TextView nameTv = (TextView) view.findViewById(R.id.item_home_entry_list_new_name_tv);
        nameTv.setText(serviceListDTO.getName());

        //设置简介
        TextView contentTv = (TextView) view.findViewById(R.id.item_home_entry_list_new_content_tv);
        contentTv.setText(serviceListDTO.getRemark());


        //获取view图片
        String url = serviceListDTO.getIconUrl();
        ImageView picIv = (ImageView) view.findViewById(R.id.item_home_entry_list_new_iv);
        //加载地址传入view中
        UniversalImageLoaderUtils.displayImage(UniversalImageLoaderUtils.getFormatUrl(url,80),picIv,R.drawable.img_default_1_1);

        // The tap target is the card's inner root view, not the inflated view itself.
        View root_view = view.findViewById(R.id.item_home_entry_list_new_big_root_view);
        root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件
                startService(serviceListDTO);

            }
        });
        linearLayout.addView(view);

        //其余项竖向排列
        list = list.subList(1, list.size());
        // The remaining entries come from a subList view of the item's list; with a single entry
        // this container stays empty.
        View verticalView = inflater.inflate(R.layout.item_home_entry_list_new_type_vertical, linearLayout, false);
        LinearLayout verticalLayout = (LinearLayout) verticalView.findViewById(R.id.item_home_entry_list_new_type_v_root_view);
        verticalLayout.removeAllViews();
        for (ServiceListDTO serviceTmp : list) {
            renderItem(inflater, serviceTmp, verticalLayout,true);
        }
        linearLayout.addView(verticalView);
    }


    /**
     * Same two-column grid as type 4 but with the plain list-row layout, and the body set to
     * horizontal.
     */
    private void render2View(LinearLayout linearLayout, LayoutInflater inflater, List<ServiceListDTO> list) {
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.item_category_topic_type_2_horizontal, linearLayout, false);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        CategoryTopicStyle2ItemAdapter style2ItemAdapter = new CategoryTopicStyle2ItemAdapter(mActivity,R.layout.item_home_entry_list_new,true);
        recyclerView.setAdapter(style2ItemAdapter);
        style2ItemAdapter.setNewData(list);
        linearLayout.addView(recyclerView);
    }

    /**
     * Fallback for image types: every entry becomes a list row with the large, 540-size image.
     */
    private void render1ViewOld(LinearLayout linearLayout, LayoutInflater inflater, List<ServiceListDTO> list, boolean isSmallIcon) {
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        View verticalView = inflater.inflate(R.layout.item_home_entry_list_new_type_vertical, linearLayout, false);
        LinearLayout verticalLayout = (LinearLayout) verticalView.findViewById(R.id.item_home_entry_list_new_type_v_root_view);
        verticalLayout.removeAllViews();
        for (ServiceListDTO serviceTmp : list) {
            renderItem(inflater, serviceTmp, verticalLayout,isSmallIcon);
        }
        linearLayout.addView(verticalView);
    }

    /**
     * Shows each entry as a full-width image. If any entry has no image URL, everything added so
     * far is removed and the whole list is drawn by render1ViewOld instead. For example, if
     * entries one and two have URLs and entry three does not, the two images are dropped and all
     * three appear as rows.
     */
    private void render1View(LinearLayout linearLayout, LayoutInflater inflater, List<ServiceListDTO> list, boolean isSmallIcon) {
        // The rounded white background is set before the loop, so it remains even after the
        // fallback.
        linearLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_box_white_radius_5dp));
        for (final ServiceListDTO serviceListDTO: list) {
            RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.item_home_entry_list_new_type_single, linearLayout, false);
            //获取view图片
            ImageView bgIv = (ImageView) root.findViewById(R.id.item_home_entry_list_new_s_iv);
            bgIv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
            // The image is detached from its inflated parent because Android will not add a view
            // that already has a parent to another layout. Only the image ends up in the body; the
            // rest of the inflated layout is discarded.
            root.removeView(bgIv);
            String url = serviceListDTO.getAppPicUrl();
            if(StringUtil.isEmpty(url)){
                //如果无图片地址降级显示
                linearLayout.removeAllViews();
                // Returning here stops the loop, so the fallback renders the full list exactly
                // once.
                render1ViewOld(linearLayout,inflater,list,false);
                return;
            }
            UniversalImageLoaderUtils.displayImage(url,bgIv,R.drawable.img_default_16_9);
            bgIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startService(serviceListDTO);
                }
            });
            // Vertical orientation is set inside the loop, so an empty list leaves the orientation
            // from the previous binding.
            linearLayout.setOrientation(LinearLayout.VERTICAL);//reset
            bgIv.setPadding(0, 0, 0, 0);
            linearLayout.addView(bgIv);
        }
    }

    /**
     * Builds one list row and appends it. isSmallIcon picks which of the two image views is shown
     * and the size passed to getFormatUrl, 80 for small and 540 for large.
     */
    private void renderItem(LayoutInflater inflater, ServiceListDTO serviceListDTO, LinearLayout linearLayout,boolean isSmallIcon) {
        View view = null;
        view = inflater.inflate(R.layout.item_home_entry_list_new, linearLayout, false);

        //类别名称
        TextView nameTv = (TextView) view.findViewById(R.id.item_home_entry_list_new_name_tv);
        if (nameTv != null) {
            nameTv.setText(serviceListDTO.getName());
        }

        //设置简介
        TextView contentTv = (TextView) view.findViewById(R.id.item_home_entry_list_new_content_tv);
        if (contentTv != null) {
            contentTv.setText(serviceListDTO.getRemark());
        }

        //获取view图片
        String url = serviceListDTO.getIconUrl();
        ImageView smallImage = (ImageView) view.findViewById(R.id.item_home_entry_list_new_s_iv);
        ImageView largeImage = (ImageView) view.findViewById(R.id.item_home_entry_list_new_b_iv);



        //加载地址传入view中
        if (isSmallIcon) {
            String url_format = UniversalImageLoaderUtils.getFormatUrl(url,80);
                smallImage.setVisibility(View.VISIBLE);
                UniversalImageLoaderUtils.displayImage(url_format, smallImage, R.drawable.img_default_1_1);
                largeImage.setVisibility(View.GONE);
        } else {
            String url_format = UniversalImageLoaderUtils.getFormatUrl(url,540);
                largeImage.setVisibility(View.VISIBLE);
                UniversalImageLoaderUtils.displayImage(url_format, largeImage, R.drawable.img_default_1_1);
                smallImage.setVisibility(View.GONE);
        }
        // Taps are handled on the row's inner root view.
        View rootView = view.findViewById(R.id.item_home_entry_list_new_root_view);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件
                startService(serviceListDTO);

            }
        });

        linearLayout.addView(view);
    }

    /**
     * URLs containing "###" mark services that are not ready. They get a dialog whose button only
     * closes it; an empty or null URL takes the normal path.
     */
    private void startService(ServiceListDTO serviceListDTO) {
        if(!StringUtil.isEmpty(serviceListDTO.getUrl()) && serviceListDTO.getUrl().contains("###")){
            CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);
            builder.setTitle("建设中");
            builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        }else{
            // The source module is set just before opening the service, and mActivity must be a
            // CommonActivity or the cast fails.
            ServiceUtils.setSourseModule("ACComponentItemServiceTopic");
            ServiceUtils.accessService((CommonActivity) mActivity,serviceListDTO);
        }

    }
}
