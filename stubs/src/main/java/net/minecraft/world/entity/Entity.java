// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

// A box 0.6 wide and 1.8 high stands on the position; no vehicles.
public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final Set<String> tags = new HashSet<>();
    private final CompoundTag persistentData = new CompoundTag();
    private final Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private float yHeadRot;
    private boolean removed;
    boolean onGround;
    float fallDistance;
    public int tickCount;
    public int f_19797_;
    public boolean hurtMarked;

    public Entity(Level level) {
        this.level = level;
    }

    /**
     * Only counts ticks; Minecraft's tick also runs the base entity update.
     */
    public void tick() {
        f_19797_ = ++tickCount;
    }

    public Level level() {
        return level;
    }

    public Level m_9236_() {
        return level();
    }

    public UUID m_20148_() {
        return uuid;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean m_6084_() {
        return isAlive();
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean m_5833_() {
        return isSpectator();
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public double getX() {
        return position.x;
    }

    public double m_20185_() {
        return getX();
    }

    public double getY() {
        return position.y;
    }

    public double m_20186_() {
        return getY();
    }

    public double getZ() {
        return position.z;
    }

    public double m_20189_() {
        return getZ();
    }

    /**
     * Eye height is a fixed 1.62 for every entity here; Minecraft uses each entity type's own eye
     * height.
     */
    public Vec3 m_146892_() {
        return position.m_82520_(0.0D, 1.62D, 0.0D);
    }

    public double distanceToSqr(Entity other) {
        return position.subtract(other.position).lengthSqr();
    }

    public AABB getBoundingBox() {
        return new AABB(getX() - 0.3D, getY(), getZ() - 0.3D, getX() + 0.3D, getY() + 1.8D, getZ() + 0.3D);
    }

    public AABB m_20191_() {
        return getBoundingBox();
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public void push(double x, double y, double z) {
        deltaMovement = deltaMovement.m_82520_(x, y, z);
    }

    /**
     * Sets head yaw too and skips the modulo 360, whereas Minecraft's setRot sets only yaw and
     * pitch, each taken modulo 360.
     */
    public void setRot(float yRot, float xRot) {
        this.yRot = yHeadRot = yRot;
        this.xRot = xRot;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public float m_6080_() {
        return yHeadRot;
    }

    public void m_20049_(String tag) {
        tags.add(tag);
    }

    public Set<String> m_19880_() {
        return tags;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public boolean isPassenger() {
        return false;
    }

    public void stopRiding() {
    }

    public boolean isControlledByLocalInstance() {
        return true;
    }

    public boolean onGround() {
        return onGround;
    }

    /**
     * Always false here; Minecraft reads the entity's NoGravity flag.
     */
    public boolean isNoGravity() {
        return false;
    }

    public void resetFallDistance() {
        fallDistance = 0.0F;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }
}
