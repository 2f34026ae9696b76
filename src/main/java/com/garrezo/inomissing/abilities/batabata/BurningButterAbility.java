/*
 * Heats the user's butter in one charged cast. A use starts the heating gesture and a charge of
 * BURNS_AT; each charge tick past HEATS_FROM puffs a sizzle from the hand, and the end of the
 * charge does the damage. First everyone the user's butter holds is burnt for HELD. Then living
 * players and mobs inside a ROUND box that are on butter and may be fought take ON_SHEET, with a
 * shared UUID set so nobody is hit twice. The equipped sticky sheet and butter slide then melt,
 * and the cooldown's length depends on whether anything was burnt or melted.
 */
package com.garrezo.inomissing.abilities.batabata;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Burning Butter — heats all of the user's butter at once. Everyone held in the butter burns;
 * every enemy standing in it takes less damage. Equipped sticky sheets and slides melt away.
 */
public class BurningButterAbility extends Ability {

    /**
     * HELD and ON_SHEET are base damages; each goes through scaledDamage and then AkumaSize.damage
     * before being dealt, so the user's size changes the final number.
     */
    private static final float HELD = 12F;
    private static final float ON_SHEET = 8F;
    /**
     * How far the user's bounding box is inflated on every side when looking for enemies on
     * butter; the same value is the AOE tooltip range and the mob goal's maximum distance.
     */
    private static final double ROUND = 24D;
    /**
     * Used only when the cast burnt or melted something; a cast that found no butter starts a 10F
     * cooldown instead.
     */
    private static final float COOLDOWN = 400F;

    /**
     * GESTURE_TICKS is the length given to the heating animation, and BURNS_AT is the charge
     * length given to startCharging, so onBurn fires before a 12-tick gesture has finished.
     */
    public static final int GESTURE_TICKS = 12;
    public static final int BURNS_AT = 7;

    /** Charge time from which the hand starts to sizzle. */
    private static final int HEATS_FROM = 2;

    /**
     * The advanced tooltip lists HELD's damage before ON_SHEET's, so the two damage lines read in
     * that order.
     */
    public static final RegistryObject<AbilityCore<BurningButterAbility>> INSTANCE =
        MissingRegistry.registerAbility("bata_burning", "Burning Butter", (name, displayName) -> {
            Component[] abilityDescription =
                AbilityHelper.registerDescriptionText("inomissing", name, new Pair[] {ImmutablePair.of(
                    "The user heats all their butter at once. Everyone held in the user's butter is "
                        + "burnt, and every enemy standing in it a little less. Then the butter melts "
                        + "away",
                    null)});
            return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS,
                BurningButterAbility::new)
                .addDescriptionLine(abilityDescription)
                .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(HELD)),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(ON_SHEET)),
                    RangeComponent.getTooltip((float) ROUND, RangeComponent.RangeType.AOE),
                    AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/bata_burning.png"))
                .setSourceType(SourceType.INDIRECT)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .setSourceElement(SourceElement.FIRE)
                .addGoalWrapper((mob, instance) -> new ProjectileAbilityWrapperGoal<>(mob, instance)
                    .setMaxDistance((float) ROUND))
                .build("inomissing");
        });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The tick event runs on every charge tick and the end event runs once, when the charge
     * completes; all damage waits for the end.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
        .addTickEvent(this::onHeat)
        .addEndEvent(this::onBurn);

    public BurningButterAbility(AbilityCore<BurningButterAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.castComponent);

        // Only mobs can fail this check; see npcHasButter.
        this.addCanUseCheck(BurningButterAbility::npcHasButter);

        this.addUseEvent(this::onUseEvent);
    }

    /** Players may always cast; a mob only when its target is held in or standing on butter. */
    private static Result npcHasButter(LivingEntity entity, IAbility ability) {
        if (entity instanceof Player) {
            return Result.success();
        }

        // A living entity that is neither a player nor a Mob gets a null target and so can never
        // cast.
        LivingEntity target = entity instanceof Mob mob ? mob.m_5448_() : null;

        // A mob whose target is held by its butter may cast even when no butter block is near the
        // target, because either condition is enough.
        return target != null && (BataHelper.holds(entity, target) || onButter(target))
            ? Result.success() : Result.fail(null);
    }

    private static boolean onButter(LivingEntity entity) {
        // The entity's block position and the position derived from it are both tested, so the
        // check holds for either of two blocks at the entity.
        return entity.m_9236_().m_8055_(entity.m_20183_()).m_60713_(MissingBlocks.BATA_BUTTER.get())
            || entity.m_9236_().m_8055_(entity.m_20183_().m_7494_()).m_60713_(MissingBlocks.BATA_BUTTER.get());
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Returning while a charge runs keeps a second use from restarting the animation and the
        // charge; client calls do nothing.
        if (entity.m_9236_().m_5776_() || this.castComponent.isCharging()) {
            return;
        }

        // The running animation is stopped first, so the heating gesture always starts from its
        // beginning.
        this.animationComponent.stop(entity);
        this.animationComponent.start(entity, MissingAnimations.BATA_BURNING_HEAT, GESTURE_TICKS);

        this.castComponent.startCharging(entity, BURNS_AT);
    }

    /** The heat building up — one sizzle at a time from the hand. */
    private void onHeat(LivingEntity entity, IAbility ability) {
        // With HEATS_FROM at 2, charge times 0 and 1 give no sizzle, and from 2 on there is one
        // per tick.
        if (!(entity.m_9236_() instanceof ServerLevel level) || this.castComponent.getChargeTime() < HEATS_FROM) {
            return;
        }

        // One puff per tick, spread 0.1 around the hand, both scaled by the user's size.
        BataParticles.sizzle(level, BataHelper.hand(entity, 0, -0.5, 0.35), 1, 0.1, SizeScale.get(entity));
    }

    private void onBurn(LivingEntity entity, IAbility ability) {
        // If the user died during the charge, nothing is burnt and no cooldown starts.
        if (!entity.m_6084_() || !(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        float size = SizeScale.get(entity);
        // Shared by both loops: a held entity standing on butter is recorded here first and
        // skipped by the area search.
        Set<UUID> burnt = new HashSet<>();

        // everyone held in the user's butter takes the full burn
        for (LivingEntity held : BataHelper.hers(level, entity)) {
            burnt.add(held.m_20148_());

            BataHelper.burn(held);
            AkumaAbilityHelper.hurtBurst(held, TechniqueSource.of(entity, INSTANCE.get()),
                AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(HELD)));

            // Held entities get fire over their full height, unlike the low flame at the feet of
            // those only on butter.
            BataParticles.burn(level, held.m_20182_(), held.m_20206_(), size);
        }

        // ...and enemies standing in butter within range take the lesser one
        for (LivingEntity other : level.m_6443_(LivingEntity.class,
            entity.m_20191_().m_82400_(ROUND),
            candidate -> candidate != entity && candidate.m_6084_()
                && (candidate instanceof Player || candidate instanceof Mob)
                && !burnt.contains(candidate.m_20148_())
                && onButter(candidate)
                && AkumaAim.mayFight(entity, candidate, INSTANCE.get()))) {
            burnt.add(other.m_20148_());

            AkumaAbilityHelper.hurtBurst(other, TechniqueSource.of(entity, INSTANCE.get()),
                AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(ON_SHEET)));

            // The flame height here is 0.4 times the user's size, not the target's height.
            BataParticles.burn(level, other.m_20182_(), 0.4 * size, size);
        }

        // ...and the equipped sticky sheet and butter slide melt; both are always asked
        boolean melted = AbilityCapability.get(entity).map(data -> {
            // If the user has no ability capability, orElse makes melted false.
            StickySheetAbility stickySheet = data.getEquippedAbility(StickySheetAbility.INSTANCE.get());
            ButterSlideAbility butterSlide = data.getEquippedAbility(ButterSlideAbility.INSTANCE.get());

            return (stickySheet != null && stickySheet.melt(entity))
                | (butterSlide != null && butterSlide.melt(entity));
        }).orElse(false);

        // Nothing burnt and nothing melted means no butter was found: the user gets a message, no
        // sound plays and only the short cooldown runs.
        if (burnt.isEmpty() && !melted) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.bata.no_butter"));

            this.cooldownComponent.startCooldown(entity, 10F);
            return;
        }

        // The sound plays once at the user's position, whatever the number of targets.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11937_, SoundSource.PLAYERS,
            1.6F, 0.7F);

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
