// Stand-in for androidx.emoji.text.FontRequestEmojiCompatConfig (androidx.emoji, not served by the
// Maven registry): the served androidx.emoji2 config, which loads the emoji font from a
// downloadable-font provider.
package androidx.emoji.text;

import android.content.Context;

import androidx.core.provider.FontRequest;

public class FontRequestEmojiCompatConfig extends androidx.emoji2.text.FontRequestEmojiCompatConfig {
    public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
        super(context, request);
    }
}
