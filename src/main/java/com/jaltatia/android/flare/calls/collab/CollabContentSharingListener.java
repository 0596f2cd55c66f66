/*
 * A callback pair that reports when content sharing starts or stops for a collaboration.
 */
package com.jaltatia.android.flare.calls.collab;

import com.jaltatia.clientservices.collaboration.Collaboration;

public interface CollabContentSharingListener {

    void onContentSharingStarted(Collaboration collaboration);

    void onContentSharingStopped(Collaboration collaboration);

}
