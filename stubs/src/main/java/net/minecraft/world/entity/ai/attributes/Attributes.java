// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute f_22276_ = new Attribute(20.0D);
    public static final Attribute f_22279_ = new Attribute(0.1D);
    public static final Attribute f_22281_ = new Attribute(2.0D);
    public static final Attribute f_22284_ = new Attribute(0.0D);
}
