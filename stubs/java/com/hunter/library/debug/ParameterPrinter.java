// Stand-in for com.hunter.library.debug.ParameterPrinter (Hunter debug, not served by the Maven
// registry): logs the entry into a method through the installed HunterLoggerHandler.
package com.hunter.library.debug;

public class ParameterPrinter {
    private final String mTag;
    private final String mMethodName;

    public ParameterPrinter(String tag, String methodName) {
        mTag = tag;
        mMethodName = methodName;
    }

    public void printWithCustomLogger() {
        HunterLoggerHandler.print(mTag, "\u21E2 " + mMethodName + "()");
    }
}
