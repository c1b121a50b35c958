/*
 * Makes projectiles strike entities carrying PROJECTILE_MARK by moving a redirectable projectile
 * next to the chosen marked entity and forcing a hit on it. markedEntities is the shared registry:
 * entries come from the effect being added or a marked entity joining a level, are held weakly,
 * and are pruned each level tick. Two paths redirect: onLevelTick sweeps redirectable projectiles
 * at the end of each server level tick that has targets, and onProjectileImpact replaces impacts
 * on anything but the chosen target. A game-time stamp in each projectile's persistent data stops
 * a projectile from being redirected twice in one tick and stops impact from re-entering itself.
 */
package com.bridarex.enderdragon.event;

import com.bridarex.enderdragon.effect.DragonDebuff;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

public final class MarkedProjectileHandler {

    /**
     * NBT key holding the game time of a projectile's last forced or accepted hit on a marked
     * target.
     */
    private static final String MARKED_HIT_TICK = "StrongestEnderDragonMarkedHitTick";
    /**
     * Reflective handle to a Projectile method that takes a HitResult; impact invokes it with the
     * forced EntityHitResult.
     */
    private static final Method ON_HIT = ObfuscationReflectionHelper.findMethod(
            Projectile.class,
            "m_6532_",
            HitResult.class
    );
    /**
     * Reflective handle to a boolean AbstractArrow field; canRedirect excludes arrows where it
     * reads true.
     */
    private static final Field ARROW_IN_GROUND = ObfuscationReflectionHelper.findField(
            AbstractArrow.class,
            "f_36703_"
    );

    /**
     * Weak keys: the set does not keep entities alive, and entries disappear once an entity is
     * garbage-collected.
     */
    private final Set<LivingEntity> markedEntities = Collections.newSetFromMap(new WeakHashMap<>());

    @SubscribeEvent
    public void onMarkAdded(MobEffectEvent.Added event) {
        LivingEntity entity = event.getEntity();
        // Only server-side players and mobs are registered, and only when the added effect is the
        // mark.
        if (entity.level() instanceof ServerLevel && canBeMarked(entity)
                && DragonDebuff.PROJECTILE_MARK.matches(event.getEffectInstance())) {
            markedEntities.add(entity);
        }
    }

    @SubscribeEvent
    public void onMarkedEntityLoaded(EntityJoinLevelEvent event) {
        // An entity loaded with the mark already active gets no effect-added event, so joining a
        // level registers it here.
        if (event.getLevel() instanceof ServerLevel
                && event.getEntity() instanceof LivingEntity entity
                && canBeMarked(entity) && DragonDebuff.PROJECTILE_MARK.isActive(entity)) {
            markedEntities.add(entity);
        }
    }

    @SubscribeEvent
    public void onLevelTick(TickEvent.LevelTickEvent event) {
        // END phase only, after the level's entities have moved this tick.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
        // Dead, removed or expired entries are pruned before targets are chosen.
        markedEntities.removeIf(entity -> !hasActiveMark(entity));

        List<LivingEntity> targets = markedTargets(level);
        if (targets.isEmpty()) return;

        // Candidates are copied before any impact runs, because impacts can add or remove entities
        // in the level being iterated.
        List<Projectile> projectiles = new ArrayList<>();
        for (Entity entity : level.getAllEntities()) {
            if (entity instanceof Projectile projectile && canRedirect(projectile)) {
                projectiles.add(projectile);
            }
        }

        for (Projectile projectile : projectiles) {
            LivingEntity target = findTarget(projectile, targets);
            // Rechecked because an earlier impact in this loop may have removed or stamped this
            // projectile.
            if (target != null && canRedirect(projectile)) {
                impact(projectile, target);
            }
        }
    }

    /**
     * HIGHEST priority lets the redirect decision happen before other listeners act on the impact.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onProjectileImpact(ProjectileImpactEvent event) {
        Projectile projectile = event.getProjectile();
        if (!(projectile.level() instanceof ServerLevel level) || !canRedirect(projectile)) return;

        LivingEntity target = findTarget(projectile, markedTargets(level));
        if (target == null) return;
        // A hit already on the chosen target goes ahead; the stamp keeps the end-of-tick sweep
        // from redirecting it again in the same tick.
        if (event.getRayTraceResult() instanceof EntityHitResult hit && hit.getEntity() == target) {
            recordImpactTick(projectile);
            return;
        }

        // Any other impact, such as a block, an unmarked entity or a farther marked one, is
        // cancelled and replaced by a forced hit on the target.
        event.setCanceled(true);
        impact(projectile, target);
    }

    private List<LivingEntity> markedTargets(ServerLevel level) {
        return markedEntities.stream()
                .filter(entity -> entity.level() == level
                        && !entity.isSpectator()
                        && hasActiveMark(entity))
                .toList();
    }

    private static boolean canBeMarked(LivingEntity entity) {
        return entity instanceof ServerPlayer || entity instanceof Mob;
    }

    private static boolean hasActiveMark(LivingEntity entity) {
        return entity.isAlive() && !entity.isRemoved() && DragonDebuff.PROJECTILE_MARK.isActive(entity);
    }

    /**
     * A marked shooter is returned at once, even over closer targets, so marked entities are hit
     * by their own projectiles; otherwise the nearest by squared distance wins, ties keep the
     * earlier entry, and null means no valid target.
     */
    private static LivingEntity findTarget(Projectile projectile, List<LivingEntity> targets) {
        Entity shooter = projectile.getOwner();
        LivingEntity closest = null;
        double closestDistance = Double.POSITIVE_INFINITY;
        for (LivingEntity target : targets) {
            if (target.level() != projectile.level() || target.isSpectator() || !hasActiveMark(target)) continue;
            if (target == shooter) return target;
            double distance = projectile.distanceToSqr(target);
            if (distance < closestDistance) {
                closest = target;
                closestDistance = distance;
            }
        }
        return closest;
    }

    /**
     * False for removed projectiles, projectiles stamped at the current game time, and arrows that
     * have no physics or whose reflected flag is set.
     */
    private static boolean canRedirect(Projectile projectile) {
        CompoundTag data = projectile.getPersistentData();
        if (projectile.isRemoved()
                || data.contains(MARKED_HIT_TICK, Tag.TAG_LONG)
                        && data.getLong(MARKED_HIT_TICK) == projectile.level().getGameTime()) {
            return false;
        }
        if (projectile instanceof AbstractArrow arrow) {
            try {
                return !arrow.isNoPhysics() && !ARROW_IN_GROUND.getBoolean(arrow);
            } catch (IllegalAccessException e) {
                // An access failure becomes an unchecked exception thrown out of the calling
                // handler.
                throw new IllegalStateException("Cannot read whether an arrow is in flight", e);
            }
        }
        return true;
    }

    private static void recordImpactTick(Projectile projectile) {
        projectile.getPersistentData().putLong(MARKED_HIT_TICK, projectile.level().getGameTime());
    }

    private static void impact(Projectile projectile, LivingEntity target) {
        // Stamped first, so the impact event posted below reaches onProjectileImpact with
        // canRedirect false and does not recurse.
        recordImpactTick(projectile);
        Vec3 from = projectile.position();
        Vec3 velocity = projectile.getDeltaMovement();
        Vec3 center = target.getBoundingBox().getCenter();
        Vec3 incoming = center.subtract(from).normalize();
        // A projectile exactly at the target's center falls back to its own direction of travel.
        if (incoming.lengthSqr() == 0.0D) incoming = velocity.normalize();
        // Placed 0.35 blocks short of the center along the approach: a projectile 10 blocks east
        // ends 0.35 east of center, moving at the same speed toward it.
        Vec3 impactPosition = center.subtract(incoming.scale(0.35D));

        projectile.setPos(impactPosition.x, impactPosition.y, impactPosition.z);
        projectile.setDeltaMovement(incoming.scale(velocity.length()));

        EntityHitResult hit = new EntityHitResult(target, center);
        // Posts the impact event for the forced hit; removal stops everything, SKIP_ENTITY undoes
        // the move, STOP_AT_CURRENT_NO_DAMAGE discards the projectile, and other results go on to
        // the hit.
        ProjectileImpactEvent.ImpactResult result = ForgeEventFactory.onProjectileImpactResult(projectile, hit);
        if (projectile.isRemoved()) return;
        if (result == ProjectileImpactEvent.ImpactResult.SKIP_ENTITY) {
            projectile.setPos(from.x, from.y, from.z);
            projectile.setDeltaMovement(velocity);
            return;
        }
        if (result == ProjectileImpactEvent.ImpactResult.STOP_AT_CURRENT_NO_DAMAGE) {
            projectile.discard();
            return;
        }
        if (result == ProjectileImpactEvent.ImpactResult.STOP_AT_CURRENT && projectile instanceof AbstractArrow arrow) {
            // Zero pierce makes the arrow stop at this target rather than pass through.
            arrow.setPierceLevel((byte) 0);
        }
        try {
            ON_HIT.invoke(projectile, hit);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot resolve the marked projectile impact", e);
        }
    }
}
