// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    /**
     * A fresh state with no properties on each call; Minecraft returns one cached default state.
     */
    public BlockState m_49966_() {
        return new BlockState(this, Map.of());
    }
}
