package com.garrezo.inomissing.util;

import com.garrezo.akumalib.api.abilities.Awakenings;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.GatedUnlocks;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * Helpers for abilities that behave differently once the user's devil fruit is awakened: picking
 * values by awakening state, gating unlocks on awakening, and description lines that show the
 * awakened value in gold.
 */
public final class Awakened {

	/**
	 * Section-sign formatting code for gold text.
	 */
	private static final String GOLD = "\u00A76";

	private Awakened() {
	}

	/** True if the entity's devil fruit is awakened. */
	public static boolean isAwakened(@Nullable LivingEntity entity) {
		// A null entity, or one without the devil fruit capability, counts as not awakened.
		return entity != null
				&& DevilFruitCapability.get(entity).map(IDevilFruit::hasAwakenedFruit).orElse(false);
	}

	/** Returns {@code awakened} if the entity is awakened, else {@code normal}. */
	public static float pick(@Nullable LivingEntity entity, float normal, float awakened) {
		return isAwakened(entity) ? awakened : normal;
	}

	/** Integer companion to {@link #pick}, for cooldowns and tick values. */
	public static int pick(@Nullable LivingEntity entity, int normal, int awakened) {
		return isAwakened(entity) ? awakened : normal;
	}

	/**
	 * An unlock check that passes once the entity may unlock awakened abilities of {@code fruit}
	 * (see {@link Awakenings}).
	 */
	public static AbilityCore.ICanUnlock afterAwakening(RegistryObject<AkumaNoMiItem> fruit) {
		return entity -> Awakenings.canUnlock(entity, fruit);
	}

	/**
	 * Marks the abilities as awakened abilities and has them rechecked for unlocking for players
	 * who have {@code fruit}.
	 */
	@SafeVarargs
	public static void register(RegistryObject<AkumaNoMiItem> fruit, RegistryObject<? extends AbilityCore<?>>... abilities) {
		Awakenings.mark(abilities);
		// Only players who own this fruit are rechecked for the gated unlocks.
		GatedUnlocks.recheck(player -> AkumaDevilFruits.hasFruit(player, fruit.getId()), abilities);
	}

	/** A stat line that shows the normal value, or the awakened value in gold once the entity is awakened. */
	public static AbilityDescriptionLine.IDescriptionLine stat(Component stat, float normal, float awakened, @Nullable Component unit) {
		// Both lines are built up front; either picks between them each time the description is
		// expanded.
		return either(line(stat, normal, unit), line(stat, awakened, unit));
	}

	/**
	 * Shows {@code awakened} (gilded) if the entity is awakened, else {@code normal}.
	 */
	public static AbilityDescriptionLine.IDescriptionLine either(AbilityDescriptionLine.IDescriptionLine normal, AbilityDescriptionLine.IDescriptionLine awakened) {
		return (entity, ability) -> isAwakened(entity)
				? gild(awakened.expand(entity, ability))
				: normal.expand(entity, ability);
	}

	/** A charge-time stat line in seconds, from a time given in ticks. */
	public static AbilityDescriptionLine.IDescriptionLine charge(float castTime) {
		// Ticks to seconds at 20 ticks per second: 40 ticks shows as 2.0.
		return (entity, ability) -> new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_CHARGE, castTime / 20.0F)
				.withUnit(ModI18nAbilities.DESCRIPTION_STAT_UNIT_SECONDS)
				.build()
				.getStatDescription();
	}

	private static AbilityDescriptionLine.IDescriptionLine line(Component stat, float value, @Nullable Component unit) {
		return (entity, ability) -> {
			AbilityStat.Builder builder = new AbilityStat.Builder(stat, value);
			// With a null unit the value is shown without any unit.
			if (unit != null) builder.withUnit(unit);
			return builder.build().getStatDescription();
		};
	}

	/**
	 * Colors the value part of a built stat line gold by inserting the gold code after the first
	 * reset code followed by a space; lines without one are returned unchanged.
	 */
	static Component gild(@Nullable Component line) {
		if (line == null) return null;
		String raw = line.getString();
		// Searches the flattened text for a reset code followed by a space, the point where the
		// value part of a built stat line begins.
		int tag = raw.indexOf("\u00a7r ");
		if (tag < 0) return line;
		// The offset of 3 skips the two reset characters and the space. The result is a plain
		// literal, so any other styling on the original component is lost.
		return Component.m_237113_(raw.substring(0, tag + 3) + GOLD + raw.substring(tag + 3));
	}
}
