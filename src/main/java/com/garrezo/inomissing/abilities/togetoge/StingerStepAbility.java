/*
 * Stinger Step, run only on the server: using it plays the stomp animation and the step morph for
 * POSE_TICKS, schedules the stomp at tick STOMP and starts the cooldown at once, not at the stomp.
 * The stomp first checks a thin box under the feet for cloth; cloth tangles the user and ends the
 * stomp, so no spikes spawn and no one is hit. Otherwise it spawns the ground spikes entity and
 * hits everyone within RADIUS who is not wearing leather, shoving each one hit away from the user.
 * If any leather wearer was found, the user is tangled after all the others were hit.
 */
package com.garrezo.inomissing.abilities.togetoge;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.entities.TogeGroundSpikesEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * <b>Stinger Step</b> — the user stomps and spikes jut out of the ground around them.
 *
 * <p>The user briefly takes the step morph and plays the stomp animation; at the stomp the
 * ground spikes are spawned and everything within {@value #RADIUS} blocks is spiked and thrown
 * back. Cloth under the feet or a target wearing leather tangles the user.
 */
public class StingerStepAbility extends Ability {

    /**
     * The tooltip shows AkumaAbilityHelper.scaledDamage of this value, while stomp passes this raw
     * value to TogeHelper.hit.
     */
    public static final float DAMAGE = 9;
    /**
     * Used both for the area tooltip and as the search radius of the stomp.
     */
    public static final float RADIUS = 3;

    private static final float COOLDOWN = 200;
    /**
     * Used both as the animation length and as the delay before the morph is stopped, so both end
     * on the same tick; STOMP is below it.
     */
    private static final int POSE_TICKS = 12;
    /** Tick of the animation at which the stomp lands. */
    private static final int STOMP = 7;

    /**
     * Mobs get a close-melee goal that fires within 3 blocks of a target, wrapped by
     * OneShotGoals.offGlobalCooldown.
     */
    public static final RegistryObject<AbilityCore<StingerStepAbility>> INSTANCE = MissingRegistry.registerAbility("toge_stinger_step", "Stinger Step", (source, registryName) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", source,
                Pair.of("The user stomps with dozens of spikes under their foot, they come out of the "
                        + "ground all around and throw back the enemies near.", null));
        return new AbilityCore.Builder<>(source, registryName, AbilityCategory.DEVIL_FRUITS, StingerStepAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/toge_stinger_step.png"))
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .setSourceType(SourceType.PHYSICAL)
                .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(
                        new OneShotGoals.CloseMelee<StingerStepAbility>(mob, core).setActivationDistance(3)))
                .build("inomissing");
    });

    private final AnimationComponent animationComponent;
    private final MorphComponent morphComponent;

    public StingerStepAbility(AbilityCore<StingerStepAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.morphComponent = new MorphComponent(this);
        // Both components are registered with the ability here; cooldownComponent is not created
        // here and comes from Ability.
        this.addComponents(this.animationComponent, this.morphComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // On the client nothing happens, not even the cooldown start.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        TogeHelper.play(entity, this.animationComponent, MissingAnimations.TOGE_STINGER_STEP, POSE_TICKS);
        this.morphComponent.startMorph(entity, MissingMorphs.TOGE_STEP.get());
        // The morph is stopped by the tick queue after POSE_TICKS, whatever happens to the
        // animation or the stomp.
        AkumaTickQueue.runIn(POSE_TICKS, () -> this.morphComponent.stopMorph(entity));
        TogeHelper.atKeyMoment(entity, STOMP, () -> stomp(entity, level));
        // The cooldown starts on the use tick, so it runs even when the later stomp is cut short
        // by cloth.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Spawns the ground spikes and spikes and throws back everyone around the user. */
    private void stomp(LivingEntity entity, ServerLevel level) {
        // The stomp sound plays before the cloth check, so a tangled stomp is still heard.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12515_, SoundSource.PLAYERS, 1.2F, 0.8F);
        // Box around the feet, checked for cloth.
        double carpet = entity.m_20205_() * 0.667;
        // For a height of 1.8 this is 0.2, so the box spans from 0.2 below the feet to 0.1 above
        // them.
        double footprintHeight = entity.m_20206_() / 9D;
        if (TogeHelper.touchesCloth(level, new AABB(
                entity.m_20185_() - carpet, entity.m_20186_() - footprintHeight, entity.m_20189_() - carpet,
                entity.m_20185_() + carpet, entity.m_20186_() + footprintHeight / 2D, entity.m_20189_() + carpet))) {
            TogeHelper.tangle(entity);
            return;
        }
        // The spikes entity is sized to the user and this ability by AkumaSpawnSize before it is
        // added to the level.
        level.m_7967_(AkumaSpawnSize.sized(new TogeGroundSpikesEntity(
                MissingProjectiles.TOGE_GROUND_SPIKES.get(), level, entity), entity, this));
        // Targets wearing leather aren't hit; any of them tangles the user afterwards.
        boolean leatherCaught = false;
        for (LivingEntity target : AkumaAim.around(entity, RADIUS, INSTANCE.get())) {
            if (TogeHelper.wearsLeather(target)) {
                leatherCaught = true;
                continue;
            }
            // The shove only follows a hit that TogeHelper.hit reports as landed, and it points
            // along the line from the user to the target.
            if (TogeHelper.hit(entity, target, INSTANCE.get(), DAMAGE)) {
                AkumaMotion.shoveAlong(target, target.m_20182_().m_82546_(entity.m_20182_()), 0.9D, 0.45D);
            }
        }
        // However many leather wearers stood in range, the user is tangled once.
        if (leatherCaught) {
            TogeHelper.tangle(entity);
        }
    }
}
