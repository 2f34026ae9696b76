/*
 * Adds a continuous ability that lays a path of temporary blocks from the user's feet in the
 * direction they face. On start it plans the whole path as a list of slices, one per step ahead,
 * and stops at once if no block in any slice can be placed. Each tick then places up to PER_TICK
 * slices through a TemporaryBlocks group and records what was placed. Once the path is done, it
 * checks every 20 ticks whether any placed block is still temporary and stops when none are. On
 * end the group is removed and the cooldown depends on whether anything was placed.
 */
package com.garrezo.inomissing.abilities.gunyogunyo;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.akumalib.util.GroundLayers;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class ClayBridgeAbility extends Ability {

    /**
     * Base distance passed to SizeRule.aim; the path gets that many steps, rounded up.
     */
    private static final double REACH = 16.0D;
    /**
     * Base width passed to SizeRule.reach; the result is halved and truncated to give the blocks
     * on each side of the centre line.
     */
    private static final int WIDTH = 3;
    /**
     * Slices placed per tick; with 16 steps, the path finishes in 8 ticks.
     */
    private static final int PER_TICK = 2;
    private static final float COOLDOWN = 500;

    public static final RegistryObject<AbilityCore<ClayBridgeAbility>> INSTANCE = MissingRegistry.registerAbility(
            "gunyo_clay_bridge", "Clay Bridge",
            (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of(
                                "The user lays a path of hard clay from their feet the way they look, flat or as stairs going up or down. It only fills the empty space.",
                                null),
                        Pair.of("Using the ability again brings the path down.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ClayBridgeAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(),
                                RangeComponent.getTooltip((float) REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/gunyo_clay_bridge.png"))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Start, tick and end hooks share the fields below, so onStart must reset them before any tick
     * reads them.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    /**
     * Planned slices not yet placed; onTick takes them from the front, so they go down in order
     * from the user outward.
     */
    private final List<Map<BlockPos, BlockState>> slices = new ArrayList<>();
    /**
     * Owns the temporary blocks placed for this use; it is null before the first start and after
     * onEnd.
     */
    @Nullable private TemporaryBlocks.Group group;
    /**
     * Positions actually placed, used for the later still-there checks and to choose the cooldown.
     */
    private final List<BlockPos> blocks = new ArrayList<>();
    /**
     * Level the path was started in; a tick in any other level ends the ability.
     */
    @Nullable private ServerLevel level;
    /**
     * True once every slice has been handled, which switches onTick from placing to watching.
     */
    private boolean laid;

    public ClayBridgeAbility(AbilityCore<ClayBridgeAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.animationComponent);
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity));
    }

    // One slice per step ahead; stairs where the height changes, flat blocks otherwise.
    public static List<Map<BlockPos, BlockState>> path(LivingEntity entity) {
        // Yaw only with pitch 0, so forward is horizontal and pitch affects only the slope.
        Vec3 forward = Vec3.m_82498_(0.0F, entity.m_146908_());
        // Looking up gives a negative pitch, so the minus sign makes the slope positive when
        // climbing; clamping to ±1 keeps each step to at most one block of rise or fall, reached
        // at 45 degrees.
        double slope = Mth.m_14008_(-Math.tan(entity.m_146909_() * (float) (Math.PI / 180.0)), -1.0D, 1.0D);
        // Horizontal vector at a right angle to forward, used to spread each slice sideways.
        Vec3 side = new Vec3(-forward.f_82481_, 0.0D, forward.f_82479_);
        // Stairs face the nearest compass direction to the view, not the exact heading.
        Direction dir = Direction.m_122366_(forward.f_82479_, 0.0D, forward.f_82481_);
        int steps = Mth.m_14165_(SizeRule.aim(entity, REACH));
        int half = (int) (SizeRule.reach(entity, INSTANCE.get(), WIDTH) / 2.0D);
        // Half a block below the feet, so the path starts at the block the user stands on.
        BlockPos origin = BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_() - 0.5D, entity.m_20189_());
        List<Map<BlockPos, BlockState>> slices = new ArrayList<>();
        int lastY = origin.m_123342_();
        for (int i = 1; i <= steps; i++) {
            // Example at a slope of 0.577: steps 1, 2 and 3 round to +1, +1 and +2, so they become
            // stair, flat, stair.
            int y = origin.m_123342_() + (int) Math.round(slope * i);
            // A step higher than the last one gets a stair facing forward, a lower one gets a
            // stair facing back, and equal height gets the full block.
            BlockState state = y > lastY ? Blocks.f_220845_.m_49966_().m_61124_(StairBlock.f_56841_, dir)
                    : y < lastY ? Blocks.f_220845_.m_49966_().m_61124_(StairBlock.f_56841_, dir.m_122424_())
                    : Blocks.f_220844_.m_49966_();
            lastY = y;
            Vec3 center = Vec3.m_82512_(origin).m_82549_(forward.m_82490_(i));
            Map<BlockPos, BlockState> slice = new LinkedHashMap<>();
            for (int s = -half; s <= half; s++) {
                Vec3 at = center.m_82549_(side.m_82490_(s));
                // On diagonal headings two sideways offsets can round to the same block, so
                // putIfAbsent keeps the first; the LinkedHashMap keeps the s = -half block first
                // in each slice.
                slice.putIfAbsent(BlockPos.m_274561_(at.f_82479_, y + 0.5D, at.f_82481_), state);
            }
            slices.add(slice);
        }
        return slices;
    }

    private static boolean fits(LivingEntity entity, ServerLevel level, BlockPos pos, BlockState state) {
        // A block goes down only where the current block gives way to GroundLayers and ClaimEvents
        // allows this state there.
        return GroundLayers.givesWay(level.m_8055_(pos)) && ClaimEvents.allowed(entity, pos, state);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        // Clears the previous use's state, because the same instance runs every use.
        this.slices.clear();
        this.slices.addAll(path(entity));
        this.laid = false;
        this.blocks.clear();
        this.level = level;
        this.group = TemporaryBlocks.open(entity);

        // Checks the whole planned path before placing anything, so a path with no usable position
        // ends without an animation or the full cooldown.
        boolean room = this.slices.stream().anyMatch(slice -> slice.entrySet().stream()
                .anyMatch(block -> fits(entity, level, block.getKey(), block.getValue())));
        if (!room) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_room_ahead"));
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        this.animationComponent.start(entity, ModAnimations.POINT_ARMS, 10);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_215716_, SoundSource.PLAYERS, 1.6F, 0.6F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level) || this.group == null) return;
        // A dead user or a change of level stops the ability, which runs onEnd and removes the
        // group.
        if (!entity.m_6084_() || level != this.level) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        if (this.laid) {
            // Checked once every 20 game ticks; when none of the placed positions still holds a
            // temporary block, the path has gone and the ability stops itself.
            if (level.m_46467_() % 20L == 0L
                    && this.blocks.stream().noneMatch(pos -> TemporaryBlocks.isTemporary(level, pos))) {
                this.continuousComponent.stopContinuity(entity);
            }
            return;
        }

        // Takes at most PER_TICK slices, and fewer when the list runs out partway through a tick.
        for (int i = 0; i < PER_TICK && !this.slices.isEmpty(); i++) {
            Map<BlockPos, BlockState> slice = this.slices.remove(0);
            slice.forEach((pos, state) -> {
                // Each block is checked again at placement time, because the world may have
                // changed since the path was planned; only blocks the group placed are recorded.
                if (fits(entity, level, pos, state) && this.group.place(entity, pos, state, GroundLayers.RULE)) {
                    this.blocks.add(pos);
                }
            });
            if (this.slices.isEmpty()) {
                // The first key of the last slice marks the end of the path for the closing
                // particles and sound.
                BlockPos end = slice.keySet().iterator().next();
                GunyoHelper.lumps(level, Vec3.m_82512_(end).m_82520_(0.0D, 0.6D, 0.0D), 30, 0.8D);
                level.m_5594_(null, end, SoundEvents.f_215711_, SoundSource.PLAYERS, 1.6F, 0.6F);
            }
        }
        // Set after the loop, so the still-there check starts on the next tick rather than the
        // same one.
        this.laid = this.slices.isEmpty();
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel)) return;
        if (this.group != null) {
            // Removing the group brings down whatever part of the path is still standing.
            this.group.remove();
            this.group = null;
        }
        this.slices.clear();
        this.level = null;
        // Reads blocks before it is cleared: a use that placed nothing costs only 10 ticks,
        // anything else costs the full COOLDOWN.
        this.cooldownComponent.startCooldown(entity, this.blocks.isEmpty() ? 10.0F : COOLDOWN);
        this.blocks.clear();
    }
}
