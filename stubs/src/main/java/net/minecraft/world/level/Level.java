// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.Direction;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

// Solid ground fills everything below y = 0; there are no other blocks.
public class Level {
    public static final String OVERWORLD = "minecraft:overworld";
    public static final String END = "minecraft:the_end";

    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private final String dimension;
    private final boolean clientSide;
    protected long gameTime;

    public Level(String dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public String dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public boolean m_5776_() {
        return isClientSide();
    }

    public long getGameTime() {
        return gameTime;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    /**
     * Adds the entity even when the join event is cancelled and always returns true; Minecraft's
     * server level drops the entity in that case.
     */
    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        return true;
    }

    public boolean m_7967_(Entity entity) {
        return addFreshEntity(entity);
    }

    public List<Entity> getAllEntities() {
        entities.removeIf(Entity::isRemoved);
        return List.copyOf(entities);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    // A segment that crosses y = 0 going down hits the ground's top face where it crosses.
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.from();
        Vec3 to = context.to();
        if (from.y >= 0.0D && to.y < 0.0D) {
            Vec3 hit = from.m_82549_(to.subtract(from).scale(from.y / (from.y - to.y)));
            return new BlockHitResult(new Vec3(hit.x, 0.0D, hit.z), Direction.UP, false);
        }
        return new BlockHitResult(to, Direction.UP, true);
    }
}
