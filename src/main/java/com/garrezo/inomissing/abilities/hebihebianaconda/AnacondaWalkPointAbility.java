/*
 * Sets up the full-snake morph, whose long body is kept as the AnacondaHelper.BODY chain. Starting
 * the form calls grow, which on the server lays the chain out behind the user and then spawns body
 * parts or adopts existing ones. Ending the form forgets the chain. While the form is active,
 * AnacondaEvents.onTick passes ensureParts to BODY.tick, so missing parts are spawned again on
 * later ticks. The step height is applied both as a stat and through SizedStep, and both use the
 * same STEP value.
 */
package com.garrezo.inomissing.abilities.hebihebianaconda;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.akumalib.util.SizedStep;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.BodyChain;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.ability.component.SUpdateAbilityComponentPacket;

/**
 * Anaconda Walk Point: the full anaconda form, with a long chain of body
 * parts trailing behind the user.
 */
public class AnacondaWalkPointAbility extends MorphAbility {
    public static final RegistryObject<AbilityCore<AnacondaWalkPointAbility>> INSTANCE = MissingRegistry.registerAbility(
            "anaconda_walk_point",
            "Anaconda Walk Point",
            (abilityId, name) -> {
                final Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        ImmutablePair.of("Transforms the user into a huge anaconda, fourteen blocks long and very heavy.", null));

                return new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, AnacondaWalkPointAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/anaconda_walk_point.png"))
                        .addGoalWrapper((mob, ability) -> new ZoanForms.Goal(mob, ability, ZoanForms.ANACONDA))
                        .build("inomissing");
            });

    /**
     * Passed to both SizedStep and stepHeight so the two step values cannot differ.
     */
    private static final double STEP = 1.0D;
    /**
     * A fixed UUID, so every instance hands SizedStep the same id.
     */
    private static final UUID STEP_ID = UUID.fromString("78009f0f-168c-4c04-a0d1-97096429f91a");

    public AnacondaWalkPointAbility(AbilityCore<AnacondaWalkPointAbility> abilityCore) {
        super(abilityCore);

        // Tied to the continuous component, so it follows the same start and end as the form.
        SizedStep.follow(this.continuousComponent, STEP, STEP_ID, "Anaconda Walk Point");
        MorphStats.on(this.statsComponent, INSTANCE, "Anaconda Walk Point")
                .movementSpeed(0.25D)
                .health(0.40D)
                .punch(9.0D)
                .armor(11.0D)
                .toughness(3.0D)
                .entityReach(1.35F)
                .stepHeight(STEP)
                .knockbackResistance(0.6D);

        // Lay out the body when the form starts and drop it when it ends.
        this.continuousComponent.addStartEvent(this::grow);
        // Forgetting the chain when the form ends means no chain is left after transforming back;
        // onTick also forgets BODY once the form is no longer active.
        this.continuousComponent.addEndEvent((entity, ability) -> AnacondaHelper.BODY.forget(entity));
    }

    /**
     * Server side only: lays out the body behind the user, then spawns its
     * parts or takes over the ones that already exist.
     */
    private void grow(final LivingEntity entity, final IAbility ability) {
        // Client copies stop here, so the chain and its parts are only set up on the server.
        if (entity.m_9236_().f_46443_) {
            return;
        }
        // BodyChain.behind gives the starting layout, so the body trails backward from where the
        // user stands.
        final BodyChain chain = AnacondaHelper.BODY.layOut(entity, BodyChain.behind(entity));
        // If the user already has parts, they are taken over rather than spawned again, which
        // avoids a second set.
        if (BodyChain.partsOf(entity).isEmpty()) {
            addParts(entity, chain);
        } else {
            chain.takeParts(entity);
        }
    }

    /**
     * Spawns the body parts again if the user has none while the equipped
     * Anaconda Walk Point is morphed.
     */
    public static void ensureParts(final LivingEntity entity, final BodyChain chain) {
        // Returning early when parts exist keeps this per-tick call from spawning duplicates.
        if (!BodyChain.partsOf(entity).isEmpty()) {
            return;
        }
        // This method is static, so it looks up the user's equipped instance; it is null if Walk
        // Point isn't equipped.
        final AnacondaWalkPointAbility ability = AbilityCapability.get(entity)
                .map(data -> (AnacondaWalkPointAbility) data.getEquippedAbility(INSTANCE.get()))
                .orElse(null);
        // Both checks are needed: without an equipped ability there are no parts to add, and
        // outside the morph the body should not appear.
        if (ability != null && ability.morphComponent.isMorphed()) {
            ability.addParts(entity, chain);
        }
    }

    private void addParts(final LivingEntity entity, final BodyChain chain) {
        // The parts get this form's morph info and morph component, and the component is then sent
        // to clients.
        AnacondaHelper.BODY.addParts(entity, this.getTransformation(), this.morphComponent, chain);
        // Sync the morph component to the user and tracking clients.
        ModNetwork.sendToAllTrackingAndSelf(new SUpdateAbilityComponentPacket(entity, this, this.morphComponent), entity);
    }

    @Override
    public MorphInfo getTransformation() {
        // AnacondaHelper.isAnaconda tests this morph, and that test comes before isHybrid in
        // kind(), so this form's BODY chain takes priority.
        return MissingMorphs.HEBI_HEBI_ANACONDA_WALK.get();
    }
}
