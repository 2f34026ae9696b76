/*
 * Registers the jackal heavy point morph ability and sets its stats. The registered builder
 * supplies the description, icon and a ZoanForms goal wrapper, and each new instance gets its stat
 * values in the constructor. Compared with the walk point, it favours health, armor and knockback
 * resistance over speed. getTransformation names INU_INU_JACKAL_HEAVY as the morph applied.
 */
package com.garrezo.inomissing.abilities.inuinujackal;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class JackalHeavyPointAbility extends MorphAbility {

    /**
     * The lambda builds the core when the registry asks for it. It attaches a ZoanForms.Goal tied
     * to ZoanForms.JACKAL to entities given the ability.
     */
    public static final RegistryObject<AbilityCore<JackalHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility("jackal_heavy_point",
            "Jackal Heavy Point",
            (id, name) -> {
            Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                    ImmutablePair.of("Transforms the user into a jackal hybrid, a tall black dog man with long legs and big ears.", null));
            return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, JackalHeavyPointAbility::new)
                    .addDescriptionLine(desc)
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/jackal_heavy_point.png"))
                    .addGoalWrapper((entity, core) -> new ZoanForms.Goal<>(entity, core, ZoanForms.JACKAL))
                    .build("inomissing");
        });

    public JackalHeavyPointAbility(AbilityCore<JackalHeavyPointAbility> core) {
        super(core);
        // The stats are keyed on INSTANCE and the display name, so INSTANCE must already resolve
        // when the constructor runs. Each chained call sets one value on statsComponent.
        MorphStats.on(this.statsComponent, INSTANCE, "Jackal Heavy Point")
                .movementSpeed(0.2)
                .health(0.2)
                .punch(8.0)
                .armor(8.0)
                .knockbackResistance(0.2)
                .stepHeight(0.5)
                .jump(1.0)
                .fallResistance(2.0);
    }

    @Override
    public MorphInfo getTransformation() {
        // This morph is the one JackalHelper.isHeavy and the EITHER_POINT gate check.
        return MissingMorphs.INU_INU_JACKAL_HEAVY.get();
    }
}
