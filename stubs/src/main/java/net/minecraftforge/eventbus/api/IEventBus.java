// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    // A Class registers its static listeners, any other object its instance listeners.
    void register(Object target);

    // Returns whether the event was cancelled.
    boolean post(Event event);
}
