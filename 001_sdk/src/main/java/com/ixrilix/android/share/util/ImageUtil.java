package com.ixrilix.android.share.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * JPEG files and sizes of the share images.
 */
public class ImageUtil {

    /**
     * Saves the bitmap as the JPEG file name in folder, making the folder when it is missing.
     */
    public static void saveJpeg(Bitmap bitmap, String folder, String name) {
        new File(folder).mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(new File(folder, name));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException ex) {
            DebugLog.log("ShareImage", "save failed: " + ex);
        }
    }

    /**
     * Compresses the bitmap as JPEG, lowering the quality until it takes at most maxBytes.
     */
    public static ByteArrayOutputStream compress(Context context, Bitmap bitmap, long maxBytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes && quality > 0) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out;
    }
}
