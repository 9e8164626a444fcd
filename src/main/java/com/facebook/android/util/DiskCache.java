/*
 * Stores serialized objects and raw bytes as files in one directory, one file per key, and keeps
 * the directory within a file count and total byte size by deleting the files with the oldest
 * recorded timestamps. Every write goes through putBytes, which hands the file to
 * FileStore.accountFile to update the shared counters and timestamp map. Reads go through
 * getObject, which refreshes the timestamp through touchFile. Entries written by putBytesTimed
 * carry a text header with a zero-padded 13-digit millisecond time, a dash, a lifetime in seconds
 * and a space, which getObject checks and strips before deserializing. The counters start at zero
 * and are filled in by a CacheLoader thread started from the FileStore constructor.
 */
package com.facebook.android.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DiskCache {
    /**
     * Instances are keyed by the cache directory path plus "_" and the process id, and each one is
     * built on first request.
     */
    public static Map<String, DiskCache> instances = new HashMap();
    public FileStore store;

    public class FileStore {
        public final AtomicLong totalSize;
        public final AtomicInteger fileCount;
        public File dir;
        public final long maxSize;
        public final int maxCount;
        /**
         * Holds the last-use time per file, which evict uses to pick the oldest file; it is
         * synchronized because the loader thread fills it while callers may also read and write
         * it.
         */
        public final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap());

        public FileStore(File dir, long maxSize, int maxCount) {
            this.dir = dir;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            this.totalSize = new AtomicLong();
            this.fileCount = new AtomicInteger();
            // Counts the files already in the directory in the background
            new Thread(new CacheLoader(this)).start();
        }

        public final long sizeOf(File file) {
            return file.length();
        }

        // Deletes the least recently used file and returns its size
        public final long evict() {
            // With nothing recorded there is nothing to delete, and 0 is returned so the caller's
            // size counter is unchanged.
            if (this.fileTimes.isEmpty()) {
                return 0L;
            }
            long oldestTime = 0;
            File key = null;
            // Iterating a synchronized map's entry set requires holding the map's own lock,
            // otherwise a concurrent put could break the iteration.
            synchronized (this.fileTimes) {
                Set<Map.Entry<File, Long>> entrySet = this.fileTimes.entrySet();
                // A linear scan keeps the smallest timestamp: for stamps 300, 100 and 200 the file
                // stamped 100 is chosen, and on equal stamps the first one seen stays.
                for (Map.Entry<File, Long> entry : entrySet) {
                    if (key == null) {
                        key = entry.getKey();
                        oldestTime = entry.getValue().longValue();
                    } else {
                        long timeStamp = entry.getValue().longValue();
                        if (timeStamp < oldestTime) {
                            key = entry.getKey();
                            oldestTime = timeStamp;
                        }
                    }
                }
            }
            // Size is read before deleting, since a deleted file reports length 0. The map entry
            // stays if deletion fails on a file that is still there.
            long sizeOf = sizeOf(key);
            if (key.delete() || !key.exists()) {
                this.fileTimes.remove(key);
            }
            return sizeOf;
        }

        public final File fileFor(String key) {
            // The file name is the decimal hash code of the key, so keys with equal hash codes map
            // to the same file; for example the key "ab" maps to file 3105.
            return new File(this.dir, "" + key.hashCode());
        }

        /**
         * Stamps both the file's modification time and its map entry with the current time, which
         * makes the entry the most recently used so that evict picks it last.
         */
        public final File touchFile(String key) {
            File file = fileFor(key);
            Long stamp = Long.valueOf(System.currentTimeMillis());
            file.setLastModified(stamp.longValue());
            this.fileTimes.put(file, stamp);
            return file;
        }

        // Evicts old files until the new file fits the count and size limits, then records it
        public static void accountFile(FileStore store, File file) {
            int numFiles = store.fileCount.get();
            // Makes room for one more file: each pass evicts the oldest file, subtracts its bytes
            // and lowers the count. With maxCount 3 and 3 files, one file is removed before the
            // new one is counted.
            while (numFiles + 1 > store.maxCount) {
                long removedSize = store.evict();
                store.totalSize.addAndGet(-removedSize);
                numFiles = store.fileCount.addAndGet(-1);
            }
            store.fileCount.addAndGet(1);
            // The length is read after the file has been written, so the total includes the new
            // content. With maxSize 100, a total of 90 and a 30-byte file, files are evicted until
            // the total is 70 or less.
            long size = file.length();
            long totalValue = store.totalSize.get();
            while (totalValue + size > store.maxSize) {
                long removedSize = store.evict();
                totalValue = store.totalSize.addAndGet(-removedSize);
            }
            store.totalSize.addAndGet(size);
            Long stamp = Long.valueOf(System.currentTimeMillis());
            file.setLastModified(stamp.longValue());
            store.fileTimes.put(file, stamp);
        }
    }

    public DiskCache(File directory, long maxSize, int maxCount) {
        // Creates the directory when it is missing and throws a RuntimeException when it cannot be
        // created.
        if (!directory.exists() && !directory.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + directory.getAbsolutePath());
        }
        this.store = new FileStore(directory, maxSize, maxCount);
    }

    public static DiskCache getInstance(Context context) {
        File file = new File(context.getCacheDir(), "ACache");
        DiskCache instance = instances.get(file.getAbsoluteFile() + processSuffix());
        if (instance == null) {
            // Fixed limits are 50,000,000 bytes in total and no practical limit on the file count.
            instance = new DiskCache(file, 50000000L, Integer.MAX_VALUE);
            instances.put(file.getAbsolutePath() + processSuffix(), instance);
        }
        return instance;
    }

    public static String processSuffix() {
        return "_" + android.os.Process.myPid();
    }

    /**
     * Replaces any earlier content for the key with value and logs I/O errors instead of throwing
     * them.
     */
    public void putBytes(String key, byte[] value) {
        File file = this.store.fileFor(key);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // This runs in finally, so the file is accounted for even when the write threw, using
            // whatever length the file then has.
            FileStore.accountFile(this.store, file);
        }
    }

    public Object getObject(String key) {
        byte[] bytes = null;
        RandomAccessFile RAFile = null;
        boolean expired = false;
        try {
            // touchFile refreshes the timestamp before the read, so a read counts as a use for
            // eviction.
            File file = this.store.touchFile(key);
            if (file.exists()) {
                RAFile = new RandomAccessFile(file, "r");
                byte[] byteArray = new byte[(int) RAFile.length()];
                RAFile.read(byteArray);
                if (!isDue(byteArray)) {
                    // Strips the time header written by putBytesTimed
                    if (hasDateInfo(byteArray)) {
                        // Skips past the first space: for the header "1234567890123-60 " the
                        // payload starts at index 17.
                        byteArray = copyOfRange(byteArray, indexOf(byteArray, ' ') + 1, byteArray.length);
                    }
                    bytes = byteArray;
                } else {
                    expired = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (RAFile != null) {
                try {
                    RAFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // An expired entry's file is deleted only after the reader has been closed, and null is
        // returned.
        if (expired) {
            this.store.touchFile(key).delete();
        }
        if (bytes == null) {
            return null;
        }
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        try {
            bais = new ByteArrayInputStream(bytes);
            ois = new ObjectInputStream(bais);
            // Any deserialization failure is logged and yields null.
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bais != null) {
                try {
                    bais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses Java serialization. expired is a lifetime in seconds, and -1 stores the value without a
     * time header, so that entry never expires.
     */
    public void putObject(String key, Serializable value, int expired) {
        ByteArrayOutputStream baos;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            byte[] data = baos.toByteArray();
            if (expired != -1) {
                putBytesTimed(key, data, expired);
            } else {
                putBytes(key, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                oos.close();
            } catch (IOException e) {
            }
        }
    }

    // Prefixes the data with a 13-digit timestamp and the lifetime
    public void putBytesTimed(String key, byte[] value, int expired) {
        String time = "" + System.currentTimeMillis();
        // Left-pads the millisecond time to 13 digits so the header's dash always sits at index
        // 13, the position hasDateInfo checks.
        while (time.length() < 13) {
            time = "0" + time;
        }
        // For a 60-second lifetime the header reads like "1234567890123-60 ", and the raw value
        // bytes follow it.
        byte[] timeBytes = (time + "-" + expired + " ").getBytes();
        byte[] timedValue = new byte[timeBytes.length + value.length];
        System.arraycopy(timeBytes, 0, timedValue, 0, timeBytes.length);
        System.arraycopy(value, 0, timedValue, timeBytes.length, value.length);
        putBytes(key, timedValue);
    }

    // True when the data carries a time header whose lifetime has passed
    private static boolean isDue(byte[] data) {
        if (!hasDateInfo(data)) {
            return false;
        }
        // Bytes 0 to 12 hold the save time and bytes 14 up to the first space hold the lifetime;
        // with a save time of 1000000000000 and a lifetime of 60 the entry is due after
        // 1000000060000.
        long saved = Long.parseLong(new String(copyOfRange(data, 0, 13)));
        long lifetime = Long.parseLong(new String(copyOfRange(data, 14, indexOf(data, ' '))));
        return System.currentTimeMillis() > saved + lifetime * 1000;
    }

    // A header is 13 digits, '-', the lifetime and a space
    private static boolean hasDateInfo(byte[] data) {
        // Requires more than 15 bytes, a dash at index 13 and a first space after index 14, so the
        // lifetime has at least one digit.
        return data != null && data.length > 15 && data[13] == '-' && indexOf(data, ' ') > 14;
    }

    private static int indexOf(byte[] data, char c) {
        for (int i = 0; i < data.length; i++) {
            if (data[i] == c) {
                return i;
            }
        }
        return -1;
    }

    private static byte[] copyOfRange(byte[] original, int from, int to) {
        byte[] copy = new byte[to - from];
        // Copies at most what remains in original, so when to runs past the end the rest of the
        // copy stays zero.
        System.arraycopy(original, from, copy, 0, Math.min(original.length - from, to - from));
        return copy;
    }
}
