/*
 * Defines the Great Sweep strike, a wind-up attack that on its strike tick hits every eligible
 * target in a half-circle in front of the user and shoves each one outward. The registry entry
 * builds the ability core, tooltip and mob goal. The constructor hands the timing and cooldown to
 * the wind-up superclass. onStart plays the arm animation and sound. strike reads the guard state
 * once and uses it to pick the damage figures, the reach and the shove strength for every target
 * in that swing.
 */
package com.garrezo.inomissing.abilities.hitohitoonyudo;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Great Sweep: a single wind-up strike ({@link WindUpStrikeAbility}) that hits every valid target in front of
 * the user within reach and pushes them away from the user. Damage depends on what the user is holding; in
 * the guard form it hits harder and reaches further.
 */
public class GreatSweepAbility extends WindUpStrikeAbility {

    /**
     * BASE, CAP and SHARE go to OnyudoHelper.armed outside the guard form, and the GUARD_ pair
     * replaces BASE and CAP inside it; the tooltip shows scaled BASE up to scaled GUARD_CAP as the
     * whole damage span.
     */
    private static final float BASE = 11.0F;
    private static final float CAP = 18.0F;
    private static final float GUARD_BASE = 16.0F;
    private static final float GUARD_CAP = 26.0F;
    private static final float SHARE = 0.5F;
    /**
     * These are radii before SizeRule adjusts them and before half the user's width is added in
     * strike.
     */
    private static final float REACH = 6.0F;
    private static final float GUARD_REACH = 11.0F;

    /** Ten ticks in all; the strike lands on tick 5. */
    public static final int TICKS = 10;
    private static final int STRIKE_TICK = 5;
    /**
     * The same value feeds the superclass timing and the cooldown tooltip, so the two stay in
     * step.
     */
    private static final float COOLDOWN = 160.0F;
    private static final double STEP = 1.0;

    /**
     * The core held here is also fetched in strike for SizeRule and target filtering, so strike
     * can only run after registration has resolved it.
     */
    public static final RegistryObject<AbilityCore<GreatSweepAbility>> INSTANCE = MissingRegistry.registerAbility(
            "great_sweep", "Great Sweep",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user sweeps what they are holding in a wide arc in front of them, hitting all the"
                                + " enemies there and sending them away. A better weapon deals more damage", null));
                // Mobs fire the goal from GUARD_REACH + 1.5 = 12.5 blocks, a little past the
                // longest swing.
                return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, GreatSweepAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BASE),
                                        AkumaAbilityHelper.scaledDamage(GUARD_CAP)),
                                RangeComponent.getTooltip(REACH, GUARD_REACH, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/great_sweep.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
                                .setActivationDistance(GUARD_REACH + 1.5F))
                        .build("inomissing");
            });

    /**
     * The damage component is registered below, so strike can call hurtTarget on it.
     */
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public GreatSweepAbility(AbilityCore<GreatSweepAbility> core) {
        // continuousComponent comes from the superclass and is registered here next to this
        // class's own components.
        super(core, TICKS, STRIKE_TICK, COOLDOWN);
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent);
        this.addCanUseCheck(OnyudoHelper.EITHER_POINT);
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        return OnyudoHelper.isOnyudo(entity);
    }

    @Override
    protected void onStart(LivingEntity entity) {
        // The arms are cleared before the animation starts, and the animation runs for TICKS so it
        // covers the whole wind-up and swing.
        OnyudoHelper.clearArms(entity, this);
        animationComponent.start(entity, MissingAnimations.ONYUDO_ARMS, TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_,
                SoundSource.PLAYERS, 1.4F, 0.6F);
    }

    @Override
    protected void strike(LivingEntity shooter, ServerLevel serverWorld) {
        // The guard state is read once, so damage, reach and shove strength all agree for every
        // target in this swing.
        boolean buffed = OnyudoHelper.isGuard(shooter);
        float damage = buffed
                ? OnyudoHelper.armed(shooter, GUARD_BASE, SHARE, GUARD_CAP)
                : OnyudoHelper.armed(shooter, BASE, SHARE, CAP);
        Vec3 forward = AkumaAim.facing(shooter);
        // range counted from the user's edge rather than its centre
        double reach = SizeRule.reach(shooter, INSTANCE.get(), buffed ? GUARD_REACH : REACH)
                + shooter.m_20205_() / 2.0D;
        // The box grows from the user's bounding box by reach sideways but only 1 block up and
        // down, so targets well above or below are never gathered.
        List<LivingEntity> hit = serverWorld.m_6443_(LivingEntity.class,
                shooter.m_20191_().m_82377_(reach, 1.0D, reach),
                (target) -> AkumaAim.canStrike(shooter, target, INSTANCE.get()));

        for (LivingEntity target : hit) {
            // Only the horizontal offset from user to target is kept, so height differences do not
            // affect the arc or distance checks below.
            Vec3 direction = target.m_20182_().m_82546_(shooter.m_20182_()).m_82542_(1.0, 0.0, 1.0);
            // A dot product of zero or less puts the target beside or behind the facing direction,
            // which limits hits to the front half-plane.
            if (direction.m_82526_(forward) <= 0.0) {
                continue;
            }
            // The query box is square, so this trims its corners to a circle. Example: reach 6.3
            // and target width 0.6 give a limit of 6.6; a target at horizontal offset (6, 3) is
            // 6.71 away and is skipped.
            if (direction.m_82553_() > reach + target.m_20205_() / 2.0) {
                continue;
            }

            // Knockback and particles only follow a hit that hurtTarget reports as landed.
            if (this.dealDamageComponent.hurtTarget(shooter, target, AkumaAbilityHelper.scaledDamage(damage))) {
                // A target standing almost on the user's horizontal spot (squared length up to
                // 1e-4) has no usable outward direction, so it is pushed along the facing instead
                // of along a normalised near-zero vector.
                AkumaMotion.shoveAlong(target, direction.m_82556_() > 1.0E-4 ? direction.m_82541_() : forward,
                        buffed ? 1.0 : 0.8, 0.4);
                serverWorld.m_8767_(ParticleTypes.f_123766_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(),
                        1, 0.0, 0.0, 0.0, 0.0);
            }
        }
    }
}
