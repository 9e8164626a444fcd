/*
 * Base for reflective references. It holds a lazily computed ReflectedCallable and a receiver that
 * is always the NO_RECEIVER singleton. getReflected asks the subclass's computeReflected once and
 * caches the result. The cache is transient, so after deserialization the first call computes it
 * again. Owner, name and signature throw AbstractMethodError unless a subclass overrides them.
 */
package app.reflect;

import java.io.ObjectStreamException;
import java.io.Serializable;

import runtime.reflect.DeclarationContainer;
import runtime.reflect.ReflectedCallable;

/**
 * 实现了ReflectedCallable接口，Callable :可被调用的
 */
public abstract class CallableRef implements ReflectedCallable, Serializable {
    public static final Object NO_RECEIVER = NoReceiver.INSTANCE;

    public transient ReflectedCallable reflected;
    public final Object receiver = NO_RECEIVER;

    public CallableRef() {
    }

    public abstract ReflectedCallable computeReflected();

    public ReflectedCallable getReflected() {
        ReflectedCallable result = this.reflected;
        if (result == null) {
            result = computeReflected();
            this.reflected = result;
        }
        return result;
    }

    public Object getBoundReceiver() {
        return this.receiver;
    }

    public DeclarationContainer getOwner() {
        throw new AbstractMethodError();
    }

    public String getName() {
        throw new AbstractMethodError();
    }

    public String getSignature() {
        throw new AbstractMethodError();
    }

    public static class NoReceiver implements Serializable {
        public static final NoReceiver INSTANCE = new NoReceiver();

        /**
         * Deserialization hands back the shared INSTANCE, so a restored receiver stays identical
         * to NO_RECEIVER and identity-based equality still holds.
         */
        private Object readResolve() throws ObjectStreamException {
            return INSTANCE;
        }
    }
}
