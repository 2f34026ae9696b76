/*
 * Eats metal from a player's inventory to fill their furnace, as a gesture ability whose cast runs
 * eat. Before use, canEat refuses the cast when no slot holds metal or when the chosen piece would
 * push a non-empty furnace past 64. metalSlot picks the stack for both canEat and eat, so the two
 * agree on which piece is measured. eat caps the bite by the furnace's free room, feeds the
 * furnace, plays particles and sounds, and only then starts the cooldown.
 */
package com.garrezo.inomissing.abilities.gutsugutsu;

import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class SmeltAbility extends GestureCastAbility {

	/**
	 * Most pieces eaten per cast. The room limit in eat can lower this but never below one.
	 */
	private static final int BITE = 8;
	private static final float COOLDOWN = 20F;
	/** Ticks into the eat animation when the metal is consumed. */
	public static final int KEY_TICK = 6;
	private static final int POSE_TICKS = 12;

	public static final RegistryObject<AbilityCore<SmeltAbility>> INSTANCE = MissingRegistry.registerAbility(
			"smelt", "Smelt",
			(id, name) -> {
				Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
						Pair.of("The user eats up to 8 pieces of metal from their inventory, the one "
								+ "in their hand first. It can be ore, raw metal, ingots, nuggets or blocks of iron, gold, "
								+ "copper or black metal. It fills their furnace.", null));

				return new AbilityCore.Builder<SmeltAbility>(id, name, AbilityCategory.DEVIL_FRUITS, SmeltAbility::new)
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								ChargeComponent.getTooltip(KEY_TICK))
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/smelt.png"))
						.build("inomissing");
			});

	public SmeltAbility(AbilityCore<SmeltAbility> core) {
		super(core, MissingAnimations.GUTSU_SMELT, POSE_TICKS, KEY_TICK);
		// Runs before the gesture starts, so a missing or unfitting piece refuses the whole cast.
		// eat still repeats the slot search because the inventory can change during the pose.
		this.addCanUseCheck(SmeltAbility::canEat);
		this.addComponents(this.animationComponent, this.castComponent);
	}

	@Override
	protected void cast(LivingEntity entity, IAbility ability) {
		this.eat(entity);
	}

	/**
	 * The stack to eat from - the one in hand if it is metal, otherwise the first
	 * metal found in the inventory.
	 */
	private static int metalSlot(Player player) {
		Inventory inventory = player.m_150109_();
		// The held stack wins whenever it has any worth. Otherwise slots are scanned from index 0,
		// and -1 means no slot holds metal.
		if (GutsuHelper.worth(inventory.m_36056_()) > 0F)
			return inventory.f_35977_;
		for (int i = 0; i < inventory.m_6643_(); i++) {
			if (GutsuHelper.worth(inventory.m_8020_(i)) > 0F)
				return i;
		}
		return -1;
	}

	private static Result canEat(LivingEntity entity, IAbility ability) {
		FurnaceAbility furnace = GutsuHelper.furnace(entity);
		// Only judged on the server, for players with a furnace. The client side and other
		// entities always pass.
		if (!entity.m_9236_().m_5776_() && furnace != null && entity instanceof Player player) {
			int slot = metalSlot(player);
			if (slot < 0)
				return Result.fail(Component.m_237115_("ability.inomissing.gutsu_no_metal_to_eat"));
			float worth = GutsuHelper.worth(player.m_150109_().m_8020_(slot));
			// The 0.01 margin absorbs float error when the total lands exactly on 64. An empty
			// furnace always passes, so one piece worth more than 64 can still be eaten then.
			if (furnace.getValue() + worth > 64.01F && furnace.getValue() > 0F)
				return Result.fail(Component.m_237115_("ability.inomissing.gutsu_furnace_full"));
		}
		return Result.success();
	}

	/**
	 * Eats up to {@link #BITE} pieces from the chosen stack, fewer if the furnace
	 * would overflow, but always at least one.
	 */
	private void eat(LivingEntity entity) {
		FurnaceAbility furnace = GutsuHelper.furnace(entity);
		// Each early return here skips the cooldown, so a failed cast can be retried at once.
		if (!(entity.m_9236_() instanceof ServerLevel serverLevel) || furnace == null
				|| !(entity instanceof Player player) || !entity.m_6084_())
			return;
		int slot = metalSlot(player);
		if (slot < 0)
			return;
		ItemStack stack = player.m_150109_().m_8020_(slot);
		GutsuMetal metal = GutsuMetal.of(stack);
		float worth = GutsuHelper.worth(stack);

		// Example: with the furnace at 60 and worth 1, floor(4.01 / 1) = 4, so a stack of 10 gives
		// 4 pieces. A room of 0 still eats one through max(1, room).
		int room = (int) Math.floor((64F - furnace.getValue() + 0.01F) / worth);
		int eaten = Math.min(BITE, Math.min(stack.m_41613_(), Math.max(1, room)));
		// Players who build instantly, as in creative mode, keep the stack but still fill the
		// furnace.
		if (!player.m_150110_().f_35937_)
			stack.m_41774_(eaten);
		// The furnace gets the whole bite's worth in one call, tagged with the metal's kind.
		furnace.feed(entity, metal, eaten * worth);

		Vec3 out = entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(0.4D)).m_82520_(0D, -0.2D, 0D);
		serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, metal.block.m_49966_()),
				out.f_82479_, out.f_82480_, out.f_82481_, 12, 0.1D, 0.1D, 0.1D, 0.05D);
		ParticleBursts.burst(serverLevel, MissingParticles.GUTSU_MOLTEN,
				out.f_82479_, out.f_82480_ - 0.5D, out.f_82481_, 6, 0.15D, 0.15D, 0.15D, 0.01D);
		serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_11912_, SoundSource.PLAYERS, 1.0F, 0.6F);
		serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_11715_, SoundSource.PLAYERS, 1.5F, 1.0F);

		// Reached only after a successful meal, so the cooldown never starts on an empty or
		// refused cast.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
