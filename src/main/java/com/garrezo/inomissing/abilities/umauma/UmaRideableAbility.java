/*
 * Lets another player ride the user by extending the library's RideableAbility, and adds only a
 * gate and an icon choice. The passive core is registered under "uma_rideable". It reuses the walk
 * point texture as its icon and lists the horse walk morph as required in its tooltip. Use is
 * gated by UmaHelper.WALK_POINT, so it works only while the horse or zebra walk morph is active.
 * Zebra users get their own icon.
 */
package com.garrezo.inomissing.abilities.umauma;

import com.garrezo.inomissing.abilities.umaumazebra.ZebraHelper;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.abilities.RideableAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

public class UmaRideableAbility extends RideableAbility {

    private static final ResourceLocation ZEBRA_ICON = ZebraHelper.icon("zebra_rideable");

    /**
     * AbilityType.PASSIVE marks this core as passive, unlike the bite and the morph abilities,
     * which are built without a type.
     */
    public static final RegistryObject<AbilityCore<UmaRideableAbility>> INSTANCE = MissingRegistry.registerAbility("uma_rideable", "Uma Rideable",
            (name, displayName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", name, new Pair[]{ImmutablePair.of("Allows another player to ride on the horse's back. The rider keeps fighting with their abilities and weapons and holds on at the gallop", null)});
                return new AbilityCore.Builder<UmaRideableAbility>(name, displayName, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, UmaRideableAbility::new)
                        .addDescriptionLine(description)
                        .addDescriptionLine(AbilityDescriptionLine.NEW_LINE, AbilityTooltipsHelper.getRequiredMorphTooltip(MissingMorphs.UMA_UMA_WALK))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/uma_walk_point.png"))
                        .build("inomissing");
            });

    public UmaRideableAbility(AbilityCore<UmaRideableAbility> core) {
        super(core);
        // WALK_POINT also accepts the zebra walk morph, although the tooltip names only the horse
        // walk morph.
        this.addCanUseCheck(UmaHelper.WALK_POINT);
    }

    /**
     * Zebra users see the zebra icon.
     */
    @Override
    public ResourceLocation getIcon(LivingEntity entity) {
        // The icon depends on ZebraHelper.ate rather than on the active morph.
        return ZebraHelper.ate(entity) ? ZEBRA_ICON : super.getIcon(entity);
    }
}
