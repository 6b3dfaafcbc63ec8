// Stand-in for libpag's PAGFile: the real one decodes PAG files with a native library that the host JVM
// can't load. This one only reads the asset's bytes; it can't decode them, so it can't know the real
// length of the animation and gives every file a nominal duration of 1 s.
package org.libpag;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PAGFile {
    private static final long NOMINAL_DURATION_US = 1_000_000L;

    final byte[] data;

    private PAGFile(byte[] data) {
        this.data = data;
    }

    /** Reads the asset; null when it can't be read, as the real Load returns on failure. */
    public static PAGFile Load(AssetManager manager, String path) {
        try (InputStream in = manager.open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            return new PAGFile(out.toByteArray());
        } catch (IOException e) {
            return null;
        }
    }

    /** Duration in microseconds, the unit libpag uses (nominal, see above). */
    public long duration() {
        return NOMINAL_DURATION_US;
    }
}
