/*
 * Declares the mod's common config: a switch for healing from carried dragon eggs, and the health
 * each egg heals per second, held between 0 and 1024 with 0.5 as the default.
 */
package com.bridarex.enderdragon;

import net.minecraftforge.common.ForgeConfigSpec;

/** Common config: healing from carried dragon eggs. */
public final class DragonConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue DRAGON_EGG_HEAL_ENABLED = BUILDER
            .comment("Whether carried dragon eggs heal their holder once per second.")
            .define("dragonEggHealEnabled", true);
    public static final ForgeConfigSpec.DoubleValue DRAGON_EGG_HEAL_PER_EGG = BUILDER
            .comment("Health healed each second for each carried dragon egg.")
            .defineInRange("dragonEggHealPerEgg", 0.5, 0.0, 1024.0);

    /**
     * Built last on purpose: static fields initialise in textual order, so both entries are
     * already defined on BUILDER when build() reads it.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    private DragonConfig() {
    }
}
