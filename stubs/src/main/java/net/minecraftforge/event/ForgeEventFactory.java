// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraftforge.event;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public final class ForgeEventFactory {
    public static boolean onProjectileImpact(Projectile projectile, HitResult hit) {
        return MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(projectile, hit));
    }

    public static ProjectileImpactEvent.ImpactResult onProjectileImpactResult(Projectile projectile, HitResult hit) {
        return onProjectileImpact(projectile, hit)
                ? ProjectileImpactEvent.ImpactResult.SKIP_ENTITY
                : ProjectileImpactEvent.ImpactResult.DEFAULT;
    }
}
