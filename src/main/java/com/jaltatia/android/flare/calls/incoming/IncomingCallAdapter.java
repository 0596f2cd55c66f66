/*
 * Keeps a list of ringing calls for a RecyclerView, filled from the provider on construction and
 * replaced through updateList. Each listed call carries one shared listener, which is removed
 * whenever the call leaves the list or is answered. Call events are handed to the main thread,
 * where an update rebinds that card and an end or establishment removes it and reports a clean-up.
 * Answer and ignore forward first to the provider, then to the screen. onDestroy detaches the
 * listener from calls still listed.
 */
package com.jaltatia.android.flare.calls.incoming;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of ringing calls on the incoming call screen: one card a call, with its caller and the
 * answer, answer-with-video and ignore buttons. Each card follows its call, and the screen is told
 * when the user answers or ignores a call and when a call goes away by itself.
 */
public class IncomingCallAdapter extends RecyclerView.Adapter<IncomingCallAdapter.ViewHolder> {

    /**
     * The screen hosting the stack.
     */
    public interface OnIncomingCallUserAction {

        void onCallAnswered(IncomingCall incomingCall);

        void onCallIgnored(IncomingCall incomingCall);

        /**
         * The call stopped ringing without the user acting on it here.
         */
        void onCallCleanUp(IncomingCall call);
    }

    private final Logger log = LoggerFactory.getLogger(IncomingCallAdapter.class);

    private final Context context;
    private final OnIncomingCallUserAction userActionListener;
    private final IncomingCallProvider incomingCallProvider;
    private final ActiveVoipCallDetector activeVoipCallDetector;
    /**
     * Holds only calls whose canShowVisualAlert was true at the last updateList, and each of them
     * holds incomingCallListener while it is here.
     */
    private final List<IncomingCall> items = new ArrayList<>();

    /**
     * A single instance is shared by all listed calls, and the event's argument tells which card
     * it concerns.
     */
    private final IncomingCallListener incomingCallListener = new BaseIncomingCallListener() {
        @Override
        public void onIncomingCallUpdated(IncomingCall call) {
            // The index is looked up when the runnable runs on the main thread, because the list
            // may have changed since the event; a call no longer listed is ignored.
            runOnView(() -> {
                int position = items.indexOf(call);
                if (position >= 0) {
                    notifyItemChanged(position);
                }
            });
        }

        @Override
        public void onIncomingCallEnded(IncomingCall call) {
            // Ending and being established both remove the card, and removeItem reports
            // onCallCleanUp only if the call was still listed.
            runOnView(() -> removeItem(call));
        }

        @Override
        public void onIncomingCallEstablished(IncomingCall call) {
            runOnView(() -> removeItem(call));
        }
    };

    public IncomingCallAdapter(Context context, OnIncomingCallUserAction userActionListener,
                               IncomingCallProvider incomingCallProvider, ActiveVoipCallDetector activeVoipCallDetector) {
        this.context = context;
        this.userActionListener = userActionListener;
        this.incomingCallProvider = incomingCallProvider;
        this.activeVoipCallDetector = activeVoipCallDetector;
        // Notification has no observer yet at this point, so the call only sets the initial list
        // and starts listening to those calls.
        updateList(incomingCallProvider.getIncomingCalls());
    }

    /**
     * Shows the calls of the list that can still be answered, in its order.
     */
    public void updateList(List<? extends IncomingCall> incomingCalls) {
        // The old calls are detached first, so a dropped call stops sending events and a call kept
        // in the new list is registered afresh rather than a second time.
        for (IncomingCall call : items) {
            call.removeListener(incomingCallListener);
        }
        items.clear();
        for (IncomingCall call : incomingCalls) {
            // Calls that cannot show a visual alert get no card and no listener; for example, of
            // three calls where one returns false, two cards are shown.
            if (call.canShowVisualAlert()) {
                items.add(call);
                call.addListener(incomingCallListener);
            }
        }
        // The whole list is refreshed because any position may have changed.
        notifyDataSetChanged();
    }

    public boolean containsItem(IncomingCall call) {
        return items.contains(call);
    }

    /**
     * Stops following the calls; the adapter is not used after this.
     */
    public void onDestroy() {
        // This keeps none of the listed calls calling back into a discarded adapter.
        for (IncomingCall call : items) {
            call.removeListener(incomingCallListener);
        }
        items.clear();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.incoming_call, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final IncomingCall call = items.get(position);
        // The call fills the caller parts of the card itself, while the adapter sets only the
        // buttons below.
        call.updateView(holder);

        holder.answerAudioButton.setText(call.getAnswerButtonLabel());
        holder.answerAudioButton.setCompoundDrawablesWithIntrinsicBounds(0, call.getAnswerButtonImageID(), 0, 0);
        holder.answerVideoButton.setText(call.getAnswerVideoButtonLabel());
        // The video button is gone for a call without video support.
        holder.answerVideoButton.setVisibility(ViewUtil.visibleOrGone(call.isVideoSupported()));
        holder.ignoreButton.setText(call.getIgnoreButtonLabel());

        // Click listeners are set on every bind so a recycled holder acts on its current call and
        // not on the one it showed before.
        holder.answerAudioButton.setOnClickListener(v -> answer(call, false));
        holder.answerVideoButton.setOnClickListener(v -> answer(call, true));
        holder.ignoreButton.setOnClickListener(v -> ignore(call));
        // The caller picture and the caller id indicator both toggle this card's contact info.
        holder.remotePartyIcon.setOnClickListener(v -> call.toggleContactInfo(holder));
        holder.callerIdIndicator.setOnClickListener(v -> call.toggleContactInfo(holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void answer(IncomingCall call, boolean withVideo) {
        log.info("Answering {} with video {}; a local call is active: {}", call.getCallId(), withVideo,
                activeVoipCallDetector.isActiveLocalVoipCall());
        // Removing the listener first means later ended or established events of this call never
        // reach removeItem, so no onCallCleanUp follows an answer.
        call.removeListener(incomingCallListener);
        incomingCallProvider.answerIncomingCall(call, null, withVideo);
        userActionListener.onCallAnswered(call);
    }

    private void ignore(IncomingCall call) {
        log.info("Ignoring {}", call.getCallId());
        call.removeListener(incomingCallListener);
        incomingCallProvider.ignoreIncomingCall(call);
        // Ignoring removes the card here, so the screen gets onCallCleanUp from removeItem before
        // onCallIgnored.
        removeItem(call);
        userActionListener.onCallIgnored(call);
    }

    private void removeItem(IncomingCall call) {
        // The position is taken before removal so notifyItemRemoved names the right card, and a
        // call that is already gone does nothing, which keeps it to one clean-up report per call.
        int position = items.indexOf(call);
        if (position >= 0) {
            call.removeListener(incomingCallListener);
            items.remove(position);
            notifyItemRemoved(position);
            userActionListener.onCallCleanUp(call);
        }
    }

    /**
     * Call events may come on another thread; the views change on the main thread.
     */
    private void runOnView(Runnable action) {
        ThreadUtil.runOnUiThread(action);
    }

    /**
     * The card of one call; the calls fill it through {@link IncomingCall#updateView(ViewHolder)}.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The public fields are filled by IncomingCall.updateView, while the three buttons are
         * package-private and set only by the adapter.
         */
        public final View headerRow;
        public final TextView titleLabel;
        public final ImageView incomingCallIcon;
        public final ImageView callVerificationStatus;
        public final ImageView remotePartyIcon;
        public final TextView remotePartyLabel;
        public final TextView remotePartySecondaryLabel;
        public final View callerIdIndicator;
        final Button answerAudioButton;
        final Button answerVideoButton;
        final Button ignoreButton;

        ViewHolder(View view) {
            super(view);
            headerRow = view.findViewById(R.id.header_row);
            titleLabel = view.findViewById(R.id.incoming_call_title);
            incomingCallIcon = view.findViewById(R.id.incoming_call_icon);
            callVerificationStatus = view.findViewById(R.id.call_verification_status);
            remotePartyIcon = view.findViewById(R.id.incoming_call_remote_party_picture);
            remotePartyLabel = view.findViewById(R.id.incoming_call_remote_party_label);
            remotePartySecondaryLabel = view.findViewById(R.id.incoming_call_remote_party_secondary_label);
            callerIdIndicator = view.findViewById(R.id.caller_id_indicator);
            answerAudioButton = view.findViewById(R.id.answer_audio_button);
            answerVideoButton = view.findViewById(R.id.answer_video_button);
            ignoreButton = view.findViewById(R.id.ignore_button);
        }

        public void setRemotePartyLabel(String label) {
            remotePartyLabel.setText(label);
        }

        /**
         * An empty secondary label is hidden.
         */
        public void setRemotePartySecondaryLabel(String label) {
            remotePartySecondaryLabel.setText(label);
            // TextUtils.isEmpty treats both null and "" as empty, so either one hides the label.
            remotePartySecondaryLabel.setVisibility(ViewUtil.visibleOrGone(!TextUtils.isEmpty(label)));
        }
    }
}
