/*
 * Runs a continuous ability that lays a disc of temporary cream blocks around where the user stood
 * and removes them all when the continuity ends. The first use lays the disc and starts
 * continuity. A later use either hardens the cream into caramel with a rim wall and feet-holding,
 * or stops the flood. The tick handler widens the disc while the user is awakened, and once the
 * cream has hardened it keeps catching entities standing in it. Per-flood state lives in the
 * fields, is reset on each new cast, and `blaze` reuses it from outside this class.
 */
package com.garrezo.inomissing.abilities.kurikuri;

import com.garrezo.akumalib.api.common.AkumaShapes;
import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.GroundLayers;
import com.garrezo.inomissing.blocks.KuriCreamBlock;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class CreamFloodAbility extends Ability {

    /**
     * Starting disc radius, also used as the distance at which mobs trigger this ability.
     */
    private static final int RADIUS = 8;
    /**
     * Length of the continuity in ticks; 200 ticks is ten seconds at twenty ticks a second.
     */
    private static final int TICKS = 200;
    /**
     * Full cooldown started when the flood ends; a failed cast uses a short 10 instead.
     */
    private static final float COOLDOWN = 360F;

    private static final int RADIUS_AWAKENED = 12;
    /**
     * Ticks per one-block swell: from radius 8 the swells come 20, 40, 60 and 80 ticks after the
     * start, so the disc reaches 12 well inside the 200-tick run.
     */
    private static final int SWELLS = 20;
    /**
     * New continuity threshold set on hardening; the tooltip shows it as 4.0 s, which is 80 / 20.
     */
    private static final int HARD = 80;
    /**
     * Passed to the feet hold; the tooltip's 1.5 s is 30 / 20.
     */
    private static final int FEET = 30;
    /**
     * Number of caramel blocks stacked in each rim column.
     */
    private static final int WALL = 2;

    private static final Component STAT_BURN = MissingRegistry.stat("kuri_flood_burn", "Cream Burn each Half Second");
    private static final Component STAT_HARD = MissingRegistry.stat("kuri_flood_hard", "Hardened");
    private static final Component STAT_FEET = MissingRegistry.stat("kuri_flood_feet", "Feet Held");
    private static final Component AWAKENED = Component.m_237115_(MissingRegistry.registerAbilityName(
            "cream_flood.awakened",
            "The cream keeps spreading. Boiling, using it again hardens it into caramel instead, which holds the feet of the enemies in it and raises a wall around it. Using it once more takes it all back."));

    /**
     * Mobs get a one-shot close-melee goal that activates within RADIUS blocks of their target.
     */
    public static final RegistryObject<AbilityCore<CreamFloodAbility>> INSTANCE = MissingRegistry.registerAbility(
            "cream_flood", "Cream Flood",
            (entry, identifier) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", entry,
                        new Pair[]{ImmutablePair.of("The user spreads cream on the ground around them. Enemies that walk in it are slowed and burnt by the cream again and again.", null),
                                ImmutablePair.of("Using it again takes the cream back.", null)});
                return new AbilityCore.Builder<>(entry, identifier, AbilityCategory.DEVIL_FRUITS, CreamFloodAbility::new)
                        .addDescriptionLine(description)
                        .addDescriptionLine(KuriHelper.awakenedText(AWAKENED))
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(TICKS),
                                Awakened.either(
                                        RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                        RangeComponent.getTooltip(RADIUS_AWAKENED, RangeComponent.RangeType.AOE)),
                                KuriHelper.awakened(STAT_HARD, 4.0F, "s"),
                                KuriHelper.awakened(STAT_FEET, 1.5F, "s"),
                                (entity, ability) -> new AbilityStat.Builder(STAT_BURN, 1.5F)
                                        .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/cream_flood.png"))
                        .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(
                                new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(RADIUS)))
                        .build("inomissing");
            });

    /**
     * Continuity drives the swelling and feet-holding each tick and cleans up in `onEnd`.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    /**
     * Owns every temporary block the flood places, including wall blocks, so removing it takes
     * everything back; null outside a flood.
     */
    @Nullable
    private TemporaryBlocks.Group flood;
    /**
     * Cast position used as the centre of every shape; null outside a flood, which makes `onTick`
     * and `blaze` do nothing.
     */
    @Nullable
    private Vec3 middle;
    private int radius;
    /**
     * Heat tier read once at cast and written into every cream block state, including those laid
     * by later swells.
     */
    private int tier;
    /** Server game time the cream started spreading: the clock behind the swell. */
    private long startedAt;
    /** Tick the flood hardened or was set alight, or -1 until then. */
    private long hardenedAt;
    /**
     * Game time of the last tick handled, so the main tick logic runs once per game tick.
     */
    private long lastTick;
    /** Entities the caramel has already held by the feet during this flood. */
    private final Set<UUID> held = new HashSet<>();
    /** The caramel wall blocks raised around the rim. */
    private final List<BlockPos> wall = new ArrayList<>();
    /** True once the flood has been set alight: it no longer holds feet. */
    private boolean blazing;

    /**
     * The same `notShut` check both blocks use and greys out the slot, so the two stay in
     * agreement.
     */
    public CreamFloodAbility(AbilityCore<CreamFloodAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent);
        this.addCanUseCheck(CreamShellAbility::notShut);
        GreyedSlots.unless(this, CreamShellAbility::notShut);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A running flood makes this use a toggle. Hardening needs `hardenedAt < 0`, so a flood
        // that has hardened or blazed can only be stopped.
        if (this.continuousComponent.isContinuous()) {
            // Using it again hardens the cream into caramel, once per flood and only at
            // tier 2 heat or above; otherwise it takes the flood back.
            if (this.hardenedAt < 0 && HotCreamAbility.tier(entity) >= 2
                    && entity.m_9236_() instanceof ServerLevel level) {
                this.harden(level, entity);
            } else {
                this.continuousComponent.stopContinuity(entity);
            }
            return;
        }
        // Laying blocks needs the server level; on the client the use does nothing.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Every per-flood field is reset before laying, because one ability object serves each
        // cast in turn.
        this.middle = entity.m_20182_();
        this.flood = TemporaryBlocks.open(entity);
        this.radius = RADIUS;
        this.tier = HotCreamAbility.tier(entity);
        this.startedAt = level.m_46467_();
        this.hardenedAt = -1;
        this.lastTick = -1;
        this.held.clear();
        this.wall.clear();
        this.blazing = false;
        this.lay(level, entity);
        // When no block could be placed, the empty group is dropped, the user is told, and only a
        // 10 cooldown starts; continuity never begins.
        if (this.flood.isEmpty()) {
            this.flood.remove();
            this.flood = null;
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_ground_in_reach"));
            this.cooldownComponent.startCooldown(entity, 10F);
            return;
        }
        KuriHelper.splash(level, this.middle.m_82520_(0, 0.3, 0), 50, 4.0, this.tier);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11967_, SoundSource.PLAYERS, 1.8F, 0.9F);
        // Called once now and then every 5 entity ticks from `onTick`.
        this.spare(level, entity);
        this.continuousComponent.startContinuity(entity, TICKS);
    }

    /**
     * Y is nudged up by 0.1 before flooring, so a position such as y 63.95 maps to block 64
     * instead of 63.
     */
    private BlockPos centre() {
        return BlockPos.m_274561_(this.middle.f_82479_, this.middle.f_82480_ + 0.1, this.middle.f_82481_);
    }

    /**
     * Called again on each swell with the larger radius; expects `flood` and `middle` to be set.
     */
    private void lay(ServerLevel level, LivingEntity entity) {
        AkumaShapes.layDisc(this.flood, entity, this, level, this.centre(), this.radius,
                MissingBlocks.KURI_CREAM.get().m_49966_()
                        .m_61124_(KuriCreamBlock.TIER, this.tier), 2, 2);
    }

    private void harden(ServerLevel level, LivingEntity entity) {
        // Set first so that any later use stops the flood instead of hardening it again.
        this.hardenedAt = level.m_46467_();
        // Vertical search depth is the size-scaled reach rounded up; a reach of 2.0 gives depth 2,
        // so each column checks five heights from +2 down to -2.
        int depth = Mth.m_14165_(AkumaSize.reach(entity, this, 2.0));
        Set<BlockPos> flooded = new HashSet<>(AkumaShapes.disc(entity, this, this.centre(), this.radius));
        // In each column only the highest temporary cream block found is marked hard; the break
        // skips anything lower.
        for (BlockPos surface : flooded) {
            for (int y = depth; y >= -depth; y--) {
                BlockPos at = surface.m_6630_(y);
                BlockState state = level.m_8055_(at);
                if (state.m_60713_(MissingBlocks.KURI_CREAM.get()) && TemporaryBlocks.isTemporary(level, at)) {
                    level.m_7731_(at, state.m_61124_(KuriCreamBlock.HARD, true), 2);
                    break;
                }
            }
        }
        // Raise a caramel wall on the ring just outside the flood.
        BlockState caramel = MissingBlocks.KURI_CARAMEL.get().m_49966_();
        // The rim is the radius+1 disc minus the flooded disc, which leaves a ring one block wide
        // around the flood.
        for (BlockPos rim : AkumaShapes.disc(entity, this, this.centre(), this.radius + 1)) {
            if (!flooded.contains(rim)) {
                this.raise(level, entity, rim, caramel, depth);
            }
        }
        KuriHelper.ring(level, this.middle.m_82520_(0, 0.4, 0), AkumaSize.reach(entity, this, this.radius), this.tier);
        level.m_5594_(null, BlockPos.m_274446_(this.middle), SoundEvents.f_11967_, SoundSource.PLAYERS, 2.0F, 0.5F);
        // Entities already in the cream are caught at once; `onTick` repeats the check every 5
        // game ticks until the flood is set alight.
        this.holdFeet(level, entity);
        this.continuousComponent.setThresholdTime(entity, HARD);
    }

    /**
     * Sets the flood alight: kindles the cream, takes down the caramel wall and keeps the
     * flood going for the given time.
     */
    void blaze(ServerLevel level, LivingEntity entity, List<BlockPos> taken, int hold) {
        // Does nothing unless a flood is running. `taken` is handed unchanged to `kindle` for
        // every column.
        if (!this.continuousComponent.isContinuous() || this.middle == null) {
            return;
        }
        int depth = Mth.m_14165_(AkumaSize.reach(entity, this, 2.0));
        for (BlockPos surface : AkumaShapes.disc(entity, this, this.centre(), this.radius)) {
            KuriHelper.kindle(level, surface, depth, taken);
        }
        // Only wall positions still holding temporary caramel are cleared, so blocks that were
        // replaced since are left alone.
        for (BlockPos at : this.wall) {
            if (level.m_8055_(at).m_60713_(MissingBlocks.KURI_CARAMEL.get()) && TemporaryBlocks.isTemporary(level, at)) {
                level.m_7471_(at, false);
            }
        }
        this.wall.clear();
        // Sets `hardenedAt` so a later use stops the flood and swelling ceases. `blazing` ends
        // feet-holding.
        this.hardenedAt = level.m_46467_();
        this.blazing = true;
        this.continuousComponent.setThresholdTime(entity, hold);
    }

    /** Builds the wall up from the rim block's own column: a footing, then the rungs. */
    private void raise(ServerLevel level, LivingEntity entity, BlockPos surface, BlockState caramel, int depth) {
        // Scans top-down for the first height whose block gives way and sits on a block with a
        // sturdy top face. Rungs go up from there, and the method returns after that height even
        // if no rung was placed. If no height fits, the column gets no wall.
        for (int y = depth; y >= -depth; y--) {
            BlockPos ground = surface.m_6630_(y);
            if (!GroundLayers.givesWay(level.m_8055_(ground))
                    || !level.m_8055_(ground.m_7495_()).m_60783_(level, ground.m_7495_(), Direction.UP)) {
                continue;
            }
            for (int rung = 0; rung < WALL; rung++) {
                BlockPos at = ground.m_6630_(rung);
                // The wall ends at the first block it cannot be placed in.
                if (!GroundLayers.givesWay(level.m_8055_(at))
                        || !ClaimEvents.allowed(entity, at, caramel)
                        || !this.flood.place(entity, at, caramel, GroundLayers.RULE)) {
                    return;
                }
                // Recorded so that `blaze` can take the wall down later.
                this.wall.add(at);
            }
            return;
        }
    }

    private void holdFeet(ServerLevel level, LivingEntity entity) {
        // The search box reaches one block past the flood and is scaled by the user's size.
        double reach = AkumaSize.reach(entity, this, this.radius + 1.0);
        for (LivingEntity target : AbilityContext.fixed(() -> AkumaAim.within(entity,
                new AABB(this.middle, this.middle).m_82400_(reach), this.getCore()))) {
            // A target counts only if the block at its own position is cream. `held.add` is false
            // for an entity already held, so each entity is held once per flood.
            if (level.m_8055_(target.m_20183_()).m_60713_(MissingBlocks.KURI_CREAM.get())
                    && this.held.add(target.m_20148_())) {
                KuriHelper.hold(target, FEET);
            }
        }
    }

    private void spare(ServerLevel level, LivingEntity entity) {
        KuriHelper.spare(level, entity, this.middle, AkumaSize.reach(entity, this, this.radius + 3.0));
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level) || this.middle == null) {
            return;
        }
        // Runs on the entity's tick counter before the once-per-game-tick guard, so it is not
        // limited by that guard.
        if (entity.f_19797_ % 5 == 0) {
            this.spare(level, entity);
        }
        // The rest runs at most once per game tick.
        long now = level.m_46467_();
        if (now == this.lastTick) {
            return;
        }
        this.lastTick = now;
        // After hardening or blazing the disc never swells again.
        if (this.hardenedAt >= 0) {
            // Hardened caramel keeps catching entities standing in it until it is set alight.
            if (now % 5 == 0 && !this.blazing) {
                this.holdFeet(level, entity);
            }
            return;
        }
        // Awakened, the cream spreads one block further every SWELLS ticks.
        if (this.radius >= RADIUS_AWAKENED || now - this.startedAt < (this.radius - RADIUS + 1) * (long) SWELLS) {
            return;
        }
        // A user who is not awakened stays at radius 8 for the whole flood.
        if (!Awakened.isAwakened(entity)) {
            return;
        }
        // Only the new radius is laid again; blocks already placed by the group stay as they are.
        this.radius++;
        this.lay(level, entity);
    }

    /**
     * Removing the group takes back cream and caramel alike. Clearing `middle` makes any late tick
     * or `blaze` call a no-op, and the other per-flood fields wait for the next cast to be reset.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        if (this.flood != null) {
            this.flood.remove();
        }
        this.flood = null;
        this.middle = null;
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
