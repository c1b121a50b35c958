// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * A plain Mob here, without Minecraft's dragon phases or body parts.
 */
public class EnderDragon extends Mob {
    public EnderDragon(Level level) {
        super(level);
    }
}
