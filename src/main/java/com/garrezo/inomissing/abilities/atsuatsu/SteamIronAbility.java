/*
 * Registers a leap-and-drop ability under the id steam_iron and defines its instance as a subclass
 * of AtsuDropAbility. One builder chain sets the description, tooltip lines, icon, damage source
 * typing and mob AI goal. The instance supplies only four numbers, through overrides: leap
 * strength, radius, damage and cooldown. The same three constants feed both the tooltip and those
 * overrides, so changing one keeps both in step.
 */
package com.garrezo.inomissing.abilities.atsuatsu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * The user leaps and lands flat, burning and knocking back enemies around the
 * landing spot.
 */
public class SteamIronAbility extends AtsuDropAbility {

    /**
     * Shared by the tooltip built at registration and by the dropDamage, radius and dropCooldown
     * overrides below.
     */
    private static final float DAMAGE = 14F;
    private static final float RADIUS = 3F;
    private static final float COOLDOWN = 220F;

    /**
     * Created once when the class loads; the lambda receives the id and display name and returns
     * the built core, and the suppressed warnings cover the raw Builder type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final RegistryObject<AbilityCore<SteamIronAbility>> INSTANCE = MissingRegistry.registerAbility("steam_iron", "Steam Iron", (abilityId, abilityName) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
            Pair.of("The user leaps and comes down flat on the ground, enemies around the landing are burned and thrown back and ice and snow melt.", null));
        return new AbilityCore.Builder(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, SteamIronAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/steam_iron.png"))
                .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .setSourceElement(SourceElement.FIRE)
                .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.Jump<>(mob, core)))
                .build("inomissing");
    });

    public SteamIronAbility(AbilityCore<SteamIronAbility> core) {
        super(core);
    }

    /**
     * A 0.85 leap, well below the 1.9 of the top-heat press.
     */
    @Override
    protected double leap() { return 0.85D; }

    @Override
    protected double radius() { return RADIUS; }

    @Override
    protected float dropDamage() { return DAMAGE; }

    @Override
    protected float dropCooldown() { return COOLDOWN; }
}
