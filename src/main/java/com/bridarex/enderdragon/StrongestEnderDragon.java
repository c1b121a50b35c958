/*
 * Runs once when the mod loads, and wires two event buses. The effects go on the mod-loading bus,
 * where registration happens during loading. The config spec goes to the mod loading context. The
 * gameplay handlers go on Forge's main bus, where world, entity, tick and input events are posted
 * later.
 */
package com.bridarex.enderdragon;

import com.bridarex.enderdragon.effect.DragonDebuff;
import com.bridarex.enderdragon.event.DragonAilmentHandler;
import com.bridarex.enderdragon.event.DragonDebuffHandler;
import com.bridarex.enderdragon.event.DragonEggHandler;
import com.bridarex.enderdragon.event.MarkedProjectileHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Registers the debuffs, the config and the handlers; DragonStunClient subscribes itself. */
@Mod("strongest_ender_dragon")
public final class StrongestEnderDragon {
    public StrongestEnderDragon() {
        // The tests look these effects up later as strongest_ender_dragon:<id>, so this call has
        // to come before any lookup.
        DragonDebuff.register(FMLJavaModLoadingContext.get().getModEventBus());
        // COMMON type, so the same spec applies on both client and server.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, DragonConfig.SPEC);
        // The handlers use instance methods, so instances are registered.
        MinecraftForge.EVENT_BUS.register(new DragonDebuffHandler());
        MinecraftForge.EVENT_BUS.register(new DragonAilmentHandler());
        MinecraftForge.EVENT_BUS.register(new MarkedProjectileHandler());
        MinecraftForge.EVENT_BUS.register(new DragonEggHandler());
    }
}
