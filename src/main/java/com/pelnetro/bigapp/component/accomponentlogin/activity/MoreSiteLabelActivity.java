/*
 * Shows a picker of organisations grouped by category, loaded from the server through
 * ConfigApi.getRegistSite, and returns the tapped one to the caller. onCreate sets the layout and
 * reads the intent, then initView starts the request, and a loading view is shown that every
 * callback path hides. Each top-level TagDTO becomes one inflated row: its name is the title, and
 * a LabelsView lists its children. Tapping a child puts it into the result intent, sets RESULT_OK
 * and finishes, so the page returns exactly one pick or nothing.
 */
package com.pelnetro.bigapp.component.accomponentlogin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentlogin.R;
import com.pelnetro.bigapp.component.accomponentlogin.api.ConfigApi;
import com.pelnetro.bigapp.component.accomponentlogin.dto.TagDTO;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.view.LabelsView;

import java.util.List;

/**
 * 更多驻点页面
 */
public class MoreSiteLabelActivity extends CommonActivity {

    private static final String IS_GET_GOV_INFO_LABELS_TAG = "ISGETGOVINFOLABELSTAG";

    /**
     * Opens the picker for a result. The caller receives the chosen TagDTO in onActivityResult
     * under the given request code.
     */
    public static void startAction(Activity activity, int reqCode) {
        Intent intent = new Intent(activity, MoreSiteLabelActivity.class);
        activity.startActivityForResult(intent, reqCode);
    }

    LinearLayout rootView;
    boolean isGetGovInfoLabels = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_more_label);
        initData();
        initView();
        // The request has already been fired by initView at this point. Its success and failure
        // callbacks hide this loading view.
        showLoadingView();
        setCenterTitle("选择所在单位");
    }

    private void initData() {
        isGetGovInfoLabels = getIntent()
                .getBooleanExtra(IS_GET_GOV_INFO_LABELS_TAG, false);
    }

    private void initView() {
        rootView = (LinearLayout) findViewById(R.id.more_label_root);

        // The request runs asynchronously. rootView must already be found, because the success
        // callback adds rows to it.
        ConfigApi.getRegistSite(mCommonActivity,new
                AppHttpResultHandler<List<TagDTO>>() {
                    @Override
                    public void onSuccess(List<TagDTO> labelList, JsonObject result) {
                        hideLoadingView();
                        // A null or empty list leaves the page without rows. The loading view has
                        // already been hidden just above.
                        if (labelList == null || labelList.size() == 0) {
                            return;
                        }
                        LayoutInflater lf = LayoutInflater.from(MoreSiteLabelActivity.this);
                        for (int i = 0; i < labelList.size(); i++) {
                            // Inflated with rootView as parent so layout params apply, but not
                            // attached. The row is added explicitly at the end of the loop.
                            View temp = lf.inflate(R.layout.item_site_more_label, rootView, false);
                            TextView title = (TextView) temp.findViewById(R.id.item_more_label_title);
                            title.setText(labelList.get(i).getName());
                            LabelsView labels = (LabelsView) temp.findViewById(R.id.item_more_label_view);
                            labels.setLabels(labelList.get(i).getChildenList(), new LabelsView.LabelTextProvider<TagDTO>() {
                                @Override
                                public CharSequence getLabelText(TextView label, int position, TagDTO data) {
                                    return data.getName();
                                }
                            });
                            labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                                @Override
                                public void onLabelClick(TextView label, Object data, int position) {
                                    // The cast relies on the LabelsView handing back the same
                                    // child TagDTO objects that were given to setLabels.
                                    TagDTO tagDTO = (TagDTO) data;
                                    Intent intent = new Intent();
                                    // Both extras carry the same tag. KEY_DATA holds the object,
                                    // which RegisterActivity reads with getSerializableExtra, and
                                    // KEY_DATA_STR holds its JSON text.
                                    intent.putExtra("KEY_DATA", tagDTO);
                                    intent.putExtra("KEY_DATA_STR", GsonUtil.getJsonStr(tagDTO));
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                }
                            });
                            rootView.addView(temp);
                        }
                    }

                    // Each failure override only hides the loading view, then defers to the base
                    // handler's behaviour and return value.
                    @Override
                    public boolean onSysFail(JsonObject result) {
                        hideLoadingView();
                        return super.onSysFail(result);
                    }

                    @Override
                    public boolean onFail(JsonObject result) {
                        hideLoadingView();
                        return super.onFail(result);
                    }

                    @Override
                    public void onFail(String message) {
                        hideLoadingView();
                        super.onFail(message);
                    }
                });
    }

}
