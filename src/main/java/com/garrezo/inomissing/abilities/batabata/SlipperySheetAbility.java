/*
 * Spreads a temporary disc of butter blocks on aimed ground and takes it back on the next use, by
 * melt, or when continuity ends. A use either stops the running continuity or, on the server, lays
 * blocks into a TemporaryBlocks group kept in sheet and starts continuity. onEnd, the continuity
 * end event, removes that group, clears sheet and starts the full cooldown, so every way of ending
 * the sheet goes through it.
 */
package com.garrezo.inomissing.abilities.batabata;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.GroundLayers;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Spreads a slippery sheet of butter on the ground where the user looks, and
 * anyone who walks it slides.
 * <p>
 * Toggled: on to spread it, off to take it back up. The butter covers a
 * circle around the aimed point, and the cooldown starts when it goes away.
 */
public class SlipperySheetAbility extends Ability {

    /**
     * Furthest aim distance, in blocks, for finding ground; also the distance at which the NPC
     * goal activates.
     */
    private static final float REACH = 10F;

    /** The radius of the sheet, in blocks. */
    private static final int RADIUS = 5;

    /**
     * 20 ticks per second times 10, so 200 ticks passed to startContinuity.
     */
    private static final int TICKS = 20 * 10;
    /**
     * Passed to startCooldown in onEnd and shown in the tooltip; a failed spread uses 10 instead.
     */
    private static final float COOLDOWN = 360F;

    /**
     * The builder wires the description, the cooldown, duration and area tooltips, the icon and an
     * NPC melee goal that triggers within REACH.
     */
    public static final RegistryObject<AbilityCore<SlipperySheetAbility>> INSTANCE = MissingRegistry.registerAbility("bata_slippery_sheet", "Slippery Sheet",
            (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText(
                        "inomissing",
                        id,
                        ImmutablePair.of("The user spreads melted butter on the ground where they look. Everyone who walks on it slides, friend and enemy, but not the user", null),
                        ImmutablePair.of("Using it again takes the butter back", null));

                return new AbilityCore.Builder<SlipperySheetAbility>(id, name, AbilityCategory.DEVIL_FRUITS, SlipperySheetAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(TICKS), RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/bata_sheet.png"))
                        .addGoalWrapper((npc, ability) -> new OneShotGoals.CloseMelee<>(npc, ability).setActivationDistance(REACH))
                        .build("inomissing");
            });

    private final ContinuousComponent continuousComponent;

    /** The sheet it spread, kept so it can be taken back. */
    @Nullable
    private TemporaryBlocks.Group sheet;

    public SlipperySheetAbility(AbilityCore<SlipperySheetAbility> core) {
        super(core);
        // onEnd is the end event, so any stop of continuity cleans up the blocks.
        this.continuousComponent = new ContinuousComponent(this, true)
                .addEndEvent(this::onEnd);

        // On the client side the can-use check below passes without looking for ground, leaving
        // that test to the server.
        this.addComponents(this.continuousComponent);
        // Ground is only needed to spread the sheet, not to take it back.
        this.addCanUseCheck((entity, ability) ->
                entity.m_9236_().m_5776_() || this.continuousComponent.isContinuous() || ground(entity) != null
                        ? Result.success()
                        : Result.fail(Component.m_237115_("ability.inomissing.needs_ground_in_reach")));
        this.addUseEvent(this::onUseEvent);
    }

    /** The ground the user is looking at, within reach, or none. */
    @Nullable
    private static Vec3 ground(LivingEntity entity) {
        // Raises the aimed point half a block before asking groundUnder, with 6.0 as the distance
        // given for the search.
        Vec3 aim = AkumaTargeting.aimPoint(entity, AkumaTargeting.sizedRange(entity, (double) REACH)).m_82520_(0D, 0.5D, 0D);
        return AkumaAim.groundUnder(entity, aim, 6.0D);
    }

    /**
     * Takes the sheet back if it is out.
     *
     * @return whether the sheet was out
     */
    public boolean melt(LivingEntity entity) {
        // Stopping continuity fires onEnd, which removes the blocks and starts the full cooldown;
        // when nothing is out this returns false and changes nothing.
        boolean wasOut = this.continuousComponent.isContinuous();
        if (wasOut)
            this.continuousComponent.stopContinuity(entity);

        return wasOut;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while the sheet is out ends it through onEnd.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        Vec3 spot = ground(entity);

        Level world = entity.m_9236_();
        // The client does nothing further; a missing spot returns with no cooldown.
        if (!(world instanceof ServerLevel level) || spot == null)
            return;

        // Opened before laying so each placed block belongs to the group that onEnd removes.
        this.sheet = TemporaryBlocks.open(entity);
        BlockState butter = MissingBlocks.BATA_BUTTER.get().m_49966_();
        // Lifts y by 0.1 before flooring, so a spot at y 64.95 lands in block row 65 rather than
        // 64.
        BlockPos at = BlockPos.m_274561_(spot.f_82479_, spot.f_82480_ + 0.1D, spot.f_82481_);

        // Disc test against 26: (5,1) gives 26 and is kept, while (5,2) gives 29 and (4,4) gives
        // 32 are skipped.
        for (int x = -RADIUS; x <= RADIUS; x++)
            for (int z = -RADIUS; z <= RADIUS; z++)
                if (x * x + z * z <= RADIUS * RADIUS + 1)
                    GroundLayers.layOn(this.sheet, entity, level, at.m_7918_(x, 0, z), butter, 2, 2);

        // Nothing could be placed, so the group is discarded, the user is told, and only a 10
        // cooldown applies; continuity never starts, so onEnd does not run.
        if (this.sheet.isEmpty()) {
            this.sheet.remove();
            this.sheet = null;
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_ground_in_reach"));
            this.cooldownComponent.startCooldown(entity, 10F);
            return;
        }

        // Lifted 0.3 above the spot, with 40 and RADIUS * 0.5 = 2.5 as the other arguments.
        BataHelper.drip(level, spot.m_82520_(0D, 0.3D, 0D), 40, RADIUS * 0.5D);

        level.m_5594_(null, BlockPos.m_274446_(spot), SoundEvents.f_11967_, SoundSource.PLAYERS, 1.8F, 0.8F);

        // Started only after blocks exist, so the can-use check lets the next use take them back.
        this.continuousComponent.startContinuity(entity, TICKS);
    }

    /**
     * sheet may already be null, so removal is guarded and the field is cleared so a later end
     * cannot remove the group twice.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        if (this.sheet != null)
            this.sheet.remove();
        this.sheet = null;

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
