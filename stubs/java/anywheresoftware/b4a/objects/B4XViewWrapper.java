// Stand-in for the B4A runtime's B4XViewWrapper (anywheresoftware.b4a.objects.B4XViewWrapper), XUI library.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    /**
     * XUI has no members in this stub, unlike the XUI library's class, which offers colours,
     * dialogs and other helpers.
     */
    public static class XUI {
    }

    private ConcreteViewWrapper view() {
        ConcreteViewWrapper c = new ConcreteViewWrapper();
        c.setObject((View) getObject());
        return c;
    }

    public void AddView(View v, int left, int top, int width, int height) {
        ((ViewGroup) getObject()).addView(v, new BALayout.LayoutParams(left, top, width, height));
    }

    public int getWidth() {
        return view().getWidth();
    }

    public int getHeight() {
        return view().getHeight();
    }

    public Object getTag() {
        return view().getTag();
    }

    public void setTag(Object tag) {
        view().setTag(tag);
    }

    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        view().SetLayoutAnimated(duration, left, top, width, height);
    }
}
