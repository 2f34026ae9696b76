/*
 * Passive running headbutt built on RunningSmashAbility. It supplies only the hit area, the scaled
 * damage and a walk-form requirement, and leaves all other smash behaviour to the base class. The
 * walk form is checked in two places: as a can-use check and through canSmash.
 */
package com.garrezo.inomissing.abilities.ryuryupachycephalosaurus;

import com.garrezo.akumalib.api.abilities.RunningSmashAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/**
 * Passive running headbutt: while running in the walk form, the user rams
 * the enemies in front of them.
 */
public class SkullSmashAbility extends RunningSmashAbility {

    /**
     * Damage 3.0 before scaling, over an area of 1.8. Both are handed to the base constructor.
     */
    private static final float DAMAGE = 3.0F, AREA = 1.8F;

    /**
     * Registered as a passive whose description lists only the walk morph as required. Mobs get an
     * always-active wrapper goal instead of one triggered by distance.
     */
    public static final RegistryObject<AbilityCore<SkullSmashAbility>> INSTANCE = MissingRegistry.registerAbility("skull_smash", "Skull Smash",
            (registryName, displayName) -> new AbilityCore.Builder<>(registryName, displayName, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, SkullSmashAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", registryName,
                            new Pair[]{ImmutablePair.of("While running, the user rams the enemies in front of them, dealing damage and knocking them back.", null)}))
                    .addDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            AbilityTooltipsHelper.getRequiredMorphTooltip(new RegistryObject[]{MissingMorphs.RYU_RYU_PACHYCEPHALOSAURUS_WALK})
                    )
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/skull_smash.png"))
                    .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                    .build("inomissing"));

    public SkullSmashAbility(AbilityCore<SkullSmashAbility> core) {
        // Damage is scaled once, at construction, and passed to the base as a fixed value. This is
        // the same scaled figure the tooltip shows.
        super(core, AREA, AkumaAbilityHelper.scaledDamage(DAMAGE));
        // only usable in the walk form
        this.addCanUseCheck((entity, ability) -> PachyHelper.isWalk(entity) ? Result.success() : Result.fail(null));
    }

    @Override
    public boolean canSmash(LivingEntity entity) {
        // Applies the same walk-form test as the constructor's can-use check, but to the smash
        // itself. In the heavy form, neither check passes.
        return PachyHelper.isWalk(entity);
    }
}
