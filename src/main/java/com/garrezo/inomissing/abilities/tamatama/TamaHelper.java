package com.garrezo.inomissing.abilities.tamatama;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingParticles;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * Static helpers shared by the Tama Tama abilities; holds no state and is never instantiated.
 */
public final class TamaHelper {

    private TamaHelper() {
    }

    /**
     * Usable in either the chick or the rooster form.
     */
    public static final Ability.ICanUseEvent CHICK_OR_ROOSTER =
            MorphGates.requiring(MissingMorphs.TAMA_TAMA_CHICK, MissingMorphs.TAMA_TAMA_ROOSTER);

    public static final Ability.ICanUseEvent CHICK = MorphGates.requiring(MissingMorphs.TAMA_TAMA_CHICK);
    public static final Ability.ICanUseEvent ROOSTER = MorphGates.requiring(MissingMorphs.TAMA_TAMA_ROOSTER);

    /**
     * Null when the entity has no ability data or the passive is not present.
     */
    @Nullable
    public static TamaLivesAbility lives(LivingEntity entity) {
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        return data == null ? null : (TamaLivesAbility) data.getPassiveAbility(TamaLivesAbility.INSTANCE.get());
    }

    public static boolean isRooster(LivingEntity entity) {
        return MissingMorphs.TAMA_TAMA_ROOSTER.get().isActive(entity);
    }

    /** 0..1 progress of the yolk since the last life was lost; 0 without the ability. */
    public static float yolk(LivingEntity entity, float partialTicks) {
        TamaLivesAbility lives = lives(entity);
        if (lives == null) {
            return 0F;
        }
        // Ticks since the last life was lost plus the partial tick, over YOLK_TICKS; 50 ticks in
        // gives 0.5, and anything past 100 clamps to 1.
        float progress = (entity.m_9236_().m_46467_() - lives.lostAt() + partialTicks)
                / TamaLivesAbility.YOLK_TICKS;
        return Mth.m_14036_(progress, 0F, 1F);
    }

    /** Charge of the equipped Wing Flurry, or 0 without it. */
    public static float flurry(LivingEntity entity) {
        // Each missing link (no capability, nothing equipped) falls through to 0.
        return AbilityCapability.get(entity)
                .map(d -> d.<WingFlurryAbility>getEquippedAbility(WingFlurryAbility.INSTANCE.get()))
                .map(WingFlurryAbility::flurry).orElse(0F);
    }

    /** Charge of the equipped Crow ability, or 0 without it. */
    public static float crow(LivingEntity entity) {
        return AbilityCapability.get(entity)
                .map(d -> d.<CrowAbility>getEquippedAbility(CrowAbility.INSTANCE.get()))
                .map(CrowAbility::crow).orElse(0F);
    }

    /**
     * {@code 1 - value / span} clamped to 0..1; 0 for negative values.
     */
    static float fading(float value, float span) {
        // Negative values give 0 rather than a value above 1; a span of 10 with value 4 gives 0.6,
        // and values at or past the span give 0.
        return value < 0F ? 0F : Mth.m_14036_(1F - value / span, 0F, 1F);
    }

    /**
     * True when the target is another living player or mob that the source
     * may fight with this ability.
     */
    static boolean mayStrike(LivingEntity source, LivingEntity target, AbilityCore<?> core) {
        // The source never strikes itself, and only living players or mobs that the shared fight
        // check allows are hit.
        return target != source
                && target.m_6084_()
                && (target instanceof Player || target instanceof Mob)
                && AkumaAim.mayFight(source, target, core);
    }

    /** A burst of the shard particle at a point. */
    public static void shards(ServerLevel level, Vec3 point, int count, double spread) {
        // The same spread is used on all three axes, with a fixed particle speed of 0.1.
        ParticleBursts.burst(level, MissingParticles.TAMA, point.f_82479_, point.f_82480_, point.f_82481_,
                count, spread, spread, spread, 0.1D);
    }

}
