/*
 * Runs a dash-through cutter form. onBegin empties the struck set and plays a sound. Each tick,
 * onWork sets the performer's horizontal motion along a yaw-only direction at SPEED, shows rim
 * sparkles on the server, and cuts and pushes every fightable entity newly overlapping the
 * performer's box. Once the space ahead is blocked, it ends the continuity. The struck set is
 * shared between onBegin and onWork, and clearing it at each begin is what lets every dash hit the
 * same targets again.
 */
package com.garrezo.inomissing.abilities.bukibuki;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * Flying Disk Girl — the user becomes a spinning cutting disk and dashes
 * forward, shredding everything in the path.
 *
 * <p>Long description: "Turns the user into a spinning cutting disk that dashes
 * forward, cutting and pushing away every enemy in its path."
 *
 * <p>Implemented as a <b>dash-through-cutter</b>: a forward dash that, each
 * tick, cuts anyone it passes once and knocks them clear.
 */
public class FlyingDiskGirlAbility extends BukiFormAbility {

    /**
     * Dash length in ticks. With SPEED 0.9 the tooltip range is 30 × 0.9 = 27 blocks.
     */
    private static final int HOLD = 30;
    /** Dash speed (blocks/tick). */
    private static final double SPEED = 0.9;
    private static final float DAMAGE = 7.0f;
    /**
     * Strength passed to AkumaMotion.nudgeAlong for each struck target.
     */
    private static final double FLING = 1.2;
    private static final float COOLDOWN = 240.0f;

    public static final RegistryObject<AbilityCore<FlyingDiskGirlAbility>> INSTANCE = MissingRegistry.registerAbility(
            "flying_disk_girl", "Flying Disk Girl",
            (registryName, displayName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", registryName,
                        Pair.of("Turns the user into a spinning cutting disk that dashes forward, cutting and pushing away every enemy in its path.", (Object) null));
                return new AbilityCore.Builder<>(registryName, displayName, AbilityCategory.DEVIL_FRUITS, FlyingDiskGirlAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip((float) (HOLD * SPEED), RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .addGoalWrapper(OneShotGoals.Dash::new)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/flying_disk_girl.png"))
                        .setSourceType(SourceType.PHYSICAL)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .build("inomissing");
            });

    /** Everyone already cut this dash, so each is hit once. */
    private final Set<UUID> struck = new HashSet<>();

    public FlyingDiskGirlAbility(AbilityCore<FlyingDiskGirlAbility> core) {
        super(core);
    }

    @Override protected MorphInfo form() { return MissingMorphs.BUKI_DISK.get(); }
    @Override protected float holdTime() { return HOLD; }
    @Override protected float cooldown() { return COOLDOWN; }
    @Override protected boolean wholeBody() { return true; }
    @Override protected AnimationId<?> castPose() { return MissingAnimations.BUKI_DISK_CAST; }
    // No limbs: the whole body is the disk, centred at half height.
    @Override protected Vec3[] limbs(LivingEntity performer) {
        // One emitter point, raised from the position by half of m_20206_.
        return new Vec3[] {performer.m_20182_().m_82520_(0.0, performer.m_20206_() * 0.5, 0.0)};
    }

    @Override
    protected void onBegin(LivingEntity performer) {
        // Without this clear, anyone cut on an earlier dash would be skipped by the filter for as
        // long as this instance lives.
        this.struck.clear();
        performer.m_9236_().m_5594_(null, performer.m_20183_(), SoundEvents.f_12518_, SoundSource.PLAYERS, 1.0F, 1.2F);
    }

    @Override
    protected void onWork(LivingEntity performer, int tick) {
        // The first angle argument is fixed at 0, so the direction depends only on m_146908_.
        Vec3 dir = Vec3.m_82498_(0.0F, performer.m_146908_());
        // The condition holds for players when m_5776_ is true, and for all other entities when it
        // is false. Movement is therefore written on exactly one side for each kind of entity.
        if (performer instanceof Player ? performer.m_9236_().m_5776_() : !performer.m_9236_().m_5776_()) {
            // Only the horizontal parts are replaced, with dir × 0.9 per tick. The current
            // vertical motion is kept.
            performer.m_20334_(dir.f_82479_ * SPEED, performer.m_20184_().f_82480_, dir.f_82481_ * SPEED);
            if (!(performer instanceof Player)) performer.f_19864_ = true;
        }
        if (!(performer.m_9236_() instanceof ServerLevel level)) return;
        // A sparkle at a random point on the rim, two ticks out of three.
        if (tick % 3 != 2) {
            float a = level.f_46441_.m_188501_() * (float) Math.PI * 2.0F;
            // Rim radius is half of m_20205_. The random angle a places the sparkle on that
            // circle, 0.4 above the position.
            double r = performer.m_20205_() * 0.5;
            BukiParticles.one(performer, this.getCore(), MissingParticles.BUKI_GLINT,
                    performer.m_20182_().m_82520_(Mth.m_14089_(a) * r, 0.4, Mth.m_14031_(a) * r), Vec3.f_82478_, 0.3F, 4);
        }
        // Shred anyone newly in the disk's path.
        for (LivingEntity target : level.m_6443_(LivingEntity.class, performer.m_20191_().m_82400_(0.6),
                (e) -> !this.struck.contains(e.m_20148_()) && AkumaAim.mayFight(performer, e, this.getCore()))) {
            // The UUID is recorded before hurt runs, so a target is never retried this dash, even
            // if the hit fails.
            this.struck.add(target.m_20148_());
            AkumaSize.hurt(performer, this, target,
                    ModDamageSources.getInstance().ability(performer, performer, this.getCore()), AkumaAbilityHelper.scaledDamage(DAMAGE));
            // Push is the horizontal offset from performer to target, with y zeroed. If its
            // squared length is under 1e-4 (under 0.01 blocks), the dash direction is used
            // instead, so a zero vector is never normalised.
            Vec3 push = target.m_20182_().m_82546_(performer.m_20182_()).m_82542_(1.0, 0.0, 1.0);
            AkumaMotion.nudgeAlong(target, push.m_82556_() < 1.0E-4 ? dir : push.m_82541_(), FLING, 0.4);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.4F, 1.6F);
        }
        // The dash stops itself when blocked ahead.
        if (tick > 3 && !level.m_45756_(performer, performer.m_20191_().m_82383_(dir.m_82490_(0.5)).m_165897_(0.0, 0.3, 0.0).m_82386_(0.0, 0.3, 0.0))) {
            this.continuousComponent.stopContinuity(performer);
        }
    }

}
