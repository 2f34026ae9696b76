/*
 * Defines a whip ability that traps the enemy the user aims at inside a temporary shell of blocks.
 * It requires the whip in hand, is greyed out otherwise, and runs its effect only on the server.
 * It picks a filler block from beneath the target, falling back to a fixed block for unsuitable
 * ones. It then builds the shell as one TemporaryBlocks group, blocks the target's movement and
 * deals a burst of damage. The same hold time sets both the effect's length and the delay before
 * the group is removed, so the walls and the immobility end together; strong bodies get half the
 * time.
 */
package com.garrezo.inomissing.abilities.muchimuchi;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.abilities.chokichoki.KirikabeAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.TntBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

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
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class CloseInAbility extends Ability {

	private static final float COOLDOWN = 400F;
	private static final float DAMAGE = 4F;
	/**
	 * This hold time, in ticks, is used both as the movement-block duration and as the wall
	 * removal delay.
	 */
	private static final int HOLD = 80;
	/**
	 * Targets for which StrongBodies.is returns true are held for half the normal time, 40 ticks
	 * instead of 80.
	 */
	private static final int STRONG_HOLD = 40;

    public static final RegistryObject<AbilityCore<CloseInAbility>> INSTANCE = MissingRegistry.registerAbility("muchi_close_in",
            "Close in!",
            (id, name) -> {
            	Component[] components = AbilityHelper.registerDescriptionText("inomissing", id,
            		ImmutablePair.of("The user lashes the enemy they look at and the ground closes round it, holding it for a moment. It lasts less on players and bosses", null),
            		ImmutablePair.of("Needs the whip in hand, take it out with Whip", null)
            	);
                return new AbilityCore.Builder<CloseInAbility>(id, name, AbilityCategory.DEVIL_FRUITS, CloseInAbility::new)
                    .addDescriptionLine(components)
    				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, 
    						CooldownComponent.getTooltip(COOLDOWN),
    						DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), 
    						RangeComponent.getTooltip(12.0F, RangeComponent.RangeType.LINE),
    						AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/muchi_close_in.png"))
					.setSourceType(SourceType.BLUNT)
					.setSourceHakiNature(SourceHakiNature.IMBUING)
					.addGoalWrapper((mob, abCore) -> new ProjectileAbilityWrapperGoal(mob, abCore).setMaxDistance(12))
                    .build("inomissing");
            });

    public CloseInAbility(AbilityCore<CloseInAbility> core) {
        super(core);
        this.addCanUseCheck(MuchiHelper::whipInHand);
		GreyedSlots.unless(this, MuchiHelper::whipInHand);
		this.addUseEvent(this::onUseEvent);
    }

	/**
	 * A failed aim costs only 10 ticks of cooldown, not the full 400.
	 */
	private void refuse(LivingEntity entity, String key) {
		WyHelper.sendMessage(entity, Component.m_237115_(key));
		this.cooldownComponent.startCooldown(entity, 10.0F);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		if (!(entity.m_9236_() instanceof ServerLevel level)) return;
		// Target selection is left to MuchiHelper.aim with this core; a null result means nobody
		// was hit, and the refusal follows.
		LivingEntity target = MuchiHelper.aim(entity, INSTANCE.get());
		if (target == null) {
			refuse(entity, "ability.inomissing.nobody_to_touch");
			return;
		}
		MuchiHelper.lash(level, entity, target, target.m_20182_());
		BlockPos at = target.m_20183_();
		// The filler copies the block directly below the target's feet, so the shell matches the
		// ground it rises from.
		BlockState filler = level.m_8055_(at.m_7495_());
		// If the block below fails any of these checks, including holding a block entity, being a
		// falling block or being TNT, the fixed default block is used instead. This keeps unusual
		// blocks from being copied into the wall.
		if (filler.m_60795_() || !filler.m_60838_(level, at.m_7495_())
				|| filler.m_155947_() || filler.m_60734_() instanceof FallingBlock
				|| filler.m_60734_() instanceof TntBlock || filler.m_60803_()) filler = Blocks.f_50652_.m_49966_();
		// Every block placed below joins this one group, so the whole shell can be removed in a
		// single scheduled call.
		TemporaryBlocks.Group wall = TemporaryBlocks.open(entity);
		// The height is rounded up to whole blocks; for example, a height of 1.8 gives 2, so the
		// loop builds layers 0 through 2.
		int tall = (int) Math.ceil(target.m_20206_());
		// walls around the target plus a cap on top, leaving its own column open
		for (int up = 0; up <= tall; up++)
			for (int dx = -1; dx <= 1; dx++)
				for (int dz = -1; dz <= 1; dz++) {
					// The centre column stays open on every layer below the top, leaving room for
					// the target. The top layer fills it as a cap. For a tall value of 2, that is
					// 8 + 8 + 9 = 25 placements.
					if (up < tall && dx == 0 && dz == 0) continue;
					// Placement follows the wall rule shared with KirikabeAbility, so both
					// abilities treat existing blocks the same way.
					wall.place(entity, at.m_7918_(dx, up, dz), filler, KirikabeAbility.WALL_RULE);
				}
		int hold = StrongBodies.is(target) ? STRONG_HOLD : HOLD;
		target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), hold, 0, false, false, true));
		// The damage is scaled first by AkumaAbilityHelper and then by AkumaSize for the user, and
		// it is attributed to this technique.
		AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(entity, INSTANCE.get()), AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE)));
		// Removal is scheduled after exactly the hold time, so the shell disappears as the
		// movement block runs out.
		AkumaTickQueue.runIn(hold, wall::remove);
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
