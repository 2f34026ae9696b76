/*
 * Gives a user two modes of grabbing ground with gauntlet entities. In block mode, one gauntlet
 * lifts a single rippable block as a FuwaBlockEntity, and a second use fires it at a target. In
 * boulder mode, both gauntlets tear out a TornGroundEntity mass, hold it, then wind up and hurl
 * it. Each grab runs as a continuous phase whose tick handler keeps the gauntlets posed and
 * decides when NPCs or timeouts throw. The end handler does the actual hurl, releases or discards
 * the gauntlets, schedules the torn hole to close and starts the cooldown for the mode that was
 * used. The held, mass, hole, grips and wound fields carry state between use, tick and end and are
 * reset in onEnd.
 */
package com.garrezo.inomissing.abilities.kotekote;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.api.entities.TornGroundEntity;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.abilities.fuwafuwa.ItemKaitenAbility;
import com.garrezo.inomissing.entities.FuwaBlockEntity;
import com.garrezo.inomissing.entities.KoteGauntletEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class GauntletGrabAbility extends Ability implements KoteHelper.Holding {
    /**
     * Reach for picking a block, before size scaling; the throw search uses the longer
     * THROW_REACH.
     */
    private static final float REACH = 12.0f;
    private static final float THROW_REACH = 32.0f;
    private static final float HOLD = 400.0f;
    private static final float DAMAGE = 16.0f;
    private static final double SPEED = 1.6;
    private static final float COOLDOWN = 160.0f;
    /**
     * Used three ways: as the short cooldown after a failed grab, as the throw animation length,
     * and as the tick count after which NPCs throw on their own.
     */
    private static final int NPC_THROW = 10;

    private static final int BOULDER_HALF = 1;
    private static final int BOULDER_HIGH = 2;
    private static final int BOULDER_LEAST = 6;
    /**
     * Boulder hold in ticks: when continuity reaches this, onTick starts the wind-up, and
     * continuity itself is set 5 ticks longer.
     */
    private static final int BOULDER_HOLD = 200;
    private static final float BOULDER_DAMAGE = 32.0f;
    private static final double BOULDER_RADIUS = 3.0;
    private static final double BOULDER_SPEED = 1.6;
    private static final double BOULDER_GRAVITY = 0.02;
    private static final float BOULDER_COOLDOWN = 320.0f;

    /**
     * Ticks after the grab ends before the torn hole's temporary blocks are removed.
     */
    private static final int CLOSES = 400;
    /**
     * Ticks the gauntlets take to fly to the grab point; keepGrips waits this long before posing
     * them.
     */
    private static final int REACHES = 5;
    private static final int LET_GO = 8;
    private static final double WRISTS = 0.75;
    private static final double FLANKS = 1.9;

    private static final int BOULDER_THROW = 4;

    public static final RegistryObject<AbilityCore<GauntletGrabAbility>> INSTANCE = MissingRegistry.registerAbility(
            "gauntlet_grab",
            "Gauntlet Grab",
            (abilityId, abilityName) -> new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, GauntletGrabAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                            Pair.of("The user sends a gauntlet that rips out the block they are looking at and holds it. Only plain blocks no harder than cobblestone can be taken. Takes one of the user's two gauntlets.", null),
                            Pair.of("Using it again throws the block where the user is looking. It hurts what it hits and stays where it lands. A block held too long falls by itself.", null),
                            Pair.of("Both gauntlets tear out a mass of ground under the block the user is looking at and hold it over their head. Used again it is thrown and bursts on what it hits, hurting every enemy around. The hole closes after a while. Takes both of the user's gauntlets.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/gauntlet_grab.png"))
                    .setSourceType(SourceType.BLUNT, SourceType.PROJECTILE)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(16.0f))
                    .build("inomissing"));

    /**
     * animationComponent and the remaining fields are set up in the constructor or filled by a
     * grab; held and mass are the thrown payloads, hole is the torn-ground block group, grips are
     * the live gauntlets, and wound records that the boulder wind-up animation is already playing.
     */
    private final AnimationComponent animationComponent;
    private final ChargeComponent throwComponent;
    private boolean wound;
    private final ContinuousComponent continuousComponent;
    private final AltModeComponent<Mode> modeComponent;
    @Nullable private FuwaBlockEntity held;
    @Nullable private TornGroundEntity mass;
    @Nullable private TemporaryBlocks.Group hole;
    private final List<KoteGauntletEntity> grips = new ArrayList<>();

    public void appendDescription(Player entity, AbilityTooltip tooltip) {
        ModeTooltips.pages(this, entity, tooltip, this.modeComponent,
                Mode::title,
                mode -> mode == Mode.BLOCK
                        ? ModeTooltips.text("inomissing", "gauntlet_grab", 0, 1)
                        : ModeTooltips.text("inomissing", "gauntlet_grab", 2),
                mode -> mode == Mode.BLOCK
                        ? new AbilityDescriptionLine.IDescriptionLine[]{
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless()}
                        : new AbilityDescriptionLine.IDescriptionLine[]{
                                CooldownComponent.getTooltip(BOULDER_COOLDOWN),
                                ContinuousComponent.getTooltip(BOULDER_HOLD),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BOULDER_DAMAGE)),
                                RangeComponent.getTooltip((float) BOULDER_RADIUS, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless()});
    }

    public GauntletGrabAbility(AbilityCore<GauntletGrabAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        // The four-tick charge only serves as the boulder wind-up; when it ends, onThrowCast stops
        // continuity, and onEnd does the hurl.
        this.throwComponent = new ChargeComponent(this, false).addEndEvent(this::onThrowCast);
        this.continuousComponent = new ContinuousComponent(this, true).addTickEvent(this::onTick).addEndEvent(this::onEnd);
        // Mode switches are refused while a grab is active, so the mode, the held payload and the
        // gauntlet count stay consistent until onEnd.
        this.modeComponent = new AltModeComponent<>(this, Mode.class, Mode.BLOCK).addChangeModeEvent((entity, ability, mode) -> {
            if (this.continuousComponent.isContinuous()) {
                return false;
            }
            this.setDisplayName(mode.title());
            this.setDisplayIcon(mode.icon());
            return true;
        });
        this.addComponents(this.animationComponent, this.continuousComponent, this.modeComponent, this.throwComponent);
        // A second use during a grab is always allowed; otherwise the user needs free gauntlets
        // for the current mode (1 or 2).
        this.addCanUseCheck((entity, ability) -> this.continuousComponent.isContinuous() ? Result.success()
                : KoteHelper.needing(this.hands()).canUse(entity, ability));
        KoteHelper.greyWhileFull(this, this::hands);
        // Passes on the client, for players, and during a grab; an NPC may only start when
        // groundNear finds a rippable block, so it does not fail at use time.
        this.addCanUseCheck((entity, ability) -> entity.m_9236_().m_5776_() || entity instanceof Player
                || this.continuousComponent.isContinuous() || block(entity) != null
                ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.kote_needs_block")));
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Gauntlets a grab needs: 2 in BOULDER mode, 1 otherwise.
     */
    private int hands() {
        return this.modeComponent.getCurrentMode() == Mode.BOULDER ? 2 : 1;
    }

    @Override
    public int gauntletsHeld() {
        // 0 when idle. During a grab it is 1 only with no mass and BLOCK mode, otherwise 2, so a
        // boulder grab counts both hands.
        return !this.continuousComponent.isContinuous() ? 0
                : this.mass == null && this.modeComponent.getCurrentMode() != Mode.BOULDER ? 1 : 2;
    }

    /** The block the user is looking at, if any. Players look; NPCs take what is under them. */
    @Nullable
    private static BlockPos block(LivingEntity entity) {
        // NPCs do not aim, so they use a nearby ground block instead of a ray cast.
        if (!(entity instanceof Player)) {
            return groundNear(entity);
        }
        Vec3 eye = entity.m_146892_();
        // Ray length is REACH scaled by the user's size and then by SizeRule.aim, cast from the
        // eye along the look vector against block outlines, ignoring fluids.
        double reach = SizeRule.aim(entity, AkumaTargeting.sizedRange(entity, (double) REACH));
        BlockHitResult hit = entity.m_9236_().m_45547_(new ClipContext(eye, eye.m_82549_(entity.m_20154_().m_82490_(reach)),
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity));
        if (hit.m_6662_() != HitResult.Type.BLOCK) {
            return null;
        }
        BlockPos pos = hit.m_82425_();
        // A hit only counts if the block can be ripped and protection allows this ability there;
        // otherwise null, as for a miss.
        return ItemKaitenAbility.canRip(entity.m_9236_(), pos, entity.m_9236_().m_8055_(pos))
                && AkumaProtection.canUseAbilityAt(entity.m_9236_(), pos, INSTANCE.get())
                        ? pos : null;
    }

    @Nullable
    private static BlockPos groundNear(LivingEntity entity) {
        BlockPos pos = entity.m_20183_();
        // Scans positions around the block under the entity, within 3 horizontally and 1
        // vertically.
        for (BlockPos candidate : BlockPos.m_121925_(pos.m_7495_(), 3, 1, 3)) {
            // A candidate must lie below the entity's feet, must not be the block directly
            // underneath, must have air above, and must pass the rip and protection checks.
            if (candidate.m_123342_() < pos.m_123342_() && !candidate.equals(pos.m_7495_())
                    && entity.m_9236_().m_8055_(candidate.m_7494_()).m_60795_()
                    && ItemKaitenAbility.canRip(entity.m_9236_(), candidate,
                            entity.m_9236_().m_8055_(candidate))
                    && AkumaProtection.canUseAbilityAt(entity.m_9236_(), candidate, INSTANCE.get())) {
                // Returns an immutable copy, because the scanned positions may come from one
                // reused mutable instance.
                return candidate.m_7949_();
            }
        }
        return null;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Everything below spawns entities or changes blocks, so it runs only on the server.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // During a grab, a second use throws: the boulder goes through the wind-up charge, while a
        // held block is fired at once.
        if (this.continuousComponent.isContinuous()) {
            if (this.mass != null) {
                windUp(entity);
            } else {
                throwHeld(level, entity);
            }
            return;
        }
        BlockPos pos = block(entity);
        if (pos == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.kote_needs_block"));
            // The short NPC_THROW cooldown keeps a failed attempt from being retried every tick.
            this.cooldownComponent.startCooldown(entity, NPC_THROW);
            return;
        }
        if (this.modeComponent.getCurrentMode() == Mode.BOULDER) {
            tear(level, entity, pos);
            return;
        }

        BlockState state = level.m_8055_(pos);
        // The block is only removed if breaking is allowed, the spot is not one ItemKaitenAbility
        // restores, and claims permit setting air there; otherwise the spawned entity is told the
        // block stays.
        boolean breakable = AkumaProtection.canBreakBlocksAt(entity, pos)
                && !ItemKaitenAbility.restores(level, pos)
                && ClaimEvents.allowed(entity, pos, Blocks.f_50016_.m_49966_());
        FuwaBlockEntity fuwa = new FuwaBlockEntity(
                (EntityType<FuwaBlockEntity>) MissingProjectiles.FUWA_BLOCK.get(),
                level, pos, state, entity, 0, !breakable).lent();
        // If the entity fails to spawn, nothing has been removed or started yet, so the world is
        // unchanged.
        if (!level.m_7967_(fuwa)) {
            return;
        }
        if (breakable) {
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }
        // Level event 2001 plays the break particles and sound for the block state's id.
        level.m_46796_(2001, pos, Block.m_49956_(state));
        this.held = fuwa;

        // The hand is chosen at random. The gauntlet's lifetime of 410 outlasts the 400-tick HOLD,
        // so it does not vanish before the grab ends.
        boolean left = entity.m_217043_().m_188499_();
        this.grips.clear();
        this.grips.add(KoteHelper.gauntlet(level, entity, KoteHelper.hand(entity, left), left, 0.8f, 0.7f, 410)
                .flyTo(Vec3.m_82512_(pos), REACHES));
        KoteHelper.sparks(level, Vec3.m_82512_(pos), 10, 0.4);
        level.m_5594_(null, pos, SoundEvents.f_144206_, SoundSource.PLAYERS, 1.5f, 0.6f);
        this.animationComponent.start(entity, MissingAnimations.GAUNTLET_GRAB, 12);
        this.continuousComponent.startContinuity(entity, HOLD);
    }

    private void tear(ServerLevel level, LivingEntity entity, BlockPos pos) {
        // Radius and height scale with the user's size; with the base values of 1 and 2, the torn
        // mass is small.
        int radius = (int) Math.round(SizeRule.reach(entity, INSTANCE.get(), BOULDER_HALF));
        int height = (int) Math.round(SizeRule.reach(entity, INSTANCE.get(), BOULDER_HIGH));
        TemporaryBlocks.Group group = TemporaryBlocks.open(entity);
        // Tears ground starting one block above the looked-at block, limited to rippable states,
        // and records the changes in the temporary group.
        List torn = TornGroundEntity.tear(
                level, entity, group, pos.m_7494_(), radius, height,
                (at, state) -> ItemKaitenAbility.canRip(level, at, state));
        // Fewer than BOULDER_LEAST (6) torn blocks is too small to count, so the group is removed
        // and the attempt fails like a miss.
        if (torn.size() < BOULDER_LEAST) {
            group.remove();
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.kote_needs_block"));
            this.cooldownComponent.startCooldown(entity, NPC_THROW);
            return;
        }
        this.hole = group;
        // The mass bursts for BOULDER_DAMAGE within BOULDER_RADIUS, falls 0.02 per tick (the same
        // value onEnd uses for its lift), and is carried for BOULDER_HOLD ticks.
        this.mass = new TornGroundEntity(level, entity, torn, radius, height)
                .blow(INSTANCE, BOULDER_DAMAGE, BOULDER_RADIUS)
                .falling(0.02)
                .carrying(BOULDER_HOLD);
        level.m_7967_(this.mass);
        this.grips.clear();
        // Index 0 is the left gauntlet; keepGrips relies on this order to put it on the opposite
        // flank.
        for (int index = 0; index < 2; index++) {
            this.grips.add(KoteHelper.gauntlet(level, entity, KoteHelper.hand(entity, index == 0),
                    index == 0, 1.0f, 0.7f, BOULDER_HOLD + 10).flyTo(Vec3.m_82512_(pos), REACHES));
        }
        KoteHelper.sparks(level, Vec3.m_82512_(pos), 16, 0.8);
        level.m_5594_(null, pos, SoundEvents.f_12601_, SoundSource.PLAYERS, 1.4f, 0.6f);
        this.animationComponent.start(entity, MissingAnimations.GAUNTLET_BOULDER, BOULDER_HOLD);
        // The extra 5 ticks let onTick reach BOULDER_HOLD and start the 4-tick wind-up before
        // continuity runs out: windUp at 200, charge ends about 204, before 205.
        this.continuousComponent.startContinuity(entity, BOULDER_HOLD + 5);
    }

    /**
     * Picks the throw target: a fightable living entity in sight within the sized THROW_REACH,
     * aimed at half its height, or else the point the user is aiming at.
     */
    private static Vec3 mark(LivingEntity entity) {
        float sizedRange = AkumaTargeting.sizedRange(entity, THROW_REACH);
        LivingEntity target = entity instanceof Player
                ? AkumaTargeting.firstInSight(entity, sizedRange,
                        candidate -> AkumaAim.mayFight(entity, candidate, INSTANCE.get()))
                : NpcTargets.inSight(entity, sizedRange,
                        candidate -> AkumaAim.mayFight(entity, candidate, INSTANCE.get()));
        return target != null
                ? target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0)
                : AkumaTargeting.aimPoint(entity, sizedRange);
    }

    private void throwHeld(ServerLevel level, LivingEntity entity) {
        // Fires only a block that is still alive and not yet fired; in every case the grab then
        // ends below.
        if (this.held != null && this.held.m_6084_() && !this.held.isFired()) {
            Vec3 target = mark(entity);
            Vec3 heldCenter = this.held.m_20191_().m_82399_();
            // Flight time in ticks is distance over speed, and the aim is raised to make up for
            // drop. Example: 16 blocks at 1.6 is 10 ticks, raised by 0.015*10*9/2 = 0.675.
            double flight = target.m_82554_(heldCenter) / SPEED;
            Vec3 aim = target.m_82520_(0, 0.015 * flight * Math.max(0, flight - 1) / 2, 0).m_82546_(heldCenter);
            // A near-zero aim vector cannot be normalized, so the look direction is used instead.
            this.held.fire(aim.m_82556_() < 1.0E-4 ? entity.m_20154_() : aim.m_82541_(),
                    SPEED, INSTANCE.get(), DAMAGE);
            letGo(entity);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.2f, 0.7f);
            this.animationComponent.stop(entity);
            this.animationComponent.start(entity, MissingAnimations.GAUNTLET_GRAB_THROW, NPC_THROW);
        }
        // Clearing held before stopping continuity keeps onEnd from dropping the block that was
        // just fired.
        this.held = null;
        this.continuousComponent.stopContinuity(entity);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Gauntlet posing runs every tick before any throw decision, so gauntlets follow the
        // payload until they are let go.
        keepGrips(entity);
        if (this.mass != null) {
            // A mass that died on its own ends the grab; onEnd then only stops the animation and
            // closes the hole later.
            if (!this.mass.m_6084_()) {
                this.continuousComponent.stopContinuity(entity);
            } else if (this.continuousComponent.getContinueTime() >= BOULDER_HOLD
                    || !(entity instanceof Player) && this.continuousComponent.getContinueTime() >= NPC_THROW) {
                windUp(entity);
            }
        } else if (this.held != null && this.held.m_6084_() && !this.held.isFired()) {
            if (!(entity instanceof Player) && this.continuousComponent.getContinueTime() >= NPC_THROW) {
                throwHeld(level, entity);
            }
        } else {
            this.held = null;
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void windUp(LivingEntity entity) {
        // onTick calls this every tick once the time is up, so an ongoing charge must not be
        // restarted.
        if (this.throwComponent.isCharging()) {
            return;
        }
        // Tells onEnd that the throw animation has already started, so it does not restart it.
        this.wound = true;
        this.animationComponent.stop(entity);
        this.animationComponent.start(entity, MissingAnimations.GAUNTLET_BOULDER_THROW, NPC_THROW);
        this.throwComponent.startCharging(entity, BOULDER_THROW);
    }

    /**
     * End of the wind-up charge; stopping continuity leads to onEnd, which hurls the mass.
     */
    private void onThrowCast(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void keepGrips(LivingEntity entity) {
        // For the first REACHES ticks the gauntlets are still flying in via flyTo.
        if (this.continuousComponent.getContinueTime() < REACHES) {
            return;
        }
        if (this.mass != null && this.mass.m_6084_()) {
            Vec3 center = this.mass.m_20182_().m_82520_(0, this.mass.high() * 0.5, 0);
            // A horizontal vector 90 degrees from the user's yaw, scaled by the sized FLANKS
            // distance, puts the gauntlets on either side of the mass's center, lowered by the
            // sized WRISTS.
            Vec3 flank = Vec3.m_82498_(0, entity.m_146908_() + 90.0f)
                    .m_82490_(SizeRule.reach(entity, INSTANCE.get(), FLANKS));
            Vec3 down = new Vec3(0, -SizeRule.reach(entity, INSTANCE.get(), WRISTS), 0);
            for (int index = 0; index < this.grips.size(); index++) {
                // The first gauntlet takes the negated flank. Each one points up with its palm
                // facing back toward the center, as if cupping the mass.
                Vec3 grip = index == 0 ? flank.m_82490_(-1) : flank;
                this.grips.get(index).place(center.m_82549_(grip).m_82549_(down));
                this.grips.get(index).point(new Vec3(0, 1, 0));
                this.grips.get(index).palm(grip.m_82490_(-1));
            }
        } else if (this.held != null && this.held.m_6084_() && !this.grips.isEmpty()) {
            // In block mode, only the first gauntlet follows the held block's center.
            this.grips.get(0).place(this.held.m_20191_().m_82399_());
        }
    }

    private void letGo(LivingEntity entity) {
        for (KoteGauntletEntity gauntlet : this.grips) {
            // Released gauntlets live LET_GO more ticks, pointing where the user looks. Clearing
            // the list keeps onEnd from discarding them at once.
            gauntlet.lastFor(LET_GO).point(entity.m_20154_());
        }
        this.grips.clear();
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // A block still held when the grab ends, such as on timeout, drops instead of vanishing.
        if (this.held != null && this.held.m_6084_() && !this.held.isFired()) {
            this.held.fall();
        }
        this.held = null;

        // Captured before mass is cleared, to pick the cooldown and animation handling below.
        boolean hadMass = this.mass != null;
        // Hurled only if the mass is alive, not already thrown and the user is alive; reached
        // after the wind-up charge or any other end of continuity.
        if (this.mass != null && this.mass.m_6084_() && !this.mass.isThrown() && entity.m_6084_()) {
            Vec3 center = this.mass.m_20182_().m_82520_(0, this.mass.high() * 0.5, 0);
            Vec3 target = mark(entity);
            // Lift makes up for the 0.02 per tick fall. Example: 16 blocks at 1.6 is 10 ticks,
            // raised by 0.02*10*11/2 = 1.1, and the result is rescaled to BOULDER_SPEED.
            double flight = target.m_82554_(center) / BOULDER_SPEED;
            this.mass.hurl(target.m_82520_(0, BOULDER_GRAVITY * flight * (flight + 1) / 2, 0)
                    .m_82546_(center).m_82541_().m_82490_(BOULDER_SPEED));
            letGo(entity);
            if (!this.wound) {
                this.animationComponent.stop(entity);
                this.animationComponent.start(entity, MissingAnimations.GAUNTLET_BOULDER_THROW, NPC_THROW);
            }
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_,
                    SoundSource.PLAYERS, 2.0f, 0.4f);
        } else if (hadMass) {
            this.animationComponent.stop(entity);
        }
        if (this.hole != null) {
            // A local copy is scheduled because the hole field is cleared below before the delayed
            // removal runs.
            TemporaryBlocks.Group group = this.hole;
            AkumaTickQueue.runIn(CLOSES, group::remove);
        }
        // Gauntlets not already let go are discarded now.
        this.grips.forEach(KoteGauntletEntity::m_146870_);
        this.grips.clear();
        this.mass = null;
        this.hole = null;
        this.wound = false;
        // A boulder grab costs BOULDER_COOLDOWN (320); a block grab, thrown or dropped, costs
        // COOLDOWN (160).
        this.cooldownComponent.startCooldown(entity, hadMass ? BOULDER_COOLDOWN : COOLDOWN);
    }

    /**
     * The id forms both the translation key for the title and the icon path.
     */
    public enum Mode {
        BLOCK("gauntlet_grab"),
        BOULDER("gauntlet_boulder");

        private final String id;

        Mode(String id) {
            this.id = id;
        }

        Component title() {
            return Component.m_237115_("ability.inomissing." + this.id);
        }

        @Nullable
        ResourceLocation icon() {
            // BLOCK, the first constant, gives null; other modes build a texture path from their
            // id.
            return this.ordinal() == 0 ? null : new ResourceLocation("inomissing", "textures/abilities/" + this.id + ".png");
        }
    }
}
