/*
 * A forward tackle that drives the user along the ground for a fixed number of ticks, hitting each
 * enemy in its path once and shoving it to the side. Using the ability starts a timed dash, a
 * matching continuity window and the animation. While the window runs, each server tick gathers
 * targets ahead, damages them and pushes them aside. When the window ends, the dash and animation
 * stop and the cooldown begins. The hit tracker is cleared at each start, so it only prevents
 * repeat hits within one dash.
 */
package com.garrezo.inomissing.abilities.tonton;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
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

public class MantonTackleAbility
        extends Ability {
    /**
     * Base damage per target; it goes through scaledDamage both for the tooltip and for the actual
     * hit.
     */
    private static final float DAMAGE = 20.0f;
    private static final float DASH_SPEED = 1.6f;
    /**
     * Used for the dash, the continuity window and the animation, so all three last the same 12
     * ticks and end together.
     */
    private static final int DASH_TICKS = 12;
    private static final float HIT_WIDTH = 2.0f;
    private static final float COOLDOWN = 300.0f;

    public static final RegistryObject<AbilityCore<MantonTackleAbility>> INSTANCE = MissingRegistry.registerAbility("manton_tackle",
            "Manton Tackle", (abilityId, registryName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        Pair.of("The user dashes forward with all their weight, damaging all enemies in their path and pushing them aside.", null));
                return new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS,
                        MantonTackleAbility::new)
                                .addDescriptionLine(description)
                                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(COOLDOWN),
                                        DealDamageComponent.getTooltip(
                                                AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                        AkumaSourceTooltip.iconless())
                                .addGoalWrapper(OneShotGoals.Dash::new)
                                .setIcon(new ResourceLocation("inomissing",
                                        "textures/abilities/manton_tackle.png"))
                                .setSourceHakiNature(SourceHakiNature.HARDENING)
                                .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
                                .build("inomissing");
            });
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent((user, ability) -> {
                Techniques.endDash(this.dashComponent, user);
                this.animationComponent.stop(user);
                this.cooldownComponent.startCooldown(user, COOLDOWN);
            });
    private final DashComponent dashComponent = new DashComponent(this);
    private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public MantonTackleAbility(AbilityCore<MantonTackleAbility> core) {
        super(core);
        addComponents(this.continuousComponent, this.dashComponent, this.hitTrackerComponent,
                this.rangeComponent, this.dealDamageComponent, this.animationComponent);
        addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity user, IAbility ability) {
        // A repeated use during a dash does nothing, so the hit list is not wiped and the dash is
        // not restarted halfway.
        if (this.continuousComponent.isContinuous()) {
            return;
        }
        // Forgetting the last dash's hits lets every target be hit again, but only once in this
        // dash.
        this.hitTrackerComponent.clearHits();
        this.dashComponent.timedDashXZ(user, DASH_SPEED, DASH_TICKS);
        this.continuousComponent.startContinuity(user, DASH_TICKS);
        this.animationComponent.start(user, MissingAnimations.TON_MANTON_TACKLE, DASH_TICKS);
        user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_12008_, SoundSource.PLAYERS, 1.2f, 0.5f);
    }

    private void onTick(LivingEntity user, IAbility ability) {
        // Damage and pushes are applied only on the server and only while the user is alive.
        if (!user.m_6084_() || user.m_9236_().m_5776_()) {
            return;
        }
        List<LivingEntity> targets = new ArrayList<>(
                this.rangeComponent.getTargetsInLine(user, 2.0f, HIT_WIDTH));
        // When the size rule stretches a reach of 1.0 beyond 1.0, the user counts as larger and
        // also hits enemies in the surrounding area that lie in the path.
        if (SizeRule.reach(user, getCore(), 1.0) > 1.0) {
            Vec3 dir = AkumaAim.facing(user);
            // A bigger body also hits whatever lies ahead within the wider area.
            for (LivingEntity e : this.rangeComponent.getTargetsInArea(user, HIT_WIDTH)) {
                // The contains check keeps a target that is both in the line and in the area from
                // being added twice.
                if (!targets.contains(e)
                        && AkumaAim.inPath(user, e, dir, true)) {
                    targets.add(e);
                }
            }
        }
        for (LivingEntity target : targets) {
            // Allies, targets the user may not fight and targets already hit this dash are
            // skipped.
            if (!AkumaAim.mayFight(user, target, getCore())
                    || !this.hitTrackerComponent.canHit(target)) {
                continue;
            }
            boolean hit = this.dealDamageComponent.hurtTarget(user, target,
                    AkumaAbilityHelper.scaledDamage(DAMAGE));
            // Only targets that actually took damage are pushed, get particles or play the sound.
            if (!hit) {
                continue;
            }
            Vec3 dir = AkumaAim.facing(user);
            // Push the target to whichever side of the user's path it stands on, and a little forward.
            double sideways = dir.f_82479_ * (target.m_20182_().f_82481_ - user.m_20182_().f_82481_)
                    - dir.f_82481_ * (target.m_20182_().f_82479_ - user.m_20182_().f_82479_);
            // (-z, 0, x) is the horizontal direction at right angles to the facing, flipped to the
            // target's side.
            Vec3 aside = new Vec3(-dir.f_82481_, 0.0, dir.f_82479_)
                    .m_82490_(sideways < 0.0 ? -1.0 : 1.0);
            // In the +x example this gives (0.4, 0, 1): mostly sideways, with a little forward
            // carry.
            Vec3 push = aside.m_82549_(dir.m_82490_(0.4));
            AkumaMotion.shoveAlong(target, push, 1.2, 0.5);
            // Particles burst at the target's mid-height and are scaled by the user's size outside
            // its form.
            TonParticles.burst(user, target.m_20185_(), target.m_20227_(0.5), target.m_20189_(),
                    SizeScale.outsideForm(user), 6, 10);
            user.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11668_,
                    SoundSource.PLAYERS, 1.0f, 0.7f);
        }
    }
}
