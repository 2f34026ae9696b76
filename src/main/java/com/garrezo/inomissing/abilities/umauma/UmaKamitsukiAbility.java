/*
 * Runs a timed bite in any horse or zebra form. length() and strikeAt() give the wind-up base
 * class its timing, and both come from ticks(), which depends on the current form. strike() takes
 * the first valid entity in sight and asks UmaHelper.avenges whether it recently hurt a nearby
 * ally. It then deals scaled damage of 30 or 20, and adds knockback, particles and sound only if
 * that hit lands. progress() exposes the same timing outside the ability, and getIcon swaps in a
 * zebra icon.
 */
package com.garrezo.inomissing.abilities.umauma;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.akumalib.util.ZoanMounts;
import com.garrezo.inomissing.abilities.umaumazebra.ZebraHelper;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Kamitsuki: the horse bites the enemy in front of it after a short wind-up, in either Uma form.
 * The bite hits harder when that enemy recently hurt an ally, and zebra users get their own icon.
 */
public class UmaKamitsukiAbility extends WindUpStrikeAbility {

    /** Base bite damage. */
    private static final float DAMAGE = 20.0F;

    /** Bite damage against an enemy that recently hurt an ally. */
    private static final float AVENGED = 30.0F;

    /** 0.6 seconds on foot. */
    private static final int WALK_TICKS = 12;

    /** 0.5 seconds in the heavy form. */
    private static final int HEAVY_TICKS = 10;

    /**
     * Base reach handed to AkumaTargeting.sizedRange, so the distance strike() actually searches
     * is whatever that helper derives from it for this user.
     */
    private static final float REACH = 3.0F;
    /**
     * Used by both the tooltip and the super constructor, so the cooldown shown and the one
     * enforced stay equal.
     */
    private static final float COOLDOWN = 160.0F;

    /**
     * Label for the tooltip line that shows the AVENGED damage.
     */
    private static final Component STAT_AVENGED = MissingRegistry.stat(
            "damage_on_avenged", "Damage on Who Hit an Ally");

    private static final ResourceLocation ZEBRA_ICON = ZebraHelper.icon("zebra_kamitsuki");

    /**
     * Registers the core under "uma_kamitsuki". The base damage tooltip goes through scaledDamage
     * just as strike() does. Mobs get a close-melee goal with an activation distance of 4.
     */
    public static final RegistryObject<AbilityCore<UmaKamitsukiAbility>> INSTANCE = MissingRegistry.registerAbility(
            "uma_kamitsuki", "Uma Kamitsuki", (name, displayName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", name,
                        new Pair[]{ImmutablePair.of("While in a horse form, the "
                                + "user bites the enemy in front of them. The bite hurts more if "
                                + "that enemy just hit the user's rider or an ally", null)});
                return new AbilityCore.Builder<UmaKamitsukiAbility>(name, displayName, AbilityCategory.DEVIL_FRUITS,
                        UmaKamitsukiAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                SizeTooltips.damageLine(STAT_AVENGED, AVENGED),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/uma_kamitsuki.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
                                .setActivationDistance(4.0F))
                        .build("inomissing");
            });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public UmaKamitsukiAbility(AbilityCore<UmaKamitsukiAbility> core) {
        super(core, 10.0F, 5, COOLDOWN);
        // The damage component registered here is the same one strike() passes to hurtBurst.
        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        // EITHER_POINT accepts any of the four horse and zebra heavy or walk morphs, and inForm
        // checks those same four through UmaHelper.
        this.addCanUseCheck(UmaHelper.EITHER_POINT);
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        return UmaHelper.isHeavy(entity) || UmaHelper.isWalk(entity);
    }

    @Override
    protected float length(LivingEntity entity) {
        // Whole bite length: 12 ticks in a walk form, 10 otherwise.
        return ticks(entity);
    }

    @Override
    protected int strikeAt(LivingEntity entity) {
        // Integer halving puts the strike mid-bite, at 12 / 2 = tick 6 on foot or 10 / 2 = tick 5
        // in the heavy form.
        return ticks(entity) / 2;
    }

    @Override
    protected void onStart(LivingEntity entity) {
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11972_, SoundSource.PLAYERS, 1.0F, 1.2F);
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level) {
        LivingEntity target = AkumaTargeting.firstInSight(entity, AkumaTargeting.sizedRange(entity, REACH),
                c -> ZoanMounts.mayStrike(entity, c, INSTANCE.get()));
        // With no valid target in sight the bite whiffs, with no damage, knockback or effects.
        if (target == null) {
            return;
        }
        // The bite hurts more if an ally nearby was recently hurt by this target.
        boolean avenged = UmaHelper.avenges(entity, target);
        // Avenged bites deal scaledDamage(30) instead of scaledDamage(20). Knockback, particles
        // and sound run only when hurtBurst reports a hit.
        if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                AkumaAbilityHelper.scaledDamage(avenged ? AVENGED : DAMAGE))) {
            // Knocks the target along the direction the user faces, with the shoveAlong strengths
            // 0.6 and 0.2.
            AkumaMotion.shoveAlong(target, AkumaAim.facing(entity), 0.6D, 0.2D);
            // Avenged hits use a different particle type and a smaller count, 3 instead of 6.
            level.m_8767_(avenged ? ParticleTypes.f_123792_ : ParticleTypes.f_123797_,
                    target.m_20185_(), target.m_20188_(), target.m_20189_(),
                    avenged ? 3 : 6, 0.25D, 0.2D, 0.25D, 0.1D);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 1.0F, 0.8F);
        }
    }

    /**
     * Fraction of the current bite that has elapsed.
     */
    public static float progress(LivingEntity entity, float partialTicks) {
        // Reads the form at call time, so the denominator follows the present form. For example, 6
        // elapsed ticks read as 0.5 on foot but 0.6 in the heavy form.
        return AbilityProgress.fraction(entity, INSTANCE.get(), ticks(entity), partialTicks);
    }

    private static int ticks(LivingEntity entity) {
        // Any entity not in a walk form, including one in no Uma form, gets HEAVY_TICKS.
        return UmaHelper.isWalk(entity) ? WALK_TICKS : HEAVY_TICKS;
    }

    /**
     * Zebra users see the zebra icon.
     */
    @Override
    public ResourceLocation getIcon(LivingEntity entity) {
        // The icon depends on ZebraHelper.ate, not on which morph is active.
        return ZebraHelper.ate(entity) ? ZEBRA_ICON : super.getIcon(entity);
    }
}
