/*
 * Implements an undo for the draining bite. The server clears the aged effect from each entity the
 * equipped DrainingBiteAbility reports as bitten, then calls DrainingBiteAbility.giveYouthBack on
 * the user, with blood, sound, an arms-up animation and a cooldown. The can-use check blocks the
 * ability server-side when the user has no youth and has bitten nobody. All effects happen only in
 * a ServerLevel.
 */
package com.garrezo.inomissing.abilities.battobattovampire;

import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class GiveBackAbility extends Ability {

    private static final float COOLDOWN = 100.0f;

    public static final RegistryObject<AbilityCore<GiveBackAbility>> INSTANCE = MissingRegistry.registerAbility(
            "give_back", "Give Back", (abilityName, id) -> {
                Component[] description = AbilityHelper.registerDescriptionText(
                        "inomissing", abilityName,
                        Pair.of("The user gives back the youth they drained, everyone they have bitten is young again and the user loses the strength they gained", null));

                return new AbilityCore.Builder<GiveBackAbility>(abilityName, id, AbilityCategory.DEVIL_FRUITS, GiveBackAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/give_back.png"))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent;

    public GiveBackAbility(AbilityCore<GiveBackAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);

        // Because && binds tighter than ?:, the fail branch needs three things at once: a server
        // level, youth at or below 0, and either no equipped bite or one with no bitten entities.
        // On the client the check therefore always succeeds.
        this.addCanUseCheck((entity, ability) -> !entity.m_9236_().m_5776_()
                && DrainingBiteAbility.youth(entity) <= 0 && (bite(entity) == null || !bite(entity).hasBitten())
                        ? Result.fail(Component.m_237115_("ability.inomissing.batto_nothing_to_give"))
                        : Result.success());
        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Looks up the user's equipped Draining Bite through the ability capability and casts whatever
     * getEquippedAbility returns. It yields null when the entity has no ability capability.
     */
    private static DrainingBiteAbility bite(LivingEntity entity) {
        return AbilityCapability.get(entity)
                .map(data -> (DrainingBiteAbility) data.getEquippedAbility(DrainingBiteAbility.INSTANCE.get()))
                .orElse(null);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        Level level = entity.m_9236_();

        if (level instanceof ServerLevel serverLevel) {
            DrainingBiteAbility biteAbility = bite(entity);

            // Make those bitten young again.
            if (biteAbility != null) {
                // Each UUID from takeBitten is resolved in this level only.
                for (UUID uuid : biteAbility.takeBitten()) {
                    // When this level cannot find the entity, the result is null, which fails the
                    // instanceof below, so that UUID is skipped.
                    Entity bitten = serverLevel.m_8791_(uuid);

                    // The effect is removed, and particles are spawned, only for entities that
                    // still carry the aged effect.
                    if (bitten instanceof LivingEntity living && living.m_21023_(MissingEffects.AGED.get())) {
                        living.m_21195_(MissingEffects.AGED.get());
                        // Twelve particles are centred at 60% of the entity's height and spread by
                        // half its width horizontally and 40% of its height vertically, with zero
                        // speed. For a 1.8-tall entity, the centre is 1.08 above its feet and the
                        // vertical spread is 0.72.
                        serverLevel.m_8767_(ParticleTypes.f_123748_,
                                living.m_20185_(), living.m_20186_() + living.m_20206_() * 0.6, living.m_20189_(),
                                12, living.m_20205_() * 0.5, living.m_20206_() * 0.4, living.m_20205_() * 0.5, 0.0);
                    }
                }
            }

            // This runs even when no bite ability is equipped, so the user's own youth is returned
            // regardless.
            DrainingBiteAbility.giveYouthBack(entity);
            VampireHelper.blood(serverLevel, entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.6, 0.0), 16, 0.4);
            serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_11769_, SoundSource.PLAYERS, 1.0F, 0.7F);

            // Unlike Echolocation, the animation and cooldown here start only inside the server
            // block.
            this.animationComponent.start(entity, ModAnimations.RAISE_ARMS, 10);
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
        }
    }
}
