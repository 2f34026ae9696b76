/*
 * Raises a row of PANELS biscuit wall entities after a CAST_TICKS clap cast. dispatchUseEvents
 * starts the charge through BisuHelper.clap, and clapping plays the clap particles at mark 3. When
 * the charge ends, made calls the inherited use path directly. raise places the panels through
 * PanelWalls and, when there is no room, sends a message and returns false. Each panel passes
 * through panel, which adds flour and crumbs scaled by the grow value that raise stored.
 */
package com.garrezo.inomissing.abilities.bisubisu;

import com.garrezo.akumalib.api.abilities.WallAbility;
import com.garrezo.akumalib.util.PanelWalls;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.inomissing.entities.BisuWallEntity;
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * Biscuit Wall: after a short clap cast, raises a row of biscuit panels
 * ahead of the user.
 */
public class BiscuitWallAbility extends WallAbility {

    /**
     * Panel count, handed to PanelWalls.raise as given together with AHEAD, SEEK and the literal
     * 3.
     */
    private static final int PANELS = 5;
    private static final int AHEAD = 2;
    private static final int SEEK = 2;
    /**
     * Lifetime given to the superclass, to each BisuWallEntity and to the continuous tooltip.
     */
    private static final int LIFE = 200;
    private static final float COOLDOWN = 400.0F;
    /**
     * Length of the clap charge; the rise pose then runs POSE_TICKS − CAST_TICKS = 10 − 4 = 6
     * ticks.
     */
    public static final int CAST_TICKS = 4;
    /**
     * Length of the cast pose started when the charge begins, which runs longer than the 4-tick
     * charge.
     */
    public static final int POSE_TICKS = 10;

    public static final RegistryObject<AbilityCore<BiscuitWallAbility>> INSTANCE = MissingRegistry.registerAbility("bisu_wall", "Biscuit Wall", (abilityId, name) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                Pair.of("A wall of hard biscuit rises in front of the user and stops enemies and projectiles for a while."
                        + " In water or rain it lasts half as long. Using the ability again brings the wall down.", null)
        );
        return new AbilityCore.Builder<BiscuitWallAbility>(abilityId, name, AbilityCategory.DEVIL_FRUITS, BiscuitWallAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        ChargeComponent.getTooltip(CAST_TICKS),
                        CooldownComponent.getTooltip(COOLDOWN),
                        ContinuousComponent.getTooltip(LIFE)
                )
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/bisu_wall.png"))
                .addGoalWrapper(OneShotGoals.ActiveGuard::new)
                .build("inomissing");
    });

    private final TimeMarks marks = new TimeMarks();
    private final ChargeComponent castComponent;
    /**
     * The user's size scale, saved by raise for panel, whose signature has no entity; it stays 1
     * until the first raise.
     */
    private float grow = 1f;

    public BiscuitWallAbility(AbilityCore<BiscuitWallAbility> core) {
        super(core, LIFE, COOLDOWN);
        // The charge's events: start resets marks and plays the cast pose, each tick runs
        // clapping, and the end runs made.
        this.castComponent = new ChargeComponent(this, false)
                .addStartEvent((entity, ability) -> {
                    this.marks.reset();
                    pose(entity, MissingAnimations.BISU_WALL_CAST, POSE_TICKS);
                })
                .addTickEvent(this::clapping)
                .addEndEvent(this::made);
        // Added so these events fire alongside the superclass's components.
        this.addComponents(this.castComponent);
    }

    protected boolean raise(ServerLevel world, LivingEntity entity) {
        // Read before PanelWalls.raise, because that call's callback reaches panel, which sizes
        // its particles from grow.
        this.grow = SizeScale.get(entity);
        // A null position means there was no room for the wall.
        BlockPos first = PanelWalls.raise(world, entity, PANELS, AHEAD, SEEK, 3,
                (foot, fwd) -> this.panel(new BisuWallEntity(MissingProjectiles.BISU_WALL.get(),
                        world, foot.m_123341_() + 0.5, foot.m_123342_(), foot.m_123343_() + 0.5, fwd.m_122435_(), LIFE)));
        if (first == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_room_ahead"));
            return false;
        }

        // The sound plays at the first position that PanelWalls.raise returned.
        world.m_5594_(null, first, SoundEvents.f_144137_, SoundSource.PLAYERS, 1.8f, 0.6f);
        return true;
    }

    @Override
    protected <E extends Entity> E panel(E backing) {
        // super.panel runs first; its result gets the particles and is returned.
        E entity = super.panel(backing);
        if (entity.m_9236_() instanceof ServerLevel world) {
            BisuParticles.flour(world, entity.m_20182_(), 3, 0.4 * this.grow, 0.4f, 0.7f, this.grow);
            BisuParticles.crumbs(world, entity.m_20182_(), 5, 0.4 * this.grow, 0.05, 0.07f, 0.14f, this.grow);
        }
        return entity;
    }

    private void pose(LivingEntity entity, AnimationId<?> pose, int ticks) {
        // Does nothing when the ability has no animation component.
        this.getComponent(ModAbilityComponents.ANIMATION.get()).ifPresent(c -> c.start(entity, pose, ticks));
    }

    private void clapping(LivingEntity entity, IAbility ability) {
        // marks is fed on both sides every tick, but the clap particles spawn only on the server
        // when mark 3 is passed.
        this.marks.at(this.castComponent.getChargeTime());
        if (entity.m_9236_() instanceof ServerLevel world && this.marks.passed(3)) {
            BisuParticles.clap(world, entity, SizeScale.get(entity));
        }
    }

    @Override
    public void dispatchUseEvents(LivingEntity entity) {
        // Same gate as in the squad ability: uses are swallowed while the clap charges, and passed
        // through on the client or when the wall is already up.
        if (BisuHelper.clap(this.castComponent, this.isContinuous(), entity, CAST_TICKS)) return;
        super.dispatchUseEvents(entity);
    }

    private void made(LivingEntity entity, IAbility ability) {
        // Only the server runs the use path and the rise pose.
        if (entity.m_9236_().m_5776_()) return;
        if (entity.m_6084_() && !entity.m_213877_() && !this.isContinuous()) {
            super.dispatchUseEvents(entity);
            // Checked again after the super call, so the rise pose plays only when that call left
            // the ability on.
            if (this.isContinuous()) {
                pose(entity, MissingAnimations.BISU_WALL_RISE, POSE_TICKS - CAST_TICKS);
            }
        }
    }

}
