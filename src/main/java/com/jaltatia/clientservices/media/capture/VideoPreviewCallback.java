/*
 * Drives an Android camera preview and hands each frame, with its capture time, to a
 * VideoCaptureSource. It also recomputes the sensor-to-display rotation on each display change.
 * startPreview attaches an offscreen texture, enables buffer-based callbacks and then registers
 * for rotation events. stopPreview unregisters, stops and releases the camera, and clears the
 * source. The synchronized methods and blocks share this object's monitor, so frame and rotation
 * callbacks never run while stopPreview clears the fields.
 */
package com.jaltatia.clientservices.media.capture;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.SystemClock;

import com.jaltatia.clientservices.media.Logger;
import com.jaltatia.clientservices.media.MediaServicesInstance;

import java.io.IOException;

public class VideoPreviewCallback implements Camera.PreviewCallback, RotationEventListener {
	
    protected Logger mLog=Logger.getInstance();
	/**
	 * The camera needs a preview target even though frames are consumed only through the callback,
	 * so they are rendered to this offscreen texture.
	 */
	private SurfaceTexture m_texture = new SurfaceTexture(0);
	private Camera m_camera;
	private int    m_cameraFacing;
	private int    m_cameraRotationDegrees;
	private VideoCaptureSource m_source;

	public VideoPreviewCallback(Camera camera, Camera.CameraInfo cameraInfo, VideoCaptureSource source) {
		m_camera = camera;
		m_cameraFacing = cameraInfo.facing;
		m_cameraRotationDegrees = cameraInfo.orientation;
		m_source = source;
	}
	
	public int getCameraFacing() {
		return m_cameraFacing;
	}
	
	public void startPreview() throws IOException {
		synchronized (this) {
			if (m_camera != null) {
				m_camera.setPreviewTexture(m_texture);
				m_camera.setPreviewCallbackWithBuffer(this);
				m_camera.startPreview();
			}
		}
		// Registration happens outside the lock and even when the camera is null.
		RotationEventDispatcher.getSharedInstance().addListener(this);
	}
	
	public void stopPreview() {
		// Unregistering before taking the lock stops new rotation callbacks before the fields are
		// cleared.
		RotationEventDispatcher.getSharedInstance().removeListener(this);
		synchronized (this) {
			if (m_camera != null) {
				m_camera.stopPreview();
				m_camera.release();
				m_camera = null;
			}
			m_source = null;
		}
	}
	
	@Override
	public synchronized void onRotationChanged(int displayRotationEnum) {
		try {
            int displayRotationDegrees = RotationEventDispatcher.getRotationDegrees(displayRotationEnum);
            int videoDeviceRotationDegrees = 0;
            if (MediaServicesInstance.IsVantageK155()) { // Check Vantage K155 device and override rotation of camera.
                videoDeviceRotationDegrees = 0;
                mLog.logW("display:" + displayRotationDegrees
                        + ", camera:" + m_cameraRotationDegrees
                        + ", device(K155):" + videoDeviceRotationDegrees);
			} else if (m_cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				// For the front camera, the angles add; for example, camera 270 and display 90
				// give 360 % 360 = 0.
				videoDeviceRotationDegrees = (m_cameraRotationDegrees + displayRotationDegrees) % 360;
                mLog.logW("display:" + displayRotationDegrees
                        + ", camera:" + m_cameraRotationDegrees
                        + ", device(front):" + videoDeviceRotationDegrees);
			} else {
				// For the back camera, display rotation is subtracted, and adding 360 keeps the
				// value non-negative; for example, camera 90 and display 270 give (90 + 360 - 270)
				// % 360 = 180.
				videoDeviceRotationDegrees = (m_cameraRotationDegrees + 360 - displayRotationDegrees) % 360;
                mLog.logW("display:" + displayRotationDegrees
                        + ", camera:" + m_cameraRotationDegrees
                        + ", device(back):" + videoDeviceRotationDegrees);
			}
			if (m_source != null) {
				m_source.setVideoDeviceRotation(videoDeviceRotationDegrees, m_cameraRotationDegrees);
			}
		} catch (Throwable e) {
            mLog.logE(e, "failed to set rotation of camera");
		}
	}
	
	@Override
	public synchronized void onPreviewFrame(byte[] buffer, Camera camera) {
		try {
			// The capture time uses the monotonic clock since boot, so wall-clock changes do not
			// affect frame times.
			long captureTimeMs = SystemClock.elapsedRealtime();
			
			if (m_source != null) {
				m_source.handleVideoFrame(buffer, captureTimeMs);
			}
			
			if (m_camera != null) {
				// Buffer callbacks deliver frames only into queued buffers, so each buffer is
				// re-queued after use; once the camera is cleared, the buffer is no longer
				// returned.
				m_camera.addCallbackBuffer(buffer);
			}
		} catch (Throwable e) {
            mLog.logE(e, "failed to preview frame from camera");
		}
	}
}
