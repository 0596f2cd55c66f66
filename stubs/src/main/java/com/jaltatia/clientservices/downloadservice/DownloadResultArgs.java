// Stand-in for the client SDK's download service (plain HTTP from Java): see README.
package com.jaltatia.clientservices.downloadservice;

/** What the server said besides the content: its ETag, and whether the content was unchanged (304). */
public class DownloadResultArgs {
    private final String eTag;
    private final boolean notModified;

    public DownloadResultArgs(String eTag, boolean notModified) {
        this.eTag = eTag;
        this.notModified = notModified;
    }

    public String getETag() {
        return eTag;
    }

    public boolean isNotModified() {
        return notModified;
    }
}
