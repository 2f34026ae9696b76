package com.garrezo.akumalib.api.effects;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** States of a body that several abilities ask about. */
public final class AkumaStates {
    private AkumaStates() {
    }

    /** Wet through: in water, rain or bubbles, or wet from an effect. */
    public static boolean soaked(Entity entity) {
        // Either test suffices. The WET effect only counts on a living entity.
        return entity.m_20070_() || entity instanceof LivingEntity living && living.m_21023_(ModEffects.WET.get());
    }

    /** Unable to make a sound heard: unconscious, or with its head under water. */
    public static boolean silenced(LivingEntity entity) {
        // Unconscious alone suffices; otherwise both water tests must pass.
        return entity.m_21023_(ModEffects.UNCONSCIOUS.get()) || entity.m_20069_() && entity.m_5842_();
    }

    /** Whether an ability that works by being heard (a voice, a song) can be heard from this user. */
    public static Result canBeHeard(LivingEntity user, IAbility ability) {
        // The ability is not consulted; only the user's state decides.
        if (silenced(user)) {
            return Result.fail(Component.m_237115_("ability.akumalib.cannot_be_heard"));
        }
        return Result.success();
    }

    /**
     * Keeps the effect on the entity: tops it up to at least the given ticks (hidden, no
     * particles); a stronger or longer instance is left alone.
     */
    public static void hold(LivingEntity entity, MobEffect effect, int ticks) {
        MobEffectInstance current = entity.m_21124_(effect);
        // A current instance already at or above the ticks is kept as is, whatever its amplifier.
        if (current != null && current.m_19557_() >= ticks) {
            return;
        }
        // A shorter instance is replaced at its own amplifier, so the level never changes. With
        // none present, the amplifier is 0.
        int amplifier = current == null ? 0 : current.m_19564_();
        entity.m_7292_(new MobEffectInstance(effect, ticks, amplifier, false, false, true));
    }
}
