/*
 * One shared instance whose property method returns the given property unchanged.
 */
package app.reflect;

import runtime.reflect.ReadableProperty;

public class ReflectionBridge {
    public static final ReflectionBridge factory = new ReflectionBridge();

    public ReadableProperty property(ReadableProperty property) {
        return property;
    }
}
