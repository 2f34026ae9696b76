/*
 * Defines a bull-form wind-up ability. On its strike it weakens and slows nearby enemies, then
 * shows rings and plays sounds. The timing values and cooldown go to WindUpStrikeAbility, which
 * decides when strike runs. This class supplies the form test and the strike itself. Use is gated
 * on either bull form through BullHelper, and the registered core carries the tooltip lines, icon
 * and the AI goal mobs use.
 */
package com.garrezo.inomissing.abilities.ushiushibull;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Bull Bellow — a wind-up strike. On the strike tick the user bellows: every
 * enemy within {@value #RADIUS} blocks is given Weakness and Slowness for
 * {@value #EFFECT_TICKS} ticks, and rings of particles leave the head.
 */
public class BellowAbility extends WindUpStrikeAbility {

    /**
     * TICKS and STRIKE_TICK are handed with COOLDOWN to the superclass constructor, which
     * schedules the call to strike.
     */
    public static final int TICKS = 20;
    public static final int STRIKE_TICK = 6;
    /**
     * Used both for the area search in strike and for the AoE range shown in the tooltip, so the
     * two always match.
     */
    private static final float RADIUS = 10f;
    /**
     * 100 ticks is 5 seconds at the game's 20 ticks per second. The tooltip's stat line shows a
     * literal 5, so that figure has to be changed along with this one.
     */
    public static final int EFFECT_TICKS = 100;

    /**
     * Shared by the tooltip line and the superclass constructor.
     */
    private static final float COOLDOWN = 500f;

    private static final Component STAT_EFFECT = MissingRegistry.stat("bellow_effect", "Weakness and Slowness");
    @SuppressWarnings("unchecked")
    public static final RegistryObject<AbilityCore<BellowAbility>> INSTANCE =
            MissingRegistry.registerAbility("bull_bellow", "Bellow", (name, def) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", name,
                        new Pair[] { ImmutablePair.of("The user throws the head up and bellows. Enemies around are weakened and slowed for a few seconds.",
                                null) });
                return new AbilityCore.Builder<BellowAbility>(name, def, AbilityCategory.DEVIL_FRUITS, BellowAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                (entity, ability) -> new AbilityStat.Builder(STAT_EFFECT, 5f)
                                        .withUnit(Component.m_237113_(" seconds")).build()
                                        .getStatDescription())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/bull_bellow.png"))
                        .addGoalWrapper((mob, core) -> OneShotGoals
                                .offGlobalCooldown(new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(8f)))
                        .build("inomissing");
            });

    /**
     * Supplies the area target search used in strike; it is attached to the ability in the
     * constructor.
     */
    private final RangeComponent rangeComponent = new RangeComponent(this);

    public BellowAbility(AbilityCore<BellowAbility> core) {
        super(core, TICKS, STRIKE_TICK, COOLDOWN);

        // continuousComponent is inherited from the superclass and is registered here alongside
        // rangeComponent, so both are attached to this ability.
        this.addComponents(continuousComponent, rangeComponent);

        // Refuses use unless the heavy or walk bull form is active.
        this.addCanUseCheck(BullHelper.EITHER_POINT);
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        // Gives the superclass's form check the same either-form rule as the use gate.
        return BullHelper.inForm(entity);
    }

    @Override
    protected void strike(LivingEntity entity, ServerLevel level) {
        // Searches a 10-block radius around the user. Each target is filtered on its own, so one
        // skipped target does not stop the rest.
        for (LivingEntity target : rangeComponent.getTargetsInArea(entity, RADIUS)) {
            // Targets that AkumaAim says the user may not fight with this ability are skipped; the
            // effects below land only on the others.
            if (!AkumaAim.mayFight(entity, target, INSTANCE.get()))
                continue;

            // Amplifier 0 is the lowest effect level, and the user is passed as the source of both
            // effects.
            target.m_147207_(new MobEffectInstance(MobEffects.f_19613_, EFFECT_TICKS, 0, false, true, true), entity);
            target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, EFFECT_TICKS, 0, false, true, true),
                    entity);
        }

        // The rings and the two sounds run once per strike, even when no target was affected.
        BullParticles.bellow(level, entity, INSTANCE.get());
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12363_, SoundSource.PLAYERS, 2f, 0.6f);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11830_, SoundSource.PLAYERS, 2f, 0.5f);
    }
}
