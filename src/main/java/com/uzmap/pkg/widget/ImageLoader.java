/*
 * Loads an image file into an ImageHolder. load resolves the path, readFile and readStream pull
 * the whole file into memory, and isGifData sniffs the first bytes. Data starting with the GIF
 * signature is kept raw through ImageHolder.fromGif; anything else is decoded into a Bitmap.
 */
package com.uzmap.pkg.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorrobex.media.ByteArrayBuilder;
import com.uzmap.pkg.uzcore.uzmodule.params.PathResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片的加载器
 *
 */
public class ImageLoader {

    /**
     * 加载传入的图片路径通用校验
     */
    public static final ImageHolder load(String path, int width, boolean keepratio) {
        // width and keepratio are passed only to PathResolver; the decoding below does not use
        // them.
        final String absPath = PathResolver.resolve(path, width, keepratio);

        if (absPath != null) {
            final byte[] bytes = readFile(absPath);
            // A missing, unreadable, zero-length or undecodable file yields null, not an empty
            // holder.
            if (bytes != null && bytes.length != 0) {
                // 判断是否是gif
                if (isGifData(bytes)) {
                    return ImageHolder.fromGif(bytes);
                } else {
                    try {
                        // decodeByteArray returns null for bytes it cannot decode, and so does
                        // load.
                        Bitmap srcBitmap = BitmapFactory.decodeByteArray(bytes, 0,
                                bytes.length);
                        if (srcBitmap != null) {
                            return ImageHolder.fromBitmap(srcBitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return null;
    }



    public static boolean isGifPath(String path) {
        // Checks only a lowercase .gif suffix, so "a.GIF" gives false. load does not call it and
        // sniffs the bytes instead.
        return path != null && path.endsWith(".gif");
    }

    private static boolean isGifData(byte[] blob) {
        // Data shorter than six bytes is never treated as a GIF. Of the six characters collected,
        // only the first three are compared.
        if (blob == null || blob.length < 6) {
            return false;
        }
        String magic = "";
        for (int i=0; i<6; ++i) {
            magic = String.format("%s%c", magic, (char)blob[i]);
        }
        return magic.startsWith("GIF");
    }

    private static byte[] readStream(InputStream inStream, int length) throws IOException {
        if (inStream == null) {
            throw new IOException("InputStream can not be null");
        }
        // The length is only the initial capacity; reading continues in 8192-byte chunks until
        // read returns -1.
        ByteArrayBuilder buffer = new ByteArrayBuilder(length);
        byte[] chunk = new byte[8192];
        int n;
        while ((n = inStream.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    private static byte[] readFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        // try-with-resources closes the stream whether the read succeeds or throws.
        try (InputStream in = new FileInputStream(file)) {
            return readStream(in, 8192);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
