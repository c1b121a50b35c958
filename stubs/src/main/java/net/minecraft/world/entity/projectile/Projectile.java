// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(Level level) {
        super(level);
    }

    public Entity getOwner() {
        return owner;
    }

    public Entity m_19749_() {
        return getOwner();
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    @Override
    public void tick() {
        super.tick();
        Vec3 from = position();
        BlockHitResult hit = level().m_45547_(new ClipContext(from, from.m_82549_(getDeltaMovement()),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() == HitResult.Type.MISS) {
            setPos(hit.m_82450_().x, hit.m_82450_().y, hit.m_82450_().z);
        } else if (!ForgeEventFactory.onProjectileImpact(this, hit)) {
            m_6532_(hit);
        }
    }

    /**
     * Deals a flat 2 damage to a hit entity and removes the projectile; Minecraft's base onHit
     * only dispatches to the entity or block handler.
     */
    protected void m_6532_(HitResult hit) {
        if (hit instanceof EntityHitResult entityHit) {
            entityHit.getEntity().m_6469_(new DamageSource(DamageTypes.ARROW, this, owner), 2.0F);
        }
        discard();
    }
}
