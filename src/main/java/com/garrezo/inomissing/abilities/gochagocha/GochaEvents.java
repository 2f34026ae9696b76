package com.garrezo.inomissing.abilities.gochagocha;

import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Event hooks for the Gocha merge: joining a giant by interacting with it,
 * leaving on logout, protection of merged members, and the giant falling
 * apart instead of dying while it holds members.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class GochaEvents {
	private GochaEvents() {
	}

	/** A main-hand interaction with a giant asks to join it; a failure reason is shown on the action bar. */
	@SubscribeEvent
	public static void onAskedToMerge(PlayerInteractEvent.EntityInteract interact) {
		// EntityInteract fires once per hand, so only the main-hand call is handled and a single
		// click makes a single join attempt.
		if (interact.getHand() != InteractionHand.MAIN_HAND || !(interact.getEntity() instanceof ServerPlayer player) || !(interact.getTarget() instanceof LivingEntity target))
			return;
		GattaiAbility ability = GochaHelper.gattai(target);
		if (ability == null)
			return;
		// A null result means the player joined; otherwise it is a translation key for the reason
		// shown to the player.
		String fail = ability.takePlayer(target, player);
		if (fail != null)
			player.m_5661_(Component.m_237115_(fail), true);
		// Cancelled even when the join fails, so clicking a giant never falls through to its
		// normal interaction.
		interact.setCanceled(true);
		interact.setCancellationResult(InteractionResult.SUCCESS);
	}

	@SubscribeEvent
	public static void onMergedLeaves(PlayerEvent.PlayerLoggedOutEvent event) {
		// A player riding no Gocha seat gives a null host, and gattai(null) is null, so no leave
		// happens.
		LivingEntity host = GochaHelper.giantOf(event.getEntity());
		GattaiAbility ability = GochaHelper.gattai(host);
		if (ability != null && event.getEntity() instanceof ServerPlayer player)
			ability.leave(host, player);
	}

	/** Merged members cannot be hurt, and riders cannot hurt their own giant, except by damage in the exempt tag. */
	@SubscribeEvent
	public static void onMergedStruck(LivingAttackEvent event) {
		LivingEntity target = event.getEntity();
		// Only the server decides, and damage in the exempt tag is never blocked.
		if (target.m_9236_().m_5776_() || event.getSource().m_269533_(DamageTypeTags.f_268738_))
			return;
		// The second test stops a rider from hurting the giant whose seat it sits on.
		if (target.m_21023_(MissingEffects.GOCHA_MERGED.get()) || GochaHelper.giantOf(event.getSource().m_7639_()) == target)
			event.setCanceled(true);
	}

	/** Merged members cannot be targeted. */
	@SubscribeEvent
	public static void onMergedTargeted(LivingChangeTargetEvent event) {
		if (event.getNewTarget() != null && event.getNewTarget().m_21023_(MissingEffects.GOCHA_MERGED.get()))
			event.setCanceled(true);
	}

	/**
	 * A giant holding members does not die: the death is cancelled, it is
	 * left at 2 health and falls apart. Damage in the exempt tag still kills
	 * it, after the members are released.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onGiantKilled(LivingDeathEvent event) {
		LivingEntity victim = event.getEntity();
		if (victim.m_9236_().m_5776_())
			return;
		GattaiAbility ability = GochaHelper.gattai(victim);
		// Exempt damage: the members are released first, then the health is forced to 0 and the
		// death goes ahead.
		if (ability != null && ability.count() > 0 && event.getSource().m_269533_(DamageTypeTags.f_268738_)) {
			ability.fall(victim);
			victim.m_21153_(0F);
		}
		else if (ability != null && ability.count() > 0) {
			// Cancel, then set 2 health before falling apart, so the giant is alive while members
			// are released.
			event.setCanceled(true);
			victim.m_21153_(2F);
			ability.fall(victim);
		}
	}
}
