/*
 * Raises a row of wall panel entities in front of the user as a timed wall ability. The
 * constructor registers a plant-cost check among WallAbility's raise checks, and raise then pays
 * that cost, asks PanelWalls to place the panels and reports whether the wall went up. A false
 * return from raise means no wall was made: either payment failed, or PanelWalls returned no
 * anchor and the user is told there is no room.
 */
package com.garrezo.inomissing.abilities.mosamosa;

import com.garrezo.akumalib.api.abilities.WallAbility;
import com.garrezo.akumalib.util.PanelWalls;
import com.garrezo.inomissing.entities.MosaWallEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class GreenWallAbility extends WallAbility {

    public static final int COST = 6;
    /**
     * Number of panels; AHEAD and SEEK are passed straight through to PanelWalls.raise alongside
     * it.
     */
    private static final int PANELS = 7;
    private static final int AHEAD = 2;
    private static final int SEEK = 2;
    /**
     * Lifetime in ticks, used for the parent's duration, the tooltip and each panel entity, so all
     * three stay equal.
     */
    private static final int LIFE = 160;
    private static final float COOLDOWN = 400.0F;

    public static final RegistryObject<AbilityCore<GreenWallAbility>> INSTANCE = MissingRegistry.registerAbility(
        "green_wall",
        "Green Wall",
        (abilityId, abilityName) -> {
            var descriptions = AbilityHelper.registerDescriptionText(
                "inomissing",
                abilityId,
                ImmutablePair.of(
                    "The plants in front of the user rise into a wall that stops enemies and projectiles for a while. Using the ability again brings the wall down",
                    null
                )
            );
            return new AbilityCore.Builder<GreenWallAbility>(
                    abilityId,
                    abilityName,
                    AbilityCategory.DEVIL_FRUITS,
                    GreenWallAbility::new
                )
                .addDescriptionLine(descriptions)
                .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    ContinuousComponent.getTooltip(LIFE)
                )
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/green_wall.png"))
                .addGoalWrapper(OneShotGoals.ActiveGuard::new)
                .build("inomissing");
        }
    );

    /**
     * The check built by costing(COST) is registered as a raise check, and raise itself calls pay
     * with the same COST, so both must keep using one value.
     */
    public GreenWallAbility(AbilityCore<GreenWallAbility> core) {
        super(core, LIFE, COOLDOWN);
        this.addRaiseCheck(MosaPlants.PLANTS.costing(COST));
    }

    /**
     * Returns true only when pay succeeded and PanelWalls returned a non-null anchor; the sound
     * then plays at that anchor.
     */
    protected boolean raise(ServerLevel level, LivingEntity entity) {
        // Pay the plant cost
        if (!MosaPlants.PLANTS.pay(entity, COST)) {
            return false;
        }

        // The lambda receives a segment position and a facing; each MosaWallEntity is centred on
        // its block by the +0.5 on x and z, turned to the facing's rotation, given the LIFE
        // lifetime and handed to panel.
        BlockPos anchor = PanelWalls.raise(
            level,
            entity,
            PANELS,
            AHEAD,
            SEEK,
            3,
            (segment, facing) -> this.panel(new MosaWallEntity(
                MissingProjectiles.MOSA_WALL.get(),
                level,
                segment.m_123341_() + 0.5,
                segment.m_123342_(),
                segment.m_123343_() + 0.5,
                facing.m_122435_(),
                LIFE
            ))
        );
        // A null anchor means no wall was placed, so the user gets the needs_room_ahead message
        // and the raise reports failure.
        if (anchor == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_room_ahead"));
            return false;
        }

        // The sound plays at the wall's anchor rather than at the user, at volume 1.8 and a
        // lowered pitch of 0.6.
        level.m_5594_(null, anchor, SoundEvents.f_144057_, SoundSource.PLAYERS, 1.8F, 0.6F);
        return true;
    }
}
