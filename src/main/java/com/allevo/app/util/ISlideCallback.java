package com.allevo.app.util;

/** Opens or closes the detail page of a slide-details layout. */
public interface ISlideCallback {

    /**
     * withAnim chooses whether the change is animated.
     */
    void openDetails(boolean withAnim);

    void closeDetails(boolean withAnim);
}
