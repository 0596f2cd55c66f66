package com.jaltatia.android.flare.multimediamessaging.model

import com.jaltatia.android.flare.login.ServerAddress
import com.jaltatia.android.flare.multimediamessaging.attachment.AttachmentType
import com.jaltatia.clientservices.messaging.Attachment
import java.util.Locale

private const val EXTENSION_SEPARATOR = '.'

/**
 * The extension of the attachment's file name, without the dot and in lower case ("a.EXE" gives
 * "exe"); "" when the name has no extension.
 */
fun getExtension(attachment: Attachment): String {
    val name = attachment.name ?: return ""
    val separatorIndex = name.lastIndexOf(EXTENSION_SEPARATOR)
    return if (separatorIndex < 0 || separatorIndex == name.length - 1) "" else name.substring(separatorIndex + 1).lowercase(Locale.US)
}

/**
 * The attachment type follows the attachment's MIME type.
 */
fun getMessageAttachmentType(attachment: Attachment): AttachmentType {
    return AttachmentType.getAttachmentTypeForMIME(attachment.mimeType)
}

/**
 * An attachment can be consumed (opened or played) once its content is available locally.
 */
fun canAttachmentBeConsumed(attachment: Attachment): Boolean {
    return attachment.consumeCapability.isAllowed
}

/**
 * Generates path to the cached file in the app directory.
 * The path has the structure:
 * <app_dir>/<messaging_app_user_hash_id>/<conversation_id>/<message_id>/<attachment_name>
 */
fun generateAttachmentPathAndName(appDirPath: String, messagingAppUserHashId: String?, conversationId: String?,
                                  messageId: String, fileName: String?): String {
    // Each component passes through toPathSegment, and the message id is also stripped of
    // restricted characters. A null component comes out as the text "null".
    return appDirPath + "/" + toPathSegment(messagingAppUserHashId) +
            "/" + toPathSegment(conversationId) + "/" +
            toPathSegment(removeRestrictedCharactersFromString(messageId)) + "/" + toPathSegment(fileName)
}

/**
 * The user address, host name and port are concatenated with no separator, and String.hashCode of
 * the result is used as the id.
 */
fun generateUniqueAccountHash(userAddress: String, serverAddress: ServerAddress): Int {
    return (userAddress + serverAddress.hostName + serverAddress.port).hashCode()
}

/**
 * Each of < > : \ ? * | becomes '_', so the output length always equals the input length. For
 * example, "a:b|c" becomes "a_b_c".
 */
private fun removeRestrictedCharactersFromString(targetString: String): String {
    val buf = StringBuilder(targetString.length)
    for (ch in targetString) {
        when (ch) {
            '<', '>', ':', '\\', '?', '*', '|' -> buf.append('_')
            else -> buf.append(ch)
        }
    }
    return buf.toString()
}

private fun toPathSegment(name: String?): String? {
    if (name == null) {
        return null
    }
    // Replacing separators ensures each value stays a single directory level inside the
    // generated path.
    var segment = name.replace('/', '_').replace('\\', '_')
    // A lone "." or ".." would refer to the current or parent directory, so it becomes "_" or
    // "__". Names that merely contain dots are left as they are.
    if ("." == segment || ".." == segment) {
        segment = segment.replace('.', '_')
    }
    return segment
}
