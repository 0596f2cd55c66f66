/*
 * Provides static helpers for runtime permissions and for the related stored flags. Permissions
 * are split into a mandatory list and an optional list. Optional ones are ignored when grant
 * results are judged, and are requested only when no rationale is due. Other helpers open the
 * app's settings page, record in SharedPreferences whether each permission prompt was shown, and
 * grant write access to a uri.
 */
package com.jaltatia.android.flare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

public final class PermissionsUtil {

	public static final String KEY_OPTIONAL_PREFERENCES_SHOWN = "KEY_OPTIONAL_PREFERENCES_SHOWN";
	public static final String KEY_MANDATORY_PREFERENCES_SHOWN = "KEY_MANDATORY_PREFERENCES_SHOWN";
	/**
	 * Denial of any of these makes hasAllPermissionsGranted return false.
	 */
	public static final String[] MANDATORY_PERMISSIONS = new String[]{
			android.Manifest.permission.READ_PHONE_STATE,
			android.Manifest.permission.RECORD_AUDIO,
			android.Manifest.permission.CALL_PHONE
	};
	/**
	 * isOptionalPermission scans this array, so a denial of any listed permission does not count
	 * as a failure.
	 */
	public static final String[] OPTIONAL_PERMISSIONS = new String[]{
			android.Manifest.permission.CAMERA,
			android.Manifest.permission.READ_CONTACTS,
			android.Manifest.permission.READ_CALENDAR
	};
	public static final String[] CALENDAR_PERMISSIONS = new String[]{android.Manifest.permission.READ_CALENDAR};
	public static final String[] CONTACT_PERMISSIONS = new String[]{android.Manifest.permission.READ_CONTACTS};
	/**
	 * PermissionsActivity uses this code for its request, and accepts a result as fully granted
	 * only when it carries this code.
	 */
	public static final int MANDATORY_PERMISSIONS_REQUEST_CODE = 404;
	public static final int OPTIONAL_PERMISSIONS_REQUEST_CODE = 405;

	private static final String PACKAGE_URL_SCHEME = "package:";

	private PermissionsUtil() {
	}

	/**
	 * Stops at the first missing permission and returns true. An empty argument list returns
	 * false, because nothing is missing.
	 */
	public static boolean lacksPermissions(Context context, String... permissions) {
		for (String permission : permissions) {
			if (lacksPermission(context, permission))
				return true;
		}

		return false;
	}

	private static boolean lacksPermission(Context context, String permission) {
		// Each missing permission is logged as a warning, but only until the caller's loop stops
		// at the first one.
		boolean lacksPermission = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
		if (lacksPermission) {
			Logger log = LoggerFactory.getLogger(PermissionsUtil.class);
			log.warn("Permission {} not granted", permission);
		}

		return lacksPermission;
    }

	/**
	 * Pairs the two arrays by index, so grantResults must be at least as long as permissions.
	 * Example: {RECORD_AUDIO, CAMERA} with {GRANTED, DENIED} returns true, because CAMERA is
	 * optional; a denied RECORD_AUDIO returns false.
	 */
	public static boolean hasAllPermissionsGranted(@NonNull final String[] permissions, @NonNull final int[] grantResults) {
		for (int i = 0; i < permissions.length; i++) {
			final String permission = permissions[i];
			final int grantResult = grantResults[i];

			if (!isOptionalPermission(permission) && grantResult == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Keeps every mandatory permission and drops any optional one for which a rationale should be
	 * shown. Example: {CALL_PHONE, CAMERA} with a rationale due for CAMERA yields {CALL_PHONE}.
	 */
	public static String[] getPermissionsToRequest(@NonNull Activity source, @NonNull String... permissions) {
		final ArrayList<String> toRequest = new ArrayList<>(permissions.length);

		for (String permission : permissions) {
			if (isOptionalPermission(permission)) {
				if (!ActivityCompat.shouldShowRequestPermissionRationale(source, permission)) {
					// optional permissions are requested only when no rationale should be shown for them
					toRequest.add(permission);
				}
			} else {
				toRequest.add(permission);
			}
		}

		// The result keeps the input order and may be empty if every entry was an optional
		// permission that was dropped.
		return toRequest.toArray(new String[toRequest.size()]);

	}

	public static void startAppSettings(Context context) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The settings screen identifies the target app by a uri made of this scheme and the
		// calling context's package name.
		intent.setData(Uri.parse(PACKAGE_URL_SCHEME + context.getPackageName()));
		context.startActivity(intent);
    }

	/**
	 * A linear scan of OPTIONAL_PERMISSIONS using equals, so the match is exact and
	 * case-sensitive.
	 */
	private static boolean isOptionalPermission(@NonNull final String permission) {
		for (String optionalPermission : OPTIONAL_PERMISSIONS) {
			if (optionalPermission.equals(permission)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns false when the flag has never been written, so a fresh install counts as not shown.
	 */
	public static boolean optionalPermissionsShown(SharedPreferences preferences) {
		return preferences.getBoolean(KEY_OPTIONAL_PREFERENCES_SHOWN, false);
	}

	public static void setOptionalPermissionsShown(SharedPreferences preferences) {
		// apply writes the flag asynchronously. Once set, no helper here resets it.
		preferences.edit().putBoolean(KEY_OPTIONAL_PREFERENCES_SHOWN, true).apply();
	}

	public static boolean mandatoryPermissionsShown(SharedPreferences preferences) {
		return preferences.getBoolean(KEY_MANDATORY_PREFERENCES_SHOWN, false);
	}

	public static void setMandatoryPermissionsShown(SharedPreferences preferences) {
		preferences.edit().putBoolean(KEY_MANDATORY_PREFERENCES_SHOWN, true).apply();
	}

	/**
	 * For the given context and uri, find all application packages which can handle
	 * the given intent, and grant them write permission to the uri.
	 *
	 * @param context application context
	 * @param uri the uri to grant the write permission for
	 * @param intent the intent whose handling activities receive the permission
	 */
	public static void grantAllUriWritePermissions(final Context context, final Uri uri, final Intent intent) {
		final PackageManager packageManager = context.getPackageManager();
		// MATCH_DEFAULT_ONLY limits the query to activities that accept the default category,
		// which is the set that can receive an implicit launch of this intent.
		final List<ResolveInfo> resInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		for (final ResolveInfo resolveInfo : resInfoList) {
			// Grants one permission per matching activity, so a package with several matching
			// activities is granted more than once.
			context.grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}
	}
}
