/*
 * Shows service categories as a horizontally paged grid. startAction serializes the list to JSON
 * in the KEY_DATA extra, and onCreate parses it back and hands it to ViewPagerAdapter, which holds
 * six items per page, on a horizontal RecyclerViewPager. A dot indicator is attached and is
 * visible only when there is more than one page. The bottom button closes the screen.
 */
package com.pelnetro.bigapp.component.accomponentcontainerplustab.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentcontainerplustab.R;
import com.pelnetro.bigapp.component.accomponentcontainerplustab.dto.MyServiceCategoryDTO;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.viewpagerindicator.as.library.indicator.RecyclerCirclePageIndicator;
import com.viewpagerindicator.as.library.pageview.RecyclerViewPager;

import java.util.List;

public class HomeServiceActivity extends CommonActivity {

    public static void startAction(Activity activity, List<MyServiceCategoryDTO> list) {
        Intent intent = new Intent(activity, HomeServiceActivity.class);
        // The list is stored as a JSON string, so onCreate must read the same KEY_DATA key with
        // the same element type.
        intent.putExtra("KEY_DATA", GsonUtil.getJsonStr(list));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        super.onCreate(savedInstanceState);
        setEnableToolbar(false);
        setContentView(R.layout.activity_home_service);
        RecyclerViewPager viewPager = (RecyclerViewPager) findViewById(R.id.id_viewpager);
        // 设置recyclerView的管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewPager.setLayoutManager(linearLayoutManager);
        // The anonymous TypeToken keeps the element type MyServiceCategoryDTO, so Gson builds DTO
        // instances rather than generic maps.
        List<MyServiceCategoryDTO> list = (List<MyServiceCategoryDTO>) GsonUtil.jsonToBean(getIntent().getStringExtra("KEY_DATA"),
                new TypeToken<List<MyServiceCategoryDTO>>() {
                }.getType());

        viewPager.setAdapter(new ViewPagerAdapter(this, list));
        viewPager.setSinglePageFling(true);
        final RecyclerCirclePageIndicator circlePageIndicator = (RecyclerCirclePageIndicator) findViewById(R.id.indicator);
        circlePageIndicator.setViewPager(viewPager);
        circlePageIndicator.setFillColor(Color.parseColor("#FFFF8A29"));
        // The dot radius is 4dp converted to pixels for the current screen density.
        circlePageIndicator.setRadius(SystemUtils.dip2px(this, 4));
        circlePageIndicator.setStrokeWidth(0);
        circlePageIndicator.setStrokeColor(Color.parseColor("#FFFF8A29"));
        circlePageIndicator.setPageColor(Color.parseColor("#FFDAD7D6"));
        // Integer division means the dots show only for more than six items. For example, 5 items
        // give 0 and stay hidden, and 6 items make exactly one full page and stay hidden. 7 items
        // give 1 and are not equal to six, so there are two pages and the dots show.
        if (list.size() / ViewPagerAdapter.pageSize > 0) {
            if (list.size() == ViewPagerAdapter.pageSize) {
                circlePageIndicator.setVisibility(View.INVISIBLE);
            } else {
                circlePageIndicator.setVisibility(View.VISIBLE);
            }
        } else {
            circlePageIndicator.setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.bottom_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
