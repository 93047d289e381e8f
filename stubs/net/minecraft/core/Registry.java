// Stand-in for Minecraft's registry: only wraps a value in a holder.
package net.minecraft.core;

public class Registry<T> {
    public Holder<T> wrapAsHolder(T value) {
        return new Holder<>(value);
    }
}
