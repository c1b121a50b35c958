// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    /**
     * Eager, empty client; Minecraft's exists only after game startup.
     */
    private static final Minecraft INSTANCE = new Minecraft();

    public final Options f_91066_ = new Options();
    public LocalPlayer f_91074_;
    public Screen f_91080_;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }
}
