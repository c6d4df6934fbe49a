// Stand-in for the acode image picking library (com.acode.img.lib): only the members this app calls.
package com.acode.img.lib.helper;

import android.content.Intent;

import com.acode.img.lib.entity.ImagePhoto;

import java.util.ArrayList;

/**
 * Picks photos from the gallery or the camera into a selection of at most a given size.
 */
public interface IAcoderImgLibHelper {
    void getPhotoList();

    void takePhoto();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void remove(ImagePhoto photo);

    void showBigPhoto(ArrayList<ImagePhoto> photos, ArrayList<ImagePhoto> selected, int position);

    void release();
}
