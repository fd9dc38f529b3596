/*
 * Reads and writes small files for the app: JSON caches stored as the name plus the JSON suffix
 * under the internal files directory, JPEG snapshots at full quality, and recursive clearing of a
 * folder's contents. I/O failures are logged, not thrown. A failed save is therefore silent, and a
 * failed read returns null, the same as a missing cache.
 */
package com.torbetro.guangdongyaoxie.utils;

import android.graphics.Bitmap;

import com.torbetro.guangdongyaoxie.GDYXApplication;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写：json 缓存放在应用的 files 目录下（name + ".json"），不需要存储权限
 */
public class FileUtil {

    private static File jsonFile(String name) {
        return new File(GDYXApplication.getContext().getFilesDir(), name + ConfigUtil.JSON);
    }

    /**
     * 保存 json
     *
     * @param name 文件名（不带后缀）
     * @param json 内容
     */
    public static void saveJson(String name, String json) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(jsonFile(name));
            // Overwrites any earlier cache with the same name; json must not be null.
            out.write(json.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * 读取 saveJson 保存的内容，没有时返回 null
     */
    public static String getJsonFromSD(String name) {
        File file = jsonFile(name);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            // Decodes as UTF-8 to match saveJson, so text round-trips unchanged.
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * 删除目录下的所有文件和子目录，目录本身保留
     */
    public static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        // listFiles returns null on an I/O error, so the method stops instead of looping.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Each child is emptied before its delete call, because delete fails on a non-empty
            // directory. For plain files the recursion returns at once.
            deleteFilesByDirectory(file);
            file.delete();
        }
    }

    /**
     * 把图片存为 jpg 到 path（完整文件路径），上级目录不存在时创建
     */
    public static void saveToSDCard(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        // path must have a parent component, because getParentFile is used here without a null
        // check.
        file.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
