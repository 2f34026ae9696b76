/*
 * Runs a timed skating move: using it starts a continuous run of HOLD, whose start event morphs
 * the legs, applies the speed modifier and plays a sound. On each tick that passes the
 * early-return check, every nearby target that AkumaAim.mayFight allows and that has not yet been
 * struck is hurt and pushed. The end event removes the modifier and morph, may restore flight
 * legs, then starts the cooldown. The struck set is shared by the start and tick events, and
 * onStart clears it, so each target is hit at most once per run.
 */
package com.garrezo.inomissing.abilities.guruguru;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

public class SuketoAbility extends Ability {

    /**
     * The run length given to triggerContinuity, and the same value the tooltip shows.
     */
    private static final float HOLD = 100f;

    /**
     * With MULTIPLY_TOTAL the attribute's total is multiplied by 1 + 1.2, so a total of 0.1
     * becomes 0.22.
     */
    private static final double SPEED_BONUS = 1.2; // walking speed +120%
    /**
     * Passed through scaledDamage both for the tooltip and for each hit, so the shown and dealt
     * damage stay equal.
     */
    private static final float DAMAGE = 7.0f;
    /**
     * Only started in onEnd, so it counts from when the run stops, not from when the ability is
     * used.
     */
    private static final float COOLDOWN = 200f;

    public static final RegistryObject<AbilityCore<SuketoAbility>> INSTANCE = MissingRegistry.registerAbility("suketo",
            "Suketo", (abl, ablName) -> {
                Component[] descr = AbilityHelper.registerDescriptionText(
                        "inomissing", abl,
                        new Pair[] { ImmutablePair.of(
                                "The user's legs spins like wheels allowing them to roll on the ground like on skates, pushing away everyone in their path",
                                null) });

                return new AbilityCore.Builder<SuketoAbility>(abl, ablName,
                        AbilityCategory.DEVIL_FRUITS, SuketoAbility::new)
                        .addDescriptionLine(descr)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                ChangeStatsComponent.getTooltip(),
                                AkumaSourceTooltip.iconless())
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/suketo.png"))
                        .build("inomissing");
            });

    /**
     * A constant UUID, so every instance of this ability uses the same modifier identity.
     */
    private static final AbilityAttributeModifier ROLL = new AbilityAttributeModifier(
            UUID.fromString("2b8e4c61-9d0a-4f3e-8c17-6a5b3d2e1f41"),
            INSTANCE, "Suketo Speed Modifier", SPEED_BONUS, AttributeModifier.Operation.MULTIPLY_TOTAL);

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final MorphComponent morphComponent = new MorphComponent(this);
    private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);

    /**
     * UUIDs of targets already hit during the current run.
     */
    private final Set<UUID> struck = new HashSet<>();

    public SuketoAbility(AbilityCore<SuketoAbility> core) {
        super(core);

        // The condition ties the speed modifier to the ability being in its continuous run.
        statsComponent.addAttributeModifier(Attributes.f_22279_, ROLL, e -> continuousComponent.isContinuous());

        this.addComponents(continuousComponent, morphComponent, statsComponent);

        this.addUseEvent((entity, abl) -> continuousComponent.triggerContinuity(entity, HOLD));
    }

    private void onStart(LivingEntity entity, IAbility iability) {
        // Cleared at the start of each run so targets hit in an earlier run can be hit again.
        this.struck.clear();
        this.morphComponent.startMorph(entity, MissingMorphs.GURU_LEGS.get());
        this.statsComponent.applyModifiers(entity);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12070_, SoundSource.PLAYERS, 0.6f, 1.6f);
    }

    private void onTick(LivingEntity entity, IAbility iability) {
        if (entity.m_9236_().m_5776_())
            return;

        for (LivingEntity target : entity.m_9236_().m_6443_(LivingEntity.class,
                entity.m_20191_().m_82400_(0.4),
                e -> !this.struck.contains(e.m_20148_()) && AkumaAim.mayFight(entity, e, this.getCore()))) {
            // Recorded before the hit, so the filter above skips this target on every later tick
            // of the run.
            this.struck.add(target.m_20148_());
            AkumaSize.hurt(entity, this, target,
                    ModDamageSources.getInstance().ability(entity, entity, this.getCore()),
                    AkumaAbilityHelper.scaledDamage(DAMAGE));
            // Nudge away from the user, or along their look when standing on top of them
            Vec3 away = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1, 0, 1);
            // The 1.0E-4 cut-off keeps a near-zero horizontal offset from being turned into a
            // direction; the user's facing is used instead.
            Vec3 dir = away.m_82556_() < 1.0E-4 ? entity.m_20154_() : away.m_82541_();
            AkumaMotion.nudgeAlong(target, dir, 0.9, 0.35);
        }
    }

    private void onEnd(LivingEntity entity, IAbility iability) {
        this.statsComponent.removeModifiers(entity);
        this.morphComponent.stopMorph(entity);

        // Flight legs are set after stopMorph, so this change comes after the Suketo morph has
        // been removed.
        if (PuroperaAbility.isSpinning(entity)) {
            GuruHelper.setFlightLegs(entity, true);
        }
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
