/*
 * Checks the client side of the dragon stun through events posted on Forge's bus. Movement input
 * is zeroed once the player carries the effect. With a stunned player set as the client's player,
 * interaction and scroll events are canceled. Queued key clicks are used up at the start of a
 * client tick, and an open container screen is closed. The client object is shared, so its player
 * and screen are cleared after each test.
 */
package com.bridarex.enderdragon.client;

import static org.junit.jupiter.api.Assertions.*;

import com.bridarex.enderdragon.TestWorld;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DragonStunClientTest implements TestWorld {
    private final Minecraft minecraft = Minecraft.m_91087_();
    private final LocalPlayer player = new LocalPlayer(new Level(Level.END, true));

    /**
     * Minecraft.m_91087_ always returns the same client, so a player or screen left set here would
     * carry over into the next test.
     */
    @AfterEach
    void leaveWorld() {
        minecraft.f_91074_ = null;
        minecraft.f_91080_ = null;
    }

    @Test
    void stunZeroesMovementInput() {
        Input input = new Input();
        input.f_108567_ = 1.0F;
        input.f_108572_ = true;
        // Without the effect the event leaves the input alone, so the zeroing below comes from the
        // stun.
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, input));
        assertEquals(1.0F, input.f_108567_);
        player.addEffect(effect("dragon_stun", 200));
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, input));
        assertEquals(0.0F, input.f_108567_);
        // The boolean set before is cleared too, not only the impulse.
        assertFalse(input.f_108572_);
    }

    @Test
    void stunBlocksInteractionScrollingKeysAndContainers() {
        player.addEffect(effect("dragon_stun", 200));
        // With no client player yet, scrolling is not canceled, even though a stunned player
        // exists: the stun is read from the client's own player.
        assertFalse(MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent()), "no local player");
        minecraft.f_91074_ = player;
        InputEvent.InteractionKeyMappingTriggered interaction = new InputEvent.InteractionKeyMappingTriggered();
        // post returns true because the event was canceled; the hand swing is switched off as
        // well.
        assertTrue(MinecraftForge.EVENT_BUS.post(interaction));
        assertFalse(interaction.shouldSwingHand());
        assertTrue(MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent()));

        KeyMapping drop = minecraft.f_91066_.f_92094_;
        KeyMapping hotbar = minecraft.f_91066_.f_92056_[8];
        // The drop key is held with three queued clicks, and the last hotbar key has one, all of
        // which a stunned START tick must use up.
        drop.m_7249_(true);
        drop.clicks = 3;
        hotbar.clicks = 1;
        minecraft.f_91080_ = new AbstractContainerScreen();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // The END phase leaves the clicks at 3, so only the START phase uses them up.
        assertEquals(3, drop.clicks);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        assertFalse(drop.down);
        // Both counts reach 0 through m_90859_, which takes one click per call. The screen is
        // closed through the player, and m_6915_ clears it.
        assertEquals(0, drop.clicks + hotbar.clicks);
        assertNull(minecraft.f_91080_);
    }
}
