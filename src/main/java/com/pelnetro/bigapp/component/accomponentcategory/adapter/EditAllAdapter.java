package com.pelnetro.bigapp.component.accomponentcategory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetro.bigapp.component.accomponentcategory.R;
import com.pelnetro.bigapp.component.accomponentcategory.bean.ServiceCategoryDTO;
import com.pelnetro.bigapp.component.accomponentcategory.custom.ItemChildClickListener;
import com.pelnetro.common.service.ServiceListDTO;

import java.util.ArrayList;

/** All services by category; each service has an add/remove button (img_click_view, "+" / "-"). */
public class EditAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private ArrayList<ServiceCategoryDTO> list;
    private ItemChildClickListener listener;

    public EditAllAdapter(Context context, ArrayList<ServiceCategoryDTO> list) {
        this.context = context;
        this.list = list;
    }

    public void setItemChildClickListener(ItemChildClickListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList<ServiceCategoryDTO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_edit_all, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int group) {
        ServiceCategoryDTO category = list.get(group);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(category.getName());
        LinearLayout services = holder.itemView.findViewById(R.id.ll_services);
        services.removeAllViews();
        for (int i = 0; i < category.getServiceList().size(); i++) {
            ServiceListDTO service = category.getServiceList().get(i);
            View row = LayoutInflater.from(context).inflate(R.layout.item_edit_all_service, services, false);
            ((TextView) row.findViewById(R.id.tv_name)).setText(service.getName());
            TextView button = row.findViewById(R.id.img_click_view);
            button.setText(service.isIndexRecommend() ? "-" : "+");
            final int child = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnChildClick(v, group, child);
                    }
                }
            });
            services.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
