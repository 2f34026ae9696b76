/*
 * Adds a ground slam to GorillaBlowAbility that hurts and scatters everything in a horizontal
 * circle around the user. strike takes living entities from a box around the user's bounding box
 * and keeps those AkumaAim allows and those inside the circle. It hurts them and pushes the ones
 * it hurts straight away from the user. It then swings the off hand, spawns a shockwave, a ring of
 * particles and dust taken from the block under the slam point, and plays a sound.
 */
package com.garrezo.inomissing.abilities.sarusarushojo;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;

/**
 * Pounding: the user slams the ground with their gorilla arm; a shockwave
 * all around hurts the nearby enemies and throws them away from the user.
 */
public class PoundingAbility extends GorillaBlowAbility {

    /**
     * Base horizontal radius; it is scaled by reach and SizeRule, and the AI goal uses it as the
     * maximum distance with a minimum of 0, so mobs use it even when adjacent.
     */
    public static final float RADIUS = 6.0F;
    private static final float DAMAGE = 16.0F;
    public static final float HOLD = 20.0F;
    public static final int STRIKE_TICK = 12;
    /**
     * Number of ring particles, spaced 360 / 36 = 10 degrees apart.
     */
    private static final int RING = 36;
    private static final float COOLDOWN = 240.0F;

    public static final RegistryObject<AbilityCore<PoundingAbility>> INSTANCE = MissingRegistry.registerAbility("gorilla_pounding", "Pounding",
            (id, name) -> new AbilityCore.Builder<PoundingAbility>(id, name, AbilityCategory.DEVIL_FRUITS, PoundingAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("The user slams the ground with their gorilla arm, a shockwave all around throws the nearby enemies away.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE), AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/gorilla_pounding.png"))
                    .setSourceType(SourceType.FIST)
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .addGoalWrapper((AbilityCore.IAbilityGoalFactory<PoundingAbility>) (mob, core) ->
                            new OneShotGoals.Area<PoundingAbility>(mob, core)
                                    .setMinDistance(0.0F).setMaxDistance(RADIUS))
                    .build("inomissing"));

    public PoundingAbility(AbilityCore<PoundingAbility> core) {
        // The superclass handles timing and animation; this class only supplies strike.
        super(core, HOLD, STRIKE_TICK, COOLDOWN, MissingAnimations.SARU_POUNDING);
    }

    @Override
    public void strike(LivingEntity shojo, ServerLevel level) {
        // This is the reach multiplier; damage uses SaruHelper.power.
        float power = SaruHelper.reach(shojo);
        float heat = AkumaAbilityHelper.scaledDamage(DAMAGE * SaruHelper.power(shojo));

        // Half the user's width is added so the radius counts from the body's edge rather than its
        // centre; if SizeRule gives 6 and the width is 0.6, range is 6.3.
        double range = SizeRule.reach(shojo, INSTANCE.get(), RADIUS * power) + shojo.m_20205_() / 2.0;
        // Vertical half-height of the search box, also sized through SizeRule, so targets up to
        // that far above or below are found.
        double lift = SizeRule.reach(shojo, INSTANCE.get(), 2.0D);
        List<LivingEntity> caught = AbilityContext.fixed(() -> level.m_6443_(LivingEntity.class,
                shojo.m_20191_().m_82377_(range, lift, range),
                hit -> AkumaAim.canStrike(shojo, hit, INSTANCE.get())));

        for (LivingEntity hit : caught) {
            // Horizontal offset from the user; only targets within the circle are hit.
            Vec3 out = hit.m_20182_().m_82546_(shojo.m_20182_()).m_82542_(1, 0, 1);
            // The box is square, so this trims its corners: a target offset by (5, 0, 5) is about
            // 7.07 away and is skipped at range 6.3, even though it is inside the box.
            if (out.m_82553_() > range) continue;
            // A target standing on the user's exact horizontal spot has a near-zero offset that
            // cannot be normalised, so it is pushed along the user's facing instead.
            if (AkumaAbilityHelper.hurtBurst(dealDamageComponent, shojo, hit, heat, TechniqueSource.of(shojo, getCore())))
                AkumaMotion.shoveAlong(hit, out.m_82556_() > 1.0E-4 ? out.m_82541_() : AkumaAim.facing(shojo), 0.9, 0.55);
        }

        shojo.m_21011_(InteractionHand.OFF_HAND, true);

        // Body yaw minus 90 degrees gives a sideways direction; the slam point is one body width
        // to that side and one width forward, where the fist lands.
        Vec3 side = Vec3.m_82498_(0.0F, shojo.f_20883_ - 90.0F);
        Vec3 slam = shojo.m_20182_().m_82549_(side.m_82490_(shojo.m_20205_())).m_82549_(AkumaAim.facing(shojo).m_82490_(shojo.m_20205_()));
        WyHelper.spawnParticleEffect(ModParticleEffects.SHOCKWAVE.get(), shojo, slam.f_82479_, shojo.m_20186_() + 0.3, slam.f_82481_);
        // Ring speed grows with range, so a bigger slam spreads its ring further.
        double speed = 0.12 * range;
        for (int i = 0; i < RING; i++) {
            double a = Math.PI * 2.0 * i / RING;
            // With a count of 0, sendParticles treats the offsets as a direction with speed as its
            // magnitude, so each particle flies outward at angle a (i = 9 gives π/2).
            level.m_8767_(ParticleTypes.f_123796_, slam.f_82479_, shojo.m_20186_() + 0.2, slam.f_82481_, 0, Math.cos(a), 0, Math.sin(a), speed);
        }
        // Reads the block just under the user's feet at the slam point; the air check skips dust
        // when nothing solid is there.
        BlockState ground = level.m_8055_(BlockPos.m_274561_(slam.f_82479_, shojo.m_20186_() - 0.2, slam.f_82481_));
        if (!ground.m_60795_()) {
            // 30 dust particles of that block's kind, scattered over 40% of the range on each
            // horizontal axis.
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, ground), slam.f_82479_, shojo.m_20186_() + 0.1, slam.f_82481_,
                    30, range * 0.4, 0.05, range * 0.4, 0.1);
        }
        level.m_5594_(null, shojo.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2F, 0.55F);
    }
}
