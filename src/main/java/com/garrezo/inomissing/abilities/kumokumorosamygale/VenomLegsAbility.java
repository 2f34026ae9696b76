/*
 * Defines the heavy-form six-arm strike and registers it with its description, tooltip stats,
 * icon, damage source and a close-melee goal for mobs. Timing comes from WindUpStrikeAbility,
 * which gets TICKS, STRIKE_TICK and COOLDOWN in the constructor. onStart opens the move with an
 * animation and a sound. strike then lands the hit on a server level. Only targets that actually
 * take the damage are poisoned and get particles. RosaHelper.HEAVY_POINT gates use, and inForm
 * reports the heavy form to the base class.
 */
package com.garrezo.inomissing.abilities.kumokumorosamygale;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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
 * Heavy form: strike the enemies in front of them with all six arms at once.
 * Deals damage and poisons for 4 seconds.
 */
public class VenomLegsAbility extends WindUpStrikeAbility {

    /**
     * Base damage, always passed through AkumaAbilityHelper.scaledDamage, both in the tooltip and
     * in strike, so the shown and dealt values match.
     */
    private static final float DAMAGE = 22F;
    /**
     * Reach in blocks, used for the aim search, the tooltip range and, plus 0.5, the mob
     * activation distance of 3.5 blocks.
     */
    private static final float REACH = 3F;
    // Strike animation: 8 ticks (0.4 s) → gameplay fires at tick 3.
    public static final int TICKS = 8;
    public static final int STRIKE_TICK = 3;
    /** 4 seconds of poison. */
    private static final int POISON_TICKS = 80;
    /**
     * The same value feeds both the base class timing and the cooldown tooltip.
     */
    private static final float COOLDOWN = 240F;

    /**
     * The goal wrapper makes mobs start the move once within REACH + 0.5 of their target.
     */
    public static final RegistryObject<AbilityCore<VenomLegsAbility>> INSTANCE = MissingRegistry.registerAbility("venom_legs", "Venom Legs", (resource, entry) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", resource,
                ImmutablePair.of("While in the spider hybrid form, the user strikes the enemies in front of them with all 6 arms at once, the poison on their tips poisons them for 4 seconds", null));

        return new AbilityCore.Builder<>(resource, entry, AbilityCategory.DEVIL_FRUITS, VenomLegsAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/venom_legs.png"))
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .setSourceType(SourceType.PHYSICAL)
                .addGoalWrapper(
                        (entity, ability) -> new OneShotGoals.CloseMelee<>(entity, ability).setActivationDistance(REACH + 0.5F))

                .build("inomissing");
    });

    private final DealDamageComponent dealDamageComponent;
    private final AnimationComponent animationComponent;

    public VenomLegsAbility(AbilityCore<VenomLegsAbility> core) {
        super(core, TICKS, STRIKE_TICK, COOLDOWN);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.animationComponent = new AnimationComponent(this);

        // continuousComponent comes from the base class, so it is registered here alongside the
        // damage and animation components.
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent);

        // The use is refused unless the heavy-form check passes.
        this.addCanUseCheck(RosaHelper.HEAVY_POINT);
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        // Lets the base class check the heavy form.
        return RosaHelper.isHeavy(entity);
    }

    @Override
    protected void onStart(LivingEntity entity) {
        // The animation is started only on the server-side branch, while the wind-up sound below
        // is played on either side.
        if (!entity.m_9236_().m_5776_()) {
            this.animationComponent.start(entity, MissingAnimations.ROSA_VENOM_LEGS, TICKS);
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(),
                SoundEvents.f_12432_, SoundSource.PLAYERS, 1F, 0.8F);
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level) {
        // Swings the main hand when the hit lands, after the wind-up ticks.
        entity.m_21011_(InteractionHand.MAIN_HAND, true);

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_,
                SoundSource.PLAYERS, 1.1F, 1.1F);

        // The list from AkumaAim.ahead (3 blocks ahead, width 1.0) is cast unchecked to
        // LivingEntity, so each element is taken to be living.
        for (LivingEntity target : (List<LivingEntity>) (List) AkumaAim.ahead(entity, REACH, 1.0, INSTANCE.get())) {
            // A target whose damage is refused gets no poison and no particles.
            if (!this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
                continue;

            // 80 ticks of poison at amplifier 1, the second level, with the striker as the
            // effect's source.
            target.m_147207_(new MobEffectInstance(MobEffects.f_19614_, POISON_TICKS, 1, false, true), entity);

            // Ten venom particles at 60% of the target's height, spread 0.3 on each axis, speed
            // 0.05.
            ParticleBursts.burst(level,
                    MissingParticles.ROSAMYGALE_VENOM,
                    target.m_20185_(), target.m_20227_(0.6), target.m_20189_(),
                    10, 0.3, 0.3, 0.3, 0.05);
        }
    }
}
