/*
 * Builds the spoken accessibility description of one recents list row and sets it on that row. It
 * reads the call type icon, the presence icon and five text views, and joins the non-empty pieces
 * with a comma separator. The call type is found by comparing the icon's drawable against each
 * known call type drawable in turn. The presence part reads a static presence state that must be
 * stored first through trackPresenceState. That state is shared by every row described afterwards.
 */
package com.jaltatia.android.flare.recents.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.presence.PresenceState;
import com.jaltatia.android.flare.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A utility class used to set the recent's item content description
 */
public class RecentsContentDescUtil {

    /**
     * Created lazily on the first getInstance call. Every other member is static, so the instance
     * itself holds no state.
     */
    private static RecentsContentDescUtil INSTANCE = null;
    /**
     * Holds the last value passed to trackPresenceState. While it is null, rows get the plain
     * contact image description with no presence text.
     */
    private static PresenceState currentPresence;

    private RecentsContentDescUtil(){}

    public static RecentsContentDescUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RecentsContentDescUtil();
        }
        return INSTANCE;
    }

    /**
     * Builds the content description of a recents list item from its call type icon,
     * presence icon and text fields, and sets it on the item.
     *
     * @param view recents list item view
     */
    public static void setContentDescription(final View view) {
        // The row must contain all seven ids: findViewById returns null for a missing id, and the
        // getText calls below would then throw.
        ImageView ivCallDirection = (ImageView) view.findViewById(R.id.recentsCallStatus);
        ImageView ivPresence =      (ImageView) view.findViewById(R.id.ivPresence);
        TextView tvDisplayName =    (TextView) view.findViewById(R.id.recentsContactName);
        TextView tvDisplayNumber =  (TextView) view.findViewById(R.id.recentsCallDate);
        TextView tvCallDuration =   (TextView) view.findViewById(R.id.recents_call_duration);
        TextView tvLocationType =   (TextView) view.findViewById(R.id.recentsLocationType);
        TextView tvOwner =          (TextView) view.findViewById(R.id.recents_owner_label);

        // Parts are appended in this fixed order, separated by commas, so a screen reader hears call
        // type, contact image, name, date line, location type, owner, then duration.
        String callTypeDesc = getCallTypeDesc(ivCallDirection);
        // This part comes from a string resource in both branches, unlike the call type part,
        // which is empty when no known icon matches.
        String contactImageDesc = getContactImageDesc(ivPresence);

        String displayName = tvDisplayName.getText().toString();
        String displayNumber = tvDisplayNumber.getText().toString();
        String numberLocationType = tvLocationType.getText().toString();
        String owner = tvOwner.getText().toString();
        String duration = tvCallDuration.getText().toString();

        // Empty pieces are dropped so the separator is never doubled. For example, an unrecognised
        // call icon returns "", and the description then starts with the contact image part.
        List<String> parts = new ArrayList<>();
        for (String part : new String[] {callTypeDesc, contactImageDesc, displayName, displayNumber, numberLocationType, owner, duration}) {
            if (!TextUtils.isEmpty(part)) {
                parts.add(part);
            }
        }
        view.setContentDescription(StringUtil.joinStrings(parts, ", "));
    }

    /**
     * Later setContentDescription calls read this value, so it has to be set before rows are
     * described. Each call replaces the previous value for all rows.
     */
    public static void trackPresenceState(PresenceState presence) {
        currentPresence = presence;
    }

    /**
     * Get description of call type icon
     *
     * @param ivCallDirection Image view with call type
     * @return Language specific string with call type description
     */
    public static String getCallTypeDesc(ImageView ivCallDirection) {
        Context context = ivCallDirection.getContext();
        // The checks run in this order and the first match wins. When the icon has no drawable or
        // matches none of them, the result is "", which setContentDescription then leaves out.
        if (checkImageResource(ivCallDirection, R.drawable.ic_history_calltype_vm_active)) {
            return context.getString(R.string.recents_calltype_vm_active);
        }
        else if (checkImageResource(ivCallDirection, R.drawable.ic_history_calltype_vm)) {
            return context.getString(R.string.recents_calltype_vm);
        }
        else if (checkImageResource(ivCallDirection, R.drawable.ic_history_calltype_incoming)) {
            return context.getString(R.string.recents_calltype_audio_incoming);
        }
        else if (checkImageResource(ivCallDirection, R.drawable.ic_history_calltype_outgoing)) {
            return context.getString(R.string.recents_calltype_audio_outcoming);
        }
        else if (checkImageResource(ivCallDirection, R.drawable.ic_history_calltype_missed)) {
            return context.getString(R.string.recents_calltype_audio_missed);
        }
        else if (checkImageResource(ivCallDirection, R.drawable.ic_history_calltype_incoming_video)) {
            return context.getString(R.string.recents_calltype_video_incoming);
        }
        else if (checkImageResource(ivCallDirection, R.drawable.ic_history_calltype_outgoing_video)) {
            return context.getString(R.string.recents_calltype_video_outcoming);
        }
        else if (checkImageResource(ivCallDirection, R.drawable.ic_history_calltype_missed_video)) {
            return context.getString(R.string.recents_calltype_video_missed);
        }
        return "";
    }

    /**
     * Matching relies on drawables loaded from the same resource sharing one ConstantState. It
     * returns false when the context, the icon's drawable or the loaded candidate is null.
     */
    private static boolean checkImageResource(ImageView imgView, int resource) {
        boolean bReturnValue = false;
        Context context = imgView.getContext();
        if (context != null && imgView.getDrawable() != null) {
            // The candidate is loaded again on every call, so one getCallTypeDesc call can load up
            // to eight drawables.
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), resource, context.getTheme());

            if (drawable == null) {
                return false;
            }

            if (imgView.getDrawable().getConstantState() == drawable.getConstantState()) {
                bReturnValue = true;
            }
        }
        return bReturnValue;
    }

    private static String getContactImageDesc(ImageView presenceImageView) {
        Context context = presenceImageView.getContext();
        // A GONE or INVISIBLE presence icon falls back to the plain description even when a
        // presence is stored. Otherwise the presence text is formatted into
        // contacts_presence_desc, and that result into recents_contact_image_presence_desc.
        if (currentPresence != null && presenceImageView.getVisibility() != View.GONE && presenceImageView.getVisibility() != View.INVISIBLE) {
            String presence = context.getString(currentPresence.text);
            return context.getString(R.string.recents_contact_image_presence_desc, context.getString(R.string.contacts_presence_desc, presence));
        } else {
            return context.getString(R.string.recents_contact_image_desc);
        }
    }
}
