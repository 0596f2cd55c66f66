/*
 * Base holder for clickable list rows: the constructor binds three child views through ButterKnife
 * and registers the holder as the row's click and long-click listener. Each tap reaches the
 * supplied OnClickListener as an adapter position, and a long press also reports the row's
 * vertical position in the window.
 */
package com.jaltatia.android.flare.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.R;

/**
 * Base {@link RecyclerView.ViewHolder} that provides support for clicking on its
 * items.
 */
public abstract class ClickableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        View.OnLongClickListener {


    @BindView(R.id.tv_placeholder_text)
    protected TextView tvPlaceholderText;

    @BindView(R.id.layout_item_content)
    protected ViewGroup itemContent;

    /**
     * Nullable because the lookup is optional; a layout without this id leaves the field null, so
     * callers of getImgProgressIndicator must check.
     */
    @BindView(R.id.img_progress_indicator)
    protected @Nullable ImageView imgProgressIndicator;


    private final OnClickListener listener;

    @Override
    public void onClick(final View view) {
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the adapter is
        // updating, and that value is passed on unchanged.
        listener.onClick(this.getAdapterPosition());
    }

    @Override
    public boolean onLongClick(View view) {

        // Only index 1, the Y coordinate of the view's top in window coordinates, is forwarded; a
        // row drawn 340 px below the window top reports 340.
        int[] locationWindow = new int[2];
        view.getLocationInWindow(locationWindow);

        listener.onLongClick(this.getAdapterPosition(), locationWindow[1]);
        // Returning true consumes the long press so no ordinary click follows it.
        return true;
    }

    public ClickableViewHolder(final View itemView, final OnClickListener listener) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        this.listener = listener;
    }

    public TextView getTvPlaceholderText() {
        return tvPlaceholderText;
    }

    public ViewGroup getItemContent() {
        return itemContent;
    }

    public
    @Nullable
    ImageView getImgProgressIndicator() {
        return imgProgressIndicator;
    }

    public interface OnClickListener {

        /**
         * <p>Called when an item in RecyclerView is clicked.</p>
         *
         * @param position of the clicked item.
         */
        void onClick(int position);

        void onLongClick(int position, int actualViewY);

    }
}
