package com.jaltatia.android.flare.callOrigination;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination.CallOriginationType;
import com.jaltatia.onex.hss.shared.enums.DeviceTagType;
import com.jaltatia.onex.hss.shared.objects.Device;
import com.google.inject.Inject;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * The factory of {@link CallOriginationRowEntry}s
 */
public class CallOriginationRowEntryFactory {

    /**
     * Unmodifiable Map that maps {@link DeviceTagType} to {@link CallOrigination.CallOriginationType}.
     */
    private static final Map<DeviceTagType, CallOriginationType> DEVICE_TYPE_ORIG_TYPE;
    static {
        // EnumMap keeps keys in DeviceTagType order and rejects null keys; any tag type not put
        // here maps to null.
        Map<DeviceTagType, CallOriginationType> origTypesByDevice = new EnumMap<DeviceTagType, CallOriginationType>(DeviceTagType.class);
        origTypesByDevice.put(DeviceTagType.MOBILE, CallOriginationType.CALLBACK_MOBILE);
        origTypesByDevice.put(DeviceTagType.OFFICE, CallOriginationType.CALLBACK_OFFICE);
        // QUICKENTRY and OTHER both map to CALLBACK_OTHER, so the mapping is not reversible.
        origTypesByDevice.put(DeviceTagType.QUICKENTRY, CallOriginationType.CALLBACK_OTHER);
        origTypesByDevice.put(DeviceTagType.OTHER, CallOriginationType.CALLBACK_OTHER);
        // Wrapped so no caller can add or change mappings after class initialisation.
        DEVICE_TYPE_ORIG_TYPE = Collections.unmodifiableMap(origTypesByDevice);
    }

    /**
     * Field injection through Guice; both fields stay null until the injector has populated this
     * instance.
     */
    @Inject
    private Resources resources;

    @Inject
    private SharedPreferences preferences;

    /**
     * Creates a new instance of {@link CallOriginationRowEntry} based on the passed in
     * {@link CallOriginationType} and a null {@link Device}.
     * @param type
     * @return a new instance of {@link CallOriginationRowEntry}
     */
    @NonNull
    public CallOriginationRowEntry createErrorCallOriginationRowEntry(@NonNull CallOriginationType type) {
        // Uses the type's error icon; label and summary come from resources and preferences
        // because there is no device.
        return createCallOriginationRowEntry(type,type.getErrorIcon());
    }

    /**
     * Creates a new instance of {@link CallOriginationRowEntry} based on the passed in
     * {@link CallOriginationType} and a null {@link Device}.
     * @param type
     * @return a new instance of {@link CallOriginationRowEntry}
     */
    @NonNull
    public CallOriginationRowEntry createActiveCallOriginationRowEntry(@NonNull CallOriginationType type){
        // Same as the error variant except for the icon, so the two rows differ only in image.
        return createCallOriginationRowEntry(type,type.getActiveIcon());
    }

    /**
     * Creates a new instance of {@link CallOriginationRowEntry} based on the passed in
     * {@link CallOriginationType} and an image id, with a null {@link Device}.
     * @param type
     * @param imageId The image to present in the row entry. This is either the active
     *                or error image.
     * @return a new instance of {@link CallOriginationRowEntry}
     */
    @NonNull
    private CallOriginationRowEntry createCallOriginationRowEntry(@NonNull CallOriginationType type, int imageId) {
        String label = type.getLabelText(resources);
        // Summary text depends on stored preferences, so it reflects their state at the moment the
        // entry is built.
        String summary = type.getSummaryText(resources,preferences);
        // Device is passed as null; consumers of the entry must handle a device-less row.
        CallOriginationRowEntry entry = new CallOriginationRowEntry(type, null, label, summary,imageId);
        return entry;
    }

    /**
     * Creates a new instance of {@link CallOriginationRowEntry} based on the passed in
     * {@link Device}.
     * @param device
     * @return a new instance of {@link CallOriginationRowEntry}
     */
    public CallOriginationRowEntry createErrorCallOriginationRowEntry(@NonNull Device device){
        // A tag type with no mapping gives a null type, and the next line then throws
        // NullPointerException on getErrorIcon.
        CallOriginationType type = DEVICE_TYPE_ORIG_TYPE.get(device.getDeviceTagType());
        return createDeviceCallOriginationRowEntry(type,device,type.getErrorIcon());
    }

    /**
     * Creates a new instance of {@link CallOriginationRowEntry} based on the passed in
     * {@link Device}.
     * @param device
     * @return a new instance of {@link CallOriginationRowEntry}
     */
    public CallOriginationRowEntry createActiveCallOriginationRowEntry(@NonNull Device device){
        // Same lookup as the error variant; an unmapped or null tag type fails here with
        // NullPointerException.
        CallOriginationType type = DEVICE_TYPE_ORIG_TYPE.get(device.getDeviceTagType());
        return createDeviceCallOriginationRowEntry(type,device,type.getActiveIcon());
    }

    /**
     * Creates a new instance of {@link CallOriginationRowEntry} based on the passed in
     * {@link CallOriginationType} a {@link Device} and an image id.
     * @param type
     * @param imageResourceId The image to present in the row entry. This is either the active
     *                or error image.
     * @return a new instance of {@link CallOriginationRowEntry}
     */
    @NonNull
    private CallOriginationRowEntry createDeviceCallOriginationRowEntry(@NonNull CallOriginationType type, @NonNull Device device, int imageResourceId) {
        // Label comes from the device rather than resources, unlike the device-less rows.
        String label = type.getLabelText(device);
        String summary = type.getSummaryText(resources, device);
        CallOriginationRowEntry entry = new CallOriginationRowEntry(type, device, label, summary, imageResourceId);
        return entry;
    }
}
