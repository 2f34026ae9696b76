/*
 * Static helpers shared by the Mori abilities: a tooltip duration line, a fruit check, golem-form
 * lookup, an NPC alternation timer, bleeding, sapling rules and fire detection. They keep no
 * state. MoriEvents combines hasFruit, isFire and FIRE_WEAKNESS to raise fire damage, and
 * KonwanAbility uses golem, bleed and notAsSapling.
 */
package com.garrezo.inomissing.abilities.morimori;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Small shared helpers of the Mori Mori no Mi. */
public final class MoriHelper {
    /**
     * Label for the tooltip line made by duration.
     */
    private static final Component STAT_TIME = MissingRegistry.stat("duration", "Duration");
    /** game ticks per NPC flower turn */
    private static final int NPC_TURN = 200;

    /**
     * Returns a tooltip line that converts ticks to seconds; for example 600 ticks gives 30 s.
     */
    public static AbilityDescriptionLine.IDescriptionLine duration(int ticks) {
        return (e, a) -> new AbilityStat.Builder(STAT_TIME, ticks / 20.0F)
            .withUnit(Component.m_237113_("s")).build().getStatDescription();
    }

    private MoriHelper() {}

    /** Multiplier on fire damage taken by a Mori user. */
    public static final float FIRE_WEAKNESS = 1.5F;

    public static boolean hasFruit(@Nullable LivingEntity entity) {
        // A null entity gives false, so callers can pass a possibly missing entity.
        return entity != null && AkumaDevilFruits.hasFruit(entity, MissingItems.MORI_MORI_NO_MI.getId());
    }

    /** The golem size the entity is in, or null when it is in no golem form. */
    @Nullable
    public static MoriGolem golem(@Nullable LivingEntity entity) {
        if (entity == null) return null;
        // The giant morph is checked first, so if both morphs report active, GIANT is returned.
        if (MissingMorphs.MORI_GOLEM_GIANT.get().isActive(entity)) return MoriGolem.GIANT;
        if (MissingMorphs.MORI_GOLEM.get().isActive(entity)) return MoriGolem.FIGHTING;
        return null;
    }

    /** Alternates per entity every {@link #NPC_TURN} game ticks. */
    public static boolean npcFlowerTurn(LivingEntity entity) {
        // Integer division turns game time into turn counts, and adding the entity id staggers
        // entities. For example, time 450 gives 450 / 200 = 2, and with id 5 the sum is 7, which
        // is odd, so the result is false. At time 600 the sum is 3 + 5 = 8, which is even, so it
        // is true.
        return ((entity.m_9236_().m_46467_() / NPC_TURN) + entity.m_19879_()) % 2 == 0;
    }

    public static void bleed(LivingEntity target, int ticks, LivingEntity cause) {
        // The amplifier is 0, the effect is not ambient and its particles are visible; cause is
        // passed as the source of the effect.
        target.m_147207_(new MobEffectInstance(ModEffects.BLEEDING.get(), ticks, 0, false, true), cause);
    }

    public static boolean isSapling(@Nullable LivingEntity entity) {
        return entity != null && MissingMorphs.MORI_SAPLING.get().isActive(entity);
    }

    /** As a sapling only continuous abilities that are already running may be used. */
    public static Result notAsSapling(LivingEntity entity, IAbility ability) {
        // Any ability whose isContinuous() is true passes before the sapling check, so a sapling
        // can still stop it.
        if (ability instanceof Ability a && a.isContinuous()) return Result.success();
        if (!isSapling(entity)) return Result.success();
        return Result.fail(Component.m_237115_("ability.inomissing.not_as_sapling"));
    }

    public static boolean isFire(DamageSource source) {
        // The damage-type tag is checked first; otherwise the mod's source handler counts FIRE or
        // MAGMA elements as fire.
        if (source.m_269533_(DamageTypeTags.f_268745_)) {
            return true;
        }
        IDamageSourceHandler handler = IDamageSourceHandler.getHandler(source);
        return handler.hasElement(SourceElement.FIRE) || handler.hasElement(SourceElement.MAGMA);
    }
}
