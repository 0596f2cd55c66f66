package com.jaltatia.android.flare.commonViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltatia.android.flare.R;

/**
 * Custom view that shows a call label and timer together with the call status indicators.
 */
public class ActiveCallLabelTimerBadgeView extends LinearLayout {

    private TextView tvLabel;
    private TextView tvTimer;
    private ImageView ivRecording;
    private ImageView ivLecture;
    private ImageView ivLocked;
    private ImageView ivNetworkIndicator;
    private TextView tvAgentVdnName;
    private ImageView ivSecure;
    private ImageView ivCallVerificationStatus;
    private View.OnLongClickListener listener;

    public ActiveCallLabelTimerBadgeView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ActiveCallLabelTimerBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ActiveCallLabelTimerBadgeView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * The layout is chosen by the orientation already set by the LinearLayout constructor from the
     * XML attributes. Changing orientation later does not re-inflate, so the other layout's
     * children are never created.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if(getOrientation() == HORIZONTAL) {
            inflater.inflate(R.layout.active_call_label_timer_horizontal, this, true);
            setGravity(Gravity.CENTER_VERTICAL);
        }
        else {
            inflater.inflate(R.layout.active_call_label_timer_vertical, this, true);
            setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // Every indicator id must exist in both layouts; a missing id leaves the field null, and
        // the matching setter then throws.
        tvLabel = (TextView) findViewById(R.id.call_label);
        tvTimer = (TextView) findViewById(R.id.call_timer);
        ivRecording = (ImageView) findViewById(R.id.recording_indicator);
        ivLecture = (ImageView) findViewById(R.id.lecturemode_indicator);
        ivLocked = (ImageView) findViewById(R.id.locked_indicator);
        ivNetworkIndicator = (ImageView) findViewById(R.id.network_indicator);
        tvAgentVdnName = (TextView) findViewById(R.id.agent_vdn_name);
        ivSecure = (ImageView) findViewById(R.id.secure_call_indicator);
        ivCallVerificationStatus = (ImageView) findViewById(R.id.call_verification_status);

        // Set long click listener on the timer
        tvTimer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false when no listener is registered lets the long press fall through
                // to the timer's default handling instead of being consumed.
                if(listener != null) {
                    listener.onLongClick(view);
                    return true;
                }
                return false;
            }
        });

        // set the label text
        final TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.ActiveCallLabelTimerBadgeView,
                defStyle, 0);

        // A missing attribute yields null, which clears the text.
        String label = a.getString(R.styleable.ActiveCallLabelTimerBadgeView_labelText);
        tvLabel.setText(label);
        String initTimerValue = a.getString(R.styleable.ActiveCallLabelTimerBadgeView_timerText);
        tvTimer.setText(initTimerValue);
        // The TypedArray must be recycled after use; nothing may read from it past this point.
        a.recycle();
    }

    /**
     * Get the label text
     * @return The label text
     */
    public String getLabelText() {
        return tvLabel.getText().toString();
    }

    /**
     * Set the label text
     * @param label set to this text
     */
    public void setLabelText(String label) {
       tvLabel.setText(label);
    }

    /**
     * Get the timer text
     * @return The timer text
     */
    public String getTimerText() {
        return tvTimer.getText().toString();
    }

    /**
     * Set the timer text
     * @param value set to this text
     */
    public void setTimerText(String value) {
        tvTimer.setText(value);
    }

    /**
     * Set the color of the timer text.
     * @param colorId the color
     */
    public void setTimerTextColor(int colorId){
        tvTimer.setTextColor(colorId);
    }

    /**
     * Set the visibility of the network indicator.
     * @param visibility GONE | INVISIBLE | VISIBLE
     */
    public void setNetworkIndicatorVisibility(int visibility) {
        ivNetworkIndicator.setVisibility(visibility);
    }

     /**
     * Set the network indicator icon.
     * @param icon to set
     */
    public void setNetworkIndicatorIcon(int icon) {
        ivNetworkIndicator.setImageResource(icon);
    }

    /**
     * Set the visibility of the recording indicator.
     * @param visibility GONE | INVISIBLE | VISIBLE
     */
    public void setRecordingIndicatorVisibility(int visibility) {
        ivRecording.setVisibility(visibility);
    }

    /**
     * Set the recording indicator icon.
     * @param icon to set
     */
    public void setRecordingIndicatorIcon(int icon) {
        ivRecording.setImageResource(icon);
    }

    /**
     * Set the visibility of the locked indicator.
     * @param visibility GONE | INVISIBLE | VISIBLE
     */
    public void setLockedIndicatorVisibility(int visibility) {
        ivLocked.setVisibility(visibility);
    }

    /**
     * Set the visibility of the lecture mode indicator
     * @param visibility GONE | INVISIBLE | VISIBLE
     */
    public void setLectureIndicatorVisibility(int visibility) {
        ivLecture.setVisibility(visibility);
    }

    /**
     * Register the listener to be alerted when the timer is long clicked.
     * @param listener to be alerted when the timer is long clicked
     */
    public void addListener(View.OnLongClickListener listener) {
        this.listener = listener;
    }

    /**
     * Remove the existing long click listener from the timer.
     *
     * @param listener to be removed from timer long click listener
     */
    public void removeListener(View.OnLongClickListener listener) {
        this.listener = null;
    }

    /**
     * Set the text of the agent vdn name
     * @param agentVdnName agent,vdn name as a single string
     */
    public void setAgentVdnName(String agentVdnName) {
        this.tvAgentVdnName.setText(agentVdnName);
    }

    /**
     * Set the visibility of the agent vdn name
     * @param visibility GONE | INVISIBLE | VISIBLE
     */
    public void setAgentVdnNameVisibility(int visibility) {
        this.tvAgentVdnName.setVisibility(visibility);
    }

    /**
     * Set the visibility of the secure call indicator.
     * @param visibility GONE | INVISIBLE | VISIBLE
     */
    public void setSecureCallIndicatorVisibility(int visibility) {
      this.ivSecure.setVisibility(visibility);
    }

    /**
     * Set the visibility of the call verification status image
     * @param visibility GONE | INVISIBLE | VISIBLE
     */
    public void setCallVerificationStatusVisibility(int visibility) {
        this.ivCallVerificationStatus.setVisibility(visibility);
    }

    /**
     * Set the icon of the call verification status image.
     * @param resId the resource id of the icon
     */
    public void setCallVerificationStatusIcon(int resId) {
        this.ivCallVerificationStatus.setImageResource(resId);
    }
}
