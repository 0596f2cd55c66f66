/*
 * Draws a tap-to-toggle microphone button, plus a circle that pulses with the voice level while
 * recording. Each touch-up toggles recording through OnRecordListener. Once recording starts, a
 * runnable on the main looper polls getVoiceAmplitude every 100 ms. It turns each reading into a
 * radius, and the radius is animated out and back down to the resting size. The fields state and
 * isRecording and the polling runnable are shared by touch handling, setRecordingState and
 * recordingFinishedAutomatically. Through the last two, outside code can put the view into or out
 * of its recording look.
 */
package com.jaltatia.android.flare.multimediamessaging.attachment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;

/**
 * Voice amplitude animation widget.
 */

public class VoiceAmplitudeView extends View {

    public interface OnRecordListener {
        /**
         * Fires before actual recording starts.
         *
         * @return {@code true} if one can start to record voice, {@code false} otherwise.
         */
        boolean onRecordStart();

        /**
         * Fires when actual voice recording stops, but only when {@link #onRecordStart()}
         * returned {@code true}.
         */
        void onRecordFinish();

        /**
         * Fires to get current voice amplitude value.
         *
         * @return current voice amplitude.
         */
        float getVoiceAmplitude();
    }

    /**
     * The two pressed values are shown only between touch-down and touch-up. The other two follow
     * whether recording is on.
     */
    public enum RecordingState {
        STATE_NORMAL, STATE_PRESSED, STATE_RECORDING, STATE_RECORDING_PRESSED
    }

    public static final int UX_RENDERING_OFFSET_DP = 4;
    public static final int ANIMATE_RADIUS_GROW_MS = 50;
    public static final int ANIMATE_RADIUS_SHRINK_MS = 500;

    /**
     * Readings at or below this value produce no circle growth.
     */
    public static final float REFERENCE_LOW_VOLUME_CUTOFF = 500f;

    private RecordingState state = RecordingState.STATE_NORMAL;

    /**
     * Replaced with a fresh set on every new peak, because a canceled set is not reused.
     */
    private AnimatorSet animationSet = new AnimatorSet();

    private OnRecordListener onRecordListener;

    /**
     * Keeps the polling loop alive. Once it is false the runnable stops rescheduling itself.
     */
    private boolean isRecording = false;

    private final Runnable amplitudeUpdater = new Runnable() {

        @Override
        public void run() {
            if (isRecording) {

                final float currentMaxAmplitude = onRecordListener.getVoiceAmplitude();
                // Example with a 100 px bitmap: a reading of 1500 leaves 1000 after the cutoff.
                // log10 of 1000 is 3, so the radius is 3 × 50 = 150 px.
                float referenceAmplitude = currentMaxAmplitude - REFERENCE_LOW_VOLUME_CUTOFF;

                float radius = 0.0f;
                // Readings between 501 and 509 give log10 below 1, which is a radius smaller than
                // minRadius. animateRadius then ignores it, because the resting radius is
                // minRadius.
                if (referenceAmplitude > 0.0f) {
                    radius = (float) Math.log10(referenceAmplitude) * (VoiceAmplitudeView.this.defaultBitMapWidth / 2f);
                }

                // calculate radius and apply it
                animateRadius(radius);
                // Reschedules itself, so polling continues every 100 ms until isRecording becomes
                // false.
                mainUIHandler.postDelayed(this, 100);
            }
        }
    };
    /**
     * Tied to the main looper, so the runnable and the animations it starts run on the UI thread.
     */
    private final Handler mainUIHandler = new Handler(Looper.getMainLooper());

    /**
     * Field initializers run before the constructor body, so the bitmaps are ready when the
     * constructor measures defaultBitmap.
     */
    private final Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(),
            R.drawable.btn_microphone_off);
    private final Bitmap pressedBitmap = BitmapFactory.decodeResource(getResources(),
            R.drawable.btn_microphone_off_pressed);
    private final Bitmap recordingBitmap = BitmapFactory.decodeResource(getResources(),
            R.drawable.btn_microphone_on);
    private final Bitmap pressedRecordingBitmap = BitmapFactory.decodeResource(getResources(),
            R.drawable.btn_microphone_on_pressed);

    private final Paint paint = new Paint();
    private final int defaultBitMapWidth;
    private final float minRadius;
    private final float maxRadius;
    private final int bitmapRenderingOffset;

    private float currentRadius;

    public VoiceAmplitudeView(Context context) {
        this(context, null);

    }

    public VoiceAmplitudeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setAntiAlias(true);

        paint.setColor(getResources().getColor(R.color.messaging_audio_dialog_amplitude_circle_animation));

        defaultBitMapWidth = defaultBitmap.getWidth();
        // The resting radius is half the bitmap width. The circle can grow to five times that, for
        // example 50 to 250 px for a 100 px bitmap.
        minRadius = defaultBitMapWidth / 2f;
        maxRadius = 5f * minRadius;
        currentRadius = minRadius;

        // The offset is 4 dp converted to pixels plus half the bitmap width. With 8 px for the 4
        // dp and a 100 px bitmap, it is 58.
        bitmapRenderingOffset = ViewUtil.dp2px(getResources(), UX_RENDERING_OFFSET_DP) + (defaultBitMapWidth / 2);
    }

    @Override
    protected void onDraw(final Canvas canvas) {

        super.onDraw(canvas);

        final int canvasWidth = canvas.getWidth();
        final int canvasHeight = canvas.getHeight();

        // At the resting radius no circle is drawn, so it only appears while an animation has it
        // enlarged.
        if (currentRadius > minRadius) {
            // The circle's center sits bitmapRenderingOffset above the bottom edge of the canvas.
            canvas.drawCircle(canvasWidth / 2f, canvasHeight - bitmapRenderingOffset, currentRadius, paint);
        }

        int anchorX, anchorY;

        switch (state) {
            case STATE_NORMAL:
                // Centers the bitmap horizontally. Example: a 300 px canvas and a 100 px bitmap
                // give anchorX 100. A 400 px height and an offset of 58 give anchorY (400 + 58) >>
                // 1 = 229.
                anchorX = (canvasWidth - defaultBitmap.getWidth()) >> 1;
                anchorY = (canvasHeight + bitmapRenderingOffset) >> 1;
                canvas.drawBitmap(defaultBitmap, anchorX, anchorY, null);
                break;

            case STATE_PRESSED:
                anchorX = (canvasWidth - pressedBitmap.getWidth()) >> 1;
                anchorY = (canvasHeight + bitmapRenderingOffset) >> 1;
                canvas.drawBitmap(pressedBitmap, anchorX, anchorY, null);
                break;

            case STATE_RECORDING:
                anchorX = (canvasWidth - recordingBitmap.getWidth()) >> 1;
                anchorY = (canvasHeight + bitmapRenderingOffset) >> 1;
                canvas.drawBitmap(recordingBitmap, anchorX, anchorY, null);
                break;

            case STATE_RECORDING_PRESSED:
                anchorX = (canvasWidth - pressedRecordingBitmap.getWidth()) >> 1;
                anchorY = (canvasHeight + bitmapRenderingOffset) >> 1;
                canvas.drawBitmap(pressedRecordingBitmap, anchorX, anchorY, null);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        // Only down and up are handled here. Every other action goes to the superclass.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isRecording) {
                    state = RecordingState.STATE_RECORDING_PRESSED;
                } else {
                    state = RecordingState.STATE_PRESSED;
                }

                invalidate();
                // Returning true on down is what keeps the following up event coming to this view.
                return true;

            case MotionEvent.ACTION_UP:
                if (isRecording) {
                    // was recording - finish recording
                    state = RecordingState.STATE_NORMAL;
                    if (onRecordListener != null) {
                        isRecording = false;
                        mainUIHandler.removeCallbacks(amplitudeUpdater);
                        onRecordListener.onRecordFinish();
                    }
                } else {
                    // was not recording - start recording
                    state = RecordingState.STATE_RECORDING;
                    if (onRecordListener != null) {
                        // When the listener declines, the view returns to the normal look and
                        // polling never starts.
                        if (onRecordListener.onRecordStart()) {
                            isRecording = true;
                            // The first poll runs 100 ms after recording starts.
                            mainUIHandler.postDelayed(amplitudeUpdater, 100);
                        } else {
                            isRecording = false;
                            state = RecordingState.STATE_NORMAL;
                        }
                    }
                }

                invalidate();
                return true;
        }

        return super.onTouchEvent(event);
    }

    public RecordingState getRecordingState() {
        return state;
    }

    /**
     * Only STATE_RECORDING also starts polling and redraws. Any other value is just stored and
     * appears at the next draw.
     */
    public void setRecordingState(RecordingState state) {
        this.state = state;
        if (state == RecordingState.STATE_RECORDING) {
            this.isRecording = true;
            mainUIHandler.postDelayed(amplitudeUpdater, 100);
            invalidate();
        }
    }

    /**
     * The argument is a target radius in pixels. Only a value larger than the current radius
     * restarts the animation, so smaller readings let the shrink phase continue.
     */
    private void animateRadius(float currentAmplitude) {

        if (currentAmplitude <= currentRadius) {
            // ignore if the new radius is too small
            return;
        }

        // restrain the amplitude value
        if (currentAmplitude > maxRadius) {
            // Limits the peak to five times the resting radius. Example with a 100 px bitmap: a
            // target of 400 becomes 250.
            currentAmplitude = maxRadius;
        } else if (currentAmplitude < minRadius) {
            currentAmplitude = minRadius;
        }

        if (Float.compare(currentAmplitude, currentRadius) == 0) {
            // no change required
            return;
        }

        // Canceling first keeps the old set from fighting the new one over the radius.
        if (animationSet.isRunning()) {
            animationSet.cancel();
        }
        animationSet = new AnimatorSet();

        // Grows to the target in 50 ms, then shrinks back to minRadius in 500 ms. Each animation
        // therefore ends with the circle hidden.
        animationSet.playSequentially(
                ObjectAnimator
                        .ofFloat(this, "Radius", getRadius(), currentAmplitude)
                        .setDuration(ANIMATE_RADIUS_GROW_MS),
                ObjectAnimator
                        .ofFloat(this, "Radius", currentAmplitude, minRadius)
                        .setDuration(ANIMATE_RADIUS_SHRINK_MS));

        animationSet.start();
    }


    /**
     * The animators are given explicit start values, so this getter only supplies the current
     * radius for the grow phase.
     */
    private float getRadius() {
        return currentRadius;
    }

    // Called reflectively by the "Radius" property animators.
    public void setRadius(float radius) {
        // Each animation frame stores the value and triggers a redraw.
        currentRadius = radius;
        invalidate();
    }

    /**
     * Binds {@link OnRecordListener}.
     *
     * @param onRecordListener the listener.
     */
    public void setOnRecordListener(OnRecordListener onRecordListener) {
        this.onRecordListener = onRecordListener;
    }

    /**
     * Stops polling and restores the normal look without calling onRecordFinish, for when
     * recording ended on its own.
     */
    public void recordingFinishedAutomatically() {
        if(null != mainUIHandler) {
            mainUIHandler.removeCallbacks(amplitudeUpdater);
        }
        isRecording = false;
        state = RecordingState.STATE_NORMAL;
        invalidate();
    }
}
