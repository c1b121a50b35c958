// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class AbstractArrow extends Projectile {
    private boolean f_36703_;
    private byte pierceLevel;

    public AbstractArrow(Level level) {
        super(level);
    }

    /**
     * Always false here; Minecraft reads a synced flag that can turn physics off.
     */
    public boolean isNoPhysics() {
        return false;
    }

    public void setPierceLevel(byte pierceLevel) {
        this.pierceLevel = pierceLevel;
    }

    @Override
    protected void m_6532_(HitResult hit) {
        if (hit instanceof BlockHitResult) {
            setPos(hit.m_82450_().x, hit.m_82450_().y, hit.m_82450_().z);
            setDeltaMovement(Vec3.ZERO);
            f_36703_ = true;
        } else {
            super.m_6532_(hit);
        }
    }
}
