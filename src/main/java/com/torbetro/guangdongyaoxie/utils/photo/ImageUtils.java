package com.torbetro.guangdongyaoxie.utils.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torbetro.guangdongyaoxie.GDYXApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片
 */
public class ImageUtils {

    private static final int MAX_SIZE = 1280;

    // 按比例缩小到长边不超过 1280 后存为 JPEG；不是图片时返回原文件
    public static File compress(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return new File(path);
        }
        File out = new File(GDYXApplication.getContext().getCacheDir(), "compress_" + new File(path).getName() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (IOException e) {
            return new File(path);
        }
        return out;
    }
}
