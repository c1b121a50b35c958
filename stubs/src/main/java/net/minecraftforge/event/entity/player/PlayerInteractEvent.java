// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

/**
 * No hand, position or face here, unlike Forge's events.
 */
public class PlayerInteractEvent extends PlayerEvent {
    public PlayerInteractEvent(Player player) {
        super(player);
    }

    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(Player player) {
            super(player);
        }

        @Override
        public boolean isCancelable() {
            return true;
        }
    }

    public static class LeftClickEmpty extends PlayerInteractEvent {
        public LeftClickEmpty(Player player) {
            super(player);
        }
    }
}
