/*
 * Declares the voicemail-attachment store built on DboHandler: a listened flag read and set by
 * call-log id, replacing or merging stored attachments from lists of call logs, and lookup and
 * removal of the voicemail files kept on disk.
 */
package com.jaltatia.android.flare.recents.db;

import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.android.onex.engine.DboHandler;
import com.jaltatia.onex.hss.shared.objects.CallLog;
import com.jaltatia.onex.hss.shared.objects.VoiceMailAttachment;

import java.io.File;
import java.util.List;

public interface VoicemailHandler extends DboHandler<VoiceMailAttachment> {

    boolean isListened(String callLogId);

    void markAsListenedOrUnlistened(String callLogId, boolean readFlag);

    void replaceDbFromCallLog(List<CallLog> callLogs);

    void updateDbFromCallLog(List<CallLog> callLogs);

    void deleteFile(String voicemailId);

    File getFile(String voicemailId);

    List<Dbo<RecentsItem>> getCallLogs();

    void deleteAllFiles();

    void deleteAllVoicemailFiles();

    VoicemailFiles getVoicemailFiles();
}
