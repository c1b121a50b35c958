// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;

// No armour sums and no invulnerability time.
public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean usingItem;
    private DamageSource lastDamageSource;

    public LivingEntity(Level level) {
        super(level);
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public double getAttributeValue(Attribute attribute) {
        return getAttribute(attribute).getValue();
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.f_22276_);
    }

    public float getHealth() {
        return health;
    }

    public float m_21223_() {
        return getHealth();
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0.0F;
    }

    /**
     * Heals even at zero health and ignores a cancelled heal event; Minecraft's heal skips both
     * cases and any non-positive amount.
     */
    public void heal(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        MinecraftForge.EVENT_BUS.post(event);
        setHealth(health + event.getAmount());
    }

    /**
     * Always returns true and applies the hurt event's amount even when the event is cancelled;
     * Minecraft's hurt first checks invulnerability, death and the attack event.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        MinecraftForge.EVENT_BUS.post(event);
        lastDamageSource = source;
        setHealth(health - event.getAmount());
        return true;
    }

    public DamageSource getLastDamageSource() {
        return lastDamageSource;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public boolean addEffect(MobEffectInstance effect) {
        return addEffect(effect, null);
    }

    /**
     * An existing instance of the same effect is replaced outright, where Minecraft merges the two
     * and keeps the stronger or longer one; the return is always true.
     */
    public boolean addEffect(MobEffectInstance effect, Entity source) {
        MobEffectInstance old = effects.get(effect.m_19544_());
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, effect, source));
        effects.put(effect.m_19544_(), effect);
        updateModifiers(effect, true);
        return true;
    }

    private void updateModifiers(MobEffectInstance effect, boolean add) {
        effect.m_19544_().getAttributeModifiers().forEach((attribute, modifier) -> {
            AttributeInstance instance = getAttribute(attribute);
            instance.removeModifier(modifier);
            if (add) {
                instance.addTransientModifier(new AttributeModifier(modifier.id(), modifier.name(),
                        modifier.amount() * (effect.getAmplifier() + 1), modifier.operation()));
            }
        });
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public boolean isUsingItem() {
        return usingItem;
    }

    public void stopUsingItem() {
        usingItem = false;
    }

    @Override
    public void tick() {
        super.tick();
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); ) {
            MobEffectInstance effect = it.next();
            if (!effect.tick()) {
                it.remove();
                updateModifiers(effect, false);
            }
        }
        travel(Vec3.ZERO);
    }

    // Moves by the delta movement, then applies gravity and drag; the ground is at y = 0.
    public void travel(Vec3 input) {
        if (!isControlledByLocalInstance()) return;
        Vec3 motion = getDeltaMovement();
        double y = Math.max(0.0D, getY() + motion.y);
        if (y < getY()) fallDistance += (float) (getY() - y);
        setPos(getX() + motion.x, y, getZ() + motion.z);
        onGround = y == 0.0D;
        double gravity = this instanceof FlyingMob || isNoGravity()
                ? 0.0D : getAttributeValue(ForgeMod.ENTITY_GRAVITY.get());
        setDeltaMovement(motion.x * 0.91D, onGround ? 0.0D : (motion.y - gravity) * 0.98D, motion.z * 0.91D);
        if (!onGround) return;
        if (fallDistance > 0.0F) {
            LivingFallEvent event = new LivingFallEvent(this, fallDistance, 1.0F);
            // A cancelled fall event still deals damage here; Minecraft skips fall damage when the
            // event is cancelled.
            MinecraftForge.EVENT_BUS.post(event);
            float damage = (float) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
            if (damage > 0.0F) m_6469_(new DamageSource(DamageTypes.FALL, null), damage);
        }
        resetFallDistance();
    }
}
