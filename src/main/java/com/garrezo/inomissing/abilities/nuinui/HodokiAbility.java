/*
 * Undoes the user's stitches from three sources with one gesture. When cast runs on the server, it
 * adds up the counts from NuiHelper.unstitch and UdeNuiAbility.unstitch, counts a true
 * NuiTapisAbility.unpick as one, and plays a sound only if that total is above zero. The cooldown
 * then starts whatever the result.
 */
package com.garrezo.inomissing.abilities.nuinui;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Hodoki &mdash; undoes every stitch the user made, at once.
 *
 * @see UdeNuiAbility
 * @see NuiTapisAbility
 */
public class HodokiAbility extends GestureCastAbility
{
    private static final float COOLDOWN = 20.0F;
    private static final int POSE_TICKS = 6;
    /**
     * Passed to the parent as the gesture's key tick and also shown as the charge time in the
     * tooltip, so the two stay equal.
     */
    private static final int KEY_TICK = 2;

    public static final RegistryObject<AbilityCore<HodokiAbility>> INSTANCE = MissingRegistry.registerAbility(
        "hodoki", "Hodoki",
        (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, HodokiAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("Undoes every stitch the user made, at once.", null)))
            .addAdvancedDescriptionLine(
                AbilityDescriptionLine.NEW_LINE,
                CooldownComponent.getTooltip(COOLDOWN),
                ChargeComponent.getTooltip((float) KEY_TICK),
                AkumaSourceTooltip.iconless())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/hodoki.png"))
            .build("inomissing"));

    public HodokiAbility(AbilityCore<HodokiAbility> core)
    {
        super(core, MissingAnimations.NUI_HODOKI_SNIP, POSE_TICKS, KEY_TICK);
        // The animation and cast components come from the parent and are registered here on this
        // ability.
        this.addComponents(this.animationComponent, this.castComponent);
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability)
    {
        Level level = entity.m_9236_();
        // Stitches are undone only on the server side; the client side goes straight to the
        // cooldown.
        if (!level.m_5776_())
        {
            // All three calls always run, because + does not short-circuit. For example, unstitch
            // returning 2, the other unstitch returning 0 and unpick returning true give 3.
            int undone = NuiHelper.unstitch(entity) + UdeNuiAbility.unstitch(entity) + (NuiTapisAbility.unpick(entity) ? 1 : 0);
            if (undone > 0)
                level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12344_, SoundSource.PLAYERS, 0.8F, 1.4F);
        }

        // The cooldown starts even when nothing was undone.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
