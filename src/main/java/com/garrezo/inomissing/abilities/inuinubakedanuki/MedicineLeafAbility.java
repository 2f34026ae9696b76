/*
 * Runs a healing ability in two stages: the gesture base class runs the pose and calls cast, which
 * picks the patient, zeroes the running total and starts the continuity, and the continuity then
 * calls onHeal on each of its ticks until it ends. The patient's UUID and the given total are
 * shared between these two stages, so cast must run before any heal tick; with no patient set,
 * onHeal does nothing. Only the continuity's end event starts the cooldown, so a cast that returns
 * early never triggers it.
 */
package com.garrezo.inomissing.abilities.inuinubakedanuki;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.UseAbilityWrapperGoal;

/**
 * Kusuri no Ha "Medicine Leaf". Bake form only: after a {@link #POSE_TICKS pose},
 * the ally the user looks at within {@link #REACH}, or else the user, becomes the
 * patient, and receives 2 health every second for four seconds.
 * Mobs only use it when below 60% health.
 */
public class MedicineLeafAbility extends GestureCastAbility {

    /**
     * 30 * 20 gives 600 ticks, thirty seconds, kept as a float for the cooldown and its tooltip.
     */
    private static final float COOLDOWN = 30 * 20;
    public static final float HEAL = 8.0F;
    /**
     * 4 * 20 gives 80 ticks of continuity.
     */
    public static final int LASTS = 4 * 20;
    public static final double REACH = 8.0;
    public static final int POSE_TICKS = 20;
    public static final int KEY_TICK = 14;

    public static final RegistryObject<AbilityCore<MedicineLeafAbility>> INSTANCE = MissingRegistry.registerAbility("medicine_leaf", "Kusuri no Ha",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, MedicineLeafAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("While in a bake-danuki form, the user writes \"medicine\" on a leaf, which heals 8 health over 4 seconds to the ally they look at, or to themselves", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(KEY_TICK), ContinuousComponent.getTooltip(LASTS), AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/medicine_leaf.png"))
                    .addGoalWrapper(UseAbilityWrapperGoal::new)
                    .build("inomissing"));

    /**
     * The cooldown is started from the end event, so it counts from when healing stops rather than
     * from the cast.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onHeal)
            .addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));

    /**
     * Held as a UUID and looked up again on each heal, so a patient who unloads or dies between
     * heals is simply skipped.
     */
    private @Nullable UUID patient;
    /** Health restored so far in the current use. */
    private float given;

    public float given() {
        return this.given;
    }

    public MedicineLeafAbility(AbilityCore<MedicineLeafAbility> core) {
        // The pose animation and both tick counts go to the gesture base, which handles the pose
        // before the cast.
        super(core, MissingAnimations.BAKE_LEAF_PRESS, POSE_TICKS, KEY_TICK);
        this.addComponents(this.animationComponent, this.castComponent, this.continuousComponent);
        addCanUseCheck(BakeHelper.EITHER_POINT);
        // Mobs only use it when below 60% health.
        addCanUseCheck((entity, ability) -> (entity instanceof Player || entity.m_21223_() < entity.m_21233_() * 0.6F)
                ? Result.success() : Result.fail(null));
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        // Each of these guards returns before the continuity starts, so a failed cast gives no
        // heal and starts no cooldown.
        if (!(entity.m_9236_() instanceof ServerLevel) || !entity.m_6084_() || !BakeHelper.inForm(entity)) return;
        LivingEntity sighted = BakeSight.lookedAt(entity);
        // A sighted entity counts as the patient only if it is within 8 blocks and mayFight is
        // false for it; a foe, one out of reach, or no sighted entity at all makes the user the
        // patient.
        this.patient = (sighted != null && sighted.m_20270_(entity) <= REACH && !AkumaAim.mayFight(entity, sighted, this.getCore()))
                ? sighted.m_20148_() : entity.m_20148_();
        // Reset on each cast so the total covers only this use.
        this.given = 0;
        this.continuousComponent.startContinuity(entity, LASTS);
    }

    private void onHeal(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level) || this.patient == null) return;
        // Heals once every 20 ticks of the continuity.
        if ((int) this.continuousComponent.getContinueTime() % 20 != 0) return;
        // Resolved from the server level by UUID; a missing, non-living or dead entity yields
        // null.
        LivingEntity patient = level.m_8791_(this.patient) instanceof LivingEntity living && living.m_6084_() ? living : null;
        if (patient == null) return;
        // Each heal restores 2 health, and given grows by the same 2.
        patient.m_5634_(2.0F);
        this.given += 2.0F;
        // Both particle effects are centred at 60% of the patient's height, around the chest.
        ParticleBursts.burst(level, MissingParticles.BAKE_LEAF, patient.m_20185_(), patient.m_20186_() + patient.m_20206_() * 0.6, patient.m_20189_(), 5, 0.3, 0.3, 0.3, 0.02);
        level.m_8767_(ParticleTypes.f_123748_, patient.m_20185_(), patient.m_20186_() + patient.m_20206_() * 0.6, patient.m_20189_(), 4, 0.3, 0.3, 0.3, 0.0);
    }

}
