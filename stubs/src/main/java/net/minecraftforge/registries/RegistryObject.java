// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraftforge.registries;

public final class RegistryObject<T> {
    final String id;
    T value;

    public RegistryObject(String id, T value) {
        this.id = id;
        this.value = value;
    }

    public T get() {
        // Throws IllegalStateException here; Forge throws NullPointerException.
        if (value == null) throw new IllegalStateException("Registry object not present: " + id);
        return value;
    }
}
