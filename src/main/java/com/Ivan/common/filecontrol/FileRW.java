/*
 * Reads a file front to back in chunks the caller sizes, through one stream that stays open
 * between calls, so each readData call resumes where the last one stopped. open creates the
 * reader, getAvailable gives the length taken once at open time, and close releases the stream.
 */
package com.Ivan.common.filecontrol;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

/**
 * 按块读取文件(固件升级用)
 */
public class FileRW {

    private final FileInputStream in;
    private final int size;

    private FileRW(File file) throws FileNotFoundException {
        in = new FileInputStream(file);
        size = (int) file.length();
    }

    public static FileRW open(String path) throws FileNotFoundException {
        return new FileRW(new File(path));
    }

    /**
     * 文件总长度
     */
    public int getAvailable() {
        return size;
    }

    /**
     * 读取接下来的n个字节, 到文件末尾时不足n个
     */
    public byte[] readData(int n) {
        byte[] data = new byte[n];
        int count = 0;
        try {
            int len;
            // A single read may return fewer bytes than asked for, so reading repeats until n
            // bytes are in or the stream reports its end.
            while (count < n && (len = in.read(data, count, n - count)) > 0) {
                count += len;
            }
        } catch (IOException e) {
            Log.e("FileRW", "readData: " + e.getMessage());
        }
        // At the end of the file the result is a shorter copy. For example, a 1000-byte file read
        // in 256-byte chunks gives 256, 256, 256, then 232 bytes, then an empty array. After an
        // IOException, the bytes read so far are returned.
        return count == n ? data : Arrays.copyOf(data, count);
    }

    public void close() {
        try {
            in.close();
        } catch (IOException e) {
            Log.e("FileRW", "close: " + e.getMessage());
        }
    }
}
