/*
 * Shows a dialog that lists the audio output devices reported by AudioDeviceManager, checks the
 * one currently in use, and passes the user's choice to a listener after the dialog closes. The
 * manager is injected in onAttach, before onCreate builds the adapter, whose constructor reads the
 * device list from it. The adapter keeps its own copy of that list and reloads it each time it is
 * told the data changed. It listens for device changes only between onStart and onStop.
 */
package com.jaltatia.android.flare.calls;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.voip.media.AudioDeviceManager;
import com.jaltatia.clientservices.media.AudioDevice;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.deskphoneservices.device.AudioDeviceChangeListener;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class AudioOutputPickerFragment extends DialogFragment {

    /**
     * Receives the device the user tapped in the list.
     */
    public interface AudioDevicePickerListener {
        public void audioDevicePicked(AudioDevice device);
    }

    /**
     * Must be injected before onCreate, because the adapter reads devices from it when it is
     * built.
     */
    @Inject
    protected AudioDeviceManager audioDeviceManager;

    private AudioOutputAdapter adapter;
    /**
     * Optional; if it is null, a tap only closes the dialog.
     */
    private AudioDevicePickerListener audioDevicePickerListener;

    public static AudioOutputPickerFragment newInstance() {
        return new AudioOutputPickerFragment();
    }

    public void setAudioDevicePickerListener(AudioDevicePickerListener audioDevicePickerListener){
        this.audioDevicePickerListener = audioDevicePickerListener;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so the injected fields are set before any later
        // lifecycle step uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // The adapter constructor fills its list from audioDeviceManager, so this relies on the
        // injection done in onAttach.
        adapter = new AudioOutputAdapter();
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.dialog_audio_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ListView listView = view.findViewById(R.id.lv_audio_options);
        listView.setAdapter(adapter);
        // The row position picks the device from the adapter's current list.
        listView.setOnItemClickListener((parent, itemView, position, id) -> buttonPressed(adapter.getItem(position)));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window win = dialog.getWindow();
        if (win != null) {
            // The title bar is removed here because a window feature can be requested only before
            // the dialog's content is set.
            win.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart has shown the dialog; the window is then made full width, with
        // its height fitted to the list.
        updateDialogWindowLayout();
        // The adapter itself is the change listener, and it is removed in onStop, so updates
        // arrive only while the dialog is started.
        audioDeviceManager.addAudioDeviceChangeListener(adapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        audioDeviceManager.removeAudioDeviceChangeListener(adapter);
    }

    /**
     * The dialog closes before the listener hears of the choice; with no listener set the choice
     * is dropped.
     */
    private void buttonPressed(AudioDevice value) {
        dismiss();
        if(audioDevicePickerListener!=null){
            audioDevicePickerListener.audioDevicePicked(value);
        }
    }

    private void updateDialogWindowLayout() {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private final class AudioOutputAdapter extends BaseAdapter implements AudioDeviceChangeListener {

        /**
         * Copy of the manager's devices; the same list object is emptied and refilled on each
         * reload.
         */
        private final List<AudioDevice> deviceList = new ArrayList<>();

        private AudioOutputAdapter() {
            populateList();
        }

        private void populateList() {
            deviceList.clear();
            // Whatever the manager returns replaces the whole list, so an empty result shows an
            // empty dialog.
            deviceList.addAll(audioDeviceManager.getAvailableAudioDevices());
        }

        @Override
        public int getCount() {
            return deviceList.size();
        }

        @Override
        public AudioDevice getItem(int position) {
            return deviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so an id does not stay attached to a device after a
            // reload.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused; only a new row is inflated.
            if (convertView == null) {
                convertView = inflateView(parent);
            }

            final AudioDevice.Type deviceType = getItem(position).getType();
            // The active type is read again for every row. Rows match by type, so two devices of
            // the same type would both be checked.
            final AudioDevice.Type selectedAudioDeviceType = audioDeviceManager.getActiveAudioDeviceType();
            CheckedTextView labelView = convertView.findViewById(R.id.tv_label);
            labelView.setText(getTextIdForType(deviceType));
            labelView.setChecked(deviceType == selectedAudioDeviceType);
            // Only the left drawable is set; the other three are cleared with 0.
            labelView.setCompoundDrawablesWithIntrinsicBounds(getDrawableIdForType(deviceType), 0, 0, 0);

            return convertView;
        }

        private View inflateView(ViewGroup parent) {
            return LayoutInflater.from(getActivity()).inflate(R.layout.list_item_audio_output, parent, false);
        }

        /**
         * Overridden so that every notification reloads the device list from the manager before
         * the list view redraws.
         */
        @Override
        public void notifyDataSetChanged() {
            populateList();
            super.notifyDataSetChanged();
        }

        /**
         * Both change callbacks ignore their arguments and rebuild the full list.
         */
        @Override
        public void onAudioDeviceChanged(AudioDevice audioDevice, boolean selected) {
            notifyDataSetChanged();
        }

        @Override
        public void onAudioDeviceListChanged(Collection<AudioDevice> audioDevices) {
            notifyDataSetChanged();
        }
    }

    /**
     * Gives the list icon for a device type. Handset types get a different icon on a desk phone
     * model, and wired headsets and wired speakers share one icon. Any type not listed, such as a
     * new enum constant, throws AssertionError.
     */
    private static int getDrawableIdForType(AudioDevice.Type audioDeviceType) {
        switch (audioDeviceType) {
            case HANDSET:
            case WIRELESS_HANDSET:
                return DeskPhonePlatformFacade.isDeskPhoneModel() ? R.drawable.ic_activecall_audioselect_picker_devicehandset : R.drawable.ic_activecall_audioselect_picker_handset;
            case SPEAKER:
                return R.drawable.ic_activecall_audioselect_picker_speaker;
            case BLUETOOTH_HEADSET:
                return R.drawable.ic_activecall_audioselect_picker_bluetooth;
            case USB_HEADSET:
                return R.drawable.ic_activecall_audioselect_picker_usb_headset;
            case WIRED_HEADSET:
            case WIRED_SPEAKER:
                return R.drawable.ic_activecall_audioselect_picker_35mm;
            case RJ9_HEADSET:
                return R.drawable.ic_activecall_audioselect_picker_headset;
            default:
                throw new AssertionError("Unexpected AudioDevice.Type " + audioDeviceType);
        }
    }

    /**
     * Public label lookup that groups types the same way as the icons, for example HANDSET and
     * WIRELESS_HANDSET both map to audio_picker_handset. An unlisted type throws AssertionError.
     */
    public static int getTextIdForType(AudioDevice.Type audioDeviceType) {
        switch (audioDeviceType) {
            case HANDSET:
            case WIRELESS_HANDSET:
                return R.string.audio_picker_handset;
            case SPEAKER:
                return R.string.audio_picker_speaker;
            case BLUETOOTH_HEADSET:
                return R.string.audio_picker_bluetooth;
            case USB_HEADSET:
                return R.string.audio_picker_USB_headset;
            case WIRED_HEADSET:
            case WIRED_SPEAKER:
                return R.string.audio_picker_35mm_headset;
            case RJ9_HEADSET:
                return R.string.audio_picker_RJ9_headset;
            default:
                throw new AssertionError("Unexpected AudioDevice.Type " + audioDeviceType);
        }
    }

}
