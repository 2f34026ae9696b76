/*
 * Forge handlers on the mod's event bus that keep a merged entity from acting like a normal one
 * and undo the merge when it ends. Most handlers ask ShimaHelper.isMerged and cancel the event, so
 * attacks, pickups, interactions, throws, block edits, foreign abilities and dimension travel are
 * stopped while it holds. Damage and mob targeting are redirected rather than simply blocked. A
 * once-a-second player check cleans up an effect left behind after merging stops, and logout or
 * death forces the merge ability to rise through back().
 */
package com.garrezo.inomissing.abilities.shimashima;

import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.inomissing.entities.ShimaFaceEntity;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingItems;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.events.ability.AbilityUseEvent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * Restrictions while merged with the island, and cleanup when the merge
 * ends.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class ShimaEvents
{
	/**
	 * Passed to the face's speak call on each chat message from a player who has a face.
	 */
	private static final int SPEAKS = 40;

	/**
	 * Only static handlers live here, so the class is never instantiated.
	 */
	private ShimaEvents() {}

	// ── Being the island ────────────────────────────────────────────

	@SubscribeEvent
	public static void onMergedHit(LivingAttackEvent event)
	{
		LivingEntity hurt = event.getEntity();
		// Client levels are skipped, and while ShimaHelper.isSharing() is true none of the
		// filtering or interruption below runs.
		if (hurt.m_9236_().m_5776_() || ShimaHelper.isSharing())
			return;

		// A merged NPC cannot land direct attacks of its own.
		if ((event.getSource().m_276093_(DamageTypes.f_268566_)
				|| event.getSource().m_276093_(DamageTypes.f_268511_))
				&& event.getSource().m_7639_() instanceof LivingEntity attacker
				&& !(attacker instanceof Player)
				&& ShimaHelper.isMerged(attacker))
		{
			// Cancelling the attack event stops the hit before any damage is applied.
			event.setCanceled(true);
			// Returning here keeps the hurt-side checks from also acting on the same event.
			return;
		}

		// A merged entity only takes damage from the tagged kind.
		if (ShimaHelper.isMerged(hurt))
		{
			// Every source outside that tag is cancelled; tagged sources go through, and either
			// way the sinking check below is not reached for a merged entity.
			if (!event.getSource().m_269533_(DamageTypeTags.f_268738_))
				event.setCanceled(true);
			return;
		}

		// A hit taken while sinking interrupts the sinking.
		AbilityCapability.get(hurt)
				.map(data -> (ShimaMergeAbility) data.getEquippedAbility(ShimaMergeAbility.INSTANCE.get()))
				.filter(ShimaMergeAbility::isSinking)
				.ifPresent(ability -> ability.interrupt(hurt));
	}

	/**
	 * Runs whenever a mob picks a new target, so merged entities are never kept as direct targets.
	 */
	@SubscribeEvent
	public static void onTargetsMerged(LivingChangeTargetEvent event)
	{
		// A merged target is swapped for its face's lure, or dropped when there
		// is no face.
		LivingEntity next = event.getNewTarget();
		// A null target is a mob dropping its target, which needs no change.
		if (next == null || next.m_9236_().m_5776_() || !ShimaHelper.isMerged(next))
			return;

		// Setting null clears the target, so the mob drops a merged entity that has no face.
		event.setNewTarget(ShimaHelper.face(next) instanceof ShimaFaceEntity face ? face.lure() : null);
	}

	// ── What being the island does ──────────────────────────────────

	@SubscribeEvent
	public static void onMergedUsesTechnique(AbilityUseEvent.Pre pre)
	{
		// The event may carry no entity, so null is checked before the level.
		LivingEntity entity = pre.getEntity();
		if (entity == null || entity.m_9236_().m_5776_() || !ShimaHelper.isMerged(entity))
			return;

		// The item registered as the fruit must be an AkumaNoMiItem for this cast to hold.
		var abilities = ((AkumaNoMiItem) MissingItems.SHIMA_SHIMA_NO_MI.get()).getAbilities();
		// Only the fruit's own abilities work while merged.
		if (abilities.contains(pre.getAbility().getCore()))
			return;

		// Cancelling the pre-use event stops the ability before it runs.
		pre.setCanceled(true);
	}

	@SubscribeEvent
	public static void onMergedPicksUp(EntityItemPickupEvent event)
	{
		if (ShimaHelper.isMerged(event.getEntity()))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onMergedPicksXp(PlayerXpEvent.PickupXp event)
	{
		if (ShimaHelper.isMerged(event.getEntity()))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onMergedUsesEntityAt(PlayerInteractEvent.EntityInteractSpecific event)
	{
		if (ShimaHelper.isMerged(event.getEntity()))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onMergedMines(PlayerInteractEvent.LeftClickBlock event)
	{
		if (ShimaHelper.isMerged(event.getEntity()))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onMergedThrows(ItemTossEvent event)
	{
		// A toss with no player is left alone.
		Player thrower = event.getPlayer();
		if (thrower == null || thrower.m_9236_().m_5776_() || !ShimaHelper.isMerged(thrower))
			return;

		// The stack is put back by hand so cancelling the toss does not lose the item.
		event.setCanceled(true);
		// The tossed item goes back into the inventory.
		thrower.m_150109_().m_150079_(event.getEntity().m_32055_());
	}

	@SubscribeEvent
	public static void onMergedStrikes(AttackEntityEvent event)
	{
		if (ShimaHelper.isMerged(event.getEntity()))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onMergedBreaks(BlockEvent.BreakEvent event)
	{
		// While ClaimEvents.isAsking() is true the break is not cancelled.
		if (ShimaHelper.isMerged(event.getPlayer()) && !ClaimEvents.isAsking())
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onMergedPlaces(BlockEvent.EntityPlaceEvent event)
	{
		// Any placer that is not a living entity is never blocked here.
		if (event.getEntity() instanceof LivingEntity entity
				&& (ShimaHelper.isMerged(entity) && !ClaimEvents.isAsking()))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onMergedUses(PlayerInteractEvent.RightClickBlock event)
	{
		if (ShimaHelper.isMerged(event.getEntity()))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onMergedUsesItem(PlayerInteractEvent.RightClickItem event)
	{
		if (ShimaHelper.isMerged(event.getEntity()))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onMergedTouches(PlayerInteractEvent.EntityInteract event)
	{
		if (ShimaHelper.isMerged(event.getEntity()))
			event.setCanceled(true);
	}

	/**
	 * This reads the merge ability's own state, so an entity that is still sinking is also held in
	 * its dimension.
	 */
	@SubscribeEvent
	public static void onMergedTravels(EntityTravelToDimensionEvent event)
	{
		// No dimension change while merged or sinking.
		if (event.getEntity() instanceof LivingEntity entity
				&& AbilityCapability.get(entity)
					.map(data -> (ShimaMergeAbility) data.getEquippedAbility(ShimaMergeAbility.INSTANCE.get()))
					.map(ability -> ability.isMerged() || ability.isSinking()).orElse(false))
			event.setCanceled(true);
	}

	// ── Leaving it ──────────────────────────────────────────────────

	@SubscribeEvent
	public static void onSpiritLeft(TickEvent.PlayerTickEvent event)
	{
		// Once a second, a player who still has the merged effect but is no
		// longer merged gets the effect removed and normal movement back.
		Player self = event.player;
		// Only the end phase on the server, and only one tick in twenty of the player's counter,
		// runs the check.
		if (event.phase != TickEvent.Phase.END || self.m_9236_().m_5776_()
				|| self.f_19797_ % 20 != 0)
			return;

		// Both conditions must hold: an entity that is still merged keeps the effect.
		if (self.m_21023_(MissingEffects.SHIMA_MERGED.get()) && !ShimaHelper.isMerged(self))
		{
			self.m_21195_(MissingEffects.SHIMA_MERGED.get());
			self.f_19794_ = false;
			// Only players who fail both checks get the two flags cleared and m_6885_() called;
			// the rest keep their current flags.
			if (!self.m_7500_() && !self.m_5833_())
			{
				self.m_150110_().f_35935_ = false;
				self.m_150110_().f_35936_ = false;
				self.m_6885_();
			}
			// Same cleanup that back() does on logout or death.
			ShimaHelper.clear(self);
		}
	}

	@SubscribeEvent
	public static void onSpeaks(ServerChatEvent event)
	{
		// The face talks for the player merged under it.
		if (ShimaHelper.face(event.getPlayer()) instanceof ShimaFaceEntity face)
			face.speak(SPEAKS);
	}

	@SubscribeEvent
	public static void onLeaves(PlayerEvent.PlayerLoggedOutEvent event)
	{
		// Logout runs back() on either side, unlike death below.
		back(event.getEntity());
	}

	@SubscribeEvent
	public static void onDies(LivingDeathEvent event)
	{
		// Death only undoes the merge on the server.
		if (!event.getEntity().m_9236_().m_5776_())
			back(event.getEntity());
	}

	/** Force the entity out of the merge and clear its merged state. */
	private static void back(LivingEntity entity)
	{
		// forceRise runs only when the capability exists and the merge ability is equipped, while
		// the clear and flag reset below always run.
		AbilityCapability.get(entity)
				.map(data -> (ShimaMergeAbility) data.getEquippedAbility(ShimaMergeAbility.INSTANCE.get()))
				.ifPresent(ability -> ability.forceRise(entity));

		ShimaHelper.clear(entity);
		if (entity instanceof Player self)
			self.f_19794_ = false;
	}
}
