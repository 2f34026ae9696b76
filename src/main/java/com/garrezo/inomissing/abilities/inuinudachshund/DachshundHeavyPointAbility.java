/*
 * Registers the heavy-point dachshund transformation as a devil-fruit morph ability. It has a
 * description, an icon and an NPC goal for the DACHSHUND zoan form. Each instance binds its stat
 * modifiers in the constructor, and getTransformation ties it to the heavy morph. Compared with
 * walk point, it gives lower movement speed (0.1 against 0.5), a higher punch (7 against 5), more
 * armor (6 against 3) and an extra 2 health added flat.
 */
package com.garrezo.inomissing.abilities.inuinudachshund;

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

public class DachshundHeavyPointAbility extends MorphAbility {

    public static final RegistryObject<AbilityCore<DachshundHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility(
            "dachshund_heavy_point", "Dachshund Heavy Point", (id, name) -> {
                Component[] components = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("Transforms the user into a dachshund hybrid, a small dog man that bites and"
                                + " barks a lot.", null));
                return (new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, DachshundHeavyPointAbility::new))
                        .addDescriptionLine(components)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/dachshund_heavy_point.png"))
                        .addGoalWrapper((mob, core) -> new ZoanForms.Goal<DachshundHeavyPointAbility>(mob, core,
                                ZoanForms.DACHSHUND))
                        .build("inomissing");
            });

    public DachshundHeavyPointAbility(AbilityCore<DachshundHeavyPointAbility> core) {
        super(core);

        // Stats are bound per instance in the constructor, so every created ability carries the
        // same modifiers.
        MorphStats.on(this.statsComponent, INSTANCE, "Dachshund Heavy Point").movementSpeed(0.1)
                .health(2.0D, AttributeModifier.Operation.ADDITION).punch(7.0D).armor(6.0D);
    }

    @Override
    public MorphInfo getTransformation() {
        // The morph returned here is the one DachshundHelper.isHeavy checks, so activating this
        // ability is what makes isHeavy and EITHER_POINT succeed.
        return (MorphInfo) MissingMorphs.INU_INU_DACHSHUND_HEAVY.get();
    }
}
