/*
 * Appends a text record to a set of size-capped log files in a directory. saveToStorage first
 * makes sure dir/fname exists, then scans the directory for a file whose base name contains
 * fname's base name and is still under size, and appends to it through appendMethodB. If no file
 * is chosen, it writes the text to a new file whose name carries a timestamp. It returns the file
 * written, or null after an I/O failure.
 */
package com.fensatro.en.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Iterator;

public class TrackEventHelper {
    /**
     * @param dir   storge directory
     * @param fname file name
     * @param strOld content to write
     * @param size   max size of single file
     * @return target track file, null if error occured
     */
    public static File saveToStorage(File dir, String fname, String strOld, long size) {

        FileOutputStream fos = null;
        try {
            // Creating dir/fname first makes that file itself a candidate in the scan below, so at
            // first it is the one that gets filled.
            File file = new File(dir.getPath(), fname);
            if (!file.exists()) {
                file.createNewFile();
            }

            String target = fname;
            File targetFile;

            File fileToGo = new File(fname);
            if (dir.isDirectory()) {
                Iterator itFile = Arrays.asList(dir.listFiles()).iterator();
                while (itFile.hasNext()) {
                    File track = (File) itFile.next();
                    // Names are compared without the part from the last dot, by containment rather
                    // than equality. A name with no dot throws StringIndexOutOfBoundsException,
                    // which is not caught here. When several files match, the last one in listing
                    // order wins.
                    boolean equalPrefix = track.getName().substring(0, track.getName().lastIndexOf(".")).contains(fileToGo.getName().substring(0, fileToGo.getName().lastIndexOf(".")));
                    long trackSize = track.length();
                    if (equalPrefix && trackSize < size) {
                        target = track.getAbsolutePath();
                    }
                }
            }

            // If nothing matched, target is still the bare fname, resolved against the process
            // working directory rather than dir; if no file exists there, the code falls through
            // to create a new one.
            targetFile = new File(target);
            if (targetFile.exists()) {
                appendMethodB(targetFile.getAbsolutePath(), strOld);
                return targetFile;
            }

            String timeMark = new SimpleDateFormat("yyyyMMdd-HH:mm:ss").format(System.currentTimeMillis());
            // For example, "track.log" becomes "track_<timeMark>.log", created in the
            // storage directory.
            String rename = fname.substring(0, fname.lastIndexOf(".")) + "_" + timeMark + ".log";

            targetFile = new File(dir, rename);
            fos = new FileOutputStream(targetFile);
            fos.write(strOld.getBytes());

            return targetFile;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * 写入内容（从文件末尾）
     */
    public static void appendMethodB(String filename, String content) throws IOException {
        FileWriter writer = null;
        try {
            // Opens in append mode with the platform default charset; a failure reaches the caller.
            writer = new FileWriter(filename, true);
            writer.write(content);

        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
