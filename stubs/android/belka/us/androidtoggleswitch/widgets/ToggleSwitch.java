// Stand-in for belka's ToggleSwitch: two segments labelled by custom:textToggleLeft / custom:textToggleRight.
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.selvivik.R;

public class ToggleSwitch extends BaseToggleSwitch {

    public ToggleSwitch(Context context) {
        this(context, null);
    }

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        String left = null;
        String right = null;
        if (attrs != null) {
            // Only the two labels are read here; the library also reads colour attributes from
            // ToggleSwitchOptions.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToggleSwitchOptions);
            left = a.getString(R.styleable.ToggleSwitchOptions_textToggleLeft);
            right = a.getString(R.styleable.ToggleSwitchOptions_textToggleRight);
            a.recycle();
        }
        addToggle(left);
        addToggle(right);
    }
}
