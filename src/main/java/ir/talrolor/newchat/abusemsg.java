/*
 * Decides whether chat text is abusive by checking it against two lists that are filled in when
 * the object is initialised. Initialisation also builds a regex that matches one allowed
 * character: Latin letters, the space and a fixed set of escaped characters. _isabusive lowercases
 * the text and keeps only characters that this regex matches. It then tests the cleaned text for
 * blocked phrases anywhere in it, and then tests each space-separated word for an exact match with
 * a blocked word. _containsblockedphrase runs only the phrase test, on the raw text. _initialize
 * must run before either check, or the lists and the pattern stay empty.
 */
package ir.talrolor.newchat;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class abusemsg extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded by the first instance and reused by every later one.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates this object's BA only once, but runs class_globals on every call, so each call to
     * _initialize starts with fresh lists and an empty pattern.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "ir.talrolor.newchat.abusemsg");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked by reflection; otherwise it is raised as an event
        // through the BA.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", ir.talrolor.newchat.abusemsg.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Holds an alternation group that matches exactly one allowed character; it stays empty until
 * _initialize builds it.
 */
public String _allowedcharspattern = "";
/**
 * Entries are matched as substrings of the whole cleaned text, so they may span spaces.
 */
public anywheresoftware.b4a.objects.collections.List _blockedphrases = null;
/**
 * Entries are compared with single words by exact equality.
 */
public anywheresoftware.b4a.objects.collections.List _blockedwords = null;
public ir.talrolor.newchat.main _main = null;
public ir.talrolor.newchat.home _home = null;
public ir.talrolor.newchat.ipick _ipick = null;
public ir.talrolor.newchat.iview _iview = null;
public ir.talrolor.newchat.vchat _vchat = null;
public ir.talrolor.newchat.languages _languages = null;
public ir.talrolor.newchat.draww _draww = null;
public ir.talrolor.newchat.shuser _shuser = null;
public ir.talrolor.newchat.sockets _sockets = null;
public ir.talrolor.newchat.shfind _shfind = null;
public ir.talrolor.newchat.starter _starter = null;
public ir.talrolor.newchat.csearch _csearch = null;
public ir.talrolor.newchat.ecity _ecity = null;
public ir.talrolor.newchat.eenv _eenv = null;
public ir.talrolor.newchat.ename _ename = null;
public ir.talrolor.newchat.entf _entf = null;
public ir.talrolor.newchat.esen _esen = null;
public ir.talrolor.newchat.espc _espc = null;
public ir.talrolor.newchat.eunam _eunam = null;
public ir.talrolor.newchat.firebasemessaging _firebasemessaging = null;
public ir.talrolor.newchat.introh _introh = null;
public ir.talrolor.newchat.minvit _minvit = null;
public ir.talrolor.newchat.nclick _nclick = null;
public ir.talrolor.newchat.signup _signup = null;
public ir.talrolor.newchat.ui _ui = null;
public String  _class_globals() throws Exception{
_allowedcharspattern = "";
_blockedphrases = new anywheresoftware.b4a.objects.collections.List();
_blockedwords = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Fills both lists and builds the pattern; later calls rebuild everything from scratch rather than
 * adding duplicate entries.
 */
public String  _initialize(BA ba) throws Exception {
innerInitialize(ba);
String _allowedchars = "";
String _strcharescaped = "";
try {
_blockedphrases.Initialize();
_blockedwords.Initialize();
// builds a regex alternation "(\u0061|\u0062|...)" of every allowed character
_allowedchars = ("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ "+"\u0627\u0644\u0641\u0628\u067e\u062a\u062b\u062c\u0686\u062d\u062e\u062f\u0630\u0631\u0632\u0698\u0633\u0634\u0635\u0636\u0637\u0638\u0639\u063a\u0641\u0642\u06a9\u06af\u0644\u0645\u0646\u0648\u0647\u06cc\u0622\u064a");
{
final int step11 = 1;
final int limit11 = _allowedchars.length()-1;
for (int i = 0 ; (step11 > 0 && i <= limit11) || (step11 < 0 && i >= limit11); i = 0 + i + step11 ) {
_strcharescaped = _tounicodeescape(BA.ObjectToString(_allowedchars.charAt(i)));
// The opening parenthesis replaces the empty starting value, so a leftover pattern is never
// appended to.
if (i==0) { 
_allowedcharspattern = "(";};
// The last character closes the group instead of adding a bar; with a one-character string the
// result would be "(" + escape + ")".
if (i==_allowedchars.length()-1) { 
_allowedcharspattern = _allowedcharspattern+_strcharescaped+")";
 }else {
_allowedcharspattern = _allowedcharspattern+_strcharescaped+"|";
 };
 }
};
// blocked words must match a whole word, blocked phrases may appear anywhere
_blockedwords.Add("\u0633\u06a9\u0633");
_blockedphrases.Add("\u0627\u0647\u0644 \u062d\u0627\u0644");
_blockedwords.Add("\u062f\u0627\u063a\u0645");
_blockedwords.Add("\u062d\u0634\u0631\u06cc");
_blockedwords.Add("\u06a9\u06cc\u0631");
_blockedwords.Add("\u06a9\u06cc\u0631\u0645");
_blockedwords.Add("\u06a9\u06cc\u0631\u062a");
_blockedwords.Add("\u062c\u0646\u062f\u0647");
_blockedwords.Add("\u06a9\u0633\u06a9\u0634");
_blockedwords.Add("\u06a9\u0635\u06a9\u0634");
_blockedwords.Add("\u062f\u06cc\u0648\u062b");
_blockedwords.Add("\u062f\u06cc\u0648\u0635");
_blockedphrases.Add("\u0633\u0627\u06a9 \u0645\u06cc\u0632\u0646");
_blockedwords.Add("\u06a9\u0635");
_blockedwords.Add("\u06a9\u0635\u062a");
_blockedwords.Add("\u06a9\u0635\u0645");
_blockedwords.Add("\u06a9\u0648\u0646\u062a");
_blockedwords.Add("\u06a9\u0648\u0646\u0645");
_blockedwords.Add("\u06a9\u0648\u0646\u062a\u0648");
_blockedwords.Add("\u06a9\u0648\u0646\u0645\u0648");
_blockedwords.Add("\u06a9\u0648\u0646\u06cc");
_blockedwords.Add("\u0645\u0645\u0647");
_blockedphrases.Add("\u062e\u0648\u062f\u0627\u0631\u0636\u0627\u06cc");
_blockedphrases.Add("\u062e\u0648\u062f \u0627\u0631\u0636\u0627\u06cc");
_blockedphrases.Add("\u0633 \u06a9 \u0633");
// Latin entries are lowercase because _isabusive lowercases the text before comparing it.
_blockedwords.Add("sex");
_blockedwords.Add("hot");
_blockedwords.Add("porn");
_blockedwords.Add("seks");
_blockedwords.Add("\u062f\u0648\u062f\u0648\u0644");
_blockedwords.Add("\u0634\u0648\u0645\u0628\u0648\u0644");
// Letter-by-letter spellings are caught as phrases, because splitting on spaces would break them
// into single letters.
_blockedphrases.Add("s e x");
_blockedphrases.Add("s e k s");
_blockedphrases.Add("\u0633\u06cc\u062e \u06a9\u0631\u062f\u0645");
_blockedphrases.Add("\u0633\u06cc\u062e \u0634\u062f\u0647");
 } 
       catch (Exception e) {
			// On failure the exception is logged, and the lists keep only the entries added before
			// it.
			this.ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("738666315",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
return "";
}
/**
 * Returns the input with every character the pattern does not match removed rather than replaced:
 * "Hi, 5!" becomes "Hi ".
 */
public String  _stripdisallowedchars(String _input) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _matcher = null;
String _outputstring = "";
try { _matcher = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_outputstring = "";
// The pattern matches one character, so each Find step yields one allowed character in input
// order.
try { _matcher = anywheresoftware.b4a.keywords.Common.Regex.Matcher(_allowedcharspattern,_input);
while (_matcher.Find()) {
_outputstring = _outputstring+_matcher.getMatch();
 }
;
if (true) return _outputstring;
 } 
       catch (Exception e10) {
			// If matching fails, the error is logged and the method returns whatever was collected
			// up to that point.
			ba.setLastException(e10);
anywheresoftware.b4a.keywords.Common.LogImpl("738862858",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
 } 
       catch (Exception e14) {
			ba.setLastException(e14);
anywheresoftware.b4a.keywords.Common.LogImpl("738862862",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
// Only a failure before matching starts returns the input unchanged.
_outputstring = _input;
 };
return _outputstring;
}
public String  _tounicodeescape(String _ch) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String _hex = "";
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
try { _sb.Initialize();
{
final int step3 = 1;
final int limit3 = _ch.length()-1;
for (int i = 0 ; (step3 > 0 && i <= limit3) || (step3 < 0 && i >= limit3); i = 0 + i + step3 ) {
// Asc gives the character code, and ToHexString gives it without leading zeros.
_hex = anywheresoftware.b4a.keywords.Common.Bit.ToHexString(anywheresoftware.b4a.keywords.Common.Asc(_ch.charAt(i)));
_sb.Append("\\u");
// pad the hex code to four digits
{
final int step6 = 1;
// With a hex string of four or more digits the limit is zero or less, so no padding is added.
final int limit6 = 4-_hex.length();
for (int j = 1 ; (step6 > 0 && j <= limit6) || (step6 < 0 && j >= limit6); j = 0 + j + step6 ) {
_sb.Append("0");
 }
};
_sb.Append(_hex);
 }
};
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
anywheresoftware.b4a.keywords.Common.LogImpl("738928398",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
// Any error yields an empty string rather than a partial escape.
if (true) return "";
 };
if (true) return _sb.ToString();
return "";
}
/**
 * Returns True on the first phrase or word hit, and False when nothing matches or when any error
 * occurs, including a null text.
 */
public boolean  _isabusive(String _text) throws Exception{
String _lowercasetext = "";
String[] _wordsarray = null;
String _word = "";
// Stripping happens after lowercasing, so "S.E.X" becomes "sex" and then matches as a word.
try { _lowercasetext = _stripdisallowedchars(_text.toLowerCase());
{
final int step4 = 1;
final int limit4 = _blockedphrases.getSize()-1;
for (int i = 0 ; (step4 > 0 && i <= limit4) || (step4 < 0 && i >= limit4); i = 0 + i + step4 ) {
// Substring test on the cleaned text, so a phrase also matches inside a longer word.
if (_lowercasetext.contains(BA.ObjectToString(_blockedphrases.Get(i)))) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 }
};
// Splitting on single spaces turns repeated spaces into empty strings, which equal no blocked
// word.
_wordsarray = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_lowercasetext);
final String[] group14 = _wordsarray;
final int groupLen14 = group14.length
;int index14 = 0;
;
for (; index14 < groupLen14;index14++){
_word = group14[index14];
{
final int step16 = 1;
final int limit16 = _blockedwords.getSize()-1;
for (int i = 0 ; (step16 > 0 && i <= limit16) || (step16 < 0 && i >= limit16); i = 0 + i + step16 ) {
// Exact equality, so "hot" matches but "hotel" does not.
if (_word.equals(BA.ObjectToString(_blockedwords.Get(i)))) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 }
};
 }
;
 } 
       catch (Exception e21) {
			ba.setLastException(e21);
anywheresoftware.b4a.keywords.Common.LogImpl("738731798",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
// A failed check counts as not abusive.
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * Unlike _isabusive, this tests the text as given, with no lowercasing or stripping, so case and
 * punctuation affect the result.
 */
public boolean  _containsblockedphrase(String _text) throws Exception{
try { {
final int step2 = 1;
final int limit2 = _blockedphrases.getSize()-1;
for (int i = 0 ; (step2 > 0 && i <= limit2) || (step2 < 0 && i >= limit2); i = 0 + i + step2 ) {
if (_text.contains(BA.ObjectToString(_blockedphrases.Get(i)))) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
 }
};
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
anywheresoftware.b4a.keywords.Common.LogImpl("738797321",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * Handles no sub by name itself; it only records the sender and returns the SubNotFound marker.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
