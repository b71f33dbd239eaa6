/*
 * An auto-complete text field that offers hashtag or mention suggestions, and passes styling,
 * colors, click listeners and tag extraction to a separate implementation object. A text watcher
 * looks at the first character of each edit and installs the hashtag adapter, the mention adapter
 * or no adapter. A tokenizer built from the enabled trigger characters tells the base class where
 * the current token starts and ends. When a suggestion is picked, the adapter's listener detaches
 * the watcher, replaces the word under the cursor with the tag plus a space, then reattaches the
 * watcher and closes the dropdown.
 */
package com.valbevan.valbevan.widgets.social;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.MultiAutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import com.valbevan.valbevan.adapters.social.HashtagAdapter;
import com.valbevan.valbevan.adapters.social.MencionAdapter;
import com.valbevan.valbevan.adapters.social.SocialBaseAdapter;

import goaz.social.widgets.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SocialAutoCompleteTextView extends AppCompatMultiAutoCompleteTextView implements SocialView {
  /**
   * Receives nearly every SocialView call; it is created first in the constructor because the
   * tokenizer reads its enabled flags.
   */
  private final SocialView impl;

  private SocialBaseAdapter hashtagAdapter;
  private SocialBaseAdapter mentionAdapter;
  private int mStart;

  /**
   * The trigger set is copied from the enabled flags only when the tokenizer is built, so the
   * enable setters install a fresh tokenizer.
   */
  private class CharTokenizer implements MultiAutoCompleteTextView.Tokenizer {
    private final Collection<Character> chars = new ArrayList<>();

    CharTokenizer() {
      if (isHashtagEnabled()) chars.add('#');
      if (isMentionEnabled()) chars.add('@');
    }

    @Override
    public int findTokenStart(CharSequence text, int cursor) {
      // Scans left until the character before i is a trigger, so the token starts just after it;
      // for "hi #ab" with cursor 6, i stops at 4 because index 3 is '#'.
      int i = cursor;
      while (i > 0 && !chars.contains(text.charAt(i - 1))) {
        i--;
      }

      // Leading spaces after the trigger are skipped but never past the cursor.
      while (i < cursor && text.charAt(i) == ' ') {
        i++;
      }

      // A result of 0 can only arise when no trigger lies before the cursor, so any open
      // suggestion list is closed.
      if ( i == 0 ) {
        if (isPopupShowing()) { dismissDropDown(); }
      }

      return i;
    }

    @Override
    public int findTokenEnd(CharSequence text, int cursor) {
      // Returns the index of the next trigger at or after the cursor, or the text length; for "#ab
      // #cd" with cursor 2 it returns 4.
      int i = cursor;
      int len = text.length();

      while (i < len) {
        if (chars.contains(text.charAt(i))) {
          return i;
        } else {
          i++;
        }
      }

      return len;
    }

    @Override
    public CharSequence terminateToken(CharSequence text) {
      int i = text.length();

      // Trailing spaces are ignored when checking whether the text already ends in a trigger.
      while (i > 0 && text.charAt(i - 1) == ' ') {
        i--;
      }

      if (i > 0 && chars.contains(text.charAt(i - 1))) {
        return text;
      } else {
        // A space is appended, and spans are copied onto the new string so styled replacement text
        // keeps its styling.
        if (text instanceof Spanned) {
          SpannableString sp = new SpannableString(text + " ");
          TextUtils.copySpansFrom((Spanned) text, 0, text.length(),
                  Object.class, sp, 0);
          return sp;
        } else {
          return text + " ";
        }
      }
    }
  }

  /**
   * Only the first inserted character is checked: '#' or '@' picks that adapter, a space clears
   * it, and anything else keeps the current one. The identity checks avoid resetting the adapter
   * on every keystroke.
   */
  private final TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      try {
        // A deletion at the end gives start equal to the length, so reading that index would fail.
        if (!TextUtils.isEmpty(s) && start < s.length()) {
          switch (s.charAt(start)) {
            case '#':
              if (getAdapter() != hashtagAdapter) setAdapter(hashtagAdapter);
              break;
            case '@':
              if (getAdapter() != mentionAdapter) setAdapter(mentionAdapter);
              break;
            case ' ':
              if (getAdapter() != null) setAdapter(null);
              break;
            default:
              break;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    public void afterTextChanged(Editable s) { }
  };

  @Override
  public void mantenerSpannable() {
  }

  public SocialAutoCompleteTextView(Context context) {
    this(context, null);
  }

  public SocialAutoCompleteTextView(Context context, AttributeSet attrs) {
    this(context, attrs, com.valbevan.valbevan.R.attr.autoCompleteTextViewStyle);
  }

  /**
   * With null attrs no adapter is built, and the watcher installs null adapters until the init
   * methods or setters are called.
   */
  public SocialAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.impl = new SocialViewImpl(this, attrs);

    addTextChangedListener(textWatcher);
    setTokenizer(new CharTokenizer());
    if (attrs != null) {
      TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView, 0, 0);
      try {
        // Both adapters depend on the same hideExpandView attribute, which defaults to true.
        if (array.getBoolean(R.styleable.ExpandableTextView_hideExpandView, true)) initHashtagAdapter(context);
        if (array.getBoolean(R.styleable.ExpandableTextView_hideExpandView, true)) initMentionAdapter(context);
      } finally {
        array.recycle();
      }
    }
    // A threshold of 1 shows suggestions once the token has one character.
    setThreshold(1);
  }

  /**
   * Wraps a HashtagAdapter whose click listener writes the chosen tag into the text.
   */
  public void initHashtagAdapter(Context context) {
    this.hashtagAdapter = new SocialBaseAdapter<>(new HashtagAdapter(context, new HashtagAdapter.HashtagListener() {
      @Override
      public void onHashtagClick(String hashtag) {
        try {
          // Without detaching, the inserted text starting with '#' would make the watcher install
          // the hashtag adapter again.
          removeTextChangedListener(textWatcher);
          setAdapter(null);
          int start = 0;
          int end = 0;
          int i = 0;
          int iEnd = 0;
          int prevStart = 0;
          boolean found = false;
          // Offsets assume every separator is one character. For "hi #ab" with cursor 6, "hi"
          // spans 0 to 2 and "#ab" spans 3 to 6, so the range 3 to 6 becomes "#tag ".
          String[] words = getText().toString().split("[ |\n]");
          for (String word : words) {
            iEnd = i + word.length();
            // The range ends at the cursor, so characters of the word after the cursor stay.
            if (word.startsWith("#") && getSelectionStart() > i && getSelectionStart() <= iEnd) {
              start = i;
              end = getSelectionStart();
              found = true;
              break;
            }
            prevStart = i;
            i = iEnd + 1;
          }
          // Without a matching token, the last word is replaced
          if (!found) { start = prevStart; end = iEnd; }
          getText().replace(start, end, "#".concat(hashtag).concat(" "));
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          // Runs even if the replacement throws, so the watcher is always restored.
          addTextChangedListener(textWatcher);
          dismissDropDown();
        }
      }
    }));
  }

  /**
   * Mirrors the hashtag setup with '@' and a MencionAdapter.
   */
  public void initMentionAdapter(Context context) {
    this.mentionAdapter = new SocialBaseAdapter<>(new MencionAdapter(context, new MencionAdapter.MencionListener() {
      @Override
      public void onUsuarioClick(String mencion) {
        try {
          removeTextChangedListener(textWatcher);
          setAdapter(null);
          int start = 0;
          int end = 0;
          int i = 0;
          int iEnd = 0;
          int prevStart = 0;
          boolean found = false;
          String[] words = getText().toString().split("[ |\n]");
          for (String word : words) {
            iEnd = i + word.length();
            // Same cursor match as the hashtag listener, but for words starting with '@'.
            if (word.startsWith("@") && getSelectionStart() > i && getSelectionStart() <= iEnd) {
              start = i;
              end = getSelectionStart();
              found = true;
              break;
            }
            prevStart = i;
            i = iEnd + 1;
          }
          // Without a matching token, the last word is replaced
          if (!found) { start = prevStart; end = iEnd; }
          // Because the watcher was detached, this '@' does not reinstall the mention adapter.
          getText().replace(start, end, "@".concat(mencion).concat(" "));
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          addTextChangedListener(textWatcher);
          dismissDropDown();
        }
      }
    }));
  }

  @Nullable
  public BaseAdapter getHashtagAdapter() {
    return hashtagAdapter;
  }

  /**
   * Only the field changes; the watcher shows the new adapter at the next '#'.
   */
  public void setHashtagAdapter(@Nullable SocialBaseAdapter hashtagAdapter) {
    this.hashtagAdapter = hashtagAdapter;
  }

  @Nullable
  public BaseAdapter getMentionAdapter() {
    return mentionAdapter;
  }

  /**
   * Like the hashtag setter, this takes effect at the next '@'.
   */
  public void setMentionAdapter(@Nullable SocialBaseAdapter mentionAdapter) {
    this.mentionAdapter = mentionAdapter;
  }

  @Override
  public boolean isHashtagEnabled() { return impl.isHashtagEnabled(); }

  @Override
  public void setHashtagEnabled(boolean enabled) { impl.setHashtagEnabled(enabled); setTokenizer(new CharTokenizer());}

  @Override
  public boolean isMentionEnabled() { return impl.isMentionEnabled(); }

  @Override
  public void setMentionEnabled(boolean enabled) { impl.setMentionEnabled(enabled); setTokenizer(new CharTokenizer());}

  @Override
  public boolean isHyperlinkEnabled() { return impl.isHyperlinkEnabled(); }

  /**
   * Hyperlinks have no trigger character, so the tokenizer is left as it is.
   */
  @Override
  public void setHyperlinkEnabled(boolean enabled) { impl.setHyperlinkEnabled(enabled); }

  @Override
  public ColorStateList getHashtagColors() { return impl.getHashtagColors(); }

  @Override
  public void setHashtagColors(@NonNull ColorStateList hashtagColors) { impl.setHashtagColors(hashtagColors); }

  @Override
  public ColorStateList getMentionColors() { return impl.getMentionColors(); }

  @Override
  public void setMentionColors(@NonNull ColorStateList mentionColors) { impl.setMentionColors(mentionColors); }

  @Override
  public ColorStateList getHyperlinkColors() { return impl.getHyperlinkColors(); }

  @Override
  public void setHyperlinkColors(@NonNull ColorStateList hyperlinkColors) { impl.setHyperlinkColors(hyperlinkColors); }

  @Override
  public int getHashtagColor() { return impl.getHashtagColor(); }

  @Override
  public void setHashtagColor(int hashtagColor) { impl.setHashtagColor(hashtagColor); }

  @Override
  public int getMentionColor() { return impl.getMentionColor(); }

  @Override
  public void setMentionColor(int mentionColor) { impl.setMentionColor(mentionColor); }

  @Override
  public int getHyperlinkColor() { return impl.getHyperlinkColor(); }

  @Override
  public void setHyperlinkColor(int hyperlinkColor) { impl.setHyperlinkColor(hyperlinkColor); }

  @Override
  public void setOnHashtagClickListener(@Nullable SocialView.OnClickListener hashtagListener) {
    impl.setOnHashtagClickListener(hashtagListener);
  }

  @Override
  public void setOnMentionClickListener(@Nullable SocialView.OnClickListener mentionListener) {
    impl.setOnMentionClickListener(mentionListener);
  }

  @Override
  public void setOnHyperlinkClickListener(@Nullable SocialView.OnClickListener hyperlinkListener) {
    impl.setOnHyperlinkClickListener(hyperlinkListener);
  }

  @Override
  public void setHashtagTextChangedListener(@Nullable OnChangedListener listener) {
    impl.setHashtagTextChangedListener(listener);
  }

  @Override
  public void setMentionTextChangedListener(@Nullable OnChangedListener listener) {
    impl.setMentionTextChangedListener(listener);
  }

  @Override
  public List<String> getHashtags() {
    return impl.getHashtags();
  }

  @Override
  public List<String> getMentions() {
    return impl.getMentions();
  }

  @Override
  public List<String> getHyperlinks() {
    return impl.getHyperlinks();
  }
}
