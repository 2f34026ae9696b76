/*
 * A toggled pose for the tanuki walk form. A first use starts a continuous phase of up to HOLD
 * ticks, and a second use ends it early. On each server tick of that phase, onTick renews a short
 * movement block and drops nearby pursuers, and it ends the phase if the walk form is gone.
 * However the phase ends, the end event starts the cooldown. isPlayingDead lets static callers
 * such as TanukiHelper.isHidden ask whether the pose is active.
 */
package com.garrezo.inomissing.abilities.inuinutanuki;

import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Tanuki family technique sending the user on their side until released.
 * <p>
 * Only usable in the walk form; creatures lose interest in the user while it
 * lasts, but the user cannot move.
 */
public class TanukiPlayDeadAbility extends Ability {

    /**
     * Max time lying down, in ticks: 200 = 10 s.
     */
    public static final float HOLD = 200;

    /**
     * Cooldown in ticks, started when the pose ends.
     */
    private static final float COOLDOWN = 300;

    /**
     * Registered as "play_dead". The advanced tooltip shows the 300-tick cooldown and the 200-tick
     * hold from the same constants the code uses.
     */
    public static final RegistryObject<AbilityCore<TanukiPlayDeadAbility>> INSTANCE = MissingRegistry.registerAbility(
            "play_dead", "Play Dead", (abilityId, registryName) -> {
                Component[] description = AbilityHelper.registerDescriptionText(
                        "inomissing", abilityId,
                        Pair.of("While in the full tanuki form, the user drops on their side and plays dead. Creatures lose interest in them, but they cannot move or attack",
                                null));
                return new AbilityCore.Builder<TanukiPlayDeadAbility>(abilityId, registryName,
                        AbilityCategory.DEVIL_FRUITS, TanukiPlayDeadAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/play_dead.png"))
                        .build("inomissing");
            });

    /**
     * The end event fires when the hold times out, when a second use cancels it and when onTick
     * stops it. Each of these exits starts the same 300-tick (15 s) cooldown.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent((entity, instance) -> cooldownComponent.startCooldown(entity, COOLDOWN));

    /**
     * @param core the ability core
     */
    public TanukiPlayDeadAbility(AbilityCore<TanukiPlayDeadAbility> core) {
        super(core);
        addComponents(continuousComponent);
        addUseEvent(this::onUseEvent);
    }

    /**
     * @param entity the caster's entity
     * @return true while this technique is holding the pose
     */
    public static boolean isPlayingDead(LivingEntity entity) {
        // Looks the pose up by core through the shared Techniques helper rather than through this
        // instance, so callers with no ability reference can use it.
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use during the pose acts as a release. It ends the pose early and still starts the
        // cooldown through the end event.
        if (continuousComponent.isContinuous()) {
            continuousComponent.stopContinuity(entity);
            return;
        }
        // Outside the walk form only a translated message is sent. Nothing starts, so no cooldown
        // begins either.
        if (!TanukiHelper.isWalk(entity)) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.tanuki_needs_walk"));
            return;
        }
        continuousComponent.startContinuity(entity, HOLD);
        // The sound plays only after a successful start.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11950_, SoundSource.PLAYERS, 1, 1.2F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Skips the tick on the client and for a dead caster, so the effect and the pursuer drop
        // happen only on the server.
        if (!(entity.m_9236_() instanceof ServerLevel) || !entity.m_6084_())
            return;
        // Leaving the walk form mid-pose ends it at once and starts the cooldown. Otherwise the
        // 3-tick movement block is renewed every tick, so it lapses within 3 ticks after the ticks
        // stop.
        if (!TanukiHelper.isWalk(entity)) {
            continuousComponent.stopContinuity(entity);
            return;
        }
        // Keeps the caster from moving while playing dead.
        entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 3, 0, false, false, false));
        // Nearby creatures lose interest in the caster.
        TanukiHelper.dropPursuers(entity);
    }
}
