/*
 * Shows each ResourceCategoryRcmdDTO as a one-line title and highlights the single row whose
 * layout position equals the stored position. That row gets bold dark text on a rounded white box,
 * and every other row gets grey text with no background or typeface. setSelection moves the
 * highlight and rebinds all rows. setSelect replaces the list of Boolean flags that getSelected
 * returns.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.dto.ResourceCategoryRcmdDTO;
import com.pelnetro.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter extends BaseQuickAdapter<ResourceCategoryRcmdDTO, BaseViewHolder> {

    private Activity activity;

    private ArrayList<Boolean> selected=new ArrayList<>();

    /**
     * Starts at 0, so the first row is highlighted until setSelection is called.
     */
    private int position;

    public ServiceAdapter(Activity activity, int layoutResId, List<ResourceCategoryRcmdDTO> data) {
        super(layoutResId, data);
        this.activity=activity;

    }

    public ArrayList<Boolean> getSelected() {
        return selected;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceCategoryRcmdDTO item) {

        TextView titleTV=helper.getView(R.id.title_tv);

        if(titleTV !=null){
            titleTV.setText(item.getName());
            // The match uses the layout position, so row 3 is highlighted after setSelection(3).
            if(helper.getLayoutPosition()==position){
                titleTV.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                titleTV.setTextColor(mContext.getResources().getColor(R.color.textDark));
                titleTV.setBackground(mContext.getDrawable(R.drawable.shape_box_white_radius_6dp));

            }else {
                // Every styling from the highlighted branch is reset here, because recycled views
                // would otherwise keep the bold box of an earlier row.
                titleTV.setTextColor(mContext.getResources().getColor(R.color.textGrey));
                titleTV.setBackground(null);
                titleTV.setTypeface(null);

            }

        }

    }


    public void setSelect(ArrayList<Boolean> selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }


    public void setSelection(int position) {
        LogUtils.d(TAG, "setSelection: " +position);
        this.position = position;
        // All rows are rebound because both the old and the new highlighted rows change style.
        notifyDataSetChanged();
    }
}
