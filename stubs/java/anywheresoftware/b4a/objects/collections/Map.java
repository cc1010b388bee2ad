// Stand-in for the B4A runtime's Map (anywheresoftware.b4a.objects.collections.Map).
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

@SuppressWarnings({"rawtypes", "unchecked"})
public class Map extends AbsObjectWrapper<java.util.Map> {
    /** Insertion-ordered backing map. */
    public static class MyMap extends LinkedHashMap<Object, Object> {
    }

    public void Initialize() {
        setObject(new MyMap());
    }

    public Object Put(Object Key, Object Value) {
        return getObject().put(Key, Value);
    }

    public Object Get(Object Key) {
        return getObject().get(Key);
    }

    public Object GetDefault(Object Key, Object Default) {
        java.util.Map m = getObject();
        return m.containsKey(Key) ? m.get(Key) : Default;
    }

    public boolean ContainsKey(Object Key) {
        return getObject().containsKey(Key);
    }

    public Object Remove(Object Key) {
        return getObject().remove(Key);
    }

    public void Clear() {
        getObject().clear();
    }

    public int getSize() {
        return getObject().size();
    }

    public Object GetKeyAt(int Index) {
        return at(getObject().keySet().iterator(), Index);
    }

    public Object GetValueAt(int Index) {
        return at(getObject().values().iterator(), Index);
    }

    public BA.IterableList Keys() {
        return iterable(new ArrayList<Object>(getObject().keySet()));
    }

    public BA.IterableList Values() {
        return iterable(new ArrayList<Object>(getObject().values()));
    }

    private static Object at(Iterator it, int index) {
        if (index < 0)
            throw new IndexOutOfBoundsException("Index: " + index);
        for (int i = 0; i < index; i++)
            it.next();
        return it.next();
    }

    private static BA.IterableList iterable(final java.util.List<Object> items) {
        return new BA.IterableList() {
            public int getSize() {
                return items.size();
            }

            public Object Get(int index) {
                return items.get(index);
            }
        };
    }
}
