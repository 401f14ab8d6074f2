/*
 * Binds a list of MyData rows into item_editallservice views, with a mode string choosing each
 * row's background and whether its check mark shows. Each bind installs two click handlers. One,
 * on the row content, forwards the position and item to an outside MyClickListenerObject; the
 * other, on the frame, flips the item's local selection and redraws the list. setType only stores
 * the mode, so rows pick it up the next time they are bound.
 */
package com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.operator;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.R;
import com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.interfaces.MyClickListenerObject;
import com.pelnetro.common.utils.StringUtil;

// 编辑经办人的含有复选框的适配器
public class OperatorEditAdapter extends BaseQuickAdapter<MyData, BaseViewHolder> {
    /**
     * These three strings are also the mode values that EditOperatorActivity passes around.
     */
    public static final String TYPE_ADD = "0";      //新建
    public static final String TYPE_LOOK = "1";     //查看
    public static final String TYPE_EDIT = "2";     //编辑

    MyClickListenerObject myClickListenerObject;   // 点击事件

    String type;

    public OperatorEditAdapter() {
        // Starts with no data; rows come from data set later through the base adapter.
        super(R.layout.item_editallservice, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyData item) {
        bindData(helper, item);
    }

    private void bindData(final BaseViewHolder holder, final MyData item) {
        if (holder == null || item == null)
            return;

        View lineContent = holder.getView(R.id.line_content);
        FrameLayout frameContent = holder.getView(R.id.frame_content);
        TextView tvName = holder.getView(R.id.tv_name);
        ImageView imgIcon = holder.getView(R.id.img_icon);
        ImageView imgClick = holder.getView(R.id.img_click);

        tvName.setText(item.getName());

        lineContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myClickListenerObject != null) {
                    // The position is read at click time, so it stays correct after rows move.
                    myClickListenerObject.onMyClickObject(view, holder.getAdapterPosition(), item);
                }
            }
        });

        // 判断类型
        if (!StringUtil.isEmpty(type)) {
            switch (type) {
                case TYPE_ADD:
                    frameContent.setBackgroundResource(R.color.backgroundGrey);
                    imgClick.setVisibility(View.VISIBLE);
                    break;

                case TYPE_LOOK:
                    frameContent.setBackgroundResource(R.color.colorWhite);
                    imgClick.setVisibility(View.GONE);
                    break;

                // Edit mode styles rows the same way as add mode.
                case TYPE_EDIT:
                    frameContent.setBackgroundResource(R.color.backgroundGrey);
                    imgClick.setVisibility(View.VISIBLE);
                    break;

                default:
                    frameContent.setBackgroundResource(R.color.colorWhite);
                    imgClick.setVisibility(View.GONE);
                    break;
            }
        }

        if (item.isLocSelect()) {
            imgClick.setImageResource(R.drawable.shape_checked);
        } else {
            // Resource 0 clears the check image, so a recycled row never keeps a previous row's
            // mark.
            imgClick.setImageResource(0);
        }

        frameContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle works in every mode, even where the check mark is hidden, and
                // notifyDataSetChanged rebinds all rows so the image above follows the new state.
                item.setLocSelect(!item.isLocSelect());
                notifyDataSetChanged();
            }
        });
    }

    public MyClickListenerObject getMyClickListenerObject() {
        return myClickListenerObject;
    }

    public void setMyClickListenerObject(MyClickListenerObject myClickListenerObject) {
        this.myClickListenerObject = myClickListenerObject;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
