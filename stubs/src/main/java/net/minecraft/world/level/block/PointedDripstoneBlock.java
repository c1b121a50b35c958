// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.world.level.block;

// Block state properties are plain names here.
public class PointedDripstoneBlock extends Block {
    public static final String f_154009_ = "tip_direction";
}
