/*
 * Lets the wielder sink into the ground, stay merged for as long as he likes, then rise again.
 * Using the ability while standing on ground starts a CAST-tick charge that holds him in place.
 * Each charge tick samples the sphere around the pivot for how much of it is solid. A completed
 * charge starts the merged phase, whose first tick turns that sample into the island size and
 * raises the face. Each later tick keeps him flying, out of reach and within RADIUS of the pivot.
 * Using it again picks an exit point and ends the phase. Rising restores flight, puts him at the
 * exit or above the pivot, and starts a cooldown that grows with the time he spent merged. The
 * fields pivot, exit, size, sunk and the solid/weighed counters carry state between the two
 * phases.
 */
package com.garrezo.inomissing.abilities.shimashima;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.entities.ShimaFaceEntity;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.MovementBlocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.MorphAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Merge: sinks into the ground; used again, comes back out. */
public class ShimaMergeAbility extends Ability {

    /**
     * Base cooldown in ticks; PER_TICK adds to it for each tick spent sinking or merged.
     */
    private static final float MIN_COOLDOWN = 200.0F;
    // Longest an NPC stays merged, in ticks.
    private static final int NPC_MERGE = 600;
    /**
     * Used as the NPC goal's maximum distance and as a fixed 40 ticks added to the merged time
     * when the rising cooldown is computed.
     */
    private static final float NPC_SINKS = 40.0F;
    /**
     * Compared with a strict greater-than, so a merged NPC rises on the 41st tick in a row without
     * a living target.
     */
    private static final int NPC_LOST = 40;
    /**
     * Cooldown ticks added per tick of sinking or merging: 0.5 tick per tick, which is 0.5 s of
     * cooldown per second held.
     */
    private static final float PER_TICK = 0.5F;

    /**
     * Length of the sinking charge; also the length of the movement block and the offset used for
     * heldUntil.
     */
    public static final int CAST = 40;
    /**
     * Flat cooldown used instead of the growing one when a blow broke the sinking.
     */
    private static final float INTERRUPTED = 60.0F;
    /**
     * Radius of the weighed sphere and of the leash around the pivot while merged; also the value
     * shown as the land stat.
     */
    private static final int RADIUS = 128;
    // The weigh-in samples a lattice every STEP blocks out to RADIUS, so it
    // reads the mass of the ground around the merge point rather than every
    // single block.
    private static final int STEP = 2;
    /**
     * With RADIUS 128 and STEP 2 this is 129 x-planes (dx from -128 to 128). At PLANES_A_TICK 4
     * per tick they are covered in ticks 0 to 32, inside the 40-tick charge.
     */
    private static final int PLANES = 2 * RADIUS / STEP + 1;
    // Planes read on each tick of the sinking.
    private static final int PLANES_A_TICK = 4;

    private static final Component STAT_LAND = MissingRegistry.stat("shima_land", "Land radius");
    private static final Component STAT_ISLAND = MissingRegistry.stat("shima_island_size", "Island Size");
    // Every second held lengthens the wait before it comes back.
    private static final Component STAT_GROWS = MissingRegistry.stat(
            "shima_merge_grows", "Cooldown per second merged");

    /**
     * When the ability is merged, the island-size line shows the current scale rounded to one
     * decimal (2.347 becomes round(23.47) / 10 = 2.3). Otherwise it shows the 1 to MAX range.
     */
    public static final RegistryObject<AbilityCore<ShimaMergeAbility>> INSTANCE =
            MissingRegistry.registerAbility("shima_merge", "Merge",
                    (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS,
                            ShimaMergeAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                                    ImmutablePair.of("The user sinks into the ground and becomes the spirit of the island. Unseen and out of reach, they fly through everything around the place they sank and can raise the ground anywhere there. Used again they come back out where they aim, or by their face if they aim at nothing.", null),
                                    ImmutablePair.of("Only their arms and face can be hurt, and that hurts them. A blow while sinking stops it.", null),
                                    ImmutablePair.of("The more solid ground around, the bigger the arms, face and spikes rise.", null)))
                            .addAdvancedDescriptionLine(
                                    AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(MIN_COOLDOWN),
                                    (entity, ability) -> new AbilityStat.Builder(ShimaMergeAbility.STAT_GROWS,
                                            0.5F).withUnit(Component.m_237113_("s")).build()
                                                    .getStatDescription(),
                                    ContinuousComponent.getTooltip(),
                                    ChargeComponent.getTooltip(CAST),
                                    (entity, ability) -> new AbilityStat.Builder(ShimaMergeAbility.STAT_LAND,
                                            RADIUS).build().getStatDescription(),
                                    (entity, ability) -> ability instanceof ShimaMergeAbility merge
                                            && merge.isMerged()
                                            ? new AbilityStat.Builder(ShimaMergeAbility.STAT_ISLAND,
                                                    Math.round(merge.size().scale * 10.0F) / 10.0F).withUnit(
                                                            Component.m_237113_("x")).build().getStatDescription() :
                                            new AbilityStat.Builder(ShimaMergeAbility.STAT_ISLAND, 1.0F, ShimaSize.MAX).withUnit(
                                                            Component.m_237113_("x")).build().getStatDescription(),
                                    AkumaSourceTooltip.iconless())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/shima_merge.png"))
                            .addGoalWrapper(MergeGoal::new)
                            .build("inomissing"));

    /**
     * The merged phase. It is started with a time of -1 and is stopped in this class by a second
     * use, by forceRise, or by the NPC limits.
     */
    private final ContinuousComponent continuousComponent;
    /**
     * The sinking phase. Its end event, onSunk, runs both when it completes and when it is stopped
     * early.
     */
    private final ChargeComponent castComponent;
    /**
     * Reports whether the charge ran to completion and how many ticks it ran, for onSunk.
     */
    private final ChargeGuard castGuard;

    // Ticks spent sinking so far.
    private int sinkTicks;
    // The tick the movement block from sinking runs out.
    private int heldUntil;
    // The island's size: judged when the merge begins, then held.
    private ShimaSize size = ShimaSize.NORMAL;

    /**
     * Lattice points found solid during the weigh-in; reset when sinking starts.
     */
    private long solid;
    /**
     * All lattice points sampled; mass() divides solid by this.
     */
    private long weighed;

    /**
     * False until the first merged tick has sized the island and raised the face; this stops that
     * setup from running twice.
     */
    private boolean sunk;
    /**
     * Set only by interrupt, and read by onSunk to choose the flat cooldown; cleared when sinking
     * starts.
     */
    private boolean interrupted;
    /**
     * Where sinking began. It is the centre of the weigh-in, of the leash and of the NPC pin, and
     * the fallback spot for rising. It is saved with the ability.
     */
    @Nullable private Vec3 pivot;
    /**
     * Set by the second use just before the merged phase ends; null means rising falls back to
     * pivotOut.
     */
    @Nullable private Vec3 exit;
    // Whether the wielder could fly before sinking in.
    private boolean couldFly;

    // Ticks a merged NPC has gone without a living target.
    private int lostFor;

    /**
     * Wires the handlers so that sinking (onSinking, onSinkTick, onSunk) leads into merging
     * (onSink, onTick, onRise).
     */
    public ShimaMergeAbility(AbilityCore<ShimaMergeAbility> core) {
        super(core);

        // Start, tick and end handlers of the merged phase.
        this.continuousComponent = new ContinuousComponent(this, true)
                .addStartEvent(this::onSink).addTickEvent(this::onTick).addEndEvent(this::onRise);

        // Start, tick and end handlers of the sinking charge.
        this.castComponent = new ChargeComponent(this, false)
                .addStartEvent(this::onSinking).addTickEvent(this::onSinkTick).addEndEvent(this::onSunk);
        this.castGuard = new ChargeGuard(castComponent);

        // Both components must be registered with the ability before they act.
        this.addComponents(continuousComponent, castComponent);
        // Greyed out when there is no ground to sink into.
        GreyedSlots.unless(this, (entity, ability) ->
                continuousComponent.isContinuous() || castComponent.isCharging()
                || (entity.m_20096_() && ShimaHelper.ground(entity.m_9236_(), entity.m_20182_()) != null)
                        ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_ground")));
        // A single use event toggles the ability between its idle, sinking and merged states.
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Fixed once the first merged tick has run, and stays NORMAL until then.
     */
    public ShimaSize size() {
        return size;
    }

    public boolean isMerged() {
        return continuousComponent.isContinuous();
    }

    public boolean isSinking() {
        return castComponent.isCharging();
    }

    /** A blow while sinking stops it. */
    public void interrupt(LivingEntity entity) {
        // Has no effect unless sinking. The flag is set before the charge is stopped so that
        // onSunk, run by the stop, picks the INTERRUPTED cooldown.
        if (isSinking()) {
            this.interrupted = true;
            castComponent.stopCharging(entity);
        }
    }

    @Nullable
    public Vec3 pivot() {
        return pivot;
    }

    /**
     * Acts on the first state that matches: merged leads to rising, sinking leads to cancelling,
     * on ground leads to sinking, otherwise it refuses.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (continuousComponent.isContinuous()) {
            // The exit is chosen only on the server; on the client exit stays null.
            if (entity.m_9236_() instanceof ServerLevel level) {
                this.exit = exitPoint(level, entity);
            }
            continuousComponent.stopContinuity(entity);
        } else if (castComponent.isCharging()) {
            // A cancelled charge is not completed, so onSunk pops him out. With interrupted false
            // the cooldown grows: 20 ticks in gives 200 + 20 × 0.5 = 210.
            castComponent.stopCharging(entity);
        } else if (entity.m_20096_() && ShimaHelper.ground(entity.m_9236_(), entity.m_20182_()) != null) {
            // Sinking takes CAST ticks and can be interrupted.
            castComponent.startCharging(entity, CAST);
        } else if (!entity.m_9236_().m_5776_()) {
            // Only the server sends the message and sets the short 10-tick cooldown.
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_ground"));
            cooldownComponent.startCooldown(entity, 10.0F);
        }
    }

    /** Where the merged body comes out: where the wielder is aiming, on his land. */
    @Nullable
    private Vec3 exitPoint(ServerLevel level, LivingEntity entity) {
        // The aim is dropped to the ground below it before any check.
        Vec3 aim = ShimaHelper.aim(entity, null);
        Vec3 ground = aim == null ? null : ShimaHelper.ground(level, aim);
        // The aimed spot is used only if it lies on his land, is allowed by protection and claims,
        // and fits a standing body there.
        if (ground != null && ShimaHelper.onHisLand(entity, ground)
                && mayComeOut(level, entity, ground)
                && level.m_45756_(entity, entity.m_6972_(Pose.STANDING).m_20393_(ground))) {
            return ground;
        }

        // Aiming at nothing of his, he comes out at his face.
        if (ShimaHelper.face(entity) instanceof ShimaFaceEntity face) {
            // Tries the ground one block beyond the face's front edge, that is half its width plus
            // 1 along its facing.
            Vec3 there = ShimaHelper.ground(level, face.m_20182_()
                    .m_82549_(face.facing().m_82490_(face.m_20205_() / 2.0 + 1.0)));
            if (there != null && mayComeOut(level, entity, there)
                    && level.m_45756_(entity, entity.m_6972_(Pose.STANDING).m_20393_(there))) {
                // The face fallback needs the same protection and room checks, but not the
                // on-his-land check.
                return there;
            }
        }

        // Nowhere to come out: rising falls back to the pivot.
        return null;
    }

    /**
     * Both the protection rule for this ability and a claim check for placing a block at the spot
     * must allow it.
     */
    private static boolean mayComeOut(ServerLevel level, LivingEntity entity, Vec3 vec) {
        BlockPos pos = BlockPos.m_274446_(vec);
        return AkumaProtection.canUseAbilityAt(level, pos, INSTANCE.get())
                && ClaimEvents.allowed(entity, pos, Blocks.f_50069_.m_49966_());
    }

    /** The first dry spot above the pivot, so the head never rises into stone. */
    private Vec3 pivotOut(ServerLevel level, LivingEntity entity, Vec3 vec) {
        // Tries up to 16 blocks above the pivot, 17 heights in all, and takes the first where a
        // standing body fits and the block holds no fluid.
        for (int up = 0; up <= 16; up++) {
            Vec3 test = vec.m_82520_(0.0, up, 0.0);
            if (level.m_45756_(entity, entity.m_6972_(Pose.STANDING).m_20393_(test))
                    && level.m_6425_(BlockPos.m_274446_(test)).m_76178_()) {
                return test;
            }
        }
        // If no height passes, he comes out at the pivot itself.
        return vec;
    }

    // ------------------------------------------------------------------
    // Sinking.
    // ------------------------------------------------------------------

    /** Starts sinking: holds the user still and resets the weigh-in. */
    private void onSinking(LivingEntity entity, IAbility ability) {
        // The pivot is fixed here and every later phase works from it.
        this.pivot = entity.m_20182_();
        this.exit = null;
        this.sinkTicks = 0;
        // Matches the movement block's length, so heldUntil minus the current tick is the part of
        // the hold still left.
        this.heldUntil = entity.f_19797_ + CAST;
        this.interrupted = false;
        this.solid = 0;
        this.weighed = 0;
        // The size is reset so a fresh weigh-in decides it; onTick replaces it only if something
        // was weighed.
        this.size = ShimaSize.NORMAL;

        if (entity.m_9236_() instanceof ServerLevel level) {
            // The movement block, ring and sound are applied on the server only.
            entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), CAST, 0, false, false, true));
            ring(level, pivot, 20);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144206_, SoundSource.PLAYERS, 1.5F, 0.6F);
        }
    }

    /** Each tick of sinking: weighs the next planes of ground. */
    private void onSinkTick(LivingEntity entity, IAbility ability) {
        // Post-increment, so the first tick reads planes 0 to 3. The counter advances even on the
        // early return.
        int tick = sinkTicks++;
        if (pivot == null || !(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // PLANES_A_TICK planes a tick, so the whole sphere is read before the
        // sinking completes.
        weigh(level, tick);
        // A smaller dust ring on ticks 0, 5, 10 and so on.
        if (tick % 5 == 0) {
            ring(level, pivot, 10);
        }
    }

    /** Sinking over: merge if it completed, otherwise pop back out. */
    private void onSunk(LivingEntity entity, IAbility ability) {
        // The client does nothing here; the cooldown and the merge are decided on the server.
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // Not completed covers both a blow and a cancel by the user or forceRise.
        if (!castGuard.completed()) {
            // Broken: pop back out where he is and lift the hold.
            if (entity.m_9236_() instanceof ServerLevel level) {
                // Frees the rest of the hold: broken at tick 15 of 40, it releases 25 ticks.
                MovementBlocks.release(entity, heldUntil - entity.f_19797_);
                ring(level, entity.m_20182_(), 40);
                level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144209_, SoundSource.PLAYERS, 1.5F, 0.6F);
            }
            // A blow gives 60 ticks. Otherwise the cooldown is 200 plus half the ticks sunk, so a
            // cancel after 30 ticks gives 215.
            this.cooldownComponent.startCooldown(entity, this.interrupted ? INTERRUPTED
                    : MIN_COOLDOWN + castGuard.elapsed() * PER_TICK);
            // Cleared so the next sinking starts from a new pivot.
            this.pivot = null;
        } else {
            // The cooldown is cleared before the merged phase starts, so the second use that rises
            // can be made while merged.
            cooldownComponent.stopCooldown(entity);
            continuousComponent.startContinuity(entity, -1);
        }
    }

    // ------------------------------------------------------------------
    // Merged: unseen and free-flying.
    // ------------------------------------------------------------------

    private void onSink(LivingEntity entity, IAbility ability) {
        // Falls back to the current position when no sinking set a pivot.
        if (this.pivot == null) {
            this.pivot = entity.m_20182_();
        }
        this.exit = null;
        this.lostFor = 0;
        this.sunk = false;
        if (entity instanceof Player player) {
            // Recorded for players only, so onRise can restore their flight as it was.
            this.couldFly = player.m_150110_().f_35936_;
        }
    }

    /**
     * Weighs one tick's slice of planes: counts the lattice points inside
     * the sphere around the pivot and how many of them are solid.
     */
    private void weigh(ServerLevel level, int tick) {
        // Samples tick's slice of x-planes on a STEP lattice, counting points inside the sphere
        // and the solid ones among them.
        if (pivot == null) {
            return;
        }
        // The pivot is floored to block coordinates, so the lattice is centred on the pivot's
        // block.
        int bx = (int)Math.floor(pivot.f_82479_);
        int by = (int)Math.floor(pivot.f_82480_);
        int bz = (int)Math.floor(pivot.f_82481_);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int r2 = RADIUS * RADIUS;

        // Tick 32 reads from 128 to min(132, 129), which is one plane. Tick 33 and later start
        // past PLANES, so the loop is empty.
        int from = tick * PLANES_A_TICK;
        int to = Math.min((tick + 1) * PLANES_A_TICK, PLANES);
        for (int i = from; i < to; i++) {
            // Plane i sits at dx = -128 + 2i, so i = 64 is the pivot's own plane.
            int dx = -RADIUS + i * STEP;
            for (int dz = -RADIUS; dz <= RADIUS; dz += STEP) {
                int horizontal2 = dx * dx + dz * dz;
                // Skips columns outside the disc and columns whose position at pivot height is not
                // loaded, so unloaded ground counts neither way.
                if (horizontal2 > r2 || !level.m_46805_(pos.m_122178_(bx + dx, by, bz + dz))) {
                    continue;
                }
                // The column out of the disc: the same reach above and
                // below the pivot, out to the edge of the sphere.
                int reach = (int)Math.sqrt(r2 - horizontal2);
                for (int dy = -reach; dy <= reach; dy += STEP) {
                    this.weighed++;
                    // Every sampled point adds to weighed; only solid block states add to solid.
                    if (level.m_8055_(pos.m_122178_(bx + dx, by + dy, bz + dz)).m_280296_()) {
                        this.solid++;
                    }
                }
            }
        }
    }

    /** 0..1: how much of what the sphere takes up is solid. */
    public double mass() {
        // Returns 0 when nothing was weighed, which avoids dividing by zero.
        return weighed == 0L ? 0.0 : (double)solid / (double)weighed;
    }

    /**
     * Runs every merged tick, on client and server alike, up to the server-only return.
     */
    private void onTick(LivingEntity entity, IAbility ability) {
        if (this.pivot == null) {
            this.pivot = entity.m_20182_();
        }

        // Merged time, used for the NPC limit.
        int continueTime = (int)continuousComponent.getContinueTime();

        // First merged tick only: size the island, mark him merged and raise the face.
        if (!sunk) {
            sunk = true;
            if (entity.m_9236_() instanceof ServerLevel level) {
                // Size the island from the weigh-in and mark the user merged.
                if (weighed > 0L) {
                    this.size = ShimaSize.ofMass(mass());
                }
                // Effectively endless. It is reapplied below if removed and taken off in onRise.
                entity.m_7292_(new MobEffectInstance(MissingEffects.SHIMA_MERGED.get(),
                        Integer.MAX_VALUE, 0, false, false, true));
                ring(level, pivot, 40);

                // Raise the face where he sank.
                IslandFaceAbility.raiseAt(entity, pivot);
                level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144209_, SoundSource.PLAYERS, 1.6F, 0.4F);
            }
        }

        // Unseen and out of reach.
        entity.f_19794_ = true;

        // Never on the ground while merged.
        entity.m_6853_(false);

        // No fall damage builds up.
        entity.f_19789_ = 0.0F;

        // Put out fire and leave any mount.
        entity.m_20095_();
        // Dismounts him from any mount, every tick.
        if (entity.m_20159_()) {
            entity.m_8127_();
        }

        // Let players fly while merged.
        if (entity instanceof Player player && !player.m_150110_().f_35935_) {
            // Both flight flags are turned on only when the first is not already set, so flight is
            // not forced again each tick.
            player.m_150110_().f_35936_ = true;
            player.m_150110_().f_35935_ = true;
            if (player instanceof ServerPlayer serverPlayer) {
                // Sends the changed flight flags to the player's client.
                serverPlayer.m_6885_();
            }
        }

        // Everything below runs on the server only.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // NPCs are held in place at the pivot and rise on their own limits; players move freely
        // within the leash.
        if (!(entity instanceof Player)) {
            // An NPC is pinned at the pivot and rises after NPC_MERGE ticks, or
            // once it has gone without a living target for NPC_LOST ticks.
            entity.m_20256_(Vec3.f_82478_);
            entity.m_6034_(pivot.f_82479_, pivot.f_82480_, pivot.f_82481_);
            // The counter resets while the mob has a living target and counts up otherwise.
            this.lostFor = (entity instanceof Mob mob && mob.m_5448_() != null
                    && mob.m_5448_().m_6084_()) ? 0 : this.lostFor + 1;
            // Stopping continuity runs onRise, which moves the NPC and starts its cooldown.
            if (continueTime >= NPC_MERGE || lostFor > NPC_LOST) {
                continuousComponent.stopContinuity(entity);
                return;
            }
        }

        // The leash is measured in 3D from the pivot.
        Vec3 off = entity.m_20182_().m_82546_(pivot);
        // At 130 blocks out he is put back to 127.5 along the same direction, just inside the
        // limit.
        if (off.m_82553_() > RADIUS) {
            // Keep him inside RADIUS of the pivot.
            Vec3 back = pivot.m_82549_(off.m_82541_().m_82490_(RADIUS - 0.5));
            if (entity instanceof ServerPlayer serverPlayer) {
                // Players are moved through their connection with yaw and pitch kept, so the
                // client's position agrees.
                serverPlayer.f_8906_.m_9774_(back.f_82479_, back.f_82480_, back.f_82481_,
                        serverPlayer.m_146908_(), serverPlayer.m_146909_());
            } else {
                entity.m_6021_(back.f_82479_, back.f_82480_, back.f_82481_);
            }
        }

        // Reapply the merged effect if it was removed.
        if (!entity.m_21023_(MissingEffects.SHIMA_MERGED.get())) {
            // Reapplied with the same endless duration as on the first merged tick.
            entity.m_7292_(new MobEffectInstance(MissingEffects.SHIMA_MERGED.get(),
                    Integer.MAX_VALUE, 0, false, false, true));
        }
    }

    /**
     * Does nothing for a null spot. particles / 40 is integer division, so 10, 20 and 40 all give
     * max(1, 0 or 1) × 1.2 = 1.2.
     */
    private void ring(ServerLevel level, @Nullable Vec3 vec, int particles) {
        if (vec == null) {
            return;
        }
        // Dust tinted by the ground at the spot.
        BeastFx.ring(level, vec.f_82479_, vec.f_82480_ + 0.1, vec.f_82481_,
                ShimaHelper.tint(level, vec), 1.2 * Math.max(1.0, particles / 40.0));
    }

    /**
     * The end handler of the merged phase: undoes the merge, moves him out and sets the cooldown.
     * It runs on both sides, with the world changes made on the server only.
     */
    private void onRise(LivingEntity entity, IAbility ability) {
        // Turns off the merge's pass-through state and clears any fall distance before he lands.
        entity.f_19794_ = false;
        entity.f_19789_ = 0.0F;

        // Creative and spectator players are skipped, so they keep their own flight.
        if (entity instanceof Player player && !player.m_7500_() && !player.m_5833_()) {
            player.m_150110_().f_35935_ = false;
            // Restores the flight he had before sinking, as recorded in onSink.
            player.m_150110_().f_35936_ = couldFly;
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.m_6885_();
            }
        }

        // From here on runs on the server only.
        if (entity.m_9236_() instanceof ServerLevel level) {
            // Lift whatever is left of the sinking's movement block.
            MovementBlocks.release(entity, heldUntil - entity.f_19797_);

            // The face raised where he sank crumbles when he rises.
            if (ShimaHelper.face(entity) instanceof ShimaHelper.ShimaPart face) {
                face.crumble();
            }

            // End a held island hand as well.
            AbilityCapability.get(entity)
                    .map(data -> (IslandHandAbility)data.getEquippedAbility(IslandHandAbility.INSTANCE.get()))
                    .filter(handAbility -> handAbility.isContinuous())
                    .ifPresent(handAbility -> handAbility.getComponent(ModAbilityComponents.CONTINUOUS.get())
                            .ifPresent(component -> component.stopContinuity(entity)));

            // Come out at the exit, or above the pivot.
            Vec3 out = exit != null ? exit : (pivot != null ? pivotOut(level, entity, pivot) : null);
            // Null only when no exit was chosen and there is no pivot; he then stays where he is.
            if (out != null) {
                if (entity instanceof ServerPlayer serverPlayer) {
                    serverPlayer.f_8906_.m_9774_(out.f_82479_, out.f_82480_, out.f_82481_,
                            serverPlayer.m_146908_(), serverPlayer.m_146909_());
                } else {
                    entity.m_6021_(out.f_82479_, out.f_82480_, out.f_82481_);
                }
                ring(level, out, 40);
            }

            // Removes the endless merged effect applied while merged.
            entity.m_21195_(MissingEffects.SHIMA_MERGED.get());
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144209_, SoundSource.PLAYERS, 1.5F, 0.6F);

            // The cooldown is 200 + (40 + merged ticks) × 0.5, so 200 ticks merged give 200 + 240
            // × 0.5 = 320.
            this.cooldownComponent.startCooldown(entity, MIN_COOLDOWN + (NPC_SINKS + continuousComponent.getContinueTime()) * PER_TICK);
        }
        // Cleared on both sides so the next use starts from scratch.
        this.pivot = null;
        this.exit = null;
        this.sunk = false;
    }

    /**
     * Saves the pivot only when set, plus the prior flight flag and the size as its scale alone.
     */
    @Override
    public void saveAdditional(CompoundTag tag) {
        if (pivot != null) {
            tag.m_128347_("pivotX", pivot.f_82479_);
            tag.m_128347_("pivotY", pivot.f_82480_);
            tag.m_128347_("pivotZ", pivot.f_82481_);
        }
        tag.m_128379_("couldFly", couldFly);
        tag.m_128350_("scale", size.scale);
    }

    @Override
    public void loadAdditional(CompoundTag tag) {
        // The pivot is restored only when pivotX was saved; otherwise it stays null and onSink or
        // onTick takes the current position.
        this.pivot = tag.m_128441_("pivotX")
                ? new Vec3(tag.m_128459_("pivotX"), tag.m_128459_("pivotY"), tag.m_128459_("pivotZ"))
                : null;
        this.couldFly = tag.m_128471_("couldFly");
        // A missing scale gives 1.0. ShimaSize clamps any stored value into 1 to MAX.
        this.size = new ShimaSize(tag.m_128441_("scale") ? tag.m_128457_("scale") : 1.0F);
    }

    /**
     * Lets an NPC use the ability at any distance from 0 to 40 from its target.
     */
    private static class MergeGoal extends MorphAbilityWrapperGoal<ShimaMergeAbility> {
        MergeGoal(Mob mob, AbilityCore<ShimaMergeAbility> core) {
            super(mob, core);
            this.setMinDistance(0.0F);
            this.setMaxDistance(NPC_SINKS);
        }

        @Override
        public boolean canContinueToUseWrapper() {
            // Keeps the goal running through both the sinking and the merged phase, not just the
            // start.
            return this.getAbility().castComponent.isCharging()
                    || this.getAbility().continuousComponent.isContinuous();
        }

        @Override
        public boolean m_6767_() {
            // Returns false so other goals cannot interrupt this one.
            return false;
        }
    }

    /**
     * A charge that is stopped ends through onSunk with the pop-out cooldown. A merge that is
     * stopped ends through onRise with no exit chosen, so he comes out above the pivot.
     */
    public void forceRise(LivingEntity entity) {
        if (this.castComponent.isCharging())
            this.castComponent.stopCharging(entity);
        if(this.continuousComponent.isContinuous())
            this.continuousComponent.stopContinuity(entity);
    }
}
