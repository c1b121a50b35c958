// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.client;

public class KeyMapping {
    public boolean down;
    public int clicks;

    public void m_7249_(boolean down) {
        this.down = down;
    }

    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }
}
