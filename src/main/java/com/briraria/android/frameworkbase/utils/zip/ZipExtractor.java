/*
 * Sums the declared uncompressed sizes of all entries on a background thread. It then writes each
 * entry under the output folder and counts the bytes written. A published value of -1 means the
 * total is ready, and non-negative values are running byte counts. Progress and the final result
 * reach the listener on the main thread, where mFailed chooses between onFailure and onComplete.
 */
package com.briraria.android.frameworkbase.utils.zip;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a zip file into a folder in the background and reports progress on the main thread.
 * onComplete comes only after every entry is written.
 */
public class ZipExtractor extends AsyncTask<Void, Long, Long> {
    /**
     * The only error code passed to onFailure, used for any IOException while opening, reading or
     * writing.
     */
    public static final int ERROR_IO = 1;

    public interface OnExtractListener {
        void onProgressUpdate(long currSize);

        void onComplete(long totalSize);

        void onFailure(int errorCode, long totalSize, long currSize);

        void onCaculateTotalSize(long totalSize);
    }

    private final String mZipPath;
    private final String mOutDir;
    private final OnExtractListener mListener;
    /**
     * Filled in doInBackground and read by the main-thread callbacks.
     */
    private long mTotalSize;
    private long mCurrSize;
    private boolean mFailed;

    public ZipExtractor(Context context, String zipPath, String outDir, OnExtractListener listener) {
        mZipPath = zipPath;
        mOutDir = outDir;
        mListener = listener;
    }

    @Override
    protected Long doInBackground(Void... params) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(mZipPath);
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                // Entries of unknown size (-1) add nothing, so the total can be smaller than the
                // bytes actually written.
                mTotalSize += Math.max(0, e.nextElement().getSize());
            }
            // The -1 marker makes onProgressUpdate report the total instead of a byte count.
            publishProgress(-1L);
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                File out = new File(mOutDir, entry.getName());
                if (entry.isDirectory()) {
                    // Directory entries only create folders and add nothing to progress.
                    out.mkdirs();
                    continue;
                }
                // Makes parent folders for files whose directory entry is absent or comes later in
                // the archive.
                out.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                OutputStream os = new FileOutputStream(out);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                        // Counts uncompressed bytes, the same unit as the total.
                        mCurrSize += n;
                    }
                } finally {
                    in.close();
                    os.close();
                }
                // Reports once per finished file, not once per block.
                publishProgress(mCurrSize);
            }
        } catch (IOException e) {
            // The loop stops at the first failure; files already written stay, and the result
            // holds the bytes counted so far.
            mFailed = true;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The byte count is returned even after a failure, and arrives as currSize in
        // onPostExecute.
        return mCurrSize;
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        if (values[0] < 0) {
            mListener.onCaculateTotalSize(mTotalSize);
        } else {
            mListener.onProgressUpdate(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Long currSize) {
        if (mFailed) {
            mListener.onFailure(ERROR_IO, mTotalSize, currSize);
        } else {
            mListener.onComplete(mTotalSize);
        }
    }
}
