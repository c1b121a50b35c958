/*
 * Checks debuffs on a server player in an End level. Life eater cuts healing. Dragon corrosion and
 * reverse scale curse cut armour and damage. Life seal halves max health. Dragon stun blocks
 * actions and pauses mob AI only while it lasts. Void repulsion pushes players only in the End,
 * and thunder prison calls lightning on the entity each tick.
 */
package com.bridarex.enderdragon.event;

import static org.junit.jupiter.api.Assertions.*;

import com.bridarex.enderdragon.TestWorld;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import org.junit.jupiter.api.Test;

class DragonDebuffHandlerTest implements TestWorld {
    private final ServerLevel level = new ServerLevel(Level.END);
    private final ServerPlayer player = spawn(level, new ServerPlayer(level), 0, 0, 0);

    @Test
    void lifeEaterHealsAFifth() {
        player.setHealth(10.0F);
        player.addEffect(effect("life_eater", 200));
        player.heal(5.0F);
        // Healing 5 gives only a fifth, 1, so 10 becomes 11.
        assertEquals(11.0F, player.getHealth(), 1.0E-4F);
    }

    @Test
    void dragonCorrosionCutsArmourWhileItLasts() {
        player.getAttribute(Attributes.f_22284_).setBaseValue(10.0D);
        player.addEffect(effect("dragon_corrosion", 2));
        // Armour of 10 drops to 2 while the effect is on.
        assertEquals(2.0D, player.getAttributeValue(Attributes.f_22284_), 1.0E-9D);
        // The 2-tick effect ends after two ticks, and armour is 10 again.
        tick(level, 2);
        assertEquals(10.0D, player.getAttributeValue(Attributes.f_22284_));
    }

    @Test
    void reverseScaleCurseCutsWhatTheCursedCausesOnce() {
        Mob target = spawn(level, new Mob(level), 0, 0, 2);
        player.addEffect(effect("reverse_scale_curse", 200));
        assertEquals(0.4D, player.getAttributeValue(Attributes.f_22281_), 1.0E-9D);
        player.attack(target);
        // The melee hit deals the lowered attribute, 0.4, with no second cut on top: 20 becomes
        // 19.6.
        assertEquals(19.6F, target.getHealth(), 1.0E-4F);
        AbstractArrow arrow = new AbstractArrow(level);
        arrow.setOwner(player);
        // Damage caused through an arrow the player owns is cut instead: 2 becomes 0.4, so 19.6
        // becomes 19.2.
        target.m_6469_(new DamageSource(DamageTypes.ARROW, arrow, player), 2.0F);
        assertEquals(19.2F, target.getHealth(), 1.0E-4F);
    }

    @Test
    void lifeSealHalvesMaxHealthAndCutsHealthAboveIt() {
        player.addEffect(effect("life_seal", 200));
        // Max health goes from 20 to 10 at once, while current health stays at 20 until the next
        // tick.
        assertEquals(10.0F, player.getMaxHealth());
        assertEquals(20.0F, player.getHealth());
        level.tick();
        // The tick brings health down to the new maximum.
        assertEquals(10.0F, player.getHealth());
    }

    @Test
    void dragonStunFreezesPlayersAndPausesMobAi() {
        // Starts 5 blocks up, so the stunned mob can be seen to fall.
        Mob mob = spawn(level, new Mob(level), 0, 5, 2);
        Mob idle = spawn(level, new Mob(level), 3, 0, 0);
        // Already had no AI, so it must keep it after the stun ends.
        idle.setNoAi(true);
        player.addEffect(effect("dragon_stun", 200));
        mob.addEffect(effect("dragon_stun", 3));
        idle.addEffect(effect("dragon_stun", 3));
        // Movement speed is forced to 0.
        assertEquals(0.0D, player.getAttributeValue(Attributes.f_22279_));
        player.attack(mob);
        // Stunned attacks do no damage.
        assertEquals(20.0F, mob.getHealth());
        // Right-clicks with an item and block breaking are canceled; the post for a left click on
        // air reports no cancel.
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player)));
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(player)));
        assertTrue(MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player)));
        // A foreign open menu, which the tick must swap back for the inventory menu.
        player.containerMenu = new Object();

        tick(level, 2);
        assertSame(player.inventoryMenu, player.containerMenu);
        assertTrue(mob.isNoAi());
        assertTrue(mob.getY() < 5.0D, "a stunned mob still falls");
        tick(level, 2);
        // The mob's 3-tick stun is over by the fourth tick, and its AI is given back.
        assertFalse(mob.isNoAi());
        // Only the AI the stun took away is restored, so the idle mob keeps its no-AI.
        assertTrue(idle.isNoAi());
    }

    @Test
    void voidRepulsionPushesOnTheHundredthTickInTheEndOnly() {
        ServerLevel overworld = new ServerLevel(Level.OVERWORLD);
        ServerPlayer outside = spawn(overworld, new ServerPlayer(overworld), 10.5D, 0, 0.5D);
        player.setPos(10.5D, 0, 0.5D);
        player.addEffect(effect("void_repulsion", 200));
        outside.addEffect(effect("void_repulsion", 200));
        // The End player gets 99 ticks, and the overworld player the full 100.
        tick(level, 99);
        tick(overworld, 100);
        assertEquals(10.5D, player.getX());
        level.tick();
        // On the hundredth tick the player is pushed 2.5 along x, from 10.5 to 13, and lifted
        // 0.45, with z unchanged.
        assertEquals(13.0D, player.getX(), 1.0E-9D);
        assertEquals(0.45D, player.getY(), 1.0E-9D);
        assertEquals(0.5D, player.getZ(), 1.0E-9D);
        // The overworld player never moved.
        assertEquals(10.5D, outside.getX());
    }

    @Test
    void thunderPrisonStrikesTheEntityEachTick() {
        player.setPos(4.0D, 0, 7.0D);
        player.addEffect(effect("thunder_prison", 200));
        tick(level, 3);
        List<LightningBolt> bolts = all(level, LightningBolt.class);
        // One bolt per tick.
        assertEquals(3, bolts.size());
        // The latest bolt lands on the player's x and z.
        assertEquals(4.0D, bolts.get(2).getX());
        assertEquals(7.0D, bolts.get(2).getZ());
    }
}
