/*
 * Checks that loading the mod registers exactly its eleven effects, in a fixed order. It also
 * checks that DragonDebuff.randomBarrageEffect returns 200-tick instances, with amplifier 1 for
 * five vanilla effects and 0 for the rest. Over 400 seeded draws, all sixteen possible effects
 * must come up.
 */
package com.bridarex.enderdragon.effect;

import static org.junit.jupiter.api.Assertions.*;

import com.bridarex.enderdragon.TestWorld;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class DragonDebuffTest implements TestWorld {
    @Test
    void loadingRegistersTheElevenEffects() {
        List<String> ids = List.of("life_eater", "dragon_corrosion", "reverse_scale_curse", "life_seal",
                "projectile_mark", "dragon_stun", "void_repulsion", "thunder_prison", "dragon_breath_illness",
                "stalactite_curse", "plunging_leap");
        // Compared as lists, so the order counts: the registry must hold these ids, in this order,
        // and nothing more.
        assertEquals(ids.stream().map(id -> "strongest_ender_dragon:" + id).toList(),
                List.copyOf(ForgeRegistries.MOB_EFFECTS.keySet()));
    }

    @Test
    void randomBarrageEffectDrawsAllSixteenOutcomes() {
        Map<MobEffect, Integer> amplifiers = new HashMap<>();
        // Expected amplifiers: 0 for each of the eleven mod effects, then 1 for the five vanilla
        // ones, which gives sixteen keys.
        ForgeRegistries.MOB_EFFECTS.values().forEach(effect -> amplifiers.put(effect, 0));
        List.of(MobEffects.f_19614_, MobEffects.f_19613_, MobEffects.f_19597_, MobEffects.f_19615_,
                MobEffects.f_19599_).forEach(effect -> amplifiers.put(effect, 1));
        Set<MobEffect> drawn = new HashSet<>();
        // The fixed seed makes the 400 draws the same on every run.
        RandomSource random = new RandomSource(42L);
        for (int i = 0; i < 400; i++) {
            MobEffectInstance instance = DragonDebuff.randomBarrageEffect(random);
            assertEquals(amplifiers.get(instance.m_19544_()), instance.getAmplifier());
            assertEquals(200, instance.getDuration());
            drawn.add(instance.m_19544_());
        }
        // Set equality: each of the sixteen effects was drawn at least once, and nothing else was
        // drawn.
        assertEquals(amplifiers.keySet(), drawn);
    }
}
