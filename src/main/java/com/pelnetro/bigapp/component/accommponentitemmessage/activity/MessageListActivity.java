package com.pelnetro.bigapp.component.accommponentitemmessage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accommponentitemmessage.R;
import com.pelnetro.bigapp.component.accommponentitemmessage.constant.ContactsUrl;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.detail.ArticleDetailActivity;
import com.pelnetro.common.pulllistview.ListParams;
import com.pelnetro.common.pulllistview.RecyclerViewFragment;

/**
 * 我的消息：最新的在前，未读的有标记；点击打开消息详情（与通知栏点击相同），打开即记为已读。
 */
public class MessageListActivity extends CommonActivity {

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, MessageListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        setCenterTitle(getString(R.string.message_list_title));
        if (savedInstanceState == null) {
            ListParams listParams = new ListParams();
            listParams.setServiceUrl(ContactsUrl.MESSAGE_LIST);
            listParams.setDefaultVisitorParams("{}");
            listParams.setItemLayoutId(R.layout.item_message);
            listParams.setrClass(R.id.class);
            Bundle arguments = new Bundle();
            arguments.putSerializable("params", listParams);
            MessageListFragment fragment = new MessageListFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.content_fl, fragment).commit();
        }
    }

    public static class MessageListFragment extends RecyclerViewFragment {
        private boolean opened;

        @Override
        public void customRenderItem(BaseViewHolder helper, JsonObject object) {
            super.customRenderItem(helper, object);
            boolean read = object.has("read") && object.get("read").getAsBoolean();
            helper.getView(R.id.unread_tv).setVisibility(read ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onRecyclerViewItemClick(View view, JsonObject object, int position) {
            opened = true;
            Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
            intent.putExtra("id", object.get("id").getAsString());
            intent.putExtra("KEY_URL", ContactsUrl.MESSAGE_NOTIFY_DETAIL);
            startActivity(intent);
        }

        /** 从消息详情返回后重新加载，已读的不再标记 */
        @Override
        public void onResume() {
            super.onResume();
            if (opened) {
                opened = false;
                autoRefresh();
            }
        }
    }
}
