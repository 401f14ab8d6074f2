/*
 * Shows the service categories in CategoryFragmentV2 with a search box above them. The positionId
 * and count extras are passed to the fragment. The keyboard's search action sends the typed text
 * to the fragment's search and hides the keyboard.
 */
package com.pelnetro.bigapp.component.accomponentcategory.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnetro.bigapp.component.accomponentcategory.R;
import com.pelnetro.bigapp.component.accomponentcategory.v2.CategoryFragmentV2;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.SystemUtils;

public class ServiceCategoryActivity extends CommonActivity {

  private static final String SHOW_GUIDE = "SHOW_GUIDE";
  public static String style="1";
  private int mode;
  CategoryFragmentV2 operatorListFragment;
  private String mPositionId;//组件数据源标示
  private EditText common_search_tv;
  View mGuideEditServiveView;
  private int mCount;//首页显示服务条数

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Home mode read from shared preferences, with 0 when nothing is stored.
    mode = (int) SharedPreferencesUtil.get(mCommonContext, "KEY_MAIN_MODEL", 0);
    setContentView(R.layout.activity_service_category);
    setCenterTitle("更多服务");

    common_search_tv = (EditText) findViewById(R.id.common_search_tv);
    common_search_tv.setHint("搜索服务应用");
    common_search_tv.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    common_search_tv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed; any other action returns false, so default handling
        // continues.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          operatorListFragment.search(common_search_tv.getText().toString());
          //隐藏键盘
          SystemUtils.hideSoftInput(mCommonActivity, common_search_tv, 0);
          return true;
        }

        return false;
      }
    });

    mPositionId = getIntent().getStringExtra("positionId");
    // count arrives as a string. A missing or non-numeric value makes Integer.valueOf throw
    // NumberFormatException inside onCreate.
    mCount = Integer.valueOf(getIntent().getStringExtra("count"));
    initView();

  }

  private void initView() {

    mGuideEditServiveView = findViewById(R.id.guide_edit_service);

    FragmentManager manager = getSupportFragmentManager();
    // A new fragment is added only when none exist. After recreation, the restored one is looked
    // up by container id so that search still reaches the fragment on screen.
    if (manager.getFragments() == null || manager.getFragments().size() == 0) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      CategoryFragmentV2 editServiceFragment = new CategoryFragmentV2();
      editServiceFragment.setShowFragmentBar(false);
      editServiceFragment.setPositionId(mPositionId, mCount);
      transaction.add(R.id.fl_content, editServiceFragment);
      operatorListFragment = editServiceFragment;
      transaction.commit();
    } else {
      operatorListFragment = (CategoryFragmentV2) manager.findFragmentById(R.id.fl_content);
    }
    boolean showGuide = (boolean) SharedPreferencesUtil.get(mCommonContext, SHOW_GUIDE, true);
    // The guide view starts hidden, and tapping it hides it again.
    mGuideEditServiveView.setVisibility(View.GONE);
    mGuideEditServiveView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mGuideEditServiveView.setVisibility(View.GONE);
      }
    });

  }

}
