/*
 * Defines the shojo's windup blow: GorillaBlowAbility handles the hold, the strike tick, the
 * cooldown and the animation, and calls strike. strike takes every living entity in the box around
 * the user. It keeps those within the cone length, inside the half-angle and in line of sight,
 * hits each one, and shoves back each entity the hit lands on. Damage and cone length both read
 * SaruHelper, so full power raises them, and length also grows with SizeRule and half the user's
 * width. The particles and sounds are sent from the server level after the hits.
 */
package com.garrezo.inomissing.abilities.sarusarushojo;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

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
 * The shojo's big blow: after a long windup one punch sends a shockwave through
 * a cone in front of the user.
 */
public class ShojoSmashAbility extends GorillaBlowAbility {

    /** Length of the cone in blocks. */
    public static final float LENGTH = 14;

    /**
     * Half the cone's opening in degrees, used both for the hit test and for the particle spread.
     */
    private static final float HALF_ANGLE = 30;

    /**
     * Base damage before the full-power multiplier and scaledDamage.
     */
    private static final float DAMAGE = 28;

    /** Windup hold time. */
    public static final float HOLD = 30;

    /** Tick at which the blow lands. */
    public static final int STRIKE_TICK = 20;

    /**
     * Cooldown in ticks, passed to the parent and shown in the tooltip.
     */
    private static final float COOLDOWN = 1200;

    /**
     * Registered under "shojo_smash". Mobs use it through a close-melee goal that activates within
     * 10 blocks.
     */
    public static final RegistryObject<AbilityCore<ShojoSmashAbility>> INSTANCE = MissingRegistry.registerAbility("shojo_smash", "Shojo Smash",
            (name, id) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", name,
                        Pair.of("The user draws their arm far back, then lands one enormous blow, a huge shockwave "
                                + "sweeps everything in front of them.", null));

                return new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, ShojoSmashAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(LENGTH, RangeComponent.RangeType.CONE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/shojo_smash.png"))
                        .setSourceType(SourceType.FIST)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(10))
                        .build("inomissing");
            });

    public ShojoSmashAbility(AbilityCore<ShojoSmashAbility> core) {
        // The parent takes the hold time, the tick the blow lands, the cooldown and the swing
        // animation.
        super(core, HOLD, STRIKE_TICK, COOLDOWN, MissingAnimations.SARU_SMASH);
    }

    @Override
    public void strike(LivingEntity entity, ServerLevel level) {
        // Reach is 1.3 only in full power on an ungrown body, otherwise 1.
        float reach = SaruHelper.reach(entity);
        // Example: in full power, 28 × 1.5 = 42 goes into scaledDamage. Otherwise it is 28.
        float scale = AkumaAbilityHelper.scaledDamage(DAMAGE * SaruHelper.power(entity));
        Vec3 forward = AkumaAim.facing(entity);
        // Example: 14 × 1.3 = 18.2 before SizeRule, plus half the user's width.
        double length = SizeRule.reach(entity, INSTANCE.get(), LENGTH * reach)
                + (double) entity.m_20205_() / 2;
        Predicate<LivingEntity> able = o -> AkumaAim.canStrike(entity, o, INSTANCE.get());
        // Everything within the cone's length, in the cone and in sight, is hit.
        List<LivingEntity> hit = AbilityContext.fixed(() -> level.m_6443_(
                LivingEntity.class, entity.m_20191_().m_82400_(length), able));
        for (LivingEntity living : hit) {
            // Skips anything farther than length or outside the HALF_ANGLE cone around the facing.
            if (living.m_20270_(entity) > length || !AkumaTargeting.inCone(entity, living, HALF_ANGLE)) {
                continue;
            }
            // Entities behind walls are skipped even inside the cone.
            if (!entity.m_142582_(living)) {
                continue;
            }
            // Shoves a target along the facing only when the hurt went through, passing 2 and 0.5
            // to shoveAlong.
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, living, scale,
                    TechniqueSource.of(entity, this.getCore()))) {
                AkumaMotion.shoveAlong(living, forward, 2, 0.5);
            }
        }

        // Swings the off hand.
        entity.m_21011_(InteractionHand.OFF_HAND, true);

        // Shockwave in front of the chest, then a cloud trail widening along the cone.
        Vec3 origin = entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.55, 0);
        Vec3 burst = origin.m_82549_(forward.m_82490_(1.5));
        WyHelper.spawnParticleEffect(ModParticleEffects.SHOCKWAVE.get(), entity, burst.f_82479_, burst.f_82480_, burst.f_82481_);
        // The spread grows with distance along the cone. Example: at step 10, 10 × tan 30° × 0.5 ≈
        // 2.9 sideways, with 6 particles per step.
        double tan = Math.tan(Math.toRadians(HALF_ANGLE));
        for (double step = 1; step <= length; step += 1) {
            Vec3 at = origin.m_82549_(forward.m_82490_(step));
            level.m_8767_(ParticleTypes.f_123796_, at.f_82479_, at.f_82480_, at.f_82481_,
                    6, step * tan * 0.5, 0.4, step * tan * 0.5, 0.03);
        }
        // Two sounds at the user's block position, both at low pitch.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.6f, 0.5f);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 2.0f, 0.4f);
    }

}
