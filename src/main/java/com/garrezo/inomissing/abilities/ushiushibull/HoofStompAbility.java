/*
 * Implements a ground stomp on top of a shared wind-up-then-strike base, which drives the timing
 * through its continuous component and calls back into inForm, strikeAt and strike. At the strike
 * tick, the range component gathers every entity within the radius. Each one that passes the aim
 * check is hurt, and only those actually hurt are also slowed. The stomp particles and sound then
 * play once, whether or not anything was hit. Use is allowed in either bull point but also
 * requires momentum abilities to be usable.
 */
package com.garrezo.inomissing.abilities.ushiushibull;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * Hoof Stomp — raise a hoof and slam it down, hurting and slowing everything
 * close around. The wind-up and strike timing come from WindUpStrikeAbility;
 * this class adds the area hit: RangeComponent gathers nearby targets, each
 * gets a DealDamage hurt and Slowness, followed by stomp particles and a heavy
 * stomp sound.
 */
public class HoofStompAbility extends WindUpStrikeAbility {

    /**
     * TICKS is the full wind-up length; the hit lands at tick 10 in heavy point or at tick 12 in
     * walk point, chosen per use by strikeAt.
     */
    public static final int TICKS = 18, HEAVY_STRIKE = 10, WALK_STRIKE = 12;
    private static final float RADIUS = 5f, DAMAGE = 19f;
    /**
     * 60 ticks is three seconds at 20 ticks per second.
     */
    public static final int SLOW_TICKS = 60;
    private static final float COOLDOWN = 280f;

    /**
     * The tooltip damage uses the same scaledDamage(DAMAGE) as strike, so the shown number matches
     * what is dealt.
     */
    public static final RegistryObject<AbilityCore<HoofStompAbility>> INSTANCE = MissingRegistry
            .registerAbility("bull_hoof_stomp", "Hoof Stomp",
                    (id, name) -> {
                        Component[] descriptionText = AbilityHelper.registerDescriptionText("inomissing", id,
                                Pair.of(
                                        "The user stamps the ground with a hoof. Enemies around get hurt and slowed.",
                                        null));

                        // The mob goal triggers at RADIUS - 1 = 4 blocks, one block inside the hit
                        // radius, so a target at that distance starts inside the area.
                        return new AbilityCore.Builder<HoofStompAbility>(id, name, AbilityCategory.DEVIL_FRUITS, HoofStompAbility::new)
                                .addDescriptionLine(descriptionText)
                                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(COOLDOWN),
                                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                        RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                        AkumaSourceTooltip.iconless())
                                .setIcon(new ResourceLocation("inomissing", "textures/abilities/bull_hoof_stomp.png"))
                                .setSourceHakiNature(SourceHakiNature.HARDENING)
                                .setSourceType(SourceType.PHYSICAL)
                                .addGoalWrapper((entity, ability) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<HoofStompAbility>(entity, ability)
                                        .setActivationDistance(RADIUS - 1)))
                                .build("inomissing");
                    });

    private final DealDamageComponent dealDamageComponent;
    private final RangeComponent rangeComponent;

    public HoofStompAbility(AbilityCore<HoofStompAbility> core) {
        // The base class receives the heavy-point strike tick here; walk point is handled per
        // entity through strikeAt.
        super(core, TICKS, HEAVY_STRIKE, COOLDOWN);

        this.dealDamageComponent = new DealDamageComponent(this);
        this.rangeComponent = new RangeComponent(this);

        // The inherited continuous component is registered here along with this class's own
        // components.
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.rangeComponent);

        this.addCanUseCheck(BullHelper.EITHER_POINT);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        return BullHelper.inForm(entity);
    }

    @Override
    protected int strikeAt(LivingEntity entity) {
        // For example, a walk-point user lands the stomp at tick 12 of 18, while a heavy-point
        // user lands it at tick 10.
        return BullHelper.isWalk(entity) ? WALK_STRIKE : HEAVY_STRIKE;
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level) {
        // getTargetsInArea returns a raw list, which is cast to LivingEntity so each target can be
        // hurt and given effects.
        for (LivingEntity target : (List<LivingEntity>) (List) this.rangeComponent.getTargetsInArea(entity, RADIUS)) {
            if (!AkumaAim.canStrike(entity, target, INSTANCE.get())) continue;

            if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                // Only targets that the hurt call reports as hit are slowed, at amplifier 1 (level
                // II) and with the effect icon shown.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SLOW_TICKS, 1, false, true, true));
            }
        }

        BullParticles.stomp(level, entity, INSTANCE.get(), RADIUS);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.6F, 0.6F);
    }
}
