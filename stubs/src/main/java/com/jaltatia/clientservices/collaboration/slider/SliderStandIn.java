// Stand-in for the client SDK's slider (shared presentation pages): the pages a run shares
// become its slides; keeps the app's listeners, see README.
// Constructed by CollaborationStandIn: new SliderStandIn().
// A run: addSlide(image) captures a page the presenter shares (image: an encoded picture).
package com.jaltatia.clientservices.collaboration.slider;

import com.jaltatia.clientservices.common.StandInCallbacks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/** Slides are numbered from 1 in the order the pages were shared. */
public class SliderStandIn implements Slider {
    private final Set<SliderListener> listeners = new CopyOnWriteArraySet<>();
    private final List<SliderSlide> slides = new CopyOnWriteArrayList<>();

    public SliderStandIn() {
    }

    /** For a run: the presenter shares a page; it is captured as the next slide, reported added. */
    public SliderSlide addSlide(byte[] image) {
        final SliderSlide slide = new SliderSlideStandIn(slides.size() + 1, image);
        slides.add(slide);
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (SliderListener listener : listeners) {
                    listener.onSlidesAdded(Collections.singletonList(slide));
                }
            }
        });
        return slide;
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
        return new ArrayList<>(slides);
    }
}
