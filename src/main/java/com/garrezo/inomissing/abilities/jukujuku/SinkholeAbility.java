/*
 * Picks a surface block, then schedules rot through JukuRot.start on a stack of shrinking discs
 * below it, each block delayed more the deeper it is and the farther it lies from the disc's
 * centre. ground chooses the surface: underfoot when sneaking, under a mob's target within reach,
 * otherwise the top of the block hit by a look ray, and underfoot again when the ray hits nothing.
 * onUseEvent counts the blocks JukuRot.start accepts. With none, the user gets a message and a
 * short cooldown; otherwise cast particles, a swirl, a sound, the animation and the full cooldown
 * follow.
 */
package com.garrezo.inomissing.abilities.jukujuku;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Sinkhole: the ground the user looks at rots into a pit that keeps deepening layer by
 * layer, narrowing as it goes down. When sneaking, or with no ground in sight, the pit
 * opens under the user's own feet.
 */
public class SinkholeAbility extends Ability {

    /**
     * Base look distance, also the limit on a mob's target distance and the AI goal's maximum
     * distance.
     */
    private static final float REACH = 8;
    /** The mouth of the pit, in blocks of radius. */
    private static final double RADIUS = 2.3;
    /** How deep it goes. */
    private static final int DEPTH = 6;
    /** Delay in ticks per layer, downwards. */
    private static final int LAYER_TICKS = 16;
    /** Delay in ticks per block of distance from the centre of a layer. */
    private static final int RING_TICKS = 4;
    private static final float COOLDOWN = 300;

    /**
     * Label for the depth stat shown in the advanced tooltip.
     */
    private static final Component STAT_DEPTH = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.sinkhole_depth", "Depth"));

    /**
     * The 4.6 area shown in the tooltip is twice RADIUS, the width of the mouth, and the depth
     * stat shows DEPTH unscaled; the goal wrapper lets AI mobs use the ability on targets between
     * 4 blocks and REACH away.
     */
    public static final RegistryObject<AbilityCore<SinkholeAbility>> INSTANCE = MissingRegistry.registerAbility(
            "sinkhole", "Sinkhole",
            (abilityName, registryName) -> new AbilityCore.Builder<>(abilityName, registryName, AbilityCategory.DEVIL_FRUITS, SinkholeAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityName,
                            Pair.of("The ground the user looks at rots into a pit that goes on deepening for a while. "
                                            + "Sneaking, or with no ground in sight, the pit opens under the user's own feet.", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                            RangeComponent.getTooltip(4.6f, RangeComponent.RangeType.AOE),
                            (entity, ability) -> new AbilityStat.Builder(
                                    STAT_DEPTH,
                                    DEPTH)
                                    .withUnit(Component.m_237113_("blocks"))
                                    .build()
                                    .getStatDescription(),
                            AkumaSourceTooltip.iconless()
                    )
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/sinkhole.png"))
                    .addGoalWrapper(((mob, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, core).setMinDistance(4).setMaxDistance(REACH)))
                    .build("inomissing"));

    private final AnimationComponent animationComponent;

    public SinkholeAbility(AbilityCore<SinkholeAbility> abilityCore) {
        super(abilityCore);
        this.animationComponent = new AnimationComponent(this);

        this.addComponents(animationComponent);

        this.addUseEvent(this::onUseEvent);
    }

    /** Where the pit opens: under the user when sneaking, otherwise under a mob's target or where the user looks. */
    private static BlockPos ground(LivingEntity user, ServerLevel level) {
        // Taken 0.2 below the feet so that a standing user selects the block they stand on, not
        // the air they occupy.
        BlockPos underfoot = BlockPos.m_274561_(user.m_20185_(), user.m_20186_() - 0.2, user.m_20189_());
        if (user.m_6144_()) {
            return underfoot;
        }

        // A mob with its target in reach opens the pit under the target.
        if (user instanceof Mob mob
                && mob.m_5448_() != null
                && mob.m_20270_(mob.m_5448_()) <= SizeRule.reach(user, INSTANCE.get(), REACH)) {
            // Only reached when the target is no farther than the scaled REACH; the target's own
            // ground is chosen the same way as the user's.
            LivingEntity target = mob.m_5448_();
            return BlockPos.m_274561_(target.m_20185_(), target.m_20186_() - 0.2, target.m_20189_());
        }

        // Otherwise the block the user looks at; with nothing in sight, the user's own ground.
        Vec3 from = user.m_146892_();
        // The ray runs from the eyes along the look direction, its length set by SizeRule.aim.
        Vec3 to = from.m_82549_(user.m_20154_().m_82490_(SizeRule.aim(user, REACH)));
        // Fluids are ignored, so the ray passes through water to the ground beneath it.
        BlockHitResult hit = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, user));
        if (hit.m_6662_() == HitResult.Type.MISS) {
            return underfoot;
        }

        // Climb to the top of the solid ground that was hit, within a limited height.
        BlockPos top = hit.m_82425_();
        // Climbs while the block above is solid, below the build limit and within the scaled
        // height of 3. Example: a hit at y 64 with solid blocks up to 68 and a height of 3 climbs
        // 65, 66 and 67, then stops because 3 is not below 3.
        while (top.m_123342_() < level.m_151558_()
                && level.m_8055_(top.m_7494_()).m_280555_()
                && top.m_123342_() - hit.m_82425_().m_123342_() < SizeRule.reach(user, INSTANCE.get(), 3)) {
            top = top.m_7494_();
        }
        // The solid block itself is returned, not the air above it, so the first layer starts at
        // the surface block.
        return top;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        BlockPos surface = ground(entity, level);
        double radius = SizeRule.reach(entity, INSTANCE.get(), RADIUS);
        // Depth is rounded, so scaled values of 5.5 and 6.4 both give 6 layers.
        int depth = (int) Math.round(SizeRule.reach(entity, INSTANCE.get(), DEPTH));
        int searchXZ = (int) Math.ceil(radius);

        // Each layer down is narrower and starts rotting later, outer rings after inner ones.
        int opened = 0;
        for (int layer = 0; layer < depth; ++layer) {
            for (int dx = -searchXZ; dx <= searchXZ; ++dx) {
                for (int dz = -searchXZ; dz <= searchXZ; ++dz) {
                    double d = Math.sqrt(dx * dx + dz * dz);
                    // Each layer's radius shrinks by 0.2. With radius 2.3, layer 0 takes offsets
                    // up to (1, 2), at distance 2.236, but not (2, 2), while layer 5, at 1.3,
                    // keeps only the centre and its four direct neighbours.
                    if (d > radius - layer * 0.2)
                        continue;
                    BlockPos at = surface.m_7918_(dx, -layer, dz);
                    // Example: layer 2 at distance 2.236 starts at 1 + 32 + round(8.94) = 42
                    // ticks; the leading 1 means even the centre of the top layer waits one tick.
                    int start = 1 + layer * LAYER_TICKS + (int) Math.round(d * RING_TICKS);
                    // Only blocks JukuRot.start accepts are counted, and the count alone decides
                    // success.
                    if (JukuRot.start(level, entity, at, start)) {
                        ++opened;
                    }
                }
            }
        }

        // Players see the message above the hotbar; other users only get the 10-tick cooldown.
        if (opened == 0) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("ability.inomissing.nothing_to_rot"), true);
            }
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }

        // Cast particles appear 0.6 above the centre of the surface block.
        JukuFx.cast(level, entity, Vec3.m_82512_(surface).m_82520_(0, 0.6, 0));
        // The swirl uses a scaled size of 1 and spans the same number of layers as the pit.
        JukuRot.swirl(level, surface, Direction.UP, SizeRule.reach(entity, INSTANCE.get(), 1), depth);
        // The sound plays at the pit, not at the user, so it is heard where the ground rots.
        level.m_5594_(null, surface, SoundEvents.f_144206_, SoundSource.BLOCKS, 1.2f, 0.5f);

        this.animationComponent.start(entity, MissingAnimations.JUKU_SINKHOLE, 16);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
