/*
 * Defines the Kyubi heavy point morph, which turns the user into the INU_INU_KYUBI_HEAVY morph and
 * applies a fixed set of stat modifiers while the morph lasts. Mobs use it through a
 * ZoanForms.Hold goal wrapper with distances from 0 to 15. Starting the form takes off any
 * ManeLook disguise the user is wearing.
 */
package com.garrezo.inomissing.abilities.inuinukyubi;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.abilities.manemane.ManeLook;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class KyubiHeavyPointAbility extends MorphAbility {

    public static final RegistryObject<AbilityCore<KyubiHeavyPointAbility>> INSTANCE = MissingRegistry.<KyubiHeavyPointAbility>registerAbility("kyubi_heavy_point", "Kyubi Heavy Point",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KyubiHeavyPointAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("Transforms the user into a fox-woman hybrid with nine tails, which focuses on agility and strength.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/kyubi_heavy_point.png"))
                    .addGoalWrapper((mob, core) -> new ZoanForms.Hold<>(mob, core).setMinDistance(0.0F).setMaxDistance(15.0F))
                    .build("inomissing"));


    public KyubiHeavyPointAbility(AbilityCore<KyubiHeavyPointAbility> core) {
        super(core);
        // MorphStats binds these modifiers to the stats component under this core. Only health
        // names its operation, addition, so it adds a flat 15.
        MorphStats.on(statsComponent, INSTANCE, "Kyubi Heavy Point")
                .movementSpeed(0.2)
                .health(15.0, AttributeModifier.Operation.ADDITION)
                .punch(12)
                .armor(14)
                .toughness(3)
                .attackSpeed(0.2)
                .entityReach(0.5)
                .knockbackResistance(0.3)
                .stepHeight(0.5)
                .jump(1.0)
                .fallResistance(3.0);
        // Mirrors KyubiDisguiseAbility.beforeLook, so starting the form drops a worn disguise. The
        // check runs only on the server, and only when a look is actually worn.
        continuousComponent.addStartEvent((entity, ability) -> {
            if (!entity.m_9236_().m_5776_() && ManeLook.worn(entity) != null) {
                ManeLook.off(entity);
            }

        });
    }

    /**
     * KyubiHelper.isHeavy checks this same morph, so the abilities gated on a Kyubi form count
     * this one as active.
     */
    @Override
    public MorphInfo getTransformation() {
        return (MorphInfo) MissingMorphs.INU_INU_KYUBI_HEAVY.get();
    }
}
