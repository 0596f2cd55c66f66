// Stand-in for the client SDK's participant waiting to be admitted to a conference, see README.
package com.jaltatia.clientservices.call.conference;

import com.jaltatia.clientservices.call.CallCompletionHandler;

public interface PendingParticipant extends Participant {
    void accept(CallCompletionHandler completionHandler);

    void deny(CallCompletionHandler completionHandler);
}
