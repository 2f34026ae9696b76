/*
 * Defines the Kyubi disguise by reusing the ManeMane memory look ability under its own core, icon
 * and cooldown. The only behaviour it adds is the beforeLook override, which ends any active Kyubi
 * form.
 */
package com.garrezo.inomissing.abilities.inuinukyubi;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.abilities.manemane.ManeManeMemoryAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class KyubiDisguiseAbility extends ManeManeMemoryAbility {

    /**
     * Only the cooldown tooltip reads this value in the shown code.
     */
    private static final float COOLDOWN = 100.0F;

    public static final RegistryObject<AbilityCore<KyubiDisguiseAbility>> INSTANCE = MissingRegistry.<KyubiDisguiseAbility>registerAbility("kyubi_disguise", "Disguise",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KyubiDisguiseAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("The user takes the look of someone they have touched with Face Touch, and keeps it until they use the ability again or receive a blow. Taking a look ends the fox forms", null),
                            Pair.of("The ability mode key opens the memory, where the look is chosen", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ContinuousComponent.getTooltip(),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/kyubi_disguise.png"))
                    .build("inomissing"));

    public KyubiDisguiseAbility(AbilityCore<KyubiDisguiseAbility> core) {
        super(core);
    }

    /**
     * Stops every equipped morph ability that is still continuous, through KyubiHelper.endForms,
     * so taking a look drops the fox form. KyubiHeavyPointAbility does the reverse and takes off a
     * worn look when its form starts.
     */
    @Override
    protected void beforeLook(LivingEntity entity) {
        KyubiHelper.endForms(entity);
    }
}
