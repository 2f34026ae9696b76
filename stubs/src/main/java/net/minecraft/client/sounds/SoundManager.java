// Stand-in for Minecraft's net.minecraft.client.sounds.SoundManager (plain: remembers the sounds played; nothing is heard).
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    public void m_120367_(SoundInstance sound) {
        this.playing.add(sound);
    }
}
