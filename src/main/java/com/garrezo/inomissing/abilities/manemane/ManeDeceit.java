package com.garrezo.inomissing.abilities.manemane;

import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.inomissing.abilities.iroiro.CopyPaintAbility;
import com.garrezo.inomissing.abilities.iroiro.IroHelper;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.api.WyRegistry;
import xyz.pixelatedw.mineminenomi.api.entities.charactercreator.Faction;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;

/**
 * Mobs do not target a mane-user whose worn look they take for one of their
 * own: the same faction, or, when neither side has a faction, the same entity
 * type for a non-player look.
 * <p>
 * Types in the {@code inomissing:mane_sees_through} tag are never deceived.
 * A copy-paint look also needs the paint's own deception to hold: the mob must
 * be fooled by it and stand beyond the paint's reach.
 * <p>
 * Striking a deceived mob gives the disguise away for a while.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class ManeDeceit {

	/** Ticks the disguise stays given away after the user strikes a mob it deceived. */
	public static final int GIVEN_AWAY = 20 * 60;

	/** Entity types that are never deceived. */
	public static final TagKey<EntityType<?>> SEES_THROUGH = TagKey.m_203882_(Registries.f_256939_,
			new ResourceLocation("inomissing", "mane_sees_through"));

	/** Game time at which each mane-user's disguise holds again (keyed per mane-user). */
	private static final Map<UUID, Long> EXPOSED = ServerScopedMap.create();

	private ManeDeceit() {
	}

	/** Entity faction ID, or "" if it has none. */
	public static String factionOf(LivingEntity entity) {
		Faction faction = EntityStatsCapability.get(entity).flatMap(IEntityStats::getFaction).orElse(null);
		ResourceLocation id = faction == null ? null : WyRegistry.FACTIONS.get().getKey(faction);
		return id == null ? "" : id.toString();
	}

	public static boolean isGivenAway(LivingEntity entity) {
		// A missing entry defaults to Long.MIN_VALUE, so a user never exposed is never given away.
		return EXPOSED.getOrDefault(entity.m_20148_(), Long.MIN_VALUE) > entity.m_9236_().m_46467_();
	}

	/**
	 * Does the look {@code maneUser} wears trick {@code beholder}? False when
	 * nothing is worn, the disguise is given away, or the beholder's type sees
	 * through it.
	 */
	public static boolean deceives(LivingEntity maneUser, Mob beholder) {
		ManeMemory.Face look = ManeLook.worn(maneUser);
		if (look == null || isGivenAway(maneUser))
			return false;

		// Tag check comes first, so nothing after it can make a tagged type deceived.
		if (beholder.m_6095_().m_204039_(ManeDeceit.SEES_THROUGH))
			return false;

		// a paint look fails unless the beholder is fooled by paint and stands beyond its reach
		if (CopyPaintAbility.isPaint(look) && (!IroHelper.fooled(beholder)
				|| beholder.m_20270_(maneUser) < SizeRule.reach(maneUser, CopyPaintAbility.INSTANCE.get(), 5.0)))
			return false;

		// An absent key reads as "", which is treated as no recorded faction.
		String lookFaction = look.look().m_128461_("inomissing:faction");
		String beholderFaction = ManeDeceit.factionOf(beholder);
		// With a recorded faction, only a beholder of exactly that faction is fooled; a
		// faction-less beholder is not.
		if (!lookFaction.isEmpty())
			return lookFaction.equals(beholderFaction);

		// a player look without a recorded faction deceives no one
		if (look.player())
			return false;

		// without factions on either side, the same entity type is taken for kin
		if (beholderFaction.isEmpty())
			return look.type().equals(ForgeRegistries.ENTITY_TYPES.getKey(beholder.m_6095_()));

		return false;
	}

	/** A deceived mob does not pick the mane-user as its target. */
	@SubscribeEvent
	public static void onManeTargetChosen(LivingChangeTargetEvent event) {
		LivingEntity target = event.getNewTarget();
		if (target == null || !(event.getEntity() instanceof Mob mob))
			return;
		if (mob.m_9236_().m_5776_())
			return;

		// Cancelling keeps the mob's old target; it does not clear it.
		if (deceives(target, mob))
			event.setCanceled(true);
	}

	/**
	 * Striking a deceived mob gives the disguise away for {@link #GIVEN_AWAY}
	 * ticks and makes the mob target the striker.
	 */
	@SubscribeEvent
	public static void onManeUserStrikes(LivingAttackEvent event) {
		if (event.getEntity().m_9236_().m_5776_())
			return;
		if (!(event.getSource().m_7639_() instanceof LivingEntity attacker))
			return;
		// deceives() is checked before exposure is set, so only a blow on a mob still fooled gives
		// the disguise away.
		if (!(event.getEntity() instanceof Mob mob) || !deceives(attacker, mob))
			return;

		// Exposure ends 1200 ticks, one minute, after the latest such blow; each new blow pushes
		// it back.
		EXPOSED.put(attacker.m_20148_(), attacker.m_9236_().m_46467_() + GIVEN_AWAY);
		// The mob is aimed at the striker directly, since the target event would otherwise still
		// be weighed against the disguise.
		mob.m_6710_(attacker);
	}

	/** Clears the user's given-away state. */
	public static void forget(LivingEntity maneUser) {
		EXPOSED.remove(maneUser.m_20148_());
	}
}
