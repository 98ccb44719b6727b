/*
 * Throwable helpers: adding a suppressed exception through the platform implementation, and
 * rendering a full stack trace as a string.
 */
package util;

import java.io.PrintWriter;
import java.io.StringWriter;

import kotlin.jvm.internal.Intrinsics;
import platform.Platforms;

public class ExceptionsKt {
    public static final void addSuppressed(Throwable th, Throwable exception) {
        Intrinsics.checkNotNullParameter(th, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Adding an exception to itself is skipped; the standard Throwable.addSuppressed would
        // reject it.
        if (th != exception) {
            Platforms.implementation.addSuppressed(th, exception);
        }
    }

    public static final String stackTraceToString(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "<this>");
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        th.printStackTrace(pw);
        // Flushes the PrintWriter's buffered output into the StringWriter before it is read.
        pw.flush();
        String sb = sw.toString();
        Intrinsics.checkNotNullExpressionValue(sb, "sw.toString()");
        return sb;
    }
}
