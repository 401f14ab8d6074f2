/*
 * Input row from BaseInputLinearLayout whose edit text is switched to masked password input during
 * init.
 */
package view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.pelnetro.common.view.BaseInputLinearLayout;

/** Password input row: hidden text with the clear icon of BaseInputLinearLayout. */
public class PasswordLinearLayout extends BaseInputLinearLayout {

    public PasswordLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        // Applied after super.init so it is the last input type set on mInputET; the password
        // variation takes effect only together with the text class.
        mInputET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /** The password as typed, without surrounding spaces; callers check its length. */
    public String getPasswordWithRule() {
        return getEditTextContent();
    }
}
