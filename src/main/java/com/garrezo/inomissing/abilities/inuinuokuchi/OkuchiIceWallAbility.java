/*
 * Raises a wall of ice panels a short way ahead of the user and, when that works, adds frost
 * particles, a sound and a pose. The wall's lifetime and cooldown feed the parent WallAbility and
 * the tooltip lines, and the same LIFE value also goes to each panel entity. The ability is only
 * usable while the user holds one of the two morphs that OkuchiHelper.EITHER_POINT requires.
 */
package com.garrezo.inomissing.abilities.inuinuokuchi;

import com.garrezo.akumalib.api.abilities.WallAbility;
import com.garrezo.akumalib.util.PanelWalls;
import com.garrezo.inomissing.entities.OkuchiIceWallEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * 氷壁 — ice wall / Ice Wall: raise a row of ice panels that stop enemies and
 * projectiles.
 */
public class OkuchiIceWallAbility extends WallAbility {
    private static final int PANELS = 5;
    private static final int AHEAD = 2;
    private static final int SEEK = 2;
    /**
     * In ticks, so 240 is 12 seconds at 20 ticks a second; it serves as both the continuous
     * duration and each panel entity's own lifetime.
     */
    private static final int LIFE = 240;
    private static final float COOLDOWN = 300;

    /**
     * The tooltip reuses COOLDOWN and LIFE, so changing either constant updates the shown stats
     * too.
     */
    public static final RegistryObject<AbilityCore<OkuchiIceWallAbility>> INSTANCE =
            MissingRegistry.registerAbility("okuchi_ice_wall", "Ice Wall",
                    (name, display) -> new AbilityCore.Builder<>(name, display, AbilityCategory.DEVIL_FRUITS, OkuchiIceWallAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name,
                                    ImmutablePair.of("A wall of ice rises in front of the user and stops enemies and projectiles for a while. Using the ability again brings the wall down", null),
                                    ImmutablePair.of("Only in the hybrid or the wolf form", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                    ContinuousComponent.getTooltip(LIFE))
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/okuchi_ice_wall.png"))
                            .addGoalWrapper(OneShotGoals.ActiveGuard::new)
                            .build("inomissing"));

    public OkuchiIceWallAbility(AbilityCore<OkuchiIceWallAbility> core) {
        super(core, LIFE, COOLDOWN);
        // EITHER_POINT passes only while the heavy or the walk morph is active.
        this.addCanUseCheck(OkuchiHelper.EITHER_POINT);
    }

    @Override
    protected boolean raise(ServerLevel level, LivingEntity entity) {
        // The factory centres each panel on its block by adding 0.5 to x and z, keeps the block's
        // y, and turns the facing into a yaw rotation.
        var anchor = PanelWalls.raise(level, entity, PANELS, AHEAD, SEEK, 4,
                (pos, facing) -> this.panel(new OkuchiIceWallEntity(MissingProjectiles.OKUCHI_ICE_WALL.get(),
                        level, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, facing.m_122435_(), LIFE)));
        // A null anchor means no wall went up, so the message is sent and false is returned.
        if (anchor == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_room_ahead"));
            return false;
        }

        // The puff starts one block above the anchor: 30 particles with a spread of 2 horizontally
        // and 2 × 0.6 = 1.2 vertically.
        OkuchiHelper.frost(level, Vec3.m_82539_(anchor).m_82520_(0, 1, 0), new Vec3(0, 0.05, 0), 30, 2, 1.4f);
        level.m_5594_(null, anchor, SoundEvents.f_11986_, SoundSource.PLAYERS, 1.8f, 0.6f);
        // The pose only plays when an animation component exists, and OkuchiHelper.pose skips it
        // in the walk form, with 16 as the fallback length.
        this.getComponent(ModAbilityComponents.ANIMATION.get()).ifPresent(animations ->
                OkuchiHelper.pose(animations, entity, MissingAnimations.OKUCHI_ICE_WALL, 16));
        return true;
    }
}
