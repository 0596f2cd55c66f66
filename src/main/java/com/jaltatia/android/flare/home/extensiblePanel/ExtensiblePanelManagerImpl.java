/*
 * Loads the panel description, caches the latest result and carries out item actions.
 * updateExtensiblePanel clears the cache, runs a FetchExtensiblePanelTask, and stores the panel
 * that task returns before notifying the listener; the title and icon getters read that cache and
 * return null until a panel has been stored. performExtensiblePanelItemAction routes by action
 * type to a browser intent, to CallMaker, to a background HTTP request whose JSON reply is parsed,
 * or to the messaging conversation launcher. Injected fields are set after the constructor runs,
 * so they must not be used from it.
 */
package com.jaltatia.android.flare.home.extensiblePanel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.ContactsItem;
import com.jaltatia.android.flare.contacts.match.ContactMatcherUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationPickerHelper;
import com.jaltatia.android.flare.util.IntentsKt;
import com.jaltatia.android.flare.util.ListUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.http.JsonDownloadException;
import com.jaltatia.android.flare.util.http.JsonDownloader;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressType;
import com.jaltatia.clientservices.contact.fields.CsdkContactFieldUtil;
import com.jaltatia.clientservices.downloadservice.DownloadService;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.google.gson.JsonObject;

import dagger.internal.Factory;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ExtensiblePanelManagerImpl implements ExtensiblePanelManager {
	/**
	 * The top-level JSON keys that mark a reply to an HTTP action as success or error; the
	 * remaining constants name fields inside those objects.
	 */
	private static final String EXTENSIBILITY_ERROR = "vnd.jaltatia.equinox.ExtensibilityError.v1";
	private static final String EXTENSIBILITY_RESPONSE = "vnd.jaltatia.equinox.ExtensibilityResponse.v1";
	private static final String RESPONSE_ERROR = "error";
	private static final String RESPONSE_ERROR_CODE = "errorCode";
	private static final String RESPONSE_DETAILS = "details";
	private static final String RESPONSE_DESCRIPTION = "description";
	private static final String RESPONSE_SUCCESS = "success";
	private static final String RESPONSE_SUCCESS_CODE = "successCode";

	/**
	 * Kept so that each update obtains a DownloadService through get() at that moment, rather than
	 * holding one from construction.
	 */
	private final Factory<DownloadService> downloadServiceFactory;

	@DefaultSharedPreferences
	@Inject
	protected SharedPreferences sharedPreferences;

	@Inject
	protected CallMaker callMaker;

	@Inject
	protected JsonDownloader jsonDownloader;

	@Inject
	protected Capabilities capabilities;

	@Inject
	protected MultimediaMessagingManager multimediaMessagingManager;

	@Inject
	protected ConversationPickerHelper conversationPickerHelper;

	@FunctionalInterface
	public interface ExtensiblePanelChangeListener {
		/**
		 * This method is called when the current extensible panel changes due to
		 * the {@link ExtensiblePanelManager#updateExtensiblePanel(ExtensiblePanelChangeListener)} method.
		 * @param extensiblePanel New extensible panel or null if extensible panel couldn't be retrieved
		 */
		void onExtensiblePanelChanged(@Nullable ExtensiblePanel extensiblePanel);
	}

	private final Logger log = LoggerFactory.getLogger(ExtensiblePanelManager.class);
	/**
	 * Cached result of the last finished update; it is null before the first update, while an
	 * update is pending, and when the fetch yields null.
	 */
	private ExtensiblePanel extensiblePanel = null;

	@Inject
	public ExtensiblePanelManagerImpl(Factory<DownloadService> downloadServiceFactory) {
		this.downloadServiceFactory = downloadServiceFactory;
	}

	@Override
	public void updateExtensiblePanel(ExtensiblePanelChangeListener listener) {
		// Clearing first means callers of the getters see null, not a stale panel, while the new
		// fetch is pending.
		extensiblePanel = null;
		FetchExtensiblePanelTask fetchExtensiblePanelTask = new FetchExtensiblePanelTask(downloadServiceFactory.get(), sharedPreferences, extensiblePanel -> {
			// The panel is cached before notifying so the listener can already read the new title
			// and icon URL through the getters.
			this.extensiblePanel = extensiblePanel;
			listener.onExtensiblePanelChanged(extensiblePanel);
		});
		fetchExtensiblePanelTask.execute();
	}

	@Override
	public String getExtensiblePanelTitle() {
		// Reads the field once into a local, so a concurrent reset to null cannot land between the
		// check and the use.
		ExtensiblePanel extensiblePanel = this.extensiblePanel;
		return extensiblePanel == null ? null : extensiblePanel.getPanelName();
	}

	@Override
	public URL getExtensiblePanelIconUrl() {
		ExtensiblePanel extensiblePanel = this.extensiblePanel;
		if (extensiblePanel == null) {
			return null;
		}
		String panelIconPath = extensiblePanel.getPanelIconPath();
		String uriString = Uri.parse(PreferencesUtil.getExtensiblePanelUri(sharedPreferences)).buildUpon().appendEncodedPath(panelIconPath).build().toString();

		URL extensiblePanelIconUrl = null;
		try {
			extensiblePanelIconUrl = new URL(uriString);
		}
		catch (MalformedURLException e) {
			log.warn("getExtensiblePanelIconUrl > Failed to create extensiblePanelIconUrl from panelIconPath={}. Error = {}", panelIconPath, e.getMessage());
		}

		return extensiblePanelIconUrl;
	}

	@Override
	public void performExtensiblePanelItemAction(ExtensiblePanelItemAction extensiblePanelItemAction, @NonNull FragmentActivity activityContext) {
		ExtensiblePanelItemAction.ExtensiblePanelItemActionType actionType = extensiblePanelItemAction.getActionType();
		String actionDetail = extensiblePanelItemAction.getActionDetail();

		log.debug("performExtensiblePanelItemAction > actionType={}, actionDetail={}", actionType, actionDetail);
		// An empty detail makes every action a no-op; NONE has no case below, so it also does
		// nothing.
		if (TextUtils.isEmpty(actionDetail)) {
			return;
		}

		switch (actionType) {
			case BROWSER_URL:
				browseUrl(activityContext, actionDetail);
				break;

			case AUDIO_CALL:
				makeCall(activityContext, actionDetail, false);
				break;

			case VIDEO_CALL:
				makeCall(activityContext, actionDetail, true);
				break;

			case HTTP_GET:
				// GET sends no body, so the payload is passed as null here.
				makeHttpRequest(actionType, actionDetail, null);
				break;

			case HTTP_POST:
				makeHttpRequest(actionType, actionDetail, extensiblePanelItemAction.getPayload());
				break;

			case MESSAGE:
				sendMessage(activityContext, actionDetail);
				break;
		}
	}

	private void makeCall(@NonNull FragmentActivity activityContext, String actionDetail, boolean videoCall) {
		callMaker.makeCall(actionDetail, null, videoCall, activityContext);
	}

	/**
	 * Starts the view intent only if some activity can handle it; otherwise the action does
	 * nothing instead of throwing ActivityNotFoundException.
	 */
	private static void browseUrl(@NonNull FragmentActivity activityContext, String actionDetail) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionDetail));
		if (IntentsKt.canHandleIntent(intent, activityContext.getPackageManager())) {
			activityContext.startActivity(intent);
		}
	}

	/**
	 * The URL is checked on the caller's thread, and a bad one is logged without starting a
	 * thread. The request and the response parsing then run on a new thread named like
	 * "httpRequest:HTTP_POST", which keeps network I/O off the caller's thread.
	 */
	private void makeHttpRequest(ExtensiblePanelItemAction.ExtensiblePanelItemActionType action, String actionDetail, String payload) {
		URL url = null;
		try {
			url = new URL(actionDetail);

		}
		catch (MalformedURLException e) {
			log.warn("makeHttpRequest > Failed to create URL for {}. Error = {}", action, e.getMessage());
			return;
		}

		// The lambda needs an effectively final copy because url is reassigned above.
		final URL finalUrl = url;
		Thread thread = new Thread(() -> {
			JsonObject jsonObject = null;
			try {
				if (action == ExtensiblePanelItemAction.ExtensiblePanelItemActionType.HTTP_GET) {
					jsonObject = jsonDownloader.jsonObjectFromHttpGet(finalUrl);

				}
				else if(action == ExtensiblePanelItemAction.ExtensiblePanelItemActionType.HTTP_POST) {
					// A POST with a null or empty payload is dropped before any request is sent.
					if (TextUtils.isEmpty(payload)) {
						log.debug("makeHttpRequest > payload is null");
						return;
					}
					jsonObject = jsonDownloader.jsonObjectFromHttpPostContentJson(finalUrl, payload);
				}

				parseHttpResponse(action, finalUrl, jsonObject);
			}
			catch (JsonDownloadException e) {
				log.warn("makeHttpRequest > {} failed with exception = {}", action, e.getMessage());
			}
		}, "httpRequest:" + action);

		thread.start();
	}

	/**
	 * Requires the MESSAGING capability, then picks a provider in priority order: multimedia
	 * messaging when it is available and AMM_MESSAGING is allowed, otherwise the OneX portal
	 * (which also sets the flag passed to the launcher), otherwise the cloud provider.
	 */
	private void sendMessage(FragmentActivity activityContext, String actionDetail) {
		if (!capabilities.can(Capabilities.Capability.MESSAGING)) {
			log.debug("sendMessage > MESSAGING capability denied");
			return;
		}
		MessagingProviderType messagingProviderType;
		boolean useOneXForProviderAvailable = false;
		if (multimediaMessagingManager.isAMMProviderAvailable() && capabilities.can(Capabilities.Capability.AMM_MESSAGING)) {
			messagingProviderType = MessagingProviderType.JALTATIA_MULTIMEDIA_MESSAGING;
		}
		else if (multimediaMessagingManager.isOneXProviderAvailable()) {
			messagingProviderType = MessagingProviderType.JALTATIA_ONEX_PORTAL;
			useOneXForProviderAvailable = true;
		}
		else {
			messagingProviderType = MessagingProviderType.JALTATIA_EQUINOX_CLOUD;
		}

		// Builds a throwaway contact whose two name arguments and single IM address are all the
		// action detail, with a random UUID as its matching address.
		ContactsItem contactsItem = ContactMatcherUtil.createEmptyContact(actionDetail, actionDetail);
		contactsItem.setUniqueAddressForMatching(UUID.randomUUID().toString());
		contactsItem.setImAddresses(CsdkContactFieldUtil.createContactIMAddressFieldList(Collections.singletonList(
				CsdkContactFieldUtil.createContactIMAddressField(actionDetail, ContactEmailAddressType.OTHER))));
		log.debug("sendMessage > Launching {} conversation with {}", messagingProviderType, actionDetail);
		// When the picker calls back, the address it passes is validated against the provider type
		// it passes, and the valid and invalid lists are handed to the picker's result handler.
		conversationPickerHelper.handleLaunchConversation(messagingProviderType, actionDetail, useOneXForProviderAvailable, contactsItem, activityContext, (address, providerType) -> multimediaMessagingManager.validateAddresses(ListUtil.listOf(address), providerType, (allValid, validAddresses, invalidAddresses, validatedProviderType) -> conversationPickerHelper.handleAddressValidationResult(validAddresses, invalidAddresses, allValid, activityContext, validatedProviderType)));
	}

	private void parseHttpResponse(ExtensiblePanelItemAction.ExtensiblePanelItemActionType action, URL url, JsonObject jsonObject) {
		log.debug("parseHttpResponse > action={} url={} jsonObject={}", action, url, jsonObject);

		if (jsonObject == null) {
			return;
		}

		// The success key is checked first, so an object carrying both keys is handled as a
		// success; an object with neither key is ignored.
		if (jsonObject.has(EXTENSIBILITY_RESPONSE)) {
			parseExtensiblePanelResponse(jsonObject);
		}
		else if (jsonObject.has(EXTENSIBILITY_ERROR)) {
			parseExtensiblePanelError(jsonObject);
		}
	}

	/**
	 * Missing fields fall back to empty strings and a code of -1; Gson's getAsJsonObject throws if
	 * the value under a key is not a JSON object.
	 */
	private static void parseExtensiblePanelError(JsonObject jsonObject) {
		JsonObject responseObject = jsonObject.get(EXTENSIBILITY_ERROR).getAsJsonObject();
		if (responseObject != null && responseObject.has(RESPONSE_ERROR)) {
			JsonObject errorObject = responseObject.get(RESPONSE_ERROR).getAsJsonObject();
			if (errorObject != null) {
				String description = errorObject.has(RESPONSE_DESCRIPTION) ? errorObject.get(RESPONSE_DESCRIPTION).getAsString() : "";
				String details = errorObject.has(RESPONSE_DETAILS) ? errorObject.get(RESPONSE_DETAILS).getAsString() : "";
				long errorCode = errorObject.has(RESPONSE_ERROR_CODE) ? errorObject.get(RESPONSE_ERROR_CODE).getAsLong() : -1;
				new ExtensiblePanelError(description, details, errorCode);
			}
		}
	}

	/**
	 * Follows the same shape as the error parser: successCode defaults to -1 and description to an
	 * empty string when absent.
	 */
	private static void parseExtensiblePanelResponse(JsonObject jsonObject) {
		JsonObject responseObject = jsonObject.get(EXTENSIBILITY_RESPONSE).getAsJsonObject();
		if (responseObject != null && responseObject.has(RESPONSE_SUCCESS)) {
			JsonObject successObject = responseObject.get(RESPONSE_SUCCESS).getAsJsonObject();
			if (successObject != null) {
				int successCode = successObject.has(RESPONSE_SUCCESS_CODE) ? successObject.get(RESPONSE_SUCCESS_CODE).getAsInt() : -1;
				String description = successObject.has(RESPONSE_DESCRIPTION) ? successObject.get(RESPONSE_DESCRIPTION).getAsString() : "";
				new ExtensiblePanelResponse(description, successCode);
			}
		}
	}
}
