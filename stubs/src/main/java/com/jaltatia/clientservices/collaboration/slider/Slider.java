// Stand-in for the client SDK's slider (shared presentation pages) of a collaboration, see README.
package com.jaltatia.clientservices.collaboration.slider;

import java.util.List;

public interface Slider {
    void addListener(SliderListener listener);

    void removeListener(SliderListener listener);

    List<SliderSlide> getSlides();
}
