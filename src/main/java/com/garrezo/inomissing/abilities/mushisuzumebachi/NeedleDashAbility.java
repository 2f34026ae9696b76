/*
 * Moves the hornet user in a timed dash along its look, damaging and poisoning enemies met on the
 * way. onUseEvent resets the per-dash state, the hit list and lastAt. It then starts the
 * DashComponent motion and a ContinuousComponent phase of the same DASH_TICKS length. onTick runs
 * on each tick of that phase, on the server only. It merges three searches into one set: a range
 * line, a look ray and a box swept since the previous tick. HitTrackerComponent limits each target
 * to one hit per dash. The phase's end event stops the dash and the animation and only then starts
 * the cooldown.
 */
package com.garrezo.inomissing.abilities.mushisuzumebachi;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DashComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * Hornet-man, click - a dash stinger-first where the user looks, on the ground or in
 * the air. Each enemy in the way is hit at most once per dash and poisoned when the
 * hit lands. Awakened: a wider hit line.
 */
public class NeedleDashAbility extends Ability
{
    /**
     * Passed through AkumaAbilityHelper.scaledDamage for both the tooltip and each hit.
     */
    private static final float DAMAGE = 14.0F;
    private static final int POISON_TICKS = 100;         // five seconds of poison
    private static final float DASH_SPEED = 2.0F;
    /**
     * Used for both the dash motion and the continuous phase, so hits are searched for as long as
     * the dash was set to last.
     */
    private static final int DASH_TICKS = 8;
    // ticks the dash pose is held
    private static final int POSE_TICKS = 9;
    /**
     * HIT_WIDTH is always the first width given to the line search; the amount by which the picked
     * width exceeds it sets the extra thickness used in onTick.
     */
    private static final float HIT_WIDTH = 2.0F;
    private static final float AWAKENED_WIDTH = 2.5F;
    /**
     * Started from the continuous end event, so the cooldown counts from the end of the dash, not
     * from the press.
     */
    private static final float COOLDOWN = 200.0F;

    /**
     * NPC mobs use the ability through OneShotGoals.Dash; tooltip lines show the awakened poison
     * and width via SuzumeHelper.
     */
    public static final RegistryObject<AbilityCore<NeedleDashAbility>> INSTANCE = MissingRegistry
            .registerAbility("needle_dash", "Needle Dash",
                    (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, NeedleDashAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                                    Pair.of("The user dashes stinger first where they are looking, on the ground "
                                            + "or in the air. Every enemy in the way is hurt and poisoned.", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                    SuzumeHelper.awakenedPoison(POISON_TICKS),
                                    SuzumeHelper.awakenedWidth(AWAKENED_WIDTH),
                                    AkumaSourceTooltip.iconless())
                            .addGoalWrapper(OneShotGoals.Dash::new)
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/needle_dash.png"))
                            .setSourceHakiNature(SourceHakiNature.HARDENING)
                            .setSourceType(SourceType.PHYSICAL)
                            .build("inomissing"));

    // the dash runs as a continuous phase: hits each tick, cleanup and cooldown at its end
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent((entity, ability) ->
            {
                // The lambda reads dashComponent and animationComponent only when it runs, after
                // construction, which is why they can be declared below this field.
                Techniques.endDash(this.dashComponent, entity);
                this.animationComponent.stop(entity);
                this.cooldownComponent.startCooldown(entity, COOLDOWN);
            });
    private final DashComponent dashComponent = new DashComponent(this);
    /**
     * Remembers who was hit this dash; it is cleared at each new use.
     */
    private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);
    /**
     * Used only for its getTargetsInLine search in onTick.
     */
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Position at the previous dash tick, set at use and after each searched tick; while null, the
     * swept-box search is skipped.
     */
    @Nullable
    private Vec3 lastAt;

    public NeedleDashAbility(AbilityCore<NeedleDashAbility> core)
    {
        super(core);
        this.addComponents(continuousComponent, dashComponent, hitTrackerComponent, rangeComponent,
                dealDamageComponent, animationComponent);
        // either point can use it
        this.addCanUseCheck(SuzumeHelper.EITHER_POINT);
        // Also subject to the shared canUseMomentumAbilities condition.
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // A press during the continuous phase is ignored, so the hit list and lastAt are not reset
        // mid-dash.
        if (this.continuousComponent.isContinuous())
        {
            return; // already mid-rush
        }
        this.hitTrackerComponent.clearHits();  // each dash may hit a target once
        // Seeding lastAt with the start position makes the first tick's swept box cover the ground
        // moved since the press.
        this.lastAt = entity.m_20182_();
        this.dashComponent.timedDashXYZ(entity, DASH_SPEED, DASH_TICKS);
        // Same DASH_TICKS as the motion, so onTick keeps running for the dash's set length.
        this.continuousComponent.startContinuity(entity, DASH_TICKS);
        // only animate if the dash actually started
        if (!entity.m_9236_().m_5776_() && this.continuousComponent.isContinuous())
        {
            this.animationComponent.start(entity, MissingAnimations.SUZUME_DASH, POSE_TICKS);
        }
        // The sound plays whether or not the continuous phase started.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11690_, SoundSource.PLAYERS, 1.4F, 1.5F);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        // Nothing is searched when entity.m_6084_() is false or the level is not a ServerLevel;
        // lastAt then stays unchanged, so the next swept box spans both ticks.
        if (!entity.m_6084_() || !(entity.m_9236_() instanceof ServerLevel level))
        {
            return;
        }
        entity.f_19789_ = 0.0F;
        SuzumeParticles.streak(level, entity);
        float width = Awakened.pick(entity, HIT_WIDTH, AWAKENED_WIDTH);
        // E.g. awakened: width 2.5 gives thickness (2.5 - 2.0) / 2 = 0.25. Unawakened: width 2.0
        // gives 0.0, so neither the look search nor the box padding adds thickness.
        double thickness = (width - HIT_WIDTH) / 2.0D;
        // A LinkedHashSet drops an entity found by more than one search and keeps the line targets
        // first in the order of hits.
        Set<LivingEntity> hit = new LinkedHashSet<>(this.rangeComponent.getTargetsInLine(entity, HIT_WIDTH, width));
        // also whatever lies along the look direction
        hit.addAll(AkumaAim.alongLook(entity, 2.0D, thickness, INSTANCE.get()));
        // and everything in the box swept over the path moved since the last tick,
        // so a fast dash skips no one
        Vec3 now = entity.m_20182_();
        if (this.lastAt != null)
        {
            AABB box = entity.m_20191_();
            // Built from entity.m_20191_() and the offset back to lastAt, then padded by
            // SizeRule.reach with the same thickness as the look search.
            AABB swept = box.m_82367_(box.m_82383_(this.lastAt.m_82546_(now))).m_82400_(SizeRule.reach(entity, INSTANCE.get(), thickness));
            hit.addAll(AbilityContext.fixed(() -> AkumaAim.within(entity, swept, INSTANCE.get())));
        }
        // Updated after the searches so that the next tick sweeps from here.
        this.lastAt = now;
        // Targets are handled in set order; mayFight is checked first, so a target it rejects
        // never reaches canHit.
        for (LivingEntity target : hit)
        {
            // one hit per target per dash
            if (!AkumaAim.mayFight(entity, target, INSTANCE.get()) || !this.hitTrackerComponent.canHit(target))
            {
                continue;
            }
            // poison only when the hit lands
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
            {
                // Poison comes from SuzumeHelper.poison with POISON_TICKS and is applied with the
                // user as its source.
                target.m_147207_(SuzumeHelper.poison(entity, POISON_TICKS), entity);
                level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.6D),
                        target.m_20189_(), 8, 0.2D, 0.2D, 0.2D, 0.1D);
                level.m_5594_(null, target.m_20183_(), SoundEvents.f_11692_, SoundSource.PLAYERS, 1.0F, 0.7F);
            }
        }
    }
}
