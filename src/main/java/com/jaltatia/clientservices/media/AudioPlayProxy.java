/*
 * Wraps one Android AudioTrack that plays mono 16-bit PCM in streaming mode, with a lock held
 * around each access to the track so several threads can call in. The expected order is
 * Initialize, then Start, then repeated Write calls, then Stop or Uninitialize. Initialize first
 * releases any earlier track and tries to create a new one at most twice. Most methods return
 * false, 0 or -1 and log an error instead of throwing when the track is missing, not playing or
 * rejects the call.
 */
package com.jaltatia.clientservices.media;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Proxy class to the {@link android.media.AudioTrack} class.
 */
class AudioPlayProxy
{
	private static final Logger mLog = Logger.getInstance(AudioPlayProxy.class);

	/** {@link android.media.AudioTrack} object used to play voice data to the audio output port */
	private AudioTrack m_AudioTrack = null;
	/**
	 * Guards m_AudioTrack, which Initialize and Uninitialize replace or null out. Each public
	 * method takes and releases it on its own, so Uninitialize's call to Stop finishes before
	 * Uninitialize takes the lock again.
	 */
	private final ReentrantLock m_Lock = new ReentrantLock();

	public AudioPlayProxy()
	{
		mLog.logD("AudioPlayProxy", "");
	}

	public boolean IsInitialized()
	{
		m_Lock.lock();
		boolean bRet = m_AudioTrack != null && m_AudioTrack.getState() == AudioTrack.STATE_INITIALIZED;
		m_Lock.unlock();
		return bRet;
	}

	private void CreateAudioTrack(int nStreamType, int nSampleRate, int nBufferSize)
	{
		// From API 21 the attributes-based constructor is used and nStreamType is ignored;
		// voice-communication usage takes its place.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			mLog.logD("CreateAudioTrack", "Creating new AudioTrack object (>21)");

			m_AudioTrack = new AudioTrack(
				new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
					.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
					.build(),
				new AudioFormat.Builder()
					.setEncoding(AudioFormat.ENCODING_PCM_16BIT) //always 16bit packed
					.setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
					.setSampleRate(nSampleRate)
					.build(),
				nBufferSize,
				AudioTrack.MODE_STREAM,
				AudioManager.AUDIO_SESSION_ID_GENERATE); // let Android decide
		}
		else
		{
			mLog.logD("CreateAudioTrack", "Creating new AudioTrack object ");

			m_AudioTrack = new AudioTrack(
				nStreamType,
				nSampleRate,
				AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, //always 16bit packed
				nBufferSize,
				AudioTrack.MODE_STREAM);
		}
	}

	public boolean Initialize(int nStreamType, int nSampleRate, int nBufferSize)
	{
		boolean bResult = false;
		// Stops and releases any earlier track so that Initialize can be called again;
		// Uninitialize only logs when no track exists.
		Uninitialize();
		try
		{
			m_Lock.lock();

			CreateAudioTrack(nStreamType, nSampleRate, nBufferSize);

			if (m_AudioTrack != null)
			{
				if (m_AudioTrack.getState() == AudioTrack.STATE_INITIALIZED)
				{
					bResult = true;
					mLog.logD("Initialize", "GME sample rate: {0}, AudioTrack sample rate: {1}", nSampleRate, m_AudioTrack.getSampleRate());
				}
				else
				{
					// A constructed track that is not STATE_INITIALIZED cannot play, so it is
					// released and rebuilt once with the same arguments.
					mLog.logE("Initialize", "not initialized Error={0}", m_AudioTrack.getState());
					m_AudioTrack.release();
					m_AudioTrack = null;
					mLog.logE("Initialize", "AudioTrack initialization failed. Retry creating AudioTrack...");
					// Only one retry is made; if it also fails, m_AudioTrack stays null and the
					// method returns false.
					CreateAudioTrack(nStreamType, nSampleRate, nBufferSize);

					if (m_AudioTrack != null)
					{
						if (m_AudioTrack.getState() == AudioTrack.STATE_INITIALIZED)
						{
							bResult = true;
							mLog.logD("Initialize", "Retry - GME sample rate: {0}, RetryAudioTrack sample rate: {1}", nSampleRate, m_AudioTrack.getSampleRate());
						}
						else
						{
							mLog.logE("Initialize", "Retry - not initialized Error={0}", m_AudioTrack.getState());
							m_AudioTrack.release();
							m_AudioTrack = null;
							bResult = false;
						}
					}
				}
			}
		}
		catch (IllegalStateException e)
		{
			mLog.logE("Initialize", "Exception creating m_AudioTrack: {0}", e);
		}
		finally
		{
			m_Lock.unlock();
		}
		return bResult;
	}

	public boolean Uninitialize()
	{
		boolean bResult = false;
		Stop();

		try
		{
			m_Lock.lock();
			if (m_AudioTrack != null)
			{
				mLog.logD("Uninitialize", "releasing AudioTrack");
				m_AudioTrack.release();
				m_AudioTrack = null;
				bResult = true;
			}
			else
			{
				mLog.logE("Uninitialize", "AudioTrack is not initialized");
			}
		}
		catch (IllegalStateException e)
		{
			mLog.logE("Uninitialize", "Exception destroying AudioTrack: {0}", e);
		}
		finally
		{
			m_Lock.unlock();
		}
		return bResult;
	}

	public int GetSessionId()
	{
		int nResult = -1;
		try
		{
			m_Lock.lock();
			// When no track exists this throws NullPointerException, which the broad catch turns
			// into the -1 result.
			nResult = m_AudioTrack.getAudioSessionId();
		}
		catch (Exception e)
		{
			mLog.logE("GetSessionId", "Exception: {0}", e);
		}
		finally
		{
			m_Lock.unlock();
		}
		return nResult;
	}

	public boolean Start()
	{
		boolean bResult = false;
		try
		{
			m_Lock.lock();
			if (m_AudioTrack == null)
			{
				mLog.logE("Start", "AudioTrack is NULL!");
			}
			else
			{
				mLog.logD("Start", "AudioTrack.play()");
				// play() must come before any Write, since Write and GetPlayPosition refuse to
				// work unless the play state is PLAYING.
				m_AudioTrack.play();
				bResult = true;
			}
		}
		catch (IllegalStateException e)
		{
			mLog.logE("Start", "Exception calling AudioTrack.play(): {0}", e);
		}
		finally
		{
			m_Lock.unlock();
		}
		return bResult;
	}

	public int Write(byte[] arrData, int nSize)
	{
		int nBytesWritten = 0;
		try
		{
			m_Lock.lock();

			if (m_AudioTrack == null)
			{
				mLog.logE("Write", "AudioTrack is NULL!");
			}
			else if (m_AudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
			{
				mLog.logE("Write", "AudioTrack is not playing!");
			}
			else
			{
				// Returns the count from AudioTrack.write, which is negative on an error code; 0
				// is returned when nothing was attempted.
				nBytesWritten = m_AudioTrack.write(arrData, 0, nSize);
			}
		}
		catch (IllegalStateException e)
		{
			mLog.logE("Write", "Exception calling AudioTrack.write(): {0}", e);
		}
		finally
		{
			m_Lock.unlock();
		}
		return nBytesWritten;
	}

	public int GetPlayPosition()
	{
		int nBytesPlayed = 0;
		try
		{
			m_Lock.lock();

			if (m_AudioTrack == null)
			{
				mLog.logE("GetPlayPosition", "AudioTrack is NULL!");
			}
			else if (m_AudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
			{
				mLog.logE("GetPlayPosition", "AudioTrack is not playing!");
			}
			else
			{
				// The playback head position counts frames, not bytes; for this mono 16-bit track
				// each frame is two bytes, so 480 frames means 960 bytes played.
				nBytesPlayed = m_AudioTrack.getPlaybackHeadPosition();
			}
		}
		catch (IllegalStateException e)
		{
			mLog.logE("GetPlayPosition", "Exception calling AudioTrack.getPlaybackHeadPosition(): {0}", e);
		}
		finally
		{
			m_Lock.unlock();
		}
		return nBytesPlayed;
	}

	public boolean Stop()
	{
		boolean bResult = false;
		try
		{
			m_Lock.lock();

			if (m_AudioTrack == null)
			{
				mLog.logE("Stop", "AudioTrack is NULL!");
			}
			else
			{
				// stop() is called only while playing, but flush() runs in every case, so queued
				// data is dropped even for a paused or stopped track.
				if (m_AudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
				{
					mLog.logE("Stop", "AudioTrack is not playing!");
				}
				else
				{
					mLog.logD("Stop", "AudioTrack.stop()");
					m_AudioTrack.stop();
				}

				mLog.logD("Stop", "AudioTrack.flush()");
				m_AudioTrack.flush();

				// Reports success whenever a track exists, whether or not it was playing.
				bResult = true;
			}
		}
		catch (IllegalStateException e)
		{
			mLog.logE("Stop", "Exception calling AudioTrack.stop(): {0}", e);
		}
		finally
		{
			m_Lock.unlock();
		}
		return bResult;
	}
}
