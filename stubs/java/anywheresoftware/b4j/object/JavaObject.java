// Stand-in for the B4A JavaObject library (anywheresoftware.b4j.object.JavaObject): calls Java members by name through reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/** Wraps an object, or a Class for static access. */
public class JavaObject extends AbsObjectWrapper<Object> {

    /** The current activity of the module (or else the BA's context). */
    public JavaObject InitializeContext(BA ba) {
        BA process = ba.processBA != null ? ba.processBA : ba;
        BA activityBA = process.sharedProcessBA == null || process.sharedProcessBA.activityBA == null ? null
                : process.sharedProcessBA.activityBA.get();
        setObject(activityBA != null && activityBA.activity != null ? activityBA.activity : ba.context);
        return this;
    }

    public JavaObject InitializeStatic(String ClassName) throws ClassNotFoundException {
        setObject(findClass(ClassName));
        return this;
    }

    public JavaObject InitializeNewInstance(String ClassName, Object[] Params) throws Exception {
        Object[] args = Params == null ? new Object[0] : Params;
        for (Constructor<?> c : findClass(ClassName).getConstructors()) {
            Object[] converted = convert(c.getParameterTypes(), args);
            if (converted != null) {
                setObject(unwrap(() -> c.newInstance(converted)));
                return this;
            }
        }
        throw new NoSuchMethodException("No matching constructor of " + ClassName);
    }

    public Object RunMethod(String Method, Object[] Params) throws Exception {
        Object o = getObject();
        Class<?> cls = o instanceof Class ? (Class<?>) o : o.getClass();
        Object target = o instanceof Class ? null : o;
        Object[] args = Params == null ? new Object[0] : Params;
        for (Method m : cls.getMethods()) {
            if (!m.getName().equals(Method))
                continue;
            Object[] converted = convert(m.getParameterTypes(), args);
            if (converted != null)
                return unwrap(() -> m.invoke(target, converted));
        }
        throw new NoSuchMethodException(Method + " in " + cls.getName());
    }

    public JavaObject RunMethodJO(String Method, Object[] Params) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(Method, Params));
        return jo;
    }

    public Object GetField(String Field) throws Exception {
        Object o = getObject();
        Class<?> cls = o instanceof Class ? (Class<?>) o : o.getClass();
        return cls.getField(Field).get(o instanceof Class ? null : o);
    }

    /** A listener of the named interface that raises <EventName>_event(MethodName, Args) and returns the sub's result (DefaultReturnValue when null). */
    public Object CreateEvent(final BA ba, String Interface, String EventName, final Object DefaultReturnValue)
            throws Exception {
        final String sub = (EventName + "_event").toLowerCase(BA.cul);
        final Class<?> itf = findClass(Interface);
        return Proxy.newProxyInstance(itf.getClassLoader(), new Class<?>[]{itf}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        default: return itf.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                    }
                }
                Object r = ba.raiseEvent(proxy, sub, method.getName(), args);
                return r != null ? r : DefaultReturnValue;
            }
        });
    }

    /** Class by name; "a.b.Outer.Inner" is tried as "a.b.Outer$Inner", and a bare name as java.lang.Name. */
    private static Class<?> findClass(String name) throws ClassNotFoundException {
        String n = name;
        while (true) {
            try {
                return Class.forName(n);
            } catch (ClassNotFoundException e) {
                int dot = n.lastIndexOf('.');
                if (dot < 0) {
                    if (!name.contains("."))
                        return Class.forName("java.lang." + name);
                    throw new ClassNotFoundException(name);
                }
                n = n.substring(0, dot) + "$" + n.substring(dot + 1);
            }
        }
    }

    /** The arguments made fit for these parameter types (boxed numbers to primitives, String to enum), or null. */
    private static Object[] convert(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            return null;
        Object[] out = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Class<?> t = types[i];
            Object a = args[i];
            if (a == null) {
                if (t.isPrimitive())
                    return null;
            } else if (t.isPrimitive()) {
                a = primitive(t, a);
                if (a == null)
                    return null;
            } else if (t.isEnum() && a instanceof String) {
                a = enumValue(t, (String) a);
            } else if (!t.isInstance(a)) {
                return null;
            }
            out[i] = a;
        }
        return out;
    }

    private static Object primitive(Class<?> t, Object a) {
        if (t == boolean.class)
            return a instanceof Boolean ? a : null;
        if (t == char.class)
            return a instanceof Character ? a : null;
        if (!(a instanceof Number))
            return null;
        Number n = (Number) a;
        if (t == int.class) return n.intValue();
        if (t == long.class) return n.longValue();
        if (t == float.class) return n.floatValue();
        if (t == double.class) return n.doubleValue();
        if (t == short.class) return n.shortValue();
        return n.byteValue();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> t, String name) {
        return Enum.valueOf((Class) t, name);
    }

    private interface Call {
        Object run() throws Exception;
    }

    private static Object unwrap(Call c) throws Exception {
        try {
            return c.run();
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof Exception)
                throw (Exception) t;
            throw (Error) t;
        }
    }
}
