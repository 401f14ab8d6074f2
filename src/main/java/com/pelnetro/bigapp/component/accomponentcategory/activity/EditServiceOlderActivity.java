/*
 * Hosts EditServiceOlderFragmentV2 in fl_content. It passes the fragment the "id" extra and the
 * "pageSize" extra, which defaults to 7 here.
 */
package com.pelnetro.bigapp.component.accomponentcategory.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pelnetro.bigapp.component.accomponentcategory.R;
import com.pelnetro.bigapp.component.accomponentcategory.v2.EditServiceOlderFragmentV2;
import com.pelnetro.common.activity.CommonActivity;

public class EditServiceOlderActivity extends CommonActivity {

  public static String style="1";

  private String mPositionId; //组件数据源标示
  private int mCount;//首页显示服务条数

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_service_older);

    setCenterTitle("服务管理");

    mPositionId = getIntent().getStringExtra("id");
    mCount = getIntent().getIntExtra("pageSize", 7);
    initView();

  }

  private void initView() {

    FragmentManager manager = getSupportFragmentManager();
    // The fragment is added only when the manager holds none. After recreation, the restored
    // fragment is kept instead of having a second one stacked on it.
    if (manager.getFragments() == null || manager.getFragments().size() == 0) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      EditServiceOlderFragmentV2 editServiceFragment = new EditServiceOlderFragmentV2();
      editServiceFragment.setPositionId(mPositionId, mCount);
      transaction.add(R.id.fl_content, editServiceFragment);
      transaction.commit();
    }

  }

}
