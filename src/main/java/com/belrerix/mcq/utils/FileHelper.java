/*
 * Small file and stream helpers built on java.io. readStream and copy drain a stream fully and
 * close it. writeToFile turns any non-String object into JSON with Gson before writing it as
 * UTF-8. createFile puts files in the cache directory, ready for sharing.
 */
package com.belrerix.mcq.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileHelper {

    /** A new file of that name in the app's cache folder, for sharing. */
    public static File createFile(Context context, String fileName) throws IOException {
        File file = new File(context.getCacheDir(), fileName);
        // If a file with that name already exists, createNewFile leaves it untouched and the same
        // File is returned.
        file.createNewFile();
        return file;
    }

    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        // copy has already closed both streams by this point, and a ByteArrayOutputStream can
        // still be read after it is closed.
        return out.toString("UTF-8");
    }

    /** Copies the whole stream and closes both. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /** Writes text as it is, and any other object as its JSON. */
    public static boolean writeToFile(File file, Object content) {
        // A String is written unchanged, so text is never wrapped in JSON quotes.
        String text = content instanceof String ? (String) content : new Gson().toJson(content);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
