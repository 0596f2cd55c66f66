package com.jaltatia.android.flare.multimediamessaging;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.clientservices.contact.Contact;

/**
 * Provides an interface that the addressing helper for messaging has to implement in order to
 * provide messaging address business logic for content provided by contacts picker or any other
 * picker of addresses.
 */
public interface MessagingAddressingHelper {


    /**
     * @return true if the given contact can be launched with conversation either directly or via user interaction,
     *   false otherwise
     */
    boolean canLaunchConversation(@Nullable Contact contact);

    /**
     * Should be invoked when the primary option is selected from options menu. Depending on the implementation
     * it may result in displaying the UI for appropriate action or performing the action.
     */
    void handleLaunchConversationPrimaryAction();


    /**
     * Should be invoked when the secondary option is selected from options menu. Depending on the implementation
     * it may result in displaying the UI for appropriate action or performing the action.
     */
    void handleLaunchConversationSecondaryAction();


    /**
     * This should be invoked when the picker list item is selected and that will trigger the appropriate action.
     *
     * @param option list item option that was selected
     * @param contact contact selected
     * @param activity activity that the picker is running under
     */
    void handlePickerListItemSelected(final ListOptionsItem option, final Contact contact, final FragmentActivity activity);


    /**
     * This method initiates the messaging addressing helper (if it is applicable).
     *
     * @param fragmentActivity The fragment activity that is used for execution and run on UI thread
     * @param tabType The type of tab
     * @param listener The listener that will be notified upon the completion of the participant validation
     */
    void initiateMessagingAddressingHelperCallbackListener(FragmentActivity fragmentActivity, NavigationDrawer.TabType tabType, final MessagingAddressingHelperCallbackListener listener);
}
