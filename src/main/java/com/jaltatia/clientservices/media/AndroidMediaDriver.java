/*
 * Connects Android audio playback and recording to native code. Playback runs InitPlayback, then
 * StartPlayback, then repeated PlayAudio calls that copy 16-bit PCM from the direct _playBuffer
 * into the track, then StopPlayback and ReleasePlaybackObjects. Recording runs InitRecording,
 * which sizes reads and sets up the recorder, then StartRecording. Its RecordTask loops, reading
 * into the direct _recBuffer and signalling native code through nativeRecordBufferReady, until
 * ReleaseRecordingObjects cancels it and waits on _recTaskLock. Shared flags and counters are
 * guarded by _playLock or _recLock.
 */
package com.jaltatia.clientservices.media;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class AndroidMediaDriver {
    private static final Logger mLog = Logger.getInstance(AndroidMediaDriver.class);

    /**
     * Throttles the record loop's empty-read message; the task registers its key with an interval
     * of 1000.
     */
    private LogLimiter mLogLimiter = new LogLimiter();

    /**
     * This handle is passed unchanged to nativeRecordBufferReady each time a recorded chunk is
     * copied into _recBuffer.
     */
    private long mNativeStorage = 0;

    // Native functions
    private native int nativeRecordBufferReady(long pNativeStorage);

    // notified of audio state changes
    private AudioStateListener _callback = null;

    // Audio objects
    private AudioPlayProxy _audioPlay = new AudioPlayProxy();
    private AudioRecordProxy _audioRecord = new AudioRecordProxy();

    // Audio settings
    private int _defaultAudioStream = AudioManager.STREAM_VOICE_CALL;
    /**
     * InitRecording copies this into a local under _recLock, so a change takes effect at the next
     * recording initialization, not during a running one.
     */
    private int _defaultAudioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;

    // Locks
    final private ReentrantLock _playLock = new ReentrantLock();
    /**
     * _playLock guards the playback flags, the playback counters and _playBuffer. _recLock guards
     * the recording state, _recBuffer and _RecordTask. Only StartPlayback holds a lock while it
     * calls the listener.
     */
    final private ReentrantLock _recLock = new ReentrantLock();
    // Held by the record task while it uses the recorder
    final private ReentrantLock _recTaskLock = new ReentrantLock();

    // Synchronized by _playLock or _recLock
    private boolean _doPlayInit = true;
    private boolean _doRecInit = true;
    private boolean _isRecording = false;
    private boolean _isPlaying = false;
    /**
     * This is the read size in bytes for the record loop. InitRecording sets it to 2*fs/100, which
     * is 10 ms of 16-bit mono audio: fs 16000 gives 320, and fs 48000 gives 960.
     */
    private int _bufferedRecSamples = 0;
    private int _bufferedPlaySamples = 0;
    /**
     * Holds the play head position seen at the previous PlayAudio call, used to count the frames
     * played between calls.
     */
    private int _playPosition = 0;
    private boolean _playbackMute = false;

    // Playback packet size in bytes; the buffers hold three packets.
    private final int _playbackBufferSize = 320;
    /**
     * Both play arrays are 960 bytes. PlayAudio fills all of _tempBufPlay from this buffer, so its
     * position must be 0 at each call, which the rewind after every write ensures.
     */
    private ByteBuffer _playBuffer = ByteBuffer.allocateDirect(_playbackBufferSize*3);
    /**
     * Receives each recorded chunk and is rewound before every copy. Its 960 bytes equal the size
     * of the record task's read buffer.
     */
    private ByteBuffer _recBuffer = ByteBuffer.allocateDirect(_playbackBufferSize*3);
    private byte[] _tempBufPlay = new byte[_playbackBufferSize*3];
	
    public void setStatusListener(AudioStateListener callback) {
        mLog.logD("setStatusListener", " : callback: {0}", callback == null ? "<null>" : "<non-null>");
        _callback = callback;
    }

    public void setDefaultAudioStreamType(int audioStream) {
        mLog.logD("setDefaultAudioStreamType", " : {0}", audioStream);
        _defaultAudioStream = audioStream;
    }

    public void setDefaultAudioSource(int audioSource) {
        mLog.logD("setDefaultAudioSource", "Change recording audio source from ''{0}'' to ''{1}''", _defaultAudioSource, audioSource);
        _defaultAudioSource = audioSource;
    }

    public void setPlaybackMute(boolean mute) {
        _playbackMute = mute;
    }

    public boolean getPlaybackMute() {
        return _playbackMute;
    }

    /**
     * Init recording to set up the parameters to be used in recording object before recording is started
     *
     * @param fs sample rate in Hz
     * @return the rough recording delay, or -1 on error
     */
    private int InitRecording(int fs) {
        mLog.logD("InitRecording", "");
        int recDelay = 0;

        _recLock.lock();
        recDelay = (2 * fs) / 100; //10 ms
        // The callback and audio source are copied while locked, so the listener runs without
        // _recLock held.
        AudioStateListener callback = _callback;
        int audioSource = _defaultAudioSource;
        _bufferedRecSamples = recDelay;

        _recLock.unlock();

        if (callback != null) {
            try {
                mLog.logD("InitRecording", "callback.onInitRecording()");
                callback.onInitRecording();
            } catch (Exception ex) {
                mLog.logE("InitRecording", "Exception: {0}", ex);
            }
        }

        // make sure recorder is created for next recording iteration
        // create the recorder object every time. this allows audioSource to change (e.g. earpiece vs speaker)
        int minRecBufSize = AudioRecord.getMinBufferSize(fs, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

        // double the minimum buffer size
        int safeBufferSize = minRecBufSize * 2;

        mLog.logD("InitRecording", "min buf size: {0}, safe buf size: {1}, rough delay: {2}", minRecBufSize, safeBufferSize, recDelay);

        // The buffer size passed here is twice the platform minimum. If the recorder fails to
        // initialize, the caller gets -1 instead of the delay.
        if (_audioRecord.Initialize(audioSource, fs, safeBufferSize)) {
            mLog.logD("InitRecording", "_audioRecord.Initialize = {0}", recDelay);
        } else {
            recDelay = -1;
            mLog.logE("InitRecording", "not initialized {0}", fs);
        }

        return (recDelay);
    }

    /**
     * Release recording object
     *
     * @return 0
     */
    private int ReleaseRecordingObjects() {
        mLog.logD("ReleaseRecordingObjects", "");
        // The session id is read before the recorder is released, so the stop notification can
        // still report it.
        int sessid = _audioRecord.GetSessionId();

        // Stopping only asks the task to cancel; the task may still be running its final cleanup
        // after this returns, so wait until it no longer uses the recorder.
        StopRecording();
        // RecordTask holds _recTaskLock from its start check through its final _audioRecord.Stop.
        // Taking the lock and releasing it at once therefore blocks until that has run.
        _recTaskLock.lock();
        _recTaskLock.unlock();

        // Uninitialize runs only after the wait, so the recorder is not released while a running
        // task still reads from it.
        _audioRecord.Uninitialize();

        _recLock.lock();
        AudioStateListener callback = _callback;
        _doRecInit = true;
        _recLock.unlock();

        if (callback != null) {
            try {
                mLog.logD("ReleaseRecordingObjects", "callback.onStopRecording({0})", sessid);
                callback.onStopRecording(sessid);
            } catch (Exception ex) {
                mLog.logE("ReleaseRecordingObjects", "Exception: {0}", ex);
            }
        }

        mLog.logD("ReleaseRecordingObjects", "return");
        return 0;
    }

    /**
     * Start recording
     * This function creates a new record task and executes it
     *
     * @return 0 if the function executed successfully, -1 if something went wrong
     */
    private int StartRecording() {
        mLog.logD("StartRecording", "");
        _recLock.lock();
        try {
            mLog.logD("StartRecording", "Instantiating RecordTask ");
            // A new task is built on each start because an AsyncTask instance can execute only
            // once. The thread pool executor keeps the long loop from blocking the serial executor
            // that plain execute uses.
            _RecordTask = new RecordTask();
            mLog.logD("StartRecording", "Executing RecordTask ");
            _RecordTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception ex) {
            mLog.logE("StartRecording", "Exception: {0}", ex);
            return (-1);
        } finally {
            _recLock.unlock();
        }

        return 0;
    }

    /**
     * Stop recording
     *
     * @return 0 if the function executed successfully, -1 if something went wrong
     */
    private int StopRecording() {
        mLog.logD("StopRecording", "");

        _recLock.lock();

        try {
            // Stop the recording thread
            if (_RecordTask != null) {
                // Only a running task is cancelled. cancel(false) does not interrupt the thread;
                // the loop sees isCancelled at its next iteration, after any Read in progress
                // returns.
                if (AsyncTask.Status.RUNNING == _RecordTask.getStatus()) {
                    mLog.logD("StopRecording", "Stopping _RecordTask ");
                    // allow for termination of a running loop if needed (Note: may not do anything)
                    _RecordTask.cancel(false);
                } else
                    mLog.logD("StopRecording", "_RecordTask isn't running?");
            } else
                mLog.logD("StopRecording", "_RecordTask never started?");
        } catch (Exception ex) {
                mLog.logE("StopRecording", "Exception: {0}", ex);

            mLog.logD("StopRecording", "return");
            return (-1);
        } finally {
            _recLock.unlock();
        }
        mLog.logD("StopRecording", "return");
        return 0;
    }

    /**
     * Init playback object
     * To set up all the parameters before starting the playback
     *
     * @param fs sample rate in Hz
     * @return 0
     */
    private int InitPlayback(int fs) {
        mLog.logD("InitPlayback", " sampleRage: {0}", fs);

        _playLock.lock();
        AudioStateListener callback = _callback;
        int stream = _defaultAudioStream;

        // Resetting the buffered count makes PlayAudio's delay count start from zero for the new
        // track.
        _bufferedPlaySamples = 0;

        _playLock.unlock();

        if (callback != null) {
            try {
                mLog.logD("InitPlayback", "callback.onInitPlayback()");
                callback.onInitPlayback();
            } catch (Exception ex) {
                mLog.logE("InitPlayback", "Exception: {0}", ex);
            }
        }

        mLog.logD("InitPlayback", "Create AudioTrack ");
        // Each track is set up with _playbackBufferSize, one 320-byte packet, as its buffer size
        // argument.
        _audioPlay.Initialize(stream, fs, _playbackBufferSize);

        return 0;
    }

    /**
     * Release the playback object
     *
     * @return 0
     */
    private int ReleasePlaybackObjects() {
        mLog.logD("ReleasePlaybackObjects", "");
        _audioPlay.GetSessionId();

        // If playback was running, the listener gets onStopPlayback before the track is released.
        StopPlayback();

        _audioPlay.Uninitialize();

        _playLock.lock();
        _doPlayInit = true;
        _playLock.unlock();
        return (0);
    }

    /**
     * Start playback
     *
     * @return 0
     */
    private int StartPlayback() {
        mLog.logD("StartPlayback", "");

        _playLock.lock();
        try {
            // A second start while already playing does nothing, so the listener is not notified
            // twice.
            if (_isPlaying) {
                mLog.logD("StartPlayback", "StartPlayback() play already started");
			} else {
				try {

					// Unlike the other listener calls, this one runs while _playLock is held.
					if (_callback != null) {
						int sessId = _audioPlay.GetSessionId();
						mLog.logD("StartPlayback", "callback.onStartPlayback({0})", sessId);
						_callback.onStartPlayback(sessId);
					}

					mLog.logD("StartPlayback", "start playing AudioTrack");

					// _isPlaying becomes true only when Start succeeds, so after a failed start
					// the next StartPlayback can try again.
					if (_audioPlay.Start()) {
						_isPlaying = true;
					}

				} catch (Exception ex) {
					mLog.logE("StartPlayback", "Exception: {0}", ex);
				}
			}
		} finally {
			_playLock.unlock();
		}

        return (0);
    }

    /**
     * Stop playback
     *
     * @return 0
     */
    private int StopPlayback() {
        mLog.logD("StopPlayback", "");

        _playLock.lock();
        // The flag is read and cleared in one locked step, so only one of several concurrent
        // callers stops the track and notifies the listener.
        boolean playing = _isPlaying;
        _isPlaying = false;
        AudioStateListener callback = _callback;
        _playLock.unlock();

        if (!playing) {
            mLog.logE("StopPlayback", "was not playing");
            mLog.logD("StopPlayback", "return");
            return 0;
        }

        int sessId = _audioPlay.GetSessionId();
        _audioPlay.Stop();

        if (callback != null) {
            try {
                mLog.logD("StopPlayback", "callback.onStopPlayback({0})", sessId);
                callback.onStopPlayback(sessId);
            } catch (Exception ex) {
                mLog.logE("StopPlayback", "Exception: {0}", ex);
            }
        }
        mLog.logD("StopPlayback", "return");
        return 0;
    }

    /**
     * Play audio data for the provided buffer
     *
     * @param nSamples length of the data to write
     * @return the playback delay in samples (0 while recording), -1 if not all data was written,
     *         -2 if audio track wasn't created
     */
    private int PlayAudio(int nSamples) {
        // This is checked before taking _playLock, so an uninitialized track returns -2 without
        // touching the counters.
        if (!_audioPlay.IsInitialized()) {
            mLog.logE("PlayAudio", "failed _audioPlay is not initialized");
            return (-2);
        }

        int bytesWritten = 0;
        int delayInSamples = 0;

        _playLock.lock();
        try {
            // Start/restart audio
            if (_doPlayInit) {
                // Raises the priority of whichever thread first calls PlayAudio after an init,
                // once per init cycle.
                SetThreadPriority();
                _doPlayInit = false;
            }

            // When muted, _playBuffer is not read and a full array of zeros is written instead,
            // which keeps the track fed with silence.
            if (!_playbackMute) {
                _playBuffer.get(_tempBufPlay);
            } else {
                Arrays.fill(_tempBufPlay, (byte) 0);
            }

            // nSamples is passed as the length and later compared with bytesWritten, so it is a
            // byte count here. The rewind afterwards readies _playBuffer for the next packet.
            bytesWritten = _audioPlay.Write(_tempBufPlay, nSamples);
            ((Buffer) _playBuffer).rewind();

            // 2 bytes per 16-bit sample
            _bufferedPlaySamples += bytesWritten >> 1;

            // The buffered count grew by half the bytes written, so 320 bytes adds 160 samples.
            // The current play head then tells how many of those have been consumed.
            int pPlayHeadPos = _audioPlay.GetPlayPosition();

            // If the play head went backwards, counting restarts from 0 and only the new position
            // is subtracted. For example, a previous head of 1000 and a new one of 200 subtracts
            // 200.
            if (pPlayHeadPos < _playPosition) {
                // play head position wrapped
                _playPosition = 0;
            }

            // Subtract the samples played since the last call
            _bufferedPlaySamples -= (pPlayHeadPos - _playPosition);
            // Example: with 480 buffered and the head moving from 1000 to 1160, the delay is 320.
            // Storing the head sets the base for the next call.
            _playPosition = pPlayHeadPos;

            // While recording, the reported delay is 0, although the buffered count is still
            // tracked.
            delayInSamples = !_isRecording ? _bufferedPlaySamples : 0;

            // A short write returns -1, but only after the counters have been updated for the
            // bytes that did go out.
            if (nSamples != bytesWritten) {
                mLog.logE("PlayAudio", "Could not write all data to sc (written = {0}, length = {1})", bytesWritten, nSamples);
                return (-1);
            }

            return delayInSamples;
        } catch (Exception ex) {
            mLog.logE("PlayAudio", "Exception: {0}", ex);
            // An exception returns the delay computed so far, which is 0 if it happened before the
            // delay was taken.
            return delayInSamples;
        } finally {
			_playLock.unlock();
		}
    }
    
    /**
     * Set thread priority for the audio thread
     *
     * @return 0 if everything is successful, -1 if some error occurred
     */
    private int SetThreadPriority() {
        try {
            // setThreadPriority with a single argument applies to the calling thread: here, the
            // thread running PlayAudio or the record task.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            return 0;
        } catch (Exception ex) {
            mLog.logE("SetThreadPriority", "Exception calling android.os.Process.setThreadPriority: {0}", ex);
            return -1;
        }
    }

    /**
     * Logs stack traces for all running threads.
     */
    private void PrintJavaStackTrace() {
        // Each thread becomes a "name (id)" line, followed by its frames on tab-indented lines and
        // then a blank line. All of it goes out as one error-level log entry.
        Map<Thread, StackTraceElement[]> traces =
                Thread.getAllStackTraces();

        StringBuilder sb = new StringBuilder(128);

        sb.append("\n");

        for (Map.Entry<Thread, StackTraceElement[]> key : traces.entrySet()) {
            Thread thread = key.getKey();

            sb.append(thread.getName());
            sb.append(" (");
            sb.append(thread.getId());
            sb.append(")\n");
            for (StackTraceElement element : key.getValue()) {
                sb.append("\t");
                sb.append(element);
                sb.append("\n");
            }
            sb.append("\n");
        }

        mLog.logE("PrintJavaStackTrace", "{0}", sb);
    }


    /**
     * StartRecording replaces this task each time and StopRecording reads it, both under _recLock.
     */
    RecordTask _RecordTask;

    private class RecordTask extends AsyncTask<Void, Integer, Long> {

        @Override
        protected Long doInBackground(Void... params) {
            SetThreadPriority();
            Thread.currentThread().setName("RecordTaskMedia");
            mLog.logD("doInBackground", "Starting");

            // Once the task holds this lock, ReleaseRecordingObjects waits until it is released.
            // An early return here makes no listener call.
            _recTaskLock.lock();
            if (isCancelled() || !_audioRecord.Start()) {
                _recTaskLock.unlock();
                mLog.logD("doInBackground", "return");
                return null;
            }

            int sessId = _audioRecord.GetSessionId();
            mLog.logD("doInBackground", "Started, sessionId = {0}", sessId);

            try {
                AudioStateListener callback;
                int recSamples;

                _recLock.lock();
                callback = _callback;
                // recSamples is a snapshot, so a later InitRecording does not change the read size
                // of this running loop.
                recSamples = _bufferedRecSamples;
                _isRecording = true;
                _recLock.unlock();

                if (callback != null) {
                    try {
                        mLog.logD("doInBackground", "callback.onStartRecording({0})", sessId);
                        callback.onStartRecording(sessId);
                    } catch (Exception ex) {
                        mLog.logE("doInBackground", "Exception: {0}", ex);
                    }
                }

                final ByteBuffer audioBuffer = ByteBuffer.allocateDirect(960);
                final String LOG_KEY = "Record did not retrieve a full buffer";

                mLogLimiter.addLog(LOG_KEY, 1000); // only log once a second.

                while (!isCancelled()) {
                    int nReadBytes = 0;

                    // A negative result ends the loop through the finally block, which stops the
                    // recorder and notifies the listener.
                    if ((nReadBytes = _audioRecord.Read(audioBuffer, recSamples)) < 0) {
                        mLog.logE("doInBackground", "_audioRecord.read() returned error ({0})", nReadBytes);
                        break;
                    } else if (nReadBytes == 0) {
                        // On a zero-byte read nothing is copied and native code is not signalled;
                        // the loop just reads again.
                        if (mLogLimiter.shouldLog(LOG_KEY))
                            mLog.logD("doInBackground", "{0}, nReadBytes = {1}", LOG_KEY, nReadBytes);
                    } else {
                        if (nReadBytes != recSamples)
                            mLog.logD("doInBackground", "Record asked for {0} bytes, but only received {1}", recSamples, nReadBytes);

                        _recLock.lock();
                        try {
                            ((Buffer) _recBuffer).rewind();
                            // The copy happens under _recLock, while the native signal after it
                            // runs with no lock held.
                            _recBuffer.put(audioBuffer);
                        } finally {
                            _recLock.unlock();
                        }

                        nativeRecordBufferReady(mNativeStorage);
                    }
                }
            } catch (Exception ex) {
                mLog.logE("doInBackground", "Exception: {0}", ex);
            } finally {
                // Stop comes before the unlock, so a waiting ReleaseRecordingObjects resumes only
                // after the recorder has stopped. The listener may then get onStopRecording from
                // both this block and ReleaseRecordingObjects.
                _audioRecord.Stop();
                _recTaskLock.unlock();
                AudioStateListener callback;

                _recLock.lock();
                callback = _callback;
                _isRecording = false;
                _recLock.unlock();

                if (callback != null) {
                    try {
                        mLog.logD("doInBackground", "callback.onStopRecording({0})", sessId);
                        callback.onStopRecording(sessId);
                    } catch (Exception ex) {
                        mLog.logE("doInBackground", "Exception: {0}", ex);
                    }
                }
            }

            mLog.logD("doInBackground", "return");
            return null;
        }
    }
}
