/*
 * Runs the Leopard Smile claw technique on the server: a use starts the cooldown, then schedules
 * three swipes through KeyMoments, each conditioned on the Leopard form still being active on the
 * user. The swipes share one hit set created per use, so damage from the whole combo lands once
 * per target. Each swipe collects targets with AkumaAim.ahead, hurts new ones through the
 * DealDamageComponent and plays a sound. The registered core shows the same combined damage in its
 * tooltip and gives mobs a close-melee goal.
 */
package com.garrezo.inomissing.abilities.smile.leopard;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.abilities.smile.SmileTechniques;
import com.garrezo.inomissing.util.KeyMoments;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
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
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Leopard Smile technique: three swipes in front of the user, one at each of
 * the {@link #KEYS} ticks. Each target is hit at most once per use.
 */
public class RendingClawsAbility extends Ability {

    /**
     * Per-swipe base, but both the tooltip and each hit use DAMAGE * KEYS.length, so 4 * 3 = 12
     * goes into scaledDamage.
     */
    public static final float DAMAGE = 4F;
    public static final double REACH = 2.5D;
    private static final double GROW = 0.8D;
    private static final float COOLDOWN = 160;

    /** Ticks after use at which each swipe lands. */
    public static final int[] KEYS = {4, 9, 14};
    /**
     * Four ticks past the last swipe at 14.
     */
    public static final int POSE_TICKS = 18;

    public static final RegistryObject<AbilityCore<RendingClawsAbility>> INSTANCE = MissingRegistry.registerAbility("rending_claws",
            "Rending Claws", (id, name) -> {
                Component[] descriptionLines = AbilityHelper.registerDescriptionText("inomissing",
                        id, Pair.of("The leopard's paws swipe three times in front of the user", null));

                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS,
                        RendingClawsAbility::new)
                        .addDescriptionLine(descriptionLines)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE * KEYS.length)),
                                AkumaSourceTooltip.iconless())
                        .setIcon(SmileTechniques.icon("rending_claws"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.SLASH)
                        .addGoalWrapper((creature, core) -> new OneShotGoals.CloseMelee<>(creature, core)
                                .setActivationDistance(2.5F))
                        .build("inomissing");
            });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public RendingClawsAbility(AbilityCore<RendingClawsAbility> core) {
        super(core);

        this.addComponents(this.dealDamageComponent);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // Started at use, before any swipe lands, so the full cooldown applies even if the form
        // ends and no swipe runs.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);

        // A fresh set for each use, captured by all three scheduled swipes; this is what limits a
        // target to one hit per use.
        Set<LivingEntity> hit = new HashSet<>();
        for (int key : KEYS) {
            // One scheduled call per key tick (4, 9, 14), each with the same form-active
            // predicate.
            KeyMoments.at(entity, key, e -> LeopardSmileForm.FORM.get().isActive(e), () -> swipe(entity, level, hit));
        }
    }

    private void swipe(LivingEntity entity, ServerLevel level, Set<LivingEntity> hit) {
        for (LivingEntity target : AkumaAim.ahead(entity, REACH, GROW, this.getCore())) {
            // add() runs first and returns false for a repeat, so the damage call is skipped; a
            // target is marked even when hurtTarget returns false, so later swipes don't retry it.
            if (hit.add(target)
                    && this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE * KEYS.length))) {
                level.m_8767_(ParticleTypes.f_123766_, target.m_20185_(), target.m_20227_(0.5D),
                        target.m_20189_(), 1, 0, 0, 0, 0);
            }
        }
        // Plays on every swipe, whether or not anything was hit.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1F, 1.3F);
    }
}
