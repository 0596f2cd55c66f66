/*
 * Wraps one Android AudioRecord that captures mono 16-bit PCM, with a lock held around each access
 * to the recorder. Callers Initialize, Start and then call Read in a loop, ending with Stop or
 * Uninitialize. While the recorder is not in the recording state, Read returns 0 and paces the
 * caller at about one call per 10 ms. After 100 such reads in a row it calls startRecording again.
 */
package com.jaltatia.clientservices.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Build;
import android.os.SystemClock;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Proxy class to the {@link android.media.AudioRecord} class.
 */
class AudioRecordProxy
{
	private static final Logger mLog = Logger.getInstance(AudioRecordProxy.class);

	/** {@link android.media.AudioRecord} object used to read data from the audio input port */
	private AudioRecord m_AudioRecord = null;

	private final ReentrantLock m_Lock = new ReentrantLock();

	/**
	 * Number of consecutive non-recording reads allowed before recording is restarted.
	 */
	private final int m_RestartCount = 100;
	/**
	 * Counts down once per non-recording Read and is refilled by every successful Read or Start.
	 */
	private int m_RestartCounter = 0;
	/**
	 * Uptime in milliseconds that the next non-recording Read waits for; it moves forward 10 ms
	 * per tick.
	 */
	private long m_TickTime = 0;

	public AudioRecordProxy()
	{
		mLog.logD("AudioRecordProxy", "");
	}

	private void CounterReset()
	{
		m_RestartCounter = m_RestartCount;
		// Example: if uptime is 5000, the first idle Read sleeps until 5010, the next until 5020,
		// so 100 idle reads take about one second.
		m_TickTime = SystemClock.elapsedRealtime() + 10;
	}

	/** Paces reads while not recording and restarts recording once the counter runs out */
	private void CounterTick()
	{
		long nCurrentTime = SystemClock.elapsedRealtime();
		if (nCurrentTime < m_TickTime)
		{
			try
			{
				// Sleeping only up to the scheduled time keeps idle reads on a fixed 10 ms grid
				// even when the caller is slow.
				Thread.sleep(m_TickTime - nCurrentTime);
			}
			catch (InterruptedException ex)
			{
			}
		}

		m_TickTime += 10;

		--m_RestartCounter;
		if (m_RestartCounter <= 0)
		{
			// Runs with the lock held by Read, which has already checked that m_AudioRecord is not
			// null; an IllegalStateException here is caught by Read.
			m_AudioRecord.startRecording();
			CounterReset();
		}
	}

	public boolean IsInitialized()
	{
		m_Lock.lock();
		boolean bRet = m_AudioRecord != null && m_AudioRecord.getState() == AudioRecord.STATE_INITIALIZED;
		m_Lock.unlock();
		return bRet;
	}

	public boolean Initialize(int nSource, int nSampleRate, int nBufferSize)
	{
		boolean bResult = false;
		Uninitialize();
		try
		{
			m_Lock.lock();

			mLog.logD("Initialize", "Creating new AudioRecord object device: {0} {1} Hz, mono 16bit, {2} bytes/buffer", nSource, nSampleRate, nBufferSize);

			m_AudioRecord = new AudioRecord(nSource,
				nSampleRate,
				AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, //always 16bit packed
				nBufferSize);

			// If the constructed recorder is not STATE_INITIALIZED it is released at once, so
			// m_AudioRecord is either null or usable; unlike the player there is no retry.
			if (m_AudioRecord != null)
			{
				int audioRecordState = m_AudioRecord.getState();
				if (audioRecordState == AudioRecord.STATE_INITIALIZED)
				{
					bResult = true;
					mLog.logD("Initialize", "GME sample rate: {0}, AudioRecord sample rate: {1}", nSampleRate, m_AudioRecord.getSampleRate());
				}
				else
				{
					m_AudioRecord.release();
					m_AudioRecord = null;
					mLog.logE("Initialize", "not initialized (state:{0}) {1} Hz", audioRecordState, nSampleRate);
				}
			}
		}
		catch (IllegalStateException e)
		{
			mLog.logE("Initialize", "Exception creating AudioRecord: {0}", e);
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
			if (m_AudioRecord != null)
			{
				mLog.logD("Uninitialize", "Releasing AudioRecord object");
				m_AudioRecord.release();
				m_AudioRecord = null;
				bResult = true;
			}
			else
			{
				mLog.logE("Uninitialize", "AudioRecord is not initialized");
			}
		}
		catch (IllegalStateException e)
		{
			mLog.logE("Uninitialize", "Exception destroying AudioRecord: {0}", e);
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
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) // available from API level 16 
		{
			try
			{
				m_Lock.lock();
				// A null recorder throws NullPointerException here, which the catch turns into the
				// -1 result, as does any API level below 16.
				nResult = m_AudioRecord.getAudioSessionId();
			}
			catch (Exception e)
			{
				mLog.logE("GetSessionId", "Exception: {0}", e);
			}
			finally
			{
				m_Lock.unlock();
			}
		}
		return nResult;
	}

	public boolean Start()
	{
		boolean bResult = true;
		try
		{
			m_Lock.lock();
			if (m_AudioRecord == null)
			{
				mLog.logE("Start", "AudioRecord is NULL!");
			}
			else
			{
				mLog.logD("Start", "AudioRecord.startRecording()");
				m_AudioRecord.startRecording();
				// Refills the restart counter so the idle countdown starts fresh from this call.
				CounterReset();
			}
		}
		catch (IllegalStateException e)
		{
			mLog.logE("Start", "Exception calling AudioRecord.startRecording(): {0}", e);
			bResult = false;
		}
		finally
		{
			m_Lock.unlock();
		}
		return bResult;
	}

	public int Read(ByteBuffer buffer, int nSize)
	{
		((Buffer) buffer).rewind();
		int nBytesRead = 0;
		try
		{
			m_Lock.lock();
			if (m_AudioRecord == null)
			{
				mLog.logE("Read", "AudioRecord is NULL!");
			}
			else if (m_AudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)
			{
				// A successful read resets the countdown, so a restart needs 100 idle reads with
				// no recording read between them.
				nBytesRead = m_AudioRecord.read(buffer, nSize);
				CounterReset();
			}
			else
			{
				// Not recording: returns 0 after waiting out the 10 ms slot and possibly
				// restarting recording.
				CounterTick();
			}
		}
		catch (IllegalStateException e)
		{
			mLog.logE("Read", "Exception calling AudioRecord.read(): {0}", e);
		}
		finally
		{
			m_Lock.unlock();
		}
		return nBytesRead;
	}

	public boolean Stop()
	{
		boolean bResult = true;
		try
		{
			m_Lock.lock();

			if (m_AudioRecord == null)
			{
				mLog.logE("Stop", "AudioRecord is NULL!");
			}
			else
			{
				// stop() is called only while recording; the recorder is not released here.
				if (m_AudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING)
				{
					mLog.logE("Stop", "AudioRecord is not recording!");
				}
				else
				{
					mLog.logD("Stop", "AudioRecord.stop()");
					m_AudioRecord.stop();
				}
			}
		}
		catch (IllegalStateException e)
		{
			mLog.logE("Stop", "Exception calling AudioRecord.stop(): {0}", e);
			bResult = false;
		}
		finally
		{
			m_Lock.unlock();
		}
		return bResult;
	}
}
