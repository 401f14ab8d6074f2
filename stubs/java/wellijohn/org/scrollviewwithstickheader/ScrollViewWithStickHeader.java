// Stand-in for the ScrollViewWithStickHeader library (not served by any registry): only held in a field, so a plain ScrollView.
package wellijohn.org.scrollviewwithstickheader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewWithStickHeader extends ScrollView {

    public ScrollViewWithStickHeader(Context context) {
        super(context);
    }

    public ScrollViewWithStickHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
