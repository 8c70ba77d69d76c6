package com.mivorio.dev688417.app796947;

/**
 * Hears a tap on a photo of the gallery.
 */
public interface PhotoClickListener {
    /**
     * position is the tapped photo's index in the gallery.
     */
    void onPhotoClick(int position);
}
