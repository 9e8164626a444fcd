/*
 * Readable property reference whose reflected form is itself, after passing itself to
 * ReflectionBridge.factory.property.
 */
package app.reflect;

import runtime.reflect.ReadableProperty;
import runtime.reflect.ReflectedCallable;

public abstract class PropertyRef extends KPropertyBase implements ReadableProperty {
    @Override
    public ReflectedCallable computeReflected() {
        ReflectionBridge.factory.property(this);
        return this;
    }
}
