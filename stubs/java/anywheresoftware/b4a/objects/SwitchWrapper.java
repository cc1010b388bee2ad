// Stand-in for the B4A runtime's SwitchWrapper (anywheresoftware.b4a.objects.SwitchWrapper).
package anywheresoftware.b4a.objects;

import android.widget.Switch;

import anywheresoftware.b4a.BA;

public class SwitchWrapper extends ViewWrapper<Switch> {
    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        if (!keepOldObject) setObject(new Switch(ba.context));
        super.innerInitialize(ba, eventName, true);
        final Switch s = getObject();
        if (ba.subExists(eventName + "_checkedchange"))
            s.setOnCheckedChangeListener((b, checked) -> ba.raiseEvent(s, eventName + "_checkedchange", checked));
    }

    public boolean getChecked() {
        return getObject().isChecked();
    }

    public void setChecked(boolean checked) {
        getObject().setChecked(checked);
    }
}
