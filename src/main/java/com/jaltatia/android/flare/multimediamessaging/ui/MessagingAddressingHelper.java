package com.jaltatia.android.flare.multimediamessaging.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.clientservices.contact.Contact;

/**
 * Addressing helper used by the {@link NavigationDrawer} to validate that the provided
 * contact supports messaging. If the contact supports messaging this helper provides the logic
 * that is used by the {@link NavigationDrawer} when messaging is initiated.
 */
public interface MessagingAddressingHelper {

    /**
     * Initiates the {@link MessagingAddressingHelperCallbackListener} instance and {@link NavigationDrawer.TabType}
     *
     * @param fragmentActivity fragment activity instance, needed for retrieving string resources
     * @param tabType The {@link NavigationDrawer.TabType} of the originating tab.
     * @param validationCallbackListener The validation callback {@link MessagingAddressingHelperCallbackListener}
     */
    public void initiateMessagingAddressingHelperCallbackListener(@NonNull final FragmentActivity fragmentActivity,
                                                                  final NavigationDrawer.TabType tabType,
                                                                  @NonNull final MessagingAddressingHelperCallbackListener validationCallbackListener);

    /**
     * Check if the given {@link Contact} is addressable.
     *
     * @param contact The {@link Contact} being validated.
     * @return True if this contact supports messaging.
     */
    public boolean canLaunchConversation(@Nullable final Contact contact);

    /**
     * Called when the conversation action has been selected from the {@link NavigationDrawer}
     */
    public void handleLaunchConversationPrimaryAction();

    /**
     * Called when the conversation secondary action has been selected from the {@link NavigationDrawer}.
     */
    public void handleLaunchConversationSecondaryAction();

    /**
     * Handles selection of item within the {@link ListOptionsPickerDialogFragment}.
     *
     * @param selectedListOptionsItem The ListOptionsItem that was selected.
     * @param contact Contact who the conversation is being created with.
     * @param fragmentActivity fragment activity instance, needed for retrieving string resources
     */

    public void handlePickerListItemSelected(@NonNull final ListOptionsItem selectedListOptionsItem,
                                             @NonNull Contact contact, @NonNull FragmentActivity fragmentActivity);
}
