/*
 * A TextInputLayout that keeps its own error text, read from XML or set later, and shows or hides
 * it on demand with one of two text appearances chosen by an error-hint flag. The two-argument
 * constructor also sets the font and makes a tap on the layout focus its EditText with the cursor
 * at the end; the one-argument constructor does none of these things.
 */
package goaz.social.widgets.goaz;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.textfield.TextInputLayout;

import goaz.social.widgets.R;

public class GoazTextLayout extends TextInputLayout {

   private boolean isErrorHint;
   private String errorText;

   public GoazTextLayout(Context context) {
      super(context);
   }

   public GoazTextLayout(Context context, AttributeSet attrs) {
      super(context, attrs);

      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GoazTextLayout);
      this.errorText = a.getString(R.styleable.GoazTextLayout_errorText);
      this.isErrorHint = a.getBoolean(R.styleable.GoazTextLayout_isErrorHint, false);
      a.recycle();

      setTypeface(ResourcesCompat.getFont(context, R.font.libre_franklin));
      // When isErrorHint is true this picks default_appearance, and when it is false it picks
      // error_appearance.
      int style = isErrorHint ? R.style.default_appearance : R.style.error_appearance;
      setErrorTextAppearance(style);

      // When inflated, the EditText is added only after construction, so it is looked up on each
      // tap.
      setOnClickListener(view -> {
             EditText et = GoazTextLayout.this.getEditText();
             if (et == null) return;
             et.requestFocus();
             if (et.getText().length() > 0) {
               et.setSelection(et.getText().length());
            }
      });
   }

   public String getErrorText() {
      return errorText;
   }

   /**
    * Only stores the flag; the appearance changes on the next mostrarSubText call.
    */
   public void setErrorHintMode(boolean isErrorHint) {
      this.isErrorHint = isErrorHint;
   }

   /**
    * Showing passes the stored errorText to setError and hiding passes null. The appearance is
    * applied again each time, so a changed hint mode takes effect here.
    */
   public void mostrarSubText(boolean visible) {
      setError(visible ? errorText : null);
      int style = isErrorHint ? R.style.default_appearance : R.style.error_appearance;
      setErrorTextAppearance(style);
   }

   @Override
   public void setError(@Nullable CharSequence error) {
      super.setError(error);
      // A single-space error keeps the layout in its error state but hides the error view.
      if (error!=null && error.equals(" ")){
         findViewById(R.id.textinput_error).setVisibility(GONE);
      }
   }

   public TextView getTextView() {
      // Relies on the second child being a TextView; any other child type makes the cast throw.
      return (TextView) getChildAt(1);
   }

   /**
    * Only stores the text; it is shown on the next mostrarSubText(true).
    */
   public void setErrorText(String sErrorText) {
      this.errorText = sErrorText;
   }

   public void setErrorText(@StringRes int errorId) {
      errorText = getContext().getString(errorId);
   }
}
