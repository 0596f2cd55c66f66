/*
 * Downloads an extensible panel definition as JSON, then downloads each item definition it lists,
 * and returns the filled ExtensiblePanel to a completion handler. doInBackground builds the panel
 * URL from a shared preference, starts the download, then blocks on a semaphore that starts with
 * zero permits. The panel callback parses the name, icon and item path list, then starts one
 * download per item path. panelItemCount counts the item downloads still outstanding, under this
 * object's lock, and whichever finishes last releases the semaphore. Each error path releases it
 * directly. Once woken, doInBackground copies the parsed items into the panel in path order, and
 * onPostExecute passes the panel to the handler.
 */
package com.jaltatia.android.flare.home.extensiblePanel;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.jaltatia.android.flare.KtxAsyncTask;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.downloadservice.DownloadOptionalParameters;
import com.jaltatia.clientservices.downloadservice.DownloadResultArgs;
import com.jaltatia.clientservices.downloadservice.DownloadService;
import com.jaltatia.clientservices.downloadservice.DownloadServiceConfiguration;
import com.jaltatia.clientservices.downloadservice.DownloadServiceError;
import com.jaltatia.clientservices.downloadservice.DownloadWithParametersCompletionHandler;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class implements the fetch extensible panel AsyncTask.
 */
public class FetchExtensiblePanelTask extends KtxAsyncTask<Void, ExtensiblePanel> {

    /** Debug Log */
    private static final Logger log = LoggerFactory.getLogger(FetchExtensiblePanelTask.class);

    /** Downloads configuration files from a server */
    private final DownloadService downloadService;

    /** The instance of the shared preferences API  */
    private final SharedPreferences sharedPreferences;

    /**
     * Declares an interface to handle the completion of the FetchExtensiblePanelTask
     */
    public interface FetchExtensiblePanelTaskCompletionHandler {
        /**
         * Method handle the completion of the FetchExtensiblePanelTask.
         * Callback is invoked from the onPostExecute method.
         *
         * @param  extensiblePanel the extensible panel
         */
        void onFetchExtensiblePanelTaskCompleted(final ExtensiblePanel extensiblePanel);
    }

    /** Handle the completion of the FetchExtensiblePanelTask */
    private final FetchExtensiblePanelTaskCompletionHandler fetchExtensiblePanelTaskCompletionHandler;

    /**
     * File name appended to the configured location when that location ends in '/'.
     */
    private static final String PANEL = "panel.json";

    /**
     * Top-level keys read from the panel JSON.
     */
    private static final String PANEL_NAME = "panelName";
    private static final String PANEL_ICON = "panelIcon";
    private static final String PANEL_ITEMS = "panelItems";

    /**
     * Keys read from each item's JSON. The action value is an array, not a string.
     */
    private static final String PANEL_ITEM_ICON = "icon";
    private static final String PANEL_ITEM_TOP_LABEL = "topLabel";
    private static final String PANEL_ITEM_BOTTOM_LABEL = "bottomLabel";
    private static final String PANEL_ITEM_ACTION = "action";
    private static final String PANEL_ITEM_ACTION_ICON = "actionIcon";
    private static final String PANEL_ITEM_CONTACT_HANDLE_ADDRESS = "contactHandleAddress";
    private static final String PANEL_ITEM_CONTACT_HANDLE_PHONE = "contactHandlePhone";

    /**
     * The single result object. The panel download callback fills it, and doInBackground returns
     * it, possibly with no fields set if any step fails.
     */
    private ExtensiblePanel extensiblePanel = new ExtensiblePanel();

    /**
     * Parsed items keyed by their path, written from the item download callbacks. A
     * ConcurrentHashMap allows those puts to overlap.
     */
    private final Map<String, ExtensiblePanelItem> extensiblePanelItemMap = new ConcurrentHashMap<>();

    /**
     * Starts with no permits, so acquire in doInBackground waits for exactly one release from an
     * error path, an empty item list, or the last item callback.
     */
    private final Semaphore semaphore = new Semaphore(0);
    /**
     * Number of item downloads not yet finished. Read and written only while holding the lock on
     * this.
     */
    private int panelItemCount = 0;

    /**
     * FetchExtensiblePanelTask constructor
     *
     * @param downloadService the instance of downloadService used to fetch the panel configuration.
     */
    public FetchExtensiblePanelTask(DownloadService downloadService, SharedPreferences sharedPreferences,
                                    FetchExtensiblePanelTaskCompletionHandler fetchExtensiblePanelTaskCompletionHandler) {
        this.downloadService = downloadService;
        this.sharedPreferences = sharedPreferences;
        this.fetchExtensiblePanelTaskCompletionHandler = fetchExtensiblePanelTaskCompletionHandler;
    }

    @Override
    protected ExtensiblePanel doInBackground(Void... voids) {
        String extensiblePanelUriConfigValue = PreferencesUtil.getExtensiblePanelUriConfigValue(sharedPreferences);
        URL extensiblePanelUrl;
        Uri extensiblePanelUri;
        Uri baseExtensiblePanelUri = Uri.parse(extensiblePanelUriConfigValue);
        // The isEmpty check protects charAt. A value ending in '/' gets "panel.json" appended as a
        // new path segment. Any other value is used as the full file location. An empty value ends
        // up in new URL(""), which throws, so the task returns the empty panel without waiting.
        if (!extensiblePanelUriConfigValue.isEmpty() && extensiblePanelUriConfigValue.charAt(extensiblePanelUriConfigValue.length() - 1) == '/') {
            extensiblePanelUri = baseExtensiblePanelUri.buildUpon().appendPath(PANEL).build();
        } else {
            extensiblePanelUri = baseExtensiblePanelUri;
        }
        try {
            extensiblePanelUrl = new URL(extensiblePanelUri.toString());
        } catch (MalformedURLException e) {
            log.warn("Failed to create extensiblePanelUrl. Error = {}", e);
            // Returns before any download starts, so the semaphore is never awaited on this path.
            return extensiblePanel;
        }
        log.debug("Fetch extensible panel configuration from URL={}", extensiblePanelUrl.toString());
        DownloadOptionalParameters downloadOptionalParameters = new DownloadOptionalParameters();
        // The request is only started here; all parsing and the release of the semaphore happen in
        // these callbacks.
        downloadService.retrieveDataFromUrl(new DownloadServiceConfiguration(), extensiblePanelUrl, downloadOptionalParameters, new DownloadWithParametersCompletionHandler<byte[]>() {
            @Override
            public void onSuccess(byte[] data, DownloadResultArgs downloadResultArgs) {
                log.debug("Fetch extensible panel configuration successful");
                // The response bytes are decoded as UTF-8 before JSON parsing.
                String jsonData = new String(data, StandardCharsets.UTF_8);
                parseExtensiblePanelJsonData(jsonData);
                // Item downloads start only after the path list has been parsed, because
                // fetchExtensiblePanelItems reads that list.
                fetchExtensiblePanelItems();
            }

            @Override
            public void onError(DownloadServiceError downloadServiceError) {
                log.warn("Fetch extensible panel configuration failed. Releasing semaphore. Error={}", downloadServiceError);
                // A failed panel download means no items can be fetched, so the waiting thread is
                // released right away with the panel still empty.
                semaphore.release();
            }
        });
        try {
            log.debug("Acquiring semaphore");
            // Blocks until the single release. If interrupted, it logs the interruption and
            // carries on with whatever items have arrived so far.
            semaphore.acquire();
        } catch (InterruptedException e) {
            log.warn("Failed to acquire semaphore. Error = {}", e);
        }
        // Rebuilds the panel's item map from scratch, following the path list. Paths whose
        // download or parse failed have no entry in extensiblePanelItemMap and are skipped. So
        // with paths [a, b, c] where b failed, the map holds a and c.
        Map<String, ExtensiblePanelItem> panelItemMap = extensiblePanel.getExtensiblePanelItemMap();
        panelItemMap.clear();
        for (String panelItemPath : extensiblePanel.getPanelItemPathList()) {
            ExtensiblePanelItem extensiblePanelItem = this.extensiblePanelItemMap.get(panelItemPath);
            if (extensiblePanelItem != null) {
                panelItemMap.put(panelItemPath, extensiblePanelItem);
            }
        }
        return extensiblePanel;
    }

    private void fetchExtensiblePanelItems() {
        List<String> panelItemPathList = extensiblePanel.getPanelItemPathList();
        // An empty list, whether from missing or unparsable JSON, would leave panelItemCount at
        // zero with no callback left to release, so this branch releases directly.
        if (panelItemPathList.isEmpty()) {
            log.debug("fetchExtensiblePanelItems > panelItemPathList is empty. Releasing semaphore.");
            semaphore.release();
        } else {
            // Item paths are resolved against this base value, which comes from a different getter
            // than the one that located the panel file.
            String extensiblePanelUri = PreferencesUtil.getExtensiblePanelUri(sharedPreferences);

            synchronized (this) {
                // The full count is set before any download starts, so an early callback cannot
                // bring it to zero while later items are still being queued.
                panelItemCount = panelItemPathList.size();
                log.debug("fetchExtensiblePanelItems > panelItemCount={}", panelItemCount);
            }
            int itemIndex = 0;
            for (String panelItemPath : panelItemPathList) {
                // appendEncodedPath adds the path as already encoded, so a path containing '/'
                // adds several segments instead of one escaped segment.
                Uri extensiblePanelItemUri = Uri.parse(extensiblePanelUri).buildUpon().appendEncodedPath(panelItemPath).build();
                URL extensiblePanelItemUrl;
                try {
                    extensiblePanelItemUrl = new URL(extensiblePanelItemUri.toString());
                } catch (MalformedURLException e) {
                    log.warn("Failed to create URL for panelItemPath={}. Error = {}", panelItemPath, e);
                    // the items after this one will never be fetched, so stop waiting for them
                    synchronized (this) {
                        // Subtracts the items after this one, which will never be requested. For
                        // example, with 3 paths and a failure at index 1, the count drops by 3 - 1
                        // - 1 = 1. The call below then removes the failed item itself. Only item
                        // 0's callback is left to bring the count to zero and release.
                        panelItemCount -= panelItemPathList.size() - itemIndex - 1;
                    }
                    decrementPanelItemCount();
                    // if we fail to create a valid Url for a panelItemPath, abort fetching other panelItems and return early.
                    return;
                }
                // Incremented only after the URL is built, so on failure itemIndex equals the
                // index of the failing path.
                itemIndex++;
                log.debug("Fetch extensible panel item configuration from URL={}", extensiblePanelItemUrl.toString());
                DownloadOptionalParameters downloadOptionalParameters = new DownloadOptionalParameters();
                downloadService.retrieveDataFromUrl(new DownloadServiceConfiguration(), extensiblePanelItemUrl, downloadOptionalParameters, new DownloadWithParametersCompletionHandler<byte[]>() {
                    @Override
                    public void onSuccess(byte[] data, DownloadResultArgs downloadResultArgs) {
                        log.debug("Fetch extensible panel item configuration successful for panelItemPath={}", panelItemPath);
                        String jsonData = new String(data, StandardCharsets.UTF_8);
                        ExtensiblePanelItem extensiblePanelItem = parseExtensiblePanelItemJsonData(panelItemPath, jsonData);
                        if (extensiblePanelItem != null) {
                            // A null result, from empty or unparsable JSON, is left out of the map
                            // but still counts as finished.
                            extensiblePanelItemMap.put(panelItemPath, extensiblePanelItem);
                        }
                        decrementPanelItemCount();
                    }

                    @Override
                    public void onError(DownloadServiceError downloadServiceError) {
                        log.warn("Fetch extensible panel item configuration failed for panelItemPath={}. Error={}", panelItemPath, downloadServiceError);
                        // A failed item still counts as finished, so one bad item does not block
                        // the task.
                        decrementPanelItemCount();
                    }
                });
            }
        }
    }

    /**
     * Uses the same lock as the count setup and the early-abort adjustment. The release happens on
     * the decrement that reaches exactly zero.
     */
    private void decrementPanelItemCount() {
        synchronized (this) {
            --panelItemCount;
            if (panelItemCount == 0) {
                log.debug("panelItemCount is 0. Releasing semaphore");
                semaphore.release();
            }
        }
    }

    @Override
    protected void onPostExecute(ExtensiblePanel extensiblePanel) {
        // bridge out to the client when task is complete
        fetchExtensiblePanelTaskCompletionHandler.onFetchExtensiblePanelTaskCompleted(extensiblePanel);
    }

    /**
     * Keys that are missing leave the matching panel field unchanged. Item paths are appended to
     * the panel's existing list, not written over it. A JSONException stops parsing partway, and
     * fields or paths already set stay as they are.
     */
    private void parseExtensiblePanelJsonData(String jsonData) {
        if (TextUtils.isEmpty(jsonData)) {
            log.debug("parseExtensiblePanelJsonData > jsonData is empty");
        } else {
            JSONObject extensiblePanelJson;
            try {
                extensiblePanelJson = new JSONObject(jsonData);
                if (extensiblePanelJson.has(PANEL_NAME)) {
                    String panelName = extensiblePanelJson.getString(PANEL_NAME);
                    extensiblePanel.setPanelName(panelName);
                }
                if (extensiblePanelJson.has(PANEL_ICON)) {
                    String panelIconPath = extensiblePanelJson.getString(PANEL_ICON);
                    extensiblePanel.setPanelIconPath(panelIconPath);
                }
                if (extensiblePanelJson.has(PANEL_ITEMS)) {
                    JSONArray panelItems = extensiblePanelJson.getJSONArray(PANEL_ITEMS);
                    List<String> panelItemPathList = extensiblePanel.getPanelItemPathList();
                    // Each element must be a string; a non-string element throws and ends parsing,
                    // keeping the paths added before it.
                    for (int panelLen = 0; panelLen < panelItems.length(); panelLen++) {
                        panelItemPathList.add(panelItems.getString(panelLen));
                    }
                }
            } catch (JSONException e) {
                log.warn("Failed to parse json content into ExtensiblePanel. Error = {}", e);
            }
        }
    }

    /**
     * Returns null for empty data or any JSONException; otherwise it returns an item that always
     * has an action object, which is left empty when the "action" key is missing.
     */
    private ExtensiblePanelItem parseExtensiblePanelItemJsonData(String panelItemPath, String jsonData) {
        // Built before the empty check; on the null paths it is discarded.
        ExtensiblePanelItem extensiblePanelItem = new ExtensiblePanelItem(panelItemPath);
        if (TextUtils.isEmpty(jsonData)) {
            log.debug("parseExtensiblePanelItemJsonData > jsonData is empty for panelItemPath={}", panelItemPath);
            return null;
        } else {
            JSONObject panelItemJson;
            try {
                panelItemJson = new JSONObject(jsonData);
                if (panelItemJson.has(PANEL_ITEM_ICON)) {
                    String iconPath = panelItemJson.getString(PANEL_ITEM_ICON);
                    extensiblePanelItem.setIconPath(iconPath);
                }
                if (panelItemJson.has(PANEL_ITEM_TOP_LABEL)) {
                    String topLabel = panelItemJson.getString(PANEL_ITEM_TOP_LABEL);
                    extensiblePanelItem.setTopLabel(topLabel);
                }
                if (panelItemJson.has(PANEL_ITEM_BOTTOM_LABEL)) {
                    String bottomLabel = panelItemJson.getString(PANEL_ITEM_BOTTOM_LABEL);
                    extensiblePanelItem.setBottomLabel(bottomLabel);
                }
                if (panelItemJson.has(PANEL_ITEM_CONTACT_HANDLE_ADDRESS)) {
                    String contactHandleAddress = panelItemJson.getString(PANEL_ITEM_CONTACT_HANDLE_ADDRESS);
                    extensiblePanelItem.setContactHandleAddress(contactHandleAddress);
                }
                if (panelItemJson.has(PANEL_ITEM_CONTACT_HANDLE_PHONE)) {
                    String contactHandlePhone = panelItemJson.getString(PANEL_ITEM_CONTACT_HANDLE_PHONE);
                    extensiblePanelItem.setContactHandlePhone(contactHandlePhone);
                }
                ExtensiblePanelItemAction extensiblePanelItemAction = new ExtensiblePanelItemAction();
                if (panelItemJson.has(PANEL_ITEM_ACTION)) {
                    JSONArray extensiblePanelItemActionJson = panelItemJson.getJSONArray(PANEL_ITEM_ACTION);
                    // The action array is positional: index 0 is the type name, and index 1 is the
                    // detail. An index past the end throws JSONException, and the whole item
                    // becomes null.
                    String actionTypeString = extensiblePanelItemActionJson.getString(0);
                    ExtensiblePanelItemAction.ExtensiblePanelItemActionType extensiblePanelItemActionType = ExtensiblePanelItemAction.getExtensiblePanelItemActionTypeForString(actionTypeString);
                    extensiblePanelItemAction.setActionType(extensiblePanelItemActionType);
                    String actionDetailJson = extensiblePanelItemActionJson.getString(1);
                    extensiblePanelItemAction.setActionDetail(actionDetailJson);
                    // A payload at index 2 is read only for HTTP_POST, so other types may use
                    // two-element arrays.
                    if (extensiblePanelItemActionType == ExtensiblePanelItemAction.ExtensiblePanelItemActionType.HTTP_POST) {
                        String payload = extensiblePanelItemActionJson.getString(2);
                        extensiblePanelItemAction.setPayload(payload);
                    }
                }
                extensiblePanelItem.setExtensiblePanelItemAction(extensiblePanelItemAction);
                // Read after the action is set, so a malformed action array makes the whole item
                // null and this icon is never read.
                if (panelItemJson.has(PANEL_ITEM_ACTION_ICON)) {
                    String actionIcon = panelItemJson.getString(PANEL_ITEM_ACTION_ICON);
                    extensiblePanelItem.setActionIconPath(actionIcon);
                }
            } catch (JSONException e) {
                log.warn("Failed to parse json content into ExtensiblePanelItem for panelItemPath={}. Error = {}", panelItemPath, e);
                return null;
            }
        }
        return extensiblePanelItem;
    }

}
