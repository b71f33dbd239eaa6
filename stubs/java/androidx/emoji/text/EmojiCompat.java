// Stand-in for androidx.emoji.text.EmojiCompat (androidx.emoji, not served by the Maven registry).
// Hands on to the served androidx.emoji2 EmojiCompat. Until emoji2 has loaded its font (the
// downloadable-font provider may be missing) text passes through unchanged.
package androidx.emoji.text;

public class EmojiCompat {
    private static volatile EmojiCompat sInstance;

    private final androidx.emoji2.text.EmojiCompat mEmoji2;

    private EmojiCompat(androidx.emoji2.text.EmojiCompat emoji2) {
        mEmoji2 = emoji2;
    }

    public static EmojiCompat init(androidx.emoji2.text.EmojiCompat.Config config) {
        // Replaces any earlier instance; androidx.emoji keeps the first one and returns it.
        sInstance = new EmojiCompat(androidx.emoji2.text.EmojiCompat.init(config));
        return sInstance;
    }

    /**
     * @throws IllegalStateException when init has not been called
     */
    public static EmojiCompat get() {
        EmojiCompat instance = sInstance;
        if (instance == null)
            throw new IllegalStateException("EmojiCompat is not initialized. Please call EmojiCompat.init() first");
        return instance;
    }

    public CharSequence process(CharSequence text) {
        // Returns text unchanged until the font has loaded; androidx.emoji throws
        // IllegalStateException instead.
        if (mEmoji2.getLoadState() != androidx.emoji2.text.EmojiCompat.LOAD_STATE_SUCCEEDED)
            return text;
        return mEmoji2.process(text);
    }
}
