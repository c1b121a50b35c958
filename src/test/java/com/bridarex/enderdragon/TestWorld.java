/*
 * Any test class that implements this interface gets the mod loaded once before its tests. It also
 * gets small helpers: look up one of the mod's effects by its short id, place an entity and add it
 * to a level, run whole level ticks, and list the level's entities of one class.
 */
package com.bridarex.enderdragon;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import standin.Launcher;

/** Loads the mod through the stand-in's loader, as the game would, and builds small worlds to act in. */
public interface TestWorld {
    @BeforeAll
    static void load() throws Exception {
        Launcher.load();
    }

    default MobEffectInstance effect(String id, int ticks) {
        // Only the short id is passed in; the mod id prefix is added here.
        return new MobEffectInstance(ForgeRegistries.MOB_EFFECTS.get("strongest_ender_dragon:" + id), ticks);
    }

    default <T extends Entity> T spawn(ServerLevel level, T entity, double x, double y, double z) {
        // The position is set before the entity is added, so it enters the level already at x, y,
        // z.
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    default void tick(ServerLevel level, int ticks) {
        // Each iteration is one full ServerLevel.tick: the start event, then the entity ticks,
        // then the end event.
        for (int i = 0; i < ticks; i++) level.tick();
    }

    default <T extends Entity> List<T> all(ServerLevel level, Class<T> type) {
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }
}
