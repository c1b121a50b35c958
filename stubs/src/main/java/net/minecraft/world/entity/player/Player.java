// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.world.entity.player;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

// Menus are plain objects here; the open one is containerMenu.
public class Player extends LivingEntity {
    public final Object inventoryMenu = new Object();
    public Object containerMenu = inventoryMenu;
    private final Inventory inventory = new Inventory();
    private boolean sprinting;
    private boolean fallFlying;

    public Player(Level level) {
        super(level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void closeContainer() {
        containerMenu = inventoryMenu;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean isFallFlying() {
        return fallFlying;
    }

    public void stopFallFlying() {
        fallFlying = false;
    }

    /**
     * Deals just the attack attribute value; Minecraft's attack adds cooldown scaling, critical
     * hits, enchantment bonuses and knockback.
     */
    public void attack(Entity target) {
        if (!MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this))) {
            target.m_6469_(new DamageSource(DamageTypes.PLAYER_ATTACK, this),
                    (float) getAttributeValue(Attributes.f_22281_));
        }
    }
}
