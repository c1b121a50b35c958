// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.world.item;

public final class Items {
    public static final Item DRAGON_EGG = new Item();
}
