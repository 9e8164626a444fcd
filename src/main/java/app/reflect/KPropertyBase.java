/*
 * Gives property references value equality: two are equal when owner, name and signature match and
 * their bound receivers are equal. hashCode mixes the same three parts. Any other
 * ReflectedProperty is compared against getReflected(). toString prints the reflected object, or a
 * fixed fallback when getReflected returns this reference itself.
 */
package app.reflect;

import runtime.reflect.ReflectedCallable;
import runtime.reflect.ReflectedProperty;

/**
 * 实现了 ReflectedProperty接口，也实现了ReflectedCallable接口，Callable :可被调用的
 */
public abstract class KPropertyBase extends CallableRef implements ReflectedProperty {
    public KPropertyBase() {
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof KPropertyBase) {
            KPropertyBase that = (KPropertyBase) other;
            return this.getOwner().equals(that.getOwner())
                    && this.getName().equals(that.getName())
                    && this.getSignature().equals(that.getSignature())
                    && IntrinsicsKt.areEqual(this.getBoundReceiver(), that.getBoundReceiver());
        } else {
            return other instanceof ReflectedProperty && other.equals(this.getReflected());
        }
    }

    @Override
    public int hashCode() {
        // The receiver is left out, which keeps equal objects' hashes equal. Example: part hashes
        // 1, 2, 3 give (1*31+2)*31+3 = 1026.
        return (this.getOwner().hashCode() * 31 + this.getName().hashCode()) * 31 + this.getSignature().hashCode();
    }

    @Override
    public String toString() {
        ReflectedCallable reflected = this.getReflected();
        return reflected != this ? reflected.toString() : "property " + this.getName() + " (Kotlin reflection is not available)";
    }
}
