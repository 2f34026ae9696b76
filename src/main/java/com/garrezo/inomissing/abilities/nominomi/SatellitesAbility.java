/*
 * Toggles a held ability that calls a player's satellites and sends them all back when it stops.
 * Using the ability toggles the continuous component: start calls every satellite in, during
 * re-checks the player every BEAT ticks and keeps them with the player, and end sends back every
 * satellite bound to the user's UUID and starts the cooldown. All satellite work goes through the
 * Satellites helpers and runs only for a server player, or, in end, only off the client.
 */
package com.garrezo.inomissing.abilities.nominomi;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * While held, the user's satellites are called and kept with them; when it
 * ends, they all go back to the Punk Records.
 */
public class SatellitesAbility extends Ability {

    /**
     * Passed both to the tooltip in INSTANCE and to startCooldown in end, so the cooldown shown
     * and the one applied stay equal.
     */
    public static final float COOLDOWN = 200F;

    /**
     * Period of the checks in during, in ticks of the player's own tick counter; at 20 the keep
     * runs once every 20 ticks rather than every tick.
     */
    private static final int BEAT = 20;

    public static final RegistryObject<AbilityCore<SatellitesAbility>> INSTANCE = MissingRegistry.registerAbility(
        "nomi_satellites", "Satellites",
        (key, name) -> new AbilityCore.Builder<>(key, name, AbilityCategory.DEVIL_FRUITS, SatellitesAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", key,
                ImmutablePair.of("The user calls the satellites made at their Punk Records, which follow them and take the orders of Command. Used again, they go back to it. They mend by themselves, and a destroyed one is back after 10 minutes.", null),
                ImmutablePair.of("Atlas strikes whoever the user fights, and its Mighty Punch throws them far away. It gets tougher and stronger with the user's Doriki.", null),
                ImmutablePair.of("Lilith keeps her distance and shoots bubbles of sea water, which slow Devil Fruit users. Shaka never strikes. He analyses what is near and marks whoever the user fights, whom the user and their satellites hurt more.", null),
                ImmutablePair.of("Pythagoras heals the most hurt of the user and their allies, then of their satellites and creatures, unless it was struck in the last 3 seconds. Edison repairs what the user and their allies wear and hold when they were not struck in the last 5 seconds, and the others' destroyed bodies are back after 5 minutes. Neither ever strikes.", null),
                ImmutablePair.of("York carries a bag of 27 slots for the user, 36 at 3000 Doriki, 45 at 6000 and 54 at 10000, which only they open, by touching her or at Punk Records. If touched while crouching, she takes what lies around her, or stops. The bag spills where Punk Records is broken.", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), AkumaSourceTooltip.iconless())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/nomi_satellites.png"))
            .build("inomissing"));

    /**
     * Binds start, during and end to the continuity, so end runs however the continuity stops,
     * whether by a second use or by the stop in during.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
        .addStartEvent(this::start)
        .addTickEvent(this::during)
        .addEndEvent(this::end);

    public SatellitesAbility(AbilityCore<SatellitesAbility> core) {
        super(core);

        // The component has to be added before use, or triggerContinuity would drive a component
        // the ability does not run.
        this.addComponents(this.continuousComponent);
        this.addCanUseCheck(SatellitesAbility::ready);
        // Each use flips the continuity, so the same key calls the satellites and sends them back.
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity));
    }

    /**
     * Passes on the client and whenever the ability is already running, so the second use that
     * ends it is never refused; only starting is checked.
     */
    private static Result ready(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_() || ((SatellitesAbility) ability).continuousComponent.isContinuous()) {
            return Result.success();
        }

        // A server player gets the refusal from Satellites.refusal, and any other entity gets
        // Satellites.NONE; a null refusal means success, anything else fails with that message.
        Component refusal = entity instanceof ServerPlayer player ? Satellites.refusal(player) : Satellites.NONE;
        return refusal == null ? Result.success() : Result.fail(refusal);
    }

    private void start(LivingEntity entity, IAbility ability) {
        if (entity instanceof ServerPlayer player) {
            Satellites.callAll(player);
            // The sound plays at the player's position with no excluded player, so the user hears
            // it too.
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11739_, SoundSource.PLAYERS, 0.8F, 1.4F);
        }
    }

    private void during(LivingEntity entity, IAbility ability) {
        // Non-players and ticks that are not a multiple of BEAT do nothing; with BEAT 20, tick
        // counts 40 and 60 act, 41 to 59 skip.
        if (!(entity instanceof ServerPlayer player) || player.f_19797_ % BEAT != 0) {
            return;
        }

        // A dead player, or one whose satellites no longer work, stops the continuity here, which
        // runs end and so takes them back and starts the cooldown.
        if (!player.m_6084_() || !Satellites.working(player)) {
            this.continuousComponent.stopContinuity(player);
            return;
        }

        // The false is passed on unchanged to Satellites.keep; its meaning sits in that helper.
        Satellites.keep(player, false);
    }

    private void end(LivingEntity entity, IAbility ability) {
        // Only the server takes the satellites back, keyed by the user's UUID rather than by the
        // player object, so it also works when the entity is not a ServerPlayer.
        if (!entity.m_9236_().m_5776_()) {
            Satellites.takeBackAll(entity.m_20148_());
        }

        // The cooldown starts on every end, on either side, whatever stopped the continuity.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
