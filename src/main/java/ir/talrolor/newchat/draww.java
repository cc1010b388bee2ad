/*
 * Static helpers shared by the chat app's screens and services. They cover AES-CBC encryption of
 * strings and files with the random IV carried inside the output, JSON map conversion and
 * emptiness checks, font and drawable loaders, layout tweaks for labels and right-to-left views,
 * and a family of notification builders. Each helper reaches other modules through the static
 * instance mostCurrent, so the fields it reads (key bytes, preferences, localized strings, queues)
 * must be set first. Most helpers catch every exception, record it with setLastException, often
 * log it, and return an empty string, false or their input instead of throwing.
 */
package ir.talrolor.newchat;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.encryption.CipherWrapper;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.axemojiview.wrapper.views.AXEmojiLabelWrapper;

import com.sylavio.rv.Amir_RecyclerView;

import ir.sylavio.retrofitglide.Amir_Glide;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Only static members are used; the one instance exists to hold references to the other modules,
 * and getObject refuses to supply a wrapper.
 */
public class draww {
    /**
     * Every static helper reads other modules through this instance. Its reference fields are null
     * as declared, so a helper that dereferences one works only after that field has been
     * assigned.
     */
    private static draww mostCurrent = new draww();

    /**
     * Both caches are replaced with empty arrays by _process_globals.
     */
    public static String[] stringCacheA = null;
    public static String[] stringCacheB = null;

    // ===== Module references =====
    public anywheresoftware.b4a.keywords.Common common = null;
    public ir.talrolor.newchat.main mainModule = null;
    /**
     * homeModule.itemList receives the arrays built by queueHomeUpdate, and its "crcell" sub is
     * called after they are added.
     */
    public ir.talrolor.newchat.home homeModule = null;
    public ir.talrolor.newchat.ipick imagePicker = null;
    public ir.talrolor.newchat.iview imageViewer = null;
    /**
     * vchatModule.pendingQueue receives the arrays built by queueChatUpdate, which also calls its
     * "crcell" sub.
     */
    public ir.talrolor.newchat.vchat vchatModule = null;
    /**
     * Every notification helper and getStringByNumber take their display text from this module's
     * _getlocalizedstring.
     */
    public ir.talrolor.newchat.languages languagesModule = null;
    public ir.talrolor.newchat.shuser userProfile = null;
    /**
     * _reportabuse checks _connected on this module and sends through its "emit" sub.
     */
    public ir.talrolor.newchat.sockets socketsModule = null;
    public ir.talrolor.newchat.shfind findFriends = null;
    /**
     * starterModule supplies the three AES key arrays (_filebytes, _serverbytes, _keybytes), the
     * _needslanguage font switch, the _prefs toggles that gate some notifications, and the
     * _citynames map.
     */
    public ir.talrolor.newchat.starter starterModule = null;
    public ir.talrolor.newchat.csearch chatSearch = null;
    public ir.talrolor.newchat.ecity cityEditor = null;
    public ir.talrolor.newchat.eenv envEditor = null;
    public ir.talrolor.newchat.ename nameEditor = null;
    public ir.talrolor.newchat.entf entfModule = null;
    public ir.talrolor.newchat.esen esenModule = null;
    public ir.talrolor.newchat.espc specialEditor = null;
    public ir.talrolor.newchat.eunam usernameEditor = null;
    public ir.talrolor.newchat.firebasemessaging firebaseMessagingModule = null;
    public ir.talrolor.newchat.introh introHelper = null;
    public ir.talrolor.newchat.minvit inviteModule = null;
    /**
     * The object of this module is passed to every buildNotification call, so tapping any
     * notification posted here targets the same module.
     */
    public ir.talrolor.newchat.nclick notificationClickHandler = null;
    public ir.talrolor.newchat.signup signupModule = null;

    public ir.talrolor.newchat.ui uiModule = null;

    /**
     * Always throws, because a code module has no instance object to hand out; callers must use
     * the static methods directly.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Reverses _aes_encrypt. The data is Base64-decoded, and the UTF-8 bytes of _ivas become the
     * CBC initialisation vector, so _ivas must encode to exactly 16 bytes; the 16 ASCII characters
     * from generateRandomKey do. _key must be a valid AES key length (16, 24 or 32 bytes). Any
     * failure, such as bad Base64, a wrong key or a padding error, is recorded and turns into "".
     * A caller therefore cannot tell a failed decryption from a plaintext that was really empty.
     */
    public static java.lang.String _aes_decrypt(BA ba, java.lang.String _base64data, java.lang.String _ivas,
                                                byte[] _key) throws Exception {
        try {
            byte[] _data = new StringUtils().DecodeBase64(_base64data);

            byte[] _iv = _ivas.getBytes("UTF8");
            CipherWrapper.KeyGeneratorWrapper _keygen = new CipherWrapper.KeyGeneratorWrapper();
            CipherWrapper _aes = new CipherWrapper();
            _keygen.Initialize("AES");
            _keygen.KeyFromBytes(_key);
            // The mode and padding string must match the one in _aes_encrypt, or the padding check
            // fails and the caller gets "".
            _aes.Initialize("AES/CBC/PKCS5Padding");
            _aes.setInitialisationVector(_iv);

            byte[] _b = _aes.Decrypt(_data, _keygen.getKey(), true);
            // The plaintext is decoded as UTF-8, matching the getBytes("UTF8") used when
            // encrypting.
            return Common.BytesToString(_b, 0, _b.length, "UTF8");
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return "";
        }
    }

    /**
     * Encrypts the UTF-8 bytes of _data with AES/CBC/PKCS5Padding under _key and the IV taken from
     * _ivas, and returns only the Base64 ciphertext. The IV is not embedded here, so _str_encrypt,
     * _loc_encrypt and similar callers must store it beside the result. A null argument or a bad
     * key length is caught and yields "".
     */
    public static java.lang.String _aes_encrypt(BA ba, java.lang.String _data, java.lang.String _ivas, byte[] _key) throws Exception {
        try {
            StringUtils su = new StringUtils();
            byte[] enc_source = _data.getBytes("UTF8");
            byte[] _iv = _ivas.getBytes("UTF8");
            CipherWrapper.KeyGeneratorWrapper _keygen = new CipherWrapper.KeyGeneratorWrapper();
            CipherWrapper _aes = new CipherWrapper();
            _keygen.Initialize("AES");
            _keygen.KeyFromBytes(_key);
            _aes.Initialize("AES/CBC/PKCS5Padding");
            _aes.setInitialisationVector(_iv);
            byte[] _encrypted = _aes.Encrypt(enc_source, _keygen.getKey(), true);
            return su.EncodeBase64(_encrypted);
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return "";
        }
    }

    /**
     * Initializes the Glide wrapper on the process BA when one exists (otherwise on ba itself) and
     * clears its in-memory image cache. Disk caches are not touched by this call. Always returns
     * "", even when clearing fails and the exception is only logged.
     */
    public static java.lang.String clearImageCache(BA ba) throws Exception {
        try {
            Amir_Glide glide = new Amir_Glide();
            glide.Initializer(ba.processBA == null ? ba : ba.processBA).Default();
            glide.getGlide().ClearMemory();
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Appends every match the matcher finds in text, in order, into one string. If an exception
     * occurs partway through, the matches gathered before it are still returned.
     */
    public static java.lang.String concatRegexMatches(BA ba, java.lang.String text) throws Exception {
        java.lang.String returned = "";
        Regex.MatcherWrapper matches = new Regex.MatcherWrapper();
        try {
            matches = Common.Regex.Matcher("", text);
            returned = "";
            while (matches.Find()) {
                returned = returned + matches.getMatch();
            }
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return returned;
    }

    /**
     * Performs the same steps as concatRegexMatches, including returning a partial result when an
     * exception occurs partway through.
     */
    public static java.lang.String concatRegexMatchesAlt(BA ba, java.lang.String text) throws Exception {
        java.lang.String returned = "";
        Regex.MatcherWrapper matches = new Regex.MatcherWrapper();
        try {
            matches = Common.Regex.Matcher("", text);
            returned = "";
            while (matches.Find()) {
                returned = returned + matches.getMatch();
            }
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return returned;
    }

    /**
     * Applies the chain of replacements in order. If text is null, the first replace throws, the
     * exception is logged, and null is returned unchanged.
     */
    public static java.lang.String convertDigits(BA ba, java.lang.String text) throws Exception {
        try {
            text = text.replace("", "0");
            text = text.replace("", "1");
            text = text.replace("", "2");
            text = text.replace("", "3");
            text = text.replace("", "4");
            text = text.replace("", "5");
            text = text.replace("", "6");
            text = text.replace("", "7");
            text = text.replace("", "8");
            text = text.replace("", "9");
            text = text.replace("", "0");
            text = text.replace("", "1");
            text = text.replace("", "2");
            text = text.replace("", "3");
            text = text.replace("", "4");
            text = text.replace("", "5");
            text = text.replace("", "6");
            text = text.replace("", "7");
            text = text.replace("", "8");
            text = text.replace("", "9");

            return text;
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
            return text;
        }
    }

    /**
     * Removes a posted notification by id. The notify helpers in this module post under ids 0 to
     * 11, so passing one of those ids clears that kind of alert. Always returns "".
     */
    public static java.lang.String cancelNotification(BA ba, int notificationID) throws Exception {
        try {
            new NotificationWrapper().Cancel(notificationID);
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Left-pads a single character with "0": "7" becomes "07", while "12" and "123" come back
     * unchanged. A null text throws inside the try, and that null is returned.
     */
    public static java.lang.String _padtwodigits(BA ba, java.lang.String text) throws Exception {
        try {
            if (text.length() == 1)
                text = "0" + text;
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
        }
        return text;
    }

    /**
     * Reads the format that _file_encrypt produces, using the starter module's _filebytes key. The
     * first 4 characters are random padding and are skipped. Characters 4 to 19 are the
     * 16-character IV, and the rest is Base64 ciphertext. Input shorter than 22 characters is
     * rejected with "". On success the result is the JSON text holding "file" and "data", which
     * the caller must parse itself.
     */
    public static java.lang.String _file_decrypt(BA ba, java.lang.String sourceBase64) throws Exception {
        String decrypted = "";
        try {
            if (sourceBase64.length() < 22)
                return "";
            String _iv = sourceBase64.substring(4, 20);
            String datas = sourceBase64.substring(20);
            decrypted = _aes_decrypt(ba, datas, _iv, mostCurrent.starterModule._filebytes);
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            decrypted = "";
        }
        return decrypted;
    }

    /**
     * Encrypts a whole file together with some metadata. It returns "" when the file does not
     * exist, when userData is uninitialized (so _tojsonstring yields ""), or on any read or cipher
     * error. The entire file is held in memory and Base64 grows it by about a third: a 3 MB file
     * becomes about 4 MB of text before encryption, and the output grows again by Base64.
     */
    public static java.lang.String _file_encrypt(BA ba, java.lang.String dir, java.lang.String filename, Map userData) throws Exception {
        try {
            if (Common.Not(Common.File.Exists(dir, filename)))
                return "";
            StringUtils su = new StringUtils();
            byte[] bytes = Common.File.ReadBytes(dir, filename);
            String _iv = generateRandomKey(ba);
            // userData is serialized to a JSON string first, so in the outer object "data" holds a
            // string containing JSON, not a nested object. A reader must parse it twice.
            String udt = _tojsonstring(ba, userData);
            if (udt.equals(""))
                return "";
            String jsedt = _tojsonstring(ba, Common.createMap(new Object[]{
                    (Object) "file", (Object) su.EncodeBase64(bytes),
                    (Object) "data", (Object) udt}));
            if (jsedt.equals(""))
                return "";
            byte[] enc_source = jsedt.getBytes("UTF8");
            // Encrypts inline rather than through _aes_encrypt, but with the same algorithm
            // string, the _filebytes key and a fresh random IV, so _file_decrypt can undo it.
            byte[] _key = mostCurrent.starterModule._filebytes;
            byte[] _ivBytes = _iv.getBytes("UTF8");
            CipherWrapper.KeyGeneratorWrapper _keygen = new CipherWrapper.KeyGeneratorWrapper();
            CipherWrapper _aes = new CipherWrapper();
            _keygen.Initialize("AES");
            _keygen.KeyFromBytes(_key);
            _aes.Initialize("AES/CBC/PKCS5Padding");
            _aes.setInitialisationVector(_ivBytes);
            String base64data = su.EncodeBase64(_aes.Encrypt(enc_source, _keygen.getKey(), true));
            // The output is 4 random characters, the 16-character IV, then the Base64 ciphertext,
            // for example "Qx7a" + "k3J9mP0zR2tW8vB5" + "...". _file_decrypt splits at offsets 4
            // and 20.
            return generateRandomString(ba, 4) + _iv + base64data;
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return "";
        }
    }

    // Shrinks the label to its text width and grows it to its text height; the tag records whether it stays single-line
    public static AXEmojiLabelWrapper fitLabelSize(BA ba, AXEmojiLabelWrapper label, LabelWrapper measureLabel,
                                                   Amir_RecyclerView recyclerView) throws Exception {
        try {
            // The canvas is bound to measureLabel only so MeasureStringWidth can be called. That
            // view must be initialized, or the exception is logged and the label comes back
            // unchanged.
            CanvasWrapper canvas = new CanvasWrapper();
            canvas.Initialize(measureLabel.getObject());
            // 27 dip is added to the raw text width. For example, 100 px of text on a density-2
            // screen gives 100 + 54 = 154 px.
            float textWidth = canvas.MeasureStringWidth(label.getText(), label.getTypeface(), label.getTextSize())
                    + Common.DipToCurrent(27);
            // The label only narrows and never widens: a 300 px label with a 154 px measure
            // becomes 154 px, while a 120 px label stays 120 px.
            label.setWidth((int) (textWidth > label.getWidth() ? label.getWidth() : textWidth));
            // The width is set before the height is measured, because GetTextHeight works from the
            // label's current width, and the narrowed width changes where the lines wrap.
            float textHeight = recyclerView.getUtils().GetTextHeight(label.getObject(), BA.ObjectToCharSequence(label.getText()))
                    + Common.DipToCurrent(11);
            // A 6 dip slack keeps labels single-line when they are only slightly taller than
            // measured. At density 2, a 30 px text height becomes 30 + 22 = 52, and a 40 px label
            // gives a threshold of 40 + 12 = 52. Since 52 is not greater than 52, the label stays
            // single-line with tag true.
            if (textHeight > label.getHeight() + Common.DipToCurrent(6)) {
                label.setHeight((int) textHeight);
                label.setSingleLine(false);
                label.setTag(false);
            } else {
                label.setSingleLine(true);
                label.setTag(true);
            }
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return label;
    }

    /**
     * Builds 16 characters, because x runs from 0 to 15 inclusive, each drawn by SecureRandom from
     * 62 letters and digits. All characters are ASCII, so the UTF-8 form is exactly 16 bytes, the
     * AES block size the encrypt helpers need as an IV. There is no try block, so any error
     * reaches the caller.
     */
    public static java.lang.String generateRandomKey(BA ba) throws Exception {
        String str = "";
        int x = 0;
        int random = 0;
        String charPool = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        SecureRandom rng = new SecureRandom();
        for (x = 0; x <= 15; x++) {
            random = rng.nextInt(charPool.length());
            str = str + BA.ObjectToString(charPool.charAt(random));
        }
        return str;
    }

    /**
     * Builds length characters from the same 62-character pool. Common.Rnd excludes its upper
     * bound, so the indexes fall in 0..61. A length of 0 or less skips the loop and returns "".
     * The encrypt helpers use it for the 4-character prefix that the decrypt helpers discard.
     */
    public static java.lang.String generateRandomString(BA ba, int length) throws Exception {
        java.lang.String returned = "";
        int x = 0;
        int random = 0;
        try {
            x = 0;
            while (x <= length - 1) {
                random = Common.Rnd(0, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".length());
                returned = returned + BA.ObjectToString("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".charAt(random));
                x = x + 1;
            }
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
            returned = "";
        }
        return returned;
    }

    /**
     * Returns the FaNum bold face when the starter module's _needslanguage is true, otherwise the
     * IRANSans bold face. Each call loads the asset again instead of reusing a typeface.
     */
    public static TypefaceWrapper getDefaultBoldFont(BA ba) throws Exception {
        if (mostCurrent.starterModule._needslanguage)
            return getFaNumBoldFont(ba);
        else
            return getIransansBoldFont(ba);
    }

    public static TypefaceWrapper GetDefaultFont(BA ba) throws Exception {
        return AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                Common.Typeface.LoadFromAssets(""));
    }

    public static TypefaceWrapper GetFallbackFont(BA ba) throws Exception {
        return AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                Common.Typeface.LoadFromAssets(""));
    }

    public static TypefaceWrapper getFaNumBoldFont(BA ba) throws Exception {
        return AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                Common.Typeface.LoadFromAssets("IRANSansMobile(FaNum)_Bold.ttf"));
    }

    /**
     * Fetches the Firebase messaging token. It replaces the token with "" when it is 10 characters
     * or fewer or contains a space: "abc" gives "". An initialization or lookup failure also gives
     * "".
     */
    public static java.lang.String getFirebaseToken(BA ba) throws Exception {
        java.lang.String returned = "";
        try {
            FirebaseNotificationsService.FirebaseMessageWrapper fr = new FirebaseNotificationsService.FirebaseMessageWrapper();
            fr.Initialize(ba.processBA == null ? ba : ba.processBA, "");
            returned = fr.getToken();
            if (returned.length() <= 10 || Common.Not(returned.contains(" ")) == false)
                returned = "";
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
            returned = "";
        }
        return returned;
    }

    public static TypefaceWrapper getIransansBoldFont(BA ba) throws Exception {
        return AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                Common.Typeface.LoadFromAssets("IRANSansMobile_Bold.ttf"));
    }

    public static TypefaceWrapper _getiransansfont(BA ba) throws Exception {
        return AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                Common.Typeface.LoadFromAssets("iransansmobile.ttf"));
    }

    /**
     * Returns a new drawable on each call, in RGB(250,250,250) with corner radius 0, so callers
     * never share one instance.
     */
    public static ColorDrawable GetLightBackgroundColor(BA ba) throws Exception {
        ColorDrawable drawable = new ColorDrawable();
        drawable.Initialize(Colors.RGB(250, 250, 250), 0);
        return drawable;
    }

    public static TypefaceWrapper getRobotoBoldFont(BA ba) throws Exception {
        return AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                Common.Typeface.LoadFromAssets("Roboto-Bold.ttf"));
    }

    public static TypefaceWrapper getRobotoRegularFont(BA ba) throws Exception {
        return AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                Common.Typeface.LoadFromAssets("Roboto-Regular.ttf"));
    }

    public static TypefaceWrapper GetSegoeFont(BA ba) throws Exception {
        return AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                Common.Typeface.LoadFromAssets("segoepr.ttf"));
    }

    /**
     * Maps a numeric code to a city name through the starter module's _citynames map. "12.7" is
     * parsed as a double and truncated to key 12. Empty, "null" or non-numeric input, or a missing
     * key, returns the localized "unknown" text. That fallback is looked up before the try, so a
     * failure there reaches the caller.
     */
    public static java.lang.String getStringByNumber(BA ba, java.lang.String number) throws Exception {
        String r = mostCurrent.languagesModule._getlocalizedstring(ba, "unknown");
        try {
            if (_isempty(ba, number) || Common.Not(Common.IsNumber(number)))
                return r;
            int v = (int) Double.parseDouble(number);
            return BA.ObjectToString(mostCurrent.starterModule._citynames.GetDefault(v, r));
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return r;
    }

    // ===== Notification functions =====

    public static java.lang.String notifyAlert(BA ba) throws Exception {
        try {
            nb6 nb = new nb6();
            nb6 configured = nb._initialize(ba.processBA == null ? ba : ba.processBA, "alrt", "Alert", "DEFAULT")
                    .setAutoCancel(true).setOnlyAlertOnce(false);
            configured.setSmallIcon(B4AApplication.getIcon());
            nb.setDefaults(true, true, true);
            String _title = mostCurrent.languagesModule._getlocalizedstring(ba, "");
            String _body = mostCurrent.languagesModule._getlocalizedstring(ba, "");
            // The third text argument is empty here; only notifyNewMessage passes message content
            // in that position.
            NotificationWrapper notification = nb.buildNotification(_title, _body, "", mostCurrent.notificationClickHandler.getObject());
            notification.Notify(9);
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Performs the same steps as notifyAlert and shares id 9 with it.
     */
    public static java.lang.String notifyAlertFallback(BA ba) throws Exception {
        try {
            nb6 nb = new nb6();
            nb6 configured = nb._initialize(ba.processBA == null ? ba : ba.processBA, "alrt", "Alert", "DEFAULT")
                    .setAutoCancel(true).setOnlyAlertOnce(false);
            configured.setSmallIcon(B4AApplication.getIcon());
            nb.setDefaults(true, true, true);
            String _title = mostCurrent.languagesModule._getlocalizedstring(ba, "");
            String _body = mostCurrent.languagesModule._getlocalizedstring(ba, "");
            NotificationWrapper notification = nb.buildNotification(_title, _body, "", mostCurrent.notificationClickHandler.getObject());
            notification.Notify(9);
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Performs the same steps as notifyAlert and shares id 9 with it.
     */
    public static java.lang.String notifyGeneralAlert(BA ba) throws Exception {
        try {
            nb6 nb = new nb6();
            nb6 configured = nb._initialize(ba.processBA == null ? ba : ba.processBA, "alrt", "Alert", "DEFAULT")
                    .setAutoCancel(true).setOnlyAlertOnce(false);
            configured.setSmallIcon(B4AApplication.getIcon());
            nb.setDefaults(true, true, true);
            String _title = mostCurrent.languagesModule._getlocalizedstring(ba, "");
            String _body = mostCurrent.languagesModule._getlocalizedstring(ba, "");
            NotificationWrapper notification = nb.buildNotification(_title, _body, "", mostCurrent.notificationClickHandler.getObject());
            notification.Notify(9);
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Posts under id 11, which notifyDeleteFallback also uses, so a later call replaces an earlier
     * one.
     */
    public static java.lang.String notifyDelete(BA ba) throws Exception {
        try {
            nb6 nb = new nb6();
            nb6 configured = nb._initialize(ba.processBA == null ? ba : ba.processBA, "delete", "InApp", "DEFAULT")
                    .setAutoCancel(true).setOnlyAlertOnce(false);
            configured.setSmallIcon(B4AApplication.getIcon());
            nb.setDefaults(true, true, true);
            String _title = mostCurrent.languagesModule._getlocalizedstring(ba, "");
            String _body = mostCurrent.languagesModule._getlocalizedstring(ba, "");
            NotificationWrapper notification = nb.buildNotification(_title, _body, "", mostCurrent.notificationClickHandler.getObject());
            notification.Notify(11);
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Performs the same steps as notifyDelete and shares id 11 with it.
     */
    public static java.lang.String notifyDeleteFallback(BA ba) throws Exception {
        try {
            nb6 nb = new nb6();
            nb6 configured = nb._initialize(ba.processBA == null ? ba : ba.processBA, "delete", "InApp", "DEFAULT")
                    .setAutoCancel(true).setOnlyAlertOnce(false);
            configured.setSmallIcon(B4AApplication.getIcon());
            nb.setDefaults(true, true, true);
            String _title = mostCurrent.languagesModule._getlocalizedstring(ba, "");
            String _body = mostCurrent.languagesModule._getlocalizedstring(ba, "");
            NotificationWrapper notification = nb.buildNotification(_title, _body, "", mostCurrent.notificationClickHandler.getObject());
            notification.Notify(11);
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Does nothing when the "dirntf" preference is false; it defaults to true when the preference
     * is unset. Posts under id 7 and passes false as the first setDefaults flag, unlike most
     * helpers here.
     */
    public static java.lang.String notifyDirectMessage(BA ba) throws Exception {
        try {
            if (Common.Not(mostCurrent.starterModule._prefs.GetBoolean("dirntf", true)))
                return "";
            nb6 nb = new nb6();
            nb6 configured = nb._initialize(ba.processBA == null ? ba : ba.processBA, "", "DirectMessage", "DEFAULT")
                    .setAutoCancel(true).setOnlyAlertOnce(false);
            configured.setSmallIcon(B4AApplication.getIcon());
            nb.setDefaults(false, true, true);
            String _title = mostCurrent.languagesModule._getlocalizedstring(ba, "notif12");
            String _body = mostCurrent.languagesModule._getlocalizedstring(ba, "notif5");
            NotificationWrapper notification = nb.buildNotification(_title, _body, "", mostCurrent.notificationClickHandler.getObject());
            notification.Notify(7);
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Posts the friend-accepted alert under id 5, built with "HIGH" rather than "DEFAULT". It is
     * not gated by any preference.
     */
    public static java.lang.String notifyFriendAccepted(BA ba) throws Exception {
        try {
            nb6 nb = new nb6();
            nb6 configured = nb._initialize(ba.processBA == null ? ba : ba.processBA, "frndacpt", "FriendAccepted", "HIGH")
                    .setAutoCancel(true).setOnlyAlertOnce(false);
            configured.setSmallIcon(B4AApplication.getIcon());
            nb.setDefaults(true, true, true);
            String _title = mostCurrent.languagesModule._getlocalizedstring(ba, "notif8");
            String _body = mostCurrent.languagesModule._getlocalizedstring(ba, "notif5");
            NotificationWrapper notification = nb.buildNotification(_title, _body, "", mostCurrent.notificationClickHandler.getObject());
            notification.Notify(5);
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Posts under id 1 with the same texts keys as notifyChatEnd, but with its own titles and the
     * "HIGH" argument.
     */
    public static java.lang.String notifyTempChat(BA ba) throws Exception {
        try {
            nb6 nb = new nb6();
            nb6 configured = nb._initialize(ba.processBA == null ? ba : ba.processBA, "chata", "TempChat", "HIGH")
                    .setAutoCancel(true).setOnlyAlertOnce(false);
            configured.setSmallIcon(B4AApplication.getIcon());
            nb.setDefaults(true, true, true);
            String _title = mostCurrent.languagesModule._getlocalizedstring(ba, "notif3");
            String _body = mostCurrent.languagesModule._getlocalizedstring(ba, "notif2");
            NotificationWrapper notification = nb.buildNotification(_title, _body, "", mostCurrent.notificationClickHandler.getObject());
            notification.Notify(1);
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Skips posting when messages is null, "null", "Null" or "". Otherwise posts under id 0 and
     * passes the messages as the third, longer text, after a title and short line taken from
     * "notif1" and "notif2". Repeated calls replace the previous new-message notification instead
     * of stacking.
     */
    public static java.lang.String notifyNewMessage(BA ba, java.lang.String messages) throws Exception {
        try {
            if (_isempty(ba, messages))
                return "";
            nb6 nb = new nb6();
            nb6 configured = nb._initialize(ba.processBA == null ? ba : ba.processBA, "", "NewMessage", "HIGH")
                    .setAutoCancel(true).setOnlyAlertOnce(false);
            configured.setSmallIcon(B4AApplication.getIcon());
            nb.setDefaults(true, true, true);
            String title = mostCurrent.languagesModule._getlocalizedstring(ba, "notif1");
            String small_text = mostCurrent.languagesModule._getlocalizedstring(ba, "notif2");
            String body = "" + messages;
            NotificationWrapper notification = nb.buildNotification(title, small_text, body, mostCurrent.notificationClickHandler.getObject());
            notification.Notify(0);
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Posts under id 3. notifyRequestRejected uses the same id, so a rejection replaces a pending
     * failure notice and the other way round.
     */
    public static java.lang.String notifyRequestFailed(BA ba) throws Exception {
        try {
            nb6 nb = new nb6();
            nb6 configured = nb._initialize(ba.processBA == null ? ba : ba.processBA, "reqf", "RequestFailed", "DEFAULT")
                    .setAutoCancel(true).setOnlyAlertOnce(false);
            configured.setSmallIcon(B4AApplication.getIcon());
            nb.setDefaults(true, true, true);
            String _title = mostCurrent.languagesModule._getlocalizedstring(ba, "notif6");
            String _body = mostCurrent.languagesModule._getlocalizedstring(ba, "notif5");
            NotificationWrapper notification = nb.buildNotification(_title, _body, "", mostCurrent.notificationClickHandler.getObject());
            notification.Notify(3);
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Posts under id 3, shared with notifyRequestFailed; only the title key "notif9" differs.
     */
    public static java.lang.String notifyRequestRejected(BA ba) throws Exception {
        try {
            nb6 nb = new nb6();
            nb6 configured = nb._initialize(ba.processBA == null ? ba : ba.processBA, "reqf", "RequestRejected", "DEFAULT")
                    .setAutoCancel(true).setOnlyAlertOnce(false);
            configured.setSmallIcon(B4AApplication.getIcon());
            nb.setDefaults(true, true, true);
            String _title = mostCurrent.languagesModule._getlocalizedstring(ba, "notif9");
            String _body = mostCurrent.languagesModule._getlocalizedstring(ba, "notif5");
            NotificationWrapper notification = nb.buildNotification(_title, _body, "", mostCurrent.notificationClickHandler.getObject());
            notification.Notify(3);
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Gated by a boolean preference that defaults to true. All three setDefaults flags are false
     * here, and the notification posts under id 2.
     */
    public static java.lang.String notifyChatRequest(BA ba) throws Exception {
        try {
            if (Common.Not(mostCurrent.starterModule._prefs.GetBoolean("", true)))
                return "";
            nb6 nb = new nb6();
            nb6 configured = nb._initialize(ba.processBA == null ? ba : ba.processBA, "rchat", "ChatRequest", "")
                    .setAutoCancel(true).setOnlyAlertOnce(false);
            configured.setSmallIcon(B4AApplication.getIcon());
            nb.setDefaults(false, false, false);
            String _title = mostCurrent.languagesModule._getlocalizedstring(ba, "notif4");
            String _body = mostCurrent.languagesModule._getlocalizedstring(ba, "notif5");
            NotificationWrapper notification = nb.buildNotification(_title, _body, "", mostCurrent.notificationClickHandler.getObject());
            notification.Notify(2);
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Does nothing when the "frintf" preference is false; it defaults to true when unset. Posts
     * under id 6 with the first setDefaults flag false.
     */
    public static java.lang.String notifyFriendRequest(BA ba) throws Exception {
        try {
            if (Common.Not(mostCurrent.starterModule._prefs.GetBoolean("frintf", true)))
                return "";
            nb6 nb = new nb6();
            nb6 configured = nb._initialize(ba.processBA == null ? ba : ba.processBA, "frndreq", "FriendRequest", "HIGH")
                    .setAutoCancel(true).setOnlyAlertOnce(false);
            configured.setSmallIcon(B4AApplication.getIcon());
            nb.setDefaults(false, true, true);
            String _title = mostCurrent.languagesModule._getlocalizedstring(ba, "notif10");
            String _body = mostCurrent.languagesModule._getlocalizedstring(ba, "notif5");
            NotificationWrapper notification = nb.buildNotification(_title, _body, "", mostCurrent.notificationClickHandler.getObject());
            notification.Notify(6);
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Gated by a boolean preference that defaults to true, and posts under id 8.
     */
    public static java.lang.String notifyInviteFriend(BA ba) throws Exception {
        try {
            if (Common.Not(mostCurrent.starterModule._prefs.GetBoolean("", true)))
                return "";
            nb6 nb = new nb6();
            nb6 configured = nb._initialize(ba.processBA == null ? ba : ba.processBA, "", "InviteFriend", "DEFAULT")
                    .setAutoCancel(true).setOnlyAlertOnce(false);
            configured.setSmallIcon(B4AApplication.getIcon());
            nb.setDefaults(true, true, true);
            String _title = mostCurrent.languagesModule._getlocalizedstring(ba, "");
            String _body = mostCurrent.languagesModule._getlocalizedstring(ba, "notif5");
            NotificationWrapper notification = nb.buildNotification(_title, _body, "", mostCurrent.notificationClickHandler.getObject());
            notification.Notify(8);
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Gated by a boolean preference that defaults to true, and posts under id 10.
     */
    public static java.lang.String notifyTreeDay(BA ba) throws Exception {
        try {
            if (Common.Not(mostCurrent.starterModule._prefs.GetBoolean("", true)))
                return "";
            nb6 nb = new nb6();
            nb6 configured = nb._initialize(ba.processBA == null ? ba : ba.processBA, "treeday", "InApp", "DEFAULT")
                    .setAutoCancel(true).setOnlyAlertOnce(false);
            configured.setSmallIcon(B4AApplication.getIcon());
            nb.setDefaults(true, true, true);
            String _title = mostCurrent.languagesModule._getlocalizedstring(ba, "");
            String _body = mostCurrent.languagesModule._getlocalizedstring(ba, "");
            NotificationWrapper notification = nb.buildNotification(_title, _body, "", mostCurrent.notificationClickHandler.getObject());
            notification.Notify(10);
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Posts under id 4 with the "notif7" title, and is not gated by any preference.
     */
    public static java.lang.String notifyChatEnd(BA ba) throws Exception {
        try {
            nb6 nb = new nb6();
            nb6 configured = nb._initialize(ba.processBA == null ? ba : ba.processBA, "chatend", "ChatEnd", "DEFAULT")
                    .setAutoCancel(true).setOnlyAlertOnce(false);
            configured.setSmallIcon(B4AApplication.getIcon());
            nb.setDefaults(true, true, true);
            String _title = mostCurrent.languagesModule._getlocalizedstring(ba, "notif7");
            String _body = mostCurrent.languagesModule._getlocalizedstring(ba, "notif2");
            NotificationWrapper notification = nb.buildNotification(_title, _body, "", mostCurrent.notificationClickHandler.getObject());
            notification.Notify(4);
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Encrypts the report with the server key and queues an "emit" call on the sockets module with
     * event "setabuse". It returns "" without sending anything when the message is empty, when
     * encryption fails, or when the socket is not connected at call time. Nothing is retried, and
     * a null message is caught as an exception.
     */
    public static java.lang.String _reportabuse(BA ba, java.lang.String message) throws Exception {
        try {
            if (message.equals(""))
                return "";
            String encrypted = _str_encrypt(ba, message);
            if (encrypted.equals(""))
                return "";
            if (mostCurrent.socketsModule._connected) {
                // CallSubDelayed3 defers the emit to the message queue, so the send runs after
                // this method has already returned.
                Common.CallSubDelayed3(ba.processBA == null ? ba : ba.processBA, mostCurrent.socketsModule.getObject(), "emit", "setabuse", encrypted);
            }
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Only GradientDrawable backgrounds are changed; any other background is left as is. There is
     * no try block, so a null view throws to the caller.
     */
    public static java.lang.String _setcornerradii(BA ba, ConcreteViewWrapper view, float _topleft, float _topright,
                                                    float _bottomright, float _bottomleft) throws Exception {
        JavaObject _d = AbsObjectWrapper.ConvertToWrapper(new JavaObject(), view.getBackground());
        if (view.getBackground() instanceof GradientDrawable) {
            // setCornerRadii takes eight floats, an x/y radius pair for each corner in the order
            // top-left, top-right, bottom-right, bottom-left. Each pair repeats one value, so
            // every corner is circular.
            _d.RunMethod("setCornerRadii", new Object[]{
                    (Object) new float[]{_topleft, _topleft, _topright, _topright,
                            _bottomright, _bottomright, _bottomleft, _bottomleft}});
        }
        return "";
    }

    public static java.lang.String setRtlLayoutDirection(BA ba, ConcreteViewWrapper view) throws Exception {
        try {
            JavaObject buildVersion = new JavaObject();
            JavaObject viewClass = new JavaObject();
            viewClass.InitializeStatic("android.view.View");
            // setLayoutDirection exists from API 17, so SDK_INT is read by reflection and the call
            // is skipped on API 16 and below; on those versions the view keeps its direction.
            if (BA.ObjectToNumber(buildVersion.InitializeStatic("android.os.Build$VERSION").GetField("SDK_INT")) > 16.0) {
                ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), view.getObject()))
                        .RunMethod("setLayoutDirection", new Object[]{
                                (Object) viewClass.GetField("LAYOUT_DIRECTION_RTL")});
            }
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Uses the same layout as _file_decrypt (4 skipped characters, a 16-character IV, then
     * Base64), but with the starter module's _serverbytes key. Input shorter than 22 characters,
     * or any failure, gives "".
     */
    public static java.lang.String _str_decrypt(BA ba, java.lang.String source_base64) throws Exception {
        String decrypted = "";
        try {
            if (source_base64.length() < 22)
                return "";
            String _iv = source_base64.substring(4, 20);
            String datas = source_base64.substring(20);
            decrypted = _aes_decrypt(ba, datas, _iv, mostCurrent.starterModule._serverbytes);
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            decrypted = "";
        }
        return decrypted;
    }

    /**
     * Produces the 4-character random prefix, the 16-character IV and the Base64 ciphertext under
     * _serverbytes; _str_decrypt reverses it. Empty text skips encryption and returns "". A null
     * text throws, is caught, and also gives "".
     */
    public static java.lang.String _str_encrypt(BA ba, java.lang.String text) throws Exception {
        String encrypted = "";
        try {
            if (text.length() > 0) {
                String _iv = generateRandomKey(ba);
                encrypted = _aes_encrypt(ba, text, _iv, mostCurrent.starterModule._serverbytes);
                if (encrypted.equals(""))
                    return "";
                return generateRandomString(ba, 4) + _iv + encrypted;
            }
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            encrypted = "";
        }
        return encrypted;
    }

    // ===== Typeface functions =====

    public static TypefaceWrapper GetAppTypeface(BA ba) throws Exception {
        if (mostCurrent.starterModule._needslanguage)
            return GetDefaultFont(ba);
        else
            return _getiransansfont(ba);
    }

    public static int pickRandomInt(BA ba) throws Exception {
        int[] nums = {};
        int picked;
        try {
            picked = nums[Common.Rnd(0, nums.length)];
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
            picked = 0;
        }
        return picked;
    }

    // ===== Array/Map processing functions =====

    public static Map _parsejsonobject(BA ba, java.lang.String jsonstring) throws Exception {
        Map m = new Map();
        try {
            JSONParser p = new JSONParser();
            p.Initialize(jsonstring);
            m = p.NextObject();
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
        }
        return m;
    }

    /**
     * Expects JSON of the form {"key": iv, "data": base64}, as _loc_encrypt produces, and decrypts
     * it with the starter module's _keybytes. Returns "" when the text is not a JSON object, when
     * either field is missing, or when decryption fails.
     */
    public static java.lang.String _loc_decrypt(BA ba, java.lang.String sourceJson) throws Exception {
        String decrypted = "";
        try {
            Map m = _parsejsonobject(ba, sourceJson);
            if (m.IsInitialized()) {
                if (m.ContainsKey("key") && m.ContainsKey("data")) {
                    String datas = BA.ObjectToString(m.Get("data"));
                    String _iv = BA.ObjectToString(m.Get("key"));
                    return _aes_decrypt(ba, datas, _iv, mostCurrent.starterModule._keybytes);
                } else
                    return "";
            } else
                return "";
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            decrypted = "";
        }
        return decrypted;
    }

    /**
     * Encrypts under _keybytes with a fresh random IV and returns both inside a JSON object, for
     * example {"key":"k3J9mP0zR2tW8vB5","data":"..."}. Empty text or an encryption failure gives
     * "".
     */
    public static java.lang.String _loc_encrypt(BA ba, java.lang.String text) throws Exception {
        String encrypted = "";
        try {
            if (text.length() > 0) {
                String _iv = generateRandomKey(ba);
                encrypted = _aes_encrypt(ba, text, _iv, mostCurrent.starterModule._keybytes);
                if (encrypted.equals(""))
                    return "";
                return _tojsonstring(ba, Common.createMap(new Object[]{(Object) "key", (Object) _iv, (Object) "data", (Object) encrypted}));
            }
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            encrypted = "";
        }
        return encrypted;
    }

    /**
     * Returns false for an uninitialized cursor, a null column value, the text "null" or "Null",
     * or any exception such as an unknown column name. An empty string counts as a present value
     * and returns true.
     */
    public static boolean _hascursorvalue(BA ba, SQL.CursorWrapper c, java.lang.String column_name) throws Exception {
        try {
            if (Common.Not(c.IsInitialized()))
                return false;
            String s = c.GetString(column_name);
            if (s == null || s.equals("Null") || s.equals("null"))
                return false;
            return true;
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
        }
        return false;
    }

    /**
     * Treats null and the strings "null", "Null" and "" as empty. Any object that is not one of
     * these strings, such as Integer 0, counts as non-empty.
     */
    public static boolean _isempty(BA ba, Object obj) throws Exception {
        try {
            if (obj != null && !obj.equals("null") && !obj.equals("Null") && !obj.equals("")) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return true;
    }

    /**
     * Mirrors each child horizontally inside p: the new left is p's width minus the child's width
     * minus its old left. A 100 px child at left 20 in a 400 px panel moves to 280. With
     * iterate_childrens set, nested ViewGroups are mirrored against their own width.
     */
    public static java.lang.String _mirrorlayoutgravity(BA ba, PanelWrapper p, boolean iterate_childrens) throws Exception {
        try {
            for (int i = 0; i <= p.getNumberOfViews() - 1; i++) {
                // Each child has its own try, so one failing view is logged and the loop continues
                // with the rest.
                try {
                    ConcreteViewWrapper cv = p.GetView(i);
                    cv.setLeft(p.getWidth() - cv.getWidth() - cv.getLeft());
                    if (cv.getObjectOrNull() instanceof TextView) {
                        LabelWrapper txt = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) cv.getObject());
                        // Right-aligned gravities (21, 53, 85) become their left-aligned counterparts (19, 51, 83)
                        if (txt.getGravity() == 21) {
                            txt.setGravity(19);
                        }
                        // These values are Android Gravity bit sums: RIGHT is 5 and LEFT is 3,
                        // combined with CENTER_VERTICAL 16, TOP 48 or BOTTOM 80. Other gravities,
                        // such as centered or left-aligned text, are left untouched.
                        if (txt.getGravity() == 53) {
                            txt.setGravity(51);
                        }
                        if (txt.getGravity() == 85) {
                            txt.setGravity(83);
                        }
                    }
                    // The recursion always passes true, so once iteration is requested it goes all
                    // the way down the view tree.
                    if (cv.getObjectOrNull() instanceof ViewGroup && iterate_childrens) {
                        _mirrorlayoutgravity(ba, AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) cv.getObject()), true);
                    }
                } catch (Exception e) {
                    (ba.processBA != null ? ba.processBA : ba).setLastException(e);
                    Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
                }
            }
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Compares the maps through their JSON text, so it returns false when either map is
     * uninitialized. Equal entries inserted in a different order can serialize differently and
     * also give false. Two empty initialized maps both give "{}" and count as equal.
     */
    public static boolean mapsEqual(BA ba, Map map1, Map map2) throws Exception {
        try {
            String str1 = _tojsonstring(ba, map1);
            String str2 = _tojsonstring(ba, map2);
            if (str1.equals("") == false && str2.equals("") == false) {
                return str1.equals(str2);
            } else {
                return false;
            }
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return false;
    }

    /**
     * Returns "" for an uninitialized map or when generation fails, which is why callers test for
     * "" before using the result.
     */
    public static java.lang.String _tojsonstring(BA ba, Map map) throws Exception {
        String jsonstring = "";
        try {
            if (map.IsInitialized()) {
                JSONParser.JSONGenerator gen = new JSONParser.JSONGenerator();
                gen.Initialize(map);
                jsonstring = gen.ToString();
            }
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
        }
        return jsonstring;
    }

    /**
     * Returns early when action is null, "null" or "". The queued array has 3 entries when
     * content2 is non-null, 2 when only content1 is, and 1 otherwise. A high-priority item is
     * always added to the pending queue, and "crcell" runs only if the chat module is not paused.
     * A low-priority item is dropped entirely while the module is paused.
     */
    public static java.lang.String queueChatUpdate(BA ba, boolean high_priority, java.lang.String action,
                                                    java.lang.Object content1, java.lang.Object content2) throws Exception {
        try {
            if (Common.Not(_isempty(ba, action)) == false)
                return "";
            java.lang.String[] toAdd = new String[0];
            Arrays.fill(toAdd, "");
            if (content2 != null) {
                toAdd = new String[]{action, BA.ObjectToString(content1), BA.ObjectToString(content2)};
            } else if (content1 != null) {
                toAdd = new String[]{(action), BA.ObjectToString(content1)};
            } else {
                toAdd = new String[]{action};
            }
            if (high_priority) {
                mostCurrent.vchatModule.pendingQueue.Add(toAdd);
                if (Common.Not(Common.IsPaused(ba.processBA == null ? ba : ba.processBA, mostCurrent.vchatModule.getObject()))) {
                    // CallSubDelayed runs "crcell" later from the message queue, after this method
                    // has returned and the item is already in the queue.
                    Common.CallSubDelayed(ba.processBA == null ? ba : ba.processBA, mostCurrent.vchatModule.getObject(), "crcell");
                }
            } else {
                if (Common.Not(Common.IsPaused(ba.processBA == null ? ba : ba.processBA, mostCurrent.vchatModule.getObject()))) {
                    mostCurrent.vchatModule.pendingQueue.Add(toAdd);
                    Common.CallSubDelayed(ba.processBA == null ? ba : ba.processBA, mostCurrent.vchatModule.getObject(), "crcell");
                }
            }
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Uses the same array building and priority rules as queueChatUpdate, but targets
     * homeModule.itemList and home's "crcell" sub.
     */
    public static java.lang.String queueHomeUpdate(BA ba, boolean high_priority, java.lang.String action,
                                                    java.lang.Object content1, java.lang.Object content2) throws Exception {
        try {
            if (Common.Not(_isempty(ba, action)) == false)
                return "";
            java.lang.String[] toAdd = new String[0];
            Arrays.fill(toAdd, "");
            if (content2 != null) {
                toAdd = new String[]{action, BA.ObjectToString(content1), BA.ObjectToString(content2)};
            } else if (content1 != null) {
                toAdd = new String[]{(action), BA.ObjectToString(content1)};
            } else {
                toAdd = new String[]{action};
            }
            if (high_priority) {
                mostCurrent.homeModule.itemList.Add(toAdd);
                if (Common.Not(Common.IsPaused(ba.processBA == null ? ba : ba.processBA, mostCurrent.homeModule.getObject()))) {
                    Common.CallSubDelayed(ba.processBA == null ? ba : ba.processBA, mostCurrent.homeModule.getObject(), "crcell");
                }
            } else {
                if (Common.Not(Common.IsPaused(ba.processBA == null ? ba : ba.processBA, mostCurrent.homeModule.getObject()))) {
                    mostCurrent.homeModule.itemList.Add(toAdd);
                    Common.CallSubDelayed(ba.processBA == null ? ba : ba.processBA, mostCurrent.homeModule.getObject(), "crcell");
                }
            }
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    // ===== Misc =====

    public static java.lang.String _process_globals() throws Exception {
        stringCacheA = new String[]{};
        stringCacheB = new String[]{};
        return "";
    }
}
