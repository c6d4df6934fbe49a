// Stand-in for the acode image picking library (com.acode.img.lib): only the members this app calls.
package com.acode.img.lib.helper;

import com.acode.img.lib.entity.ImagePhoto;

import java.util.ArrayList;

/**
 * Receives the whole current selection each time it changes.
 */
public interface AcodeImgLibListener {
    void getImagePhotos(ArrayList<ImagePhoto> photos);
}
