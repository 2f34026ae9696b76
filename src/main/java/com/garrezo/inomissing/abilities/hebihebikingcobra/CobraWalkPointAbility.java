/*
 * Registers the whole king cobra morph ability, which also owns the body parts that follow the
 * BODY chain. When the continuous component starts, grow (on the server only) lays the chain out
 * behind the entity. It then either adds new parts or attaches parts that already exist. When the
 * component ends, the chain is forgotten. CobraEvents calls ensureParts on every tick while this
 * form is active, so parts that are absent are added again whenever the equipped ability is
 * morphed. Adding parts also sends the morph component to tracking clients and to the entity
 * itself.
 */
package com.garrezo.inomissing.abilities.hebihebikingcobra;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.akumalib.util.SizedStep;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.BodyChain;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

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
 * The whole king cobra form, with a body chain of parts trailing behind.
 */
public class CobraWalkPointAbility extends MorphAbility {
    public static final RegistryObject<AbilityCore<CobraWalkPointAbility>> INSTANCE =
            MissingRegistry.registerAbility("king_cobra_walk_point", "King Cobra Walk Point",
                    (entry, identifier) -> new AbilityCore.Builder<CobraWalkPointAbility>(entry, identifier,
                            AbilityCategory.DEVIL_FRUITS, CobraWalkPointAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", entry,
                                    Pair.of("Transforms the user into a huge king cobra, ten blocks long, its hood raised.", null)))
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/king_cobra_walk_point.png"))
                            .addGoalWrapper((mob, core) -> new ZoanForms.Goal<>(mob, core, ZoanForms.KING_COBRA))
                            .build("inomissing"));

    /**
     * STEP and STEP_ID go to SizedStep.follow on the continuous component. Because the UUID string
     * is fixed, every instance uses the same identifier.
     */
    private static final double STEP = 1.0;
    private static final UUID STEP_ID = UUID.fromString("5d8b7c3e-ec5d-4497-848b-29ac23a31d61");

    public CobraWalkPointAbility(AbilityCore<CobraWalkPointAbility> core) {
        super(core);
        SizedStep.follow(continuousComponent, STEP, STEP_ID, "King Cobra Walk Point");
        // Bonuses are keyed to INSTANCE. Movement speed is 0.35 here against 0.1 in Heavy Point,
        // while reach drops to the float 0.9f widened to double.
        MorphStats.on(statsComponent, INSTANCE, "King Cobra Walk Point")
                .movementSpeed(0.35)
                .health(0.25)
                .punch(8.0)
                .armor(9.0)
                .toughness(2.0)
                .attackSpeed(0.2)
                .entityReach(0.8999999761581421)
                .stepHeight(1.0)
                .knockbackResistance(0.4);
        // grow runs each time the continuous component starts, which is when the chain is created.
        continuousComponent.addStartEvent(this::grow);
        // Forgetting the chain on end means the next start lays out a fresh chain rather than
        // reusing a stale one.
        continuousComponent.addEndEvent((entity, ability) -> CobraHelper.BODY.forget(entity));
    }

    private void grow(LivingEntity entity, IAbility ability) {
        // Only the server lays out the chain and handles parts; on the client this returns before
        // touching the chain.
        if (entity.m_9236_().f_46443_) {
            return;
        }
        // Lay the chain out behind the entity.
        BodyChain chain = CobraHelper.BODY.layOut(entity, BodyChain.behind(entity));
        // When the entity already has parts, they are attached to the new chain instead of a
        // second set being spawned.
        if (BodyChain.partsOf(entity).isEmpty()) {
            addParts(entity, chain);
        } else {
            // Reuse the parts that already exist.
            chain.takeParts(entity);
        }
    }

    /**
     * Adds the body parts if the entity has none while the equipped Walk Point ability is morphed.
     */
    public static void ensureParts(LivingEntity entity, BodyChain chain) {
        if (!BodyChain.partsOf(entity).isEmpty()) {
            return;
        }
        // Resolves to null both when the capability is absent and when Walk Point is not equipped,
        // because map yields an empty Optional for a null result.
        CobraWalkPointAbility ability = AbilityCapability.get(entity)
                .map(data -> (CobraWalkPointAbility) data.getEquippedAbility(INSTANCE.get()))
                .orElse(null);
        // Parts are added only while the morph component reports morphed, so an entity that has
        // the chain but is not morphed gets no parts.
        if (ability != null && ability.morphComponent.isMorphed()) {
            ability.addParts(entity, chain);
        }
    }

    private void addParts(LivingEntity entity, BodyChain chain) {
        CobraHelper.BODY.addParts(entity, getTransformation(), this.morphComponent, chain);
        // The component update keeps clients in step with the parts just added on the server.
        ModNetwork.sendToAllTrackingAndSelf(new SUpdateAbilityComponentPacket(entity, this, this.morphComponent), entity);
    }

    @Override
    public MorphInfo getTransformation() {
        // While this morph is active, CobraHelper.kind returns BODY, and tickCrawl updates the
        // crawl and low-hitbox state.
        return MissingMorphs.HEBI_HEBI_KING_COBRA_WALK.get();
    }
}
