// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraftforge.fml.config;

public final class ModConfig {
    public enum Type {
        COMMON
    }
}
