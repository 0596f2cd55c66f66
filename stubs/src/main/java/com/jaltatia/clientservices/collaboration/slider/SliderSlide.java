// Stand-in for the client SDK's slider slide (a shared presentation page), see README.
package com.jaltatia.clientservices.collaboration.slider;

public interface SliderSlide {
    int getNumber();

    void fetchThumbnail(FetchImageCompletionHandler completionHandler);

    void fetchContent(FetchImageCompletionHandler completionHandler);

    void cancelThumbnailFetching();

    void cancelContentFetching();
}
