/*
 * Shared base for home list binders that switch one row between its real content, a text
 * placeholder and a loading spinner. setupItem first hides the content area, then picks a state
 * from the item's type; only the NORMAL branch shows the content again. Placeholder texts come
 * from the item, using the activity's Resources. The calendar placeholder also makes its text
 * tappable to open the calendar picker screen.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.home.adapter.ClickableViewHolder;
import com.jaltatia.android.flare.home.adapter.item.HomeListItem;
import com.jaltatia.android.flare.home.tomConfiguration.calendar.CalendarPickerListActivity;
import com.jaltatia.android.flare.multimediamessaging.ui.MessagingUtility;

abstract class HomeListItemDataBinder<T extends RecyclerView.ViewHolder, Y, Z> extends DataBinder<T, Y, Z> {

    protected Resources resources;

    protected FragmentActivity fragmentActivity;

    protected HomeListItemDataBinder(FragmentActivity activity) {
        this.fragmentActivity = activity;
        // Resources are read once from the activity at construction and reused for every
        // placeholder text.
        this.resources = activity.getResources();
    }

    void setupItem(ClickableViewHolder holder, HomeListItem item) {
        // Hiding the content first keeps a recycled holder's old content hidden unless the item is
        // NORMAL. A type that reaches default leaves the content hidden, and the placeholder and
        // spinner keep whatever state the holder last had.
        holder.getItemContent().setVisibility(View.GONE);

        switch (item.getItemType()) {
            case EMPTY_PLACEHOLDER:
                setupForPlaceholder(holder, item.getEmptyPlaceholderText(resources));
                break;
            case UNAVAILABLE_PLACEHOLDER:
                setupForPlaceholder(holder, item.getUnavailablePlaceholderText(resources));
                break;
            case NOT_CONNECTED_PLACEHOLDER:
                setupForPlaceholder(holder, item.getNotConnectedPlaceholderText(resources));
                break;
            case NO_CONNECTION_PLACEHOLDER:
                setupForPlaceholder(holder, item.getNoConnectionPlaceholderText(resources));
                break;
            case LOADING:
                setupForLoading(holder);
                break;
            case NORMAL:
                setupForNormal(holder);
                break;
            case SELECT_A_CALENDAR_PLACEHOLDER:
                // Unlike the other placeholders, this branch also needs the activity, so the text
                // can launch a new screen.
                setupForPlaceholderForCalendar(holder, item.getSelectCalendarPlaceholderText(resources), fragmentActivity);
                break;

            default:
                break;
        }
    }

    private static void setupForNormal(ClickableViewHolder holder) {
        // Content becomes visible while both the spinner and the placeholder text are hidden, so
        // only one of the three states shows at a time.
        holder.getItemContent().setVisibility(View.VISIBLE);
        holder.getImgProgressIndicator().setVisibility(View.GONE);
        holder.getTvPlaceholderText().setVisibility(View.GONE);
    }

    /**
     * Touches only the placeholder text and the spinner, because setupItem has already hidden the
     * content.
     */
    private static void setupForPlaceholder(ClickableViewHolder holder, String text) {
        final TextView tvPlaceholderText = holder.getTvPlaceholderText();
        tvPlaceholderText.setVisibility(View.VISIBLE);
        tvPlaceholderText.setText(text);
        holder.getImgProgressIndicator().setVisibility(View.GONE);
    }

    private void setupForPlaceholderForCalendar(ClickableViewHolder holder, String text, FragmentActivity activity) {
        final TextView tvPlaceholderText = holder.getTvPlaceholderText();
        // The whole text view gets a click listener that starts CalendarPickerListActivity from
        // the given activity.
        tvPlaceholderText.setOnClickListener(view -> activity.startActivity(new Intent(activity, CalendarPickerListActivity.class)));
        tvPlaceholderText.setVisibility(View.VISIBLE);
        holder.getImgProgressIndicator().setVisibility(View.GONE);
        // The text is parsed as HTML, and LinkMovementMethod lets link spans in it react to taps.
        SpannableStringBuilder builder = new SpannableStringBuilder(MessagingUtility.fromHtml(text));
        tvPlaceholderText.setMovementMethod(LinkMovementMethod.getInstance());
        tvPlaceholderText.setText(builder);
    }

    /**
     * The spinner drawable must implement Animatable or the cast throws ClassCastException. A null
     * drawable would throw at start().
     */
    private static void setupForLoading(ClickableViewHolder holder) {
        final ImageView imgProgressIndicator = holder.getImgProgressIndicator();
        imgProgressIndicator.setVisibility(View.VISIBLE);
        holder.getTvPlaceholderText().setVisibility(View.GONE);
        Animatable spinner = (Animatable) imgProgressIndicator.getDrawable();
        spinner.start();
    }
}
