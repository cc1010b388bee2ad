// Stand-in for the B4A runtime's IME (anywheresoftware.b4a.objects.IME).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class IME {
    /**
     * The stored event name is never read here, so this class raises no events, unlike B4A's IME,
     * which can raise HeightChanged and HandleAction.
     */
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public void HideKeyboard(BA ba) {
        Activity a = ba.sharedProcessBA != null && ba.sharedProcessBA.activityBA != null && ba.sharedProcessBA.activityBA.get() != null
                ? ba.sharedProcessBA.activityBA.get().activity : ba.activity;
        View v = a.getCurrentFocus() != null ? a.getCurrentFocus() : a.getWindow().getDecorView();
        ((InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void SetLengthFilter(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
