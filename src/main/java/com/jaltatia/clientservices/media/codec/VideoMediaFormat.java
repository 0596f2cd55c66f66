/*
 * Holds the size, crop rectangle and color format read from a MediaFormat, with inclusive right
 * and bottom crop edges. When a key is missing, the crop covers the whole frame, so a format
 * without crop keys counts as uncropped. Equals compares size and crop, which VideoEncoder uses to
 * spot real output format changes; Assign and the copy constructor copy all fields, sharing the
 * same MediaFormat reference.
 */
package com.jaltatia.clientservices.media.codec;

import android.media.MediaFormat;

/**
 * Class that holds information about a format.
 */
public class VideoMediaFormat
{
	private static final String KEY_CROP_LEFT = "crop-left";
	private static final String KEY_CROP_TOP = "crop-top";
	private static final String KEY_CROP_RIGHT = "crop-right";
	private static final String KEY_CROP_BOTTOM = "crop-bottom";

	/**
	 * Null for the empty constructor; toString then prints the fields instead.
	 */
	public MediaFormat m_format = null;

	public int m_nWidth = 0;
	public int m_nHeight = 0;
	public int m_nLeft = 0;
	public int m_nTop = 0;
	public int m_nRight = 0;
	public int m_nBottom = 0;
	public int m_nColor = 0;

	public VideoMediaFormat()
	{

	}

	public VideoMediaFormat(VideoMediaFormat videoMediaFormat)
	{
		Assign(videoMediaFormat);
	}

	/**
	 * Missing keys default to a 1x1 size and a full-frame crop: a 640x360 format without crop keys
	 * gets right 639 and bottom 359.
	 */
	public VideoMediaFormat(MediaFormat mediaFormat)
	{
		m_format = mediaFormat;

		m_nWidth = getInteger(MediaFormat.KEY_WIDTH, 1);
		m_nHeight = getInteger(MediaFormat.KEY_HEIGHT, 1);
		m_nLeft = getInteger(KEY_CROP_LEFT, 0);
		m_nTop = getInteger(KEY_CROP_TOP, 0);
		m_nRight = getInteger(KEY_CROP_RIGHT, m_nWidth-1);
		m_nBottom = getInteger(KEY_CROP_BOTTOM, m_nHeight-1);
		m_nColor = getInteger(MediaFormat.KEY_COLOR_FORMAT, 0);
	}

	public void Reset()
	{
		// Back to the empty defaults with width 0, so IsValid is false afterwards.
		Assign(new VideoMediaFormat());
	}

	public  void Assign(VideoMediaFormat videoMediaFormat)
	{
		m_format = videoMediaFormat.m_format;
		m_nWidth = videoMediaFormat.m_nWidth;
		m_nHeight = videoMediaFormat.m_nHeight;
		m_nLeft = videoMediaFormat.m_nLeft;
		m_nTop = videoMediaFormat.m_nTop;
		m_nRight = videoMediaFormat.m_nRight;
		m_nBottom = videoMediaFormat.m_nBottom;
		m_nColor = videoMediaFormat.m_nColor;
	}

	/**
	 * Ignores m_nColor and m_format.
	 */
	public boolean Equals(VideoMediaFormat videoMediaFormat)
	{
		return (videoMediaFormat != null &&
				m_nWidth == videoMediaFormat.m_nWidth &&
				m_nHeight == videoMediaFormat.m_nHeight &&
				m_nLeft == videoMediaFormat.m_nLeft &&
				m_nTop == videoMediaFormat.m_nTop &&
				m_nRight == videoMediaFormat.m_nRight &&
				m_nBottom == videoMediaFormat.m_nBottom);
	}

	public boolean IsValid()
	{
		return (m_nWidth != 0 && m_nHeight != 0);
	}

	public boolean IsCropped()
	{
		// Cropped when any edge differs from the full frame of a valid size.
		return (IsValid() &&
				(m_nLeft != 0 || m_nTop != 0 ||
				m_nRight != m_nWidth-1 || m_nBottom != m_nHeight-1));
	}

	public int CroppedWidth()
	{
		// Edges are inclusive: left 0 and right 639 give 640.
		return (m_nRight + 1 - m_nLeft);
	}

	public int CroppedHeight()
	{
		return (m_nBottom + 1 - m_nTop);
	}

	public void ForceAlign(int nAlignment)
	{
		// Trims the right and bottom edges so the cropped size is a multiple of nAlignment: a
		// width of 638 with 16 loses 14, giving 624. An nAlignment of 0 throws
		// ArithmeticException.
		m_nRight -= (CroppedWidth() % nAlignment);
		m_nBottom -= (CroppedHeight() % nAlignment);
	}

	@Override
	public String toString()
	{
		StringBuilder result = new StringBuilder();

		if (m_format != null)
		{
			result.append(m_format.toString());
		}
		else
		{
			result.append(m_nWidth).append("x").append(m_nHeight);
			result.append(" (L:").append(m_nLeft);
			result.append(" T:").append(m_nTop);
			result.append(" R:").append(m_nRight);
			result.append(" B:").append(m_nBottom);
			result.append(" = ").append(CroppedWidth()).append("x").append(CroppedHeight()).append(")");
			result.append(" color:").append(VideoCodecInfo.ColorToString(m_nColor));
		}

		return result.toString();
	}

	private int getInteger(String strKey, int nDefaultValue)
	{
		// Returns nDefaultValue when there is no MediaFormat or it lacks the key.
		return (m_format != null && m_format.containsKey(strKey) ? m_format.getInteger(strKey) : nDefaultValue);
	}
}
