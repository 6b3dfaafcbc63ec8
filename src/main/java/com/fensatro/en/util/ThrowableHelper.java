package com.fensatro.en.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Text of a throwable for reports.
 */
public class ThrowableHelper {

    /** The full stack trace, causes included, as printStackTrace would write it. */
    public static String getExceptionInfo(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }
}
