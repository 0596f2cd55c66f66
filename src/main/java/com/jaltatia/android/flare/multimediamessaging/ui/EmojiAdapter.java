/*
 * Shows a grid or list of emoji images in a RecyclerView, one item per string key in emojiList and
 * in list order. Each holder resolves its key to a static drawable and a content description
 * through the two maps from AnimatedEmojiUtils. A tap passes that same key back to the
 * EmojiPickerItemClickListener supplied to the constructor.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.multimediamessaging.model.AnimatedEmojiUtils;

import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {

    private final Resources resources;
    /**
     * Position n shows emojiList.get(n), and getItemCount is its size. Every key must appear in
     * both AnimatedEmojiUtils maps, or bind fails.
     */
    private final List<String> emojiList;
    private final EmojiPickerItemClickListener emojiPickerItemClickListener;

    public EmojiAdapter(Resources resources,
                        List<String> emojiList,
                        EmojiPickerItemClickListener emojiPickerItemClickListener) {
        this.resources = resources;
        this.emojiList = emojiList;
        this.emojiPickerItemClickListener = emojiPickerItemClickListener;
    }

    @Override
    public EmojiViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.emoji_view_item,
                viewGroup, false);
        return new EmojiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmojiViewHolder viewHolder, int position) {
        viewHolder.bind(position);
    }

    @Override
    public int getItemCount() {
        return emojiList.size();
    }

    /**
     * Declared as an inner class so that every holder can reach the adapter's resources, list and
     * listener without copying them.
     */
    public class EmojiViewHolder extends RecyclerView.ViewHolder {

        /**
         * Rewritten on each bind, so a recycled holder always reports the key it is currently
         * showing, not the one it was created for.
         */
        private String emojiResource;
        private ImageView imageView;

        public EmojiViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.textview_recycler);
            // Attached once per holder. The lambda reads emojiResource at tap time, which is why a
            // click before any bind would report null.
            imageView.setOnClickListener(view1 ->
                    emojiPickerItemClickListener.onEmojiPickerItemClicked(emojiResource));
        }

        public void bind(int position) {
            // Both map lookups return a boxed resource id. A key missing from either map yields
            // null, and unboxing that null throws NullPointerException.
            emojiResource = emojiList.get(position);
            imageView.setImageDrawable(resources.getDrawable(AnimatedEmojiUtils.getEmojiStaticImageMap().get(emojiResource)));
            imageView.setContentDescription(resources.getString(AnimatedEmojiUtils.getEmojiNamesMap().get(emojiResource)));
        }
    }


    /**
     * Called when the user taps on a single emoji in the emoji picker flyout.
     */
    @FunctionalInterface
    public interface EmojiPickerItemClickListener {
        /**
         * Receives the exact key string taken from emojiList for the tapped position, the same
         * value used to look up its image and name.
         */
        void onEmojiPickerItemClicked(String emojiResource);
    }
}
