/*
 * Wraps an Android MediaCodec video encoder and connects it to a native peer created in the
 * constructor. The constructor looks up the codec info for the MIME format, picks a color format
 * by platform and creates the native object. setFormat records size, bit rate, frame rate, profile
 * and level, snaps them to what the encoder supports and reports them to native code. start()
 * stops any running session, creates the codec on first use, configures it from those fields and
 * starts it. While started, the two private dequeue methods move one buffer each between the codec
 * and native code and return an eQueueResult code; uninitialize and destroy stop and release the
 * codec.
 */
package com.jaltatia.clientservices.media.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;

import com.jaltatia.clientservices.media.Logger;
import com.jaltatia.clientservices.media.MediaServicesInstance;
import com.jaltatia.clientservices.media.gui.VideoSink;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Class that does encoding of video.
 */
public class VideoEncoder extends VideoSink
{
	private static final Logger log = Logger.getInstance(VideoEncoder.class);

	/**
	 * Wait passed to MediaCodec dequeue calls, in microseconds: 10000 means each call blocks at
	 * most 10 ms before reporting INFO_TRY_AGAIN_LATER.
	 */
	private static final long TIMEOUT_USECS = 10000;

	private static final String KEY_STRIDE = MediaFormat.KEY_STRIDE;
	private static final String KEY_SLICE_HEIGHT = MediaFormat.KEY_SLICE_HEIGHT;
	/**
	 * Plain string keys set on the MediaFormat in start(): the slice size is skipped on
	 * IsVantagePlatform3, and the SPS/PPS key is set only there.
	 */
	private static final String KEY_SLICE_SIZE = "slice-size";
	private static final String KEY_PREPEND_SPS_PPS_TO_IDR = "prepend-sps-pps-to-idr-frames";
	private static final String KEY_LEVEL = "level";

	/**
	 * Results of both dequeue methods: Failed when not started, no codec, an unknown negative id
	 * or an exception; Queued when one buffer was handled; Changed on a buffers or format change;
	 * Busy on timeout.
	 */
	private static final int eQueueResultFailed = -1;
	private static final int eQueueResultQueued = 0;
	private static final int eQueueResultChanged= 1;
	private static final int eQueueResultBusy = 2;

	private static final boolean s_bIsEncoder = true;
	/**
	 * A compile-time false, so logD does nothing and per-buffer debug messages are never written.
	 */
	private static final boolean ENABLE_DEBUG_LOGS = false;

	static
	{
		// Runs once when the class loads, before any constructor calls createNativeObject.
		initIDs();
	}

	private int m_nVideoCodecType = 0;
	private String m_strFormat = MediaFormat.MIMETYPE_VIDEO_AVC;
	/**
	 * May be null; setFormat then returns false and initialize leaves m_codec null, so start only
	 * logs.
	 */
	private VideoCodecInfo m_VideoCodecInfo = null;
	private String m_strDriver;

	private boolean m_bStarted = false;
	/**
	 * The requested size is kept only for logging; the supported size below configures the codec
	 * and sizes input buffers.
	 */
	private int m_nRequestedWidth = 640;
	private int m_nRequestedHeight = 360;

	// These are based on what has been requested & supported ..
	private int m_nSupportedWidth = 640;
	private int m_nSupportedHeight = 360;
	private int m_nBitRate = 384000;
	private int m_nFrameRate = 30;
	private int m_nSliceSize = 1260;
	private int m_nProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
	/**
	 * Same value as the level 512 that CodecVerifier checks on IsVantagePlatform3.
	 */
	private int m_nLevel = 0x0200;
	/**
	 * Stays 0 unless the constructor matches platform 2 or 3; used both as KEY_COLOR_FORMAT and as
	 * the layout native code writes in handleInputBuffer.
	 */
	private int m_nColorFormat = 0;

	/**
	 * Passed as KEY_I_FRAME_INTERVAL, which MediaCodec reads in seconds; requestKeyFrame forces
	 * extra sync frames between.
	 */
	private int m_nIFrameInterval = 30;
	/**
	 * Counts requestKeyFrame calls; only logged.
	 */
	private int m_nKeyFrameRequested = 0;

	private MediaCodec m_codec = null;
	/**
	 * Last output format seen by dequeueOutputBuffer; start() clears it so the first format report
	 * after each start is logged.
	 */
	private VideoMediaFormat m_outputFormat = null;

	public VideoEncoder(int nVideoCodecType, String strFormat, String strDriver) throws IOException
	{
		log.logW("VideoEncoder", "calling createNativeObject");

		m_nVideoCodecType = nVideoCodecType;
		m_strFormat = strFormat;
		m_strDriver = strDriver;
        m_VideoCodecInfo = VideoCodecInfo.getCodecInfoForFormat(s_bIsEncoder, strFormat);

		// On any other platform m_nColorFormat stays 0.
		if (MediaServicesInstance.IsVantagePlatform2())
		{
			// NV12
			m_nColorFormat = 2130706688;
		}
		else if ( MediaServicesInstance.IsVantagePlatform3() )
		{
			m_nColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
		}

		// Called last, so the native object is made after all Java fields above are set.
		createNativeObject(nVideoCodecType, strFormat, strDriver);
	}

	public static String getDriverForFormat(String strFormat)
	{
		// Returns the driver that VideoCodecInfo picks among those CodecVerifier accepts for this
		// format.
		return VideoCodecInfo.getDriverForFormat(s_bIsEncoder, strFormat, new CodecVerifier());
	}
	
	/**
	 * Filters candidate codecs: any non-H.264 codec passes; H.264 ones must match the name and
	 * profile rules of the current platform.
	 */
	private static class CodecVerifier implements VideoCodecInfo.PredicateVideoCodecInfo
	{
		@Override
		public boolean test(VideoCodecInfo videoCodecInfo)
		{
			if(videoCodecInfo.isH264())
			{
				if(MediaServicesInstance.IsVantagePlatform2())
				{
					// Verify if OMX.v4l.h264.encoder is found
					return videoCodecInfo.getName().contains("OMX.v4l.h264.encoder");				
				}
				else if(MediaServicesInstance.IsVantagePlatform3())
				{
					// Accept only the rk encoder: c2 from API 31 on, OMX before
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
						? videoCodecInfo.getName().contains("c2.rk.")
						: videoCodecInfo.getName().contains("OMX.rk."))
					{
						// Returns false if neither Baseline nor Main profile at level 512 (0x0200) is supported
						return videoCodecInfo.supportsProfileAndLevel(CodecProfileLevel.AVCProfileBaseline, 512) ||
							   videoCodecInfo.supportsProfileAndLevel(CodecProfileLevel.AVCProfileMain, 512);
					}
					else
					{
						return false;
					}			
				}
				else
				{
					// Verify if AVCProfileHigh is supported since this is our default Encoder profile
					return videoCodecInfo.supportsProfile(CodecProfileLevel.AVCProfileHigh);
				}
			}
			
			return true;
		}
	}

	/**
	 * Returns false, changing nothing, when strFormat differs from the format given at
	 * construction or when no encoder handles it. Otherwise it records the request, snaps the size to what the encoder supports
	 * and picks a profile; it returns false only when no profile fits nLevel. The new values take
	 * effect at the next start(), except that the native side is told at once.
	 */
	public synchronized boolean setFormat(String strFormat, int nWidth, int nHeight, int nBitRate, int nFrameRate, int nProfileLevel, int nLevel)
	{
		// m_strFormat is fixed at construction, so this method cannot switch the encoder to
		// another format.
		if (strFormat.equals(m_strFormat) && m_VideoCodecInfo != null)
		{
			// Get closest width and height supported by the encoder
			m_nRequestedWidth = nWidth;
			m_nRequestedHeight = nHeight;
			m_nSupportedWidth = m_VideoCodecInfo.getSupportedWidth(nWidth);
			m_nSupportedHeight = m_VideoCodecInfo.getSupportedHeight(nHeight);
			m_nBitRate = nBitRate;
			m_nFrameRate = nFrameRate;
			// getMaxProfileForLevel returns -1 when nothing fits; by then size, bit rate, frame
			// rate and level above are already overwritten, and handleFormatChange is skipped.
			m_nProfile = m_VideoCodecInfo.getMaxProfileForLevel(nProfileLevel, nLevel);
			m_nLevel = nLevel;

			if (m_nProfile == -1)
			{
				// Any profile that is neither High nor Main is labelled "base" in the log.
				log.logE("setFormat", "{0} {1}x{2} {3}bps {4}fps profile:{5} ({6}) level:{7} - not supported", 
						strFormat, nWidth, nHeight, nBitRate, nFrameRate, nProfileLevel, 
						nProfileLevel == MediaCodecInfo.CodecProfileLevel.AVCProfileHigh ? "high" :
							nProfileLevel == MediaCodecInfo.CodecProfileLevel.AVCProfileMain ? "main" : "base", 
						nLevel );
				return false;
			}

			log.logW("setFormat", "{0} {1}x{2} {3}bps {4}fps profile:{5} ({6}) level:{7}", 
					strFormat, m_nRequestedWidth, m_nRequestedHeight, nBitRate, nFrameRate, nProfileLevel, 
					nProfileLevel == MediaCodecInfo.CodecProfileLevel.AVCProfileHigh ? "high" :
						nProfileLevel == MediaCodecInfo.CodecProfileLevel.AVCProfileMain ? "main" : "base", 
					nLevel );

			if (m_nRequestedWidth != m_nSupportedWidth || m_nRequestedHeight != m_nSupportedHeight)
			{
				log.logW("setFormat", "Internally using closest supported format {0}x{1}", m_nSupportedWidth, m_nSupportedHeight);
			}

			if (nProfileLevel != m_nProfile)
			{
				log.logW("setFormat", "Internally using closest supported profile:{0} ({1}) level:{2}", 
						m_nProfile, 
						m_nProfile == MediaCodecInfo.CodecProfileLevel.AVCProfileHigh ? "high" :
							m_nProfile == MediaCodecInfo.CodecProfileLevel.AVCProfileMain ? "main" : "base", 
						nLevel );
			}

			// Native code gets the supported size and chosen profile, not the requested ones.
			handleFormatChange(strFormat, m_nSupportedWidth, m_nSupportedHeight, nBitRate, nFrameRate, m_nProfile, nLevel);
			return true;
		}

		return false;
	}

	synchronized public void start()
	{
		// Stopping first means a running codec is flushed and stopped before it is configured
		// again; the same MediaCodec object is reused, since initialize does nothing once m_codec
		// is set.
		stop();

		initialize();

		if (m_codec != null)
		{
			// Cleared so the next output format change is logged and stored again.
			m_outputFormat = null;

			// The codec is configured at the supported size, the same size at which input buffers
			// are filled (see dequeueInputBuffer).
			int nWidth = m_nSupportedWidth;
			int nHeight = m_nSupportedHeight;

			MediaFormat mediaFormat = MediaFormat.createVideoFormat(m_strFormat, nWidth, nHeight);

			mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, m_nColorFormat);
			mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, m_nBitRate);
			mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, m_nFrameRate);
			mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, m_nIFrameInterval);
			mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);

			if (m_strFormat.equals(MediaFormat.MIMETYPE_VIDEO_AVC))
			{
				mediaFormat.setInteger(MediaFormat.KEY_PROFILE, m_nProfile);
				mediaFormat.setInteger(KEY_LEVEL, m_nLevel);

				if (!MediaServicesInstance.IsVantagePlatform3())
				{
					mediaFormat.setInteger(KEY_SLICE_SIZE, m_nSliceSize);
				}

				// Defaults to a stride equal to the width and a slice height equal to the height;
				// platform 2 overrides both below.
				mediaFormat.setInteger(KEY_STRIDE, nWidth);
				mediaFormat.setInteger(KEY_SLICE_HEIGHT, nHeight);

				if (MediaServicesInstance.IsVantagePlatform2())
				{
					// Stride and slice height must be aligned to a boundary of 32
					mediaFormat.setInteger(KEY_STRIDE, ((m_nSupportedWidth+31) & (~31)));
					mediaFormat.setInteger(KEY_SLICE_HEIGHT, ((m_nSupportedHeight+31) & (~31)));
				}
				
				if (MediaServicesInstance.IsVantagePlatform3())
				{
				    mediaFormat.setInteger(KEY_PREPEND_SPS_PPS_TO_IDR, 1);
				}
			}

			try
			{
				log.logD("start", "Calling codec.configure: {0}", mediaFormat);
				// No surface and no crypto; input arrives through ByteBuffers in
				// dequeueInputBuffer. A configure failure is only logged, and codec.start is still
				// tried.
				m_codec.configure( mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE );
			}
			catch(Throwable error)
			{
				log.logE("start", "Exception in codec.configure", error);
			}

			try
			{
				log.logD("start", "Calling codec.start");
				m_codec.start();
				// Set only when codec.start returns, so the dequeue methods stay refused after a
				// failed start.
				m_bStarted = true;
			}
			catch(Throwable error)
			{
				log.logE("start", "Exception in codec.start", error);
			}
		}
		else
		{
			log.logE("start", "No codec set!");
		}
	}

	synchronized public void stop()
	{
		// Does nothing when not started; the flag is cleared first, so the dequeue methods refuse
		// work from here on.
		if (m_bStarted)
		{
			m_bStarted = false;

			log.logW("stop", "");

			if (m_codec != null)
			{
				try
				{
					log.logD("stop", "Calling codec.flush");
					m_codec.flush();	// supposed to discard any enqueued buffers
				}
				catch(Throwable error)
				{
					log.logE("stop", "Exception in codec.flush", error);
				}

				// Tried even when flush failed, since each step catches its own error; the codec
				// object is kept for the next start.
				try
				{
					log.logD("stop", "Calling codec.stop");
					m_codec.stop();
				}
				catch(Throwable error)
				{
					log.logE("stop", "Exception in codec.stop", error);
				}
			}
			else
			{
				log.logI("stop", "No codec set!");
			}
		}
	}

	public void initialize()
	{
		// Creates the codec once; later calls only log, so a codec that failed to be created is
		// retried on each call.
		if (m_codec == null)
		{
			log.logW("initialize", "initialize({0})", m_strFormat);

			if (m_VideoCodecInfo != null)
			{
				try
				{
					m_codec = m_VideoCodecInfo.createCodec();
				}
				catch (Throwable e)
				{
					log.logE("initialize", "createCodec failed", e);
				}

				if (m_codec != null)
				{
					// These checks only log support; they do not change m_nColorFormat.
					if (m_VideoCodecInfo.supportsColor(2130706688)) log.logI("initialize", "supports NV12");
					if (m_VideoCodecInfo.supportsColor(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)) log.logI("initialize", "supports NV12 or NV21 (usually NV21 for encoder)");
					if (m_VideoCodecInfo.supportsColor(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar)) log.logI("initialize", "supports I420 and YV12");

					log.logW("initialize", "initialized!");
				}
				else
				{
					log.logE("initialize", "createCodec failed");
				}
			}
			else
			{
				log.logE("initialize", "VideoCodecInfo is not set!");
			}
		}
		else
		{
			log.logW("initialize", "Already initialized");
		}
	}

	public void uninitialize()
	{
		// Stops first, because the codec is released only after flush and stop.
		stop();

		log.logW("uninitialize", "");

		if (m_codec != null)
		{
			try
			{
				log.logD("uninitialize", "Calling codec.release");
				m_codec.release();
			}
			catch (Throwable error)
			{
				log.logE("uninitialize", "Exception in codec.release", error);
			}
			finally
			{
				log.logD("uninitialize", "setting m_codec = null");
				// Cleared in finally, so even after a failed release the next initialize creates a
				// new codec.
				m_codec = null;
			}
		}
		else
		{
			log.logW("uninitialize", "No codec set!");
		}
	}

	@Override
	public void destroy()
	{
		log.logW("destroy", "");

		// Releases the codec before the base class is torn down.
		uninitialize();

		super.destroy();
	}

	synchronized public void requestBitRate(int nBitRate)
	{
		// Unchanged values skip the codec call.
		if (m_nBitRate != nBitRate)
		{
			log.logW("requestBitRate", "requestBitRate from: {0} to: {1}", m_nBitRate, nBitRate);

			try
			{
				// Makes sure a codec exists; if it is still null, setParameters throws, the catch
				// logs it and m_nBitRate keeps its old value.
				initialize();

				Bundle params = new Bundle();
				params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, nBitRate);
				m_codec.setParameters(params);
				
				// Stored only after setParameters succeeds, so a failed request is sent again next
				// time, and the value is reused by the next start().
				m_nBitRate = nBitRate;
			}
			catch (Throwable error)
			{
				log.logE("requestBitRate", "requestBitRate: {0} m_codec.setParameters failed", nBitRate, error);
			}
		}
		else
		{
			log.logD("requestBitRate", "requestBitRate: {0} (unchanged)", nBitRate);
		}
	}

	synchronized public void requestKeyFrame()
	{
		log.logW("requestKeyFrame", "({0})", m_nKeyFrameRequested);

		// Counted before the attempt, so failed requests are counted too.
		m_nKeyFrameRequested++;

		try
		{
			initialize();

			Bundle params = new Bundle();

			// The value 0 is sent with the sync-frame key; the encoder is asked for a sync frame
			// through setParameters.
			params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);

			m_codec.setParameters(params);
		}
		catch (Throwable error)
		{
			log.logE("requestKeyFrame", "requestKeyFrame", error);
		}
	}

	synchronized private int dequeueInputBuffer()
	{
		int nResult = eQueueResultFailed;

		if (m_bStarted && m_codec != null)
		{
			try
			{
				// Blocks up to TIMEOUT_USECS waiting for a free input buffer.
				int inputBufferId = m_codec.dequeueInputBuffer(TIMEOUT_USECS);

				if (inputBufferId >= 0)
				{
					// A new BufferInfo starts with zeroed fields; the offset, size, time and flags
					// given to queueInputBuffer are whatever handleInputBuffer writes into it.
					MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

					logD("dequeueInputBuffer", "Calling codec.getInputBuffer({0})", inputBufferId);					

					ByteBuffer buffer = m_codec.getInputBuffer(inputBufferId);

					logD("dequeueInputBuffer", "Calling native.handleInputBuffer({0})", inputBufferId);		
					
					// Uses the same supported size and color format the codec was configured with
					// in start().
					handleInputBuffer(m_nColorFormat, m_nSupportedWidth, m_nSupportedHeight, buffer, info);

					logD("dequeueInputBuffer", "Calling codec.queueInputBuffer({0})", inputBufferId);

					m_codec.queueInputBuffer(inputBufferId,
												info.offset,
												info.size,
												info.presentationTimeUs,
												info.flags);

					nResult = eQueueResultQueued;
				}
				else if (inputBufferId == MediaCodec.INFO_TRY_AGAIN_LATER)
				{
					logD("dequeueInputBuffer", "INFO_TRY_AGAIN_LATER");

					/* no input buffer currently available */
					nResult = eQueueResultBusy;
				}
				else if (inputBufferId == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
				{
					logD("dequeueInputBuffer", "INFO_OUTPUT_BUFFERS_CHANGED");

					nResult = eQueueResultChanged;
				}
				else if (inputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
				{
					VideoMediaFormat format = new VideoMediaFormat(m_codec.getOutputFormat());

					// Only logged here; m_outputFormat is updated only by dequeueOutputBuffer.
					if (m_outputFormat == null || !m_outputFormat.Equals(format))
					{
						log.logW("dequeueInputBuffer", "INFO_OUTPUT_FORMAT_CHANGED: {0}", format);
					}

					nResult = eQueueResultChanged;
				}
				else
				{
					log.logE("dequeueInputBuffer", "error:{0}", inputBufferId);
				}
			}
			catch (Throwable error)
			{
				log.logE("dequeueInputBuffer", "dequeueInputBuffer", error);
			}
		}
		else
		{
			if (!m_bStarted)
			{
				log.logE("dequeueInputBuffer", "Not started!");
			}
			else
			{
				log.logE("dequeueInputBuffer", "No codec set!");
			}
		}

		return nResult;
	}

	synchronized private int dequeueOutputBuffer()
	{
		int nResult = eQueueResultFailed;

		if (m_bStarted && m_codec != null)
		{
			try
			{
				MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

				// The codec fills info with the size, offset, time and flags of the encoded data.
				int outputBufferId = m_codec.dequeueOutputBuffer(info, TIMEOUT_USECS);

				if (outputBufferId >= 0)
				{
					logD("dequeueOutputBuffer", "codec.dequeueOutputBuffer({0}) returned-> size:{1} ofst:{2} ts:{3}",
							TIMEOUT_USECS, info.size, info.offset, info.presentationTimeUs);
										
					ByteBuffer buffer = m_codec.getOutputBuffer(outputBufferId);

					logD("dequeueOutputBuffer", "codec.getOutputBuffer({0}) = {1}", outputBufferId, buffer);

					logD("dequeueOutputBuffer", "Calling native.handleOutputBuffer({0})", outputBufferId);
					
					// Native code must finish with the buffer here, since it returns to the codec
					// right after.
					handleOutputBuffer(buffer, info);

					logD("dequeueOutputBuffer", "Calling codec.releaseOutputBuffer({0})", outputBufferId);

					/* this frees it so it can be reused */
					m_codec.releaseOutputBuffer(outputBufferId, false);

					nResult = eQueueResultQueued;
				}
				else if (outputBufferId == MediaCodec.INFO_TRY_AGAIN_LATER)
				{
					logD("dequeueOutputBuffer", "INFO_TRY_AGAIN_LATER");

					/* no output buffer currently available */
					nResult = eQueueResultBusy;
				}
				else if (outputBufferId == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
				{
					logD("dequeueOutputBuffer", "INFO_OUTPUT_BUFFERS_CHANGED");

					nResult = eQueueResultChanged;
				}
				else if (outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
				{
					logD("dequeueOutputBuffer", "INFO_OUTPUT_FORMAT_CHANGED");

					VideoMediaFormat format = new VideoMediaFormat(m_codec.getOutputFormat());

					// Stored only when it differs, so repeated reports of the same format are
					// logged once.
					if (m_outputFormat == null || !m_outputFormat.Equals(format))
					{
						log.logW("dequeueOutputBuffer", "INFO_OUTPUT_FORMAT_CHANGED: {0}", format);

						m_outputFormat = format;
					}

					nResult = eQueueResultChanged;
				}
				else
				{
					log.logE("dequeueOutputBuffer", "error:{0}", outputBufferId);
				}
			}
			catch (Throwable error)
			{
				log.logE("dequeueOutputBuffer", "dequeueOutputBuffer", error);
			}
		}
		else
		{
			if (!m_bStarted)
			{
				log.logE("dequeueOutputBuffer", "Not started!");
			}
			else
			{
				log.logE("dequeueOutputBuffer", "No codec set!");
			}
		}

		return nResult;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	//
	//	Methods implemented in native code
	//
	//////////////////////////////////////////////////////////////////////////////////////////////

	private static native void initIDs();
	/**
	 * Called once, from the constructor.
	 */
	private native void createNativeObject(int nCodecType, String strCodecName, String strHWDriverName);

	private native void handleFormatChange(String strFormat, int nWidth, int nHeight, int nBps, int nFps, int nProfile, int nLevel);
	private native void handleInputBuffer(int nColorFormat, int nWidth, int nHeight, ByteBuffer buffer, MediaCodec.BufferInfo info);
	private native void handleOutputBuffer(ByteBuffer buffer, MediaCodec.BufferInfo info);
	
	public native void setVideoDecoder(VideoDecoder videoDecoder);

	/**
	 * Per-buffer debug logging, active only when ENABLE_DEBUG_LOGS is true.
	 */
	private void logD(String tag, String format, Object... args)
	{
		if (ENABLE_DEBUG_LOGS)
		{
			log.logD(tag, format, args);
		}
	}
}
