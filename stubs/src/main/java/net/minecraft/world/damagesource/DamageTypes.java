// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.world.damagesource;

// Damage types are plain names here.
public final class DamageTypes {
    public static final String ARROW = "minecraft:arrow";
    public static final String DRAGON_BREATH = "minecraft:dragon_breath";
    public static final String FALL = "minecraft:fall";
    public static final String MOB_ATTACK = "minecraft:mob_attack";
    public static final String MOB_ATTACK_NO_AGGRO = "minecraft:mob_attack_no_aggro";
    public static final String PLAYER_ATTACK = "minecraft:player_attack";
}
