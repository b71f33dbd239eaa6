/*
 * An EditText that reports the back key to one registered listener, passing itself and its current
 * text, before the input method handles the key; the key event then goes on to its default
 * handling.
 */
package goaz.social.widgets.goaz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class GoazBackEventEditText extends AppCompatEditText {

    /**
     * Null means no listener; setOnBackListener replaces any earlier one.
     */
    private OnBackListener mListener;

    public GoazBackEventEditText(Context context) {
        super(context);
    }

    public GoazBackEventEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {

            // Back key released while the IME is shown: notify the listener with the current text
            if (event.getAction() == KeyEvent.ACTION_UP)
                if (mListener!=null) {
                    mListener.onImeBackClick(this,getText().toString());
                }

        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnBackListener(OnBackListener listener) {
        this.mListener = listener;
    }

    public interface OnBackListener{
        public void onImeBackClick(GoazBackEventEditText editText,String text);
    }

}
