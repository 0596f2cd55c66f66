/*
 * Implements MessagingLimits with every numeric limit fixed at 0 and isRichContentAllowed fixed at
 * false. It is a stateless value whose answers never change, so one instance can be shared freely.
 */
package com.jaltatia.android.flare.multimediamessaging;

import com.jaltatia.clientservices.messaging.MessagingLimits;

public class NullMessagingLimits implements MessagingLimits {
    @Override
    public int getMaxAudioSize() {
        return 0;
    }

    @Override
    public int getMaxImageSize() {
        return 0;
    }

    @Override
    public int getMaxGenericAttachmentSize() {
        return 0;
    }

    @Override
    public int getMaxTextLength() {
        return 0;
    }

    @Override
    public int getMaxVideoSize() {
        return 0;
    }

    @Override
    public int getMaxNumberOfAttachmentsPerMessage() {
        return 0;
    }

    @Override
    public int getMaxConversationSubjectLength() {
        return 0;
    }

    @Override
    public boolean isRichContentAllowed() {
        return false;
    }
}
