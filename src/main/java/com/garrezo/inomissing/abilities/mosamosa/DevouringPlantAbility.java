/*
 * Defines a seizing ability whose registered core carries its description, tooltips, damage source
 * types and AI goal, and whose instances hand fixed reach, cost, hold and cooldown values to
 * MosaSeizeAbility. Its own behaviour is the raise override, which builds a MosaMawEntity around
 * the target with the seize and bite damage values. The tooltip, the constructor and the entity
 * all read the same constants, so changing one constant changes both the displayed text and the
 * actual behaviour.
 */
package com.garrezo.inomissing.abilities.mosamosa;

import com.garrezo.akumalib.api.entities.HoldingSphereEntity;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.MosaMawEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class DevouringPlantAbility extends MosaSeizeAbility {

    /**
     * Plant cost, passed to the parent constructor together with REACH, HOLD and COOLDOWN.
     */
    public static final int COST = 6;
    /**
     * Serves as the line range shown in the tooltip, the reach given to the parent, and the
     * activation distance given to the AI goal wrapper.
     */
    private static final float REACH = 16.0F;
    private static final float SEIZE_DAMAGE = 6.0F;
    private static final float BITE_DAMAGE = 3.0F;
    private static final float COOLDOWN = 360.0F;
    /**
     * Hold length handed to the parent and shown through ContinuousComponent's tooltip, so the two
     * always agree.
     */
    private static final int HOLD = 68;

    /**
     * Registered under the id devouring_plant; the lambda receives the id and display name,
     * registers the two description lines and returns the built core.
     */
    public static final RegistryObject<AbilityCore<DevouringPlantAbility>> INSTANCE = MissingRegistry.registerAbility(
        "devouring_plant",
        "Devouring Plant",
        (abilityId, abilityName) -> {
            var descriptions = AbilityHelper.registerDescriptionText(
                "inomissing",
                abilityId,
                ImmutablePair.of(
                    "Plants rise around the enemy the user is looking at and swallow them, they can't move, attack or use abilities and are damaged every second.",
                    null
                ),
                ImmutablePair.of("Use the ability again to release the enemy", null)
            );
            // The tooltip's damage values pass through AkumaAbilityHelper.scaledDamage, while
            // raise hands SEIZE_DAMAGE to the entity as the raw constant, so editing SEIZE_DAMAGE
            // changes both.
            return new AbilityCore.Builder<DevouringPlantAbility>(
                    abilityId,
                    abilityName,
                    AbilityCategory.DEVIL_FRUITS,
                    DevouringPlantAbility::new
                )
                .addDescriptionLine(descriptions)
                .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    ContinuousComponent.getTooltip(HOLD),
                    DealDamageComponent.getTooltip(
                        AkumaAbilityHelper.scaledDamage(SEIZE_DAMAGE),
                        AkumaAbilityHelper.scaledDamage(15.0F)
                    ),
                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                    AkumaSourceTooltip.iconless()
                )
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/devouring_plant.png"))
                .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH))
                .build("inomissing");
        }
    );

    public DevouringPlantAbility(AbilityCore<DevouringPlantAbility> core) {
        super(core, REACH, COST, HOLD, COOLDOWN);
    }

    /**
     * Only constructs the holding entity for one target and returns it without spawning it here;
     * it receives the user, the target, this ability's core and the seize and bite damage values.
     */
    @Override
    protected HoldingSphereEntity raise(ServerLevel level, LivingEntity user, LivingEntity target) {
        return new MosaMawEntity(
            MissingProjectiles.MOSA_MAW.get(),
            level,
            user,
            target,
            this.getCore(),
            SEIZE_DAMAGE,
            BITE_DAMAGE
        );
    }
}
