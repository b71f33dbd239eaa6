// Stand-in for com.hunter.library.debug.ResultPrinter (Hunter debug, not served by the Maven
// registry): logs a method's elapsed time and result through the installed HunterLoggerHandler.
package com.hunter.library.debug;

public final class ResultPrinter {
    private ResultPrinter() {
    }

    public static void printWithCustomLogger(String tag, String methodName, long costMillis, Object result) {
        HunterLoggerHandler.print(tag, "\u21E0 " + methodName + " [" + costMillis + "ms] = " + result);
    }
}
