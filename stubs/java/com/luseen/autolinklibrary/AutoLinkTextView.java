// Stand-in for the AutoLinkTextView library's linkifying text view (com.luseen.autolinklibrary.AutoLinkTextView).
package com.luseen.autolinklibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoLinkTextView extends TextView {
    private final EnumSet<AutoLinkMode> modes = EnumSet.noneOf(AutoLinkMode.class);
    private final EnumSet<AutoLinkMode> boldModes = EnumSet.noneOf(AutoLinkMode.class);
    private final EnumMap<AutoLinkMode, Integer> colors = new EnumMap<>(AutoLinkMode.class);
    private boolean underline;
    private String customRegex;
    private AutoLinkOnClickListener listener;
    private CharSequence plain;

    public AutoLinkTextView(Context context) {
        super(context);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setMentionModeColor(int c) { colors.put(AutoLinkMode.MODE_MENTION, c); refresh(); }
    public void setHashtagModeColor(int c) { colors.put(AutoLinkMode.MODE_HASHTAG, c); refresh(); }
    public void setUrlModeColor(int c) { colors.put(AutoLinkMode.MODE_URL, c); refresh(); }
    public void setPhoneModeColor(int c) { colors.put(AutoLinkMode.MODE_PHONE, c); refresh(); }
    public void setEmailModeColor(int c) { colors.put(AutoLinkMode.MODE_EMAIL, c); refresh(); }
    public void setCustomModeColor(int c) { colors.put(AutoLinkMode.MODE_CUSTOM, c); refresh(); }

    public void setSelectedStateColor(int c) {
        setHighlightColor(c);
    }

    public void addAutoLinkMode(List<AutoLinkMode> m) { modes.addAll(m); refresh(); }
    public void setBoldAutoLinkModes(List<AutoLinkMode> m) { boldModes.clear(); boldModes.addAll(m); refresh(); }
    public void setCustomRegex(String regex) { customRegex = regex; refresh(); }
    public void enableUnderLine() { underline = true; refresh(); }
    public void setAutoLinkOnClickListener(AutoLinkOnClickListener l) { listener = l; }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (modes == null) { // called by TextView's constructor, before this class's fields exist
            super.setText(text, type);
            return;
        }
        plain = text == null ? "" : text.toString();
        super.setText(linkify(plain), BufferType.SPANNABLE);
    }

    private void refresh() {
        if (plain != null) setText(plain);
    }

    private Pattern patternOf(AutoLinkMode m) {
        switch (m) {
            case MODE_HASHTAG: return Pattern.compile("(?<![\\w#])#[\\p{L}\\p{N}_]+");
            case MODE_MENTION: return Pattern.compile("(?<![\\w@])@[\\p{L}\\p{N}_.]+");
            case MODE_URL: return Patterns.WEB_URL;
            case MODE_PHONE: return Patterns.PHONE;
            case MODE_EMAIL: return Patterns.EMAIL_ADDRESS;
            default: return customRegex == null || customRegex.isEmpty() ? null : Pattern.compile(customRegex);
        }
    }

    private CharSequence linkify(CharSequence text) {
        SpannableString s = new SpannableString(text);
        for (final AutoLinkMode m : modes) {
            Pattern p = patternOf(m);
            if (p == null) continue;
            Matcher mt = p.matcher(text);
            while (mt.find()) {
                int st = mt.start(), en = mt.end();
                if (m == AutoLinkMode.MODE_PHONE && en - st < 5) continue;
                if (s.getSpans(st, en, ClickableSpan.class).length > 0) continue; // first mode wins
                final String found = mt.group();
                final int color = colors.containsKey(m) ? colors.get(m) : Color.BLUE;
                s.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (listener != null) listener.onAutoLinkTextClick(m, found);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(color);
                        ds.setUnderlineText(underline);
                    }
                }, st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (boldModes.contains(m))
                    s.setSpan(new StyleSpan(Typeface.BOLD), st, en, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return s;
    }
}
