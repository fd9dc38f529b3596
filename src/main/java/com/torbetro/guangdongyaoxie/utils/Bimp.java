/*
 * Prepares photos for upload. revitionImageSize decodes an image file scaled down by a
 * power-of-two factor so that neither side exceeds MAX_SIZE. saveBitmap writes a bitmap as JPEG at
 * quality 90, creating parent folders first, and returns the file's absolute path.
 */
package com.torbetro.guangdongyaoxie.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩与保存（上传人脸照片前使用）
 */
public class Bimp {

    //压缩后的最大边长
    private static final int MAX_SIZE = 1000;

    /**
     * 读取图片，宽高按 2 的倍数缩小到不超过 MAX_SIZE
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so the full image is never loaded just to
        // measure it. The stream is then reopened for the real decode.
        options.inJustDecodeBounds = true;
        InputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int sample = 1;
        // Example: for 3000x2000, 3000/2=1500 is still too wide, but 3000/4=750 fits, so sample is
        // 4 and the result is about 750x500.
        while (options.outWidth / sample > MAX_SIZE || options.outHeight / sample > MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        in = new BufferedInputStream(new FileInputStream(new File(path)));
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }

    /**
     * 保存为 jpg，返回文件的绝对路径
     */
    public static String saveBitmap(String name, Bitmap bm) throws IOException {
        File file = new File(name);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.flush();
        out.close();
        return file.getAbsolutePath();
    }
}
