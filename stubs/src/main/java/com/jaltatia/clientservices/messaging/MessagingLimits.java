// Stand-in for the client SDK's MessagingLimits (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

/** Limits of a messaging provider. */
public interface MessagingLimits {
    int getMaxTextLength();

    int getMaxHtmlLength();

    int getMaxConversationSubjectLength();

    int getMaxNumberOfAttachmentsPerMessage();

    int getMaxImageSize();

    int getMaxAudioSize();

    int getMaxVideoSize();

    int getMaxGenericAttachmentSize();

    boolean isRichContentAllowed();
}
