// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SoundInstance (plain: what a sound is and where).
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
}
