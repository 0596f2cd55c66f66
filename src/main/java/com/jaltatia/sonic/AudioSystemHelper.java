/*
 * Plays a WAV-formatted byte buffer as a sonic signal through an AudioTrack while it temporarily
 * forces ring-stream volume, speakerphone, normal ringer mode and disabled audio effects, then
 * puts them back. playSonicSignal parses and checks the header, saves the current audio settings
 * into static fields, starts playback and schedules playFinishedCallback on the main thread after
 * the clip's duration. That callback either replays the static buffer for looping or calls
 * restoreVolumeLevel and reports completion to native code. stopPlaySonicSignal only clears the
 * loop flag, so the next callback ends the loop. All state is static and shared by these calls.
 */
package com.jaltatia.sonic;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.audiofx.AudioEffect;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

class AudioSystemHelper {

    private static final int SONIC_VOLUME_VALUE = 100;

    /**
     * 44 = 12-byte RIFF header + 8-byte fmt chunk header with its 16-byte body + 8-byte data chunk
     * header; playSonicSignal rejects any other fmt length, so PCM samples start at this offset.
     */
    private static final int WAV_HEADER_LENGTH = 44; // based on the assumption we have only 1 'fmt ' chunk and 1 'data' chunk
    private static final int STREAM_TYPE       = AudioManager.STREAM_RING;

    /**
     * Set once settings are overridden in playSonicSignal and cleared by restoreVolumeLevel, so
     * each playback's settings are restored once.
     */
    private static boolean volumeNeedsRestore = false;

    /**
     * Settings captured just before playback, which restoreVolumeLevel writes back.
     */
    private static int currentVolume = 0;
    private static int ringerMode = AudioManager.RINGER_MODE_NORMAL;
    private static int vibrateRinger = AudioManager.VIBRATE_SETTING_OFF;
    private static int vibrateNotification = AudioManager.VIBRATE_SETTING_OFF;
    private static boolean isSpeakerphoneOn = false;
    /**
     * Held for the whole of restoreVolumeLevel, so the flag check and the restore act as one step.
     */
    private static ReentrantLock lock = new ReentrantLock();

    private static AudioTrack player = null;
    /**
     * Bound to the main looper, so playFinishedCallback runs on the main thread.
     */
    private static Handler playFinishedHandler = new Handler(Looper.getMainLooper());
    /**
     * Clip length derived from the data chunk, used as the delay each time playFinishedCallback is
     * scheduled.
     */
    private static float durationSeconds = 0;
    private static boolean bPlayInLoop = false;

    private static HashMap<UUID, Boolean> aaEffectsMap = new HashMap<>(); // enabled state of each audio effect before it was disabled, keyed by effect uuid

    /**
     * Fires once per clip length; in loop mode it rewinds and restarts the track and reschedules
     * itself, otherwise it restores settings and reports success to native code.
     */
    private static Runnable playFinishedCallback = new Runnable() {
        @Override
        public void run() {
            if(!bPlayInLoop) {
                restoreVolumeLevel();
                onPlaySonicSignalFinishedJNI(/* bSuccess */ true);
            } else {
                player.pause();
                // A static-mode track stops at the end of its buffer; reloading rewinds it so play
                // starts again from the first sample.
                player.reloadStaticData();
                player.play();
                playFinishedHandler.postDelayed(playFinishedCallback, (long) (durationSeconds * 1000));
            }
        }
    };

    /**
     * Undoes what playSonicSignal changed: restores effect states on the player's session,
     * releases the player, then writes back volume, speakerphone and, where changed, ringer and
     * vibrate settings. Errors are logged, not thrown.
     */
    private static void restoreVolumeLevel() {
        lock.lock();

        try
        {
            // The flag is cleared first, so a second call does nothing even if the restore below
            // fails partway.
            if (volumeNeedsRestore) {
                volumeNeedsRestore = false;

                Context context = SonicApp.getContext();
                AudioSystemHelper.disableAllEffects(player.getAudioSessionId(), true);
                player.release();
                player = null;

                // restore volume, speaker, ringer mode and vibrate settings
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(STREAM_TYPE, currentVolume, 0);
                audioManager.setSpeakerphoneOn(isSpeakerphoneOn);

                // Only when playSonicSignal switched the ringer to normal; otherwise ringer and
                // vibrate settings were left untouched.
                if(ringerMode != AudioManager.RINGER_MODE_NORMAL) {
                    audioManager.setRingerMode(ringerMode);
                    audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, vibrateRinger);
                    audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, vibrateNotification);
                }
            }
        } catch (Exception ex) {
            Log.LOGE("restoreVolumeLevel() " + ex.getMessage());
        } finally {
            lock.unlock();
        }
    }

    /**
     * Disables (bRestoreState false) or restores (true) each installed audio effect on a session.
     * Disabling records each effect's prior enabled state in aaEffectsMap; restoring applies it,
     * and an effect with no recorded state is set disabled.
     */
    private static void disableAllEffects(int iSessionId, boolean bRestoreState) {
        int minInternalBufferSize = AudioRecord.getMinBufferSize(48000,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // Used only for its session id as a fallback when an effect can't attach to iSessionId;
        // released after the loop.
        AudioRecord audiorecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 48000,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                minInternalBufferSize);

        for (AudioEffect.Descriptor des : AudioEffect.queryEffects()) {
            try { // if the effect can't be created on the given session, retry on the recording session
                // Four-argument constructor taking effect type, effect uuid, priority and session
                // id, reached through reflection.
                Constructor<AudioEffect> constructor = AudioEffect.class.getConstructor(UUID.class,
                        UUID.class,
                        int.class,
                        int.class);

                Integer priority = 0;
                AudioEffect effect = constructor.newInstance(des.type,
                        des.uuid,
                        priority,
                        iSessionId);

                if(bRestoreState) {
                    Boolean b = aaEffectsMap.get(des.uuid);
                    effect.setEnabled(b == null ? false : b.booleanValue());
                } else {
                    aaEffectsMap.put(des.uuid, effect.getEnabled());
                    effect.setEnabled(false);
                }

                effect.release();
            } catch (Exception exOuter) {
                // Same steps against the recording session; if this also fails the effect is
                // skipped.
                try {
                    Constructor<AudioEffect> constructor = AudioEffect.class.getConstructor(UUID.class,
                            UUID.class,
                            int.class,
                            int.class);

                    Integer priority = 0;
                    AudioEffect effect = constructor.newInstance(des.type,
                            des.uuid,
                            priority,
                            audiorecord.getAudioSessionId());

                    if(bRestoreState) {
                        Boolean b = aaEffectsMap.get(des.uuid);
                        effect.setEnabled(b == null ? false : b.booleanValue());
                    } else {
                        aaEffectsMap.put(des.uuid, effect.getEnabled());
                        effect.setEnabled(false);
                    }

                    effect.release();
                } catch (Exception exInner) {
                    // ignore
                }
            }
        }
        audiorecord.release();
    }

    /**
     * Returns SonicResult ordinals: SUCCESS once playback has started, FAILED on any exception,
     * such as a header error, missing context or a short write. length limits only the bytes
     * parsed for the header; samples are written straight from sfx.
     */
    static private int playSonicSignal( byte[] sfx,
                                        int length,
                                        float volumeLvl,
                                        boolean bPlayinLoop) {
        Log.LOGI("AudioSystemHelper::playSonicSignal(" +
                "byte[] data = " +  sfx +
                ", int length = " + length +
                ", float volumeLevel = " + volumeLvl +
                ", boolean playInLoop = " + bPlayinLoop +
                ")");

        try {
            Context context = SonicApp.getContext();
            if (context == null) {
                throw new IOException("there is no SonicApp.context");
            }

            AudioSystemHelper.bPlayInLoop = bPlayinLoop;

            BufferedInputStream bis = new BufferedInputStream(new ByteArrayInputStream(sfx, /*offset*/0, length));

            // Parse 1st chunk
            readId(bis, "RIFF");
            readInt(bis); // file overall size
            readId(bis, "WAVE");

            // Parse 2nd chunk
            readId(bis, "fmt ");
            if (16 != readInt(bis)) { //fmt subchunk length
                throw new IOException("fmt chunk length not 16");
            }

            //fmt subchunk members
            readShort(bis); // audio format
            int numChannels = readShort(bis);
            int sampleRate = readInt(bis);
            int bytesPerSecond = readInt(bis);
            int blockAlign = readShort(bis);
            int bitsPerSample = readShort(bis);
            // Example: 48000 Hz mono 16-bit needs bytesPerSecond 96000 and blockAlign 2.
            if (bytesPerSecond != sampleRate * numChannels * bitsPerSample / 8) {
                throw new IOException("fmt.ByteRate field inconsistent");
            }
            if (blockAlign != numChannels * bitsPerSample / 8) {
                throw new IOException("fmt.BlockAlign field inconsistent");
            }

            // Parse 3rd chunk
            readId(bis, "data");
            int dataChunckLength = readInt(bis);

            // ensure previous player is released
            playFinishedHandler.removeCallbacks(playFinishedCallback);
            // The previous clip's pending callback is cancelled and its track stopped before
            // restoreVolumeLevel, so old settings are written back before new ones are saved.
            if (null != player) {
                player.stop();
                player.release();
            }
            restoreVolumeLevel();

            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            ringerMode = audioManager.getRingerMode();
            vibrateRinger = audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
            vibrateNotification = audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION);

            //reset the ringer mode temporaly to 'normal' and after that restore it in 'restoreVolumeLevel()'
            if(ringerMode != AudioManager.RINGER_MODE_NORMAL) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            }

            isSpeakerphoneOn = audioManager.isSpeakerphoneOn();
            audioManager.setSpeakerphoneOn(true);

            currentVolume = audioManager.getStreamVolume(STREAM_TYPE);
            // A volumeLvl whose magnitude is below Float.MIN_NORMAL means full volume; otherwise
            // it is a percentage of the stream maximum. Example: max 7 and volumeLvl 50 give
            // round(7 × 50 / 100) = round(3.5) = 4.
            audioManager.setStreamVolume(STREAM_TYPE, (int) Math.round(audioManager.getStreamMaxVolume(STREAM_TYPE) * (Math.abs(volumeLvl) < Float.MIN_NORMAL ? (float) SONIC_VOLUME_VALUE : volumeLvl) / (double) SONIC_VOLUME_VALUE), 0);
            // Set only after every setting above is saved, so restoreVolumeLevel has values to
            // write back.
            volumeNeedsRestore = true;

            // The track is always mono 16-bit PCM with a buffer exactly the data chunk's size,
            // since static mode needs the whole clip written before play.
            player = new AudioTrack(STREAM_TYPE, sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, dataChunckLength, AudioTrack.MODE_STATIC);
            // Must follow track creation, because effects are disabled on the new track's session
            // id.
            disableAllEffects(player.getAudioSessionId(), false);

            if (player.write(sfx, WAV_HEADER_LENGTH, dataChunckLength) != dataChunckLength) {
                throw new IOException("AudioTrack.write() did not write all buffer data");
            }

            player.play();

            // Example: 96000 data bytes, mono, 16-bit, 48000 Hz give 96000 / 2 / 48000 = 1.0 s, so
            // the callback is posted after 1000 ms.
            AudioSystemHelper.durationSeconds = (float) dataChunckLength / (numChannels * (bitsPerSample / 8)) / sampleRate;
            playFinishedHandler.postDelayed(playFinishedCallback, (long) (durationSeconds * 1000));
        } catch (Exception ex) {
            Log.LOGE("playSonicSignal() " + ex.getMessage());
            return SonicResult.FAILED.ordinal();
        }

        return SonicResult.SUCCESS.ordinal();
    }

    static private void stopPlaySonicSignal() {
         // Only stops further looping; the current pass plays to its end, then
         // playFinishedCallback restores settings and reports completion.
         bPlayInLoop = false;
    }

    private static void readId(InputStream is, String id) throws IOException {
        for (int i = 0; i < id.length(); ++i) {
            // read() returns -1 at end of stream, which never matches a character, so a short
            // buffer also fails here.
            if (id.charAt(i) != is.read()) {
                throw new IOException(id + " tag not present");
            }
        }
    }

    private static int readInt(InputStream is) throws IOException {
        // Little-endian: bytes 10 00 00 00 give 16.
        return is.read() | (is.read() << 8) | (is.read() << 16) | (is.read() << 24);
    }

    private static short readShort(InputStream is) throws IOException {
        // Little-endian 16-bit value; the short cast makes values from 0x8000 up negative.
        return (short) (is.read() | (is.read() << 8));
    }

    /**
     * Implemented in native code; called with true when a non-looping play ends.
     */
    private static native void onPlaySonicSignalFinishedJNI(boolean bSuccess);
}
