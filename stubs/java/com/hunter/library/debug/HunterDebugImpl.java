// Stand-in for com.hunter.library.debug.HunterDebugImpl (Hunter debug, not served by the Maven
// registry): marks a method whose entry and result are logged through the Hunter printers.
package com.hunter.library.debug;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface HunterDebugImpl {
}
