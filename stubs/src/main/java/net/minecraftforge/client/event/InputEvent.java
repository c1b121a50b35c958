// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private boolean swingHand = true;

        public void setSwingHand(boolean swingHand) {
            this.swingHand = swingHand;
        }

        public boolean shouldSwingHand() {
            return swingHand;
        }

        @Override
        public boolean isCancelable() {
            return true;
        }
    }

    /**
     * No scroll amount or mouse state here, unlike Forge's event.
     */
    public static class MouseScrollingEvent extends InputEvent {
        @Override
        public boolean isCancelable() {
            return true;
        }
    }
}
