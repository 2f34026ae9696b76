/*
 * Registers steam_iron_press, the top-heat variant of the leap-and-drop ability, and defines its
 * instance as an AtsuDropAbility subclass. It has a higher leap, wider radius, more damage and a
 * longer cooldown than plain Steam Iron. On construction each instance attaches a GreyedSlots
 * condition that reads the user's heat through AtsuHelper and the parent's continuous state, so
 * the ability can only be started at AtsuHeat.TOP. Registration and the overrides draw on the same
 * constants.
 */
package com.garrezo.inomissing.abilities.atsuatsu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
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
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * At top heat only, the user leaps high and lands flat on a wide area, burning
 * and knocking back every enemy in it.
 */
public class SteamIronPressAbility extends AtsuDropAbility {

    private static final float DAMAGE = 15F;
    private static final float RADIUS = 5.5F;
    private static final float COOLDOWN = 700F;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final RegistryObject<AbilityCore<SteamIronPressAbility>> INSTANCE = MissingRegistry.registerAbility("steam_iron_press", "Steam Iron: 10,000 Degree Press", (abilityId, abilityName) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
            Pair.of("Only at 10,000 degrees, the user leaps high above and comes down flat on a wide area, burning and throwing back every enemy in it.", null));
        return new AbilityCore.Builder(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, SteamIronPressAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE * AtsuHeat.TOP.power)),
                        RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/steam_iron_press.png"))
                .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .setSourceElement(SourceElement.FIRE)
                .addGoalWrapper(OneShotGoals.Jump::new)
                .build("inomissing");
    });

    public SteamIronPressAbility(AbilityCore<SteamIronPressAbility> core) {
        super(core);
        // Only usable at top power
        GreyedSlots.silentlyUnless(this, ((entity, ability) -> {
            // While the ability is already running the check passes, so a use in progress is not
            // blocked if heat falls below TOP; only starting needs top heat. Example: idle at a
            // lower heat fails, idle at TOP succeeds, and running at any heat succeeds.
            boolean isContinuous = this.continuousComponent.isContinuous();
            if (!isContinuous && AtsuHelper.heat(entity) != AtsuHeat.TOP) {
                return Result.fail(null);
            }
            return Result.success();
        }));
    }

    @Override
    protected double leap() { return 1.9D; }

    @Override
    protected double radius() { return RADIUS; }

    @Override
    protected float dropDamage() { return DAMAGE; }

    @Override
    protected float dropCooldown() { return COOLDOWN; }
}
