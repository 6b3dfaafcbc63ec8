/*
 * Gives a random id stored in an INSTALLATION file under the app's files directory. The file is
 * written once, with a random UUID, the first time it is missing; its content is read back and
 * cached in a static field for the rest of the process. id is synchronized on the class, so the
 * file is created and read by one thread at a time.
 */
package com.ralrobex.toolset.system;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class Installation {

    private static String installationId = null;


    public synchronized static String id(Context context) {
        if (installationId == null) {
            // getFilesDir is app-private, so the id lasts until the app's data is cleared.
            File file = new File(context.getFilesDir(), "INSTALLATION");
            try {
                if (!file.exists()) {
                    writeInstallationFile(file);
                }
                // Read and write failures are caught inside the helpers, so a failed read caches
                // "" here and it is not retried.
                installationId = readInstallationId(file);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return installationId;
    }

    private static String readInstallationId(File file) {
        RandomAccessFile f = null;
        byte[] bytes = null;
        try {
            try {
                f = new RandomAccessFile(file, "r");
                // Reads the whole file; its length is cast to int.
                bytes = new byte[(int) f.length()];
                f.readFully(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (null != f) {
                try {
                    f.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (null != bytes) {
            // Decoded with the default charset; the UUID text written below is plain ASCII.
            return new String(bytes);
        }
        return "";
    }

    private static void writeInstallationFile(File installation) {
        FileOutputStream out = null;
        try {
            try {
                out = new FileOutputStream(installation);
                // Writes the 36-character UUID text with no line break.
                out.write(UUID.randomUUID().toString()
                        .getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
