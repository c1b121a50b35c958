// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.core.particles;

// Particle types are plain names here.
public final class ParticleTypes {
    public static final String f_123799_ = "minecraft:dragon_breath";
}
