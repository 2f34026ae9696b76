// Stand-in for Mojang's com.mojang.blaze3d.platform.NativeImage (plain: an in-memory ABGR pixel grid; PNGs are read with javax.imageio).
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public final class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    public NativeImage(int width, int height, boolean calloc) {
        this(Format.RGBA, width, height, calloc);
    }

    /**
     * Format and calloc are ignored: each image is one zeroed int per pixel, unlike the game's
     * native memory sized by format.
     */
    public NativeImage(Format format, int width, int height, boolean calloc) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Invalid texture size: " + width + "x" + height);
        }
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /**
     * Decodes with ImageIO instead of the game's native loader, swapping red and blue to get ABGR.
     */
    public static NativeImage m_85058_(InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null) {
            throw new IOException("Could not load image");
        }
        NativeImage result = new NativeImage(image.getWidth(), image.getHeight(), true);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int argb = image.getRGB(x, y);
                int abgr = (argb & 0xFF00FF00) | ((argb >> 16) & 0xFF) | ((argb & 0xFF) << 16);
                result.m_84988_(x, y, abgr);
            }
        }
        return result;
    }

    public int m_84982_() {
        return this.width;
    }

    public int m_85084_() {
        return this.height;
    }

    private void checkAllocated() {
        if (this.pixels == null) {
            throw new IllegalStateException("Image is not allocated.");
        }
    }

    public int m_84985_(int x, int y) {
        this.checkAllocated();
        if (x < 0 || y < 0 || x >= this.width || y >= this.height) {
            throw new IllegalArgumentException(String.format("(%s, %s) outside of image bounds (%s, %s)", x, y, this.width, this.height));
        }
        return this.pixels[x + y * this.width];
    }

    public void m_84988_(int x, int y, int abgr) {
        this.checkAllocated();
        if (x < 0 || y < 0 || x >= this.width || y >= this.height) {
            throw new IllegalArgumentException(String.format("(%s, %s) outside of image bounds (%s, %s)", x, y, this.width, this.height));
        }
        this.pixels[x + y * this.width] = abgr;
    }

    public void m_84997_(int x, int y, int width, int height, int abgr) {
        for (int i = y; i < y + height; i++) {
            for (int j = x; j < x + width; j++) {
                this.m_84988_(j, i, abgr);
            }
        }
    }

    public void m_85054_(NativeImage from) {
        this.checkAllocated();
        System.arraycopy(from.pixels, 0, this.pixels, 0, Math.min(from.pixels.length, this.pixels.length));
    }

    public void m_85025_(int xFrom, int yFrom, int xToDelta, int yToDelta, int width, int height, boolean mirrorX, boolean mirrorY) {
        this.m_260930_(this, xFrom, yFrom, xFrom + xToDelta, yFrom + yToDelta, width, height, mirrorX, mirrorY);
    }

    public void m_260930_(NativeImage destination, int xFrom, int yFrom, int xTo, int yTo, int width, int height, boolean mirrorX, boolean mirrorY) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int dx = mirrorX ? width - 1 - x : x;
                int dy = mirrorY ? height - 1 - y : y;
                int value = this.m_84985_(xFrom + x, yFrom + y);
                destination.m_84988_(xTo + dx, yTo + dy, value);
            }
        }
    }

    /**
     * Only checks the image is open; the game fills it here from the bound GL texture.
     */
    public void m_85045_(int level, boolean opaque) {
        this.checkAllocated();
    }

    @Override
    public void close() {
        this.pixels = null;
    }

    public static enum Format {
        RGBA,
        RGB,
        LUMINANCE_ALPHA,
        LUMINANCE;
    }
}
