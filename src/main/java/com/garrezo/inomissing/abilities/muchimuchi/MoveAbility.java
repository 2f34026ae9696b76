/*
 * Implements a whip ability that tears up ground at the aimed block and throws it as a damaging
 * entity. On use, on the server only, it finds the aimed ground and refuses if someone the user
 * may not fight stands over it or too few blocks come loose. Otherwise it spawns the torn ground,
 * hurls it at the nearest fightable creature near the launch point or straight ahead, and
 * schedules the hole to be restored after 400 ticks. A refusal sends a message and starts a
 * cooldown of 10, and only a successful throw starts the full 400.
 */
package com.garrezo.inomissing.abilities.muchimuchi;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.api.entities.TornGroundEntity;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class MoveAbility extends Ability {

    private static final float COOLDOWN = 400;
	public static final float DAMAGE = 18;
	public static final double RADIUS = 3.0D;
	/**
	 * Used as the tear half-width and to size the occupancy box, where 1 spans three blocks across
	 * around the aimed one.
	 */
	private static final int HALF = 1;
	/**
	 * Height passed to tear and to the torn-ground entity. The occupancy box reaches HIGH + 1
	 * above the aimed block.
	 */
	private static final int HIGH = 2;
	/**
	 * Delay in ticks before the hole is restored, which is 20 seconds.
	 */
	private static final int CLOSES = 400;
	/**
	 * A tear that yields fewer than 4 block states is refused and its group released.
	 */
	private static final int LEAST = 4;

    /**
     * Used as the inflation of the search box around the launch point and as the distance of the
     * fallback aim point straight ahead.
     */
    private static final double FIND = 16.0D;

	public static final RegistryObject<AbilityCore<MoveAbility>> INSTANCE =
            MissingRegistry.registerAbility("muchi_move", "Move!", (abilityName, abilityId) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityName,
                    Pair.of("The user lashes the ground they look at. It tears " +
                    "itself out and flies at the nearest enemy, then bursts. " +
                    "The hole closes after a while", null),
                    Pair.of("Needs the whip in hand, take it out with Whip", null));

                // The tooltip shows AkumaAbilityHelper.scaledDamage of DAMAGE, while blow receives
                // DAMAGE itself.
                return new AbilityCore.Builder<MoveAbility>(abilityName, abilityId, AbilityCategory.DEVIL_FRUITS, MoveAbility::new)
                    .addDescriptionLine(description)
					.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        RangeComponent.getTooltip(12.0F, RangeComponent.RangeType.LINE),
                        AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/muchi_move.png"))
					.setSourceType(SourceType.BLUNT)
                    .setSourceHakiNature(SourceHakiNature.IMBUING)
                    .addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal<>(mob, core).setMaxDistance(12.0F))
                    .build("inomissing");
            });

    public MoveAbility(AbilityCore<MoveAbility> core) {
        super(core);
		// The use check and the GreyedSlots rule both depend on MuchiHelper.whipInHand.
		this.addCanUseCheck(MuchiHelper::whipInHand);
		GreyedSlots.unless(this, MuchiHelper::whipInHand);

		this.addUseEvent(this::onUseEvent);
    }

	/**
	 * A failed try costs a cooldown of 10 instead of the full 400.
	 */
	private void refuse(LivingEntity entity, String what) {
		WyHelper.sendMessage(entity, Component.m_237115_(what));
		cooldownComponent.startCooldown(entity, 10.0F);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// Block and entity changes happen only on the server, and a client call returns with no
		// cooldown.
		if(!(entity.m_9236_() instanceof ServerLevel level)) {
			return;
		}
		// A null hit means no usable ground was found.
		BlockHitResult where = MuchiHelper.ground(entity);
		if(where == null) {
			refuse(entity, "ability.inomissing.muchi.no_ground");
			return;
		}
		BlockPos surface = where.m_82425_();
		// The tear starts one block above the aimed ground.
		BlockPos lifted = surface.m_7494_();

		// Refuse if anyone the user may not fight stands over the spot.
		AABB cone = new AABB(surface.m_7918_(-HALF, -HALF, -HALF), surface.m_7918_(HALF + 1, HIGH + 1, HALF + 1));
		// The box runs from one block below and beside the aimed block to three blocks above it.
		// With the surface at y 64 it spans y 63 to 67 and three blocks across in x and z. Anyone
		// inside other than the user whom mayFight rejects stops the tear.
		boolean occupied = !level.m_6443_(LivingEntity.class, cone,
			other -> other != entity && !AkumaAim.mayFight(entity, other, INSTANCE.get())).isEmpty();
		if(occupied) {
			refuse(entity, "ability.inomissing.muchi.spared");
			return;
		}
		// The group is handed to tear and later released with remove, right away on a short tear
		// and otherwise after CLOSES ticks.
		TemporaryBlocks.Group saved = TemporaryBlocks.open(entity);
		// The predicate accepts every block. The tear starts at lifted and returns the states it
		// took out.
		List<BlockState> gouged = TornGroundEntity.tear(level, entity, saved, lifted, HALF, HIGH, (at, state) -> true);
		// The group is released before refusing. The message then tells ground the user may alter
		// but that gave too little (no_ground) apart from ground AkumaProtection keeps
		// (ground_kept).
		if(gouged.size() < LEAST) {
			saved.remove();
			refuse(entity, AkumaProtection.canAlterBlocksAt(entity, surface)
				? "ability.inomissing.muchi.no_ground" : "ability.inomissing.muchi.ground_kept");
			return;
		}
		// The torn ground starts one block above the aimed block's corner.
		Vec3 spot = Vec3.m_82539_(surface);
		Vec3 point = spot.m_82520_(0.0D, 1.0D, 0.0D);
		// blow gives the entity this ability, DAMAGE, and a 3-block burst RADIUS.
		TornGroundEntity slab = new TornGroundEntity(level, entity, gouged, HALF, HIGH, point)
			.blow(INSTANCE, DAMAGE, RADIUS);
		level.m_7967_(slab);

		// Hurl it at the nearest enemy in range, else straight ahead.
		AABB card = new AABB(point, point).m_82400_(FIND);
		// Picks the creature closest, by squared distance to the launch point, among those
		// mayFight allows inside a 32-block cube centred there, or null if there is none.
		LivingEntity victim = level.m_6443_(LivingEntity.class, card,
		other -> AkumaAim.mayFight(entity, other, INSTANCE.get())).stream()
			.min(Comparator.comparingDouble(mob -> mob.m_20238_(point))).orElse(null);
		// Aims at the victim's mid-body, or at 16 blocks along the user's facing from the launch
		// point.
		Vec3 destination = victim != null
			? victim.m_20182_().m_82520_(0.0D, victim.m_20206_() * 0.5D, 0.0D)
			: point.m_82549_(AkumaAim.facing(entity).m_82490_(FIND));
		// The velocity is the unit vector from one block above the launch point to the
		// destination, times 1.4. A destination 3 east, 1 up and 4 south of the launch point gives
		// (3, 0, 4) / 5 × 1.4 = (0.84, 0, 1.12).
		slab.hurl(destination.m_82546_(point.m_82520_(0.0D, 1.0D, 0.0D)).m_82541_().m_82490_(1.4));
		// Lashes at the centre of the aimed block, with no target entity.
		MuchiHelper.lash(level, entity, null, Vec3.m_82512_(surface));
		// The torn ground is restored after a while.
		AkumaTickQueue.runIn(CLOSES, saved::remove);

		// The full cooldown starts only after a successful throw.
		cooldownComponent.startCooldown(entity, COOLDOWN);
	}

}
