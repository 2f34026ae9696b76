/*
 * Defines a toggled ability, usable only in pool form, that lays slippery blocks under a sliding
 * pool and removes them when it ends. The first use opens a TemporaryBlocks group in the trail
 * field on the server and starts continuity for TICKS; each tick adds blocks to that group at the
 * user's feet until it holds MOST; the end event removes the group, clears the field and starts
 * the cooldown. A second use while running calls stopContinuity, which ends the ability. The
 * can-use check lets a running ability be used again even out of pool form, so it can be switched
 * off after the user takes shape again.
 */
package com.garrezo.inomissing.abilities.torotoro;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.GroundLayers;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Toro Toro: Slick. While the user slides as a pool, it leaves a slippery
 * liquid trail on the ground behind it.
 */
public class SlickAbility extends Ability
{
    /**
     * Continuity length, passed to startContinuity and shown in the tooltip.
     */
    private static final int TICKS = 200;
    // Most trail blocks one use may lay.
    private static final int MOST = 160;
    private static final float COOLDOWN = 400.0F;

    public static final RegistryObject<AbilityCore<SlickAbility>> INSTANCE = MissingRegistry.registerAbility(
            "slick", "Slick", (id, name) ->
    {
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("Only as a pool. The pool leaves a trail of liquid on the ground it slides over, everyone else slips on it as on ice.", null),
                Pair.of("The trail stays until the ability ends, even after the user takes shape again. Use the ability again to remove it.", null)
        );
        return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, SlickAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ToroHelper.duration(TICKS))
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/slick.png"))
                .build("inomissing");
    });

    /**
     * onTick runs while the ability is continuous and onEnd when continuity stops; both read and
     * clear the trail field.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    /** The blocks laid by the current use. Null when no trail is open. */
    @Nullable
    private TemporaryBlocks.Group trail;

    public SlickAbility(AbilityCore<SlickAbility> core)
    {
        super(core);

        this.addComponents(this.continuousComponent);

        // While running, the check passes without asking for pool form so the ending use is never
        // blocked; otherwise ToroHelper.pool decides. The same check drives the greyed slot.
        Ability.ICanUseEvent usable = (entity, ability) -> this.continuousComponent.isContinuous()
                ? Result.success() : ToroHelper.pool(entity, ability);
        this.addCanUseCheck(usable);
        GreyedSlots.unless(this, usable);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // A second use ends the ability, which removes the trail.
        if (this.continuousComponent.isContinuous())
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // The group is opened only on the server; on the client trail stays null, so onTick does
        // nothing there even though continuity starts on both sides.
        if (entity.m_9236_() instanceof ServerLevel level)
        {
            this.trail = TemporaryBlocks.open(entity);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11778_,
                    SoundSource.PLAYERS, 1.0F, 0.8F);
        }

        this.continuousComponent.startContinuity(entity, TICKS);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        // Also covers a tick arriving before a group was opened.
        if (!(entity.m_9236_() instanceof ServerLevel level) || this.trail == null)
            return;
        // Only lay the trail while sliding on the ground as a pool.
        if (!ToroHelper.isPool(entity) || !entity.m_20096_())
            return;
        // The cap is tested once per tick before the loop, so a tick that starts at 159 blocks and
        // covers several columns may leave the group a little above MOST.
        if (this.trail.size() >= MOST)
            return;

        BlockState liquid = MissingBlocks.TORO_SLICK.get().m_49966_();
        // The box and deck are computed fresh each tick, so the trail follows the pool as it
        // moves.
        AABB box = entity.m_20191_();
        // The block layer at the entity's feet.
        int deck = Mth.m_14107_(box.f_82289_ + 0.1D);

        boolean laid = false;
        // Covers every block column the bounding box touches: a box from x 10.7 to 11.3 gives
        // columns 10 and 11, one from 10.2 to 10.8 only column 10. A box bottom at y 64.0 gives
        // deck 64.1 floored to 64.
        for (int x = Mth.m_14107_(box.f_82288_); x <= Mth.m_14107_(box.f_82291_); x++)
            for (int z = Mth.m_14107_(box.f_82290_); z <= Mth.m_14107_(box.f_82293_); z++)
            {
                BlockPos pos = new BlockPos(x, deck, z);
                // Skip positions where the ability is not allowed.
                if (!AkumaProtection.canUseAbilityAt(level, pos, INSTANCE.get()))
                    continue;

                // layOn records what it places in this.trail so onEnd can remove it; the or-assign
                // keeps laid true once any column reports a placement.
                laid |= GroundLayers.layOn(this.trail, entity, level, pos, liquid, 0, 1);
            }

        // Splash every fourth tick while the trail is being laid.
        if (laid && entity.f_19797_ % 4 == 0)
            ToroHelper.splash(level, entity.m_20182_().m_82520_(0.0D, 0.1D, 0.0D), 4, 0.3D);
    }

    /**
     * Runs however continuity stops, including the second use.
     */
    private void onEnd(LivingEntity entity, IAbility ability)
    {
        // Removing the group takes away the blocks this use laid; clearing the field afterwards
        // lets the next use open a fresh group.
        if (this.trail != null)
            this.trail.remove();
        this.trail = null;
        // The cooldown begins at the end of the ability, not at its start.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
