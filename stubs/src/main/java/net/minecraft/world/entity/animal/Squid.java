// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Extends Mob directly here; Minecraft's Squid is a WaterAnimal.
 */
public class Squid extends Mob {
    public Squid(Level level) {
        super(level);
    }
}
