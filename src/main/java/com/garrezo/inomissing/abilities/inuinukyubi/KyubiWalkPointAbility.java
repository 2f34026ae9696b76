/*
 * Defines the Walk Point morph, a transformation that adds speed, jump, health, armour and reach
 * modifiers to its user. The static core registers a description, an icon and a Hold goal for AI
 * users. The constructor records the stat modifiers through MorphStats and adds a start event that
 * removes any worn Mane Mane look. getTransformation supplies the morph data the base MorphAbility
 * applies.
 */
package com.garrezo.inomissing.abilities.inuinukyubi;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.abilities.manemane.ManeLook;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * <h2>Kyubi Walk Point</h2>
 *
 * Transforms the user into a great nine-tailed fox, which focuses on speed and
 * long jumps.
 */
public class KyubiWalkPointAbility extends MorphAbility {
    /**
     * The goal wrapper is set with a minimum distance of 15 and a maximum of 0.
     */
    public static final RegistryObject<AbilityCore<KyubiWalkPointAbility>> INSTANCE = MissingRegistry.registerAbility(
            "kyubi_walk_point",
            "Kyubi Walk Point",
            (id, name) -> {
                Component[] playerDescription = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("Transforms the user into a great nine-tailed fox, which focuses on "
                                + "speed and long jumps.", null));

                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KyubiWalkPointAbility::new)
                        .addDescriptionLine(playerDescription)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/kyubi_walk_point.png"))
                        .addGoalWrapper((entity, core) -> new ZoanForms.Hold<>(entity, core).setMinDistance(15).setMaxDistance(0))
                        .build("inomissing");
            });

    /**
     * Stats are attached to the inherited stats component under this core's name, so they apply
     * while the morph is active.
     */
    public KyubiWalkPointAbility(AbilityCore<KyubiWalkPointAbility> core) {
        super(core);

        // Fast, jumping form with added health and armour
        MorphStats.on(this.statsComponent, INSTANCE, "Kyubi Walk Point")
                .movementSpeed(0.55)
                .health(20.0, AttributeModifier.Operation.ADDITION)
                .punch(14.0)
                .armor(15.0).toughness(3.0)
                .attackSpeed(0.1)
                .entityReach(1.0)
                .knockbackResistance(0.5)
                .stepHeight(1.0)
                .jump(1.6)
                .fallResistance(5.0);

        // Transforming takes off any worn Mane Mane look
        this.continuousComponent.addStartEvent((entity, ability) -> {
            // Acts only on the logical server and only when a look is actually worn, so off is
            // never called with nothing to remove.
            if (!entity.m_9236_().m_5776_() && ManeLook.worn(entity) != null)
                ManeLook.off(entity);
        });
    }

    @Override
    public MorphInfo getTransformation() {
        // The morph is looked up from the registry on each call rather than stored in a field.
        return MissingMorphs.INU_INU_KYUBI_WALK.get();
    }
}
