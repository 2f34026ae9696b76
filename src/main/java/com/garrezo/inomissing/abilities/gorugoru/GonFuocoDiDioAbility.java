/*
 * A beam that only the golem form can use: a line of damage runs from the user's eyes along the
 * look direction, stops at the first solid block and ends in a blast. The canUse check requires
 * GoruHelper.asGolem. windUp puts gold particles at the eyes during the charge, and strike does
 * the work. strike clips a ray against blocks, hurts each living entity close to the resulting
 * segment, traces the beam with particles and calls GoruHelper.burst near the point of impact.
 * Beam width, length and blast radius are divided by the GIANT reach factor, and SizeRule and
 * AkumaSize then adjust them for the user.
 */
package com.garrezo.inomissing.abilities.gorugoru;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.RepeaterAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * Gon Fuoco di Dio: only as the golem. The golem fires a beam from its eyes
 * at where the user is looking: every foe caught on the line takes damage,
 * scaled by the golem's size, and the beam ends in an explosion where it
 * strikes.
 */
public class GonFuocoDiDioAbility extends WindUpStrikeAbility {
    private static final float REACH = 32.0F;
    private static final int CHARGE = 12;
    private static final int HOLD = 20;
    /**
     * Half-thickness of the beam before any size scaling.
     */
    private static final double HALF_WIDTH = 0.9D;
    private static final float DAMAGE = 20.0F;
    /**
     * Passed to GoruHelper.burst together with the scaled BLAST_RADIUS.
     */
    private static final float BLAST = 10.0F;
    private static final float BLAST_RADIUS = 4.0F;
    private static final float COOLDOWN = 400.0F;
    public static final RegistryObject<AbilityCore<GonFuocoDiDioAbility>> INSTANCE = MissingRegistry.registerAbility("gon_fuoco_di_dio", "Gon Fuoco di Dio", (abilityId, builder) -> {
        Pair<String, String>[] textPairs = new Pair[]{ImmutablePair.of("Only as Golden Tesoro. The golem fires a beam from its eyes where the user is looking, damaging all the enemies on its way and exploding at the end. A bigger golem hits harder.", (String) null)};
        Component[] descLines = AbilityHelper.registerDescriptionText("inomissing", abilityId, textPairs);
        return (new AbilityCore.Builder(abilityId, builder, AbilityCategory.DEVIL_FRUITS, GonFuocoDiDioAbility::new))
                .addDescriptionLine(descLines)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/gon_fuoco_di_dio.png"))
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .setSourceType(SourceType.INDIRECT)
                .setSourceElement(SourceElement.EXPLOSION)
                .addGoalWrapper(RepeaterAbilityWrapperGoal::new)
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public GonFuocoDiDioAbility(AbilityCore<GonFuocoDiDioAbility> abilityCore) {
        super(abilityCore, (float)HOLD, CHARGE, COOLDOWN, true);
        this.addComponents(this.animationComponent, this.continuousComponent);
        // Without the golem form, the ability cannot be started at all.
        this.addCanUseCheck(GoruHelper::asGolem);
    }

    @Override
    protected void onStart(LivingEntity user) {
        this.animationComponent.start(user, MissingAnimations.GON_FUOCO_DI_DIO,
                HOLD);
        user.m_9236_().m_5594_((Player)null, user.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 2.0F, 1.6F);
    }

    @Override
    protected boolean inForm(LivingEntity user) {
        // The form never cancels the beam part way; strike instead returns early when no golem is
        // found.
        return true;
    }

    @Override
    protected boolean windUp(LivingEntity user, ServerLevel world) {
        // Eye particles are emitted only during the first CHARGE (12) ticks of the continuous
        // time; either way the method returns true.
        if (this.continuousComponent.getContinueTime() < (float)CHARGE) {
            Vec3 eyes = user.m_146892_();
            ParticleBursts.burst(world, MissingParticles.GORU_GOLD, eyes.f_82479_, eyes.f_82480_, eyes.f_82481_, 6, 0.3D, 0.2D, 0.3D, 0.0D);
        }

        return true;
    }

    @Override
    protected void strike(LivingEntity user, ServerLevel world) {
        Vec3 eyes = user.m_146892_();
        if (GoruHelper.golem(user) == null) {
            return;
        }

        // scale is the inverse of the GIANT size's reach factor, so the beam width, the length
        // passed to SizeRule.aim and the blast radius below are all divided by that factor.
        float scale = 1.0F / AkumaSize.factorOf(SizeScale.real(1.0F, GoruSize.GIANT.scale), AkumaSize.Family.REACH);
        double beamHalf = HALF_WIDTH * (double)scale;
        Vec3 look = user.m_20154_();
        // The ray stops at colliding blocks and ignores fluids; spot is the block hit, or the end
        // of the ray if nothing is in the way.
        Vec3 spot = world.m_45547_(new ClipContext(eyes, eyes.m_82549_(look.m_82490_(SizeRule.aim(user, REACH * scale))), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, user)).m_82450_();
        // range is the beam's real length, which can be shorter than the full reach when a block
        // is in the way.
        double range = spot.m_82554_(eyes);
        double beamReach = SizeRule.reach(user, this.getCore(), beamHalf);

        // A coarse box from the eyes to the hit point, padded by beamHalf + 1, gathers candidates;
        // the filter drops the user and anyone mayFight rejects.
        for (LivingEntity target : world.m_6443_(LivingEntity.class, (new AABB(eyes, spot)).m_82400_(beamHalf + 1.0D), target -> {
            return target != user && AkumaAim.mayFight(user, target, this.getCore());
        })) {
            Vec3 center = target.m_20182_().m_82520_(0.0D, (double)(target.m_20206_() * 0.5F), 0.0D);
            // Closest point on the beam segment to the target's center
            double along = Mth.m_14008_(center.m_82546_(eyes).m_82526_(look), 0.0D, range);
            Vec3 beadOnBeam = eyes.m_82549_(look.m_82490_(along));
            // Horizontal and vertical gaps are tested apart, against half the width and half the
            // height respectively, so the hit zone is box-like rather than a cylinder.
            double side = Math.sqrt(Math.pow(center.f_82479_ - beadOnBeam.f_82479_, 2.0D) + Math.pow(center.f_82481_ - beadOnBeam.f_82481_, 2.0D));
            double height = Math.abs(center.f_82480_ - beadOnBeam.f_82480_);
            if (!(side > beamReach + (double)(target.m_20205_() * 0.5F)) && !(height > beamReach + (double)(target.m_20206_() * 0.5F))) {
                // The user is both the attacker and the direct source, and the damage is scaled
                // again by AkumaSize.damage.
                AkumaAbilityHelper.hurtBurst(target, ModDamageSources.getInstance().ability(user, user, this.getCore()), AkumaSize.damage(user, this, AkumaAbilityHelper.scaledDamage(DAMAGE)));
            }
        }

        // Particles start 1 block out and are placed every 0.5 blocks up to range; a beam of range
        // 1 or less draws none.
        for (double step = 1.0D; step < range; step += 0.5D) {
            Vec3 spark = eyes.m_82549_(look.m_82490_(step));
            ParticleBursts.burst(world, MissingParticles.GORU_GOLD, spark.f_82479_, spark.f_82480_, spark.f_82481_, 1, 0.05D, 0.05D, 0.05D, 0.0D);
            world.m_8767_(ParticleTypes.f_123744_, spark.f_82479_, spark.f_82480_,
                    spark.f_82481_, 1, 0.15D, 0.15D, 0.15D, 0.0D);
        }

        double blast = (double)(BLAST_RADIUS * scale);
        // The blast centre is pulled back 0.3 blocks along the beam, so it sits in front of the
        // surface that was hit.
        Vec3 epicenter = spot.m_82546_(look.m_82490_(0.3D));
        GoruHelper.burst(user, this.getCore(), epicenter, (float)blast, BLAST, null);
        world.m_5594_((Player)null, user.m_20183_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 2.0F, 0.6F);
    }

    @Override
    protected void onEnd(LivingEntity user) {
        // Stops the animation that onStart began.
        this.animationComponent.stop(user);
    }
}
