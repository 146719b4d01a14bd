/*
 * Copies an app asset or a file to a path and creates any missing parent directories of the
 * target. Both public methods share one streaming copy, and each turns an IOException into a
 * logged false.
 */
package com.dorrobex.engine.storage;

import android.content.Context;

import com.dorrobex.core.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StorageUtils {

    /**
     * false when the asset can't be read or the file can't be written.
     */
    public static boolean copyAsset(Context context, String assetName, String to) {
        // try-with-resources closes the source stream even when the copy throws.
        try (InputStream in = context.getAssets().open(assetName)) {
            return copy(in, to);
        } catch (IOException e) {
            Logger.error("can not copy asset " + assetName + " to " + to);
            return false;
        }
    }

    public static boolean copyFile(String from, String to) {
        try (InputStream in = new FileInputStream(from)) {
            return copy(in, to);
        } catch (IOException e) {
            Logger.error("can not copy " + from + " to " + to);
            return false;
        }
    }

    private static boolean copy(InputStream in, String to) throws IOException {
        File target = new File(to);
        File parent = target.getParentFile();
        if (parent != null) {
            // The result of mkdirs is ignored; if the directory still doesn't exist, opening the
            // output throws, and the caller returns false.
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream; a 20000-byte
            // file takes three reads, of 8192, 8192 and 3616 bytes.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        // Reached only after every write succeeded, because any failure leaves this method as an
        // IOException.
        return true;
    }
}
