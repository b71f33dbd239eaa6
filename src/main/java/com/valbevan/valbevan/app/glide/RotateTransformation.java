/*
 * A Glide bitmap transformation that turns each image by a fixed angle. The angle goes into the
 * disk cache key, equals and hashCode, so rotations by different angles are cached apart and equal
 * angles share entries.
 */
package com.valbevan.valbevan.app.glide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Rotates the image clockwise by a number of degrees, e.g. a photo's EXIF orientation.
 */
public class RotateTransformation extends BitmapTransformation {

    private static final String ID = "com.valbevan.valbevan.app.glide.RotateTransformation";

    private final int grados;

    public RotateTransformation(int grados) {
        this.grados = grados;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // 0 degrees returns the same bitmap.
        return TransformationUtils.rotateImage(toTransform, grados);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The class id and then grados as four big-endian bytes, e.g. 90 adds 00 00 00 5A.
        messageDigest.update(ID.getBytes(CHARSET));
        messageDigest.update(ByteBuffer.allocate(4).putInt(grados).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RotateTransformation && ((RotateTransformation) o).grados == grados;
    }

    @Override
    public int hashCode() {
        // Equal objects share grados, so they get the same hash, as equals requires.
        return ID.hashCode() + grados;
    }
}
