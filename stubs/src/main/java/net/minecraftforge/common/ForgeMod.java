// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraftforge.common;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.RegistryObject;

public final class ForgeMod {
    public static final RegistryObject<Attribute> ENTITY_GRAVITY =
            new RegistryObject<>("forge:entity_gravity", new Attribute(0.08D));
}
