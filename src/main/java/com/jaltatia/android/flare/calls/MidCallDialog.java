/*
 * Builds the mid-call transfer dialog with complete and cancel buttons, and ends active phone
 * calls through the platform telephony service. Completing runs endCall(true) on a new thread,
 * which ends a call, waits, then ends another. Cancelling runs endCall(false) on the click thread
 * and ends one call. Both buttons close the dialog through a static handle, so
 * cancelTransferDialog works without an instance.
 */
package com.jaltatia.android.flare.calls;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.internal.telephony.ITelephony;
import com.jaltatia.android.flare.R;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.lang.reflect.Method;

public class MidCallDialog extends View {
	private TelephonyManager tm;
	private final Context ctx;
	/**
	 * Holds the dialog most recently built by getTransferDialog and is replaced on each build. It
	 * is static so that cancelTransferDialog can reach it.
	 */
	private static AlertDialog alertDialog;
	private static final Logger log = LoggerFactory.getLogger(MidCallDialog.class);

	public MidCallDialog(Context context) {
		super(context);
		ctx = context;
	}
	
	public AlertDialog getTransferDialog() {
		View dialogView = ((LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mid_call_dialog, (ViewGroup) findViewById(R.id.layout_root));
		Button completeTransfer = (Button) dialogView.findViewById(R.id.complete_transfer);
		completeTransfer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {   
		    	// endCall(true) sleeps for 1500 ms, so it runs off the click thread. The dialog is
		    	// closed right away, before the calls end.
		    	new Thread(new Runnable() {
		    		@Override
		    		public void run() {
		    			endCall(true);
		    		}
		    	}).start();
		        cancelTransferDialog();
		    }
		});
		Button cancelTransfer = (Button) dialogView.findViewById(R.id.cancel_transfer);
		cancelTransfer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
	    		endCall(false);
	    		cancelTransferDialog();
		    }
		});
    	AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
    	builder.setView(dialogView);
		// Back-button dismissal is off, so the dialog closes only through its two buttons or
		// cancelTransferDialog.
		builder.setCancelable(false);
    	alertDialog = builder.create();
		return alertDialog;
	}
	
	public static void cancelTransferDialog(){
		if (alertDialog!=null){
			if(alertDialog.isShowing()) {
				alertDialog.cancel();
			}
		}
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void endCall(boolean onTransfer){
		Class c;
		try {
			tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			log.debug("Trying to get ITelephony");
			// getITelephony is not public, so it is found by reflection on the runtime class and
			// made accessible; getDeclaredMethod finds only methods declared on that exact class.
			c = Class.forName(tm.getClass().getName());
			Method m = c.getDeclaredMethod("getITelephony");
			m.setAccessible(true);
			ITelephony telephonyService = (ITelephony) m.invoke(tm); // Get the internal ITelephony object
			telephonyService.endCall(); // End call using ITelephony object
			log.debug("Call ended.");
			if(onTransfer){
				log.debug("Transfer detected.");
				Thread.sleep(1500); // Ends remaining call.
				telephonyService.endCall();
				log.debug("Ended 2nd call.");
			}
		} catch (Exception e) {
			log.error("Cannot end call");
			log.error(e.toString()); 
		}
	}
}
