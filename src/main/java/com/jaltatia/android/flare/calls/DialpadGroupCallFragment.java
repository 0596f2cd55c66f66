/*
 * Shows a dialpad for entering a number to add to a group call by reusing the DialpadFragment
 * behaviour with a layout that has an add-contact button. launchDialpadFragment builds the
 * fragment through newInstance, which stores the group-call origination in its arguments, and then
 * adds it over the container with a back-stack entry. The add-contact button field is set before
 * the superclass view setup runs. Both tapping that button and pressing Enter lead to
 * addNumberToCall.
 */
package com.jaltatia.android.flare.calls;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.android.flare.R;

/**
 * A dialpad fragment used to enter a number to add to a group call.
 * <p/>
 * It provides redial, delete (backspace) and add contact buttons.
 */
public class DialpadGroupCallFragment extends DialpadFragment {

    /**
     * Serves as both the fragment tag and the back-stack entry name, so the fragment can be found
     * or popped by this one string.
     */
    private static final String DIALPAD_GROUP_CALL_FRAGMENT_TAG = "show_dialpad_groupcall";

    private ImageButton addContactButton;

    public static void launchDialpadFragment(@NonNull FragmentManager fragmentManager) {
        DialpadGroupCallFragment fragment = newInstance();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Arguments run in the order enter, exit, pop enter, pop exit. The dialpad slides up from
        // the bottom when added and slides back down when popped, while the view underneath does
        // not animate.
        fragmentTransaction.setCustomAnimations(
                R.anim.view_transition_up_from_bottom,
                R.anim.no_transition,
                R.anim.no_transition,
                R.anim.view_transition_down_to_bottom
        );

        // The dialpad is added on top of the container and kept on the back stack.
        fragmentTransaction.add(R.id.container, fragment, DIALPAD_GROUP_CALL_FRAGMENT_TAG);
        fragmentTransaction.addToBackStack(DIALPAD_GROUP_CALL_FRAGMENT_TAG);
        fragmentTransaction.commit();
    }

    public static DialpadGroupCallFragment newInstance() {
        DialpadGroupCallFragment fragment = new DialpadGroupCallFragment();

        Bundle args = new Bundle();
        // The enum is stored as a Serializable under the "origination" key, so anything reading it
        // back must use the same key.
        args.putSerializable("origination", DialpadOriginationContext.ENTER_NUMBER_FOR_GROUP_CALL);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.dialpad_addcontact_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Assigned before super.onViewCreated so that the field is already set if that call
        // reaches setOnClickListeners, which dereferences it.
        this.addContactButton = view.findViewById(R.id.dialpad_add_contact);

        super.onViewCreated(view, savedInstanceState);

        // Set after the superclass setup, so this message replaces any text put there during that
        // setup.
        dialpadMessageTextView.setText(R.string.dialpad_message_add_number_to_call);
    }

    @Override
    protected void setOnClickListeners() {
        // The redial and delete buttons are superclass fields, so they must be bound before this
        // runs.
        redialAddPersonButton.setOnClickListener(view -> redialButtonPressed());
        deleteButton.setOnClickListener(view -> deleteButtonPressed());
        addContactButton.setOnClickListener(view -> addContactButtonPressed());
    }

    /**
     * callOnClick runs the listener bound in setOnClickListeners, so Enter behaves exactly like
     * tapping add contact.
     */
    @Override
    protected void onActionGoOrEnterKey() {
        // For group call, the "enter" key triggers add contact button
        addContactButton.callOnClick();
    }

    protected void addContactButtonPressed() {
        addNumberToCall();
    }
}
