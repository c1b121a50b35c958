// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        baseValue = attribute.getDefaultValue();
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    public void addTransientModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute: " + modifier.id());
        }
    }

    public void removeModifier(AttributeModifier modifier) {
        modifiers.remove(modifier.id());
    }

    // (base + additions) x (1 + base multipliers) x each (1 + total multiplier).
    public double getValue() {
        double sum = baseValue;
        double baseFactor = 1.0D;
        double totalFactor = 1.0D;
        for (AttributeModifier modifier : modifiers.values()) {
            switch (modifier.operation()) {
                case ADDITION -> sum += modifier.amount();
                case MULTIPLY_BASE -> baseFactor += modifier.amount();
                case MULTIPLY_TOTAL -> totalFactor *= 1.0D + modifier.amount();
            }
        }
        // No clamp to the attribute's range here, unlike Minecraft, which sanitizes the result.
        return sum * baseFactor * totalFactor;
    }
}
