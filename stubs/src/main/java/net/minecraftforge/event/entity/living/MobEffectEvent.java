// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class MobEffectEvent {
    /**
     * Extends LivingEvent here, not MobEffectEvent as in Forge, so MobEffectEvent listeners never
     * receive it.
     */
    public static class Added extends LivingEvent {
        private final MobEffectInstance oldEffect;
        private final MobEffectInstance effect;
        private final Entity source;

        public Added(LivingEntity entity, MobEffectInstance oldEffect, MobEffectInstance effect, Entity source) {
            super(entity);
            this.oldEffect = oldEffect;
            this.effect = effect;
            this.source = source;
        }

        public MobEffectInstance getOldEffectInstance() {
            return oldEffect;
        }

        public MobEffectInstance getEffectInstance() {
            return effect;
        }

        public Entity getEffectSource() {
            return source;
        }
    }
}
