/*
 * Builds a bridge of root blocks ahead of the user. On the server the plant cost is paid first.
 * Then, step by step along the horizontal facing, a lane is filled with root blocks, and the lane
 * rises or falls with the user's pitch. Each placed block gets a scheduled tick that comes later
 * the farther out it sits. The cooldown is full only if at least one block was placed.
 */
package com.garrezo.inomissing.abilities.mosamosa;

import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.NuWorld;
import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/** Root Bridge: roots weave a temporary span of root blocks ahead of the user, climbing or diving with their gaze. */
public class RootBridgeAbility extends Ability {

    // Plants consumed per bridge.
    public static final int COST = 4;

    /**
     * LENGTH is the base number of steps and LIFE the base tick delay. SLOPE_PITCH is how far the
     * pitch must pass level before the bridge slopes.
     */
    private static final int LENGTH = 20;
    private static final int LIFE = 200;
    private static final float SLOPE_PITCH = 20.0F;
    private static final float COOLDOWN = 240.0F;
    private static final int ANIMATION_TICKS = 10;
    // Protection rule used when placing the bridge blocks.
    private static final BlockProtectionRule RULE = new BlockProtectionRule.Builder().setEverythingFlag().setBypassGriefFlag().build();

    public static final RegistryObject<AbilityCore<RootBridgeAbility>> INSTANCE = MissingRegistry.registerAbility("root_bridge", "Root Bridge",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, RootBridgeAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("Roots grow in front of the user into a bridge that lasts for a while, it goes up or down when the user is looking up or down", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN), RangeComponent.getTooltip(LENGTH, RangeComponent.RangeType.LINE))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/root_bridge.png"))
                    .build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public RootBridgeAbility(AbilityCore<RootBridgeAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        this.addCanUseCheck(MosaPlants.PLANTS.costing(COST));
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.POINT_ARMS, ANIMATION_TICKS);
        // Plants are paid before building, so a bridge that places nothing still uses them.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !MosaPlants.PLANTS.pay(entity, COST))
            return;

        // Build along the facing horizontally; the span rises or falls one block per two with the gaze.
        Direction facing = entity.m_6350_();
        // The lane runs from the center column toward the facing's clockwise side.
        Direction across = facing.m_122427_();
        // A pitch below -20 means looking up and gives +1; a pitch above 20 gives -1; anything in
        // between stays level.
        int slope = entity.m_146909_() < -SLOPE_PITCH ? 1 : entity.m_146909_() > SLOPE_PITCH ? -1 : 0;
        BlockState root = MissingBlocks.ROOT_BRIDGE.get().m_49966_();
        // The bridge starts from the block under the user's feet.
        BlockPos from = entity.m_20183_().m_7495_();
        int placed = 0;
        // Both sizes scale with SizeRule and are rounded. At base values this gives 20 steps and a
        // two-block lane: the column plus one block clockwise.
        int reach = (int) Math.round(SizeRule.reach(entity, INSTANCE.get(), LENGTH));
        int width = (int) Math.round(SizeRule.reach(entity, INSTANCE.get(), 2.0));
        BlockPos[] lane = new BlockPos[width];
        for (int step = 1; step <= reach; step++) {
            // Integer division makes the bridge climb one block per two steps: steps 1 through 4
            // shift by 0, 1, 1 and 2.
            BlockPos column = from.m_5484_(facing, step).m_6630_(slope * (step / 2));
            // Only an obstacle in the center column stops the bridge; obstructed side blocks are
            // just skipped.
            boolean blocked = false;
            for (int offset = 0; offset < lane.length; offset++)
                lane[offset] = column.m_5484_(across, offset);
            for (BlockPos pos : lane) {
                BlockState existing = level.m_8055_(pos);
                // Existing root blocks are left alone, with no new placement, tick or count.
                if (existing.m_60713_(root.m_60734_()))
                    continue;
                if (!existing.m_60795_())
                    blocked |= pos.equals(column);
                else if (level.m_46739_(pos) && NuWorld.setBlockState(entity, pos, root, 3, RULE) && level.m_8055_(pos).m_60713_(root.m_60734_())) {
                    level.m_186460_(pos, root.m_60734_(), LIFE + step);
                    placed++;
                }
            }
            // The bridge stops after the blocked step's side blocks have already been tried.
            if (blocked)
                break;
        }

        if (placed > 0) {
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, root), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 20, 0.5, 0.2, 0.5, 0.05);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_215706_, SoundSource.PLAYERS, 1.8F, 0.7F);
        } else
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_room_ahead"));
        // If nothing was placed, the user gets the message above and only a 10-point cooldown.
        this.cooldownComponent.startCooldown(entity, placed > 0 ? COOLDOWN : 10);
    }
}
