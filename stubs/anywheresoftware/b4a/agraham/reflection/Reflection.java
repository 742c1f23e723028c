// Stand-in for the Reflection library, on java.lang.reflect.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Method;

public class Reflection {
    public Object Target;

    /** Calls Target's method with one argument given as text and its type ("java.lang.int" for int, ...). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object RunMethod2(String method, String arg, String type) throws ReflectiveOperationException {
        Class<?> cls;
        Object value;
        switch (type) {
            case "java.lang.int": cls = int.class; value = Integer.parseInt(arg); break;
            case "java.lang.boolean": cls = boolean.class; value = Boolean.parseBoolean(arg); break;
            case "java.lang.String": cls = String.class; value = arg; break;
            default:
                cls = Class.forName(type);
                value = cls.isEnum() ? Enum.valueOf((Class<Enum>) cls, arg) : arg;
        }
        Method m = Target.getClass().getMethod(method, cls);
        return m.invoke(Target, value);
    }
}
