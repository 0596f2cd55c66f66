// Stand-in for the client SDK's collaboration creation completion handler (nothing in the app implements it), see README.
package com.jaltatia.clientservices.collaboration;

public interface CreateCollaborationCompletionHandler {
}
