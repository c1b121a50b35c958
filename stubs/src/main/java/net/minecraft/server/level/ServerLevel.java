// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level {
    public int particlesSent;

    public ServerLevel(String dimension) {
        super(dimension, false);
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        for (Entity entity : getAllEntities()) {
            if (!entity.isRemoved()) entity.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
        gameTime++;
    }

    public Entity m_8791_(UUID id) {
        for (Entity entity : getAllEntities()) {
            if (entity.m_20148_().equals(id)) return entity;
        }
        return null;
    }

    public int m_8767_(String particle, double x, double y, double z, int count,
                       double xDist, double yDist, double zDist, double speed) {
        // Only counts particles; Minecraft sends them to nearby players and returns how many
        // players got them.
        particlesSent += count;
        return count;
    }
}
