/*
 * Renders one row of the bridged-lines call list and routes taps on it back to the screen. Binding
 * sets the title from the contact formatter and attaches row and action-button click listeners
 * that report the holder's adapter position. It then picks the status icon, subtitle text and
 * colour, and action icon from whether the call is remote and which state it is in. All views are
 * first reset to a cleared look, because RecyclerView reuses holders across rows and a previous
 * call's icons must not leak into the next one.
 */
package com.jaltatia.android.flare.voip.bla;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.TimeUtil;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallState;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.text.MessageFormat;

public class BridgedLinesCallListItemHolder extends RecyclerView.ViewHolder implements BridgeLineItemHolder {

    private final Logger log = LoggerFactory.getLogger(BridgedLinesCallListItemHolder.class);

    private final ContactFormatter contactFormatter;
    private final ImageButton actionButton;
    private final ImageView statusImage;
    private final TextView mainTitle;
    private final TextView subTitle;
    private final Resources resources;

    /**
     * Views are looked up once per holder rather than on every bind, and Resources is cached so
     * the colour and string getters below can read it at bind time.
     */
    BridgedLinesCallListItemHolder(View itemView, ContactFormatter contactFormatter) {
        super(itemView);
        this.contactFormatter = contactFormatter;
        this.statusImage = itemView.findViewById(R.id.status_image);
        this.mainTitle = itemView.findViewById(R.id.main_title);
        this.subTitle = itemView.findViewById(R.id.sub_title);
        this.actionButton = itemView.findViewById(R.id.action_button);
        this.resources = itemView.getResources();
    }

    @Override
    public void holderBindWithItem(BridgedLineItem item, final BridgeLineItemActionListener bridgeLineItemActionListener) {
        // The position is read when the click happens, not when the row was bound, so a row that
        // moved since binding still reports its current index; NO_POSITION, which RecyclerView
        // returns while the row is being removed or laid out, is ignored instead of being passed
        // on.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = getAdapterPosition();
                log.debug("Bridge line call clicked: {}", pos);
                if (pos != RecyclerView.NO_POSITION) {
                    bridgeLineItemActionListener.onLineItemSelectedAt(pos);
                }
            }
        });

        mainTitle.setText(this.contactFormatter.getDisplayNameForCall(item.getCall()));

        // Uses the same position rule as the row click but reports to the action callback, which
        // the fragment turns into accept, join, unhold or end depending on the call.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                int pos = getAdapterPosition();
                log.debug("Bridge line call action button clicked: {}", pos);
                if (pos != RecyclerView.NO_POSITION) {
                    bridgeLineItemActionListener.onLineItemActionPerformedAt(pos);
                }
            }
        });

        Call call = item.getCall();
        // These four resets run for every bind, local or remote; any state not matched by the
        // branches below, for example a local call that is neither held, established nor remotely
        // alerting, keeps this cleared look.
        statusImage.setVisibility(View.INVISIBLE);
        subTitle.setText("");
        subTitle.setTextColor(getOtherTextColor());
        actionButton.setImageDrawable(null);
        // Remote rows offer taking the call over: answer while alerting, pickup while held or
        // established, matching the fragment's accept and join handling.
        if (CallUtil.isCallRemote(call)) {
            // Alerting is checked before held and established. A remote call in no matching state
            // shows the cleared views set above.
            if (CallUtil.isCallAlerting(call)) {
                statusImage.setVisibility(View.INVISIBLE);
                subTitle.setText(R.string.bridged_line_incoming_call);
                subTitle.setTextColor(getOtherTextColor());
                actionButton.setImageResource(R.drawable.ic_nav_calls_answer);
            } else if (CallUtil.isCallHeld(call)) {
                statusImage.setImageResource(R.drawable.ic_activecall_hold_off);
                statusImage.setVisibility(View.VISIBLE);
                subTitle.setText(getHeldString());
                subTitle.setTextColor(getHoldTextColor());
                actionButton.setImageResource(R.drawable.ic_nav_calls_pickup);
            } else if (call.getState() == CallState.ESTABLISHED) {
                statusImage.setImageResource(R.drawable.ic_nav_calls);
                statusImage.setVisibility(View.VISIBLE);
                subTitle.setText(getEstablishedElsewhereTitle());
                subTitle.setTextColor(getActiveCallTextColor());
                actionButton.setImageResource(R.drawable.ic_nav_calls_pickup);
            }
        } else {
            // Local rows are checked held first, then established, then remotely alerting; the
            // action icon shows hold for a held call (the fragment unholds it) and end-call for
            // the other two (the fragment ends them).
            if (CallUtil.isCallHeld(call)) {
                statusImage.setImageResource(R.drawable.ic_activecall_hold_off);
                statusImage.setVisibility(View.VISIBLE);
                // MessageFormat replaces the held-for pattern's placeholders with the elapsed hold
                // time, which keeps growing as the fragment's timer rebinds the row each tick.
                subTitle.setText(MessageFormat.format(getHeldForString(), TimeUtil.getFormattedElapsedTime(item.getCall().getHeldTimeMillis())));
                subTitle.setTextColor(getHoldTextColor());
                actionButton.setImageResource(R.drawable.ic_nav_calls_hold);
            } else if (call.getState() == CallState.ESTABLISHED) {
                statusImage.setImageResource(R.drawable.ic_nav_calls);
                statusImage.setVisibility(View.VISIBLE);
                // The subtitle is the elapsed established time alone, with no surrounding text,
                // and it is refreshed on each timer-driven rebind.
                subTitle.setText(TimeUtil.getFormattedElapsedTime(item.getCall().getEstablishedTimeMillis()));
                subTitle.setTextColor(getActiveCallTextColor());
                actionButton.setImageResource(R.drawable.ic_notification_shade_end_call);
            } else if (call.getState() == CallState.REMOTE_ALERTING) {
                statusImage.setVisibility(View.INVISIBLE);
                subTitle.setText(R.string.bridged_line_outgoing_call);
                subTitle.setTextColor(getActiveCallTextColor());
                actionButton.setImageResource(R.drawable.ic_notification_shade_end_call);
            }
        }
    }

    /**
     * Each colour and string getter reads from Resources on every call instead of caching, so it
     * costs one lookup per bind.
     */
    public int getHoldTextColor() {
        return resources.getColor(R.color.light_blue);
    }

    public int getActiveCallTextColor() {
        return resources.getColor(R.color.mid_orange);
    }

    public int getOtherTextColor() {
        return resources.getColor(R.color.mid_gray);
    }

    public String getHeldForString() {
        return resources.getString(R.string.bridged_line_held_for);
    }

    public String getHeldString() {
        return resources.getString(R.string.bridged_line_held);
    }

    public String getEstablishedElsewhereTitle() {
        return resources.getString(R.string.bridged_line_call_established_elsewhere);
    }
}
