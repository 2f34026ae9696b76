package com.garrezo.inomissing.abilities.gutsugutsu;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.Masters;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/** Shared rules for the Gutsu-Gutsu abilities. */
public final class GutsuHelper {
	/** Metal items worth a ninth of an ingot. */
	public static final TagKey<Item> SMALL = ItemTags.create(new ResourceLocation("inomissing", "gutsu_small"));
	/** Metal items worth nine ingots. */
	public static final TagKey<Item> LARGE = ItemTags.create(new ResourceLocation("inomissing", "gutsu_large"));

	private GutsuHelper() {
	}

	// --- the furnace -------------------------------------------------------------

	/** The body-furnace, or {@code null} for anybody who did not eat the fruit. */
	@Nullable
	public static FurnaceAbility furnace(LivingEntity entity) {
		IAbilityData data = AbilityCapability.get(entity).orElse(null);
		return data == null ? null : (FurnaceAbility) data.getPassiveAbility(FurnaceAbility.INSTANCE.get());
	}

	/** Whether the user's equipped Overfed ability is currently running. */
	public static boolean overfed(LivingEntity entity) {
		IAbilityData data = AbilityCapability.get(entity).orElse(null);
		OverfedAbility binge = data == null ? null : (OverfedAbility) data.getEquippedAbility(OverfedAbility.INSTANCE.get());
		return binge != null
				&& binge.getComponent(ModAbilityComponents.CONTINUOUS.get())
						.map(ContinuousComponent::isContinuous)
						.orElse(false);
	}

	public static boolean hasFruit(LivingEntity entity) {
		return furnace(entity) != null;
	}

	/** How much a taste of metal is worth. 0 for anything that is not metal. */
	public static float worth(ItemStack stack) {
		if (GutsuMetal.of(stack) == null)
			return 0F;
		// LARGE is tested before SMALL, so a stack in both tags counts as 9. Anything that is not
		// a known metal is worth 0, whatever its tags.
		if (stack.m_204117_(LARGE))
			return 9F;
		if (stack.m_204117_(SMALL))
			return 1F / 9F;
		return 1F;
	}

	// --- spending ----------------------------------------------------------------

	/** The metal this user's weapons are forged from. */
	public static GutsuMetal metal(LivingEntity entity) {
		FurnaceAbility furnace = furnace(entity);
		return furnace == null ? GutsuMetal.IRON : furnace.metal();
	}

	/** Non-players and creative players spend no metal. */
	private static boolean unbound(LivingEntity entity) {
		return !(entity instanceof Player player) || player.m_150110_().f_35937_;
	}

	public static boolean has(LivingEntity entity, float amount) {
		FurnaceAbility furnace = furnace(entity);
		// Anyone without the furnace, every non-player and creative players always pass.
		return furnace == null || unbound(entity) || furnace.getValue() >= amount;
	}

	public static boolean spend(LivingEntity entity, float amount) {
		FurnaceAbility furnace = furnace(entity);
		// In the same cases as has(), nothing is taken and the call reports success. Otherwise the
		// furnace decides.
		return furnace == null || unbound(entity) ? true : furnace.spend(entity, amount);
	}

	// --- tooltips ----------------------------------------------------------------

	/** A can-use check that fails when the user holds less than {@code amount} metal. */
	public static Ability.ICanUseEvent needs(float amount) {
		// The failure message shows the amount rounded to a whole number, for example 0.5 shows as
		// 1.
		return (entity, ability) -> has(entity, amount)
				? Result.success()
				: Result.fail(Component.m_237110_("ability.inomissing.needs_metal", Math.round(amount)));
	}

	private static final Component STAT_SPENT = Component.m_237115_(
			MissingRegistry.registerAbilityName("stat.name.metal_spent", "Metal Spent"));

	/** A tooltip line showing how much metal an ability spends. */
	public static AbilityDescriptionLine.IDescriptionLine costTooltip(float amount) {
		return (entity, ability) -> new AbilityStat.Builder(STAT_SPENT, amount).withBuff(false).build().getStatDescription();
	}

	private static final Component STAT_TIME = MissingRegistry.stat("duration", "Duration");

	/** A duration line, given in ticks and shown in seconds; a range when the two differ. */
	public static AbilityDescriptionLine.IDescriptionLine duration(int minTicks, int maxTicks) {
		// Ticks are divided by 20. Example: 100 to 200 ticks shows as 5 to 10 s.
		return (entity, ability) -> (minTicks == maxTicks
				? new AbilityStat.Builder(STAT_TIME, minTicks / 20F)
				: new AbilityStat.Builder(STAT_TIME, minTicks / 20F, maxTicks / 20F))
						.withUnit(Component.m_237113_("s"))
						.build()
						.getStatDescription();
	}

	// --- effects -----------------------------------------------------------------

	/** Molten drops and metal block particles at a point. */
	public static void splash(ServerLevel level, Vec3 pos, GutsuMetal metal, int drops, double spread) {
		ParticleBursts.burst(level, MissingParticles.GUTSU_MOLTEN, pos.f_82479_, pos.f_82480_, pos.f_82481_, drops, spread, spread, spread, 0.1);
		level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_,
				metal.block.m_49966_()), pos.f_82479_, pos.f_82480_, pos.f_82481_, drops, spread, spread, spread, 0.1);
	}

	public static void hiss(ServerLevel level, Vec3 pos, float volume) {
		level.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_12031_, SoundSource.PLAYERS, volume,
				0.8F + level.m_213780_().m_188501_() * 0.3F);
	}

	/**
	 * Whether {@code other} is a living ally of {@code mob}: a player who is not
	 * its enemy, or a mob allied to or serving it.
	 */
	public static boolean isCrew(LivingEntity mob, LivingEntity other) {
		// The mob itself and dead entities are never crew. Entities that are neither players nor
		// mobs are never crew either.
		if (other == mob || !other.m_6084_())
			return false;
		if (other instanceof Player)
			return !AkumaTargeting.isEnemy(mob, other);
		if (other instanceof Mob otherMob)
			return otherMob.m_7307_(mob) || Masters.serves(otherMob, mob);
		return false;
	}
}
