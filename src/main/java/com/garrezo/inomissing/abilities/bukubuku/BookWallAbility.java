/*
 * Raises a temporary row of book panels after a cast. A use starts an 8-tick charge through
 * BukuHelper.cast, its start event plays a 10-tick pose, and its end event, made, hands the use to
 * WallAbility. The constructor gives WallAbility both LIFE and COOLDOWN. raise places the panels
 * through PanelWalls and returns false when no room is found. While the wall stands the ability is
 * continuous, so a further use skips the charge and reaches the superclass.
 */
package com.garrezo.inomissing.abilities.bukubuku;

import com.garrezo.akumalib.api.abilities.WallAbility;
import com.garrezo.akumalib.util.PanelWalls;
import com.garrezo.inomissing.entities.BukuWallEntity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Buku Buku no Mi — Book Wall. After a short cast, a row of
 * {@link BukuWallEntity} books rises in front of the user and blocks entities
 * and projectiles until its time runs out; using it again brings the wall down.
 */
public class BookWallAbility extends WallAbility {
    /**
     * PANELS, AHEAD and SEEK go unchanged into PanelWalls.raise, together with a literal 3.
     */
    private static final int PANELS = 5;
    private static final int AHEAD = 2;
    private static final int SEEK = 2;
    /**
     * LIFE is both the continuous time given to WallAbility and each panel entity's own lifetime,
     * so the panels and the ability share the same 160 ticks.
     */
    private static final int LIFE = 160;
    private static final float COOLDOWN = 400F;

    // cast beats — charge length and pose length
    private static final int CAST_TICKS = 8;
    private static final int POSE_TICKS = 10;

    /**
     * The tooltips read the same CAST_TICKS, COOLDOWN and LIFE constants the code uses, so the
     * shown values follow any change.
     */
    public static final RegistryObject<AbilityCore<BookWallAbility>> INSTANCE = MissingRegistry.registerAbility("buku_wall", "Book Wall", (id, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", id, Pair.<String, String>of("Great books stand in a row in front of the user and stop enemies and projectiles for a while. Fire burns them. Using the ability again brings the wall down", null));
        return new AbilityCore.Builder<BookWallAbility>(id, name, AbilityCategory.DEVIL_FRUITS, BookWallAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        ChargeComponent.getTooltip(CAST_TICKS),
                        CooldownComponent.getTooltip(COOLDOWN),
                        ContinuousComponent.getTooltip(LIFE))
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/buku_wall.png"))
                .addGoalWrapper(OneShotGoals.ActiveGuard::new)
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Only BukuHelper.cast starts this charge, and its end event, made, is the step that hands the
     * use on to raise the wall.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addStartEvent((entity, ai) -> animationComponent.start(entity, MissingAnimations.BUKU_WALL_CAST, POSE_TICKS))
            .addEndEvent(this::made);

    public BookWallAbility(AbilityCore<BookWallAbility> core) {
        super(core, LIFE, COOLDOWN);
        this.addComponents(this.animationComponent, this.castComponent);
    }

    @Override
    public void dispatchUseEvents(LivingEntity entity) {
        // the wall rises once the charge completes; a live charge swallows
        // further use calls, while a standing wall hands them to the superclass
        if (!BukuHelper.cast(this.castComponent, this.isContinuous(), entity, CAST_TICKS)) {
            super.dispatchUseEvents(entity);
        }
    }

    private void made(LivingEntity entity, IAbility ability) {
        // server only, and only for a live user without a standing wall
        if (!entity.m_9236_().m_5776_() && entity.m_6084_() && !entity.m_213877_() && !this.isContinuous()) {
            super.dispatchUseEvents(entity);
        }
    }

    protected boolean raise(ServerLevel level, LivingEntity entity) {
        // Each panel entity is centred on its block by the +0.5 on x and z, keeps the panel's y,
        // and is given the facing's m_122435_() value and LIFE.
        BlockPos front = PanelWalls.raise(level, entity, PANELS, AHEAD, SEEK, 3,
                (panel, facing) -> panel(new BukuWallEntity(MissingProjectiles.BUKU_WALL.get(), level,
                        panel.m_123341_() + 0.5D, panel.m_123342_(), panel.m_123343_() + 0.5D, facing.m_122435_(), LIFE)));
        // A null front means PanelWalls found no spot. It becomes the needs-room message and a
        // false return, and no sound is played.
        if (front == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_room_ahead"));
            return false;
        }

        // The sound plays once, at the front position returned by PanelWalls, not once per panel.
        level.m_5594_(null, front, SoundEvents.f_11714_, SoundSource.PLAYERS, 1.8F, 0.5F);
        return true;
    }
}
