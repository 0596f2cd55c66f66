// Stand-in for the client SDK's audio device (an audio route of the media engine), see README.
package com.jaltatia.clientservices.media;

public class AudioDevice {
    public enum Type {
        HANDSET,
        SPEAKER,
        WIRED_HEADSET,
        WIRED_SPEAKER,
        BLUETOOTH_HEADSET,
        USB_HEADSET,
        RJ9_HEADSET,
        WIRELESS_HANDSET
    }

    private final Type type;
    private final String id;
    private final String name;

    public AudioDevice(Type type, String id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }

    public Type getType() {
        return type;
    }

    public String getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioDevice)) {
            return false;
        }
        final AudioDevice other = (AudioDevice) obj;
        return type == other.type && (id == null ? other.id == null : id.equals(other.id));
    }

    @Override
    public int hashCode() {
        return 31 * type.hashCode() + (id == null ? 0 : id.hashCode());
    }

    @Override
    public String toString() {
        return name + " (" + type + ")";
    }
}
