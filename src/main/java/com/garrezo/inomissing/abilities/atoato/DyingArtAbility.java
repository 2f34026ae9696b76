/*
 * Turns a creature in the user's sight within REACH into a mural entity that holds it and drains
 * it over time. The same target lookup runs twice. It runs first as a can-use check, so the
 * gesture can't start with nobody to hit. It runs again when the gesture's cast fires, because the
 * target may have left sight in the meantime. The drain rate is picked from the user's awakened
 * state when the mural spawns, and the tooltip shows both rates multiplied by the same factor.
 */
package com.garrezo.inomissing.abilities.atoato;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.MuralEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Dying Art: flattens a creature the user is looking at into a mural, where it can't move and
 * slowly dies.
 */
public class DyingArtAbility extends GestureCastAbility {
    /**
     * Shared by the target lookup and the NPC goal's activation distance, so NPCs only try the
     * ability at a range where the sight check can find someone.
     */
    private static final float REACH = 12F;
    /**
     * Applied only after a mural is actually spawned; a failed cast uses a cooldown of 10 instead.
     */
    private static final float COOLDOWN = 400;
    /**
     * Passed to the gesture base together with POSE_TICKS, and also shown as the charge time in
     * the tooltip.
     */
    public static final int KEY_TICK = 5;
    private static final int POSE_TICKS = 10;

    /** Damage per second dealt by the mural while the user is awakened. */
    public static final float AWAKENED_DAMAGE_PER_SECOND = 3F;

    public static final RegistryObject<AbilityCore<DyingArtAbility>> INSTANCE = MissingRegistry.registerAbility(
            "dying_art", "Dying Art", (abilityId, abilityName) -> {
                Component[] descriptionLong = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        ImmutablePair.of("Flattens the enemy the user is looking at into a mural, where it can't move and"
                                + " slowly dies.", null));
                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS,
                        DyingArtAbility::new)
                                .addDescriptionLine(descriptionLong)
                                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(COOLDOWN),
                                        ChargeComponent.getTooltip(KEY_TICK),
                                        Awakened.either(damage(1.5F),
                                                damage(AWAKENED_DAMAGE_PER_SECOND)),
                                        AtoHelper.duration(120),
                                        AkumaSourceTooltip.iconless())
                                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                                .addGoalWrapper(
                                        (npc, c) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<>(npc, c)
                                                .setActivationDistance(REACH)))
                                .setIcon(new ResourceLocation("inomissing", "textures/abilities/dying_art.png"))
                                .build("inomissing");
            });

    public DyingArtAbility(AbilityCore<DyingArtAbility> abilityCore) {
        super(abilityCore, MissingAnimations.ATO_AIM_AND_STROKE, POSE_TICKS, KEY_TICK);
        this.addComponents(this.animationComponent, this.castComponent);
        this.addCanUseCheck(DyingArtAbility::hasTarget);
    }

    /**
     * Multiplies the per-second rate by 120 / 20 = 6 before scaling, using the same 120 given to
     * AtoHelper.duration. So 1.5 becomes 9, and the awakened 3 becomes 18.
     */
    private static AbilityDescriptionLine.IDescriptionLine damage(float healthPercentPerSecond) {
        return DealDamageComponent.getTooltip(
                AkumaAbilityHelper.scaledDamage(healthPercentPerSecond * 120F / 20F));
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        this.paint(entity);
    }

    @Nullable
    private static LivingEntity target(LivingEntity entity) {
        // Only creatures that AkumaAim.mayFight accepts for this ability count; returns null when
        // none qualifies.
        return NpcTargets.inSight(entity, REACH, hostile -> AkumaAim.mayFight(entity, hostile, INSTANCE.get()));
    }

    private static Result hasTarget(LivingEntity entity, IAbility ability) {
        // The failure message key is what the user sees when the can-use check blocks the cast.
        return target(entity) != null ? Result.success() : Result.fail(Component.m_237115_(
                "ability.inomissing.needs_target"));
    }

    private void paint(LivingEntity entity) {
        // Only the server side of a living user spawns the mural, so the world isn't changed twice
        // and a dead user can't paint.
        if (entity.m_9236_().m_5776_() || !entity.m_6084_())
            return;
        LivingEntity target = target(entity);
        // The target passed the can-use check but is gone by cast time. The short cooldown of 10,
        // rather than 400, lets the user retry almost at once.
        if (target == null) {
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }

        // The mural is given the target, the user and this ability's core, so it knows whom it
        // holds and whose ability it came from.
        MuralEntity mural = new MuralEntity(MissingProjectiles.MURAL.get(), entity.m_9236_(), target, entity, this.getCore());
        // Normal: slow dying-drain. Awakened: faster drain.
        mural.setDamagePerSecond(Awakened.pick(entity, 1.5F, AWAKENED_DAMAGE_PER_SECOND));
        entity.m_9236_().m_7967_(mural);
        // The sound plays at the target's position, where the mural appears, rather than at the
        // user.
        entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12176_, SoundSource.PLAYERS, 1.4F, 0.6F);

        // The full cooldown starts only here, after the mural has been added to the world.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
