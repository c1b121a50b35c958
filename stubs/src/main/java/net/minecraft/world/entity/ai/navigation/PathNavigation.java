// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.world.entity.ai.navigation;

// There are no paths to follow without AI, so there is nothing to stop.
public class PathNavigation {
    public void stop() {
    }
}
