/*
 * Lists the messaging activities, fragments and dialogs that Dagger's Android support can inject.
 * Each abstract method marked ContributesAndroidInjector stands for one subcomponent for its
 * return type, laid out in the matching MessagingModule_ class, and the method's scope annotation
 * is carried onto that subcomponent. No method is ever called; Dagger reads the declarations when
 * it builds the graph.
 */
package com.jaltatia.android.flare.multimediamessaging;

import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.injection.FragmentScoped;
import com.jaltatia.android.flare.multimediamessaging.address.AddressValidationOptInDialogFragment;
import com.jaltatia.android.flare.multimediamessaging.attachment.AudioCaptureDialog;
import com.jaltatia.android.flare.multimediamessaging.attachment.VideoCaptureActivity;
import com.jaltatia.android.flare.multimediamessaging.dialog.ConversationPickerDialog;
import com.jaltatia.android.flare.multimediamessaging.search.ConversationsSearchFragment;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationDetailsActivity;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationsListFragment;
import com.jaltatia.android.flare.multimediamessaging.ui.MessageListFragment;
import com.jaltatia.android.flare.multimediamessaging.ui.ParticipantListDialog;
import com.jaltatia.android.flare.multimediamessaging.ui.RecipientDeliveryStatusDialog;

import dagger.android.ContributesAndroidInjector;

/**
 * Keeps the IDE inspection from asking to narrow the visibility of members that only Dagger reads.
 */
@SuppressWarnings("WeakerAccess")
@dagger.Module
public abstract class MessagingModule {

    /**
     * The companion class name follows the method name, so videoCaptureActivity here pairs with
     * MessagingModule_VideoCaptureActivity, and renaming the method renames that class.
     */
    @ActivityScoped
    @ContributesAndroidInjector
    abstract VideoCaptureActivity videoCaptureActivity();

    /**
     * Fragments and dialogs use FragmentScoped, while the two activities use ActivityScoped.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract MessageListFragment contributeMessageListFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ConversationsListFragment contributeConversationsListFragment();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract ConversationDetailsActivity conversationDetailsActivity();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ConversationsSearchFragment contributeConversationsSearchFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract AddressValidationOptInDialogFragment contributeAddressValidationOptInDialogFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ConversationPickerDialog contributeConversationPickerDialog();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ParticipantListDialog contributeParticipantListDialog();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract AudioCaptureDialog contributeAudioCaptureDialog();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract RecipientDeliveryStatusDialog contributeRecipientDeliveryStatusDialog();
}
