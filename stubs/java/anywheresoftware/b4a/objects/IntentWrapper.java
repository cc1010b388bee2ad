// Stand-in for the B4A runtime's IntentWrapper (anywheresoftware.b4a.objects.IntentWrapper).
package anywheresoftware.b4a.objects;

import android.content.ComponentName;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public void Initialize(String Action, String Uri) {
        Intent i = new Intent(Action);
        if (Uri != null && Uri.length() > 0)
            i.setData(android.net.Uri.parse(Uri));
        setObject(i);
    }

    public void SetComponent(String Component) {
        getObject().setComponent(ComponentName.unflattenFromString(Component));
    }
}
