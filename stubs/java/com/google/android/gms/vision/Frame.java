package com.google.android.gms.vision;

import java.nio.ByteBuffer;

/** Stand-in for Mobile Vision's Frame: one camera picture as NV21 (its luminance plane first). */
public class Frame {

    private final ByteBuffer data;
    private final Metadata metadata;

    private Frame(ByteBuffer data, Metadata metadata) {
        this.data = data;
        this.metadata = metadata;
    }

    public ByteBuffer getGrayscaleImageData() {
        return data;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    /** Size of a frame. */
    public static class Metadata {
        private final int width;
        private final int height;

        Metadata(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class Builder {
        private ByteBuffer data;
        private int width;
        private int height;

        /** The format must be ImageFormat.NV21 (or another with the luminance plane first). */
        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            this.data = data;
            this.width = width;
            this.height = height;
            return this;
        }

        public Frame build() {
            return new Frame(data, new Metadata(width, height));
        }
    }
}
