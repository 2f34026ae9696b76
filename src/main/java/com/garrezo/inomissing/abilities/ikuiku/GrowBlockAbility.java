package com.garrezo.inomissing.abilities.ikuiku;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.inomissing.abilities.chokichoki.KirikabeAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;
import com.mojang.math.Transformation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Iku Iku no Mi — Grow a Block (toggle). The looked-at block grows into a
 * cube whose side scales with the user's size. The cube's space is filled
 * with temporary barrier blocks through {@link TemporaryBlocks}, and a block
 * display showing the original block is interpolated from its normal size up
 * to the whole cube, then back down when it ends.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public class GrowBlockAbility extends Ability {

    /** Look distance for the grow (blocks). */
    public static final double REACH = 5.0D;

    /** Base cube side length; scaled by the user's size. */
    public static final int SIZE = 3;

    /** 1 min window — the grown block vanishes when it ends. */
    public static final int TICKS = 1200;

    /** 10 s cooldown after it ends. */
    private static final float COOLDOWN = 200.0F;

    /** Ticks the grow and shrink animations take. */
    private static final int GROW_TICKS = 8;

    /** How much the grown display overhangs the cube in total. */
    private static final float OVER = 0.01F;

    /** Tag on every grown display. */
    public static final String TAG = "inomissing_iku_block";

    private static final Component STAT_SIZE = MissingRegistry.stat("iku_block_size", "Grown Block Size");

    public static final RegistryObject<AbilityCore<GrowBlockAbility>> INSTANCE = MissingRegistry.registerAbility("iku_grow_block",
            "Grow a Block",
            (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[]{ImmutablePair.of("The block the user looks at grows into one big block, for 60 seconds or until used again, then comes back to its size. A block holding things like a chest cant grow", null)});
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, GrowBlockAbility::new)
                        .addDescriptionLine(description)
                        .addDescriptionLine(RangeComponent.getTooltip((float) REACH, RangeComponent.RangeType.LINE))
                        .addDescriptionLine(ContinuousComponent.getTooltip((float) TICKS))
                        .addDescriptionLine((e, a) -> new AbilityStat.Builder(STAT_SIZE, SIZE).withUnit(net.minecraft.network.chat.Component.m_237113_("x3x3")).build().getStatDescription())
                        .addDescriptionLine(CooldownComponent.getTooltip(COOLDOWN))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/iku_grow_block.png"))
                        .build("inomissing");
            });

    /** Every active grow, keyed by its display's id (server-side). */
    private static final Map<UUID, Grown> GROWN = new HashMap<>();

    /**
     * The true flag lets a second use stop the grow early; onUseEvent relies on that to toggle.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addEndEvent(this::onEnd);

    /** This activation's grown block. */
    @Nullable
    private Grown grown;

    public GrowBlockAbility(AbilityCore<GrowBlockAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity user, IAbility ability) {
        // Using it while active ends the grow early; onEnd then shrinks it and starts the
        // cooldown.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(user);
            return;
        }
        if (!(user.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        BlockHitResult hit = looked(user);
        if (hit == null) {
            refuse(user, "ability.inomissing.iku.no_block");
            return;
        }
        BlockPos pos = hit.m_82425_();
        if (!mayGrow(level, pos)) {
            refuse(user, "ability.inomissing.iku.no_grow");
            return;
        }
        BlockState state = level.m_8055_(pos);
        BoundingBox box = box(pos, hit.m_82434_(), size(user));
        // Fill the cube with barriers as one temporary group, so it can all be put back together.
        TemporaryBlocks.Group body = TemporaryBlocks.open(user);
        // Barrier is the filler; mayGrow excludes it so a grown body cannot itself be grown.
        BlockState floor = Blocks.f_50375_.m_49966_();
        // Cells the wall rule rejects are skipped, so the body may be only part of the cube.
        BlockPos.m_121919_(box).forEach(cell -> body.place(user, cell, floor, KirikabeAbility.WALL_RULE));
        // When no cell could be placed, nothing spawns and only the short refusal lockout applies.
        if (body.isEmpty()) {
            refuse(user, "ability.inomissing.iku.no_room");
            return;
        }
        // The display is registered in GROWN before it enters the level, so onJoin does not cancel
        // it.
        this.grown = Grown.spawn(level, pos, state, box, body);
        Vec3 center = box.m_162394_().m_252807_();
        IkuHelper.glints(level, center.f_82479_, center.f_82480_, center.f_82481_,
                (double) box.m_71056_(), (double) box.m_71057_(), 12);
        level.m_5594_(null, pos, state.m_60827_().m_56777_(), SoundSource.PLAYERS, 1.0F, 0.6F);
        level.m_5594_(null, pos, SoundEvents.f_276532_, SoundSource.PLAYERS, 1.0F, 0.6F);
        this.continuousComponent.startContinuity(user, TICKS);
    }

    /** The block the user looks at within the size-scaled reach, or {@code null}. */
    @Nullable
    public static BlockHitResult looked(LivingEntity user) {
        Vec3 from = user.m_146892_();
        // Reach scales with the user's size through SizeRule, the same scaling used for the cube
        // side.
        Vec3 to = from.m_82549_(user.m_20154_().m_82490_(SizeRule.reach(user, INSTANCE.get(), REACH)));
        BlockHitResult hit = user.m_9236_().m_45547_(new ClipContext(from, to,
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, user));
        // A miss is returned as null, never as a MISS result.
        return hit.m_6662_() == HitResult.Type.BLOCK ? hit : null;
    }

    /** Not air, no block entity, breakable, no fluid, not falling, and not one of the excluded blocks. */
    public static boolean mayGrow(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // A negative destroy speed marks unbreakable blocks; block entities are refused so their
        // contents are not covered by the display.
        return !state.m_60795_()
                && !state.m_155947_()
                && state.m_60800_(level, pos) >= 0.0F
                && state.m_60819_().m_76178_()
                && state.m_60838_(level, pos)
                && !(state.m_60734_() instanceof FallingBlock)
                && !state.m_204336_(BlockTags.f_13035_)
                && !state.m_60713_(Blocks.f_50077_)
                && !state.m_60713_(Blocks.f_50126_)
                && !state.m_60713_(Blocks.f_50375_);
    }

    /** Grown side length: the base times the user's size, always odd, always at least {@link #SIZE}. */
    public static int size(LivingEntity user) {
        // Example: a scaled side of 4.0 rounds to 4 and becomes 5; 2.4 rounds to 2, becomes 3, and
        // is never below SIZE.
        int scaled = (int) Math.round(SizeRule.reach(user, INSTANCE.get(), SIZE));
        // Odd sides let the cube be centered on the block with equal halves on each side.
        return Math.max(SIZE, scaled % 2 == 0 ? scaled + 1 : scaled);
    }

    /**
     * The {@code size³} cube on the looked-at block: it keeps that block,
     * is centered across the hit face and reaches outward from it.
     */
    public static BoundingBox box(BlockPos pos, Direction face, int size) {
        // With an odd size, half cells on each side plus the center cell give exactly size cells;
        // size 5 spans c-2 to c+2.
        int half = size / 2;
        int[] min = new int[3];
        int[] max = new int[3];
        for (Direction.Axis axis : Direction.Axis.values()) {
            int c = axis.m_7863_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            int i = axis.ordinal();
            // Vertically it grows down only from a bottom face, otherwise up.
            Direction outward = axis == Direction.Axis.Y
                    ? (face == Direction.DOWN ? Direction.DOWN : Direction.UP)
                    : (face.m_122434_() == axis ? face : null);
            // Axes other than the hit face's axis are centered on the block.
            if (outward == null) {
                min[i] = c - half;
                max[i] = c + half;
            } else if (outward.m_122421_() == Direction.AxisDirection.POSITIVE) {
                // On the positive side the block is the minimum corner; size 3 at c gives c to
                // c+2.
                min[i] = c;
                max[i] = c + size - 1;
            } else {
                // On the negative side the block is the maximum corner; size 3 at c gives c-2 to
                // c.
                min[i] = c - size + 1;
                max[i] = c;
            }
        }
        return new BoundingBox(min[0], min[1], min[2], max[0], max[1], max[2]);
    }

    private void refuse(LivingEntity user, String translation) {
        if (user instanceof Player player) {
            player.m_5661_(net.minecraft.network.chat.Component.m_237115_(translation), true);
        }
        // A short lockout after a refusal.
        this.cooldownComponent.startCooldown(user, 10.0F);
    }

    private void onEnd(LivingEntity user, IAbility ability) {
        if (this.grown != null) {
            // The shrink sound plays only when barriers are still present to be removed.
            if (!this.grown.body.isEmpty()) {
                user.m_9236_().m_5594_(null, this.grown.origin, SoundEvents.f_144242_, SoundSource.PLAYERS, 1.0F, 1.4F);
            }
            // Shrink removes the body; the tick handler removes the display GROW_TICKS later.
            this.grown.shrink();
            this.grown = null;
        }
        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }

    /** This activation's grown block, if it spawned. */
    @Nullable
    public Grown grown() {
        return this.grown;
    }

    /**
     * Size animation and lifetime, at the end of each server tick. A grown
     * block shrinks when its body is gone or the original block changed, and
     * is removed once the shrink finished or its display is gone.
     */
    @SubscribeEvent
    public static void onTick(TickEvent.ServerTickEvent event) {
        // Runs once per server tick at the END phase and skips all work when nothing is grown.
        if (event.phase != TickEvent.Phase.END || GROWN.isEmpty()) {
            return;
        }
        Iterator<Grown> it = GROWN.values().iterator();
        while (it.hasNext()) {
            Grown grown = it.next();
            // Start growing a couple of ticks after the display spawned.
            if (!grown.grew && grown.goneAt < 0L && grown.level.m_46467_() >= grown.bornAt + 2L) {
                grown.grow();
            }
            // Any change to the original block state, or loss of every barrier, triggers the
            // shrink; shrink ignores repeat calls.
            if (grown.goneAt < 0L && (grown.body.isEmpty() || grown.level.m_8055_(grown.origin) != grown.state)) {
                grown.shrink();
            }
            // Removal is also forced when the display vanished by other means; removing the body
            // again after shrink is expected here.
            if (grown.goneAt >= 0L && grown.level.m_46467_() >= grown.goneAt || grown.display.m_213877_()) {
                grown.body.remove();
                grown.display.m_146870_();
                // Removes through the iterator so the map is not changed mid-iteration.
                it.remove();
            }
        }
    }

    /** Server stop: everything put back, no display left behind. */
    @SubscribeEvent
    public static void onStopping(ServerStoppingEvent event) {
        // Group and display are torn down before clearing, so no barriers or displays remain in
        // the save.
        GROWN.values().forEach(grown -> {
            grown.body.remove();
            grown.display.m_146870_();
        });
        GROWN.clear();
    }

    /** Cancels tagged grown-block displays that no active grow owns, such as ones loaded from a save. */
    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        // Only server-side block displays carrying the tag and missing from GROWN are cancelled,
        // such as leftovers reloaded after a crash.
        if (!event.getLevel().m_5776_()
                && event.getEntity() instanceof Display.BlockDisplay display
                && display.m_19880_().contains(TAG)
                && !GROWN.containsKey(display.m_20148_())) {
            event.setCanceled(true);
        }
    }

    /**
     * A live grown block: the temporary body and the display that shows it,
     * kept together in one record.
     */
    public static final class Grown {

        final ServerLevel level;
        final BlockPos origin;
        final BlockState state;
        final BoundingBox box;
        final TemporaryBlocks.Group body;
        final Display.BlockDisplay display;
        /** Game time the vanish completes — also the "already vanishing" marker. */
        long goneAt = -1L;
        /** Game time it appeared — the grow starts a couple of ticks later (see onTick). */
        final long bornAt;
        boolean grew;

        private Grown(ServerLevel level, BlockPos origin, BlockState state, BoundingBox box,
                      TemporaryBlocks.Group body, Display.BlockDisplay display) {
            this.level = level;
            // Stored as an immutable copy, since the passed position may be mutable.
            this.origin = origin.m_7949_();
            this.state = state;
            this.box = box;
            this.body = body;
            this.display = display;
            this.bornAt = level.m_46467_();
        }

        /** Spawns the display at the block's normal size and registers the grow. */
        static Grown spawn(ServerLevel level, BlockPos pos, BlockState state, BoundingBox box, TemporaryBlocks.Group body) {
            Display.BlockDisplay display = new Display.BlockDisplay(EntityType.f_268573_, level);
            // Positioned at the cube's minimum corner; all transformations are relative to it.
            display.m_6034_(box.m_162395_(), box.m_162396_(), box.m_162398_());
            // Tagged so onJoin can recognize it.
            display.m_20049_(TAG);
            CompoundTag data = new CompoundTag();
            data.m_128365_("block_state", NbtUtils.m_129202_(state));
            data.m_128365_("transformation", small(pos, box));
            data.m_128365_("brightness", light(level, box));
            // A small view range limits how far clients render the display.
            data.m_128350_("view_range", 2.0F);
            merge(display, data);
            Grown grown = new Grown(level, pos, state, box, body, display);
            GROWN.put(display.m_20148_(), grown);
            level.m_7967_(display);
            return grown;
        }

        /** Interpolates the display up to cover the whole cube over {@link #GROW_TICKS}. */
        void grow() {
            this.grew = true;
            CompoundTag data = new CompoundTag();
            // Scales to the side plus OVER, shifted by -OVER/2, so the display sticks out 0.005 on
            // each side and covers the barrier faces.
            data.m_128365_("transformation", transformation(new Vector3f(-OVER / 2.0F), this.box.m_71056_() + OVER));
            data.m_128405_("interpolation_duration", GROW_TICKS);
            // A start of 0 begins the interpolation on the next client tick.
            data.m_128405_("start_interpolation", 0);
            merge(display, data);
        }

        /** Removes the body and interpolates the display back to the original block; it is removed {@link #GROW_TICKS} later. */
        void shrink() {
            // goneAt at or above 0 marks the shrink as started, so later calls return early.
            if (this.goneAt >= 0L) {
                return;
            }
            this.body.remove();
            // Barriers vanish at once; the visual shrink lasts GROW_TICKS more ticks.
            this.goneAt = this.level.m_46467_() + GROW_TICKS;
            // A removed display gets no update; the tick handler still cleans it up.
            if (!display.m_213877_()) {
                CompoundTag data = new CompoundTag();
                data.m_128365_("transformation", small(this.origin, this.box));
                data.m_128405_("interpolation_duration", GROW_TICKS);
                data.m_128405_("start_interpolation", 0);
                merge(display, data);
            }
        }

        public BoundingBox box() {
            return this.box;
        }

        public Display.BlockDisplay display() {
            return this.display;
        }

        public TemporaryBlocks.Group body() {
            return this.body;
        }

        /** The block at its normal size, placed where it sits relative to the cube's minimum corner. */
        private static Tag small(BlockPos pos, BoundingBox box) {
            // Translation is the block's offset from the cube's minimum corner at scale 1; with
            // size 3 grown from the bottom of the block, the offset is (1, 0, 1).
            return transformation(new Vector3f(
                    pos.m_123341_() - box.m_162395_(),
                    pos.m_123342_() - box.m_162396_(),
                    pos.m_123343_() - box.m_162398_()), 1.0F);
        }

        private static Tag transformation(Vector3f translation, float scale) {
            // A failed encode throws instead of sending an incomplete transformation.
            return Transformation.f_268620_.encodeStart(NbtOps.f_128958_,
                    new Transformation(translation, null, new Vector3f(scale), null)).result().orElseThrow();
        }

        /** The brightest block and sky light just outside the cube on each side. */
        private static CompoundTag light(ServerLevel level, BoundingBox box) {
            BlockPos center = box.m_162394_();
            // One block past half the side lies just outside the cube; size 5 gives 3 from the
            // center.
            int reach = box.m_71056_() / 2 + 1;
            int block = 0;
            int sky = 0;
            for (Direction d : Direction.values()) {
                BlockPos near = center.m_5484_(d, reach);
                block = Math.max(block, level.m_45517_(LightLayer.BLOCK, near));
                sky = Math.max(sky, level.m_45517_(LightLayer.SKY, near));
            }
            CompoundTag light = new CompoundTag();
            light.m_128405_("block", block);
            light.m_128405_("sky", sky);
            return light;
        }

        private static void merge(Display.BlockDisplay display, CompoundTag data) {
            // Reads all current entity data, overlays the changed keys and reloads it, so fields
            // not in data remain unchanged.
            CompoundTag all = display.m_20240_(new CompoundTag());
            all.m_128391_(data);
            display.m_20258_(all);
        }
    }
}
