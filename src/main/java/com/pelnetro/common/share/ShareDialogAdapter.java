/*
 * Adapter that fills a grid or list with share icons from ShareItemBean items, each row being an
 * icon and a name. Rows are inflated from layoutId, which falls back to share_item_layout, and are
 * reused through a ViewHolder kept in the view's tag. Tapping an icon runs the item's own click
 * listener, gated by an optional OnShareDialogListener check.
 */
package com.pelnetro.common.share;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetro.common.R;

import java.util.List;

/**
 * 分享图标适配器
 */

public class ShareDialogAdapter extends BaseAdapter {
    private Context mContext;
    private List<ShareItemBean> mList;
    private OnShareDialogListener onShareDialogListener;
    /**
     * Zero until set. getView replaces a non-positive value with the default layout on the first
     * inflate and keeps that value.
     */
    private int layoutId;

    public OnShareDialogListener getOnShareDialogListener() {
        return onShareDialogListener;
    }

    public void setOnShareDialogListener(OnShareDialogListener onShareDialogListener) {
        this.onShareDialogListener = onShareDialogListener;
    }

    public ShareDialogAdapter(Context mContext, List<ShareItemBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setData(List<ShareItemBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list or an out-of-range position gives null instead of throwing.
        return mList != null && position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The layout is chosen only when a new row is inflated, so a changed layoutId affects
            // only rows created afterwards.
            if (layoutId <= 0) {
                layoutId = R.layout.share_item_layout;
            }
            convertView = View.inflate(mContext, layoutId, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.share_item_image);
            holder.titleTv = (TextView) convertView.findViewById(R.id.share_item_text);
            convertView.setTag(holder);
        } else {
            // Reused rows get their icon and text views from the holder, without another
            // findViewById.
            holder = (ViewHolder) convertView.getTag();
        }
        final ShareItemBean shareItemBean = (ShareItemBean) getItem(position);
        // An icon id of zero or less leaves the image view as it was; on a reused row that is the
        // previous item's image.
        if (shareItemBean.getIcon() > 0) {
            holder.icon.setImageResource(shareItemBean.getIcon());
        }
        View.OnClickListener onClickListener = shareItemBean.getOnClickListener();
        holder.icon.setOnClickListener(onClickListener);
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's listener runs when the item is flagged noVerification, when no dialog
                // listener is set, or when isCanNet returns true. Otherwise the tap does nothing.
                if (shareItemBean.isNoVerification() || onShareDialogListener == null || onShareDialogListener.isCanNet()) {
                    shareItemBean.getOnClickListener().onClick(v);
                }
            }
        });

        String name = shareItemBean.getName();
        holder.titleTv.setText(name);
        return convertView;
    }

    /**
     * 封装组件
     *
     */
    private static class ViewHolder {
        ImageView icon;
        TextView titleTv;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }


    /**
     * 分享图标点击监听器
     *
     */
    public static class OnShareDialogListener {

        public boolean isCanNet(){
            return true;
        }
    }
}
