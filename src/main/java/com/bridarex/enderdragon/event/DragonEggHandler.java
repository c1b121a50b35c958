/*
 * While the config flag is on, heals each living server-side entity once every 20 of its ticks by
 * the number of dragon eggs it carries times the configured per-egg amount. Players are counted
 * across their main inventory, armor and offhand lists; other entities across their equipment
 * slots.
 */
package com.bridarex.enderdragon.event;

import com.bridarex.enderdragon.DragonConfig;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DragonEggHandler {

    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        // The config is checked first, so nothing else runs while the feature is off.
        if (!DragonConfig.DRAGON_EGG_HEAL_ENABLED.get()) return;

        LivingEntity entity = event.getEntity();
        if (entity.level().isClientSide()) return;
        if (!entity.isAlive()) return;
        // Heals on entity ticks 0, 20, 40 and so on.
        if (entity.tickCount % 20 != 0) return;

        int eggCount = countDragonEggs(entity);
        if (eggCount <= 0) return;

        // Stack sizes are summed, so one stack of 3 eggs at 1.5 per egg heals 4.5.
        double healAmount = eggCount * DragonConfig.DRAGON_EGG_HEAL_PER_EGG.get();
        entity.heal((float) healAmount);
    }

    private int countDragonEggs(LivingEntity entity) {
        int count = 0;
        // Players are read through their inventory lists, so eggs outside the equipped slots also
        // count.
        if (entity instanceof Player player) {
            Inventory inv = player.getInventory();
            count += countInList(inv.items);
            count += countInList(inv.armor);
            count += countInList(inv.offhand);
        } else {
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack stack = entity.getItemBySlot(slot);
                if (stack.is(Items.DRAGON_EGG)) {
                    count += stack.getCount();
                }
            }
        }
        return count;
    }

    private int countInList(Iterable<ItemStack> list) {
        int count = 0;
        for (ItemStack stack : list) {
            if (stack.is(Items.DRAGON_EGG)) {
                count += stack.getCount();
            }
        }
        return count;
    }
}
