/*
 * Runs a repeating launch-and-dive cycle for one entity: every 40 game ticks, or on its first tick
 * in a new level, it throws the entity upward, then switches it to a heavy-gravity dive until it
 * lands. Each instance keeps its own level, next launch time, phase, apex and rising progress, so
 * one instance serves one entity and tick must be called each tick. Dive gravity is a transient
 * attribute modifier, removed on landing, on the next launch, and by any caller of
 * removeDiveGravity.
 */
package com.bridarex.enderdragon.event;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;

final class PlungingLeap {

    static final float FALL_DAMAGE_MULTIPLIER = 10.0F;

    private static final int INTERVAL_TICKS = 40;
    private static final double HEIGHT = 20.0D;
    private static final double LAUNCH_SPEED = 2.0D;
    private static final int MAX_RISING_TICKS = 24;
    /**
     * Value 9 with MULTIPLY_TOTAL multiplies gravity by 1 + 9, so a gravity of 0.08 becomes 0.8
     * while diving.
     */
    private static final double GRAVITY_MULTIPLIER = 10.0D;
    private static final AttributeModifier DIVE_GRAVITY = new AttributeModifier(
            UUID.fromString("9e0a045a-55fd-41ba-932d-f77b29735c00"),
            "Plunging Leap gravity",
            GRAVITY_MULTIPLIER - 1.0D,
            AttributeModifier.Operation.MULTIPLY_TOTAL
    );

    /**
     * Starts null, so the first tick always launches.
     */
    private ServerLevel level;
    private long nextLaunchTick;
    private Phase phase = Phase.WAITING;
    private double apexY;
    private double highestY;
    private int risingTicks;

    void tick(LivingEntity entity, ServerLevel currentLevel) {
        long now = currentLevel.getGameTime();
        // The launch check comes before phase handling, so every 40 ticks a new launch interrupts
        // any phase, even mid-dive.
        if (currentLevel != level || now >= nextLaunchTick) {
            level = currentLevel;
            nextLaunchTick = now + INTERVAL_TICKS;
            launch(entity);
            return;
        }

        if (phase == Phase.RISING) {
            double y = entity.getY();
            risingTicks++;
            // The rise ends within 0.04 of the apex, after 24 rising ticks, or once Y has dropped
            // 0.05 below its highest, as when a ceiling stops the climb.
            if (y >= apexY - 0.04D || risingTicks >= MAX_RISING_TICKS || y < highestY - 0.05D) {
                phase = Phase.DIVING;
                AttributeInstance gravity = entity.getAttribute(ForgeMod.ENTITY_GRAVITY.get());
                if (gravity != null) gravity.addTransientModifier(DIVE_GRAVITY);
            }
            // Updated after the check, so the drop test compares against the previous maximum.
            highestY = Math.max(highestY, y);
        }

        if (phase == Phase.DIVING) {
            // Landing ends the dive and strips its gravity; while airborne, a gliding player has
            // elytra flight stopped each tick.
            if (entity.onGround()) {
                removeDiveGravity(entity);
                phase = Phase.WAITING;
            } else if (entity instanceof ServerPlayer player && player.isFallFlying()) {
                player.stopFallFlying();
            }
        }

        // Mobs that ignore normal gravity get the gravity applied by hand.
        if (phase != Phase.WAITING && entity instanceof Mob && (entity instanceof FlyingMob || entity.isNoGravity())) {
            // Subtracts the current gravity attribute each tick: normal gravity while rising, ten
            // times it while diving.
            Vec3 velocity = entity.getDeltaMovement();
            double gravity = entity.getAttributeValue(ForgeMod.ENTITY_GRAVITY.get());
            entity.setDeltaMovement(velocity.x, velocity.y - gravity, velocity.z);
        }
    }

    boolean isDiving() {
        return phase == Phase.DIVING;
    }

    static void removeDiveGravity(LivingEntity entity) {
        AttributeInstance gravity = entity.getAttribute(ForgeMod.ENTITY_GRAVITY.get());
        if (gravity != null) gravity.removeModifier(DIVE_GRAVITY);
    }

    private void launch(LivingEntity entity) {
        // Clears a leftover dive modifier from an interrupted dive, then dismounts, stops gliding
        // and stops pathing.
        removeDiveGravity(entity);
        entity.stopRiding();
        if (entity instanceof ServerPlayer player && player.isFallFlying()) player.stopFallFlying();
        if (entity instanceof Mob mob) mob.getNavigation().stop();
        highestY = entity.getY();
        // Apex is 20 blocks above the launch height.
        apexY = highestY + HEIGHT;
        risingTicks = 0;
        phase = Phase.RISING;
        // Fall distance built up before the launch does not carry into the dive.
        entity.resetFallDistance();

        Vec3 velocity = entity.getDeltaMovement();
        // Keeps horizontal velocity and sets the vertical speed to 2.0.
        entity.setDeltaMovement(velocity.x, LAUNCH_SPEED, velocity.z);
        // Set so the launch velocity is sent to the client.
        entity.hurtMarked = true;
    }

    private enum Phase {
        WAITING,
        RISING,
        DIVING
    }
}
