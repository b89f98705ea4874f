// Stand-in for belka's BaseToggleSwitch: a row of clickable text segments, one of them active.
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseToggleSwitch extends LinearLayout {

    public interface OnToggleSwitchChangeListener {
        void onToggleSwitchChangeListener(int position, boolean isChecked);
    }

    /**
     * These colours are fixed in this stub; the library reads its active and inactive colours from
     * XML attributes instead.
     */
    private static final int ACTIVE_BACKGROUND = Color.parseColor("#2196F3");
    private static final int INACTIVE_BACKGROUND = Color.parseColor("#E0E0E0");

    private List<TextView> toggles = new ArrayList<>();
    private int checkedPosition = 0;
    private OnToggleSwitchChangeListener listener;

    public BaseToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    protected void addToggle(String label) {
        final int position = toggles.size();
        TextView toggle = new TextView(getContext());
        toggle.setText(label == null ? "" : label);
        toggle.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        toggle.setPadding(pad, pad, pad, pad);
        toggle.setClickable(true);
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckedTogglePosition(position);
            }
        });
        addView(toggle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        toggles.add(toggle);
        highlight();
    }

    public void setOnToggleSwitchChangeListener(OnToggleSwitchChangeListener listener) {
        this.listener = listener;
    }

    public void setCheckedTogglePosition(int position) {
        checkedPosition = position;
        highlight();
        if (listener != null) {
            listener.onToggleSwitchChangeListener(position, true);
        }
    }

    private void highlight() {
        for (int i = 0; i < toggles.size(); i++) {
            TextView toggle = toggles.get(i);
            boolean active = i == checkedPosition;
            toggle.setSelected(active);
            toggle.setBackgroundColor(active ? ACTIVE_BACKGROUND : INACTIVE_BACKGROUND);
            toggle.setTextColor(active ? Color.WHITE : Color.DKGRAY);
        }
    }
}
