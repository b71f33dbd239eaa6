/*
 * A callback with no arguments that signals success.
 */
package goaz.social.listeners;

public interface SuccessListener {
    void onSuccess();
}
