/*
 * Registers the heavy-point zebra transformation as a devil-fruit morph ability and sets the stat
 * changes it carries. The registry entry supplies the constructor, the description, the icon and a
 * mob goal. Each constructed instance writes its stat bonuses into the inherited stats component.
 * getTransformation names the morph that ZebraHelper.isHeavy checks.
 */
package com.garrezo.inomissing.abilities.umaumazebra;

import com.garrezo.akumalib.util.MorphStats;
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

public class ZebraHeavyPointAbility extends MorphAbility {
    public static final RegistryObject<AbilityCore<ZebraHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility("zebra_heavy_point", "Zebra Heavy Point",
            (id, name) -> {
                var description = AbilityHelper.registerDescriptionText("inomissing", id, Pair.of("Transforms the user into a zebra hybrid, a strong striped man with hooves and a mane.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ZebraHeavyPointAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/zebra_heavy_point.png"))
                        .addGoalWrapper(((mob, abilityCore) -> new ZoanForms.Goal<>(mob, abilityCore, ZoanForms.ZEBRA)))
                        .build("inomissing");
                });

    public ZebraHeavyPointAbility(AbilityCore<ZebraHeavyPointAbility> core) {
        super(core);
        // Compared with walk point, this form is much slower (0.15 against 0.7 movement speed),
        // adds 5 less health (15 against 20, as a flat ADDITION modifier) and has half the
        // knockback resistance. It punches harder (9 against 7), and its armor and toughness are
        // the same.
        MorphStats.on(statsComponent, INSTANCE, "Zebra Heavy Point")
                .movementSpeed(0.15)
                .health(15, AttributeModifier.Operation.ADDITION)
                .punch(9)
                .armor(12)
                .toughness(3)
                .knockbackResistance(0.30)
                .stepHeight(0.5)
                .jump(1);
    }

    @Override
    public MorphInfo getTransformation() {
        // Ushirogeri reads this morph through ZebraHelper.isHeavy and uses its shorter 3-block
        // reach while it is active.
        return MissingMorphs.UMA_UMA_ZEBRA_HEAVY.get();
    }
}
