/*
 * Builds a grab on top of HoldAbility by supplying its hooks: which foe to take, how long and
 * whether the hold lasts, where to carry the foe, what to do on each held tick and at the end.
 * Reach grows with the head count, from 5.4 blocks with one head to 9 with eight. While held, the
 * foe is kept still, has its fall distance cleared, gets a short movement-blocking effect and is
 * bitten on a ten-tick beat. The pose started at hold start is ended when the hold ends.
 */
package com.garrezo.inomissing.abilities.hebihebiorochi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.util.HoldAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Jaw Grab — in the full Orochi form, the main head grabs the foe in sight and lifts
 * it in its jaws. The held foe can't move and is bitten every few ticks until the
 * hold runs out or the ability is used again.
 */
public class JawGrabAbility extends HoldAbility {

    /**
     * Full reach with eight heads; reach(int) scales it down for fewer heads.
     */
    private static final float REACH = 9F;
    /**
     * Share of the full reach left with a single head.
     */
    private static final float LAST_SHARE = 0.6F;
    /**
     * Hold length in ticks. It is also the pose length, and over BEAT it gives six bites, which is
     * the tooltip's top damage.
     */
    public static final float HOLD = 60;
    /**
     * Ticks between bites on a held foe.
     */
    private static final int BEAT = 10;

    private static final float DAMAGE = 4;

    private static final float COOLDOWN = 320;

    /**
     * How far out and how high the head holds a caught foe, before size scaling.
     */
    private static final double FORWARD = 3.6;
    /**
     * In carryTo both offsets are multiplied by the user's size scale, floored at 1.
     */
    private static final double LIFT = 3.4;

    /**
     * The AI goal triggers at 8 blocks, between the one-head reach of 5.4 and the full 9.
     */
    public static final RegistryObject<AbilityCore<JawGrabAbility>> INSTANCE = MissingRegistry.registerAbility("jaw_grab", "Jaw Grab",
            (name, defaultName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", name,
                        ImmutablePair.of("While in the full Orochi form, the main head grabs the enemy the user is looking at and lifts it in its jaws, it can't move and takes damage. Use the ability again to drop it", null));

                return new AbilityCore.Builder<>(name, defaultName, AbilityCategory.DEVIL_FRUITS, JawGrabAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE),
                                        AkumaAbilityHelper.scaledDamage(DAMAGE * 6)),
                                RangeComponent.getTooltip(REACH * LAST_SHARE, REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/jaw_grab.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper(
                                (target, entry) -> OneShotGoals.offGlobalCooldown(
                                        new OneShotGoals.CloseMelee<>(target, entry).setActivationDistance(8F)))
                        .build("inomissing");
            });

    public JawGrabAbility(AbilityCore<JawGrabAbility> core) {
        // The cooldown and the no-target message key are passed to HoldAbility; use is also gated
        // by OrochiHelper.GUARD_POINT.
        super(core, COOLDOWN, "ability.inomissing.needs_target");

        this.addCanUseCheck(OrochiHelper.GUARD_POINT);
    }

    /**
     * Reach grows linearly with heads: 1 head gives 9 × 0.6 = 5.4, 4 heads give 9 × (0.6 + 0.4 ×
     * 3/7) ≈ 6.94, and 8 heads give the full 9.
     */
    public static float reach(int heads) {
        return REACH * (LAST_SHARE + (1 - LAST_SHARE) * (heads - 1) / 7F);
    }

    /**
     * Finds the foe in sight within the head-based reach, keeping only entities AkumaAim.mayFight
     * accepts; returns null when none qualifies.
     */
    private static @Nullable LivingEntity inSight(LivingEntity user) {
        return NpcTargets.inSight(user, reach(OrochiHelper.heads(user)), entity -> AkumaAim.mayFight(user, entity, INSTANCE.get()));
    }

    /**
     * Uses the same search as onHoldStart.
     */
    @Override
    protected @Nullable LivingEntity target(LivingEntity user) {
        return inSight(user);
    }

    @Override
    protected float holdTime(LivingEntity user, LivingEntity prey) {
        return HOLD;
    }

    /**
     * The answer is whatever OrochiHelper.isGuard reports for the user at the moment HoldAbility
     * asks.
     */
    @Override
    protected boolean holds(LivingEntity user) {
        return OrochiHelper.isGuard(user);
    }

    @Override
    protected void onHoldStart(LivingEntity user) {
        // Runs on the server only. held is set from a fresh sight search and is null if nothing is
        // in sight.
        if (user.m_9236_().m_5776_()) return;

        this.held = inSight(user);

        // The pose lasts the full hold of 60 ticks, and onHoldEnd ends it.
        OrochiHelper.pose(user, 6, (int) HOLD);
        user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_11865_, SoundSource.PLAYERS, 1.4F, 0.6F);
    }

    /**
     * Holds the foe in front of the user, raising it over the first eight ticks of
     * the hold.
     */
    @Override
    protected Vec3 carryTo(LivingEntity user, LivingEntity prey) {
        // A facing vector of near-zero length is replaced by zero rather than normalised, which
        // leaves the foe held straight above the user.
        Vec3 forward = AkumaAim.facing(user);
        forward = forward.m_82556_() > 1e-4 ? forward.m_82541_() : Vec3.f_82478_;

        // Lift ramps over the first eight ticks of continuity. At tick 4 it is half, 1.7 blocks at
        // scale 1, and from tick 8 on it stays at 3.4.
        double scale = Math.max(1F, SizeScale.outsideForm(user));
        double lift = LIFT * scale * Math.min(1, this.continuousComponent.getContinueTime() / 8D);

        // The target point is the user's position, plus 3.6 × scale along the facing, plus the
        // lift upward.
        return user.m_20182_().m_82549_(forward.m_82490_(FORWARD * scale)).m_82520_(0, lift, 0);
    }

    @Override
    protected void onHold(LivingEntity user, LivingEntity prey, ServerLevel world) {
        // keep the held foe still.
        AbilityHelper.setDeltaMovement(prey, 0, 0, 0);
        // no fall damage builds up while held, and the foe can't move.
        prey.f_19789_ = 0;
        // The effect lasts only 4 ticks and shows no particles or icon, so it lapses about 4 ticks
        // after onHold stops renewing it.
        prey.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 4, 0, false, false, false), user);

        // Bites come only when the beat comes round; the foe is kept still on the ticks between
        // bites too.
        if (beat(BEAT) && AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, user, prey, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
            // cancel any knockback from the bite.
            AbilityHelper.setDeltaMovement(prey, 0, 0, 0);
            world.m_8767_(ParticleTypes.f_123797_, prey.m_20185_(), prey.m_20227_(0.6), prey.m_20189_(), 6, 0.3, 0.3, 0.3, 0.2);
        }
    }

    /**
     * Pose 6 ends here even when no foe is held.
     */
    @Override
    protected void onHoldEnd(LivingEntity user, @Nullable LivingEntity prey) {
        OrochiHelper.endPose(user, 6);
    }

}
