/*
 * Registers a transformation ability that turns the user into the heavy spider morph and changes
 * their stats while the form is held. The static registry entry builds the description, icon and
 * an NPC goal wrapper. The constructor binds the stat changes to the inherited stats component,
 * and getTransformation tells the base morph ability which morph to show.
 */
package com.garrezo.inomissing.abilities.kumokumorosamygale;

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

public class RosamygaleHeavyPointAbility extends MorphAbility {
    public static final RegistryObject<AbilityCore<RosamygaleHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility("rosamygale_heavy_point", "Rosamygale Heavy Point",
            (LHS, RHS) -> {
                // The description text is registered under the inomissing namespace for this core,
                // and the returned lines feed the builder's description.
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", LHS, ImmutablePair.of("Transforms the user into a spider hybrid with 6 black arms and a spider abdomen, which weaves sticky webs. Its punches poison for 4 seconds.", null));
                // The NPC goal wrapper added in this chain gets a 0 to 15 block distance window
                // for holding this form.
                return new AbilityCore.Builder<RosamygaleHeavyPointAbility>(LHS, RHS, AbilityCategory.DEVIL_FRUITS, RosamygaleHeavyPointAbility::new)
                        .addDescriptionLine(desc)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/rosamygale_heavy_point.png"))
                        .addGoalWrapper((mob, core) -> new ZoanForms.Hold<>(mob, core).setMinDistance(0.0F).setMaxDistance(15.0F))
                        .build("inomissing");
            });

    public RosamygaleHeavyPointAbility(AbilityCore<RosamygaleHeavyPointAbility> core) {
        super(core);
        // Stats are bound to INSTANCE, so they belong to this core. Compared with the walk form,
        // this form trades movement speed (0.1 against 0.3) and attack speed (0.1 against 0.2) for
        // more toughness and knockback resistance, and it has no jump bonus.
        MorphStats.on(this.statsComponent, INSTANCE, "Rosamygale Heavy Point")
                .movementSpeed(0.1)
                .health(15.0, AttributeModifier.Operation.ADDITION)
                .punch(9.0).armor(16.0).toughness(4.0).attackSpeed(0.1).entityReach(1.0).blockReach(1.0)
                .knockbackResistance(0.4).stepHeight(1.0)
                .fallResistance(6.0);
    }

    @Override
    public MorphInfo getTransformation() {
        // Resolving the registry object here means the morph registry must be filled before the
        // transformation is first asked for.
        return MissingMorphs.KUMO_KUMO_ROSAMYGALE_HEAVY.get();
    }
}
