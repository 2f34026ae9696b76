/*
 * A timed ability that lets its user switch a continuous phase on and off. Using it starts the
 * phase for ON ticks, and using it again while the phase runs stops it early. The cooldown starts
 * from the end event, so it counts down only after the phase is over, whichever way it ended.
 * Other code asks isOn to learn whether the phase is running for an entity.
 */
package com.garrezo.inomissing.abilities.matomato;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

public class MatoNageAbility extends Ability {

    /**
     * 20 * 20 = 400 ticks, twenty seconds at twenty ticks a second; the same value feeds the
     * tooltip and startContinuity, so they always agree.
     */
    public static final int ON = 20 * 20;
    /**
     * 25 * 20 = 500 ticks, shown in the tooltip and passed to startCooldown when the phase ends.
     */
    private static final float COOLDOWN = 25 * 20;

    private static final Component STAT_WEAPON = MissingRegistry.stat("mato_weapon", "Thrown Weapon's Attack");

    public static final RegistryObject<AbilityCore<MatoNageAbility>> INSTANCE = MissingRegistry.registerAbility("mato_nage", "Mato Nage", (id, name) -> {
        var descriptionLines = AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of(
                        "For a while, everything the user shoots or throws flies to the mark of the hand in use and follows it. A thrown weapon hits with twice its attack, its enchantments counted. A shot that meets a block, a shield or someone else on its way flies on as a plain one",
                        null
                ));

        return new AbilityCore.Builder<MatoNageAbility>(id, name, AbilityCategory.DEVIL_FRUITS, MatoNageAbility::new)
                .addDescriptionLine(descriptionLines)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ContinuousComponent.getTooltip(ON),
                        MatoHelper.rangeLine(),
                        (entity, ability) -> new AbilityStat.Builder(STAT_WEAPON, 2.0F).withUnit(Component.m_237113_("x")).build().getStatDescription(),
                        AkumaSourceTooltip.iconless()
                )
                .setSourceType(SourceType.PHYSICAL)
                .setSourceHakiNature(SourceHakiNature.IMBUING)
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/mato_nage.png"))
                .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                .build("inomissing");
    });

    private final ContinuousComponent continuousComponent;

    public MatoNageAbility(AbilityCore<MatoNageAbility> core) {
        super(core);

        // The end event runs whenever continuity stops, so the cooldown begins after the phase
        // rather than at use.
        this.continuousComponent = new ContinuousComponent(this, true).addEndEvent(this::onEnd);
        this.addComponents(this.continuousComponent);

        MatoHelper.needsMark(this);

        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Looks the ability up through the registered core, so it works for any entity without
     * reaching into an instance.
     */
    public static boolean isOn(LivingEntity entity) {
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while running acts as a switch: it stops the phase, which fires onEnd and
        // its cooldown, then returns before a restart.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            // Played on the server with a null player, so everyone nearby hears it, the user
            // included.
            serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_11898_, SoundSource.PLAYERS, 0.8f, 1.4f);
        }

        this.continuousComponent.startContinuity(entity, ON);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
