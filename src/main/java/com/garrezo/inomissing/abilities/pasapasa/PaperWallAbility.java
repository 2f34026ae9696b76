/*
 * Raises a row of paper wall entities ahead of the user through the WallAbility base, which is
 * given the wall's life and cooldown and calls raise. raise asks PanelWalls to place PANELS
 * panels, passing each position and facing to a factory that builds a PasaWallEntity lasting LIFE
 * ticks. On success it plays a sound and the pose animation and returns true; if no spot is found
 * it messages the user and returns false.
 */
package com.garrezo.inomissing.abilities.pasapasa;

import com.garrezo.akumalib.api.abilities.WallAbility;
import com.garrezo.akumalib.util.PanelWalls;
import com.garrezo.inomissing.entities.PasaWallEntity;
import com.garrezo.inomissing.init.MissingAnimations;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * The Paper Wall: sheets of paper gather into a wall of panels in front of the user that stands for {@code LIFE} ticks.
 */
public class PaperWallAbility extends WallAbility {

    private static final int PANELS = 7;
    private static final int AHEAD = 2;
    private static final int SEEK = 2;
    /**
     * The wall lifetime, used by the base class, by each panel entity and by the tooltip duration,
     * so all three stay in step.
     */
    private static final int LIFE = 200;
    private static final float COOLDOWN = 400.0F;

    public static final RegistryObject<AbilityCore<PaperWallAbility>> INSTANCE = MissingRegistry.registerAbility("paper_wall", "Paper Wall", (id, name) ->
            new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, PaperWallAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of("Sheets of paper gather into a wall in front of the user that stops enemies and projectiles for a while. Fire burns the wall. Using the ability again brings the wall down.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), PasaHelper.duration(LIFE))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/paper_wall.png"))
                    .addGoalWrapper(OneShotGoals.ActiveGuard::new)
                    .build("inomissing"));

    /**
     * The length of the pose animation started after a wall rises.
     */
    private static final int POSE = 11;

    private final AnimationComponent animationComponent;

    public PaperWallAbility(AbilityCore<PaperWallAbility> core) {
        // The base receives LIFE and COOLDOWN; this class only supplies how the wall is raised.
        super(core, LIFE, COOLDOWN);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.animationComponent);
    }

    @Override
    protected boolean raise(ServerLevel level, LivingEntity entity) {
        // Each panel is centred on its block in x and z (+0.5) but sits at the block's base
        // height, faces the direction PanelWalls gives, and lives LIFE ticks. With PANELS at 7,
        // PANELS / 2 is 3 by integer division.
        BlockPos at = PanelWalls.raise(level, entity, PANELS, AHEAD, SEEK, PANELS / 2,
                (pos, direction) -> this.panel(new PasaWallEntity(MissingProjectiles.PASA_WALL.get(), level,
                        pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, direction.m_122435_(), LIFE)));
        // A null position means PanelWalls found no spot; returning false tells the base that
        // nothing was raised.
        if (at == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_room_ahead"));
            return false;
        }
        // The sound plays at the position PanelWalls returned rather than at the user.
        level.m_5594_(null, at, SoundEvents.f_11713_, SoundSource.PLAYERS, 1.8F, 0.6F);
        this.animationComponent.start(entity, MissingAnimations.PASA_PAPER_WALL, POSE);
        return true;
    }
}
