/*
 * Bores a tunnel along the user's look while carrying them forward and packing the removed ground
 * into the tunnel walls. A use starts a cast charge with an animation, the charge's end starts a
 * continuous phase of up to HOLD ticks, and a second use while it runs stops it. onStart resets
 * the per-use fields and takes an OshiGround.Work, which every tick then goes through. Each tick
 * steers the heading, carves the gallery, hands the carved positions to the work with a wall
 * state, moves the user and shoves enemies. onEnd releases the work and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.oshioshi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Tunnel: pushes the ground ahead to walk through it, up and down too. The pushed ground is
 * packed into the walls, so nothing drops. Enemies in the way are shoved aside. Using it
 * again stops.
 */
public class TunnelAbility extends Ability {

    /**
     * Charge length in ticks before the tunnelling begins.
     */
    public static final int CAST = 8;
    /**
     * Maximum continuous duration in ticks passed to startContinuity.
     */
    public static final int HOLD = 100;
    /**
     * Blocks moved per tick before size scaling.
     */
    public static final double SPEED = 0.25;
    /**
     * Unscaled distance after which the tunnel stops itself.
     */
    public static final double LENGTH = 25;
    /**
     * Gallery side as a multiple of body size; carve halves it and caps the half at 24 blocks.
     */
    public static final int SIDE = 3;
    public static final float DAMAGE = 4;
    private static final float COOLDOWN = 200;

    /**
     * Consecutive blocked ticks tolerated; the tunnel stops on the eleventh.
     */
    private static final int STUCK = 10;

    /**
     * Labels for the length and gallery stats in the advanced tooltip.
     */
    private static final Component STAT_LENGTH = MissingRegistry.stat("oshi_tunnel_length", "Length");
    private static final Component STAT_SIDE = MissingRegistry.stat("oshi_tunnel_side", "Gallery");

    public static final RegistryObject<AbilityCore<TunnelAbility>> INSTANCE = MissingRegistry.registerAbility("oshi_tunnel", "Tunnel",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, TunnelAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, new Pair[]{
                            ImmutablePair.of("The user pushes the ground ahead and walks through it where they look, up and down too. "
                                    + "The ground is packed into the walls of the tunnel, which hold, nothing drops. "
                                    + "Enemies in the way are shoved aside", null),
                            ImmutablePair.of("Using it again stops", null)}))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip((float) CAST),
                            ContinuousComponent.getTooltip((float) HOLD),
                            (entity, ability) -> new AbilityStat.Builder(STAT_LENGTH, (float) LENGTH).withUnit(Component.m_237113_("blocks")).build().getStatDescription(),
                            (entity, ability) -> new AbilityStat.Builder(STAT_SIDE, SIDE).withUnit(Component.m_237113_("blocks")).build().getStatDescription(),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/oshi_tunnel.png"))
                    .setSourceType(SourceType.BLUNT)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)

                    .build("inomissing"));

    /**
     * Wires start, tick and end of the continuous phase to the handlers below.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Reaching the end of the charge calls onCast, which begins the continuous phase.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false).addEndEvent(this::onCast);

    /**
     * Set in onStart and cleared in onEnd; onTick does nothing while it is null.
     */
    @Nullable private OshiGround.Work work;
    /**
     * Kept as a unit vector and blended toward the look each tick.
     */
    private Vec3 heading = Vec3.f_82478_;
    /**
     * Counts the nominal step per moved tick, not the real displacement, and is compared with
     * length.
     */
    private double walked;
    private double length;
    private int stuck;
    /**
     * UUIDs hurt during this use, cleared in onStart, so each victim is hurt once per use but
     * pushed every tick.
     */
    private final Set<UUID> shoved = new HashSet<>();

    /** What the tunnel is being made from - the last block pushed through, packed back as the walls. */
    @Nullable private BlockState lastPushed;

    /**
     * The use event is the single entry point for both starting and stopping.
     */
    public TunnelAbility(AbilityCore<TunnelAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.animationComponent, this.castComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * A use while running always stops it, even client-side; starting is server-only and ignored
     * while a charge is already in progress.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        if (entity.m_9236_().m_5776_() || this.castComponent.isCharging())
            return;
        this.animationComponent.start(entity, MissingAnimations.OSHI_TUNNEL_START, CAST);
        this.castComponent.startCharging(entity, CAST);
    }

    /**
     * Starts the continuous phase only if the user is still alive, not removed, and on the server.
     */
    private void onCast(LivingEntity entity, IAbility ability) {
        if (entity.m_6084_() && !entity.m_213877_() && !entity.m_9236_().m_5776_())
            this.continuousComponent.startContinuity(entity, HOLD);
    }

    /**
     * Length is sized once per use from the user's size, and the heading starts from the current
     * look.
     */
    private void onStart(LivingEntity entity, IAbility ability) {
        this.work = OshiGround.work(entity);
        this.walked = 0;
        this.stuck = 0;
        this.shoved.clear();
        this.length = SizeRule.reach(entity, INSTANCE.get(), LENGTH);
        this.heading = level(entity.m_20154_());
    }

    /**
     * Both a server level and an active work are needed, so it does nothing client-side or after
     * onEnd.
     */
    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level) || this.work == null)
            return;

        // the hands keep pushing - a fresh shove-stroke now and then while it holds
        if (this.continuousComponent.getContinueTime() % 20 == 0)
            this.animationComponent.start(entity, MissingAnimations.OSHI_TUNNEL_PUSH, 20);

        // smooth the heading toward the live look on the ground plane - it can go up or down a
        // little but never into the sky, so steering stays steady
        this.heading = this.heading.m_82490_(0.6).m_82549_(level(entity.m_20154_()).m_82490_(0.4)).m_82541_();

        // Body scale drives the gallery size and the shove box.
        float body = AkumaSpawnSize.body(entity, this);
        double step = SPEED * SizeRule.reach(entity, INSTANCE.get(), 1);

        // carve the gallery ahead and pack the pushed ground into its walls
        Set<BlockPos> carved = this.carve(this.work, entity, this.heading, body, step);
        // Before anything has been pushed, the walls fall back to a fixed block's default state.
        BlockState wall = this.lastPushed != null ? this.lastPushed : Blocks.f_50493_.m_49966_();
        this.work.hold(carved, wall);
        // The tunnel-face visual plays only on ticks where something was carved.
        if (!carved.isEmpty())
            OshiEffects.tunnelFace(level, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0)
                            .m_82549_(this.heading.m_82490_(entity.m_20205_() * 0.5 + 1)),
                    this.heading, wall, body);

        // advance - try the full step, then the flat step, then a step up; if none fits, hold
        Vec3 want = this.heading.m_82490_(step);
        // Each option must be non-zero and fit after moving the bounding box; if a downward
        // heading hits the floor, for example, the flat step is tried next.
        Vec3 moved = null;
        for (Vec3 option : new Vec3[]{want, new Vec3(want.f_82479_, 0, want.f_82481_), new Vec3(want.f_82479_, 0.6, want.f_82481_)})
            if (option.m_82556_() > 1.0E-6 && level.m_45756_(entity, entity.m_20191_().m_82383_(option))) {
                moved = option;
                break;
            }
        // Movement is set as velocity and synced, and fall distance is zeroed so dives and climbs
        // never add up to fall damage.
        if (moved != null) {
            entity.m_20256_(moved);
            entity.f_19864_ = true;
            entity.f_19789_ = 0;
            this.walked += step;
            this.stuck = 0;
        } else {
            // A blocked tick freezes the user in place and counts toward the stuck limit.
            entity.m_20256_(Vec3.f_82478_);
            entity.f_19864_ = true;
            this.stuck++;
            if (this.stuck > STUCK) { // truly nowhere left to go
                this.continuousComponent.stopContinuity(entity);
                return;
            }
        }

        // Shoving runs whether or not the user moved this tick.
        this.shove(level, entity, body);

        // Ends once the accumulated steps reach the sized length, for example 100 ticks at 0.25
        // cover exactly 25.
        if (this.walked >= this.length)
            this.continuousComponent.stopContinuity(entity);
    }

    /** The look direction kept in the ground plane - up or down a little, never into the sky. */
    private static Vec3 level(Vec3 look) {
        // Flattens shallow looks only, so with a vertical component of 0.2 the heading becomes
        // horizontal, while 0.5 is kept as is; onTick blends this in at 40% each tick.
        return Math.abs(look.f_82480_) < 0.34 ? new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_() : look;
    }

    /**
     * Carves a square gallery, wider than the body, ahead along the heading and returns the
     * cleared positions. The gallery climbs and dives with the heading, reaching further back
     * the steeper it goes.
     */
    private Set<BlockPos> carve(OshiGround.Work work, LivingEntity entity, Vec3 forward, float body, double step) {
        // Tests every block in a cube around the gallery centre and keeps those inside an oriented
        // box along the heading.
        Set<BlockPos> placed = new HashSet<>();
        // With body 1 the half side is 1.5, so the gallery is 3 blocks square.
        double half = Math.min(SIDE * body * 0.5, 24);
        // centre the gallery half its side above the feet
        Vec3 base = entity.m_20182_().m_82520_(0, half, 0);
        // Side axis from heading × world up; for a straight-up or straight-down heading it is
        // degenerate, so the x axis is used instead.
        Vec3 up = forward.m_82537_(new Vec3(0, 1, 0));
        Vec3 across = up.m_82556_() < 1.0E-4 ? new Vec3(1, 0, 0) : up.m_82541_();
        // Third axis, perpendicular to both heading and side, for the gallery's height.
        Vec3 over = across.m_82537_(forward).m_82541_();
        // Extra reach backward and forward for slopes, roughly half times the slope's rise over
        // run with the run floored at 0.3; flat gives 0, while vertical 0.6 and half 1.5 give
        // 1.5·0.6/0.8 = 1.125.
        double depth = half * Math.abs(forward.f_82480_) / Math.max(0.3, Math.sqrt(1 - forward.f_82480_ * forward.f_82480_));
        // Front edge: past the user's half width, one block, this tick's step and the slope depth.
        double ahead = entity.m_20205_() * 0.5 + 1 + step + depth;
        // Cube radius large enough to contain the box in any orientation.
        int reach = Mth.m_14165_(Math.max(half, ahead)) + 1;
        BlockPos centre = BlockPos.m_274446_(base);
        for (int dx = -reach; dx <= reach; dx++)
            for (int dy = -reach; dy <= reach; dy++)
                for (int dz = -reach; dz <= reach; dz++) {
                    BlockPos pos = centre.m_7918_(dx, dy, dz);
                    Vec3 offset = Vec3.m_82512_(pos).m_82546_(base);
                    double depthAlong = offset.m_82526_(forward);
                    // Keeps positions from depth plus 0.5 behind the centre to ahead in front, and
                    // strictly within half on both cross axes.
                    if (depthAlong < -0.5 - depth || depthAlong > ahead
                            || Math.abs(offset.m_82526_(across)) >= half
                            || Math.abs(offset.m_82526_(over)) >= half)
                        continue;
                    BlockState state = entity.m_9236_().m_8055_(pos);
                    // Air is skipped, and so is any position the work declines to clear.
                    if (state.m_60795_() || !work.clear(pos))
                        continue;
                    // The wall material becomes whichever block was cleared last in loop order.
                    this.lastPushed = state;
                    // Stores an immutable copy so the set is not affected by later position
                    // changes.
                    placed.add(pos.m_7949_());
                }
        return placed;
    }

    /** Shoves living things out of the bore, hurting each once per use. */
    private void shove(ServerLevel level, LivingEntity entity, float body) {
        AbilityCore<TunnelAbility> core = INSTANCE.get();
        AABB bore = entity.m_20191_()
                .m_82383_(this.heading.m_82490_(entity.m_20205_() * 0.5 + 0.8))
                .m_82400_(body * 0.4);
        for (LivingEntity victim : level.m_6443_(LivingEntity.class, bore,
                v -> v != entity && AkumaAim.mayFight(entity, v, core))) {
            // The add fails for UUIDs already in the set, which limits the hurt to once per use.
            if (this.shoved.add(victim.m_20148_()))
                AkumaAbilityHelper.hurtBurst(victim, TechniqueSource.of(entity, core),
                        SizeRule.damage(entity, core, AkumaAbilityHelper.scaledDamage(DAMAGE)));
            // push sideways off the heading, on the side the victim stands, and a little up
            Vec3 away = victim.m_20182_().m_82546_(entity.m_20182_());
            Vec3 sideways = this.heading.m_82537_(new Vec3(0, 1, 0));
            // Picks the side of the heading the victim is on; a victim exactly on the line is
            // pushed to the positive side, and a vertical heading pushes straight away from the
            // user.
            double side = sideways.m_82556_() < 1.0E-4 ? 1 : Math.signum(away.m_82526_(sideways));
            Vec3 push = sideways.m_82556_() < 1.0E-4
                    ? away.m_82541_()
                    : sideways.m_82541_().m_82490_(side == 0 ? 1 : side);
            // Motion is replaced, not added: 0.7 horizontally and a fixed 0.25 up, with any
            // vertical part of the push dropped.
            victim.m_20334_(push.f_82479_ * 0.7, 0.25, push.f_82481_ * 0.7);
            victim.f_19864_ = true;
        }
    }

    /**
     * Runs on every stop, whether from a second use, the stuck limit or the length being reached;
     * it releases the work, stops the user, zeroes fall distance and starts the cooldown.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        if (this.work != null) {
            this.work.done();
            this.work = null;
        }
        entity.m_20256_(Vec3.f_82478_);
        entity.f_19864_ = true;
        entity.f_19789_ = 0;
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
