/*
 * Checks dragon egg healing. Once every 20 ticks, a living entity heals the configured amount for
 * each egg it carries. Inventory, offhand and mob equipment are all counted, and nothing heals
 * while the config switch is off.
 */
package com.bridarex.enderdragon.event;

import static org.junit.jupiter.api.Assertions.*;

import com.bridarex.enderdragon.DragonConfig;
import com.bridarex.enderdragon.TestWorld;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class DragonEggHandlerTest implements TestWorld {
    private final ServerLevel level = new ServerLevel(Level.OVERWORLD);

    @Test
    void carriedEggsHealEachSecondUnlessDisabled() {
        ServerPlayer player = spawn(level, new ServerPlayer(level), 0, 0, 0);
        // Three eggs in all: two in the main inventory and one in the offhand.
        player.getInventory().items.set(5, new ItemStack(Items.DRAGON_EGG, 2));
        player.getInventory().offhand.set(0, new ItemStack(Items.DRAGON_EGG, 1));
        player.setHealth(10.0F);
        tick(level, 19);
        assertEquals(10.0F, player.getHealth());
        level.tick();
        // On the 20th tick, 3 eggs × 0.5 = 1.5, so 10 becomes 11.5.
        assertEquals(11.5F, player.getHealth());
        DragonConfig.DRAGON_EGG_HEAL_ENABLED.set(false);
        try {
            tick(level, 20);
            assertEquals(11.5F, player.getHealth());
        } finally {
            // Reset in finally, because config values are shared with every later test.
            DragonConfig.DRAGON_EGG_HEAL_ENABLED.set(true);
        }
    }

    @Test
    void mobsCountTheirEquipment() {
        Mob mob = spawn(level, new Mob(level), 0, 0, 0);
        mob.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.DRAGON_EGG, 4));
        mob.setHealth(10.0F);
        tick(level, 20);
        // Four eggs in the head slot heal 4 × 0.5 = 2, so 10 becomes 12.
        assertEquals(12.0F, mob.getHealth());
    }
}
