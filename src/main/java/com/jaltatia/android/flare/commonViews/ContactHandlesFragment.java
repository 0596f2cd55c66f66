/*
 * Shows a contact's messaging handles as rows, each with a primary chat bubble and a
 * cloud-provider bubble, and keeps those bubbles in step with address validation, preferences and
 * server capabilities. onViewCreated looks the contact up from the id that newInstance put in the
 * arguments, builds the address list and renders it with displayIMHandle. When pre-validation is
 * on, it also asks each enabled provider to validate the addresses, and until an answer arrives a
 * single "retrieving" row is shown. Validation callbacks are posted to the UI thread with
 * ThreadUtil, then record results in the manager, rebuild imAddresses and redraw or refresh rows.
 * The shared loadingMessagingAddresses flag hides every bubble while it is set, and listeners
 * registered in onViewCreated are removed in onDestroyView.
 */
package com.jaltatia.android.flare.commonViews;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.Capabilities.Capability;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server.ServerType;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.common.LabelType;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.address.AddressField;
import com.jaltatia.android.flare.multimediamessaging.address.DomainWhitelistChecker;
import com.jaltatia.android.flare.multimediamessaging.address.MessagingAddressingUtil;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ConversationPickerEvent;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationPickerCallbackListener;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationPickerHelper;
import com.jaltatia.android.flare.multimediamessaging.ui.MessagingUtility;
import com.jaltatia.android.flare.util.ListUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressField;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressType;
import com.jaltatia.clientservices.contact.fields.ContactIMAddressField;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment itself is the preference and capability listener, so registering and unregistering
 * it is tied to the view lifecycle below.
 */
public class ContactHandlesFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener, CapabilitiesChangedListener {

    public static final String TAG = ContactHandlesFragment.class.getSimpleName();
    private final Logger log = LoggerFactory.getLogger(ContactHandlesFragment.class);

    /**
     * Only the contact's unique matching address is stored, not the contact; getContact fetches
     * the contact again from contactsManager, so the argument bundle is all a recreated fragment
     * needs.
     */
    public static ContactHandlesFragment newInstance(Contact contact) {
        Bundle arguments = new Bundle(1);
        arguments.putString(KEY_ARGS_CONTACT_ID, contact.getUniqueAddressForMatching());
        ContactHandlesFragment fragment = new ContactHandlesFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Shared by newInstance, which writes it, and getContact, which reads it.
     */
    private static final String KEY_ARGS_CONTACT_ID = "KEY_ARGS_CONTACT_ID";

    /**
     * Holds one inflated row per displayed address; the row-lookup helpers below walk its
     * children.
     */
    @BindView(R.id.linear_layout_im_addresses_list) protected LinearLayout imAddressesListLayout;
    /**
     * The whole handles section; it is hidden when there is no contact, no address or no visible
     * bubble.
     */
    @BindView(R.id.linear_layout_im_addresses) protected View imAddressesLayout;
    @BindString(R.string.handle) protected String imAddressLabel;
    @Inject protected Capabilities capabilities;
    @Inject protected MultimediaMessagingManager multimediaMessagingManager;
    @Inject protected ConversationPickerHelper conversationPickerHelper;
    @Inject protected ContactsManager contactsManager;
    @DefaultSharedPreferences @Inject protected SharedPreferences preferences;

    private Unbinder unbinder;
    private LayoutInflater layoutInflater;
    /**
     * True while pre-validation results are awaited; displayIMHandle then renders the single
     * retrieving row, and updateChatBubbleState forces every bubble to GONE.
     */
    private boolean loadingMessagingAddresses;
    /**
     * The subset of the current address list that passes the domain whitelist, recomputed on every
     * displayIMHandle call; validateAllAddresses sends exactly this list.
     */
    private final List<AddressField> domainFilteredAddresses = new ArrayList<>();
    /**
     * Rebuilt from the contact and the manager at start, after each validation result and on the
     * validation preference change; displayIMHandle renders from it.
     */
    private final List<AddressField> imAddresses = new ArrayList<>();
    private Contact contact;
    /**
     * Overwritten by setPrimaryMessagingProvider for each rendered row, and read when the primary
     * bubble is clicked.
     */
    private MessagingProviderType primaryMessagingProvider = MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING;

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the injected fields are filled before any later
        // lifecycle callback uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Kept so displayIMHandle can inflate rows long after onCreateView returns.
        this.layoutInflater = layoutInflater;
        View fragmentView = layoutInflater.inflate(R.layout.contact_handles_fragment, viewGroup, false);
        // The binding is released in onDestroyView, after the listeners are removed.
        unbinder = ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contact = getContact();
        // With no contact the section is hidden and the method returns before registerListeners,
        // so no listener is registered and no validation starts.
        if (contact == null) {
            log.error("couldn't prepare the phone fields list");
            imAddressesLayout.setVisibility(View.GONE);
            return;
        }
        // Loading starts only when pre-validation is enabled and at least one of the two providers
        // is enabled in preferences.
        loadingMessagingAddresses = multimediaMessagingManager.isPreValidationEnabled() && (PreferencesUtil.isAMMEnabled(preferences) || PreferencesUtil.isZangEnabled(preferences));
        imAddresses.clear();
        imAddresses.addAll(ContactUtil.getAMMAddressList(contact, multimediaMessagingManager));
        // With loading set, this first render shows only the retrieving row.
        displayIMHandle(imAddresses);

        // Registration comes after the first render, so preference and capability callbacks find
        // the list already populated.
        registerListeners();

        // Each enabled provider gets its own request, and each answer is handled separately; the
        // first answer to arrive clears loading.
        if (loadingMessagingAddresses) {
            if (PreferencesUtil.isAMMEnabled(preferences)) {
                validateAllAddresses(MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING);
            }
            if (PreferencesUtil.isZangEnabled(preferences)) {
                validateAllAddresses(MessagingProviderType.JALTATIA_EQUINOX_CLOUD);
            }
        }
    }

    private void registerListeners() {
        preferences.registerOnSharedPreferenceChangeListener(this);
        capabilities.addCapabilityChangedListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterListeners();
        unbinder.unbind();
    }

    private void unregisterListeners() {
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        capabilities.removeCapabilityChangedListener(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Assumes arguments were set by newInstance; a missing id, or one the manager cannot find,
     * yields null, which onViewCreated treats as the error case.
     */
    private Contact getContact() {
        Bundle args = getArguments();
        String contactId = args.getString(KEY_ARGS_CONTACT_ID);
        Contact contact = null;
        if (contactId != null) {
            contact = contactsManager.findContactByID(ContactsSource.NULL, contactId);
        }
        return contact;
    }

    /**
     * Renders in one of three ways. With loading set, it shows one row with the label and both
     * bubbles hidden and the retrieving text. With an empty list, it hides the section. Otherwise
     * it shows one row per non-empty address and then recomputes row and section visibility.
     */
    private void displayIMHandle(List<AddressField> addressFields) {
        // The whitelist filter runs before any branch, so a validateAllAddresses call that follows
        // always sees the list just passed in.
        prepareDomainFilteredAddresses(addressFields);
        log.debug("imAddresses size: {}", addressFields.size());
        // Clearing first makes repeated calls replace the rows instead of appending duplicates.
        imAddressesListLayout.removeAllViews();
        if (loadingMessagingAddresses) {
            imAddressesLayout.setVisibility(View.VISIBLE);
            View inflatedAddress = layoutInflater.inflate(R.layout.contact_details_handle, imAddressesListLayout, false);
            ((TextView)inflatedAddress.findViewById(R.id.contact_details_im_address_label)).setVisibility(View.GONE);
            ((TextView)inflatedAddress.findViewById(R.id.contact_details_im_address)).setText(getActivity().getString(R.string.messaging_retrieving_messages));
            getZangMessagingBubble(inflatedAddress).setVisibility(View.GONE);
            getMessagingBubble(inflatedAddress).setVisibility(View.GONE);
            imAddressesListLayout.addView(inflatedAddress);
        } else if (addressFields.isEmpty()) {
            imAddressesLayout.setVisibility(View.GONE);
        } else {
            imAddressesLayout.setVisibility(View.VISIBLE);
            for (AddressField addressField : addressFields) {
                String address = addressField.getAddress();
                // An empty address gets no row at all, so it can never be matched by
                // getMessagingEntries.
                if (!address.isEmpty()) {
                    View inflatedAddress = layoutInflater.inflate(R.layout.contact_details_handle, imAddressesListLayout, false);
                    setLabel(addressField, (TextView)inflatedAddress.findViewById(R.id.contact_details_im_address_label));
                    ((TextView)inflatedAddress.findViewById(R.id.contact_details_im_address)).setText(address);
                    // The result depends only on provider availability, so every row sets the same
                    // value; the last call decides what a primary-bubble click uses.
                    setPrimaryMessagingProvider();
                    prepareIMAddressContainer(inflatedAddress.findViewById(R.id.im_address_container), address);
                    imAddressesListLayout.addView(inflatedAddress);

                    // Bubbles are set after the row is added to the layout, and each gets click
                    // listeners bound to this row's address.
                    updateMessagingBubbles(inflatedAddress, address);
                }
            }
            // Passing false keeps the bubble states just set and only hides rows with no visible
            // bubble; if every row is hidden, the section is hidden too.
            updateAllMessagingBubbles(false);
        }
    }

    private void updateMessagingBubbles(View inflatedAddress, String address) {
        updateAMMBubble(inflatedAddress, address);
        updateZangBubble(inflatedAddress, address);
    }

    /**
     * With the primary provider enabled, the address check depends on pre-validation. When it is
     * on, the manager must report the address valid. When it is off, the address passes unless the
     * manager reports it invalid. Either way the AMM_MESSAGING capability is also required.
     */
    private void updateAMMBubble(View inflatedAddress, String address) {
        ImageView messagingBubble = getMessagingBubble(inflatedAddress);
        setMessagingButton(messagingBubble, address);

        boolean messagingEnabled = false;
        if (PreferencesUtil.isAMMEnabled(preferences)) {
            boolean validAddress = multimediaMessagingManager.isPreValidationEnabled()
                                   ? multimediaMessagingManager.isAddressValidForProviderType(address, MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING)
                                   : !multimediaMessagingManager.isAddressInvalidForProviderType(address, MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING);

            messagingEnabled = capabilities.can(Capability.AMM_MESSAGING) && validAddress;
        } else if (multimediaMessagingManager.isOneXProviderAvailable()) {
            messagingEnabled = PreferencesUtil.isIPOMessagingEnabled(preferences) && multimediaMessagingManager.isOneXProviderAvailable();
        }
        // Click listeners were attached above even when the bubble ends up hidden.
        updateChatBubbleState(messagingBubble, messagingEnabled);
    }

    /**
     * When the cloud account is not active, the bubble is GONE and no click listener is attached.
     * When it is active, the same pre-validation rule as the primary bubble applies, gated by
     * ZANG_MESSAGING.
     */
    private void updateZangBubble(View inflatedAddress, String address) {
        ImageView zangMessagingBubble = getZangMessagingBubble(inflatedAddress);
        boolean isZangAccountActive = PreferencesUtil.isZangEnabled(preferences) && multimediaMessagingManager.isZangProviderAvailable();
        zangMessagingBubble.setVisibility(ViewUtil.visibleOrGone(isZangAccountActive));
        if (isZangAccountActive) {
            boolean validAddress = multimediaMessagingManager.isPreValidationEnabled()
                                   ? multimediaMessagingManager.isAddressValidForProviderType(address, MessagingProviderType.JALTATIA_EQUINOX_CLOUD)
                                   : !multimediaMessagingManager.isAddressInvalidForProviderType(address, MessagingProviderType.JALTATIA_EQUINOX_CLOUD);

            updateChatBubbleState(zangMessagingBubble, capabilities.can(Capability.ZANG_MESSAGING) && validAddress);
            setZangMessagingButton(zangMessagingBubble, address);
        }
    }

    /**
     * Priority order: the primary provider, then one-X, and the cloud provider as the fallback
     * when neither is available.
     */
    private void setPrimaryMessagingProvider() {
        if (multimediaMessagingManager.isAMMProviderAvailable()) {
            primaryMessagingProvider = MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING;
        } else if (multimediaMessagingManager.isOneXProviderAvailable()) {
            primaryMessagingProvider = MessagingProviderType.JALTATIA_ONEX_PORTAL;
        } else {
            primaryMessagingProvider = MessagingProviderType.JALTATIA_EQUINOX_CLOUD;
        }
    }

    /**
     * The manager supplies the whitelist checker; only addresses whose domains match are kept for
     * validation.
     */
    private void prepareDomainFilteredAddresses(List<AddressField> addressFields) {
        DomainWhitelistChecker domainWhitelistChecker = MessagingAddressingUtil.getDomainWhitelistChecker(multimediaMessagingManager);
        domainFilteredAddresses.clear();
        domainFilteredAddresses.addAll(domainWhitelistChecker.getAddressesMatchingDomains(addressFields));
    }

    private void setLabel(AddressField addressField, TextView view) {
        String label = getLabel(addressField);
        view.setText(label);
    }

    /**
     * An IM field wins over an email field; an address with neither gets an empty label and an
     * error log line.
     */
    private String getLabel(AddressField addressField) {
        if (addressField.hasIMAddressField()) {
            return getIMAddressLabel(addressField.getContactIMAddressField());
        } else if (addressField.hasEmailField()) {
            return getEmailLabel(addressField.getContactEmailAddressField());
        } else {
            log.error("getLabel, can't find label");
            return "";
        }
    }

    private String getIMAddressLabel(ContactIMAddressField imAddressField) {
        String subType = imAddressField.getSubType();
        // A null subtype is turned into an empty string before the lookup, so the label-type
        // lookup never receives null.
        if (subType == null) {
            subType = "";
        }
        LabelType label = LabelType.getLabelTypeFromString(getResources(), subType);
        return getString(label.getStringResID());
    }

    private String getEmailLabel(ContactEmailAddressField emailAddressField) {
        ContactEmailAddressType type = emailAddressField.getType();
        return ContactUtil.getEmailLabel(getResources(), type);
    }

    /**
     * Both lambdas capture this row's address, so each row's bubble acts only on its own address.
     */
    private void setMessagingButton(ImageView imImageView, String address) {
        imImageView.setOnClickListener(v -> handleConversationBubblePressed(address));
        imImageView.setOnLongClickListener(v -> handleConversationBubbleLongPressed(address));
    }

    /**
     * Chooses the handler in this order: primary provider, cloud-only, one-X. If none is
     * available, an error dialog is shown, which is told whether the MESSAGING capability is
     * present.
     */
    private void handleConversationBubblePressed(String address) {
        log.debug("User pressed on the conversation bubble");
        if (multimediaMessagingManager.isAMMProviderAvailable()) {
            handleAMMMessagingBubbleClicked(address);
        } else if (multimediaMessagingManager.isOnlyZangMessagingProviderAvailable()) {
            handleZangMessagingBubbleClicked(address);
        } else if (multimediaMessagingManager.isOneXProviderAvailable()) {
            handleOneXPortalMessagingBubbleClicked(address);
        } else {
            MessagingUtility.showMessagingSendingErrorToDialog(getActivity(), address, capabilities.can(Capability.MESSAGING));
        }
    }

    /**
     * Only the primary provider has a long-press action. The press is consumed by returning true
     * even when nothing happens.
     */
    private boolean handleConversationBubbleLongPressed(String address) {
        log.debug("User long pressed on the conversation bubble");
        if (multimediaMessagingManager.isAMMProviderAvailable()) {
            handleAMMMessagingBubbleLongClicked(address);
        }
        return true;
    }

    /**
     * The cloud bubble always opens a cloud conversation, whatever other providers are available.
     */
    private void setZangMessagingButton(ImageView imageView, String address) {
        imageView.setOnClickListener(v -> {
            log.debug("User pressed on the conversation bubble");
            handleZangMessagingBubbleClicked(address);
        });
    }

    /**
     * The spinner is shown on every row with this address before launching; the validation
     * callback is what later stops it.
     */
    private void handleZangMessagingBubbleClicked(String address) {
        MessagingProviderType type = MessagingProviderType.JALTATIA_EQUINOX_CLOUD;
        showMessagingProgress(address, type);
        conversationPickerHelper.handleLaunchConversation(type, address, false, contact, getActivity(), conversationPickerCallbackListener);
    }

    /**
     * Uses the provider chosen during the last render, so a click after availability changes, but
     * before a redraw, still uses the earlier choice.
     */
    private void handleAMMMessagingBubbleClicked(String address) {
        showMessagingProgress(address, primaryMessagingProvider);

        // Addresses are not validated for the ONE-X portal provider, so they are treated as valid.
        final boolean validAddress = (primaryMessagingProvider == MessagingProviderType.JALTATIA_ONEX_PORTAL)
                                     ? true
                                     : multimediaMessagingManager.isAddressValidForProviderType(address, primaryMessagingProvider);
        conversationPickerHelper.handleLaunchConversationPrimaryAction(primaryMessagingProvider, address, validAddress, contact, getActivity(), conversationPickerCallbackListener);
    }

    /**
     * A long press always targets the primary multimedia provider, and its validity comes from the
     * manager's current status.
     */
    private void handleAMMMessagingBubbleLongClicked(String address) {
        final MessagingProviderType type = MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING;
        showMessagingProgress(address, type);
        conversationPickerHelper.handleLaunchConversationSecondaryAction(type, address,
                multimediaMessagingManager.isAddressValidForProviderType(address, type), contact, getActivity(), conversationPickerCallbackListener);
    }

    /**
     * Unlike the other handlers, no spinner is shown, so no bubble needs to be restored
     * afterwards.
     */
    private void handleOneXPortalMessagingBubbleClicked(String address) {
        MessagingProviderType type = MessagingProviderType.JALTATIA_ONEX_PORTAL;
        conversationPickerHelper.handleLaunchConversation(type, address, true, contact, getActivity(), conversationPickerCallbackListener);
    }


    /**
     * A long press on the row body opens a copy-to-clipboard dialog, using the bound handle label
     * as its title.
     */
    private void prepareIMAddressContainer(View imContainerView, String address) {
        imContainerView.setOnLongClickListener(v -> {
            ViewUtil.showCopyToClipboardDialog(getActivity(), address, imAddressLabel);
            return true;
        });
    }

    /**
     * The picker helper calls this with an address and a provider type; validation then starts on
     * the UI thread for that one address.
     */
    private final ConversationPickerCallbackListener conversationPickerCallbackListener = (address, type) -> ThreadUtil.runOnUiThread(ContactHandlesFragment.this, () -> validateAddress(address, type));

    /**
     * Wraps the single address in a list and reorders the callback arguments to match the
     * handler's parameter order.
     */
    private void validateAddress(String address, MessagingProviderType messagingProviderType) {
        multimediaMessagingManager.validateAddresses(
                ListUtil.listOf(address),
                messagingProviderType,
                (success, addresses, validAddresses, messagingType) -> handleAddressValidationFromBubbleSucceeded(success, messagingType, addresses, validAddresses));
    }

    /**
     * Views are touched while the result is applied, so the work is posted to the UI thread tied
     * to this fragment.
     */
    private void handleAddressValidationFromBubbleSucceeded(boolean result, MessagingProviderType type, List<String> addresses, List<String> validAddresses) {
        ThreadUtil.runOnUiThread(ContactHandlesFragment.this, () -> handleAddressValidationFromBubbleSucceededInternal(result, type, addresses, validAddresses));
    }

    /**
     * Each requested address is recorded as valid exactly when validAddresses contains it. For
     * example, addresses [a, b] with valid [b] records a invalid and b valid. The list is rebuilt,
     * but no rows are redrawn here.
     */
    private void updateValidatedAddressesList(List<String> addresses, List<String> validAddresses, MessagingProviderType type) {
        for (String address : addresses) {
            multimediaMessagingManager.setAddressValidationStatus(address, validAddresses.contains(address), type);
        }
        imAddresses.clear();
        imAddresses.addAll(ContactUtil.getAMMAddressList(contact, multimediaMessagingManager));
    }

    /**
     * Results are recorded first, so the helper and the bubble refresh both read current statuses.
     * Rows are not re-rendered, so only matching existing rows change.
     */
    private void handleAddressValidationFromBubbleSucceededInternal(boolean result, MessagingProviderType type, List<String> addresses, List<String> validAddresses) {
        updateValidatedAddressesList(addresses, validAddresses, type);

        conversationPickerHelper.handleAddressValidationResult(contact, addresses, validAddresses, result, getActivity(), type);

        enableMessagingBubbles(true, addresses, validAddresses, type);
    }

    /**
     * Bubbles are updated per address; then row and section visibility is recomputed without
     * recomputing the other bubbles.
     */
    private void enableMessagingBubbles(boolean enabled, List<String> addresses, List<String> validAddresses, MessagingProviderType type) {
        for (String address : addresses) {
            enableMessagingBubble(enabled, validAddresses.contains(address), address, type);
        }
        updateAllMessagingBubbles(false);
    }

    /**
     * All matching rows are updated, so duplicate addresses shown twice both change; the bubble
     * views change only when enable is true.
     */
    private void enableMessagingBubble(boolean enable, boolean validAddress, String address, MessagingProviderType type) {
        for (View itemView : getMessagingEntries(address)) {
            itemView.setEnabled(enable);
            updateMessagingEntryView(enable, validAddress, itemView, type);
        }
    }

    /**
     * The lookup returns null when a row lacks the id, which the per-provider entry updates check
     * for.
     */
    private static ImageView getMessagingBubble(View messagingEntry) {
        return messagingEntry.findViewById(R.id.contact_details_im_address_icon);
    }

    private static ImageView getZangMessagingBubble(View messagingEntry) {
        return messagingEntry.findViewById(R.id.contact_details_zang_im_address_icon);
    }

    private static ProgressBar getLoadingSpinner(View messagingEntry) {
        return messagingEntry.findViewById(R.id.contact_details_loading_spinner);
    }

    private static ProgressBar getZangLoadingSpinner(View messagingEntry) {
        return messagingEntry.findViewById(R.id.contact_details_zang_loading_spinner);
    }

    /**
     * Reads domainFilteredAddresses, so it must run after displayIMHandle has filled that list for
     * the current addresses.
     */
    private void validateAllAddresses(MessagingProviderType type) {
        // Skips validation when the provider is unavailable. In that case
        // loadingMessagingAddresses is cleared and the real address rows are rendered.
        if (!multimediaMessagingManager.isMessagingProviderAvailable(type)) {
            log.debug("Messaging Provider Type {} unavailable", type);
            if (loadingMessagingAddresses) {
                loadingMessagingAddresses = false;
                displayIMHandle(imAddresses);
            }
            return;
        }

        // Addresses outside the whitelist are not sent and keep whatever status the manager
        // already has.
        List<String> addressStrings = MessagingAddressingUtil.getListOfAddressStrings(domainFilteredAddresses);
        // The success flag from the manager is dropped; only the returned lists and type are used.
        multimediaMessagingManager.validateAddresses(addressStrings, type, (result, addresses, validAddresses, messagingType) -> {
            handleAddressPreValidationSucceeded(messagingType, addresses, validAddresses);
        });
    }

    private void handleAddressPreValidationSucceeded(MessagingProviderType type, List<String> addresses, List<String> validAddresses) {
        ThreadUtil.runOnUiThread(ContactHandlesFragment.this, () -> handleAddressPreValidationSucceededInternal(type, addresses, validAddresses));
    }

    /**
     * Loading is cleared before the redraw so displayIMHandle renders real rows instead of the
     * retrieving row. When both providers answer, the second answer redraws again with both
     * results.
     */
    private void handleAddressPreValidationSucceededInternal(MessagingProviderType type, List<String> addresses, List<String> validAddresses) {
        if (loadingMessagingAddresses) {
            loadingMessagingAddresses = false;
        }
        updateValidatedAddressesList(addresses, validAddresses, type);
        displayIMHandle(imAddresses);

        enableMessagingBubbles(true, addresses, validAddresses, type);
    }

    /**
     * For the cloud type it swaps the cloud bubble for its spinner; for any other type it does the
     * same with the primary bubble. Every row whose address matches, ignoring case, is affected.
     */
    private void showMessagingProgress(String address, MessagingProviderType type) {
        for (View itemView : getMessagingEntries(address)) {
            final ImageView messagingBubble = (type == MessagingProviderType.JALTATIA_EQUINOX_CLOUD) ? getZangMessagingBubble(itemView) : getMessagingBubble(itemView);
            messagingBubble.setVisibility(View.GONE);
            Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
            final ProgressBar loadingSpinner = (type == MessagingProviderType.JALTATIA_EQUINOX_CLOUD) ? getZangLoadingSpinner(itemView) : getLoadingSpinner(itemView);
            loadingSpinner.setVisibility(View.VISIBLE);
            loadingSpinner.startAnimation(rotation);
        }
    }

    /**
     * Rows are matched by their displayed text, ignoring case; a row showing "A@x" matches "a@x",
     * and duplicate rows are all returned.
     */
    private List<View> getMessagingEntries(String address) {
        List<View> matchedEntries = new ArrayList<>();
        for (int i = 0; i < imAddressesListLayout.getChildCount(); i++) {
            View itemView = imAddressesListLayout.getChildAt(i);
            TextView addressTextView = itemView.findViewById(R.id.contact_details_im_address);
            String addressInListEntry = addressTextView.getText().toString();
            if (address.equalsIgnoreCase(addressInListEntry)) {
                matchedEntries.add(itemView);
            }
        }

        return matchedEntries;
    }

    /**
     * The cloud type updates the cloud bubble, and every other type, one-X included, updates the
     * primary bubble; nothing changes when enable is false.
     */
    private void updateMessagingEntryView(boolean enable, boolean validAddress, View itemView, MessagingProviderType type) {
        if (enable) {
            if (type == MessagingProviderType.JALTATIA_EQUINOX_CLOUD) {
                updateMessagingEntryForZang(validAddress, itemView);
            } else { 
                updateMessagingEntryForAMM(validAddress, itemView);
            }
        }
    }

    /**
     * Stops the spinner and restores the bubble icon. Visibility is then decided by validity and
     * the general messaging capabilities, not by AMM_MESSAGING.
     */
    private void updateMessagingEntryForAMM(boolean validAddress, View itemView) {
        final ProgressBar loadingSpinner = getLoadingSpinner(itemView);
        if (loadingSpinner != null) {
            loadingSpinner.clearAnimation();
            loadingSpinner.setVisibility(View.GONE);
        }

        final ImageView messagingBubble = getMessagingBubble(itemView);
        if (messagingBubble != null) {
            stopMessagingProgress(messagingBubble);
            updateChatBubbleState(messagingBubble, validAddress && canMessaging());
        }
    }

    /**
     * Mirrors the primary-bubble update for the cloud bubble and spinner, using the same validity
     * and capability rule.
     */
    private void updateMessagingEntryForZang(boolean validAddress, View itemView) {
        final ProgressBar loadingSpinner = getZangLoadingSpinner(itemView);
        if (loadingSpinner != null) {
            loadingSpinner.clearAnimation();
            loadingSpinner.setVisibility(View.GONE);
        }

        final ImageView messagingBubble = getZangMessagingBubble(itemView);
        if (messagingBubble != null) {
            stopZangMessagingProgress(messagingBubble);
            updateChatBubbleState(messagingBubble, validAddress && canMessaging());
        }
    }

    /**
     * The bubble is first made visible, and updateChatBubbleState may hide it again right after.
     */
    private static void stopMessagingProgress(ImageView messagingBubble) {
        messagingBubble.setVisibility(View.VISIBLE);
        messagingBubble.setImageResource(R.drawable.ic_contacts_amm);
    }

    private static void stopZangMessagingProgress(ImageView messagingBubble) {
        messagingBubble.setVisibility(View.VISIBLE);
        messagingBubble.setImageResource(R.drawable.ic_contacts_spaces);
    }

    /**
     * Delivered on the main thread, so the helper can act on the activity directly; validation it
     * requests returns through the shared callback listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationPickerEvent(ConversationPickerEvent event) {
        final ListOptionsItem listOptionsItem = event.getListOptionsItem();
        conversationPickerHelper.handlePickerListItemSelected(listOptionsItem, getActivity(), conversationPickerCallbackListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Turning validation on or off reruns the startup flow when the manager can pre-validate
        // this contact. Otherwise cached results are cleared and every bubble is recomputed.
        // Account toggles only redraw the current list without new validation.
        if ("prefs_messaging_address_validation".equals(key)) {

            if (multimediaMessagingManager.canPreValidateAddress(contact)) {
                // Reads the injected preferences field, not the parameter, which shadows it inside
                // this method.
                loadingMessagingAddresses = multimediaMessagingManager.isPreValidationEnabled() && (PreferencesUtil.isAMMEnabled(this.preferences) || PreferencesUtil.isZangEnabled(this.preferences));
                imAddresses.clear();
                imAddresses.addAll(ContactUtil.getAMMAddressList(contact, multimediaMessagingManager));
                displayIMHandle(imAddresses);

                if (loadingMessagingAddresses) {
                    if (PreferencesUtil.isAMMEnabled(this.preferences)) {
                        validateAllAddresses(MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING);
                    }
                    if (PreferencesUtil.isZangEnabled(this.preferences)) {
                        validateAllAddresses(MessagingProviderType.JALTATIA_EQUINOX_CLOUD);
                    }
                }
            } else {
                multimediaMessagingManager.clearAddressValidationResults();
                // With results cleared, true makes each bubble recompute its state instead of
                // keeping the old one.
                updateAllMessagingBubbles(true);
            }
        } else if ("enable_jaltatia_cloud_accounts".equals(key) || "prefs_messaging_account_enabled".equals(key)) {
            displayIMHandle(imAddresses);
        }
    }

    @Override
    public void capabilitiesChanged(ServerType serverType, Set<Capability> capabilities, boolean isCapable) {
        // Only these three server types trigger a refresh; the capability set and flag passed in
        // are not used.
        if ((serverType == ServerType.ZANG) || (serverType == ServerType.AMM) || (serverType == ServerType.ACS)) {
            ThreadUtil.runOnUiThread(this, this::handleMessagingCapabilityChanged);
        }
    }

    private void handleMessagingCapabilityChanged() {
        log.debug("capabilitiesChanged with canMessaging : {}", canMessaging());
        // True recomputes each bubble against the new capabilities, then row and section
        // visibility.
        updateAllMessagingBubbles(true);
    }

    /**
     * Either general capability is enough.
     */
    private boolean canMessaging() {
        return capabilities.can(Capability.MESSAGING) || capabilities.can(Capability.MESSAGING_TO_NON_ENTERPRISE_CONTACT);
    }

    /**
     * While loading, a bubble is GONE even if messaging is allowed.
     */
    private void updateChatBubbleState(ImageView chatBubbleView, boolean canSendMessage) {
        chatBubbleView.setVisibility(canSendMessage && !loadingMessagingAddresses ? View.VISIBLE : View.GONE);
    }

    /**
     * Counts rows with at least one visible bubble; rows with empty text are neither counted nor
     * hidden. For example, three rows with bubbles only on the first hide the other two and leave
     * the section visible. While loading, the loop does not run, the count stays 0 and the section
     * is hidden.
     */
    private void updateAllMessagingBubbles(boolean updateBubbles) {
        // do not update bubble if messaging addresses is loading
        int bubblesShowing = 0;
        for (int i = 0; i < imAddressesListLayout.getChildCount() && !loadingMessagingAddresses; i++) {
            View itemView = imAddressesListLayout.getChildAt(i);
            if (itemView != null) {
                TextView addressTextView = itemView.findViewById(R.id.contact_details_im_address);

                if (addressTextView != null && !TextUtils.isEmpty(addressTextView.getText().toString())) {

                    if (updateBubbles) {
                        updateMessagingBubbles(itemView, addressTextView.getText().toString());
                    }

                    ImageView itemViewImBubble = getMessagingBubble(itemView);
                    ImageView itemViewZangBubble = getZangMessagingBubble(itemView);

                    if (itemViewImBubble.getVisibility() == View.VISIBLE || itemViewZangBubble.getVisibility() == View.VISIBLE) {
                        bubblesShowing++;
                        itemView.setVisibility(View.VISIBLE);
                    } else {
                        // A row whose two bubbles are both gone is hidden entirely. Such a row is
                        // shown again once one of its bubbles becomes visible.
                        itemView.setVisibility(View.GONE);
                    }
                }
            }
        }
        // If no row shows a bubble, the whole section is hidden, even when rows exist.
        if (bubblesShowing == 0) {
            imAddressesLayout.setVisibility(View.GONE);
        } else {
            imAddressesLayout.setVisibility(View.VISIBLE);
        }
    }
}
