// Stand-in for the core framework's ObjectiveCSelector: names a method that is called by reflection.
package com.apple.alpha.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ObjectiveCSelector {
    private final String methodName;

    /** "launchSelectedAssistant:" names launchSelectedAssistant; "application:openFile:" names applicationOpenFile. */
    public ObjectiveCSelector(String name) {
        StringBuilder method = new StringBuilder();
        for (String part : name.split(":"))
            method.append(method.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        methodName = method.toString();
    }

    /** Calls the target's public method of this name that takes as many arguments; null when it has none. */
    public Object invoke(Object target, Object... arguments) {
        if (target != null)
            for (Method method : target.getClass().getMethods())
                if (method.getName().equals(methodName) && method.getParameterCount() == arguments.length)
                    try {
                        return method.invoke(target, arguments);
                    } catch (InvocationTargetException e) {
                        if (e.getCause() instanceof RuntimeException)
                            throw (RuntimeException) e.getCause();
                        if (e.getCause() instanceof Error)
                            throw (Error) e.getCause();
                        throw new IllegalStateException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
        return null;
    }
}
