/*
 * Scans a cache directory once, on whatever thread runs it, putting each file's last-modified time
 * into the store's shared timestamp map. It then stores the summed sizes and the file count in the
 * store's counters, but only when the directory listing succeeds.
 */
package com.facebook.android.util;

import java.io.File;

public class CacheLoader implements Runnable {
    public final DiskCache.FileStore store;

    public CacheLoader(DiskCache.FileStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        int totalSize = 0;
        File[] files = this.store.dir.listFiles();
        if (files != null) {
            int count = 0;
            for (File file : files) {
                totalSize = (int) (totalSize + this.store.sizeOf(file));
                count++;
                this.store.fileTimes.put(file, Long.valueOf(file.lastModified()));
            }
            this.store.totalSize.set(totalSize);
            this.store.fileCount.set(count);
        }
    }
}
