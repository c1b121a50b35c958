// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource m_269254_() {
        return new DamageSource(DamageTypes.DRAGON_BREATH, null);
    }
}
