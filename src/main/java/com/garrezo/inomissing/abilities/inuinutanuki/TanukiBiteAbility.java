/*
 * Implements a quick single-target bite for either tanuki point on top of BiteAbility. The
 * superclass receives TICKS, STRIKE_TICK and COOLDOWN, and this class supplies its hooks: inForm
 * for the form test, onStart for the opening animation, and strike for the hit. strike picks one
 * target in front, always plays the bite sound, and deals the walk or heavy damage depending on
 * the current point. Particles appear only when the hit lands.
 */
package com.garrezo.inomissing.abilities.inuinutanuki;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.BiteAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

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
 * Tanuki Bite — Inu Inu no Mi tanuki attack. A quick bite at whatever is in front.
 * Built on the shared {@link BiteAbility}; the walk point bites harder than the
 * heavy point.
 */
public class TanukiBiteAbility extends BiteAbility
{
    private static final float DAMAGE = 6F;
    /**
     * The walk point bites harder than the heavy point, at 7 against 6 before scaling.
     */
    private static final float WALK_DAMAGE = 7F;
    private static final float REACH = 1.8F;
    /**
     * TICKS sets the length of the bite continuity and of the arm animation.
     */
    public static final int TICKS = 8;
    /**
     * STRIKE_TICK is passed to BiteAbility as the tick of the bite that runs strike.
     */
    private static final int STRIKE_TICK = 3;
    private static final float COOLDOWN = 100F;

    /**
     * The damage tooltip lists the heavy value first, then the walk value. Both are scaled as in
     * strike. The AI uses the bite when within 2.5 blocks, a little beyond REACH (1.8).
     */
    public static final RegistryObject<AbilityCore<TanukiBiteAbility>> INSTANCE = MissingRegistry.registerAbility("tanuki_bite", "Tanuki Bite", (abilityId, properties) ->
            new AbilityCore.Builder<>(abilityId, properties, AbilityCategory.DEVIL_FRUITS, TanukiBiteAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                            ImmutablePair.of("The user quickly bites the enemy in front of them", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage(WALK_DAMAGE)),
                            RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/tanuki_bite.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.PHYSICAL)
                    .addGoalWrapper((entity, core) -> new OneShotGoals.CloseMelee<>(entity, core).setActivationDistance(2.5F))
                    .build("inomissing"));

    /**
     * Drives the tanuki arm animation that onStart plays for each bite.
     */
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public TanukiBiteAbility(AbilityCore<TanukiBiteAbility> core)
    {
        super(core, TICKS, STRIKE_TICK, COOLDOWN);
        // continuousComponent and dealDamageComponent come from BiteAbility. They are registered
        // here alongside this class's animation component.
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent);
        // Both the heavy and walk points can bite — whichever form you're in.
        this.addCanUseCheck(TanukiHelper.EITHER_POINT);
    }

    @Override
    protected boolean inForm(LivingEntity entity)
    {
        // Accepts either tanuki point, which matches the EITHER_POINT use check.
        return TanukiHelper.isTanuki(entity);
    }

    @Override
    protected void onStart(LivingEntity entity)
    {
        // Clear other arm animations and play the bite; the walk point also swings.
        TanukiHelper.clearArms(entity, this);
        this.animationComponent.start(entity, MissingAnimations.TANUKI_ARMS, TICKS);
        // Only the walk point adds a main-hand swing on top of the animation.
        if (TanukiHelper.isWalk(entity))
            entity.m_21011_(InteractionHand.MAIN_HAND, true);
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level)
    {
        // REACH * 1.0D widens the float to a double, so prey searches 1.8 blocks ahead with a 0.4
        // width. It may return null when nothing is in front.
        LivingEntity target = prey(entity, REACH * 1.0D, 0.4D);
        // The sound plays before the target check, so a bite that misses is still heard.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11945_, SoundSource.PLAYERS, 1.0F, 1.1F);

        // A null target short-circuits before hurtTarget. Otherwise the damage is chosen at strike
        // time: 7 scaled in the walk point, 6 scaled in the heavy point.
        if (target != null && this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(TanukiHelper.isWalk(entity) ? WALK_DAMAGE : DAMAGE)))
        {
            // Eight particles spread around the target at m_20227_(0.6D), shown only for a landed
            // bite.
            level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.6D), target.m_20189_(),
                    8, 0.25D, 0.25D, 0.25D, 0.2D);
        }
    }
}
