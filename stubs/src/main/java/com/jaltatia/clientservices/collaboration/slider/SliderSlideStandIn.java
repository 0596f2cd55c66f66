// Stand-in for the client SDK's slider slide: a page the presenter shared, captured as the image
// a run gives (SliderStandIn.addSlide); fetches answered on the main thread, see README.
// Constructed by SliderStandIn.
package com.jaltatia.clientservices.collaboration.slider;

import com.jaltatia.clientservices.common.StandInCallbacks;

/**
 * The captured page serves as both the slide's thumbnail and its content. A cancelled fetch is
 * never answered.
 */
public class SliderSlideStandIn implements SliderSlide {
    private final int number;
    private final byte[] image;
    private volatile FetchImageCompletionHandler pendingThumbnail;
    private volatile FetchImageCompletionHandler pendingContent;

    SliderSlideStandIn(int number, byte[] image) {
        this.number = number;
        this.image = image.clone();
    }

    @Override
    public int getNumber() {
        return number;
    }

    @Override
    public void fetchThumbnail(final FetchImageCompletionHandler completionHandler) {
        pendingThumbnail = completionHandler;
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (pendingThumbnail == completionHandler && completionHandler != null) {
                    pendingThumbnail = null;
                    completionHandler.onSuccess(image.clone());
                }
            }
        });
    }

    @Override
    public void fetchContent(final FetchImageCompletionHandler completionHandler) {
        pendingContent = completionHandler;
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (pendingContent == completionHandler && completionHandler != null) {
                    pendingContent = null;
                    completionHandler.onSuccess(image.clone());
                }
            }
        });
    }

    @Override
    public void cancelThumbnailFetching() {
        pendingThumbnail = null;
    }

    @Override
    public void cancelContentFetching() {
        pendingContent = null;
    }
}
