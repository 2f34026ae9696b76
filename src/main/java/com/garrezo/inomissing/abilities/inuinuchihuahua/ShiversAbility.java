/*
 * Defines a toggled dodge ability whose use check is ChihuahuaHelper.ANY_FORM. Use starts an
 * 80-tick phase, or stops it if one is already running. The start event applies a speed modifier,
 * and the end event removes it and starts a 400 cooldown. On the server, each tick stops the phase
 * if the user is no longer a chihuahua, and otherwise plays shiver and sweat effects on multiples
 * of 8 and 10. Code elsewhere calls the static slips method per damage source. It alternates a
 * per-instance flag so that every second qualifying hit reports a slip.
 */
package com.garrezo.inomissing.abilities.inuinuchihuahua;

import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.abilities.hebihebianaconda.SnakeDanceAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

public class ShiversAbility extends Ability {

    /**
     * Phase length. It also feeds the continuous tooltip.
     */
    public static final int TICKS = 80;

    /**
     * Applied with MULTIPLY_BASE, so it adds 10% of the attribute's base value.
     */
    private static final double QUICK = 0.1D;
    private static final float COOLDOWN = 400F;
    /**
     * The tooltip states a fixed 50, which matches the one-in-two alternation in slips. It is not
     * derived from that logic, so it needs updating by hand if the alternation changes.
     */
    private static final Component STAT_DODGE = MissingRegistry.stat("shivers_dodge", "Blows Dodged");

    public static final RegistryObject<AbilityCore<ShiversAbility>> INSTANCE = MissingRegistry.registerAbility("chihuahua_shivers",
            "Shivers", (name, displayName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", name,
                        ImmutablePair.of("The user trembles so fast that one blow or shot in two misses them, and they move a little quicker."
                                + " Explosions still hit. Use the ability again to stop.", null));
                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, ShiversAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(TICKS),
                                (entity, ability) -> new AbilityStat.Builder(STAT_DODGE, 50)
                                        .withUnit(Component.m_237113_("%"))
                                        .withBuff(true)
                                        .build().getStatDescription(),
                                ChangeStatsComponent.getTooltip())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/chihuahua_shivers.png"))
                        .addGoalWrapper(OneShotGoals.ActiveGuard::new)
                        .build("inomissing");
            });

    private static final AbilityAttributeModifier QUICKENED = new AbilityAttributeModifier(
            UUID.fromString("7cae296c-57cb-4b93-a84d-c83e901dacd0"), INSTANCE,
            "Shivers Speed Modifier", QUICK, AttributeModifier.Operation.MULTIPLY_BASE);

    /**
     * Same ordering as in the other buffs: the start lambda reads statsComponent only when it
     * fires, after both fields are set.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent((entity, ability) -> this.statsComponent.applyModifiers(entity))
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);

    /**
     * Per-instance flag that decides the next qualifying hit. It flips on each such hit and is
     * reset at each start.
     */
    private boolean slipNext = true;

    public ShiversAbility(AbilityCore<ShiversAbility> core) {
        super(core);
        this.statsComponent.addAttributeModifier(Attributes.f_22279_, QUICKENED, entity -> continuousComponent.isContinuous());
        addComponents(this.continuousComponent, this.statsComponent);
        addCanUseCheck(ChihuahuaHelper.ANY_FORM);
        addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use cancels the phase early. The end event then removes the modifier and starts
        // the cooldown as usual.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Reset before starting, so the first qualifying hit of every run slips.
        this.slipNext = true;
        this.continuousComponent.startContinuity(entity, TICKS);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (!ChihuahuaHelper.isChihuahua(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Example: tick 40 plays both effects (40 % 8 == 0 and 40 % 10 == 0); tick 24 plays only
        // the shiver; tick 30 plays only the sweat.
        int tick = (int) this.continuousComponent.getContinueTime();
        if (tick % 8 == 0) {
            ChihuahuaFx.shiver(level, entity);
        }
        if (tick % 10 == 0) {
            ChihuahuaFx.sweat(level, entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        this.statsComponent.removeModifiers(entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    // Every other hit that could slip past does slip past while the ability runs.
    public static boolean slips(LivingEntity entity, DamageSource source) {
        // Both must hold: the ability is running for this entity, and SnakeDanceAbility.slips
        // accepts the source. Otherwise the flag is left untouched.
        if (!Techniques.isRunning(entity, INSTANCE.get()) || !SnakeDanceAbility.slips(entity, source)) {
            return false;
        }
        // Reads and flips the flag on the equipped instance. If the capability is absent, or the
        // equipped lookup maps to null, the Optional is empty and the result is false.
        return AbilityCapability.get(entity)
                .map(abilityData -> (ShiversAbility) abilityData.getEquippedAbility(INSTANCE.get()))
                .map(ability -> {
                    // Example: three qualifying hits in one run give true, false, true, and the
                    // flag ends as false.
                    boolean slip = ability.slipNext;
                    ability.slipNext = !slip;
                    if (slip) {
                        // The sound plays only for hits that slip.
                        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12315_, SoundSource.PLAYERS, 0.8F, 1.6F);
                    }
                    return slip;
                })
                .orElse(false);
    }
}
