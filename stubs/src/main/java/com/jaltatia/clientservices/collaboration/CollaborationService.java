// Stand-in for the client SDK's collaboration service (collaboration server); in-memory form: CollaborationServiceStandIn, see README.
package com.jaltatia.clientservices.collaboration;

import com.jaltatia.clientservices.call.Call;

import java.net.URI;

public interface CollaborationService {
    void addListener(CollaborationServiceListener listener);

    void removeListener(CollaborationServiceListener listener);

    Collaboration createCollaboration(String collaborationId, String title, String subject, String conferenceUrl,
                                      CreateCollaborationCompletionHandler completionHandler);

    void createCollaboration(URI collaborationLink, CreateCollaborationCompletionHandler completionHandler);

    Collaboration createCollaborationForCall(Call call, CreateCollaborationCompletionHandler completionHandler);

    boolean hasActiveCollaboration();
}
