/*
 * Fragment for a list of operator records: tapping a row opens EditOperatorActivity in look mode
 * for that row, started with the edit request code.
 */
package com.pelnetro.bigapp.componet.accomponentItementerpriseoperator.operator;

import android.view.View;

import com.google.gson.JsonObject;
import com.pelnetro.common.pulllistview.RecyclerViewFragment;
import com.pelnetro.common.utils.JsonObjectGetValueUtils;

/** The enterprise's operators; a tapped one opens its detail (view, edit, delete). */
public class OperatorListFragment extends RecyclerViewFragment {

    @Override
    public void onRecyclerViewItemClick(View view, JsonObject object, int position) {
        // A row with no id passes an empty string as the id.
        EditOperatorActivity.startAction(getActivity(), "经办人详情", OperatorEditAdapter.TYPE_LOOK,
                JsonObjectGetValueUtils.getString(object, "id", ""), EditOperatorActivity.EDIT_OPERATOR_CODE);
    }
}
