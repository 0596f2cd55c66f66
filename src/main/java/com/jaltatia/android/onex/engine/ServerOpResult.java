package com.jaltatia.android.onex.engine;

import android.text.TextUtils;

import com.jaltatia.onex.hss.shared.enums.ErrorCode;
import com.jaltatia.onex.hss.shared.objects.SearchContact;
import com.jaltatia.onex.hss.shared.objects.VMailBoxData;

/**
 * Holder of server operation result.
 */
public class ServerOpResult {
    /**
     * Only the result code decides isSuccess; the other fields are extra detail and may be null or
     * empty.
     */
    private final ServerOpResultCode resultCode;
    private final String resultMessage;
    /**
     * Public and mutable, unlike most fields, so callers can change the error code and detail
     * message after construction.
     */
    public ErrorCode serverErrorCode;
    public String detailMessage;
    private final String addedID;
    private final SearchContact searchResult;
    private final byte[] voicemailFile;
    private final VMailBoxData vMailboxData;

    /**
     * Instantiates a new Server op result.
     *
     * @param resultCode the result code
     */
    public ServerOpResult(ServerOpResultCode resultCode) {
        this.serverErrorCode = ErrorCode.NULL;
        this.detailMessage = "";
        this.resultCode = resultCode;
        this.resultMessage = "";
        this.addedID = null;
        this.searchResult = null;
        this.voicemailFile = null;
        this.vMailboxData = null;
    }

    /**
     * Instantiates a new Server op result.
     *
     * @param resultCode    the result code
     * @param resultMessage the result message
     */
    public ServerOpResult(ServerOpResultCode resultCode, String resultMessage) {
        this.serverErrorCode = ErrorCode.NULL;
        this.detailMessage = "";
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.addedID = null;
        this.searchResult = null;
        this.voicemailFile = null;
        this.vMailboxData = null;
    }

    /**
     * Instantiates a new Server op result with all fields set.
     */
    public ServerOpResult(ServerOpResultCode resultCode, String resultMessage,
            ErrorCode serverErrorCode, String detailMessage, String addedID, SearchContact searchResult, byte[] voiceFileDecoded, VMailBoxData vMailboxData) {
        // This first assignment is overwritten by the parameter a few lines down, so a null
        // argument leaves serverErrorCode null.
        this.serverErrorCode = ErrorCode.NULL;
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.serverErrorCode = serverErrorCode;
        this.detailMessage = detailMessage;
        this.addedID = addedID;
        this.searchResult = searchResult;
        this.voicemailFile = voiceFileDecoded;
        this.vMailboxData = vMailboxData;
    }

    /**
     * Instantiates a new Server op result.
     *
     * @param resultCode    the result code
     * @param resultMessage the result message
     * @param detailMessage the detail message
     */
    public ServerOpResult(ServerOpResultCode resultCode, String resultMessage, String detailMessage) {
        this.serverErrorCode = ErrorCode.NULL;
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        // Passing null here leaves detailMessage null rather than the empty string used by the
        // shorter constructors.
        this.detailMessage = detailMessage;
        this.addedID = null;
        this.searchResult = null;
        this.voicemailFile = null;
        this.vMailboxData = null;
    }

    /**
     * Tells the result success status.
     *
     * @return the boolean
     */
    public boolean isSuccess() {
        return resultCode == ServerOpResultCode.OK;
    }

    /**
     * Gets result code.
     *
     * @return the result code
     */
    public ServerOpResultCode getResultCode() {
        return resultCode;
    }

    /**
     * Gets result message.
     *
     * @return the result message
     */
    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * Gets Server Error Code.
     *
     * @return the ServerErrorCode
     */
    public ErrorCode getServerErrorCode() {
        return serverErrorCode;
    }

    /**
     * Gets Detail Message.
     *
     * @return the DetailMessage
     */
    public String getDetailMessage() {
        return detailMessage;
    }

    /**
     * Gets the newly added item's ID.
     *
     * @return the Added ID
     */
    public String getAddedID() {
        return addedID;
    }

    public SearchContact getSearchResult() {
        return searchResult;
    }

    /**
     * Returns the stored array itself, so a caller who changes it changes this result too.
     */
    public byte[] getVoicemailFile() {
        return voicemailFile;
    }

    public VMailBoxData getVMailboxData() {
        return vMailboxData;
    }

    @Override
    public String toString() {
        // Sized at 128 to fit a typical line without growing; for example "Result: OK" is only 10
        // characters.
        StringBuilder sb = new StringBuilder(128);
        sb.append("Result: ").append(resultCode);
        if (!TextUtils.isEmpty(resultMessage)) {
            sb.append(", Message: ").append('"').append(resultMessage).append('"');
        }
        // NULL and SUCCESS both mean no server error, so neither is printed.
        if (serverErrorCode != ErrorCode.NULL && serverErrorCode != ErrorCode.SUCCESS) {
            sb.append(", Error code: ").append(serverErrorCode);
        }
        if (!TextUtils.isEmpty(detailMessage)) {
            sb.append(", Detail message: ").append('"').append(detailMessage).append('"');
        }
        return sb.toString();
    }

    public static ServerOpResult createOKServerOpResult() {
        return new ServerOpResult(ServerOpResultCode.OK);
    }

    /**
     * A false flag maps to SERVER_NOT_AVAILABLE, not to GENERAL_ERROR.
     */
    public static ServerOpResult serverOpResultFromSuccessFlag(boolean isSuccessful) {
        return new ServerOpResult(ServerOpResultCode.resultCodeFromSuccessFlag(isSuccessful));
    }
}
