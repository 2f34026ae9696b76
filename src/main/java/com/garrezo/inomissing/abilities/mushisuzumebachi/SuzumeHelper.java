/*
 * Static helpers shared by the Suzumebachi abilities: a use check built from the heavy and walk
 * morphs, tooltip lines, a poison effect whose length depends on awakening, the stinger tip
 * position for each form, and a target picker that follows the user's look. aimedBy wraps aimed in
 * an AbilityContext, and the finally block closes the context even if the search throws.
 */
package com.garrezo.inomissing.abilities.mushisuzumebachi;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.entities.SuNestEntity;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine.IDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public final class SuzumeHelper {
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(MissingMorphs.SUZUMEBACHI_HEAVY, MissingMorphs.SUZUMEBACHI_WALK);

    private static final Component STAT_TIME = MissingRegistry.stat("duration", "Duration"),
            STAT_POISON = MissingRegistry.stat("suzume_poison", "Poison II"),
            STAT_WIDTH = MissingRegistry.stat("suzume_dash_width", "Width"),
            STAT_FLIGHT = MissingRegistry.stat("suzume_flight_cost", "Flight Stamina Cost");

    private SuzumeHelper() {
    }

    static IDescriptionLine awakenedPoison(int ticks) {
        // Shows the awakened poison time in whole seconds: 60 ticks gives 120 / 20 = 6 s, while 25
        // ticks gives 50 / 20 = 2 s, dropping the half second.
        return awakened(STAT_POISON, ticks * 2 / 20, "s");
    }

    static IDescriptionLine awakenedWidth(float width) {
        return awakened(STAT_WIDTH, width, "blocks");
    }

    static IDescriptionLine awakenedFlight() {
        return awakened(STAT_FLIGHT, 50F, "%");
    }

    private static IDescriptionLine awakened(Component name, float adult, String unit) {
        // Awakened.either gets a null line for its first case and the stat line for its second, so
        // these lines show a value in only one of the two states.
        return Awakened.either((e, a) -> null, (e, a) -> new AbilityStat.Builder(name, adult)
                .withUnit(Component.m_237113_(unit)).build().getStatDescription());
    }

    static MobEffectInstance poison(LivingEntity entity, int baseTime) {
        // Amplifier 1 is Poison II; Awakened.pick chooses between baseTime and twice baseTime.
        return new MobEffectInstance(MobEffects.f_19614_, Awakened.pick(entity, baseTime, baseTime * 2), 1);
    }

    static IDescriptionLine duration(int time) {
        // time / 20 is integer division, so 30 ticks shows as 1 s.
        return (e, a) -> new AbilityStat.Builder(STAT_TIME, time / 20).withUnit(Component.m_237113_("s")).build().getStatDescription();
    }

    public static boolean isWalk(LivingEntity entity) {
        return MissingMorphs.SUZUMEBACHI_WALK.get().isActive(entity);
    }

    /**
     * Where the wasp's stinger tip hangs, for both forms.
     */
    static Vec3 stingerTip(LivingEntity entity) {
        double size = entity.m_20206_();
        Vec3 facing = Vec3.m_82498_(0F, entity.m_146908_());
        // The walk form puts the tip 30% up the hitbox and a quarter of its width ahead; the other
        // form puts it halfway up, 0.28 heights ahead and 0.17 heights to the side.
        if (isWalk(entity)) {
            return entity.m_20182_().m_82520_(0D, size * 0.30D, 0D).m_82549_(facing.m_82490_(entity.m_20205_() * 0.25D));
        }
        // Swapping the horizontal parts into (-z, 0, x) turns the facing a quarter turn, which
        // gives the sideways axis for the offset.
        Vec3 right = new Vec3(-facing.f_82481_, 0D, facing.f_82479_);
        return entity.m_20182_().m_82520_(0D, size * 0.50D, 0D)
                .m_82549_(facing.m_82490_(size * 0.28D)).m_82549_(right.m_82490_(size * 0.17D));
    }

    @Nullable
    static LivingEntity aimedBy(LivingEntity entity, double range, IAbility ability) {
        AbilityContext.open(entity, ability);
        try {
            return aimed(entity, range, ability.getCore());
        } finally {
            AbilityContext.close(entity);
        }
    }

    /**
     * The nearest living entity along the user's look within range and in sight, skipping the user's own nest.
     */
    @Nullable
    static LivingEntity aimed(LivingEntity entity, double range, AbilityCore<?> core) {
        Vec3 eye = entity.m_146892_();
        // The ray runs from the eye along the look direction for the range scaled by SizeRule.aim.
        Vec3 reach = eye.m_82549_(entity.m_20154_().m_82490_(SizeRule.aim(entity, range)));
        LivingEntity best = null;
        double bestDistance = Double.MAX_VALUE;
        // The search box spans the ray, grown by 1 block; the filter drops the user's own nest and
        // any entity AkumaAim.mayFight rejects.
        for (LivingEntity candidate : entity.m_9236_().m_6443_(LivingEntity.class, new AABB(eye, reach).m_82400_(1D),
                e -> !(e instanceof SuNestEntity nest && nest.getOwner() == entity) && AkumaAim.mayFight(entity, e, core))) {
            // Each candidate's box grows by 0.2, so a ray passing just beside the hitbox still
            // counts. If the eye is already inside the box the hit is at distance 0; otherwise the
            // ray's entry point is used.
            AABB box = candidate.m_20191_().m_82400_(0.2D);
            Vec3 hit = box.m_82390_(eye) ? eye : box.m_82371_(eye, reach).orElse(null);
            // Distances are compared squared, and a closer hit is taken only if the user can see
            // the candidate, so a nearer entity behind a wall is passed over.
            if (hit != null && hit.m_82557_(eye) < bestDistance && entity.m_142582_(candidate)) {
                best = candidate;
                bestDistance = hit.m_82557_(eye);
            }
        }
        return best;
    }
}
