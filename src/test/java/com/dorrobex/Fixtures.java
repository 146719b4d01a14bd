/*
 * Supplies shared test inputs: image encodes a blank RGB picture of the given size with ImageIO,
 * write stores bytes in a file after creating its parent folders, and scope builds a ScopeContext
 * from an asset path resolver rooted at a page URL and a frame factory around an API call handler.
 */
package com.dorrobex;

import android.content.Context;

import com.dorrobex.core.FrameFactory;
import com.dorrobex.core.ScopeContext;
import com.dorrobex.deepengine.apiadapt.APICallHandler;
import com.dorrobex.imageloader.AssetPathResolver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Real image files and a page's scope, as the engine makes it, for the tests.
 */
public final class Fixtures {

    /**
     * A fresh TYPE_INT_RGB buffer is all zero, so only the size and the format differ between
     * calls.
     */
    public static byte[] image(String format, int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), format, out);
        return out.toByteArray();
    }

    public static File write(File file, byte[] bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    public static ScopeContext scope(Context context, String pageUrl, APICallHandler handler) {
        return new ScopeContext(context, new AssetPathResolver(context.getAssets(), pageUrl, null, null),
                new FrameFactory(handler));
    }
}
