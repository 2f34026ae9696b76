/*
 * Charges a throw gesture, then fires one needle straight ahead in the TOGETHER mode of
 * NuiNeedleProjectile, which the description says sews the hit enemy to the closest other enemy,
 * or to the ground when none is close. GestureCastAbility supplies the animation and cast
 * components and calls cast when the gesture finishes. Mobs use it through a projectile goal
 * limited to 20 blocks.
 */
package com.garrezo.inomissing.abilities.nuinui;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.projectiles.NuiNeedleProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Nuiawase: throws a needle at an enemy and sews it to the closest other enemy, or to the
 * ground when none is close by.
 */
public class NuiawaseAbility extends GestureCastAbility
{
    /**
     * Applied when the needle is thrown, not when the charge starts, so a cancelled charge starts
     * no cooldown.
     */
    private static final float COOLDOWN = 240.0F;

    public static final RegistryObject<AbilityCore<NuiawaseAbility>> INSTANCE = MissingRegistry.registerAbility("nuiawase",
            "Nuiawase", (abilityCoreKey, builder) ->
            {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityCoreKey,
                        Pair.of("Throws a needle and thread at an enemy and sews it to the closest other enemy, so they can't get away from each other. With no other enemy close by, it is sewn to the ground instead.", null));

                return new AbilityCore.Builder(abilityCoreKey, builder, AbilityCategory.DEVIL_FRUITS, NuiawaseAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(2.0F),
                                NuiHelper.duration(120),
                                AkumaSourceTooltip.iconless())
                        .addGoalWrapper((mob, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(20.0F))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/nuiawase.png"))
                        .build("inomissing");
            });

    public NuiawaseAbility(AbilityCore<NuiawaseAbility> core)
    {
        // Uses the same throw animation and the same 8 and 2.0F as NuitsukeAbility; only cast
        // differs between the two.
        super(core, MissingAnimations.NUI_NEEDLE_THROW, 8, 2.0F);
        // The inherited components do nothing until they are added here.
        this.addComponents(this.animationComponent, this.castComponent);
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability)
    {
        // An angle offset of 0 throws the needle straight along the caster's aim.
        NuiHelper.throwNeedle(entity, this, NuiNeedleProjectile.Mode.TOGETHER, 0.0F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
