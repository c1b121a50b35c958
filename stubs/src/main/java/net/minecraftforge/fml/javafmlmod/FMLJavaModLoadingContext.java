// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public final class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modEventBus;

    private FMLJavaModLoadingContext(IEventBus modEventBus) {
        this.modEventBus = modEventBus;
    }

    public static FMLJavaModLoadingContext get() {
        return current;
    }

    // The loader puts the bus of the mod it is about to construct in place.
    public static void setModEventBus(IEventBus bus) {
        current = new FMLJavaModLoadingContext(bus);
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
