// Stand-in for the TakePhoto library (com.jph.takephoto 4.0.x): only the members this app calls.
package com.jph.takephoto.compress;

import com.jph.takephoto.model.LubanOptions;

import java.io.Serializable;

/**
 * Limits for compressed copies: longest side (or width and height for Luban) in pixels and file
 * size in bytes; whether the uncompressed file is kept.
 */
public class CompressConfig implements Serializable {
    private int maxPixel = 1200;
    private int maxSize = 100 * 1024;
    private LubanOptions lubanOptions;
    private boolean enableReserveRaw = true;

    private CompressConfig() {
    }

    public static CompressConfig ofLuban(LubanOptions options) {
        CompressConfig config = new CompressConfig();
        config.lubanOptions = options;
        return config;
    }

    public int getMaxWidth() {
        return lubanOptions != null ? lubanOptions.getMaxWidth() : maxPixel;
    }

    public int getMaxHeight() {
        return lubanOptions != null ? lubanOptions.getMaxHeight() : maxPixel;
    }

    public int getMaxSize() {
        return lubanOptions != null ? lubanOptions.getMaxSize() : maxSize;
    }

    public boolean isEnableReserveRaw() {
        return enableReserveRaw;
    }

    public CompressConfig enableReserveRaw(boolean enableReserveRaw) {
        this.enableReserveRaw = enableReserveRaw;
        return this;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public Builder enableReserveRaw(boolean enableReserveRaw) {
            config.enableReserveRaw = enableReserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
