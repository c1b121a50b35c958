/*
 * Creates one deferred MobEffect registration per DragonDebuff constant and lets callers test
 * effects or pick one at random. Each constructor queues a supplier that builds a harmful effect
 * with the given color, and for four ids it also adds a fixed attribute modifier. register
 * attaches the queue to a mod event bus. Only after registration has run can isActive, matches and
 * randomBarrageEffect resolve the RegistryObject.
 */
package com.bridarex.enderdragon.effect;

import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Registers the boss debuffs and picks random barrage effects. */
public final class DragonDebuff {
    private static final int BARRAGE_EFFECT_TICKS = 200;

    /**
     * Must stay above the constants: they are created during static initialisation in source
     * order, and each constructor registers into this field.
     */
    private static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "strongest_ender_dragon");

    public static final DragonDebuff LIFE_EATER = new DragonDebuff("life_eater", 0xBD2456);
    public static final DragonDebuff DRAGON_CORROSION = new DragonDebuff("dragon_corrosion", 0x73BC36);
    public static final DragonDebuff REVERSE_SCALE_CURSE = new DragonDebuff("reverse_scale_curse", 0xD45B30);
    public static final DragonDebuff LIFE_SEAL = new DragonDebuff("life_seal", 0x88299E);
    public static final DragonDebuff PROJECTILE_MARK = new DragonDebuff("projectile_mark", 0xE6BA31);
    public static final DragonDebuff DRAGON_STUN = new DragonDebuff("dragon_stun", 0xDEE2EF);
    public static final DragonDebuff VOID_REPULSION = new DragonDebuff("void_repulsion", 0x422B9C);
    public static final DragonDebuff THUNDER_PRISON = new DragonDebuff("thunder_prison", 0x51CFFC);
    public static final DragonDebuff DRAGON_BREATH_ILLNESS = new DragonDebuff("dragon_breath_illness", 0xE355B1);
    public static final DragonDebuff STALACTITE_CURSE = new DragonDebuff("stalactite_curse", 0xB88363);
    public static final DragonDebuff PLUNGING_LEAP = new DragonDebuff("plunging_leap", 0x46D9A4);

    /**
     * Eleven custom entries; randomBarrageEffect indexes this array first, so its order fixes
     * which random number maps to which debuff.
     */
    private static final DragonDebuff[] BARRAGE_EFFECTS = {
            LIFE_EATER,
            DRAGON_CORROSION,
            REVERSE_SCALE_CURSE,
            LIFE_SEAL,
            PROJECTILE_MARK,
            DRAGON_STUN,
            VOID_REPULSION,
            THUNDER_PRISON,
            DRAGON_BREATH_ILLNESS,
            STALACTITE_CURSE,
            PLUNGING_LEAP
    };

    /**
     * Five vanilla effects, placed after the custom ones in the random range and given amplifier
     * 1.
     */
    private static final MobEffect[] VANILLA_BARRAGE_EFFECTS = {
            MobEffects.f_19614_,
            MobEffects.f_19613_,
            MobEffects.f_19597_,
            MobEffects.f_19615_,
            MobEffects.f_19599_
    };

    private final RegistryObject<MobEffect> effect;

    private DragonDebuff(String id, int color) {
        effect = EFFECTS.register(id, () -> {
            MobEffect result = new HarmfulEffect(color);
            // The supplier runs at registration time, and the id selects the modifier. With
            // MULTIPLY_TOTAL the attribute is multiplied by one plus the amount, so at amplifier
            // 0, -0.8 leaves 20 percent, -0.5 leaves half and -1.0 leaves zero. Every other id
            // gets no modifier.
            switch (id) {
                case "dragon_corrosion" -> result.m_19472_(Attributes.f_22284_,
                        "55c1296b-480c-4f82-bf8f-86e3d5be8bc1", -0.8,
                        AttributeModifier.Operation.MULTIPLY_TOTAL);
                case "reverse_scale_curse" -> result.m_19472_(Attributes.f_22281_,
                        "0fe4459a-dd46-4a2d-94ad-178dfb4b2192", -0.8,
                        AttributeModifier.Operation.MULTIPLY_TOTAL);
                case "life_seal" -> result.m_19472_(Attributes.f_22276_,
                        "6bc1b3ad-e1e2-4fcd-b057-e4abf65ae8c8", -0.5,
                        AttributeModifier.Operation.MULTIPLY_TOTAL);
                case "dragon_stun" -> result.m_19472_(Attributes.f_22279_,
                        "0bed2264-fe2b-4ec6-a879-c920cc96e1a7", -1.0,
                        AttributeModifier.Operation.MULTIPLY_TOTAL);
                default -> {
                }
            }
            return result;
        });
    }

    public static void register(IEventBus bus) {
        EFFECTS.register(bus);
    }

    public static MobEffectInstance randomBarrageEffect(RandomSource random) {
        // The bound is 11 + 5 = 16, so choice lies in 0..15 and each entry is equally likely; for
        // example, 13 is not below 11 and selects vanilla index 13 - 11 = 2.
        int choice = random.m_188503_(BARRAGE_EFFECTS.length + VANILLA_BARRAGE_EFFECTS.length);
        if (choice < BARRAGE_EFFECTS.length) {
            DragonDebuff debuff = BARRAGE_EFFECTS[choice];
            // Custom debuffs use the two-argument constructor and so get amplifier 0, while
            // vanilla ones get amplifier 1; both last 200 ticks.
            return new MobEffectInstance(debuff.effect.get(), BARRAGE_EFFECT_TICKS);
        }
        MobEffect vanilla = VANILLA_BARRAGE_EFFECTS[choice - BARRAGE_EFFECTS.length];
        return new MobEffectInstance(vanilla, BARRAGE_EFFECT_TICKS, 1);
    }

    public boolean isActive(LivingEntity entity) {
        // Resolves the registered effect, so it works only after registration has run.
        return entity.m_21023_(effect.get());
    }

    public boolean matches(MobEffectInstance instance) {
        // Compares by reference with the single registered effect object.
        return instance.m_19544_() == effect.get();
    }

    /**
     * Only fixes the category to HARMFUL and passes the color through.
     */
    private static final class HarmfulEffect extends MobEffect {
        private HarmfulEffect(int color) {
            super(MobEffectCategory.HARMFUL, color);
        }
    }
}
