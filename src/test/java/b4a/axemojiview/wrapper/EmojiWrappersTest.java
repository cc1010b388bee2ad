/*
 * Robolectric tests that drive the emoji popup, emoji view, sticker provider and emoji button
 * wrappers through a B4A BA whose event subs are this class's static methods. Each test gets a
 * fresh activity with an EditText from open. It then works a wrapper and drains the main looper
 * with idle so posted work runs. Finally it checks the view tree, the EditText, or the static
 * records that the subs fill. The static list and field are shared by all tests, so open resets
 * them first.
 */
package b4a.axemojiview.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import b4a.axemojiview.wrapper.views.InternalEmojiButtonWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The emoji wrappers as a B4A activity uses them: the subs below are the caller's event subs. */
@RunWith(RobolectricTestRunner.class)
public class EmojiWrappersTest {
    /**
     * Filled by the popup subs in call order; the subs are static, so what they record must be
     * too.
     */
    static final List<String> events = new ArrayList<>();
    static AXEmojiWrapper clicked;

    public static void _popup_onshow() { events.add("show"); }
    public static void _popup_ondismiss() { events.add("dismiss"); }
    /**
     * Keeps the emoji handed to the click event so the test can read it.
     */
    public static void _emojis_onemojiclick(AXEmojiWrapper emoji, boolean titleView, boolean userDefined) { clicked = emoji; }

    /**
     * Sticker source for the category with event name food; the animals category has no such sub,
     * and the test sees zero stickers for it.
     */
    public static AXStickerWrapper[] _food_getstickers() {
        return new AXStickerWrapper[]{new AXStickerWrapper(new com.sylavio.emojiview.sticker.Sticker("apple.png")),
                new AXStickerWrapper(new com.sylavio.emojiview.sticker.Sticker("pear.png"))};
    }
    public static Object _food_getcategorydata() { return "Food"; }
    public static Object _animals_getcategorydata() { return "Animals"; }
    /**
     * Loader sub: writes the category's data and its sticker count into the tab view it is given,
     * for example Food (2).
     */
    public static void _stickers_onloadstickercategory(anywheresoftware.b4a.objects.ConcreteViewWrapper view,
            AXStickerCategoryWrapper category, boolean isRecent) {
        ((TextView) view.getObject()).setText((String) category.getCategoryData() + " (" + category.getStickers().length + ")");
    }

    Activity activity;
    BA ba;
    ActivityWrapper act;
    EditTextWrapper edit = new EditTextWrapper();

    @Before
    public void open() {
        events.clear();
        clicked = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BALayout root = new BALayout(activity);
        activity.setContentView(root);
        ba = new BA(activity, root, null, "ir.talrolor.newchat", EmojiWrappersTest.class.getName());
        // Collects the static subs declared here, so event names such as emojis and Popup reach
        // them.
        ba.loadHtSubs(EmojiWrappersTest.class);
        act = new ActivityWrapper(ba, "activity");
        edit.Initialize(ba, "edit");
        // The EditText sits at 0,0, sized 400 by 100, above where later tests place their views.
        act.AddView(edit.getObject(), 0, 0, 400, 100);
        // Runs posted layout work so the views are attached before each test starts.
        idle();
    }

    /**
     * Runs the main looper's queued messages, so posted callbacks and layout finish before
     * assertions.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void popupOpensAndClosesOverTheEditTextWithItsEvents() {
        AXEmojiViewWrapper emojis = new AXEmojiViewWrapper();
        emojis.Initialize(ba, "emojis");
        emojis.setEditText(edit.getObject());
        AXEmojiPopupWrapper popup = new AXEmojiPopupWrapper();
        // The event name Popup reaches the lowercase _popup_ subs.
        popup.Initialize(emojis.getObject(), ba, "Popup");

        popup.Toggle();
        idle();
        assertTrue(popup.getIsShowing());
        assertTrue(popup.getPopupWindow().getContentView().isAttachedToWindow());

        // Closes the popup through the emoji view rather than the popup itself; the popup's
        // dismiss event is still expected.
        emojis.Dismiss();
        idle();
        assertFalse(popup.getIsShowing());
        // Exactly one show and one dismiss, in that order.
        assertEquals(List.of("show", "dismiss"), events);
    }

    @Test
    public void clickInTheEmojiViewTypesTheEmoji() {
        edit.setText("Hi ");
        // Caret after "Hi ", at index 3, so the emoji is inserted at the end.
        edit.getObject().setSelection(3);
        AXEmojiViewWrapper emojis = new AXEmojiViewWrapper();
        emojis.Initialize(ba, "emojis");
        emojis.setEditText(edit.getObject());
        act.AddView(emojis.getObject(), 0, 100, 400, 400);
        idle();

        // Cells are matched by content description, which holds the emoji's text.
        View cell = find(emojis.getObject(), "\uD83D\uDE02"); // face with tears of joy
        cell.performClick();

        // The emoji lands at the caret, and the click sub receives the same emoji.
        assertEquals("Hi \uD83D\uDE02", edit.getText());
        assertEquals("\uD83D\uDE02", clicked.getUnicode());
    }

    @Test
    public void stickerProviderFromCallerSubsShowsItsCategories() {
        AXStickerCategoryWrapper food = new AXStickerCategoryWrapper();
        food.Initialize(ba, "food", false);
        AXStickerCategoryWrapper animals = new AXStickerCategoryWrapper();
        animals.Initialize(ba, "animals", false);
        AXStickerProviderWrapper provider = new AXStickerProviderWrapper();
        provider.Initialize(ba, "stickers", true);
        // The order added here sets tab order: food first, animals second.
        provider.Categories.Add(food.getObject());
        provider.Categories.Add(animals.getObject());

        // The library lays out one tab per category and lets the provider's loader fill it.
        PanelWrapper tabs = new PanelWrapper();
        tabs.Initialize(ba, "");
        act.AddView(tabs.getObject(), 0, 100, 400, 100);
        com.sylavio.emojiview.sticker.StickerCategory[] categories = provider.getObject().getCategories();
        for (int i = 0; i < categories.length; i++) {
            LabelWrapper tab = new LabelWrapper();
            tab.Initialize(ba, "");
            tabs.AddView(tab.getObject(), i * 200, 0, 200, 100);
            // Each category gets a 200-wide label at x = i * 200, and the provider's loader is
            // called with isRecent false.
            provider.getStickerLoader().onLoadStickerCategory(tab.getObject(), categories[i], false);
        }
        idle();

        // Food has two stickers from _food_getstickers; Animals has no sticker sub and shows 0.
        assertEquals("Food (2)", ((TextView) tabs.getObject().getChildAt(0)).getText().toString());
        assertEquals("Animals (0)", ((TextView) tabs.getObject().getChildAt(1)).getText().toString());
    }

    /**
     * Depth-first search that returns the first view, the root included, whose content description
     * equals the text, or null when none matches; String.valueOf turns a missing description into
     * the text null.
     */
    static View find(View v, String description) {
        if (description.contentEquals(String.valueOf(v.getContentDescription()))) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), description);
                if (f != null) return f;
            }
        return null;
    }

    // the emoji button's tint: pressed and focused colours, and EnabledColor for an idle enabled button
    @Test
    public void buttonColorsFollowItsState() {
        InternalEmojiButtonWrapper button = new InternalEmojiButtonWrapper();
        button.Initialize(ba, "button");
        // Argument order is pressed, focused, enabled, as the state lookups below show.
        button.SetButtonColors(Color.RED, Color.GREEN, Color.BLUE);
        ColorStateList tint = ViewCompat.getBackgroundTintList(button.getObject());
        // A state set with only enabled falls through to the enabled colour; adding pressed or
        // focused picks that state's colour.
        assertEquals(Color.BLUE, tint.getColorForState(new int[]{android.R.attr.state_enabled}, 0));
        assertEquals(Color.RED, tint.getColorForState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, 0));
        assertEquals(Color.GREEN, tint.getColorForState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, 0));
    }
}
