// Stand-in for Minecraft 1.20.1 / Forge 47.
package net.minecraft.client;

import java.util.stream.Stream;

public class Options {
    public final KeyMapping f_92092_ = new KeyMapping();
    public final KeyMapping f_92093_ = new KeyMapping();
    public final KeyMapping f_92094_ = new KeyMapping();
    public final KeyMapping[] f_92056_ = Stream.generate(KeyMapping::new).limit(9).toArray(KeyMapping[]::new);
}
