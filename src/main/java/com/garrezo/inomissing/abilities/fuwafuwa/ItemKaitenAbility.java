/*
 * Lifts up to six loose blocks near the user into FuwaBlockEntity orbiters, then throws them one
 * at a time. The first use runs within and canRip to pick exposed, soft blocks, spawns the
 * orbiters and starts the continuous component. Later uses throw the orbiter nearest the look
 * direction, no more often than every THROW_GAP ticks, and a use while crouching ends the ability.
 * Each tick, onTick syncs the stack count to the blocks still orbiting and stops when none are
 * left. onEnd drops the rest and starts the cooldown. lastThrow is shared by lift and fire and
 * gates the throws.
 */
package com.garrezo.inomissing.abilities.fuwafuwa;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.entities.FuwaBlockEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.StackComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.protection.ProtectedArea;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.world.ProtectedAreasData;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class ItemKaitenAbility extends Ability {

    // How far from the user blocks can be lifted
    private static final int REACH = 3;

    // How many blocks below the user's level lifting may reach
    private static final int DEPTH = 2;

    // The hardest block that can be lifted
    private static final float MAX_HARDNESS = 2.0F;

    private static final float COOLDOWN = 100;

    private static final float DAMAGE = 8.0F;

    // Minimum ticks between throws
    private static final int THROW_GAP = 15;

    // Throw speed
    private static final double SPEED = 1.6D;

    // How far it looks for a target
    private static final double AIM_REACH = 48.0D;

    private static final Component STAT_BLOCKS = MissingRegistry.stat("item_kaiten_blocks", "Blocks");
    private static final Component STAT_GAP = MissingRegistry.stat("item_kaiten_throw_gap", "Time Between Throws");

    /**
     * The "6 blocks" in the text and in the stat matches the cap in lift. NPCs use it as a
     * projectile ability within 20 blocks.
     */
    public static final RegistryObject<AbilityCore<ItemKaitenAbility>> INSTANCE = MissingRegistry.registerAbility("item_kaiten", "Item Kaiten",
        (name, id) -> {
            Component[] description = AbilityHelper.registerDescriptionText("inomissing", name,
                ImmutablePair.of("The user takes up to 6 blocks from the ground that will float and spin around them. Each block stops one projectile, taking a melee hit drops all of them.", null),
                ImmutablePair.of("Use it again to shoot one of the blocks where the user is looking at. The block stays where it lands.", null),
                ImmutablePair.of("If used while crouching, drops all the blocks. The cooldown starts once no block is left.", null));

            return new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, ItemKaitenAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                    (e, a) -> new AbilityStat.Builder(STAT_BLOCKS, 6).build().getStatDescription(),
                    (e, a) -> new AbilityStat.Builder(STAT_GAP, (float) THROW_GAP / 20.0F).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                    AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/item_kaiten.png"))
                .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                .setSourceHakiNature(SourceHakiNature.IMBUING)
                .addGoalWrapper((entityMob, abilityCore) -> new ProjectileAbilityWrapperGoal(entityMob, abilityCore).setMaxDistance(20))
                .build("inomissing");
        });

    // How many blocks are orbiting it
    private final StackComponent stackComponent = new StackComponent(this, 0);

    // Held, the whole time the blocks last
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
        .addTickEvent(this::onTick)
        .addEndEvent(this::onEnd);

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    // Game time of the last lift or throw
    private long lastThrow;

    // Whether the next throw uses the left arm
    private boolean leftNext;

    public ItemKaitenAbility(AbilityCore<ItemKaitenAbility> core) {
        super(core);

        this.addComponents(this.stackComponent, this.continuousComponent, this.animationComponent);

        // The same check blocks use and greys the slot. It always passes while the blocks are
        // held, so later uses can throw or drop them.
        this.addCanUseCheck(this::hasSomething);
        GreyedSlots.unless(this, this::hasSomething);

        this.addUseEvent(this::onUseEvent);
    }

	/**
	 * Blocks in this tag are always refused by canRip.
	 */
	public static final TagKey<Block> NOT_LIFTED = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("inomissing", "fuwa_not_lifted"));

	/**
	 * True only when the position is inside a protected area that restores blocks. Outside any
	 * area it is false. lift uses it to leave such blocks in place and only copy them.
	 */
	public static boolean restores(ServerLevel world, BlockPos position) {
        return ProtectedAreasData.get(world).getProtectedArea(position.m_123341_(), position.m_123342_(), position.m_123343_()).map(ProtectedArea::canRestoreBlocks).orElse(false);
    }

	public static boolean canRip(Level level, BlockPos position, BlockState state) {
		// Refuses air, blocks with a block entity, blocks holding fluid, blocks whose collision
		// shape is not a full cube, and tagged blocks.
		if (state.m_60795_() || state.m_155947_() || !state.m_60819_().m_76178_() || !state.m_60838_(level, position) || state.m_204336_(NOT_LIFTED)) {
			return false;
		} else if (!level.m_5776_() && TemporaryBlocks.isTemporary(level, position)) {
			return false;
		}
		float hardness = state.m_60800_(level, position);
		// Unbreakable blocks report a negative hardness and fail here. A hardness of 1.5 passes
		// and 3.0 fails.
		return hardness >= 0.0F && hardness <= MAX_HARDNESS;
	}

    // The blocks in reach, closest to the user first
    private static List<BlockPos> within(LivingEntity entity) {
        Level level = entity.m_9236_();
        BlockPos center = entity.m_20183_();
        Vec3 eyes = entity.m_20182_();
        List<BlockPos> found = new ArrayList<>();

		// Both sizes are rounded up, so a scaled reach of 3.4 becomes 4. With 3 and 2 the box is
		// 7×3×7 = 147 positions, and skipping the user's column leaves 144.
		int reach = (int) Math.ceil(SizeRule.reach(entity, INSTANCE.get(), REACH));
        int depth = (int) Math.ceil(SizeRule.reach(entity, INSTANCE.get(), DEPTH));
        for (BlockPos position : BlockPos.m_121940_(center.m_7918_(-reach, -depth, -reach), center.m_7918_(reach, 0, reach))) {
            // The column under the user is the ground they stand on
            if (position.m_123341_() == center.m_123341_() && position.m_123343_() == center.m_123343_()) continue;
            BlockState state = level.m_8055_(position);
			// The block above must not be a full solid cube, so only blocks with an exposed top
			// are taken.
			if (!canRip(level, position, state) || level.m_8055_(position.m_7494_()).m_60838_(level, position.m_7494_())) continue;
            // The box iteration reuses one mutable position, so each hit is copied before it is
            // stored.
            found.add(position.m_7949_());
        }
        // Sorted by squared distance from each block's centre to the entity's position, so lift
        // takes the nearest first.
        found.sort(Comparator.comparingDouble(position -> position.m_203193_(eyes)));
        return found;
    }

    private Result hasSomething(LivingEntity entityLiving, IAbility ability) {
        if (this.continuousComponent.isContinuous()) return Result.success();
        if (within(entityLiving).isEmpty()) {
            return Result.fail(Component.m_237115_("ability.inomissing.needs_loose_ground"));
        }
        return Result.success();
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Only the server lifts or throws, and the client returns here.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        if (!this.continuousComponent.isContinuous()) {
            this.lift(level, entity);
        } else if (entity.m_6047_()) {
            this.continuousComponent.stopContinuity(entity);
        } else if (level.m_46467_() - this.lastThrow >= THROW_GAP) {
            this.fire(entity);
        }
    }

    private void lift(ServerLevel level, LivingEntity entity) {
        List<BlockPos> positions = within(entity);

        int lifted = 0;
        // Stops at six lifted or at the end of the list. A failed spawn does not count, so the
        // next candidate is tried.
        for (int i = 0; (lifted < 6) && (i < positions.size()); i++) {
            BlockPos position = positions.get(i);
            BlockState state = level.m_8055_(position);
            // The block is removed only if protection, restore areas and claims all allow it.
            // Otherwise the orbiter is flagged with !canBreak and the original stays in place.
            boolean canBreak = AkumaProtection.canBreakBlocksAt(entity, position) && !restores(level, position) && ClaimEvents.allowed(entity, position, Blocks.f_50016_.m_49966_());
            FuwaBlockEntity block = new FuwaBlockEntity(
                MissingProjectiles.FUWA_BLOCK.get(), level, position, state, entity, lifted, !canBreak);
            if (!level.m_7967_(block)) continue;
            lifted++;
            if (canBreak) level.m_7731_(position, Blocks.f_50016_.m_49966_(), 3);
            // Level event 2001 plays the break effects for this block state.
            level.m_46796_(2001, position, Block.m_49956_(state));
        }

        // If nothing could be spawned there is a short cooldown and no continuity, so onEnd's full
        // cooldown never runs.
        if (lifted == 0) {
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144206_, SoundSource.PLAYERS, 1.5F, 0.6F);
        this.animationComponent.start(entity, MissingAnimations.ITEM_KAITEN, 14);

        this.stackComponent.setStacks(entity, this, lifted);
        this.lastThrow = level.m_46467_();
        this.continuousComponent.startContinuity(entity);
    }

    // Where the user is looking, bent to a body in the way
    private static Vec3 aim(LivingEntity entity, Vec3 eyes, Vec3 look) {
        // Casts up to the size-scaled aim reach and stops at the first block that collides,
        // ignoring fluids.
        Vec3 end = eyes.m_82549_(look.m_82490_(SizeRule.aim(entity, AIM_REACH)));
        BlockHitResult block = entity.m_9236_().m_45547_(new ClipContext(eyes, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        if (block.m_6662_() != HitResult.Type.MISS) {
            end = block.m_82450_();
        }
        // Searches the box swept along the ray, grown by 1, for living entities the user may
        // fight. The first one hit pulls the aim to the centre of its bounding box.
        EntityHitResult hit = ProjectileUtil.m_37304_(entity.m_9236_(), entity, eyes, end, entity.m_20191_().m_82369_(end.m_82546_(eyes)).m_82400_(1.0D),
			target -> target instanceof LivingEntity && AkumaAim.mayFight(entity, (LivingEntity) target, INSTANCE.get()));
        if (hit != null) {
            end = hit.m_82443_().m_20191_().m_82399_();
        }
        return end;
    }

    private void fire(LivingEntity entity) {
        Vec3 eyes = entity.m_146892_();
        Vec3 look = entity.m_20154_();

        // Throws the block closest to where the user is looking
        FuwaBlockEntity block = FuwaHelper.orbiting(entity).stream()
            .max(Comparator.comparingDouble(e -> e.m_20182_().m_82546_(eyes).m_82541_().m_82526_(look)))
            .orElse(null);
        // With nothing orbiting nothing is thrown, and lastThrow is left as it was.
        if (block == null) return;

        Vec3 target;
		// Mobs with an attack target aim at its centre and skip the ray.
		if (entity instanceof Mob mob && mob.m_5448_() != null) {
			target = mob.m_5448_().m_20191_().m_82399_();
		} else {
			target = aim(entity, eyes, look);
		}
		// The direction runs from 0.35 above the block to the target, and its length is passed on
		// along with SPEED.
		block.fire(target.m_82546_(block.m_20182_().m_82520_(0.0D, 0.35D, 0.0D)), SPEED, this.getCore(), DAMAGE);
        this.lastThrow = entity.m_9236_().m_46467_();
		// Swaps arms on each throw.
		this.animationComponent.start(entity, this.leftNext ? MissingAnimations.ITEM_HASSHA_LEFT : MissingAnimations.ITEM_HASSHA_RIGHT, 8);
        this.leftNext = !this.leftNext;
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12520_, SoundSource.PLAYERS, 1.0F, 0.5F);
        // Runs the tick step at once, so the stack count and the end of continuity follow the
        // throw without waiting a tick.
        this.onTick(entity, this);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if(entity.m_9236_().m_5776_()) return;
        // The count is read from the world each tick, so blocks lost in any way also lower the
        // stacks.
        int orbiting = FuwaHelper.orbiting(entity).size();
        if (orbiting != this.stackComponent.getStacks()) {
            this.stackComponent.setStacks(entity, this, orbiting);
        }
        if (orbiting == 0) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    /**
     * On the server the remaining blocks are dropped and the stacks cleared. The cooldown starts
     * on both sides.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        if(!entity.m_9236_().m_5776_()) {
            FuwaHelper.dropAll(entity);
            this.stackComponent.setStacks(entity, this, 0);
        }
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
