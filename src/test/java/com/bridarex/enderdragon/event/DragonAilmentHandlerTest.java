/*
 * Exercises ailment effects on a server player in an End level. Dragon breath illness hurts what
 * is in a cone and credits the damage to the dragon that applied it; aimed down, it leaves clouds.
 * Stalactite curse drops a dripstone above the player each tick. Plunging leap lifts the player,
 * then raises gravity tenfold for the dive, and removes that modifier on landing or on logout. The
 * fixtures put a mob three blocks in front of the player and a dragon thirty blocks behind.
 */
package com.bridarex.enderdragon.event;

import static org.junit.jupiter.api.Assertions.*;

import com.bridarex.enderdragon.TestWorld;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

class DragonAilmentHandlerTest implements TestWorld {
    /**
     * Persistent-data key under which the afflicted player keeps the UUID of the breath's dragon.
     */
    private static final String BREATH_OWNER = "StrongestEnderDragonBreathIllnessOwner";

    private final ServerLevel level = new ServerLevel(Level.END);
    private final ServerPlayer player = spawn(level, new ServerPlayer(level), 0, 0, 0);
    private final Mob front = spawn(level, new Mob(level), 0, 0, 3);
    private final EnderDragon dragon = spawn(level, new EnderDragon(level), 0, 0, -30);
    /**
     * Read back to see the leap modifier: 0.08 without it, 0.8 during the dive.
     */
    private final AttributeInstance gravity = player.getAttribute(ForgeMod.ENTITY_GRAVITY.get());

    @Test
    void breathHurtsWhatIsInTheConeForTheDragon() {
        // Three blocks behind the player, outside the cone, so its health must stay at 20.
        Mob behind = spawn(level, new Mob(level), 0, 0, -3);
        player.addEffect(effect("dragon_breath_illness", 200), dragon);
        level.tick();
        // One tick of breath takes 4 health from the mob in front: 20 becomes 16.
        assertEquals(16.0F, front.getHealth());
        assertEquals(20.0F, behind.getHealth());
        // The damage is credited to the dragon that applied the effect, not to the player.
        assertSame(dragon, front.getLastDamageSource().getEntity());
        assertTrue(level.particlesSent > 0);
    }

    @Test
    void breathAimedDownLeavesACloudEveryTenthTick() {
        // A pitch of 90 aims the breath straight down.
        player.setRot(0.0F, 90.0F);
        player.addEffect(effect("dragon_breath_illness", 200), dragon);
        tick(level, 20);
        List<AreaEffectCloud> clouds = all(level, AreaEffectCloud.class);
        // Twenty ticks at one cloud every tenth tick gives two clouds.
        assertEquals(2, clouds.size());
        // The cloud sits 0.02 above the player's y of 0.
        assertEquals(0.02D, clouds.get(0).getY(), 1.0E-6D);
        assertSame(dragon, clouds.get(0).getOwner());
    }

    @Test
    void breathOwnerIsKeptOnARefreshAndDroppedWhenItEndsOrComesFreshWithoutOne() {
        CompoundTag data = player.getPersistentData();
        AreaEffectCloud cloud = new AreaEffectCloud(level, 0, 0, 0);
        cloud.m_19718_(dragon);
        // The effect is applied through a cloud the dragon owns, so the stored owner is found
        // through the cloud, as in DragonAttackHandler.cloudOwner.
        player.addEffect(effect("dragon_breath_illness", 2), cloud);
        // A refresh with no source keeps the owner that is already stored.
        player.addEffect(effect("dragon_breath_illness", 2));
        assertEquals(dragon.m_20148_(), data.m_128342_(BREATH_OWNER));
        // The 2-tick effect has ended by the third tick, and the owner key is removed with it.
        tick(level, 3);
        assertFalse(data.m_128403_(BREATH_OWNER));
        // An owner is planted by hand. A fresh application with no source must then clear it.
        data.m_128362_(BREATH_OWNER, dragon.m_20148_());
        player.addEffect(effect("dragon_breath_illness", 2));
        assertFalse(data.m_128403_(BREATH_OWNER));
    }

    @Test
    void breathOfADeadOrUnloadedDragonDoesNothing() {
        player.addEffect(effect("dragon_breath_illness", 200), dragon);
        // One tick with the dragon at 0 health must do nothing.
        dragon.setHealth(0.0F);
        level.tick();
        dragon.setHealth(20.0F);
        // The dragon is alive again but discarded; the breath must still do nothing.
        dragon.discard();
        level.tick();
        assertEquals(20.0F, front.getHealth());
        // Across both ticks there is no damage, and not even particles are sent.
        assertEquals(0, level.particlesSent);
    }

    @Test
    void stalactiteCurseDropsATaggedDripstoneWithNoDropEachTick() {
        // Off-centre x and z, so the block's position can be checked against the player's.
        player.setPos(2.0D, 0, 3.0D);
        player.addEffect(effect("stalactite_curse", 200));
        tick(level, 2);
        List<FallingBlockEntity> blocks = all(level, FallingBlockEntity.class);
        // Two ticks, one dripstone each.
        assertEquals(2, blocks.size());
        FallingBlockEntity block = blocks.get(0);
        // Dropped straight above the player, 8 blocks up.
        assertEquals(List.of(2.0D, 8.0D, 3.0D), List.of(block.getX(), block.getY(), block.getZ()));
        assertSame(Blocks.f_152588_, block.getBlockState().block());
        // With cancelDrop set, the block leaves no item when it lands; the other flag must stay
        // false.
        assertTrue(block.cancelDrop);
        assertFalse(block.f_31943_);

        // Resetting the flag and adding the entity again shows that the tag puts the no-drop back
        // when the block joins a level.
        block.cancelDrop = false;
        level.addFreshEntity(block);
        assertTrue(block.cancelDrop, "a stalactite loaded again keeps its no-drop");
    }

    @Test
    void plungingLeapRisesDivesAndLandsWithTenfoldFallDamage() {
        player.addEffect(effect("plunging_leap", 200));
        level.tick();
        // After the first tick the player has risen to y 2.
        assertEquals(2.0D, player.getY(), 1.0E-9D);
        tick(level, 21);
        // After 21 more ticks it is above 19, and the dive gravity of 0.8 is on.
        assertTrue(player.getY() > 19.0D);
        assertEquals(0.8D, gravity.getValue(), 1.0E-9D);
        tick(level, 7);
        // Seven ticks later it is on the ground; tenfold fall damage takes all 20 health, and
        // gravity is back to 0.08.
        assertEquals(0.0D, player.getY());
        assertEquals(0.0F, player.getHealth());
        assertEquals(0.08D, gravity.getValue(), 1.0E-9D);
    }

    @Test
    void aLeapStartsAgainOnANewIntervalInMidDiveAndAfterLoggingOut() {
        // Starts at 300, so the dive is still going when the next leap begins.
        player.setPos(0, 300.0D, 0);
        player.addEffect(effect("plunging_leap", 200));
        tick(level, 40);
        assertEquals(0.8D, gravity.getValue(), 1.0E-9D);
        level.tick();
        // The next tick starts a new leap: the dive modifier comes off and the player moves up
        // again.
        assertEquals(0.08D, gravity.getValue(), 1.0E-9D);
        assertTrue(player.getDeltaMovement().y > 0.0D);
        tick(level, 22);
        assertEquals(0.8D, gravity.getValue(), 1.0E-9D, "the dive modifier goes on again");

        // Logging out removes the modifier at once, and the next tick starts a fresh leap.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        assertEquals(0.08D, gravity.getValue(), 1.0E-9D);
        level.tick();
        assertTrue(player.getDeltaMovement().y > 0.0D, "a new leap starts");
    }
}
