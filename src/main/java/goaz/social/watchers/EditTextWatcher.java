/*
 * Watches one EditText in a chain of fixed-length fields, such as digit boxes for a code. Each
 * field gets its own watcher, which shares the same arrays and knows its field's index. When a
 * field reaches its length, focus moves to the next field. On the last field, the listener hears
 * onTextFinished only if every field is full. Every other edit reports onTextNotFinished for the
 * current field.
 */
package goaz.social.watchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class EditTextWatcher implements TextWatcher {

    /**
     * Optional; all calls to it go through the private wrappers, which skip a null callback.
     */
    public interface EditTextsListener {
        void onTextFinished(EditText this_edittext);

        void onTextNotFinished(EditText this_edittext);
    }

    /**
     * Parallel to editTextArray: maxDigits[i] is the required length of field i.
     */
    private final int[] maxDigits;
    private final EditText[] editTextArray;
    /**
     * Position of the watched field; it decides whether a full field moves focus on or ends the
     * chain.
     */
    private int currentIndex;
    private final EditTextsListener mCallback;

    /**
     * Both arrays must be non-null and the same length, and the index must be within them. An
     * empty array therefore always fails the index check.
     */
    public EditTextWatcher(EditText[] editTextArray, int[] digits, int current_Index, EditTextsListener callback) {
        if (editTextArray == null || digits == null || editTextArray.length != digits.length) {
            throw new RuntimeException("editTextArray y digits deben ser arrays del mismo tama\u00f1o!");
        } else if (current_Index < 0 || current_Index >= digits.length) {
            throw new RuntimeException("currentIndex debe estar comprendido entre 0 y digits.length-1! ");
        }
        this.maxDigits = digits;
        this.editTextArray = editTextArray;
        currentIndex = current_Index;
        mCallback = callback;
    }



    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable == null || editable.length() <= 0) {
            onTextNotFinished(editTextArray[currentIndex]);
        } else if (editable.length() > maxDigits[currentIndex]) {
            // Keeps only the last character. Changing the Editable runs afterTextChanged again
            // with the shortened text. With a one-character field, that second pass then takes the
            // full-field branch.
            editable.delete(0, editable.length() - 1);
        } else if (editable.length() == maxDigits[currentIndex]) {
            if (currentIndex == maxDigits.length - 1) {
                // Finished only once every field of the chain is full.
                if (allEditTextFilled()) onTextFinished(editTextArray[currentIndex]);
                else onTextNotFinished(editTextArray[currentIndex]);
            } else {
                // Focus moves on, but the chain is not yet complete.
                editTextArray[currentIndex + 1].requestFocus();
                onTextNotFinished(editTextArray[currentIndex]);
            }
        } else {
            onTextNotFinished(editTextArray[currentIndex]);
        }
    }

    private void onTextFinished(final EditText editText) {
        if (mCallback != null) mCallback.onTextFinished(editText);
    }

    private void onTextNotFinished(final EditText editText) {
        if (mCallback != null) mCallback.onTextNotFinished(editText);
    }

    /**
     * Walks fields in order and stops at the first one shorter than its limit. Example: limits
     * {1,1,1} with texts "4","","7" returns false after the second field.
     */
    private boolean allEditTextFilled() {
        int i = 0;

        boolean filled = true;
        while (i < editTextArray.length && filled) {
            filled = (editTextArray[i].getText() != null
                    && editTextArray[i].getText().length() >= maxDigits[i]);
            i++;
        }
        return filled;
    }
}
