/*
 * Raises a short row of clay panels and reports whether any went up. The constructor passes the
 * wall's lifetime and cooldown to WallAbility, and that parent class calls raise. raise first
 * finds a ground centre point and then walks a fixed row of offsets across the user's facing. Each
 * spot needs its own ground and protection check before a GunyoWallEntity is spawned there. The
 * closing sound, particle lumps and animation only play once at least one panel stands.
 */
package com.garrezo.inomissing.abilities.gunyogunyo;

import com.garrezo.akumalib.api.abilities.WallAbility;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.PanelWalls;
import com.garrezo.inomissing.entities.FuwaLionEntity;
import com.garrezo.inomissing.entities.GunyoWallEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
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
 * Gunyo • Clay Wall — a row of clay panels rises where the user aims (AkumaLib {@link WallAbility});
 * using it while it stands lowers it at once. Each panel is sized to the user's body ({@link PanelWalls}).
 * <p>
 * The panel is {@link GunyoWallEntity}.
 */
public class ClayWallAbility extends WallAbility {

    private static final float REACH = 16f;
    private static final int PANELS = 5;
    /**
     * Lifetime in ticks, 20 * 15 = 300. It goes both to the parent constructor and to each panel's
     * raise call.
     */
    private static final int LIFE = 20 * 15;
    /**
     * This one value feeds both the cooldown and continuous tooltips as well as the parent
     * constructor.
     */
    private static final float COOLDOWN = 300f;

    /**
     * Registers the core under "gunyo_clay_wall" with its description, tooltips, icon and two AI
     * goal wrappers, and builds it in the "inomissing" namespace.
     */
    public static final RegistryObject<AbilityCore<ClayWallAbility>> INSTANCE = MissingRegistry.registerAbility(
            "gunyo_clay_wall", "Clay Wall",
            (name, id) -> {
                var desc = AbilityHelper.<ClayWallAbility>registerDescriptionText("inomissing", name,
                        ImmutablePair.of("A wall of clay rises where the user aims, soft then hard. It stops enemies and "
                                + "projectiles. Using the ability again brings the wall down.", null));
                return new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, ClayWallAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip(COOLDOWN),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/gunyo_clay_wall.png"))
                        .addGoalWrapper(OneShotGoals.ActiveGuard::new, (m, c) -> new OneShotGoals.AntiProjectile<ClayWallAbility>(m, c) {
                            // The anti-projectile goal stays active only while the wall is up. If
                            // the continuous component is missing, the Optional falls back to
                            // false, so the goal stops.
                            @Override
                            public boolean canContinueToUseWrapper() {
                                ClayWallAbility a = (ClayWallAbility) this.getAbility();
                                return a.getComponent(ModAbilityComponents.CONTINUOUS.get()).map(c -> c.isContinuous()).orElse(false);
                            }
                        })
                        .build("inomissing");
            });

    public ClayWallAbility(AbilityCore<ClayWallAbility> core) {
        super(core, LIFE, COOLDOWN);
    }

    @Override
    protected boolean raise(ServerLevel level, LivingEntity user) {
        // Mobs with a close target put the wall halfway between; everyone else uses their aim point.
        Vec3 center = AkumaAim.groundUnder(user,
                (user instanceof Mob mob && mob.m_5448_() != null && mob.m_20270_(mob.m_5448_()) <= 32.0f
                        ? user.m_20182_().m_82549_(mob.m_5448_().m_20182_().m_82546_(user.m_20182_()).m_82490_(0.5))
                        : AkumaTargeting.aimPoint(user, AkumaTargeting.sizedRange(user, REACH))).m_82520_(0.0, 0.5, 0.0),
                6.0);
        // No ground near the chosen point means nothing is spawned; the user gets a message and
        // raise reports failure.
        if (center == null) {
            WyHelper.sendMessage(user, Component.m_237115_("ability.inomissing.needs_ground_in_reach"));
            return false;
        }
        float yaw = user.m_146908_();
        // This is the step direction for the row, taken at yaw + 90 degrees so the panels spread
        // sideways across where the user faces.
        Vec3 across = Vec3.m_82498_(0.0f, yaw + 90.0f);
        // The inner max always gives 9.6, so gap is simply the body-based panel size capped at
        // 9.6. For example, a size of 2 gives a gap of 2.
        float gap = Math.min(PanelWalls.size(user), Math.max(1.0f, 9.6f));
        int placed = 0;
        // With PANELS = 5, i runs from -2 to 2, giving five panels centred on the centre point. At
        // a gap of 2 their offsets are -4, -2, 0, 2 and 4 blocks.
        for (int i = -(PANELS / 2); i <= PANELS / 2; ++i) {
            Vec3 p = center.m_82549_(across.m_82490_(i * gap));
            // Each panel looks for its own ground from 1.5 above its spot, with bounds that scale
            // with the gap: a gap of 2 gives ceil(6) = 6 and ceil(8) = 8.
            double gy = FuwaLionEntity.groundAt(level, p.f_82479_, p.f_82480_ + 1.5, p.f_82481_,
                    Mth.m_14167_(3.0f * gap), Mth.m_14167_(4.0f * gap));
            // A spot with no ground found returns NaN and is skipped, so the row can have holes.
            if (Double.isNaN(gy)) continue;
            // Protected positions are skipped per panel rather than cancelling the whole wall.
            if (!AkumaProtection.canUseAbilityAt(level, BlockPos.m_274561_(p.f_82479_, gy, p.f_82481_), INSTANCE.get())) continue;
            GunyoWallEntity wall = AkumaSpawnSize.bodySized(new GunyoWallEntity(MissingProjectiles.GUNYO_WALL.get(), level), user, this, gap);
            // The panel is placed on the found ground height, turned 180 degrees from the user's
            // yaw with the angle wrapped, and lives the same 300 ticks.
            wall.raise(new Vec3(p.f_82479_, gy, p.f_82481_), Mth.m_14177_(yaw + 180.0f), LIFE);
            level.m_7967_(panel(wall));
            BeastFx.puff(level, p.f_82479_, gy + 0.1, p.f_82481_, GunyoHelper.CLAY, 3, 0.6 * gap, 0.8f * gap);
            ++placed;
        }
        // Every spot was skipped, so this fails the same way as a missing centre point.
        if (placed == 0) {
            WyHelper.sendMessage(user, Component.m_237115_("ability.inomissing.needs_ground_in_reach"));
            return false;
        }
        GunyoHelper.lumps(level, center.m_82520_(0.0, 1.0, 0.0), 40, 1.5);
        level.m_5594_(null, BlockPos.m_274446_(center), SoundEvents.f_215716_, SoundSource.PLAYERS, 1.8f, 0.6f);
        // The running animation is stopped before the new one starts so that it restarts from the
        // beginning.
        this.getComponent(ModAbilityComponents.ANIMATION.get()).ifPresent(c -> {
            c.stop(user);
            c.start(user, MissingAnimations.GUNYO_CLAY_WALL, 16);
        });
        return true;
    }
}
