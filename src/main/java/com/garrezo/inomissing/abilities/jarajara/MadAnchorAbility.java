/*
 * Runs a two-mode chain ability. In anchor mode a use either hooks a target small enough relative
 * to the user, damaging it and dragging it closer, or starts a timed pull of the user toward a
 * larger target or a block in sight. In bridge mode a use lays temporary chain blocks in rows
 * ahead of the user, a few rows per tick. Both timed actions share one continuous component whose
 * tick and end events branch on the current mode, so the mode is locked while either runs. A
 * second use while one is running stops it. Anchor state and bridge state live in fields that are
 * set at start and cleared at end.
 */
package com.garrezo.inomissing.abilities.jarajara;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.events.SizeKnockback;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.akumalib.util.GroundLayers;
import com.garrezo.akumalib.util.ServerAim;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.blocks.JaraChainBridgeBlock;
import com.garrezo.inomissing.entities.JaraChainEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.SoftFalls;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class MadAnchorAbility extends Ability {

    // Anchor mode.
    public static final float REACH = 20f;
    /**
     * Base damage for a hooked target; hook passes it through JaraHelper.damage and then
     * scaledDamage, while the tooltip shows only scaledDamage(DAMAGE).
     */
    public static final float DAMAGE = 14f;
    /**
     * Used both after a hook and when a grapple ends; a grapple with nothing to aim at gets only
     * 10.
     */
    private static final float ANCHOR_COOLDOWN = 180f;

    /**
     * Lower bound of the per-tick pull velocity; onTick takes the larger of this and its
     * size-scaled value, then caps it at the remaining distance.
     */
    private static final double PULL_SPEED = 1.4D;
    /**
     * Upper limit of a grapple; it usually ends sooner, once the user has arrived.
     */
    private static final int PULL_TICKS = 30;
    /** Distance to the anchor at which the pull stops. */
    private static final double ARRIVED = 1.6D;
    /** Bigger than this many times the user, they pull him instead. */
    private static final float TOO_BIG = 2f;
    /**
     * Used three ways: the fraction of a target's height where the grapple anchors, the upward
     * velocity given to a hooked target, and the chain's attach height.
     */
    private static final double LIFT = 0.5D;
    /** Divisor turning the distance beyond reach into the hooked one's pull speed. */
    private static final double CARRY = 7.3D;
    /**
     * Base horizontal distance, scaled by user size, within which a hooked target is not pulled.
     */
    private static final double SHORT = 1.5D;

    /**
     * NBT key handed to SoftFalls.grant when a grapple ends; package-visible so other code in this
     * package can read the same key.
     */
    static final String SOFT_UNTIL = "inomissing_jara_anchor_soft_until";
    /**
     * Radius passed with REACH to NpcTargets.groundUnderTarget when a mob picks its grapple point.
     */
    private static final double NPC_NEAR = 6.0D;

    // Bridge mode.
    public static final double BRIDGE_LENGTH = 24D;
    /**
     * Full width before scaling; bridge() halves the scaled value into a half-width, so 3 gives
     * offsets -1..1, three cells per row when scaling leaves it unchanged.
     */
    public static final int BRIDGE_WIDTH = 3;
    public static final int BRIDGE_TICKS = 400;
    /**
     * Full bridge cooldown; endBridge uses 10 instead when no block was laid.
     */
    private static final float BRIDGE_COOLDOWN = 600f;
    /**
     * At unscaled size the bridge has 24 rows, so it takes 12 ticks to lay them all.
     */
    private static final int PER_TICK = 2;

    /**
     * The three description lines are referenced by index (0, 1, 2) in appendDescription, so their
     * order matters. The goal wrapper lets mobs use the ability, with an activation distance of
     * 18.
     */
    public static final RegistryObject<AbilityCore<MadAnchorAbility>> INSTANCE = MissingRegistry.registerAbility("mad_anchor", "Mad Anchor", (abilityName, abilityId) ->
    {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityName,
                Pair.of("Mad Anchor, the user shoots a chain with an anchor tip at what they are looking at. "
                        + "An enemy is hooked and dragged to the user, unless it is more than twice as big, then "
                        + "the user is dragged to it. A block pulls the user to it, and the fall right after does no "
                        + "damage.", null),
                Pair.of("Chain Bridge, the user lays a bridge of chains across the air from their feet, the way "
                        + "they face. It lasts 20 seconds, using it again takes it down.", null),
                Pair.of("The mode key changes between the two.", null));

        return new AbilityCore.Builder<MadAnchorAbility>(abilityName, abilityId, AbilityCategory.DEVIL_FRUITS, MadAnchorAbility::new)
                .addDescriptionLine(description)
                .setIcon(Mode.ANCHOR.icon)
                .setSourceHakiNature(SourceHakiNature.IMBUING)
                .setSourceType(SourceType.PHYSICAL)
                .addGoalWrapper((entity, core) -> new OneShotGoals.CloseMelee<>(entity, core).setActivationDistance(18.0F))
                .build("inomissing");
    });

    /**
     * Refusing a mode change while continuous keeps onTick and onEnd, which branch on mode(), in
     * step with the action that was actually started.
     */
    private final AltModeComponent<Mode> modeComponent = new AltModeComponent<>(this, Mode.class, Mode.ANCHOR)
            .addChangeModeEvent((user, ability, mode) ->
            {
                // A running anchor or bridge keeps its mode until it ends.
                if (this.continuousComponent.isContinuous())
                    return false;

                this.setDisplayName(mode.displayName);
                this.setDisplayIcon(mode.icon);
                return true;
            });
    /**
     * Shared by both modes; onTick and onEnd dispatch on the current mode.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    // Anchor state.
    @Nullable
    private Vec3 anchor;
    @Nullable
    private JaraChainEntity chain;
    /**
     * Incremented only on the server, so the arrival check waits for at least three server ticks.
     */
    private int ticks;

    // Bridge state.
    private final List<List<BlockPos>> rows = new ArrayList<>();
    /**
     * Cells actually placed. They pick the cooldown length, the position of the finishing sound
     * and whether the bridge is gone and can end early.
     */
    private final List<BlockPos> laid = new ArrayList<>();
    @Nullable
    private TemporaryBlocks.Group group;
    /**
     * Level the bridge was started in; tickBridge stops the bridge if the user is found in another
     * level.
     */
    @Nullable
    private ServerLevel level;

    public MadAnchorAbility(AbilityCore<MadAnchorAbility> core)
    {
        super(core);

        // Only mobs that are not already running something are filtered. Off the server, and in
        // bridge mode, they always pass. In anchor mode they need a grapple point or a target in
        // sight, or the check fails. Players always pass.
        this.addCanUseCheck((entity, ability) ->
        {
            if (!(entity instanceof Mob) || this.continuousComponent.isContinuous())
                return Result.success();
            // Only the anchor needs something to aim at; the bridge is always allowed.
            if (entity.m_9236_().m_5776_() || this.mode() == Mode.BRIDGE)
                return Result.success();
            if (surface(entity) != null)
                return Result.success();
            if (AkumaAim.inSight(entity, REACH, INSTANCE.get()) != null)
                return Result.success();

            return Result.fail(null);
        });
        // The initial display name matches the mode component's default, ANCHOR.
        this.addComponents(this.modeComponent, this.continuousComponent, this.animationComponent, this.dealDamageComponent);
        this.setDisplayName(Mode.ANCHOR.displayName);
        this.addUseEvent(this::onUseEvent);
    }

    public Mode mode()
    {
        return this.modeComponent.getCurrentMode();
    }

    public void switchTo(LivingEntity entity, Mode mode)
    {
        this.modeComponent.setMode(entity, mode);
    }

    public void appendDescription(Player entity, AbilityTooltip page)
    {
        // Builds one tooltip page per mode, each with its own text indices and stat lines.
        ModeTooltips.pages(this, entity, page, this.modeComponent, mode -> mode.displayName,
                mode -> ModeTooltips.text("inomissing", "mad_anchor", new int[]{ 0, mode == Mode.ANCHOR ? 0 : 1, 2 }),
                mode -> mode == Mode.ANCHOR
                        ? new AbilityDescriptionLine.IDescriptionLine[]{
                        CooldownComponent.getTooltip(ANCHOR_COOLDOWN),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        AkumaSourceTooltip.iconless()}
                        : new AbilityDescriptionLine.IDescriptionLine[]{
                        CooldownComponent.getTooltip(BRIDGE_COOLDOWN),
                        ContinuousComponent.getTooltip(BRIDGE_TICKS),
                        RangeComponent.getTooltip((float) BRIDGE_LENGTH, RangeComponent.RangeType.LINE),
                        AkumaSourceTooltip.iconless()});
    }

    /**
     * The point to grapple to: for a mob, the ground near its target; otherwise the block the user
     * is looking at within reach.
     */
    @Nullable
    private static Vec3 surface(LivingEntity entity)
    {
        // Mobs aim at ground near their target instead of ray-casting along their look.
        if (entity instanceof Mob)
            return NpcTargets.groundUnderTarget((Mob) entity, NPC_NEAR, REACH);

        // Ray from the eye along the look vector, with length scaled by SizeRule.aim. It tests
        // block collision shapes, ignores fluids and returns the exact hit point, not the block
        // centre.
        Vec3 from = entity.m_146892_();
        Vec3 to = from.m_82549_(entity.m_20154_().m_82490_(SizeRule.aim(entity, REACH)));
        BlockHitResult hit = entity.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        return hit.m_6662_() == HitResult.Type.BLOCK ? hit.m_82450_() : null;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // A second use ends whichever action is running; the end event then applies cooldowns and
        // cleanup.
        if (this.continuousComponent.isContinuous())
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        if (this.mode() == Mode.BRIDGE)
        {
            this.startBridge(entity);
            return;
        }

        // Target choice comes first: a target small enough to drag gets a hook, anything else
        // leads to a grapple.
        LivingEntity target = AkumaAim.inSight(entity, REACH, INSTANCE.get());

        // Small enough to drag over to the user.
        if (target != null && AkumaSize.sizeRatio(target, entity) <= TOO_BIG)
        {
            // Hook runs on the server only; the client simply returns, so damage and the cooldown
            // come from the server.
            if (!entity.m_9236_().m_5776_())
                this.hook(entity, target);
            return;
        }

        // Otherwise the user is pulled to the target, or to the block in sight.
        Vec3 anchor = target != null
                ? target.m_20182_().m_82520_(0D, target.m_20206_() * LIFT, 0D)
                : surface(entity);

        if (anchor == null)
        {
            // Nothing to grapple to: only a short cooldown.
            if (entity instanceof Player && !entity.m_9236_().m_5776_())
                ((Player) entity).m_5661_(Component.m_237115_("ability.inomissing.mad_anchor.nothing"), true);

            // A miss costs only a short cooldown, and no continuity starts.
            this.cooldownComponent.startCooldown(entity, 10F);
            return;
        }

        this.startGrapple(entity, anchor, target);
    }

    private void hook(LivingEntity entity, LivingEntity target)
    {
        ServerLevel level = (ServerLevel) entity.m_9236_();

        // Damage is dealt in one burst through the damage component, after pierce has been applied
        // with the same source.
        this.animationComponent.start(entity, MissingAnimations.JARA_CHAIN_THROW, 12);

        AbilityDamageSource source = this.dealDamageComponent.getDamageSource(entity);
        JaraHelper.pierce(entity, source, this.getCore());

        float damage = JaraHelper.damage(entity, DAMAGE);
        AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(damage), source);

        // Pull the target toward the user when it is beyond reach; sturdier targets come slower.
        Vec3 off = entity.m_20182_().m_82546_(target.m_20182_());
        double reach = SizeRule.reach(entity, INSTANCE.get(), SHORT);
        Vec3 flat = new Vec3(off.f_82479_, 0D, off.f_82481_);

        // Worked example at unscaled reach 1.5: targets 20 blocks away give (20-1.5)/7.3 ≈ 2.53,
        // capped to 2.0; targets 10 away give 8.5/7.3 ≈ 1.16. Each speed is then divided by
        // sturdiness, while vertical velocity is set to LIFT either way.
        if (flat.m_82553_() > reach)
        {
            double speed = Math.min(2.0D, (flat.m_82553_() - reach) / CARRY) / SizeKnockback.sturdiness(target);
            Vec3 pull = flat.m_82541_().m_82490_(speed);
            target.m_20334_(pull.f_82479_, LIFT, pull.f_82481_);
            target.f_19864_ = true;
        }

        // A separate anchor-tipped chain is drawn from the user to the hooked target's body.
        JaraChainEntity.toBody(entity, target, (float) LIFT, -2083796, 14, JaraChainEntity.Tip.ANCHOR);
        JaraHelper.sparks(level, entity, target.m_20182_().m_82520_(0D, target.m_20206_() * 0.6D, 0D), 8, 0.3D);
        JaraHelper.jangle(entity, 0.8F);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11744_, SoundSource.PLAYERS, 1.3F, 0.6F);
        // A hook is instant, so its cooldown starts here rather than in onEnd.
        this.cooldownComponent.startCooldown(entity, ANCHOR_COOLDOWN);
    }

    private void startGrapple(LivingEntity entity, Vec3 anchor, @Nullable LivingEntity target)
    {
        // Anchor and tick count are set before continuity starts, so the first onTick already sees
        // the point.
        this.anchor = anchor;
        this.ticks = 0;

        // The chain and the sound are only made on the server.
        if (!entity.m_9236_().m_5776_())
        {
            if (entity.m_20159_())
                entity.m_8127_();

            // Attached to the target's body when there is one, otherwise to the point.
            this.chain = target != null
                    ? JaraChainEntity.toBody(entity, target, (float) LIFT, JaraHelper.color(entity), -1, JaraChainEntity.Tip.ANCHOR)
                    : JaraChainEntity.toPoint(entity, anchor, JaraHelper.color(entity), -1, JaraChainEntity.Tip.ANCHOR);
            JaraHelper.jangle(entity, 0.8F);
            entity.m_9236_().m_5594_(null, BlockPos.m_274446_(anchor), SoundEvents.f_11744_, SoundSource.PLAYERS, 1.2F, 0.6F);
        }

        this.animationComponent.start(entity, MissingAnimations.JARA_CHAIN_THROW, 12);
        ServerAim.tell(entity, this);
        // Continuity is started on both sides, so onTick runs on the client as well, where players
        // are moved.
        this.continuousComponent.startContinuity(entity, PULL_TICKS);
    }

    @Override
    public void saveAdditional(CompoundTag nbt)
    {
        // Only the anchor point is persisted; the chain, tick count and bridge state are not.
        ServerAim.write(nbt, "anchor", this.anchor);
    }

    @Override
    public void loadAdditional(CompoundTag nbt)
    {
        Vec3 anchor = ServerAim.read(nbt, "anchor");

        // A tag without an anchor leaves the current anchor in place rather than clearing it.
        if (anchor != null)
            this.anchor = anchor;
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        // Bridge continuity reuses this tick handler.
        if (this.mode() == Mode.BRIDGE)
        {
            this.tickBridge(entity);
            return;
        }

        // Players are moved on their own client, every other entity on the server.
        boolean here = entity.m_9236_().m_5776_();
        // Cases: a player on the client moves and returns; a player on the server does not move
        // but counts ticks and checks arrival; a mob on the server does both; a mob on the client
        // returns at once.
        boolean drives = entity instanceof Player ? here : !here;
        if (here && !drives || this.anchor == null)
            return;

        entity.f_19789_ = 0F;

        // Vector from the user's eye to the anchor; both the pull direction and the arrival
        // distance are measured from the eye.
        Vec3 to = this.anchor.m_82546_(entity.m_146892_());

        if (drives && to.m_82556_() > 0.001D)
        {
            Vec3 direction = to.m_82541_();
            // Speed is capped by the remaining distance so the user does not overshoot: 10 blocks
            // away gives 1.4 per tick at unscaled size, 0.8 away gives 0.8.
            entity.m_20256_(direction.m_82490_(Math.min(Math.max(PULL_SPEED, SizeRule.reach(entity, INSTANCE.get(), PULL_SPEED)), to.m_82553_())));
            // Set only for non-players, since players are moved on their own client.
            entity.f_19864_ = !(entity instanceof Player);
        }

        if (here)
            return;

        // After the first couple of ticks, stop once the user is close enough.
        this.ticks++;

        // Arrival distance is ARRIVED scaled by user size, so larger users stop farther from the
        // anchor.
        if (this.ticks > 2 && to.m_82553_() < SizeRule.reach(entity, INSTANCE.get(), ARRIVED))
            this.continuousComponent.stopContinuity(entity);
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        // The animation is stopped for both modes before the mode branch.
        this.animationComponent.stop(entity);

        if (this.mode() == Mode.BRIDGE)
        {
            this.endBridge(entity);
            return;
        }

        entity.f_19789_ = 0F;

        if (!entity.m_9236_().m_5776_())
        {
            // Soft-fall grant and chain removal happen on the server only; the anchor is cleared
            // on both sides.
            SoftFalls.grant(entity, SOFT_UNTIL);

            if (this.chain != null)
            {
                this.chain.m_146870_();
                this.chain = null;
            }
        }

        this.anchor = null;
        this.cooldownComponent.startCooldown(entity, ANCHOR_COOLDOWN);
    }

    // ----------------------------------------------------------------------
    // Chain bridge

    /**
     * The bridge cells as rows going out ahead of the user, scaled by the user's size.
     */
    public static List<List<BlockPos>> bridge(LivingEntity entity)
    {
        // Built from yaw alone with zero pitch, so rows stay level; side is the horizontal
        // perpendicular.
        Vec3 look = Vec3.m_82498_(0F, entity.m_146908_());
        Vec3 side = new Vec3(-look.f_82481_, 0D, look.f_82479_);

        // Length rounds up and half-width truncates; both scale with user size.
        int length = (int) Math.ceil(SizeRule.aim(entity, BRIDGE_LENGTH));
        int width = (int) (SizeRule.reach(entity, INSTANCE.get(), BRIDGE_WIDTH) / 2D);
        // Standing on a block top at y=64.0 gives a deck of floor(63.8)=63, the layer under the
        // feet, with the row centre at 63.5.
        double deck = Math.floor(entity.m_20186_() - 0.2D);
        Vec3 root = new Vec3(entity.m_20185_(), deck + 0.5D, entity.m_20189_());

        List<List<BlockPos>> rows = new ArrayList<>();

        // Starting at 1 puts the first row one block ahead of the user.
        for (int forward = 1; forward <= length; forward++)
        {
            Vec3 mid = root.m_82549_(look.m_82490_(forward));
            List<BlockPos> row = new ArrayList<>();

            for (int along = -width; along <= width; along++)
            {
                BlockPos cell = BlockPos.m_274446_(mid.m_82549_(side.m_82490_(along)));

                // Rounding offsets to block cells can map two offsets into one cell when facing
                // diagonally, so repeats are dropped.
                if (!row.contains(cell))
                    row.add(cell);
            }

            rows.add(row);
        }

        return rows;
    }

    private BlockState mat(LivingEntity entity)
    {
        // The chain block axis follows the user's facing: X when facing along X, Z otherwise.
        return MissingBlocks.JARA_CHAIN_BRIDGE.get().m_49966_().m_61124_(JaraChainBridgeBlock.AXIS,
                entity.m_6350_().m_122434_() == Direction.Axis.X ? Direction.Axis.X : Direction.Axis.Z);
    }

    private static boolean fits(LivingEntity entity, ServerLevel level, BlockPos cell, BlockState mat)
    {
        // A cell fits only if its current block gives way and a claim check allows placing the
        // chain block there.
        return GroundLayers.givesWay(level.m_8055_(cell)) && ClaimEvents.allowed(entity, cell, mat);
    }

    private void startBridge(LivingEntity entity)
    {
        // Continuity starts before the server check, so the client also runs the bridge timer and
        // ends with the full cooldown.
        this.continuousComponent.startContinuity(entity, BRIDGE_TICKS);

        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        BlockState mat = this.mat(entity);
        this.rows.clear();
        // Rows are computed once at start from the user's position and facing; later movement does
        // not bend the bridge.
        this.rows.addAll(bridge(entity));
        this.laid.clear();
        this.level = level;
        // The group opened here owns every placed block and is removed as a whole in endBridge.
        this.group = TemporaryBlocks.open(entity);

        // Stop right away if no cell ahead has room for the bridge.
        if (this.rows.stream().noneMatch(row -> row.stream().anyMatch(cell -> fits(entity, level, cell, mat))))
        {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_room_ahead"));
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        this.animationComponent.start(entity, MissingAnimations.JARA_CHAIN_THROW, 12);
        JaraHelper.jangle(entity, 0.7F);
    }

    private void tickBridge(LivingEntity entity)
    {
        // A missing group means startBridge never finished its server setup, so nothing is placed.
        if (!(entity.m_9236_() instanceof ServerLevel level) || this.group == null)
            return;

        if (!entity.m_6084_() || level != this.level)
        {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        if (this.rows.isEmpty())
        {
            // Once every laid block is gone, end early.
            if (level.m_46467_() % 20L == 0 && !this.laid.isEmpty())
            {
                boolean spent = this.laid.stream().noneMatch(cell -> TemporaryBlocks.isTemporary(level, cell));

                if (spent)
                    this.continuousComponent.stopContinuity(entity);
            }
            return;
        }

        BlockState mat = this.mat(entity);

        // Up to PER_TICK rows a tick; cells that don't fit are skipped.
        for (int laid = 0; laid < PER_TICK && !this.rows.isEmpty(); laid++)
        {
            for (BlockPos cell : this.rows.remove(0))
                if (fits(entity, level, cell, mat) && this.group.place(entity, cell, mat, GroundLayers.RULE))
                    this.laid.add(cell);
        }

        // Plays once, on the tick the last rows are placed, since later ticks return at the
        // empty-rows branch.
        if (this.rows.isEmpty() && !this.laid.isEmpty())
            level.m_5594_(null, this.laid.get(this.laid.size() - 1), SoundEvents.f_11745_, SoundSource.PLAYERS, 1.4F, 0.7F);
    }

    private void endBridge(LivingEntity entity)
    {
        // The client only starts the full cooldown; group removal and the laid count exist only on
        // the server.
        if (!(entity.m_9236_() instanceof ServerLevel))
        {
            this.cooldownComponent.startCooldown(entity, BRIDGE_COOLDOWN);
            return;
        }

        if (this.group != null)
        {
            // Removes all placed blocks at once, whether the bridge timed out, was stopped by a
            // second use or was already worn away.
            this.group.remove();
            this.group = null;
        }

        this.rows.clear();
        this.level = null;

        // Only a short cooldown when nothing was laid.
        this.cooldownComponent.startCooldown(entity, this.laid.isEmpty() ? 10F : BRIDGE_COOLDOWN);
        this.laid.clear();
    }

    public enum Mode
    {
        ANCHOR("Mad Anchor", "mad_anchor"),
        BRIDGE("Chain Bridge", "chain_bridge");

        public final Component displayName;
        public final ResourceLocation icon;

        /**
         * Each mode registers its translated name under "mad_anchor." plus its id, and takes its
         * icon texture from the same id.
         */
        Mode(String displayName, String id)
        {
            this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName("mad_anchor." + id, displayName));
            this.icon = new ResourceLocation("inomissing", "textures/abilities/" + id + ".png");
        }
    }
}
