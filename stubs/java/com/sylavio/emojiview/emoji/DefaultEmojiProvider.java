// Stand-in data for AXEmojiView: a small built-in emoji set (com.sylavio.emojiview.emoji.DefaultEmojiProvider).
package com.sylavio.emojiview.emoji;

public class DefaultEmojiProvider implements EmojiProvider {
    private static EmojiCategory category(final String title, final Emoji... emojis) {
        return new EmojiCategory() {
            public Emoji[] getEmojis() { return emojis; }
            public String getTitle() { return title; }
        };
    }

    private static Emoji withTones(int codePoint) {
        int[] tones = {0x1F3FB, 0x1F3FC, 0x1F3FD, 0x1F3FE, 0x1F3FF};
        Emoji[] v = new Emoji[tones.length];
        for (int i = 0; i < tones.length; i++) v[i] = new Emoji(new int[]{codePoint, tones[i]}, 0);
        return new Emoji(codePoint, 0, v);
    }

    private final EmojiCategory[] categories = {
            category("Smileys",
                    new Emoji(0x1F600, 0), new Emoji(0x1F602, 0), new Emoji(0x1F60A, 0), new Emoji(0x1F60D, 0),
                    new Emoji(0x1F618, 0), new Emoji(0x1F60E, 0), new Emoji(0x1F622, 0), new Emoji(0x1F621, 0),
                    new Emoji(0x1F914, 0), new Emoji(0x1F644, 0), new Emoji(0x1F631, 0), new Emoji(0x1F634, 0)),
            category("People",
                    withTones(0x1F44D), withTones(0x1F44E), withTones(0x1F44F), withTones(0x1F64F),
                    withTones(0x1F44B), withTones(0x270C)),
            category("Symbols",
                    new Emoji(0x2764, 0), new Emoji(0x1F494, 0), new Emoji(0x1F525, 0), new Emoji(0x2B50, 0),
                    new Emoji(0x1F389, 0), new Emoji(0x1F4AF, 0), new Emoji(0x2705, 0), new Emoji(0x274C, 0)),
    };

    @Override
    public EmojiCategory[] getCategories() { return categories; }
}
