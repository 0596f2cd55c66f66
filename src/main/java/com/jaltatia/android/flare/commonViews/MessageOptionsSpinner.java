package com.jaltatia.android.flare.commonViews;

import android.view.View;
import android.widget.AdapterView;

import com.jaltatia.android.flare.R;

/**
 * Single column action bar spinner for messaging tab
 */
public interface MessageOptionsSpinner {

    /**
     * Possible options for messaging tab
     */
    enum MessageActionBarOptions {

        MESSAGE(R.string.desc_main_activity_messaging_tab),
        SEARCH_ALL_MESSAGES(R.string.messaging_option_search);

        /**
         * String resource id shown as the option's label.
         */
        private final int textId;

        MessageActionBarOptions(int textId) {
            this.textId = textId;
        }

        public int getTextId() {
            return textId;
        }
    }

    /**
     * Enables/Disables spinner
     *
     * @param enabled - flag indicating spinner state
     */
    void setEnabled(boolean enabled);

    /**
     * Destroys spinner
     */
    void destroy();

    /**
     * Sets visibility of the spinner holder
     *
     * @param visibility - visibility
     */
    void setVisibility(int visibility);

    /**
     * Init spinner with parent view
     *
     * @param parent - parent view
     */
    void init(View parent);

    /**
     * Select option
     *
     * @param option - {@link MessageActionBarOptions}
     */
    void setSelection(MessageActionBarOptions option);

    /**
     * Adds listener for selected option event
     *
     * @param selectionChangeHandler listener handler
     * @see #removeOnItemSelectedListener(AdapterView.OnItemSelectedListener)
     */
    void addOnItemSelectedListener(AdapterView.OnItemSelectedListener selectionChangeHandler);

    /**
     * Removes listener which monitors for selected option
     *
     * @param selectionChangeHandler listener handler
     * @see #addOnItemSelectedListener(AdapterView.OnItemSelectedListener)
     */
    void removeOnItemSelectedListener(AdapterView.OnItemSelectedListener selectionChangeHandler);

    /**
     * Gets option which is given by position
     *
     * @param position position which you need
     */
    Object getItem(int position);

}
