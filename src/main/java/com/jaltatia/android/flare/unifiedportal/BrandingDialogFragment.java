/*
 * Shows one image from a file path held in the fragment arguments, and closes on any tap. Build it
 * with newInstance so the path lives in the arguments and survives recreation. onCreateView binds
 * the image view, onViewCreated decodes the file into it, and onDestroyView releases the binding.
 */
package com.jaltatia.android.flare.unifiedportal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

/**
 * Shows the meeting's branding image (downloaded from the portal) over the active call; a tap
 * dismisses it.
 */
public class BrandingDialogFragment extends DialogFragment {

    private static final String BRANDING_IMAGE_PATH = "BRANDING_IMAGE_PATH";

    private final Logger log = LoggerFactory.getLogger(BrandingDialogFragment.class);

    @BindView(R.id.branding) protected ImageView image;

    private Unbinder unbinder;

    /**
     * @param brandingImagePath the path of the image file
     */
    public static BrandingDialogFragment newInstance(String brandingImagePath) {
        BrandingDialogFragment fragment = new BrandingDialogFragment();
        Bundle args = new Bundle(1);
        args.putString(BRANDING_IMAGE_PATH, brandingImagePath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_branding, container, false);
        // The unbinder is kept so onDestroyView can drop the bound view references.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String brandingImagePath = getArguments() == null ? null : getArguments().getString(BRANDING_IMAGE_PATH);
        // A missing argument, a null path or a file BitmapFactory cannot decode all leave the
        // bitmap null. The dialog still opens, only without the image, and a warning is logged.
        Bitmap bitmap = brandingImagePath == null ? null : BitmapFactory.decodeFile(brandingImagePath);
        if (bitmap == null) {
            log.warn("Branding image {} could not be read", brandingImagePath);
        } else {
            image.setImageBitmap(bitmap);
        }
        // dismissAllowingStateLoss lets a tap close the dialog even after the activity has saved
        // its state, where plain dismiss would throw.
        view.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound ImageView so the fragment does not keep the destroyed view hierarchy.
        unbinder.unbind();
    }
}
