/*
 * Checks projectile marking in an End level with a mob at the origin. An arrow flying anywhere is
 * steered into a marked entity, and a marked shooter takes its own arrow before a nearer marked
 * mob. A ground hit is redirected, while an arrow already stuck stays put. An impact already on
 * the target is not canceled, and an impact another listener cancels leaves the arrow where its
 * flight took it.
 */
package com.bridarex.enderdragon.event;

import static org.junit.jupiter.api.Assertions.*;

import com.bridarex.enderdragon.TestWorld;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import org.junit.jupiter.api.Test;

class MarkedProjectileHandlerTest implements TestWorld {
    private final ServerLevel level = new ServerLevel(Level.END);
    private final Mob mob = spawn(level, new Mob(level), 0, 0, 0);

    /**
     * Spawns an arrow at x, y, z, moving at dx, dy with no speed along z.
     */
    private AbstractArrow arrow(double x, double y, double z, double dx, double dy) {
        AbstractArrow arrow = spawn(level, new AbstractArrow(level), x, y, z);
        arrow.setDeltaMovement(dx, dy, 0);
        return arrow;
    }

    @Test
    void anArrowFlyingAwayHitsTheMarkedMob() {
        mob.addEffect(effect("projectile_mark", 200));
        // Starts at x 5 and flies away along +x, away from the mob.
        AbstractArrow arrow = arrow(5, 10, 0, 1, 0);
        level.tick();
        // The mob lost 2 health, 20 to 18, and the arrow was removed.
        assertEquals(18.0F, mob.getHealth());
        assertTrue(arrow.isRemoved());
    }

    @Test
    void aMarkedShooterTakesItsOwnArrowBeforeANearerMob() {
        ServerPlayer shooter = spawn(level, new ServerPlayer(level), 30, 0, 0);
        mob.addEffect(effect("projectile_mark", 200));
        shooter.addEffect(effect("projectile_mark", 200));
        // The arrow is one block from the mob and thirty from its marked owner.
        arrow(1, 10, 0, 1, 0).setOwner(shooter);
        level.tick();
        assertEquals(20.0F, mob.getHealth());
        assertEquals(18.0F, shooter.getHealth());
    }

    @Test
    void aGroundHitIsRedirectedWhileAnArrowInTheGroundStays() {
        // Lands before any mark exists, so it sticks in the ground.
        AbstractArrow stuck = arrow(5, 0.5, 0, 0, -1);
        level.tick();
        mob.addEffect(effect("projectile_mark", 200));
        // Lands after the mark, so it is redirected into the mob.
        AbstractArrow landing = arrow(-5, 0.5, 0, 0, -1);
        level.tick();
        assertTrue(landing.isRemoved());
        assertFalse(stuck.isRemoved());
        assertEquals(18.0F, mob.getHealth());
    }

    @Test
    void anArrowAlreadyHittingTheTargetGoesAheadOncePerTick() {
        mob.addEffect(effect("projectile_mark", 200));
        AbstractArrow arrow = arrow(0, 1, -1, 0, 0);
        // false means the impact on the target itself is not canceled.
        assertFalse(ForgeEventFactory.onProjectileImpact(arrow, new EntityHitResult(mob, mob.position())));
        level.tick();
        assertEquals(20.0F, mob.getHealth());
        // With no speed, the tick hits nothing more, and the arrow stays at z -1.
        assertEquals(-1.0D, arrow.getZ());
    }

    @Test
    void aSkippedImpactPutsTheArrowBack() {
        mob.addEffect(effect("projectile_mark", 200));
        AbstractArrow arrow = arrow(5, 10, 0, 1, 0);
        // Cancels every impact of this arrow.
        MinecraftForge.EVENT_BUS.register(new SkipImpactsOf(arrow));
        level.tick();
        assertEquals(20.0F, mob.getHealth());
        // The arrow ends where its own flight took it, 5 + 1 = 6, at the same height and speed,
        // not at the mob.
        assertEquals(6.0D, arrow.getX());
        assertEquals(10.0D, arrow.getY());
        assertEquals(1.0D, arrow.getDeltaMovement().x);
    }

    /** Another mod's listener that skips every impact of one projectile. */
    public record SkipImpactsOf(AbstractArrow arrow) {
        /**
         * Registered as an instance, so this instance method receives the events.
         */
        @SubscribeEvent
        public void onImpact(ProjectileImpactEvent event) {
            if (event.getProjectile() == arrow) event.setCanceled(true);
        }
    }
}
