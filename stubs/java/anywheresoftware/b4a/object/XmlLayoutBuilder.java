// Stand-in for the XmlLayoutBuilder library (anywheresoftware.b4a.object.XmlLayoutBuilder): app resources by name.
package anywheresoftware.b4a.object;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;

public class XmlLayoutBuilder {
    /** The drawable resource with this name; Resources.NotFoundException when there is none. */
    public Drawable GetDrawable(String Name) {
        int id = BA.applicationContext.getResources().getIdentifier(Name, "drawable", BA.packageName);
        return BA.applicationContext.getResources().getDrawable(id, BA.applicationContext.getTheme());
    }
}
