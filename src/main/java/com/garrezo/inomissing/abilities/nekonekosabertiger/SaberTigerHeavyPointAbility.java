/*
 * Registers the Saber Tiger Heavy Point transformation and gives it stat bonuses. Activating it
 * puts the user in the NEKO_NEKO_SABER_TIGER_HEAVY morph, which SaberHelper.isHeavy and the
 * HEAVY_POINT gate test, so moves such as Shigan: Madara can be used only in this form. Each new
 * instance sets its stats in the constructor.
 */
package com.garrezo.inomissing.abilities.nekonekosabertiger;

import com.garrezo.akumalib.util.MorphStats;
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

public class SaberTigerHeavyPointAbility extends MorphAbility {

    /**
     * The id passed here feeds the builder lambda, so the description key, the icon path and the
     * INSTANCE used by the constructor all come from "saber_tiger_heavy_point".
     */
    public static final RegistryObject<AbilityCore<SaberTigerHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility("saber_tiger_heavy_point", "Saber Tiger Heavy Point",
            (abilityId, abilityName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        ImmutablePair.of("Transforms the user into a saber tiger hybrid, which is very fast and agile and has long fangs and sharp claws.", null));
                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, SaberTigerHeavyPointAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/saber_tiger_heavy_point.png"))
                        .addGoalWrapper((mob, core) -> new ZoanForms.Goal<>(mob, core, ZoanForms.SABER_TIGER))
                        .build("inomissing");
            });

    public SaberTigerHeavyPointAbility(AbilityCore<SaberTigerHeavyPointAbility> core) {
        super(core);
        // This form is slower and weaker than Walk Point: 0.30 speed, 10 added health and 10
        // punch, against 0.50, 14 and 13. Armor, toughness, reach, step height, jump and fall
        // resistance are the same in both.
        MorphStats.on(this.statsComponent, INSTANCE, "Saber Tiger Heavy Point")
                .movementSpeed(0.30D)
                .health(10.0D, AttributeModifier.Operation.ADDITION)
                .punch(10.0D)
                .armor(15.0D)
                .toughness(3.0D)
                .attackSpeed(0.15D)
                .entityReach(0.5D)
                .blockReach(0.5D)
                .knockbackResistance(0.20D)
                .stepHeight(1.0D)
                .jump(1.2D)
                .fallResistance(6.0D);
    }

    @Override
    public MorphInfo getTransformation() {
        // Returning the HEAVY morph is what lets HEAVY_POINT and SaberHelper.isHeavy pass while
        // this form is active.
        return MissingMorphs.NEKO_NEKO_SABER_TIGER_HEAVY.get();
    }
}
