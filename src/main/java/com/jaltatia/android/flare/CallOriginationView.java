package com.jaltatia.android.flare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the local user's screen showing how calls are placed or received: the call
 * origination type's icon, its name, and a line of details (e.g. the number rung).
 */
public class CallOriginationView extends LinearLayout {

    public ImageView callOrigTypeIcon;
    public TextView callOrigTypeTextView;
    public TextView callOrigDetailsTextView;

    public CallOriginationView(Context context) {
        super(context);
        init(context);
    }

    public CallOriginationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CallOriginationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.call_origination_view, this, true);
        callOrigTypeIcon = findViewById(R.id.call_orig_type_icon);
        callOrigTypeTextView = findViewById(R.id.call_orig_type);
        callOrigDetailsTextView = findViewById(R.id.call_orig_details);
    }

    public void setCallOrigTypeIcon(int iconResId) {
        callOrigTypeIcon.setImageResource(iconResId);
    }

    public void setCallOrigType(String callOrigType) {
        callOrigTypeTextView.setText(callOrigType);
    }

    public void setCallOrigDetails(String callOrigDetails) {
        callOrigDetailsTextView.setText(callOrigDetails);
    }

    /**
     * The row is dimmed while the call origination can't be changed.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }
}
