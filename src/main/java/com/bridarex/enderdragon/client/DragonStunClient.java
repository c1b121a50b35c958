/*
 * Blocks the local player's input on the client while DragonDebuff.DRAGON_STUN is active. Each
 * movement-input update has its movement zeroed, and interaction-key and scroll events are
 * cancelled. At the start of each client tick, three option key mappings and the hotbar keys are
 * drained and any container screen is closed. The movement handler tests the event's entity, while
 * the other handlers read the player through isLocalPlayerStunned.
 */
package com.bridarex.enderdragon.client;

import com.bridarex.enderdragon.effect.DragonDebuff;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Neutralises local movement, interaction and scrolling while the stun is active. */
@Mod.EventBusSubscriber(modid = "strongest_ender_dragon", value = Dist.CLIENT)
public final class DragonStunClient {
    private DragonStunClient() {
    }

    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        if (!DragonDebuff.DRAGON_STUN.isActive(event.getEntity())) {
            return;
        }

        Input input = event.getInput();
        // Two float fields are zeroed and six boolean fields cleared, so this input object carries
        // no movement into the rest of the update.
        input.f_108566_ = 0.0F;
        input.f_108567_ = 0.0F;
        input.f_108568_ = false;
        input.f_108569_ = false;
        input.f_108570_ = false;
        input.f_108571_ = false;
        input.f_108572_ = false;
        input.f_108573_ = false;
    }

    @SubscribeEvent
    public static void onInteractionKey(InputEvent.InteractionKeyMappingTriggered event) {
        if (isLocalPlayerStunned()) {
            // Cancelling alone would still let the hand swing, so the swing is switched off as
            // well.
            event.setSwingHand(false);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        if (isLocalPlayerStunned()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the START phase runs, so the keys are emptied before the rest of the tick reads
        // them.
        if (event.phase != TickEvent.Phase.START || !isLocalPlayerStunned()) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        Options options = minecraft.f_91066_;
        clearKey(options.f_92092_);
        clearKey(options.f_92093_);
        clearKey(options.f_92094_);

        // The hotbar slot keys are cleared too.
        for (KeyMapping key : options.f_92056_) {
            clearKey(key);
        }

        // An open container screen is closed.
        if (minecraft.f_91080_ instanceof AbstractContainerScreen) {
            // The player cannot be null here, because isLocalPlayerStunned returned true only for
            // a non-null player.
            minecraft.f_91074_.m_6915_();
        }
    }

    /**
     * Releases the key, then consumes every queued click, so none survives the stun.
     */
    private static void clearKey(KeyMapping key) {
        key.m_7249_(false);
        // All the work is in the condition call; the loop ends the first time that call returns
        // false.
        while (key.m_90859_()) {
            // Discard every pending click count.
        }
    }

    private static boolean isLocalPlayerStunned() {
        // A null player, as when no world is loaded, counts as not stunned.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        return player != null && DragonDebuff.DRAGON_STUN.isActive(player);
    }
}
