/*
 * Runs server-side behaviour for three DragonDebuff ailments on players and mobs each tick: a
 * stalactite dropped above the victim, a breath cone that damages entities in front and may leave
 * clouds, and a PlungingLeap state kept per entity in a weak map. When the breath illness is
 * added, the responsible dragon's UUID is saved in the victim's persistent data. emitBreath later
 * uses that UUID to attribute damage, or stops once the dragon is gone. Leap state is dropped when
 * the ailment ends, on logout and on dimension change. Fall events read it to scale damage.
 */
package com.bridarex.enderdragon.event;

import com.bridarex.enderdragon.effect.DragonDebuff;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.PointedDripstoneBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/** Implements the boss-specific ailments which vanilla effects cannot express. */
public final class DragonAilmentHandler {
    /**
     * Persistent-data key for the owner UUID; it is written when the illness is added and removed
     * once the illness is no longer active.
     */
    private static final String BREATH_OWNER = "StrongestEnderDragonBreathIllnessOwner";
    private static final String FALLING_STALACTITE_TAG = "StrongestEnderDragonFallingStalactite";

    private static final double BREATH_RANGE = 5.5;
    private static final double BREATH_HALF_ANGLE = Math.toRadians(24.0);
    /**
     * tan 24° ≈ 0.445 is the cone radius per block of depth, for example about 2.45 at the full
     * 5.5 range.
     */
    private static final double BREATH_SPREAD = Math.tan(BREATH_HALF_ANGLE);
    private static final int BREATH_CLOUD_DURATION = 60;
    private static final int STALACTITE_HEIGHT = 8;

    private static final BlockState FALLING_STALACTITE = Blocks.f_152588_.m_49966_()
            .m_61124_(PointedDripstoneBlock.f_154009_, Direction.DOWN);
    private static final Constructor<FallingBlockEntity> FALLING_BLOCK_CONSTRUCTOR =
            ObfuscationReflectionHelper.findConstructor(FallingBlockEntity.class,
                    Level.class, double.class, double.class, double.class, BlockState.class);

    /**
     * Weak keys let an entry vanish once its entity is no longer referenced elsewhere. Only server
     * entities are put in, through tickAilments, and this map belongs to the registered handler
     * instance.
     */
    private final Map<LivingEntity, PlungingLeap> leaps = new WeakHashMap<>();

    @SubscribeEvent
    public void onBreathEffectAdded(MobEffectEvent.Added event) {
        LivingEntity entity = event.getEntity();
        if (!(entity.m_9236_() instanceof ServerLevel)
                || !(entity instanceof ServerPlayer || entity instanceof Mob)
                || !DragonDebuff.DRAGON_BREATH_ILLNESS.matches(event.getEffectInstance())) {
            return;
        }

        Entity source = event.getEffectSource();
        UUID owner = findDragonOwner(source);
        // A dragon source overwrites any stored owner. A non-dragon source clears the owner only
        // for a fresh effect, so refreshing an existing effect keeps the earlier owner.
        if (owner != null) {
            entity.getPersistentData().m_128362_(BREATH_OWNER, owner);
        } else if (event.getOldEffectInstance() == null) {
            entity.getPersistentData().m_128473_(BREATH_OWNER);
        }
    }

    private static UUID findDragonOwner(Entity source) {
        if (source instanceof EnderDragon dragon) {
            return dragon.m_20148_();
        }
        if (source instanceof Projectile projectile && projectile.m_19749_() instanceof EnderDragon owningDragon) {
            return owningDragon.m_20148_();
        }
        // A null source returns null without consulting DragonAttackHandler; any other non-dragon
        // source is handed to its cloudOwner lookup.
        return source == null ? null : DragonAttackHandler.cloudOwner(source);
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.START || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        tickAilments(player, player.m_284548_());
    }

    @SubscribeEvent
    public void onMobTick(LivingEvent.LivingTickEvent event) {
        // Players are not Mob instances, so this handler and onPlayerTick never tick the same
        // entity.
        if (!(event.getEntity() instanceof Mob mob) || !(mob.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        tickAilments(mob, level);
    }

    private void tickAilments(LivingEntity entity, ServerLevel level) {
        // An entity failing these checks gets no ailments this tick and loses its leap state,
        // which also calls PlungingLeap.removeDiveGravity.
        if (!entity.m_6084_() || entity.m_5833_()) {
            clearLeap(entity);
            return;
        }

        if (DragonDebuff.STALACTITE_CURSE.isActive(entity)) {
            // Runs on every tick while the curse lasts, so one stalactite is spawned per tick.
            dropStalactite(entity, level);
        }
        if (DragonDebuff.DRAGON_BREATH_ILLNESS.isActive(entity)) {
            emitBreath(entity, level);
        } else {
            // Dropping the key once the illness ends means a later illness does not start with a
            // stale owner.
            entity.getPersistentData().m_128473_(BREATH_OWNER);
        }
        if (DragonDebuff.PLUNGING_LEAP.isActive(entity)) {
            leaps.computeIfAbsent(entity, ignored -> new PlungingLeap()).tick(entity, level);
        } else {
            clearLeap(entity);
        }
    }

    @SubscribeEvent
    public void onLeapFall(LivingFallEvent event) {
        LivingEntity entity = event.getEntity();
        // Leaps are kept for server entities alone, so a client-side fall never touches the map.
        PlungingLeap leap = entity.m_9236_() instanceof ServerLevel ? leaps.get(entity) : null;
        // All three conditions are needed: a stored leap, the leap reporting a dive, and the
        // effect still active.
        if (leap != null && leap.isDiving() && DragonDebuff.PLUNGING_LEAP.isActive(entity)) {
            event.setDamageMultiplier(event.getDamageMultiplier() * PlungingLeap.FALL_DAMAGE_MULTIPLIER);
        }
    }

    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            clearLeap(player);
        }
    }

    @SubscribeEvent
    public void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            clearLeap(player);
        }
    }

    private void clearLeap(LivingEntity entity) {
        // remove returns the old value, so removeDiveGravity runs only for entities that actually
        // had leap state.
        if (leaps.remove(entity) != null) {
            PlungingLeap.removeDiveGravity(entity);
        }
    }

    @SubscribeEvent
    public void onStalactiteLoaded(EntityJoinLevelEvent event) {
        // Tagged stalactites that load again on the server have their drop disabled, as at spawn.
        if (!event.getLevel().m_5776_()
                && event.getEntity() instanceof FallingBlockEntity block
                && block.m_19880_().contains(FALLING_STALACTITE_TAG)) {
            block.m_272001_();
        }
    }

    private static void dropStalactite(LivingEntity entity, ServerLevel level) {
        FallingBlockEntity block;
        try {
            // The constructor taking a level, coordinates and block state is looked up once at
            // class load. The block starts 8 blocks above the victim's position, pointing down.
            block = FALLING_BLOCK_CONSTRUCTOR.newInstance(
                    level, entity.m_20185_(), entity.m_20186_() + STALACTITE_HEIGHT, entity.m_20189_(), FALLING_STALACTITE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot spawn the falling stalactite", e);
        }
        // Tagged before spawning so that onStalactiteLoaded can recognise it when it is loaded
        // again.
        block.m_20049_(FALLING_STALACTITE_TAG);
        block.m_272001_();
        block.f_31943_ = false;
        block.m_149656_(6.0f, 40);
        level.m_7967_(block);
    }

    private static void emitBreath(LivingEntity entity, ServerLevel level) {
        CompoundTag data = entity.getPersistentData();
        EnderDragon dragon = null;
        if (data.m_128403_(BREATH_OWNER)) {
            // When an owner is stored but that UUID does not resolve in this level to a dragon
            // passing both checks, the breath stops entirely: no particles, damage or cloud. With
            // no owner stored, the breath proceeds unattributed.
            if (!(level.m_8791_(data.m_128342_(BREATH_OWNER)) instanceof EnderDragon source)
                    || !source.m_6084_() || source.m_21223_() <= 0.0f) {
                return;
            }
            dragon = source;
        }

        float yaw = entity instanceof Mob ? entity.m_6080_() : entity.m_146908_();
        Vec3 direction = Vec3.m_82498_(entity.m_146909_(), yaw);
        // The cone starts 0.22 blocks below the position from m_146892_ and runs along the
        // direction built from pitch and yaw.
        Vec3 mouth = entity.m_146892_().m_82520_(0.0, -0.22, 0.0);

        // Particles are sent on even ticks only, while damage below is applied on every tick.
        if (entity.f_19797_ % 2 == 0) {
            showBreathCone(entity, level, mouth, direction, yaw);
        }

        DamageSource breath = level.m_269111_().m_269254_();
        // With a dragon known, a new source keeps the breath source's type but names the dragon as
        // its cause.
        DamageSource damage = dragon == null ? breath : new DamageSource(breath.m_269150_(), dragon);
        hurtInCone(entity, level, dragon, mouth, direction, damage);

        // Only a downward breath can leave a cloud, at most every 10 ticks, and only where the ray
        // over the full range hits a block's top face.
        if (direction.f_82480_ < 0.0 && entity.f_19797_ % 10 == 0) {
            BlockHitResult surface = trace(entity, mouth, mouth.m_82549_(direction.m_82490_(BREATH_RANGE)));
            if (surface.m_6662_() == HitResult.Type.BLOCK && surface.m_82434_() == Direction.UP) {
                addBreathCloud(level, dragon, surface.m_82450_());
            }
        }
    }

    private static void showBreathCone(LivingEntity entity,
                                       ServerLevel level,
                                       Vec3 mouth,
                                       Vec3 direction,
                                       float yaw) {
        // side is horizontal, taken from yaw plus 90 degrees at zero pitch; up is the cross
        // product of direction and side, so the two vectors span each ring around the axis.
        Vec3 side = Vec3.m_82498_(0.0f, yaw + 90.0f);
        Vec3 up = direction.m_82537_(side);
        double rotation = entity.f_19797_ * 0.6;

        // Depths 0.5, 2.0, 3.5 and 5.0 are sampled (6.5 exceeds 5.5), giving four rings of three
        // points, twelve per call.
        for (double depth = 0.5; depth <= BREATH_RANGE; depth += 1.5) {
            Vec3 center = mouth.m_82549_(direction.m_82490_(depth));
            double radius = depth * BREATH_SPREAD;
            for (int i = 0; i < 3; i++) {
                // The points sit 120 degrees apart, shifted by depth and by 0.6 radians per tick
                // so the pattern turns. The first point lies at 30 percent of the ring radius and
                // the others at 92 percent, for example about 2.05 at depth 5.0.
                double angle = rotation + depth + i * Math.PI * 2.0 / 3.0;
                double sampleRadius = (i == 0 ? 0.30 : 0.92) * radius;
                Vec3 point = center
                        .m_82549_(side.m_82490_(Math.cos(angle) * sampleRadius))
                        .m_82549_(up.m_82490_(Math.sin(angle) * sampleRadius));
                // A point is shown only if the ray from the mouth reaches it unblocked, so no
                // particles appear beyond walls.
                if (trace(entity, mouth, point).m_6662_() == HitResult.Type.MISS) {
                    level.m_8767_(ParticleTypes.f_123799_,
                            point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.0, 0.0, 0.0, 0.02);
                }
            }
        }
    }

    private static void hurtInCone(LivingEntity entity,
                                   ServerLevel level,
                                   EnderDragon dragon,
                                   Vec3 mouth,
                                   Vec3 direction,
                                   DamageSource damage) {
        // 5.5 / cos 24° ≈ 6.02 is the distance from the mouth to the rim of the cone's far end;
        // the breathing entity's box is grown by that much for the search.
        double euclideanRange = BREATH_RANGE / Math.cos(BREATH_HALF_ANGLE);
        for (LivingEntity target : level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(euclideanRange),
                candidate -> candidate != entity && candidate != dragon && candidate.m_6084_() && !candidate.m_5833_())) {
            AABB box = target.m_20191_();
            // The box centre is projected onto the axis and clamped to 0..5.5, and that axis point
            // is then clamped into the box. This gives one representative point of the target to
            // test.
            double closestDepth = Mth.m_14008_(box.m_82399_().m_82546_(mouth).m_82526_(direction), 0.0, BREATH_RANGE);
            Vec3 axisPoint = mouth.m_82549_(direction.m_82490_(closestDepth));
            Vec3 closest = new Vec3(
                    Mth.m_14008_(axisPoint.f_82479_, box.f_82288_, box.f_82291_),
                    Mth.m_14008_(axisPoint.f_82480_, box.f_82289_, box.f_82292_),
                    Mth.m_14008_(axisPoint.f_82481_, box.f_82290_, box.f_82293_));
            Vec3 offset = closest.m_82546_(mouth);
            double depth = offset.m_82526_(direction);
            double radius = depth * BREATH_SPREAD;
            // |offset|² minus depth² is the squared distance from the axis, assuming direction has
            // unit length. Example: depth 4 and axis distance 1.5 give 2.25, which is under the
            // radius² of about 3.17 (1.78²), so the target is inside.
            if (depth < 0.0 || depth > BREATH_RANGE
                    || offset.m_82556_() - depth * depth > radius * radius) {
                continue;
            }
            if (trace(entity, mouth, closest).m_6662_() == HitResult.Type.MISS) {
                // Each target inside the cone with a clear line from the mouth is passed 4.0
                // damage through m_6469_ on every tick the illness lasts.
                target.m_6469_(damage, 4.0f);
            }
        }
    }

    private static BlockHitResult trace(LivingEntity entity, Vec3 from, Vec3 to) {
        return entity.m_9236_().m_45547_(new ClipContext(
                from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
    }

    private static void addBreathCloud(ServerLevel level, EnderDragon dragon, Vec3 location) {
        AreaEffectCloud cloud = new AreaEffectCloud(
                level, location.f_82479_, location.f_82480_ + 0.02, location.f_82481_);
        cloud.m_20049_("StrongestEnderDragonBreathIllnessCloud");
        if (dragon != null) {
            cloud.m_19718_(dragon);
        }
        cloud.m_19724_(ParticleTypes.f_123799_);
        cloud.m_19740_(0);
        cloud.m_19712_(1.5f);
        cloud.m_19734_(BREATH_CLOUD_DURATION);
        cloud.m_19716_(new MobEffectInstance(MobEffects.f_19602_, 1));
        level.m_7967_(cloud);
    }
}
