/*
 * Concrete property reference that stores the owner, name and signature given at construction and
 * returns them from the accessors, so KPropertyBase's equality and hashing work on these values.
 */
package app.reflect;

import runtime.reflect.DeclarationContainer;

public class PropertyRefImpl extends PropertyRef {
    public final DeclarationContainer owner;
    public final String name;
    public final String signature;

    @Override
    public DeclarationContainer getOwner() {
        return owner;
    }

    public PropertyRefImpl(DeclarationContainer owner, String name, String signature) {
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSignature() {
        return signature;
    }
}
