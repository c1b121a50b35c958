// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

// It does not fall here.
public class FallingBlockEntity extends Entity {
    private final BlockState blockState;
    public boolean f_31943_ = true;
    public boolean cancelDrop;
    private float fallDamagePerDistance;
    private int fallDamageMax;

    private FallingBlockEntity(Level level, double x, double y, double z, BlockState blockState) {
        super(level);
        setPos(x, y, z);
        this.blockState = blockState;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public void m_272001_() {
        cancelDrop = true;
    }

    /**
     * Only stores the values; Minecraft's version also turns on its hurt-entities flag.
     */
    public void m_149656_(float damagePerDistance, int maxDamage) {
        fallDamagePerDistance = damagePerDistance;
        fallDamageMax = maxDamage;
    }
}
