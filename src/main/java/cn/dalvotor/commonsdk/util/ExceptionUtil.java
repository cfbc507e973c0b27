/*
 * Turns a Throwable into its full stack-trace text so it fits into a single log call;
 * Logger2.logException uses it.
 */
package cn.dalvotor.commonsdk.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtil {

    /**
     * The stack trace as text; "" for no exception.
     */
    public static String getStackTraceString(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        // Printing into a StringWriter keeps the whole trace in memory, including any causes.
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
