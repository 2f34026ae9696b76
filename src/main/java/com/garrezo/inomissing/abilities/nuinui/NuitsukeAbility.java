/*
 * Charges the same throw gesture as NuiawaseAbility but throws needles in PIN mode, which the
 * description says sews an enemy to the ground where it stands. The cast count is 1, or
 * AWAKENED_NEEDLES when awakened, spread in a fan centred on the aim and FAN degrees apart. The
 * awakened-only tooltip stat shows that needle count. The cooldown starts once, after every needle
 * is thrown.
 */
package com.garrezo.inomissing.abilities.nuinui;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.projectiles.NuiNeedleProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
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
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Nuitsuke: throws a needle at an enemy and sews it to the ground where it stands. When
 * awakened, several needles are thrown in a fan, FAN degrees apart.
 */
public class NuitsukeAbility extends GestureCastAbility
{
    private static final float COOLDOWN = 200.0F;
    /**
     * Used both for the awakened throw count and for the tooltip stat, so the two can't drift
     * apart.
     */
    private static final int AWAKENED_NEEDLES = 3;
    /**
     * Angle in degrees between neighbouring needles, passed to NuiHelper.throwNeedle as each
     * needle's offset.
     */
    private static final float FAN = 12.0F;

    private static final Component STAT_NEEDLES = MissingRegistry.stat("nuitsuke_needles", "Needles");

    public static final RegistryObject<AbilityCore<NuitsukeAbility>> INSTANCE = MissingRegistry.registerAbility("nuitsuke",
            "Nuitsuke", (abilityCoreKey, builder) ->
            {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityCoreKey,
                        Pair.of("Throws a needle and thread at an enemy and sews it to the ground where it stands. It can't move but takes no damage.", null),
                        Pair.of("An enemy at least twice as big as the user is sewn all over for 10 seconds instead, and its melee hits don't land.", null));

                return new AbilityCore.Builder(abilityCoreKey, builder, AbilityCategory.DEVIL_FRUITS, NuitsukeAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(2.0F),
                                NuiHelper.duration(120),
                                Awakened.either((player, abilityEntry) -> null,
                                        (player, abilityEntry) -> new AbilityStat.Builder(STAT_NEEDLES, AWAKENED_NEEDLES).build().getStatDescription()),
                                AkumaSourceTooltip.iconless())
                        .addGoalWrapper((mob, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(20.0F))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/nuitsuke.png"))
                        .build("inomissing");
            });

    public NuitsukeAbility(AbilityCore<NuitsukeAbility> core)
    {
        super(core, MissingAnimations.NUI_NEEDLE_THROW, 8, 2.0F);
        this.addComponents(this.animationComponent, this.castComponent);
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability)
    {
        // Picks 1 normally or 3 when awakened; the one value sets both the fan's width and how
        // many needles are thrown.
        int needles = Awakened.pick(entity, 1, AWAKENED_NEEDLES);
        int half = needles / 2;
        // The loop is symmetric around 0. With 1 needle, half is 0 and one needle flies straight.
        // With 3, half is 1, so i runs -1, 0, 1 and the offsets are -12, 0 and 12 degrees.
        for (int i = -half; i <= half; i++)
        {
            NuiHelper.throwNeedle(entity, this, NuiNeedleProjectile.Mode.PIN, i * FAN);
        }

        // Started once after the loop, so a fan of 3 costs the same COOLDOWN 200 as a single
        // throw.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
