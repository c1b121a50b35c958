// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

/**
 * The cloud never applies its effects here, while Minecraft's cloud applies them to entities
 * within its radius.
 */
public class AreaEffectCloud extends Entity {
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private LivingEntity owner;
    private String particle;
    private int waitTime;
    private float radius;
    private int duration;

    public AreaEffectCloud(Level level, double x, double y, double z) {
        super(level);
        setPos(x, y, z);
    }

    public LivingEntity getOwner() {
        return owner;
    }

    public void m_19718_(LivingEntity owner) {
        this.owner = owner;
    }

    public void m_19724_(String particle) {
        this.particle = particle;
    }

    public void m_19740_(int waitTime) {
        this.waitTime = waitTime;
    }

    public void m_19712_(float radius) {
        this.radius = radius;
    }

    public void m_19734_(int duration) {
        this.duration = duration;
    }

    public void m_19716_(MobEffectInstance effect) {
        effects.add(effect);
    }
}
