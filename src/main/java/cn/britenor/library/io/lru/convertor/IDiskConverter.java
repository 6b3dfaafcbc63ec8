package cn.britenor.library.io.lru.convertor;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

/**
 * Turns cached values into bytes and back.
 */
public interface IDiskConverter {

    <T> T read(InputStream source, Type type);

    boolean write(OutputStream sink, Object data);
}
