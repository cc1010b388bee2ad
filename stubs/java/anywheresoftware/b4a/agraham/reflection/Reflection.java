// Stand-in for the B4A Reflection library (anywheresoftware.b4a.agraham.reflection.Reflection).
package anywheresoftware.b4a.agraham.reflection;

import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Reflection {
    public Object Target;

    public Object GetStaticField(String ClassName, String Field) throws Exception {
        Field f = Class.forName(ClassName).getDeclaredField(Field);
        f.setAccessible(true);
        return f.get(null);
    }

    public Object RunMethod(String Method) throws Exception {
        for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(Method);
                m.setAccessible(true);
                return m.invoke(Target);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(Method);
    }

    /** Args and Types are both null for a method without parameters. */
    public Object RunStaticMethod(String ClassName, String Method, Object[] Args, String[] Types) throws Exception {
        Class<?>[] types = new Class<?>[Types == null ? 0 : Types.length];
        for (int i = 0; i < types.length; i++)
            types[i] = Class.forName(Types[i]);
        Method m = Class.forName(ClassName).getDeclaredMethod(Method, types);
        m.setAccessible(true);
        return m.invoke(null, Args == null ? new Object[0] : Args);
    }

    /** The sub gets (view tag, action, x, y, MotionEvent) and its Boolean result says whether the touch was consumed. */
    public void SetOnTouchListener(final BA ba, String Sub) {
        final String sub = Sub.toLowerCase(BA.cul);
        ((View) Target).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                Object r = ba.raiseEvent(v, sub, v.getTag(), ev.getAction(), ev.getX(), ev.getY(), ev);
                return r instanceof Boolean && (Boolean) r;
            }
        });
    }
}
