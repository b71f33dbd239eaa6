/*
 * An EditText for user slugs that limits typed and pasted input to letters, digits and
 * underscores, up to 25 characters. An input filter checks each insertion, turning a trailing
 * space into an underscore and dropping any other invalid input. A paste is also rewritten
 * afterwards, replacing every character other than an ASCII letter or digit with an underscore,
 * and the rewritten text passes through the same filters again.
 */
package goaz.social.widgets.goaz;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import goaz.social.widgets.R;

public class GoazSlugnameEditText extends AppCompatEditText {

    public static final int USERNAME_MAXIMO_CARACTERES = 25;
    public static final int USERNAME_MINIMO_CARACTERES = 5;
    public static final int NAME_MINIMO_CARACTERES = 1;


    public GoazSlugnameEditText(Context context) {
        super(context);
        setupFilter();
    }

    public GoazSlugnameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupFilter();
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean consumed = super.onTextContextMenuItem(id);
        switch (id){
            case android.R.id.paste:
                if (consumed) {
                    String s = getText().toString();
                    // Each unwanted character is replaced one for one, so "ab-c!" becomes "ab_c_";
                    // underscores are replaced with underscores and so stay as they are.
                    String slug = s.replaceAll("[^a-zA-Z0-9]", "_");
                    setText(slug);
                }
                break;
        }
        return consumed;
    }

    private void setupFilter(){
        this.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        try {
                            // Only the last character of the inserted text is checked. If it is a
                            // space the whole insertion becomes a single underscore, so inserting
                            // "a b " yields just "_".
                            if (source.length()>0 && source.charAt(source.length()-1) == ' '){
                                return "_";
                            }
                            if (source.length()>0 && !isValidSlugnameChar(source.charAt(source.length()-1))) {
                                // Rejected input shows the minimum-length error only while the
                                // existing text has fewer than 5 characters.
                                if (getText().length() < USERNAME_MINIMO_CARACTERES){
                                    setError(getContext().getString(R.string.registro_min_caracteres_usuario));
                                }
                                source = "";
                            }
                            return source;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return dest;
                        }
                    }
                },
                new InputFilter.LengthFilter(USERNAME_MAXIMO_CARACTERES)
        });
    }

    private boolean isValidSlugnameChar(Character character){
        // Character.isLetterOrDigit also accepts non-ASCII letters and digits, which the paste
        // rewrite turns into underscores.
        return Character.isLetterOrDigit(character) || (character == '_');
    }

}
