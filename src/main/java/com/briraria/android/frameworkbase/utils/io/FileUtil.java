/*
 * Copies assets to files, checks whether a path exists, and closes streams without throwing.
 */
package com.briraria.android.frameworkbase.utils.io;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    /**
     * Copies an asset to a file path, making its folder. Returns false when the copy fails.
     */
    public static boolean copyAssetToSDCard(AssetManager assets, String assetName, String destPath) {
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        // Makes missing parent folders; if mkdirs fails, opening the output throws an IOException
        // that is caught below.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assets.open(assetName);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB blocks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            // Any open, read or write error returns false; whatever was already written to
            // destPath is not removed.
            return false;
        } finally {
            // Both streams are closed whatever happened, including when one of them never opened
            // and is null.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static boolean isFileExist(String path) {
        // A null path counts as not existing instead of throwing.
        return path != null && new File(path).exists();
    }

    public static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                // Errors while closing are ignored.
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
