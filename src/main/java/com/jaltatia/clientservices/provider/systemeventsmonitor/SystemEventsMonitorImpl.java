package com.jaltatia.clientservices.provider.systemeventsmonitor;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.jaltatia.clientservices.base.App;
import com.jaltatia.clientservices.client.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The SystemEventsMonitorImpl provides Native callbacks about system events.
 */
class SystemEventsMonitorImpl implements Application.ActivityLifecycleCallbacks {

	/**
	 * Constant for the time delay from the time Application goes to background until notification is signalled to Native side.
	 */
	private static final long DELAY_BEFORE_REPORTING_NOT_VISIBLE_MS = 5000;
	private static final String QUICKBOOT_POWEROFF = "android.intent.action.QUICKBOOT_POWEROFF";

	/** Stores pointer to native storage */
	private long mNativeStorage;

	/** Keeps info if provider has been started */
	private boolean mStopped = true;

	private final Handler mNotVisibleDelayHandler = new Handler(Looper.getMainLooper());

	/** Keeps reference to the not visible notifier used as a delayed callback to mNotVisibleDelayHandler.
	 * At the same time, holds information about the dispatched delayed notification and the notifier cannot
	 * have been certainly processed.
	 */
	private Runnable mNotVisibleNotifier;

	/** Holds initial visible state of the app. Has to be run-time condition instead of just value as if user
	 * will start the app out of the screen, this state won't be detected by onActivityResume.
	 */
	private boolean mVisible = true;

	/** Holds initial user active state. Has to be run-time condition as defaults to true as
	 * when user starts the app, it is really user active from that time.
	 */
	private boolean mUserActive = true;

	/** Keeps the receiver for shutdown events */
	BroadcastReceiver mReceiver = null;

	/**
	 * Invisible views for each Activity so we can detect when reference to that activity should be removed.
	 */
	private final Map<Class<? extends Activity>, View> mTouchDetectorViews = new HashMap<Class<? extends Activity>, View>();

	boolean isApplicationVisible() {
		return mVisible;
	}

	/**
	 * Starts monitoring of the system events.
	 */
	void start() {
		synchronized (this) {
			Log.i("SystemEventsMonitorImpl.start()");

			if (mStopped) {
				mStopped = false;
			} else {
				// No need to initialize state if its already on
				return;
			}

			App.get().registerActivityLifecycleCallbacks(this);

			if (mReceiver == null) {
				// Set up shutdown receiver
				IntentFilter filter = new IntentFilter(Intent.ACTION_SHUTDOWN);
				filter.addAction(QUICKBOOT_POWEROFF);
				mReceiver = new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						String action = intent.getAction();
						if (Intent.ACTION_SHUTDOWN.equals(action) || QUICKBOOT_POWEROFF.equals(action)) {
							Log.w("SystemEventsMonitorImpl.notifyDevicePowerOff()");
							synchronized (SystemEventsMonitorImpl.this) {
								// make sure we were not stopped
								if (!mStopped) {
									nativeNotifyDevicePowerOff();
								}
							}
						}
					}
				};
				// Android 14 (API level 34) onwards requires stating whether the receiver is exported;
				// it is registered as exported here.
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
					App.get().registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
				} else {
					App.get().registerReceiver(mReceiver, filter);
				}
			}
		}
	}

	/**
	 * Stops monitoring of the system events.
	 */
	void stop() {
		synchronized (this) {
			Log.i("SystemEventsMonitorImpl.stop()");

			if (!mStopped) {
				mStopped = true;
			} else {
				return;
			}

			// Remove any notifiers we might have scheduled for later calls.
			if (mNotVisibleNotifier != null) {
				mNotVisibleDelayHandler.removeCallbacks(mNotVisibleNotifier);
				mNotVisibleNotifier = null;
			}

			// Remove receiver
			if (mReceiver != null) {
				App.get().unregisterReceiver(mReceiver);
				mReceiver = null;
			}

			new Handler(Looper.getMainLooper()).post(new Runnable() {
				private final WindowManager mWindowManager = (WindowManager) App.getContext().getSystemService(Context.WINDOW_SERVICE);
				private final Application mApp = App.get();

				@Override
				public void run() {
					mApp.unregisterActivityLifecycleCallbacks(SystemEventsMonitorImpl.this);

					// Removes all touch views and windows from activities
					for (Map.Entry<Class<? extends Activity>, View> item : mTouchDetectorViews.entrySet()) {
						View view = item.getValue();
						mWindowManager.removeView(view);
						Log.d("SystemEventsMonitorImpl.stop(): View removed from activity " + item.getKey());
					}
					mTouchDetectorViews.clear();
				}
			});
		}
	}

	/**
	 * Creates a tiny invisible view in the window of the supplied newActivity to detect touch events. Usually
	 * it is attached right after the Activity creation and removed when activity is destroyed.
	 *
	 * @param newActivity activity to which new invisible view has to be attached
	 */
	private void attachTouchDetectorViewIfNotPresent(Activity newActivity) {
		if (!mTouchDetectorViews.containsKey(newActivity.getClass())) {
			final WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams(1, 1,
					0, 0, // position
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
							WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
							WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
					PixelFormat.TRANSLUCENT);

			WindowManager windowManagerFromActivity = newActivity.getWindowManager();

			View view = new View(newActivity);

			Log.d("SystemEventsMonitorImpl.attachTouchDetectorView(): Created view for activity " + newActivity.getClass());

			view.setOnTouchListener(new TouchNotifier());
			windowManagerFromActivity.addView(view, windowLayoutParams);

			mTouchDetectorViews.put(newActivity.getClass(), view);
		} else {
			Log.d("SystemEventsMonitorImpl.attachTouchDetectorView(): Found existing view for activity " + newActivity.getClass());
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
		Log.d("SystemEventsMonitorImpl.onActivityCreated(): stopped="+mStopped);
		if (!mStopped) {
			attachTouchDetectorViewIfNotPresent(activity);
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {
		// Do nothing
	}

	@Override
	public void onActivityResumed(Activity activity) {
		Log.d("SystemEventsMonitorImpl.onActivityResumed(): stopped="+mStopped);
		if (!mStopped) {
			attachTouchDetectorViewIfNotPresent(activity);
			notifyVisible(activity);
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		Log.d("SystemEventsMonitorImpl.onActivityPaused(): stopped="+mStopped);
		if (!mStopped) {
			// activity paused with app in background
			notifyNotVisible();
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		// Do nothing
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
		// do nothing
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		View view = mTouchDetectorViews.remove(activity.getClass());
		Log.d("SystemEventsMonitorImpl.onActivityDestroyed()");
		if (view != null) {
			activity.getWindowManager().removeViewImmediate(view);
			Log.d("SystemEventsMonitorImpl.onActivityDestroyed(): View removed from activity " + activity.getClass());
		} else {
			Log.d("SystemEventsMonitorImpl.onActivityDestroyed(): No view found for activity " + activity.getClass());
		}
	}

	/**
	 * Notifies not visible state to the Native layer but only after a certain time. Note: this call has to be
	 * executed from the main thread, as for example Handler itself takes care of the thread.
	 */

	private void notifyNotVisible() {
		Log.d("SystemEventsMonitorImpl.startNotVisibleNotifier()");
		synchronized (this) {
			if (mStopped || !mVisible) {
				// already set to not visible or SystemEventsMonitor has been stopped
				return;
			}

			if (mNotVisibleNotifier != null) {
				// already scheduled to signal it, ignore this time.
				return;
			}

			// Create native notifier
			mNotVisibleNotifier = new Runnable() {
				@Override
				public void run() {
					Log.d("SystemEventsMonitorImpl.mNotVisibleNotifier.run(): App is no longer visible");
					mVisible = false;
					mUserActive = false;
					mNotVisibleNotifier = null;
					synchronized (SystemEventsMonitorImpl.this) {
						// make sure mStopped is still not set.
						if (!mStopped) {
							nativeNotifyApplicationNotVisible();
						}
					}
				}
			};

			mNotVisibleDelayHandler.postDelayed(mNotVisibleNotifier, DELAY_BEFORE_REPORTING_NOT_VISIBLE_MS);
		}
	}

	/**
	 * Clears any previous not visible notifier and also instantly notifies Native about visibility.
	 *
	 * @param activity activity which might have triggered this method. This information is currently not
	 *                 used.
	 */
	private void notifyVisible(Activity activity) {
		Log.d("SystemEventsMonitorImpl.notifyVisible()");
		synchronized (this) {
			if (mStopped) {
				return; // SystemEventsMonitor has been stopped, don't execute this any more
			}

			if (mNotVisibleNotifier != null) {
				// Remove previously set delayed callback, as activity returned from background.
				mNotVisibleDelayHandler.removeCallbacks(mNotVisibleNotifier);
				mNotVisibleNotifier = null;
			}

			if (!mVisible) {
				mVisible = true;
				// We can also now finally notify the Native code
				nativeNotifyApplicationVisible();
			}
		}
	}

	private class TouchNotifier implements View.OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent ev) {
			if (mVisible && !mUserActive) {
				// We have to notify about user active state
				synchronized (SystemEventsMonitorImpl.this) {
					// Make sure the monitor has not been stopped
					if (!mStopped) {
						Log.d("SystemEventsMonitorImpl.TouchNotifier.notifyUserActive()");
						mUserActive = true;
						nativeNotifyUserActive();
					}
				}
			}
			return false;
		}
	}

	/** Tell native code that the application is visible */
	private native void nativeNotifyApplicationVisible();

	/** Tell native code that the application is not visible */
	private native void nativeNotifyApplicationNotVisible();

	/** Tell native code that user is active (interacting with the app) */
	private native void nativeNotifyUserActive();

	/** Tell native code that the device is powering off */
    private native void nativeNotifyDevicePowerOff();
}
