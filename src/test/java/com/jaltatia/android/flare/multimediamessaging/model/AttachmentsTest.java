/*
 * Plain JUnit tests, without Robolectric, for the top-level functions in AttachmentsKt that build
 * an attachment's storage path and the account hash used in that path.
 */
package com.jaltatia.android.flare.multimediamessaging.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.jaltatia.android.flare.login.ServerAddress;

import org.junit.Test;

/**
 * A downloaded attachment is kept under a folder per account, conversation and message; the names
 * that come from the server must not leave that folder.
 */
public class AttachmentsTest {

    @Test
    public void pathHasOneFolderPerAccountConversationAndMessage() {
        // The base, account hash, conversation id, message id and file name are joined with '/' in
        // that order.
        assertEquals("/data/att/1f2e/conv-1/msg-7/photo.jpg",
                AttachmentsKt.generateAttachmentPathAndName("/data/att", "1f2e", "conv-1", "msg-7", "photo.jpg"));
    }

    @Test
    public void serverNamesCannotEscapeTheirFolder() {
        // Each part is changed on its own: ".." becomes "__", "a/b" becomes "a_b", "id:1|2"
        // becomes "id_1_2", and an empty file name leaves the path ending in '/'.
        assertEquals("/data/att/__/a_b/id_1_2/",
                AttachmentsKt.generateAttachmentPathAndName("/data/att", "..", "a/b", "id:1|2", ""));
        // In "../x" only the slash is replaced, giving ".._x", which is one name inside the
        // message folder and not a step up.
        assertEquals("/data/att/h/c/m/.._x",
                AttachmentsKt.generateAttachmentPathAndName("/data/att", "h", "c", "m", "../x"));
    }

    @Test
    public void accountHashDependsOnUserServerAndPort() {
        int hash = AttachmentsKt.generateUniqueAccountHash("alice@example.com", new ServerAddress("amm.example.com", 8443, true));
        // The hash is String.hashCode of user, host and port written one after another; the
        // boolean passed to ServerAddress is not part of that string.
        assertEquals(("alice@example.com" + "amm.example.com" + 8443).hashCode(), hash);
        // Changing only the port gives a different hash, so two accounts on the same host are kept
        // apart.
        assertNotEquals(hash, AttachmentsKt.generateUniqueAccountHash("alice@example.com", new ServerAddress("amm.example.com", 443, true)));
    }
}
