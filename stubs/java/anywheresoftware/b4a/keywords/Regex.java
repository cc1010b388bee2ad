// Stand-in for the B4A runtime's Regex keyword (anywheresoftware.b4a.keywords.Regex).
package anywheresoftware.b4a.keywords;

import java.util.regex.Matcher;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Regex {
    public static MatcherWrapper Matcher(String Pattern, String Text) {
        MatcherWrapper m = new MatcherWrapper();
        m.setObject(java.util.regex.Pattern.compile(Pattern).matcher(Text));
        return m;
    }

    public static String[] Split(String Pattern, String Text) {
        return java.util.regex.Pattern.compile(Pattern).split(Text);
    }

    public static class MatcherWrapper extends AbsObjectWrapper<Matcher> {
        public boolean Find() {
            return getObject().find();
        }

        public String getMatch() {
            return getObject().group();
        }
    }
}
