/*
 * One-use ability that turns the user's genie to smoke for SMOKE ticks. On the server,
 * HoyaHelper.ready supplies the genie or null; with null the use does nothing and no cooldown
 * starts. Otherwise the genie's smoke timer is set, 50 puffs spread 1.4 around its chest, a sound
 * plays and the cooldown begins at once. Mobs use it through the ActiveGuard goal, wrapped by
 * OneShotGoals.offGlobalCooldown.
 */
package com.garrezo.inomissing.abilities.hoyahoya;

import com.garrezo.inomissing.entities.HoyaGenieEntity;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * The genie turns to smoke for a short time: it can't be hit, but can't attack either.
 */
public class GenieSmokeAbility extends Ability {

    /**
     * Both values are in ticks. The cooldown starts on use, so 300 minus the 60 smoke ticks leaves
     * 240 ticks of waiting after the smoke ends.
     */
    private static final int SMOKE = 60;
    private static final float COOLDOWN = 300.0F;

    public static final RegistryObject<AbilityCore<GenieSmokeAbility>> INSTANCE = MissingRegistry.registerAbility("hoya_smoke", "Smoke",
            (id, name) -> {
                Component[] descLines = AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of(
                        "The genie turns to smoke for a moment. Nothing can hit it, but it can't attack.", null));

                return new AbilityCore.Builder<GenieSmokeAbility>(id, name, AbilityCategory.DEVIL_FRUITS, GenieSmokeAbility::new)
                        .addDescriptionLine(descLines)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                HoyaHelper.duration(SMOKE))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/hoya_smoke.png"))
                        .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.ActiveGuard<>(mob, core)))
                        .build("inomissing");
            });

    public GenieSmokeAbility(AbilityCore<GenieSmokeAbility> core) {
        super(core);
        this.addUseEvent(this::onUseEvent);
        HoyaHelper.needsGenie(this);
    }

    private void onUseEvent(LivingEntity user, IAbility ability) {
        // The pattern binding gives the ServerLevel that puffs needs and keeps the client from
        // reaching setSmoke or the cooldown.
        if (!(user.m_9236_() instanceof ServerLevel world)) return;
        HoyaGenieEntity genie = HoyaHelper.ready(user, this.cooldownComponent);
        if (genie == null) return;
        genie.setSmoke(SMOKE);
        HoyaHelper.puffs(world, genie.chest(), 50, 1.4);
        world.m_5594_(null, genie.m_20183_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 1.2F, 0.5F);
        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }

}
