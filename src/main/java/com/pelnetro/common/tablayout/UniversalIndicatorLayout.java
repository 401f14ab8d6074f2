/*
 * Draws a rounded grey track with a brand-coloured bar inside it that slides sideways to show
 * progress from 0 to 1. The bar is created in a posted task, at half the track's measured width.
 * Each method that touches the bar either checks for null or posts its own work so that it runs
 * after that task.
 */
package com.pelnetro.common.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelnetro.common.R;

/**
 * 模拟TabLayout时配合使用的指示器
 * <p>
 * 需要作用于 宽度包括所有tab的容器的父容器上（一般为水平滑动栏
 */

public class UniversalIndicatorLayout extends FrameLayout {
    /**
     * Null until the task posted in initView runs; setProcess does nothing until then.
     */
    private View indicator_view;
    private Context context;

    public UniversalIndicatorLayout(Context context) {
        super(context);
        initView();
    }

    public UniversalIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UniversalIndicatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public UniversalIndicatorLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        context = getContext();
        // The track and the bar use the same rounded shape resource, each recoloured by its own
        // tint.
        setBackground(ContextCompat.getDrawable(context, R.drawable.shape_box_radius_10dp));
        setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.backgroundGrey)));

        // Posted so the track is measured first; inside a constructor the measured width is still
        // zero.
        post(new Runnable() {
            @Override
            public void run() {
                //设值指示器宽度
                int indicatorLayoutviewWidth = getMeasuredWidth() / 2;

                indicator_view = new View(context);
                indicator_view.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_box_radius_10dp));
                ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.brandColor));
                indicator_view.setBackgroundTintList(colorStateList);

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(indicatorLayoutviewWidth,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                addView(indicator_view, params);
            }
        });
    }

    /**
     * 滚动事件
     *
     * @param process
     */
    public void setProcess(final double process) {
        if (indicator_view == null) return;

        // Clamped to 0..1 so the bar never slides past either end of the track.
        double pro = process < 0 ? 0 : process;
        pro = pro > 1 ? 1 : pro;

        //要滚动的距离*当前比
        float f = (float) ((getMeasuredWidth() - indicator_view.getMeasuredWidth()) * pro);
        indicator_view.setTranslationX(f);
    }

    /**
     * 设置 UniversalIndicatorLayout 背景颜色
     *
     * @param color
     */
    public void setUniversalIndicatorLayoutBg(int color) {
        setBackgroundTintList(ColorStateList.valueOf(color));
    }

    /**
     * 设置 指示器 背景颜色
     *
     * @param color
     */
    public void setIndicatorLayoutBg(int color) {
        final ColorStateList colorStateList = ColorStateList.valueOf(color);
        // Posted so it runs after the task queued in initView that creates the bar.
        post(new Runnable() {
            @Override
            public void run() {
                indicator_view.setBackgroundTintList(colorStateList);
            }
        });
    }

    /**
     * 通过比率设置  指示器 的宽度
     *
     * @param process
     */
    public void setIndicatorLayoutWidth(double process) {
        final double p = process;
        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) indicator_view.getLayoutParams();
                // Width as a fraction of the track: 0.25 on a 600 px track gives 150 px, and the
                // cast drops any fraction.
                layoutParams.width = (int) (getMeasuredWidth() * p);
                indicator_view.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * 通过传入宽度设置  指示器 的宽度
     *
     * @param width
     */
    public void setIndicatorLayoutWidth(int width) {
        final int w = width;
        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) indicator_view.getLayoutParams();
                // Width in pixels, taken as given; the bar keeps its current translation.
                layoutParams.width = w;
                indicator_view.setLayoutParams(layoutParams);
            }
        });
    }
}
