// Stand-in for the JavaObject library, on java.lang.reflect.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class JavaObject extends AbsObjectWrapper<Object> {
    private Class<?> cls;

    /** Wraps a class, for its static fields and methods. */
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        cls = Class.forName(className);
        setObject(null);
        return this;
    }

    private Class<?> type() {
        return getObject() != null ? getObject().getClass() : cls;
    }

    public Object GetField(String field) throws ReflectiveOperationException {
        return type().getField(field).get(getObject());
    }

    /** Calls the public method of that name whose parameters take the arguments. */
    public Object RunMethod(String method, Object[] args) throws ReflectiveOperationException {
        for (Method m : type().getMethods()) {
            if (m.getName().equals(method) && takes(m.getParameterTypes(), args))
                return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : getObject(), args);
        }
        throw new NoSuchMethodException(method);
    }

    private static boolean takes(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            return false;
        for (int i = 0; i < args.length; i++) {
            // A primitive parameter never takes a boxed argument in this stub, because
            // int.class.isInstance(5) is false; JavaObject itself unboxes such arguments.
            if (args[i] != null && !types[i].isInstance(args[i]))
                return false;
        }
        return true;
    }
}
