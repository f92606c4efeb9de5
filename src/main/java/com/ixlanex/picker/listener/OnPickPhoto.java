package com.ixlanex.picker.listener;

import java.io.File;

/**
 * Result of picking a photo: the picked file, or why there is none.
 */
public interface OnPickPhoto {
    void photoFile(File photoFile);

    void onError(String error);
}
