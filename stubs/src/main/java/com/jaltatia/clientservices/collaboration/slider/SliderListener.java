// Stand-in for the client SDK's slider listener, see README.
package com.jaltatia.clientservices.collaboration.slider;

import java.util.List;

public interface SliderListener {
    void onSlidesAdded(List<SliderSlide> slides);

    void onSlidesRemoved(List<SliderSlide> slides);
}
