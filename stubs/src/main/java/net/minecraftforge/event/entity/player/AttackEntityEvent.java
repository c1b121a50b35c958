// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

/**
 * No target entity here, unlike Forge.
 */
public class AttackEntityEvent extends PlayerEvent {
    public AttackEntityEvent(Player player) {
        super(player);
    }

    @Override
    public boolean isCancelable() {
        return true;
    }
}
