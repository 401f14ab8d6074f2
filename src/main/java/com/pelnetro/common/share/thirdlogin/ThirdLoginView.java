/*
 * A layout that shows a grid of third-party login buttons and starts the chosen login through
 * router URIs. Items come either from string ids, turned into ShareItemBean objects by
 * getShareItemBean, or from setLstImageItem. init inflates the layout, creates the progress dialog
 * and binds a ShareDialogAdapter whose column count is the item count capped at four. Each item's
 * listener invokes a router URI with the host Activity. For "WEIXIN", "QQ" and "SINA", thirdLogin
 * shows the progress dialog and reports the callback's result to OnThirdLoginListener. The other
 * items only start their component and ignore its result.
 */
package com.pelnetro.common.share.thirdlogin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.common.R;
import com.pelnetro.common.http.AppHttpApi;
import com.pelnetro.common.share.ShareDialogAdapter;
import com.pelnetro.common.share.ShareItemBean;
import com.pelnetro.common.share.ThirdConfigUtils;
import com.pelnetro.common.utils.PermissionUtils;
import com.pelnetro.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ThirdLoginView extends RelativeLayout {
    private GridView gridview;
    private Dialog progressDialog;
    /**
     * The field initializer runs before any constructor body, so the list-taking constructor can
     * replace this list before init binds it to the adapter.
     */
    private List<ShareItemBean> lstImageItem = new ArrayList<>();//根据自己需要自定义内容
    private ShareDialogAdapter adapter;
    /**
     * Sent as the identityType query parameter of the carrier login URI.
     */
    private String identityType="1";

    //配置文件
    private ThirdConfigUtils thirdConfigUtils = new ThirdConfigUtils();

    private Activity activity;
    /**
     * Kept here and forwarded to the adapter, where it decides whether a tap on an icon runs.
     */
    private ShareDialogAdapter.OnShareDialogListener onShareDialogListener;

    public OnThirdLoginListener getOnThirdLoginListener() {
        return onThirdLoginListener;
    }

    public void setOnThirdLoginListener(OnThirdLoginListener onThirdLoginListener) {
        this.onThirdLoginListener = onThirdLoginListener;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    private OnThirdLoginListener onThirdLoginListener;

    /**
     * Receives outcomes from thirdLogin only; the routed logins started by the other items do not
     * call it.
     */
    public interface OnThirdLoginListener {
        /**
         * 成功
         *
         * @param data
         */
        void onSuccess(Map<String, String> data, String loginType);

        /**
         * 失败
         *
         * @param errorCode
         * @param errorMeg
         */
        void onFail(int errorCode, String errorMeg);

        /**
         * 取消
         */
        void onCancel();
    }

    public ThirdLoginView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * The ids are turned into beans before init runs, while activity is still null. The beans'
     * listeners read activity only when clicked, after init has set it.
     */
    public ThirdLoginView(Context context, List<String> lstImageItem) {
        super(context);
        this.lstImageItem = getShareItemBeans(lstImageItem);
        init(context, null);
    }

    public ThirdLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ThirdLoginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public ShareDialogAdapter.OnShareDialogListener getOnShareDialogListener() {
        return onShareDialogListener;
    }

    public void setOnShareDialogListener(ShareDialogAdapter.OnShareDialogListener onShareDialogListener) {
        this.onShareDialogListener = onShareDialogListener;
        // Every constructor runs init, so the adapter already exists whenever this setter can be
        // called.
        if (adapter != null) {
            adapter.setOnShareDialogListener(onShareDialogListener);
        }
    }


    /**
     * 初始化
     *
     * @param context
     * @param attrs
     */
    protected void init(Context context, AttributeSet attrs) {
        // The cast throws ClassCastException unless the view is created with an Activity context.
        activity = (Activity) context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_third_login, this);
        // Created once and reused: thirdLogin shows it and the router callback dismisses it.
        progressDialog = AppHttpApi.getInstance().showProgressDialog(activity, "", 0L);
        gridview = (GridView) findViewById(R.id.share_dialog_gridview);
        int size = lstImageItem != null ? lstImageItem.size() : 0;
        // getColumns caps the count at four, so 6 items give 4 columns and 3 give 3.
        gridview.setNumColumns(getColumns());
        adapter = new ShareDialogAdapter(context, lstImageItem);
        adapter.setLayoutId(R.layout.third_login_item_layout);
        gridview.setAdapter(adapter);

        // Taps on the grid cell call the item's listener directly. Taps on the icon view go
        // through the adapter's isCanNet gate instead.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Indexes this view's own list, which setLstImageItem keeps the same as the
                // adapter's data.
                OnClickListener onClickListener = lstImageItem.get(position).getOnClickListener();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }


    public void setLstImageItem(List<ShareItemBean> lstImageItem) {
        this.lstImageItem = lstImageItem;
        if (adapter != null) {
            // A single item gets one full-width column; otherwise the cap of four applies.
            if (lstImageItem.size() == 1) {
                gridview.setNumColumns(1);
            } else {
                gridview.setNumColumns(getColumns());
            }
            adapter.setData(lstImageItem);
        }
    }

    private int getColumns() {
        int size = lstImageItem.size();
        // For example, 2 items give 2 columns, and 7 items give 4 columns that wrap into a second
        // row.
        return size > 4 ? 4 : size;
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            // Recomputes the columns from the current list size before redrawing, so items added
            // to the list in place change the column count too.
            gridview.setNumColumns(getColumns());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理三方登录
     *
     * @param thirdLoginType
     */
    private void thirdLogin(final String thirdLoginType) {
        // A null type does nothing and shows no dialog.
        if (thirdLoginType != null) {
            progressDialog.show();
            final String url = "ACComponentShare://method/thirdLogin?type=" + thirdLoginType;
            ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(url), new RouterCallback<Map<String, String>>() {
                @Override
                public void callback(RouterCallback.Result<Map<String, String>> result) {
                    // Dismissed before any listener call, so the dialog closes whatever the
                    // outcome.
                    progressDialog.dismiss();
                    // Code 0 reports success with the returned map and the type. Code 1 reports a
                    // failure with error code 0 and the router's message. Any other code counts as
                    // a cancel. Each branch is skipped if no listener is set.
                    if (result.getCode() == 0) {
                        if (onThirdLoginListener != null) {
                            onThirdLoginListener.onSuccess(result.getData(), thirdLoginType);
                        }
                    } else {
                        if (result.getCode() == 1) {
                            if (onThirdLoginListener != null) {
                                onThirdLoginListener.onFail(0, result.getMsg());
                            }
                        } else {
                            if (onThirdLoginListener != null) {
                                onThirdLoginListener.onCancel();
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Builds a new bean on every call. Its id and configId are the same string that
     * getShareItemBean matches.
     */
    public ShareItemBean getAliShareItemBean() {
        ShareItemBean aliItemBean = new ShareItemBean();
        aliItemBean.setIcon(R.drawable.icon_share_ali);
        aliItemBean.setId("ACComponentItemThirdLoginAli");
        aliItemBean.setConfigId("ACComponentItemThirdLoginAli");
        aliItemBean.setName("支付宝登录");
        aliItemBean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AliThirdLogin();
            }
        });
        return aliItemBean;
    }

    /**
     * 支付宝的登录模块
     */
    private void AliThirdLogin() {
        final String url = "ACComponentItemThirdLoginAli://method/startAction";
        // Starts the component and discards its result, so this login's outcome never reaches
        // OnThirdLoginListener.
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(url), new RouterCallback<Map<String, String>>() {
            @Override
            public void callback(RouterCallback.Result<Map<String, String>> result) {

            }
        });
    }


    public ShareItemBean getMztShareItemBean() {
        ShareItemBean mztItemBean = new ShareItemBean();
        mztItemBean.setIcon(R.drawable.icon_share_mzt);
        mztItemBean.setId("ACComponentItemThirdLoginMzt");
        mztItemBean.setConfigId("ACComponentItemThirdLoginMzt");
        mztItemBean.setName("闽政通");
        mztItemBean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MZTThirdLogin();
            }
        });
        return mztItemBean;
    }

    /**
     * 闽政通的登录模块
     */
    private void MZTThirdLogin() {
        // Passes request code 1500 in the URI; the result is not handled in this callback.
        final String url = "ACComponentItemThirdLoginMzt://activity/startAction?requestCode=1500";
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(url), new RouterCallback<Map<String, String>>() {
            @Override
            public void callback(RouterCallback.Result<Map<String, String>> result) {

            }
        });
    }


    /**
     * 微信登录
     *
     * @return
     */
    public ShareItemBean getWechatShareItemBean() {
        // Each call builds a new bean, and its tap runs thirdLogin with type "WEIXIN".
        ShareItemBean qqItemBean = new ShareItemBean();
        qqItemBean.setIcon(R.drawable.icon_share_weixin);
        qqItemBean.setId("wechat");
        qqItemBean.setConfigId("wechat");
        qqItemBean.setName("微信登录");
        qqItemBean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdLogin("WEIXIN");
            }
        });
        return qqItemBean;
    }

    /**
     *
     * 微信小程序登录
     * @return
     */
    private ShareItemBean wechatMiniItemBean;
    /**
     * Created on the first call and cached for this view. No click listener is set here.
     */
    public ShareItemBean getWechatMiniShareItemBean() {
        if(wechatMiniItemBean==null){
            wechatMiniItemBean = new ShareItemBean();
            wechatMiniItemBean.setIcon(R.drawable.icon_share_wxmini);
            wechatMiniItemBean.setId("wxmini");
            wechatMiniItemBean.setConfigId("wxmini");
            wechatMiniItemBean.setName("微信小程序");
        }
        return wechatMiniItemBean;
    }

    /**
     *
     * 本机号码登录
     * @return
     */
    private ShareItemBean carrierShareItemBean;
    /**
     * Cached on the first call like the mini-program item; its tap calls carrierLogin.
     */
    public ShareItemBean getCarrierShareItemBean() {
        if(carrierShareItemBean==null){
            carrierShareItemBean = new ShareItemBean();
            carrierShareItemBean.setIcon(R.drawable.icon_share_carrier);
            carrierShareItemBean.setId("carrier");
            carrierShareItemBean.setConfigId("carrier");
            carrierShareItemBean.setName("本机号码登录");
            carrierShareItemBean.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    carrierLogin();
                }
            });
        }

        return carrierShareItemBean;
    }

    /**
     *
     * 本机号码登录
     */
    public void carrierLogin() {
        // identityType is read at call time, so setIdentityType affects the next tap: "2" gives
        // "...startAction?identityType=2".
        final String url = "ACComponentItemThirdLoginCarrier://method/startAction?identityType="+identityType;
        ACRouter.getACRouter().getmClient().invoke(activity, new ACUri(url), new RouterCallback() {
            @Override
            public void callback(RouterCallback.Result result) {

            }
        });
    }


    /**
     * QQ登录
     *
     * @return
     */
    public ShareItemBean getQQShareItemBean() {
        ShareItemBean qqItemBean = new ShareItemBean();
        qqItemBean.setIcon(R.drawable.icon_share_qq);
        qqItemBean.setId("qq");
        qqItemBean.setConfigId("qq");
        qqItemBean.setName("QQ");
        qqItemBean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 未打开相册权限时，询问权限
                 */
                PermissionUtils.requestPermission(activity,PermissionUtils.READ_EXTERNAL_STORAGE,new PermissionUtils.OnPermissionResultListener(){
                    @Override
                    public void onSuccess(int requestCode, String[] permissions) {
                        // Login starts only after READ_EXTERNAL_STORAGE is granted; a refusal
                        // leaves the tap with no effect.
                        thirdLogin("QQ");
                    }

                    @Override
                    public void onCancel(int requestCode, String[] permissions) {

                    }
                });
            }
        });
        return qqItemBean;
    }


    /**
     * 新浪登录
     *
     * @return
     */
    public ShareItemBean getWeiboShareItemBean() {
        ShareItemBean weiboItemBean = new ShareItemBean();
        weiboItemBean.setIcon(R.drawable.icon_share_weibo);
        weiboItemBean.setId("weibo");
        weiboItemBean.setConfigId("weibo");
        weiboItemBean.setName("微博");
        weiboItemBean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "weibo" item maps to router type "SINA".
                thirdLogin("SINA");
            }
        });
        return weiboItemBean;
    }

    /**
     * 通过列表ID获取对应列表的Bean。
     *
     * @param shareList 列表ID的集合
     * @return
     */
    public List<ShareItemBean> getShareItemBeans(List<String> shareList) {
        // Empty or unknown ids are dropped and order is kept, so ["qq", "x", "carrier"] yields two
        // beans. A null list yields an empty list.
        List<ShareItemBean> shareItemBeanList = new ArrayList<>();
        if (shareList != null) {
            for (String id : shareList) {
                ShareItemBean shareItemBean = getShareItemBean(id);
                if (shareItemBean != null) {
                    shareItemBeanList.add(shareItemBean);
                }
            }
        }
        return shareItemBeanList;
    }

    public ShareItemBean getShareItemBean(String itemId) {
        if (StringUtil.isEmpty(itemId)) {
            return null;
        }

        // Any id not matched here returns null, which getShareItemBeans skips.
        switch (itemId) {

            case "wechat": {
                return getWechatShareItemBean();
            }
            case "qq": {
                return getQQShareItemBean();
            }
            case "weibo": {//新浪登录
                return getWeiboShareItemBean();
            }
            case "ACComponentItemThirdLoginAli": {//支付宝登录
                return getAliShareItemBean();
            }
            case "ACComponentItemThirdLoginMzt": {//闽政通登录
                return getMztShareItemBean();
            }
            case "wxmini":{
                return getWechatMiniShareItemBean();
            }
            case "carrier":{
                return getCarrierShareItemBean();
            }
        }
        return null;
    }

    public void setLayoutId(int layoutId) {
        if (adapter != null) {
            // Only the adapter's stored layout changes; rows already inflated keep their old
            // layout until new ones are created.
            adapter.setLayoutId(layoutId);
            notifyDataSetChanged();
        }
    }
}
