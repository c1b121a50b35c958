// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;

// Each registry maps "namespace:path" ids to their entries.
public final class ForgeRegistries {
    public static final Map<String, MobEffect> MOB_EFFECTS = new LinkedHashMap<>();
}
