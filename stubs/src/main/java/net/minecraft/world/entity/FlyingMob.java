// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * Adds nothing to Mob here, whereas Minecraft's FlyingMob moves without gravity or fall damage.
 */
public class FlyingMob extends Mob {
    public FlyingMob(Level level) {
        super(level);
    }
}
