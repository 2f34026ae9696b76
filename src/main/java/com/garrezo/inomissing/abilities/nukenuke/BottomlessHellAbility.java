/*
 * Bottomless Hell ability: it opens a short-lived pit of removed blocks under a target and closes
 * it after a delay. The use event finds a centre, cuts a disc of block columns into one temporary
 * block group, and queues close for OPEN_TICKS later. The group, the pit-opened flag, the search
 * box, the centre and the radius are captured at use time and passed unchanged to close. If
 * nothing could be cut, the enemies in the area are held in place with the movement-blocked
 * effect, and close hurts them all instead of only those that fell.
 */
package com.garrezo.inomissing.abilities.nukenuke;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.MovementBlocks;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * The ground under the aimed enemy (or the looked-at block) is cut out into a pit for a moment, then the
 * blocks come back and whoever fell in is hurt and pushed out. Where no block can be cut, the enemies in
 * the area are held in place instead and hurt when it closes.
 */
public class BottomlessHellAbility extends Ability 
{

    /**
     * Base line reach for picking a target, scaled by the user's size through sizedRange.
     */
    private static final float REACH = 12.0F;

    /**
     * Base horizontal radius of the pit, scaled per use by AkumaSize.reach.
     */
    private static final double RADIUS = 2.3;

    /**
     * Base pit depth in blocks, scaled and then rounded to a whole count.
     */
    private static final int DEPTH = 8;

    /**
     * Serves as both the delay before close and the length of the movement-blocked effect, so a
     * hold ends when the pit closes.
     */
    private static final int OPEN_TICKS = 60;

    /**
     * Base damage, scaled first by scaledDamage and then by the user's size in close.
     */
    private static final float DAMAGE = 8.0F;

    private static final float COOLDOWN = 400.0F;

    /**
     * How far groundUnder may search from the aimed point for ground.
     */
    private static final double GROUND_REACH = 4.0;

    /**
     * Rule built with the everything flag and given to every cut, so it does not limit which block
     * kinds are removed.
     */
    private static final BlockProtectionRule PIT_RULE = new BlockProtectionRule.Builder().setEverythingFlag().build();

    //@formatter:off
    public static final RegistryObject<AbilityCore<BottomlessHellAbility>> INSTANCE = MissingRegistry.registerAbility("bottomless_hell", "Bottomless Hell",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BottomlessHellAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                              ImmutablePair.of("The ground under the enemy looked at lets everything through, a deep pit opens for a moment then closes and throws out whoever fell in", null),
                              ImmutablePair.of("The blocks come back to their place. Where blocks cannot be changed, the enemies are held in the ground instead", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                            RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/bottomless_hell.png"))
                    .setSourceHakiNature(SourceHakiNature.SPECIAL).setSourceType(SourceType.INDIRECT)
                    .addGoalWrapper((entity, ability) -> new ProjectileAbilityWrapperGoal(entity, ability).setMaxDistance(REACH))
                    .build("inomissing"));
    //@formatter:on

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public BottomlessHellAbility(AbilityCore<BottomlessHellAbility> core) 
    {
        super(core);
        this.addComponents(this.animationComponent);
        //Ground must be in sight so the pit has somewhere to open
        this.addCanUseCheck((player, ability) -> !player.m_9236_().m_5776_() && centre(player) == null
                ? Result.fail(Component.m_237115_("ability.inomissing.needs_ground_in_sight")) : Result.success());
        this.addUseEvent(this::onUseEvent);
    }

    /** The ground under the aimed enemy or looked-at block, or null when there is none, it is in fluid or the ability may not be used there. */
    @Nullable
    private static Vec3 centre(LivingEntity player) 
    {
        // Later range checks use this size-scaled reach, not raw REACH.
        float reach = AkumaTargeting.sizedRange(player, REACH);
        // Only an entity the user may fight counts as aimed, so a looked-at ally falls through to
        // the block branch.
        LivingEntity aimed = AkumaTargeting.firstInSight(player, reach, target -> AkumaAim.mayFight(player, target, INSTANCE.get()));
        Vec3 centre = null;
        // The aimed entity's feet are raised half a block before searching down for ground.
        if (aimed != null)
            centre = AkumaAim.groundUnder(player, aimed.m_20182_().m_82520_(0, 0.5, 0), GROUND_REACH);
        else if ((player.m_19907_(SizeRule.aim(player, reach), 0, false)) instanceof BlockHitResult hit && hit.m_6662_() == HitResult.Type.BLOCK)
            centre = AkumaAim.groundUnder(player, Vec3.m_82539_(hit.m_82425_().m_121945_(hit.m_82434_())).m_82520_(0, 0.5, 0), GROUND_REACH);
        // The block just under the centre must hold no fluid, so no pit opens in water.
        if (centre == null || !player.m_9236_().m_6425_(BlockPos.m_274561_(centre.f_82479_, centre.f_82480_ - 0.1, centre.f_82481_)).m_76178_())
            return null;
        return AkumaProtection.canUseAbilityAt(player.m_9236_(), BlockPos.m_274446_(centre), INSTANCE.get()) ? centre : null;
    }

    private void onUseEvent(LivingEntity player, IAbility ability) 
    {
        Vec3 centre = centre(player);
        // On the client, or when the target was lost since the check, nothing happens and no
        // cooldown starts.
        if (!(player.m_9236_() instanceof ServerLevel level) || centre == null)
            return;
        // The block holding the surface just below the centre; all columns are offset from it.
        BlockPos centrePos = BlockPos.m_274561_(centre.f_82479_, centre.f_82480_ - 0.1, centre.f_82481_);

        TemporaryBlocks.Group pit = TemporaryBlocks.open(player);
        // The user's bounding box at the moment of use, used to spare the columns under the user.
        AABB anchored = player.m_20191_();

        double radius = AkumaSize.reach(player, this, RADIUS);
        int depth = Math.round(AkumaSize.reach(player, this, DEPTH));
        // Example with radius 2.3: reach is 3, so dx and dz run from -3 to 3. The disc test keeps
        // 21 columns, the 5 by 5 square without its corners.
        int reach = (int) Math.ceil(radius);
        for (int dx = -reach; dx <= reach; dx++) 
        {
            for (int dz = -reach; dz <= reach; dz++) 
            {
                if (dx * dx + dz * dz > radius * radius)
                    continue;
                BlockPos column = centrePos.m_7918_(dx, 0, dz);
                //Columns under the user's own feet are left in place.
                if (anchored.m_82381_(new AABB(column.m_123341_(), anchored.f_82289_ - 1, column.m_123343_(),
                        column.m_123341_() + 1, anchored.f_82292_, column.m_123343_() + 1)))
                    continue;
                // Both checks ask about turning the column into air, and a refused column is
                // skipped as a whole.
                if (!AkumaProtection.canAlterBlocksAt(player, column)
                        || !ClaimEvents.allowed(player, column, Blocks.f_50016_.m_49966_()))
                    continue;
                //Every solid block without fluid in the column, down to the pit's depth, is cut out.
                for (int dy = 1; dy > -depth; dy--) 
                {
                    BlockPos pos = column.m_7918_(0, dy, 0);
                    BlockState state = level.m_8055_(pos);
                    if (state.m_60795_() || !state.m_60819_().m_76178_())
                        continue;
                    // Each cut block joins the same group, so one remove call later restores them
                    // all.
                    pit.cut(player, pos, PIT_RULE);
                }
            }
        }

        //Whether any block was cut, that is whether the pit actually opened
        boolean blocked = pit.cutSize() > 0;
        // The box reaches half a block past the radius on each side, spans from the pit bottom to
        // two blocks above the surface, and is trimmed to a circle by caught.
        AABB square = new AABB(centre.f_82479_ - radius - 0.5, centre.f_82480_ - depth, centre.f_82481_ - radius - 0.5, centre.f_82479_ + radius + 0.5,
                centre.f_82480_ + 2, centre.f_82481_ + radius + 0.5);
        //Nothing could be cut: the enemies in the area are held in place instead
        if (!blocked)
        {
            for (LivingEntity victim : caught(level, player, square, centre, radius)) 
            {
                // The user is named as the source of the effect.
                victim.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), OPEN_TICKS, 0, false, false, true), player);
                NukeHelper.ripple(level, victim.m_20182_());
            }
        }
        // Sixteen ripples at steps of pi over 8 (22.5 degrees) trace the pit's rim.
        for (int i = 0; i < 16; i++) 
        {
            double angle = i * Math.PI / 8;
            NukeHelper.ripple(level, centre.m_82520_(Math.cos(angle) * radius, 0, Math.sin(angle) * radius));
        }
        level.m_5594_(null, centrePos, SoundEvents.f_12052_, SoundSource.PLAYERS, 1.4F, 0.6F);
        level.m_5594_(null, centrePos, SoundEvents.f_144206_, SoundSource.PLAYERS, 1.4F, 0.6F);

        // Close runs with the values captured here, so the user moving or the scaled radius
        // changing later does not shift the area.
        AkumaTickQueue.runIn(OPEN_TICKS, () -> this.close(level, player, pit, blocked, square, centre, radius));

        this.animationComponent.start(player, ModAnimations.RAISE_RIGHT_ARM, 12);
        // The cooldown counts from the use, not from the pit closing.
        this.cooldownComponent.startCooldown(player, COOLDOWN);
    }

    private static List<LivingEntity> caught(ServerLevel level, LivingEntity player, AABB square, Vec3 centre, double radius) 
    {
        // An entity counts when its horizontal distance to the centre is within radius plus half a
        // block and the user may fight it. With radius 2.3 the squared limit is 2.8 squared, 7.84.
        return level.m_6443_(LivingEntity.class, square, victim -> 
        {
            double dx = victim.m_20185_() - centre.f_82479_;
            double dz = victim.m_20189_() - centre.f_82481_;
            return dx * dx + dz * dz <= (radius + 0.5) * (radius + 0.5) && AkumaAim.mayFight(player, victim, INSTANCE.get());
        });
    }

    /**
     * Puts the cut blocks back, then hurts and pushes out the enemies caught in the area. When the pit
     * had opened, only those that fell below the surface are hit.
     */
    private void close(ServerLevel level, LivingEntity player, TemporaryBlocks.Group pit, boolean blocked, AABB square, Vec3 centre, double radius) 
    {
        //The pit opened but nothing of it is left to close.
        if (blocked && pit.isEmpty())
            return;
        //Those caught are read before the blocks come back.
        List<LivingEntity> candidates = caught(level, player, square, centre, radius);
        // Fallen means feet more than half a block below the centre's height, that is, down inside
        // the pit.
        List<LivingEntity> fallen = candidates.stream().filter(victim -> victim.m_20186_() < centre.f_82480_ - 0.5).toList();
        // The blocks return only after both lists are read, because an entity that fell is still
        // below the surface at this point.
        pit.remove();
        for (LivingEntity victim : candidates) 
        {
            // When the pit did open, entities still at the surface are left alone. When nothing
            // was cut, every living held enemy is hit.
            if (!victim.m_6084_() || (blocked && !fallen.contains(victim)))
                continue;
            // Each entity is released before it is hurt.
            MovementBlocks.release(victim, 5);
            // The push runs only when hurtBurst reports a hit, and it points from the centre to
            // the entity.
            if (AkumaAbilityHelper.hurtBurst(victim, TechniqueSource.of(player, this.getCore()),
                    AkumaSize.damage(player, this, AkumaAbilityHelper.scaledDamage(DAMAGE))))
                AkumaMotion.nudgeAlong(victim, victim.m_20182_().m_82546_(centre), 0.1, 0.45);
            NukeHelper.ripple(level, victim.m_20182_());
        }
        // The puff's spread is half the radius on each horizontal axis.
        level.m_8767_(ParticleTypes.f_123759_, centre.f_82479_, centre.f_82480_ + 0.2, centre.f_82481_, 30, radius * 0.5, 0.1, radius * 0.5, 0.02);
        level.m_5594_(null, BlockPos.m_274446_(centre), SoundEvents.f_144209_, SoundSource.PLAYERS, 1.4F, 0.6F);
    }

}
