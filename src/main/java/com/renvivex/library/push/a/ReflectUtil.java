/*
 * Each step returns a new wrapper, as in of(clazz).construct(a).call("m").get(). of(Object)
 * searches the object's runtime class; of(Class) searches the class itself and has no receiver.
 * Only public members are searched, and the first one whose name, arity and argument types fit is
 * used.
 */
package com.renvivex.library.push.a;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Fluent reflection: of(object or class), then call or construct with arguments matched to the
 * parameter types (a boxed argument fits its primitive parameter), then get() the value.
 */
public final class ReflectUtil {

    private final Object value;

    private final Class<?> type;

    private ReflectUtil(Object value, Class<?> type) {
        this.value = value;
        this.type = type;
    }

    public static ReflectUtil of(Object object) {
        // A null object is wrapped as null with type Object, so call finds only Object's methods,
        // and an instance method then fails with NullPointerException.
        return new ReflectUtil(object, object == null ? Object.class : object.getClass());
    }

    public static ReflectUtil of(Class<?> clazz) {
        return new ReflectUtil(null, clazz);
    }

    /**
     * Calls a public method on the wrapped object (a static one on a wrapped class); wraps its
     * result, which is null for a void method.
     */
    public ReflectUtil call(String name, Object... args) {
        // getMethods includes inherited public methods in no specified order, so when two
        // overloads both fit, which one runs is not defined.
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && fits(method.getParameterTypes(), args)) {
                try {
                    return of(method.invoke(value, args));
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // InvocationTargetException wraps what the method itself threw, and it stays
                    // as the cause.
                    throw new IllegalStateException("call " + name + " failed", e);
                }
            }
        }
        throw new IllegalStateException("no method " + name + " on " + type.getName());
    }

    public ReflectUtil construct(Object... args) {
        for (Constructor<?> constructor : type.getConstructors()) {
            if (fits(constructor.getParameterTypes(), args)) {
                try {
                    return of(constructor.newInstance(args));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("construct " + type.getName() + " failed", e);
                }
            }
        }
        throw new IllegalStateException("no constructor of " + type.getName());
    }

    public Object get() {
        return value;
    }

    private static boolean fits(Class<?>[] params, Object[] args) {
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            // A null argument fits any reference parameter but no primitive one. Any other
            // argument must be an instance of the boxed parameter type, so an Integer fits int but
            // not long, because no widening is done.
            if (args[i] == null ? params[i].isPrimitive() : !box(params[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == char.class) {
            return Character.class;
        } else if (type == byte.class) {
            return Byte.class;
        }
        // Of the primitives, only short is left here, apart from void, which is never a parameter
        // type.
        return Short.class;
    }
}
