/*
 * Shows one page of emojis as a fixed grid that does not scroll. The owner sets the emoji list,
 * the click listener and the span count through the setters before the view is created.
 * onCreateView reads those three fields to build the grid layout manager and an EmojiAdapter for
 * the RecyclerView.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;

import java.util.List;

public class EmojiViewFragment extends Fragment {
    private int spanCount;
    private RecyclerView recyclerView;
    private List<String> emojiList;
    private EmojiAdapter.EmojiPickerItemClickListener emojiPickerItemClickListener;

    public static EmojiViewFragment newInstance()  {
        return new EmojiViewFragment();
    }

    public void setEmojiList(List<String> emojiList) {
        this.emojiList = emojiList;
    }

    public void setEmojiPickerItemClickListener(EmojiAdapter.EmojiPickerItemClickListener emojiPickerItemClickListener) {
        this.emojiPickerItemClickListener = emojiPickerItemClickListener;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View emojiView = inflater.inflate(R.layout.emoji_view_fragment, container, false);
        recyclerView = emojiView.findViewById(R.id.emoji_picker_recycler_view);
        // spanCount, given by setSpanCount, becomes the number of grid columns.
        recyclerView.setLayoutManager(new CustomGridLayoutManager(getActivity(), spanCount));
        // The adapter receives the list and listener exactly as they were set; a setter called
        // after this point does not reach it.
        EmojiAdapter emojiAdapter = new EmojiAdapter(getResources(), emojiList, emojiPickerItemClickListener);
        recyclerView.setAdapter(emojiAdapter);
        return emojiView;
    }

    /**
     * Turns off scrolling in both directions, so the grid shows only what fits and switching pages
     * is left to the enclosing ViewPager.
     */
    private static final class CustomGridLayoutManager extends GridLayoutManager {
        private CustomGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }

        @Override
        public boolean canScrollHorizontally() {
            return false;
        }
    }
}
