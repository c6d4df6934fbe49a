// Stand-in for the acode image picking library (com.acode.img.lib): only the members this app calls.
package com.acode.img.lib.entity;

/**
 * One picked photo: its local file, its compressed copy and, once uploaded, its server URL.
 */
public class ImagePhoto {
    private String path;
    private String compressPath;
    private String url;

    public ImagePhoto() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "ImagePhoto{path='" + path + "', compressPath='" + compressPath + "', url='" + url + "'}";
    }
}
