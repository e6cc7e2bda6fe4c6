package com.allevo.app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** 文件工具类 */
public class FileUtil {

    /** Longest side of a compressed image, in px. */
    private static final int MAX_SIDE = 1280;

    public interface OnCompressCompleteListener {
        void onComplete(List<File> files);
    }

    /**
     * Compresses the images to JPEG files in the activity's cache folder on a background thread,
     * then calls the listener on the main thread with one file per path, in order. A path that
     * cannot be decoded is passed on as the original file.
     */
    public static void fileCompress(final Activity activity, final List<String> paths, final OnCompressCompleteListener listener) {
        // The cache folder is read on the calling thread; the worker only uses the File.
        final File dir = activity.getCacheDir();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> files = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++) {
                    // The time and index in each name keep the files of one batch apart. Nothing
                    // here deletes earlier files.
                    files.add(compress(paths.get(i), new File(dir, "compress_" + System.currentTimeMillis() + "_" + i + ".jpg")));
                }
                // The listener runs on the main thread with the files in path order.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(files);
                    }
                });
            }
        }).start();
    }

    private static File compress(String path, File out) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the width and height, not the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles until the longest side fits 1280. For example, 4000×3000 stops at
        // sample 4, giving about 1000×750. An unreadable file gives -1 bounds, so the sample stays
        // 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // If decoding fails, the original file is passed on unchanged.
        if (bitmap == null) {
            return new File(path);
        }
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // The image is saved as JPEG at quality 80, so any transparency is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out;
        } catch (IOException e) {
            return new File(path);
        } finally {
            // The bitmap is recycled after writing, on success and on failure alike.
            bitmap.recycle();
        }
    }
}
