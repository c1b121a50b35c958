package com.bridarex.enderdragon.event;

import java.util.UUID;

import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

/** Dragon attacks whose damage is carried by other entities. */
public final class DragonAttackHandler {
    private DragonAttackHandler() {
    }

    /** The dragon that owns a breath cloud, or null when the source is no cloud or has no dragon owner. */
    static UUID cloudOwner(Entity source) {
        return source instanceof AreaEffectCloud cloud && cloud.getOwner() instanceof EnderDragon dragon
                ? dragon.m_20148_()
                : null;
    }
}
