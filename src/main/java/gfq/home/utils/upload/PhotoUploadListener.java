package gfq.home.utils.upload;

import com.acode.img.lib.entity.ImagePhoto;

/**
 * Reports each photo of a {@link PhotoUploader#upload} run by its position in the list.
 */
public interface PhotoUploadListener {
    /** The photo's upload has started. */
    void onProgress(int position, ImagePhoto photo);

    /** The photo is on the server; photo.getUrl() holds its server URL. */
    void onSuccess(int position, ImagePhoto photo);

    /** The photo could not be uploaded; its URL is left empty. */
    void onFailure(int position, ImagePhoto photo);
}
