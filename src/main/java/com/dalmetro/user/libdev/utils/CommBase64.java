/*
 * Converts images between files, Bitmaps, encoded bytes and Base64 text, and shrinks Bitmaps until
 * their PNG encoding fits a size limit. The size-limited getZoomImage loops over bitmapToByteArray
 * to measure and over the two-size getZoomImage to rescale. fileToBase64 reads the file through
 * getBitmapFromSDCard before re-encoding it as JPEG.
 */
package com.dalmetro.user.libdev.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CommBase64 {
    /**
     * 把图片转化成base64字符串
     *
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Encodes as JPEG at quality 100, then as Base64 with NO_WRAP, giving one line of
                // text; a null bitmap yields null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static Bitmap getZoomImage(Bitmap bitmap, double maxSize) {
        if (bitmap == null) return null;

        if (bitmap.isRecycled()) return null;

        byte[] data = bitmapToByteArray(bitmap, false);

        // Size is in whole kilobytes, because the integer division truncates before the value
        // becomes a double: 2047 bytes count as 1.
        double currentSize = data.length / 1024;

        while (currentSize > maxSize) {
            // Dividing each side by the square root of the size ratio shrinks the area by that
            // ratio. For example, 400 KB against a 100 KB limit gives ratio 4, so width and height
            // are halved. The loop repeats because PNG size does not follow area exactly.
            double scale = currentSize / maxSize;
            double scale2 = Math.sqrt(scale);

            bitmap = getZoomImage(bitmap, bitmap.getWidth() / scale2, bitmap.getHeight() / scale2);

            data = bitmapToByteArray(bitmap, false);

            currentSize = data.length / 1024;
        }

        return bitmap;
    }

    /**
     * 缩放图片
     */
    public static Bitmap getZoomImage(Bitmap bitmap, double newWidht, double newHeight) {
        if (bitmap == null) return null;

        if (bitmap.isRecycled()) return null;

        if (newWidht <= 0 || newHeight <= 0) return null;

        // 获取这个图片的宽和高
        float width = bitmap.getWidth();

        float height = bitmap.getHeight();

        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();

        // 计算宽高缩放率
        float scaleWidht = ((float) newWidht) / width;

        float scaleHeight = ((float) newHeight) / height;

        // 缩放图片动作
        matrix.postScale(scaleWidht, scaleHeight);

        // Scale factors are relative to the current size, so going from 1000x500 to 500x250 gives
        // 0.5 on both axes; filtering is on for smoother resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }

    public static byte[] bitmapToByteArray(Bitmap bmp, boolean needRecycle) {
        if (bmp == null) return null;
        if (bmp.isRecycled()) return null;

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Encodes as lossless PNG, the format the zoom loop measures; recycling only after
        // compress leaves the written bytes intact.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);

        if (needRecycle) bmp.recycle();

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
        }
        return result;
    }

    public static String fileToBase64(String path) {
        String base64 = null;
        Bitmap bitmap = getBitmapFromSDCard(path);
        ByteArrayOutputStream baos = null;
        if (bitmap != null) {
            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                // Unlike bitmapToBase64, this uses Base64.DEFAULT, which breaks lines. An
                // unreadable file gives null, and an IOException gives an empty string.
                base64 = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            } catch (IOException e) {
                return "";
            } finally {
                try {
                    if (baos != null) {
                        baos.flush();
                        baos.close();
                    }
                } catch (IOException e) {
                    return "";
                }
            }
        }
        return base64;
    }

    /**
     * 从本地读取图片
     *
     * @param fileName
     * @return
     */
    public static Bitmap getBitmapFromSDCard(String fileName) {
        InputStream in = null;
        try {
            in = new FileInputStream(new File(fileName));
            // An empty file is treated like a missing one: both give null, the missing file
            // through the caught exception.
            if (in.available() > 0) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
