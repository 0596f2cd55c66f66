// Stand-in for the client SDK's download service (plain HTTP from Java): see README.
package com.jaltatia.clientservices.downloadservice;

/** Optional request parameters: the ETag of the copy the application already has. */
public class DownloadOptionalParameters {
    private String eTag;

    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    public String getETag() {
        return eTag;
    }
}
