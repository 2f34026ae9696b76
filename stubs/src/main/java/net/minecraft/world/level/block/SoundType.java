// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType (plain: a block's volume, pitch and its five sounds).
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType f_56736_ = of("wood");
    public static final SoundType f_56739_ = of("gravel");
    public static final SoundType f_56740_ = of("grass");
    public static final SoundType f_56742_ = of("stone");
    public static final SoundType f_56743_ = of("metal");
    public static final SoundType f_56744_ = of("glass");
    public static final SoundType f_56745_ = of("wool");
    public static final SoundType f_56746_ = of("sand");
    public static final SoundType f_56747_ = of("snow");
    public static final SoundType f_56750_ = of("slime_block");
    public static final SoundType f_56751_ = of("honey_block");
    public static final SoundType f_56713_ = of("coral_block");
    public static final SoundType f_56728_ = of("chain");
    public static final SoundType f_154660_ = of("amethyst");
    public static final SoundType f_154678_ = of("dripstone_block");
    public static final SoundType f_154679_ = of("pointed_dripstone");
    public static final SoundType f_154680_ = of("copper");
    public static final SoundType f_222467_ = of("mud");
    public static final SoundType f_222469_ = of("mud_bricks");

    public final float f_56727_;
    public final float f_56729_;
    private final SoundEvent f_56730_;
    private final SoundEvent f_56732_;
    private final SoundEvent f_56733_;

    /**
     * The step and fall sounds are accepted but not stored, so this stub has no getters for them,
     * unlike Minecraft's SoundType, which keeps and returns all five sounds.
     */
    public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound, SoundEvent hitSound, SoundEvent fallSound) {
        this.f_56727_ = volume;
        this.f_56729_ = pitch;
        this.f_56730_ = breakSound;
        this.f_56732_ = placeSound;
        this.f_56733_ = hitSound;
    }

    private static SoundType of(String name) {
        return new SoundType(1.0F, 1.0F, sound(name, "break"), sound(name, "step"), sound(name, "place"), sound(name, "hit"), sound(name, "fall"));
    }

    private static SoundEvent sound(String name, String kind) {
        return SoundEvent.m_262824_(new ResourceLocation("block." + name + "." + kind));
    }

    public SoundEvent m_56775_() {
        return f_56730_;
    }

    public SoundEvent m_56777_() {
        return f_56732_;
    }

    public SoundEvent m_56778_() {
        return f_56733_;
    }
}
