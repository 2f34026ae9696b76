/*
 * Gives a wheeled user a timed buff to mining and attack speed. A use starts a 300-tick continuous
 * phase, and every server tick of it reapplies two multiplicative attribute modifiers keyed by
 * fixed UUIDs. If the wheels are gone, the phase stops early. The end event removes both modifiers
 * by the same UUIDs on the server, then starts the 600-tick cooldown, so the cooldown counts from
 * the end of the spin.
 */
package com.garrezo.inomissing.abilities.korokoro;

import com.garrezo.akumalib.util.AttributeBonusHelper;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * Spin — spins the tool in the user's wheeled hand; while it's spinning they
 * dig and attack faster.
 */
public class SpinAbility extends Ability {
    private static final int DURATION_TICKS = 300;
    /**
     * MULTIPLY_TOTAL scales the final attribute value by 1 + bonus, giving 1.6× mining speed and
     * 1.3× attack speed. The tooltip shows round(bonus × 100), which is +60% and +30%.
     */
    private static final double MINING_SPEED_BONUS = 0.6d;
    private static final double ATTACK_SPEED_BONUS = 0.3d;

    /**
     * The add calls in onTick and the remove calls in onEnd both name these ids, so each bonus
     * must keep the same id in both places, and the two ids must differ.
     */
    private static final UUID MINING_ID = UUID.fromString("8e4a1c27-5d3b-4f86-92e0-1c6b7d9a3f51");
    private static final UUID ATTACK_SPEED_ID = UUID.fromString("8e4a1c27-5d3b-4f86-92e0-1c6b7d9a3f52");

    /**
     * These are the translatable labels for the two stat lines in the advanced tooltip.
     */
    private static final Component STAT_MINING = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.mining_speed", "Mining Speed"));
    private static final Component STAT_ATTACK_SPEED = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.attack_speed", "Attack Speed"));

    private static final float COOLDOWN_TICKS = 600;

    public static final RegistryObject<AbilityCore<SpinAbility>> INSTANCE = MissingRegistry.registerAbility("spin",
            "Spin",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS,
                    SpinAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of("On their wheels, the user makes the tool they hold spin with the wheel of their hand, they dig much faster for a while", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN_TICKS),
                            ContinuousComponent.getTooltip(DURATION_TICKS),
                            (user, ability) -> new AbilityStat.Builder(STAT_MINING, Math.round(MINING_SPEED_BONUS * 100d))
                                    .withSign("+")
                                    .withUnit(Component.m_237113_("%"))
                                    .withBuff(true)
                                    .build().getStatDescription(),
                            (user, ability) -> new AbilityStat.Builder(STAT_ATTACK_SPEED, Math.round(ATTACK_SPEED_BONUS * 100d))
                                    .withSign("+")
                                    .withUnit(Component.m_237113_("%"))
                                    .withBuff(true)
                                    .build().getStatDescription())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/spin.png"))
                    .build("inomissing"));

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    public SpinAbility(AbilityCore<SpinAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent);
        // While spinning, the wheels check is skipped, so a second use still reaches
        // triggerContinuity. Otherwise the user must be on wheels.
        this.addCanUseCheck((user, ability) -> this.continuousComponent.isContinuous() ? Result.success() : KoroHelper.onWheels(user, ability));
        this.addUseEvent((user, ability) -> this.continuousComponent.triggerContinuity(user, DURATION_TICKS));
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Bonuses are applied only on the server; a client tick returns here.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        // Spinning ends the moment the wheels are lost.
        if (KoroHelper.wheels(entity) == null) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // The modifier is added on every tick rather than once at the start, and the fixed UUID
        // marks it as the same modifier each time.
        AttributeBonusHelper.add(entity, ModAttributes.MINING_SPEED.get(), MINING_ID, "Spin",
                MINING_SPEED_BONUS, AttributeModifier.Operation.MULTIPLY_TOTAL);
        AttributeBonusHelper.add(entity, Attributes.f_22283_, ATTACK_SPEED_ID, "Spin",
                ATTACK_SPEED_BONUS, AttributeModifier.Operation.MULTIPLY_TOTAL);

        // With the % 40 == 1 test, the sound plays at elapsed ticks 1, 41, 81 and so on, every two
        // seconds at 20 ticks per second.
        int elapsed = (int) this.continuousComponent.getContinueTime();
        if (elapsed % 40 == 1) {
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11998_, SoundSource.PLAYERS, 0.5f, 1.6f);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Removal runs only off the client, matching the server-only adds in onTick.
        if (!entity.m_9236_().m_5776_()) {
            AttributeBonusHelper.remove(entity, ModAttributes.MINING_SPEED.get(), MINING_ID);
            AttributeBonusHelper.remove(entity, Attributes.f_22283_, ATTACK_SPEED_ID);
        }
        // This is outside the side check, so the cooldown starts on both sides whether the spin
        // timed out or was stopped early by losing the wheels.
        this.cooldownComponent.startCooldown(entity, COOLDOWN_TICKS);
    }
}
