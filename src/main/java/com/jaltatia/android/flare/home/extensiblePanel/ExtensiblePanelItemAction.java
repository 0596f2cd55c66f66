/*
 * Describes one item action as a type, a detail string and an optional payload; the manager uses
 * the detail as a URL, a call address or a message address depending on the type. The static
 * helpers map a type name string to the enum and the enum to a drawable icon.
 */
package com.jaltatia.android.flare.home.extensiblePanel;

import android.text.TextUtils;

import com.jaltatia.android.flare.R;

public class ExtensiblePanelItemAction {
	private ExtensiblePanelItemActionType actionType;
	private String actionDetail;
	private String payload;

	public void setActionType(ExtensiblePanelItemActionType actionType) {
		this.actionType = actionType;
	}

	public void setActionDetail(String actionDetail) {
		this.actionDetail = actionDetail;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}

	public ExtensiblePanelItemActionType getActionType() {
		return actionType;
	}

	public String getActionDetail() {
		return actionDetail;
	}

	public String getPayload() {
		return payload;
	}

	/**
	 * Matching is exact and case-sensitive; null, empty or unknown names such as "AudioCall" all
	 * yield NONE rather than an error.
	 */
	public static ExtensiblePanelItemActionType getExtensiblePanelItemActionTypeForString(String actionTypeName) {
		if (!TextUtils.isEmpty(actionTypeName)) {
			switch (actionTypeName) {
				case "audioCall":
					return ExtensiblePanelItemActionType.AUDIO_CALL;

				case "videoCall":
					return ExtensiblePanelItemActionType.VIDEO_CALL;

				case "browserURL":
					return ExtensiblePanelItemActionType.BROWSER_URL;

				case "httpGet":
					return ExtensiblePanelItemActionType.HTTP_GET;

				case "httpPost":
					return ExtensiblePanelItemActionType.HTTP_POST;

				case "message":
					return ExtensiblePanelItemActionType.MESSAGE;
			}
		}

		return ExtensiblePanelItemActionType.NONE;
	}

	/**
	 * The three HTTP-style types share one icon, NONE falls through to the default error icon, and
	 * a null argument throws NullPointerException in the switch.
	 */
	public static int getIconForExtensiblePanelItemActionType(ExtensiblePanelItemActionType extensiblePanelItemActionType) {
		switch (extensiblePanelItemActionType) {
			case AUDIO_CALL:
				return R.drawable.ic_topofmind_call_voice;

			case VIDEO_CALL:
				return R.drawable.ic_topofmind_call_video;

			case HTTP_POST:
			case HTTP_GET:
			case BROWSER_URL:
				return R.drawable.ic_topofmind_gotoportal;

			case MESSAGE:
				return R.drawable.ic_nav_messages;

			default:
				return R.drawable.ic_error_triangle;
		}
	}

	public enum ExtensiblePanelItemActionType {
		NONE,
		AUDIO_CALL,
		VIDEO_CALL,
		BROWSER_URL,
		HTTP_GET,
		HTTP_POST,
		MESSAGE
	}
}
