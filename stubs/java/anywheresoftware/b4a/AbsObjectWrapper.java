// Stand-in for the B4A runtime's AbsObjectWrapper (anywheresoftware.b4a.AbsObjectWrapper).
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> implements ObjectWrapper<T> {
    private T object;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <W extends ObjectWrapper> W ConvertToWrapper(W ow, Object o) {
        ow.setObject(o);
        return ow;
    }

    @Override
    public T getObject() {
        if (object == null)
            throw new RuntimeException("Object should first be initialized (" + shortName() + ").");
        return object;
    }

    @Override
    public void setObject(T object) {
        this.object = object;
    }

    public T getObjectOrNull() {
        return object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    private String shortName() {
        BA.ShortName sn = getClass().getAnnotation(BA.ShortName.class);
        return sn != null ? sn.value() : getClass().getSimpleName();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof AbsObjectWrapper)
            o = ((AbsObjectWrapper<?>) o).object;
        return object == null ? o == null : object.equals(o);
    }

    @Override
    public int hashCode() {
        return object == null ? 0 : object.hashCode();
    }

    @Override
    public String toString() {
        if (object == null)
            return "(" + shortName() + ") Not initialized";
        return "(" + object.getClass().getSimpleName() + ") " + object;
    }
}
