/*
 * A single release hook that implementers use to let go of what they hold.
 */
package goaz.social.interfaces;

/**
 * Implemented by objects that own lists or references worth releasing before they are dropped.
 */
public interface GoazCleaning {
    void destroy();
}
