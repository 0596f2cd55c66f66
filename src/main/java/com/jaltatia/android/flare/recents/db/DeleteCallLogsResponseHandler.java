/*
 * Logs the outcome of a delete-call-logs server operation at a level chosen by the result code:
 * debug on OK, warn with the detail message for server-unavailable or general errors, and error
 * with the whole result for any code not listed.
 */
package com.jaltatia.android.flare.recents.db;

import com.jaltatia.android.onex.engine.IResponseHandler;
import com.jaltatia.android.onex.engine.ServerOpResult;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

/**
 * An {@link IResponseHandler} that log out the result of DeleteCallLogs service operation.
 */
class DeleteCallLogsResponseHandler implements IResponseHandler {

	/** Log object. */
	private final Logger log = LoggerFactory.getLogger(DeleteCallLogsResponseHandler.class);

	@Override
	public void handleResponse(ServerOpResult result) {
		switch (result.getResultCode()) {
			case OK:
				log.debug("Call log delete operation is successful");
				break;
			case SERVER_NOT_AVAILABLE:
			case GENERAL_ERROR:
				log.warn("Call log deletion failed. Reason: {}", result.getDetailMessage());
				break;
			default:
				log.error("Unexpected call log deletion result {}", result);
		}
	}
}
