/*
 * Forge listeners that turn active DragonDebuff effects into gameplay changes: healing and most
 * damage from cursed attackers are scaled down, a stunned player's actions are blocked, and
 * per-tick effects run for players and mobs. Player ticks and mob ticks both end in
 * tickCommonDebuffs, which caps health, strikes lightning and pushes entities away from the End's
 * center. Mobs also get their AI paused while stunned, then moved by hand so they still fall and
 * slide. Per-entity state lives in persistent NBT under two keys, so the paused-AI flag and the
 * repulsion counter carry over between ticks.
 */
package com.bridarex.enderdragon.event;

import com.bridarex.enderdragon.effect.DragonDebuff;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Applies the effects of the Ender Dragon debuffs.
 */
public final class DragonDebuffHandler {

    /**
     * Scales healing and cursed damage alike: a heal of 10 becomes 2, and an arrow dealing 10 from
     * a cursed shooter deals 2.
     */
    private static final float REDUCED_MULTIPLIER = 0.2F;
    /**
     * A push happens on every 100th consecutive qualifying tick of the entity.
     */
    private static final int REPULSION_INTERVAL = 100;
    /**
     * Persistent NBT key for the repulsion counter; a missing key reads as 0.
     */
    private static final String REPULSION_TICKS = "StrongestEnderDragonRepulsionTicks";
    /**
     * Marks mobs whose NoAi was switched on by the stun, so only those mobs get their AI back when
     * it ends.
     */
    private static final String STUN_PAUSED_AI = "StrongestEnderDragonStunPausedAi";

    @SubscribeEvent
    public void onHeal(LivingHealEvent event) {
        // Server only, and only the healing of entities under LIFE_EATER is scaled.
        if (event.getEntity().level().isClientSide() || !DragonDebuff.LIFE_EATER.isActive(event.getEntity())) return;
        event.setAmount(event.getAmount() * REDUCED_MULTIPLIER);
    }

    /**
     * LOW priority runs after default-priority listeners, so the multiplier applies to the amount
     * they leave.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public void onHurt(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        if (!event.getEntity().level().isClientSide()
                && source.getEntity() instanceof LivingEntity attacker
                && DragonDebuff.REVERSE_SCALE_CURSE.isActive(attacker)) {
            // Only direct melee hits keep full damage, meaning the attacker is also the direct
            // entity and the type is a melee attack type; projectiles and other damage credited to
            // the cursed attacker are scaled.
            if (source.getDirectEntity() == attacker
                    && (source.is(DamageTypes.MOB_ATTACK)
                    || source.is(DamageTypes.PLAYER_ATTACK)
                    || source.is(DamageTypes.MOB_ATTACK_NO_AGGRO))) {
                return;
            }
            event.setAmount(event.getAmount() * REDUCED_MULTIPLIER);
        }
    }

    @SubscribeEvent
    public void onAttack(AttackEntityEvent event) {
        // The event's entity is the attacking player; a stunned player's swing is cancelled.
        if (DragonDebuff.DRAGON_STUN.isActive(event.getEntity())) event.setCanceled(true);
    }

    @SubscribeEvent
    public void onInteract(PlayerInteractEvent event) {
        // Some PlayerInteractEvent subtypes are not cancelable, and setCanceled on those throws,
        // so the check comes first.
        if (event.isCancelable() && DragonDebuff.DRAGON_STUN.isActive(event.getEntity())) event.setCanceled(true);
    }

    @SubscribeEvent
    public void onBreakBlock(BlockEvent.BreakEvent event) {
        if (DragonDebuff.DRAGON_STUN.isActive(event.getPlayer())) event.setCanceled(true);
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // START phase on the server only, so each live player is handled once per tick.
        if (event.phase != TickEvent.Phase.START
                || !(event.player instanceof ServerPlayer player)
                || !player.isAlive()) return;

        // Stun interrupts ongoing actions: item use, sprinting and any open container other than
        // the player's own inventory.
        if (DragonDebuff.DRAGON_STUN.isActive(player)) {
            if (player.isUsingItem()) player.stopUsingItem();
            if (player.isSprinting()) player.setSprinting(false);
            if (player.containerMenu != player.inventoryMenu) player.closeContainer();
        }
        tickCommonDebuffs(player, player.serverLevel());
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public void onMobTick(LivingEvent.LivingTickEvent event) {
        // Players are not Mobs, so they only get common debuffs through onPlayerTick and are never
        // ticked twice.
        if (!(event.getEntity() instanceof Mob mob)
                || !(mob.level() instanceof ServerLevel level)
                || !mob.isAlive()) return;

        // Stun runs first so the paused-AI flag is current when tickStunnedMobMotion reads it.
        tickMobStun(mob);
        tickCommonDebuffs(mob, level);
        tickStunnedMobMotion(mob);
    }

    /**
     * Sets the flag only when it turns AI off itself; a mob already NoAi before the stun is left
     * as it was and never re-enabled. Once the stun ends, AI is restored only if the flag is
     * present.
     */
    private static void tickMobStun(Mob mob) {
        CompoundTag data = mob.getPersistentData();
        if (DragonDebuff.DRAGON_STUN.isActive(mob)) {
            if (mob.isUsingItem()) mob.stopUsingItem();
            if (!mob.isNoAi()) {
                mob.getNavigation().stop();
                mob.setNoAi(true);
                data.putBoolean(STUN_PAUSED_AI, true);
            }
        } else if (data.getBoolean(STUN_PAUSED_AI)) {
            mob.setNoAi(false);
            data.remove(STUN_PAUSED_AI);
        }
    }

    // Keeps stunned mobs falling and sliding while their AI is paused.
    private static void tickStunnedMobMotion(Mob mob) {
        // Skipped when the stun did not pause AI, for passengers, squids and locally controlled
        // mobs, and for a mob at rest on the ground.
        if (!mob.getPersistentData().getBoolean(STUN_PAUSED_AI)
                || mob.isPassenger()
                || mob instanceof Squid
                || mob.isControlledByLocalInstance()
                || (mob.onGround() && mob.getDeltaMovement().lengthSqr() == 0.0D)) {
            return;
        }

        // NoAi is lifted only around this one travel call with a zero input, so the mob moves only
        // by gravity and friction; finally restores NoAi even if travel throws.
        mob.setNoAi(false);
        try {
            mob.travel(Vec3.ZERO);
        } finally {
            mob.setNoAi(true);
        }
    }

    private static void tickCommonDebuffs(LivingEntity entity, ServerLevel level) {
        // Under LIFE_SEAL, health above the maximum is pulled back down to it each tick.
        if (DragonDebuff.LIFE_SEAL.isActive(entity) && entity.getHealth() > entity.getMaxHealth()) {
            entity.setHealth(entity.getMaxHealth());
        }
        // A new bolt spawns at the entity's position on every tick while THUNDER_PRISON is active.
        if (DragonDebuff.THUNDER_PRISON.isActive(entity)) spawnLightning(entity, level);
        // Called on every tick, so it can clear its counter whenever the debuff or dimension stops
        // qualifying.
        tickVoidRepulsion(entity);
    }

    private static void spawnLightning(LivingEntity entity, ServerLevel level) {
        // create may return null, in which case nothing spawns.
        LightningBolt lightningBolt = EntityType.LIGHTNING_BOLT.create(level);
        if (lightningBolt != null) {
            lightningBolt.setPos(entity.getX(), entity.getY(), entity.getZ());
            level.addFreshEntity(lightningBolt);
        }
    }

    private static void tickVoidRepulsion(LivingEntity entity) {
        if (entity.level().dimension() != Level.END || !DragonDebuff.VOID_REPULSION.isActive(entity)) {
            // Removing the counter means the next qualifying stretch starts again from zero.
            entity.getPersistentData().remove(REPULSION_TICKS);
            return;
        }

        CompoundTag data = entity.getPersistentData();
        // First qualifying tick stores 1; the 100th qualifying tick reaches the interval, resets
        // to 0 and pushes.
        int ticks = data.getInt(REPULSION_TICKS) + 1;
        if (ticks < REPULSION_INTERVAL) {
            data.putInt(REPULSION_TICKS, ticks);
            return;
        }

        data.putInt(REPULSION_TICKS, 0);
        // Horizontal direction from x 0.5, z 0.5: an entity at x 10.5, z 0.5 gives dx 10, dz 0, so
        // the push is (2.5, 0.45, 0).
        double dx = entity.getX() - 0.5D;
        double dz = entity.getZ() - 0.5D;
        Vec3 push = new Vec3(dx, 0.0D, dz).normalize();
        // Normalizing a zero vector gives zero, so an entity exactly at the center is pushed along
        // +x.
        if (push.lengthSqr() == 0.0D) push = new Vec3(1.0D, 0.0D, 0.0D);

        entity.push(push.x * 2.5D, 0.45D, push.z * 2.5D);
        // Set so the new velocity is sent to the client.
        entity.hurtMarked = true;
    }
}
