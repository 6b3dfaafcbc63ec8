/*
 * Reads and writes cached values with Java object serialization over the given streams; any
 * exception is printed and becomes a null result or false, and the wrapping object stream is
 * passed to Utils.close afterwards on both paths.
 */
package cn.britenor.library.io.lru.convertor;

import cn.britenor.library.io.lru.utils.Utils;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

/**
 * Java serialization: values must be Serializable. Failures read as null / write as false.
 */
public class SerializableDiskConverter implements IDiskConverter {

    @SuppressWarnings("unchecked")
    @Override
    public <T> T read(InputStream source, Type type) {
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(source);
            // The cast is unchecked, so a stored object of another type only fails where the
            // caller uses it.
            return (T) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            Utils.close(in);
        }
    }

    @Override
    public boolean write(OutputStream sink, Object data) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(sink);
            out.writeObject(data);
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            Utils.close(out);
        }
    }
}
