/*
 * An EditText that wraps its keyboard input connection so a soft-keyboard backspace of exactly one
 * character reaches the view as a key event instead of a direct text deletion. Any other input
 * passes through to the connection the superclass created.
 */
package com.valbevan.valbevan.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public class DigitEditText extends AppCompatEditText {

    public DigitEditText(Context context) {
        super(context);
    }

    public DigitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DigitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps whatever connection the superclass returns; passing true as the mutable flag lets
        // the wrapper's target be replaced later.
        return new MyInputConnectionWrapper(super.onCreateInputConnection(outAttrs), true);
    }

    private class MyInputConnectionWrapper extends InputConnectionWrapper {

        public MyInputConnectionWrapper(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Every key event is forwarded unchanged to the wrapped connection.
            if (event.getAction() == KeyEvent.ACTION_DOWN){
                event.getKeyCode();
            }
            return super.sendKeyEvent(event);
        }

        // Turns a single-character backspace from the soft keyboard into a DEL key event
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only one character before the cursor with none after is converted, and only a down
            // event is sent. Longer or forward deletions reach the wrapped connection as usual.
            if (beforeLength == 1 && afterLength == 0) {
                return this.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            } else return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }
}
