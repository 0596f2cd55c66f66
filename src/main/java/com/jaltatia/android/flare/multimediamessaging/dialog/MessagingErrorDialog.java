package com.jaltatia.android.flare.multimediamessaging.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.jaltatia.android.flare.R;

/**
 * This {@code DialogFragment} should be used strictly for Messaging Error Dialogs. 
 * User actions (e.g. the user pressing one of the Dialogs buttons) are handled
 * by invoking methods on the {@link ParentFragmentListener} interface.
 * <br>
 * Messaging UI components may use the {@link #newInstance} method to create an Error Dialog.
 * The parent fragment (i.e. the fragment that is showing the Dialog) must implement
 * the {@link ParentFragmentListener} interface in order to handle button click events.
 */
public class MessagingErrorDialog extends DialogFragment {
    
    /**
     * Identifies a Messaging Error Dialog 
     */
    public static final String MESSAGING_DIALOG_IDENTIFIER = "messaging_error_dialog";
    
    public static final String TITLE = "title";
    public static final String MESSAGE = "message";
    
    
    /**
     * Defines the Button click handlers which will allow the parent
     * fragment to perform the appropriate action based on
     * the user's press of the DialogButton.
     */
    public interface ParentFragmentListener {
        /**
         * True if the parent fragment wishes to have a custom retry button
         * displayed for the dialog.
         * 
         * @return true if a custom retry button text should be displayed
         */
        boolean hasCustomRetryButton();
        
        /**
         * True if the parent fragment wishes to have a custom remove button
         * displayed for the dialog.
         * 
         * @return true if a custom remove button text should be displayed
         */
        boolean hasCustomRemoveButton();
        
        /**
         * The text to be shown on the retry button of the dialog
         * 
         * @return the text
         */
        String getRetryButtonText();
        
        /**
         * The text to be shown on the remove button of the dialog
         * 
         * @return the text
         */
        String getRemoveButtonText();
        
        /**
         * Performs the Retry Button action. Generally, each {@link ParentFragmentListener} 
         * implementation will define its own Retry actions for the Dialog.
         * 
         * @param args the passed bundle
         */
        void retryButtonClick(Bundle args);
        
        /**
         * Performs the Remove Button action. Generally, each {@link ParentFragmentListener} 
         * implementation will define its own Remove actions for the Dialog.
         * 
         * @param args the passed bundle
         */
        void removeButtonClick(Bundle args);
    }
    
    /**
     * Create a new Messaging Error Dialog instance.
     * 
     * @param parentFragmentListener the fragment that implements {@link ParentFragmentListener}
     * @param title the dialog title
     * @param message the dialog message
     * @param extraArgs an optional args bundle
     * @return the instance of {@link MessagingErrorDialog}
     */
    public static MessagingErrorDialog newInstance(ParentFragmentListener parentFragmentListener,
            String title, String message, Bundle extraArgs) {
        MessagingErrorDialog frag = new MessagingErrorDialog();
        // The listener is cast to Fragment, so it must be a Fragment as well as a
        // ParentFragmentListener, or a ClassCastException is thrown here.
        frag.setTargetFragment((Fragment)parentFragmentListener, 0);
        
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        if (extraArgs != null) {
            // Extra arguments are copied after the title and message, so an extra using the key
            // title or message replaces them.
            args.putAll(extraArgs);
        }
        frag.setArguments(args);
        return frag;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both the cast and later getActivity calls assume the target fragment is still set and
        // attached when the dialog is created.
        final ParentFragmentListener parentFragmentListener = (ParentFragmentListener)getTargetFragment();
        final String title = getArguments().getString(TITLE);
        final String message = getArguments().getString(MESSAGE);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(getTargetFragment().getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setIcon(R.drawable.ic_error_triangle);
        
        // Show the positive button based on state from the implementing class
        if (parentFragmentListener.hasCustomRetryButton()) {
            builder.setPositiveButton(parentFragmentListener.getRetryButtonText(), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The full arguments bundle is passed, including title and message, so
                            // handlers can read any extra values supplied to newInstance.
                            parentFragmentListener.retryButtonClick(getArguments());
                            dialog.dismiss();
                        }
                    });
        } else {
            // Without a custom retry button the positive button only dismisses, so the dialog
            // always has a way to close.
            builder.setPositiveButton(getTargetFragment().getActivity().getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
        }
        
        // Only show the negative button when specified by the dialogs requester.
        if (parentFragmentListener.hasCustomRemoveButton()) {
            builder.setNegativeButton(parentFragmentListener.getRemoveButtonText(), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            parentFragmentListener.removeButtonClick(getArguments());
                            dialog.dismiss();
                        }
                    });
        }
        
        Dialog dialog = builder.create();
        // The dialog is shown before being returned from onCreateDialog.
        dialog.show();
        // Touching outside is blocked, so the dialog closes only through its buttons or the back
        // key.
        dialog.setCanceledOnTouchOutside(false);
        
        return dialog;
    }
}
