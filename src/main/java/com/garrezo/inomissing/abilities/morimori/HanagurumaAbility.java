/*
 * Toggles a flower form that lets the user fly. Starting the continuous state puts on the flower
 * morph and takes off through HishoAbility's flight. Ending it lands, removes the morph, starts a
 * cooldown and throws petals. Players toggle it with each use, while an NPC opens it for a fixed
 * hold and only when MoriHelper says it is that NPC's turn. The static isSpinning and stop let
 * other code read and end the running state without holding the ability instance.
 */
package com.garrezo.inomissing.abilities.morimori;

import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

public class HanagurumaAbility extends Ability {
    /**
     * Started in onEnd, so the wait begins whenever the continuous state ends, not when it starts.
     */
    private static final float COOLDOWN = 40.0F;
    /**
     * Duration passed to startContinuity when an NPC opens the flower; players get no fixed length
     * and close it by using the ability again.
     */
    private static final int NPC_HOLD = 600;

    public static final RegistryObject<AbilityCore<HanagurumaAbility>> INSTANCE = MissingRegistry.registerAbility(
        "hanaguruma",
        "Hanaguruma",
        (id, name) -> {
            Component[] description = AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of(
                "A giant flower grows on the user's back and spins like a propeller allowing them to fly. Fire burns the flower and stops the flight. Can't be used in the golem form.",
                null
            ));

            return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, HanagurumaAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AkumaSourceTooltip.iconless())
                .addGoalWrapper(ZoanForms.Hold::new)
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/hanaguruma.png"))
                .build("inomissing");
        }
    );

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
        .addStartEvent(this::onStart)
        .addEndEvent(this::onEnd);
    private final MorphComponent morphComponent = new MorphComponent(this);

    public HanagurumaAbility(AbilityCore<HanagurumaAbility> core) {
        super(core);
        addComponents(continuousComponent, morphComponent);

        // Blocks only opening the flower as a golem: once continuous, the check passes, so a golem
        // can still close the flight.
        addCanUseCheck((entity, ability) -> !continuousComponent.isContinuous() && MoriHelper.golem(entity) != null
            ? Result.fail(Component.m_237115_("ability.inomissing.not_as_golem"))
            : Result.success());
        addCanUseCheck(MoriHelper::notAsSapling);
        // NPCs may only open the flower when it is their turn to do so.
        addCanUseCheck((entity, ability) -> entity instanceof Player || continuousComponent.isContinuous() || MoriHelper.npcFlowerTurn(entity)
            ? Result.success()
            : Result.fail(null));

        addUseEvent((entity, ability) -> {
            // An NPC opening the flower starts a hold of NPC_HOLD; every other use, meaning any
            // player use or an NPC closing it, toggles the state.
            if (!(entity instanceof Player) && !continuousComponent.isContinuous()) {
                continuousComponent.startContinuity(entity, NPC_HOLD);
            } else {
                continuousComponent.triggerContinuity(entity);
            }
        });
    }

    /**
     * HishoAbility's can-use check relies on this, so flight is refused whenever this returns
     * false.
     */
    public static boolean isSpinning(LivingEntity entity) {
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    /**
     * Does nothing unless the ability is equipped and currently continuous, so calling it on an
     * entity that isn't flying, or calling it twice, changes nothing.
     */
    public static void stop(LivingEntity entity) {
        AbilityCapability.get(entity)
            .map(data -> data.getEquippedAbility(INSTANCE.get()))
            .filter(ability -> ability instanceof HanagurumaAbility h && h.continuousComponent.isContinuous())
            .ifPresent(ability -> ((HanagurumaAbility) ability).continuousComponent.stopContinuity(entity));
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Order is morph, then take-off with HishoAbility's core, then two sounds at the user's
        // position with no player excluded.
        morphComponent.startMorph(entity, MissingMorphs.MORI_FLOWER.get());
        AkumaFlight.takeOff(entity, HishoAbility.INSTANCE);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144144_, SoundSource.PLAYERS, 1.2F, 0.8F);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11886_, SoundSource.PLAYERS, 0.6F, 1.4F);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Undoes onStart in reverse order, landing first and then removing the morph, before the
        // COOLDOWN starts.
        AkumaFlight.land(entity, HishoAbility.INSTANCE);
        morphComponent.stopMorph(entity);
        cooldownComponent.startCooldown(entity, COOLDOWN);

        // Petals spawn only on the server side: 16 of them, centred 0.6 above the top of the
        // entity (its y plus its height).
        if (entity.m_9236_() instanceof ServerLevel server) {
            ParticleBursts.burst(server, MissingParticles.MORI_PETAL, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() + 0.6, entity.m_20189_(), 16, 0.6, 0.1, 0.6, 0.05);
        }
    }
}
