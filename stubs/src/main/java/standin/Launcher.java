// Stand-in for Minecraft 1.20.1 / Forge 47.
package standin;

import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

// Loads the mod as Forge does at start, then runs an End level with one player: <ticks> <effect id>...
public final class Launcher {
    private static boolean loaded;


    // Loads the mod that META-INF/mods.toml marks, once per JVM.
    public static synchronized void load() throws Exception {
        if (loaded) return;
        loaded = true;
        URL toml = Launcher.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
        URI uri = toml.toURI();
        if (uri.getScheme().equals("jar")) FileSystems.newFileSystem(uri, Map.of());
        Path root = Path.of(uri).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(root.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false,
                        Launcher.class.getClassLoader()));
            }
        }
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class)) {
                IEventBus modBus = new EventBus();
                FMLJavaModLoadingContext.setModEventBus(modBus);
                type.getConstructor().newInstance();
                // Posts one RegisterEvent right after each mod's constructor, whereas Forge fires
                // a RegisterEvent per registry once all mods are built.
                modBus.post(new RegisterEvent());
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // Only subscribers listing the client side are kept, and all go on the Forge bus;
            // Forge picks the bus from the annotation's bus setting.
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                MinecraftForge.EVENT_BUS.register(type);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        load();
        ServerLevel level = new ServerLevel(Level.END);
        ServerPlayer player = new ServerPlayer(level);
        level.addFreshEntity(player);
        LocalPlayer localPlayer = new LocalPlayer(new Level(Level.END, true));
        Minecraft.m_91087_().f_91074_ = localPlayer;
        for (String id : Arrays.asList(args).subList(1, args.length)) {
            MobEffect effect = ForgeRegistries.MOB_EFFECTS.get(id);
            if (effect == null) {
                System.err.println("Unknown effect: " + id);
                System.exit(2);
            }
            player.addEffect(new MobEffectInstance(effect, 200));
            localPlayer.addEffect(new MobEffectInstance(effect, 200));
        }
        for (int tick = 1; tick <= Integer.parseInt(args[0]); tick++) {
            level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            Input input = new Input();
            input.f_108567_ = 1.0F;
            MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(localPlayer, input));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            System.out.printf(Locale.ROOT, "tick %d pos %.2f %.2f %.2f health %.1f/%.1f armor %.1f attack %.2f"
                            + " speed %.3f forward %.1f lightning %d falling_blocks %d clouds %d%n",
                    tick, player.getX(), player.getY(), player.getZ(), player.getHealth(), player.getMaxHealth(),
                    player.getAttributeValue(Attributes.f_22284_), player.getAttributeValue(Attributes.f_22281_),
                    player.getAttributeValue(Attributes.f_22279_), input.f_108567_,
                    count(level, LightningBolt.class), count(level, FallingBlockEntity.class),
                    count(level, AreaEffectCloud.class));
        }
    }

    private static long count(ServerLevel level, Class<?> type) {
        return level.getAllEntities().stream().filter(type::isInstance).count();
    }
}
