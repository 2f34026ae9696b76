// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SimpleSoundInstance (plain: a sound's settings; nothing is played).
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance extends AbstractSoundInstance {
    public SimpleSoundInstance(SoundEvent soundEvent, SoundSource source, float volume, float pitch, RandomSource random, double x, double y, double z) {
        super(soundEvent, source, random);
        this.f_119573_ = volume;
        this.f_119574_ = pitch;
        this.f_119575_ = x;
        this.f_119576_ = y;
        this.f_119577_ = z;
    }

    public static SimpleSoundInstance m_263171_(Holder<SoundEvent> sound, float pitch) {
        SimpleSoundInstance instance = new SimpleSoundInstance(sound.m_203334_(), SoundSource.MASTER, 0.25F, pitch, RandomSource.m_216327_(), 0.0D, 0.0D, 0.0D);
        instance.f_119582_ = true;
        return instance;
    }
}
