// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block f_152588_ = new PointedDripstoneBlock();
}
