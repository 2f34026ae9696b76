/*
 * Raises a row of mochi panels in front of the user. The duration and the cooldown are handed to
 * the WallAbility base. The only step supplied here is raise. It asks PanelWalls to place the
 * panels, building a MochiWallEntity for each spot and face it offers. If PanelWalls returns no
 * position, the user gets a message and false is returned. Otherwise the wall animation restarts
 * and a sound plays at the returned spot.
 */
package com.garrezo.inomissing.abilities.mochimochi;

import com.garrezo.akumalib.api.abilities.WallAbility;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.PanelWalls;
import com.garrezo.inomissing.entities.MochiWallEntity;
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

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

// A wall of mochi panels raised in front of the user. It needs room ahead;
// without it the user is told so and nothing is raised.
public class MochiWallAbility extends WallAbility {

    /**
     * These sizing values go straight into PanelWalls.raise as given.
     */
    private static final int PANELS = 7;
    private static final int AHEAD = 2;
    private static final int SEEK = 2;
    /**
     * Used both as the ability's duration and as each panel's life, so the panels are built to
     * last as long as the ability.
     */
    private static final int LIFE = 200;
    /**
     * Shown in the tooltip as HOLD / 20 seconds. This is integer division: 60 gives 3.
     */
    public static final int HOLD = 60;
    private static final float COOLDOWN = 400;

    private static final Component STAT_HOLD = MissingRegistry.stat("mochi_wall_hold", "Stuck on Touch");

    public static final RegistryObject<AbilityCore<MochiWallAbility>> INSTANCE = MissingRegistry.registerAbility("mochi_wall", "Mochi Wall",
            (name, defn) -> new AbilityCore.Builder<>(name, defn, AbilityCategory.DEVIL_FRUITS, MochiWallAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name,
                            Pair.of("The user raises a wall of soft mochi in front of them. It stops bodies and hits, and an enemy who touches it gets stuck. Water and rain free whoever is stuck, and a stuck player holds the use key to eat their way out. Using the ability again brings the wall down", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ContinuousComponent.getTooltip((float) LIFE),
                            AkumaSourceTooltip.iconless(),
                            (entity, ability) -> new AbilityStat.Builder(STAT_HOLD, HOLD / 20)
                                    .withUnit(Component.m_237113_("s")).build().getStatDescription())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/mochi_wall.png"))
                    .addGoalWrapper(OneShotGoals.ActiveGuard::new)
                    .build("inomissing"));

    public MochiWallAbility(AbilityCore<MochiWallAbility> core) {
        // Passes LIFE and COOLDOWN to the base, which owns the timing.
        super(core, LIFE, COOLDOWN);
    }

    @Override
    protected boolean raise(ServerLevel level, LivingEntity entity) {
        // The callback gets each chosen position and face. The panel is centred on the block in x
        // and z (+0.5), stands at the block's base y, and takes a value derived from the face.
        BlockPos at = PanelWalls.raise(level, entity, PANELS, AHEAD, SEEK, 4,
                (pos, face) -> panel(new MochiWallEntity(
                        MissingProjectiles.MOCHI_WALL.get(), level,
                        pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D,
                        face.m_122435_(), LIFE, entity)));
        // A null position means nothing was placed. Returning false reports that to the base.
        if (at == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_room_ahead"));
            return false;
        }

        // Stopping before starting makes a running animation restart from its beginning. If there
        // is no animation component, the step is skipped.
        getComponent(ModAbilityComponents.ANIMATION.get()).ifPresent(component -> {
            component.stop(entity);
            component.start(entity, MissingAnimations.MOCHI_WALL, 12);
        });
        // Plays the sound at the returned position rather than at the user.
        level.m_5594_(null, at, SoundEvents.f_12392_, SoundSource.PLAYERS, 1.8F, 0.6F);
        return true;
    }

}
