// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

// A typed map; a missing key reads as false or 0.
public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key) {
        return values.get(key) instanceof Boolean value && value;
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public int getInt(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    /**
     * Stored ints read 0; Minecraft converts any numeric tag.
     */
    public long getLong(String key) {
        return values.get(key) instanceof Long value ? value : 0L;
    }

    /**
     * Only longs match; Minecraft checks any type id.
     */
    public boolean contains(String key, int type) {
        return type == Tag.TAG_LONG && values.get(key) instanceof Long;
    }

    public void m_128362_(String key, UUID value) {
        values.put(key, value);
    }

    public boolean m_128403_(String key) {
        return values.get(key) instanceof UUID;
    }

    public UUID m_128342_(String key) {
        return (UUID) values.get(key);
    }

    public void remove(String key) {
        values.remove(key);
    }

    public void m_128473_(String key) {
        remove(key);
    }
}
