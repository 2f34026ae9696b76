/*
 * Registers the Saber Tiger Walk Point transformation, the faster of the two saber tiger forms.
 * Activating it applies the NEKO_NEKO_SABER_TIGER_WALK morph, which SaberHelper.isWalk, WALK_POINT
 * and EITHER_POINT accept. The constructor attaches the stat bonuses to the statsComponent under
 * the INSTANCE core.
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

public class SaberTigerWalkPointAbility extends MorphAbility {

    /**
     * The registered id "saber_tiger_walk_point" sets the description key and the icon file, so
     * renaming one means renaming the texture too.
     */
    public static final RegistryObject<AbilityCore<SaberTigerWalkPointAbility>> INSTANCE = MissingRegistry.registerAbility("saber_tiger_walk_point", "Saber Tiger Walk Point",
            (abilityId, abilityName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        ImmutablePair.of("Transforms the user into a saber tiger, a very fast big cat that hunts by surprise with its long fangs.", null));
                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, SaberTigerWalkPointAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/saber_tiger_walk_point.png"))
                        .addGoalWrapper((mob, core) -> new ZoanForms.Goal<>(mob, core, ZoanForms.SABER_TIGER))
                        .build("inomissing");
            });

    public SaberTigerWalkPointAbility(AbilityCore<SaberTigerWalkPointAbility> core) {
        super(core);
        // Compared with Heavy Point this form has 0.50 against 0.30 speed, 14 against 10 added
        // health, 13 against 10 punch, 0.20 against 0.15 attack speed and 0.30 against 0.20
        // knockback resistance. Its other stats match, so changing one form usually means checking
        // the other.
        MorphStats.on(this.statsComponent, INSTANCE, "Saber Tiger Walk Point")
                .movementSpeed(0.50D)
                .health(14.0D, AttributeModifier.Operation.ADDITION)
                .punch(13.0D)
                .armor(15.0D)
                .toughness(3.0D)
                .attackSpeed(0.20D)
                .entityReach(0.5D)
                .blockReach(0.5D)
                .knockbackResistance(0.30D)
                .stepHeight(1.0D)
                .jump(1.2D)
                .fallResistance(6.0D);
    }

    @Override
    public MorphInfo getTransformation() {
        // The WALK morph fails Shigan: Madara's HEAVY_POINT check, and that move's tick ends early
        // if the user switches into this form.
        return MissingMorphs.NEKO_NEKO_SABER_TIGER_WALK.get();
    }
}
