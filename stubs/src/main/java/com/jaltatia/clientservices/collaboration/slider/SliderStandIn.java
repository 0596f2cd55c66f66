// Stand-in for the client SDK's slider (shared presentation pages): no presentation is shared
// to this endpoint, so it has no slides; keeps the app's listeners, see README.
// Constructed by CollaborationStandIn: new SliderStandIn().
package com.jaltatia.clientservices.collaboration.slider;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class SliderStandIn implements Slider {
    private final Set<SliderListener> listeners = new CopyOnWriteArraySet<>();

    public SliderStandIn() {
    }

    @Override
    public void addListener(SliderListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(SliderListener listener) {
        listeners.remove(listener);
    }

    @Override
    public List<SliderSlide> getSlides() {
        return new ArrayList<>();
    }
}
