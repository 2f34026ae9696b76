package com.garrezo.inomissing.abilities.beriberi;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * The Beri Beri events: Berry Rain shielding, hits passing through the grape form, and
 * the effects of body parts being away (no jumping without legs, no item use or direct
 * strikes without arms, half damage with one arm).
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class BeriEvents {

	private BeriEvents() {}

	/**
	 * Cancels incoming attacks while Berry Rain is active or when the hit passes through
	 * the grape form, and cancels direct attacks by a scattered or armless attacker.
	 */
	@SubscribeEvent
	public static void onBeriAttacked(LivingAttackEvent event) {
		LivingEntity victim = event.getEntity();
		// Cancellation is decided only on the side that passes this check, never on the other.
		if (victim.m_9236_().m_5776_()) return;
		DamageSource src = event.getSource();
		BerryRainAbility rain = BerryRainAbility.of(victim);
		// Hits with this damage-type tag still land during Berry Rain; every other hit is
		// cancelled before the pass-through check runs.
		if (rain != null && rain.isRaining() && !src.m_269533_(DamageTypeTags.f_268738_)) {
			event.setCanceled(true);
			return;
		}
		if (BeriHelper.passesThrough(victim, src)) {
			event.setCanceled(true);
			GrapeAbility group = GrapeAbility.of(victim);
			if (group != null) group.dodge(victim, src);
			return;
		}
		// A scattered grape, or one with both arms away, cannot strike directly.
		if (src.m_7639_() instanceof LivingEntity attacker
				&& src.m_7640_() == attacker
				&& (BeriHelper.isScattered(attacker)
						|| (BeriBody.out(attacker) & BeriBody.ARMS) == BeriBody.ARMS)) {
			event.setCanceled(true);
		}
	}

	/** Direct attacks made with only one arm home deal reduced damage. */
	@SubscribeEvent
	public static void onOneArmStrikes(LivingDamageEvent event) {
		DamageSource src = event.getSource();
		if (src.m_7639_() instanceof LivingEntity attacker
				&& src.m_7640_() == attacker
				&& !attacker.m_9236_().m_5776_()) {
			int arms = BeriBody.out(attacker) & BeriBody.ARMS;
			// Exactly one arm bit means mask 1 or 2; mask 3 was already cancelled on attack. For
			// example, 8 damage becomes 4.
			if (arms == BeriBody.RIGHT_ARM || arms == BeriBody.LEFT_ARM) {
				event.setAmount(event.getAmount() * BeriBody.ONE_ARM);
			}
		}
	}

	/** Last seen body-part mask per entity, kept apart for each logical side. */
	private static final Map<LivingEntity, Integer> SERVER_LAST = new WeakHashMap<>();
	private static final Map<LivingEntity, Integer> CLIENT_LAST = new WeakHashMap<>();

	/** Id of the movement-speed modifier applied while the legs are away. */
	private static final java.util.UUID NO_LEGS_ID = java.util.UUID.fromString("8e2b4c71-3d5a-4f60-9b17-c2a4e6f80b33");

	@SubscribeEvent
	public static void onBeriBodyTick(LivingEvent.LivingTickEvent event) {
		LivingEntity user = event.getEntity();
		// Each side keeps its own map, so a tick on one side cannot overwrite the other's
		// last-seen mask; weak keys let gone entities drop out.
		java.util.Map<LivingEntity, Integer> last = user.m_9236_().m_5776_() ? CLIENT_LAST : SERVER_LAST;
		int now = BeriBody.out(user);
		Integer before = last.get(user);
		// Entities with nothing away and no record skip all further work.
		if (now == 0 && before == null) return; // nothing away and nothing tracked
		int prev = before != null ? before : 0;
		// A mask of 0 drops the entry, so the map only holds entities with something away.
		if (now == 0) last.remove(user);
		else last.put(user, now);
		if (user.m_9236_().m_5776_()) return;
		// XOR of old and new masks has an arm bit set when an arm left or came back since the last
		// tick.
		if (((prev ^ now) & (BeriBody.ARMS)) != 0) countCharges(user);
		if (((prev ^ now) & BeriBody.LEGS) != 0) {
			net.minecraft.world.entity.ai.attributes.AttributeInstance walk =
					user.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_);
			if (walk != null) {
				// Removing first keeps the modifier from stacking and leaves it off once the legs
				// are back.
				walk.m_22120_(NO_LEGS_ID);
				// MULTIPLY_TOTAL with -0.5 halves the final movement speed.
				if ((now & BeriBody.LEGS) != 0)
					walk.m_22118_(new net.minecraft.world.entity.ai.attributes.AttributeModifier(NO_LEGS_ID,
							"Beri no legs", -BeriBody.NO_LEGS_SLOW,
							net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.MULTIPLY_TOTAL));
			}
		}
		// Both arms away (and no Berry Rain): keep No Hands refreshed in short pulses,
		// and lift it once that no longer holds.
		boolean disarmed = (now & BeriBody.ARMS) == BeriBody.ARMS && !raining(user);
		// A 10-tick effect reapplied every 5 ticks does not lapse while the user stays disarmed.
		if (disarmed && user.f_19797_ % 5 == 0) {
			user.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
							xyz.pixelatedw.mineminenomi.init.ModEffects.NO_HANDS.get(), 10, 0, false, false, true));
		} else if (!disarmed && (prev & BeriBody.ARMS) == BeriBody.ARMS) {
			user.m_21195_(xyz.pixelatedw.mineminenomi.init.ModEffects.NO_HANDS.get());
		}
	}

	private static void countCharges(LivingEntity user) {
		// Null when Cannonball is not equipped; then no charges are counted.
		CannonballAbility gun = AbilityCapability.get(user)
				.map(data -> (CannonballAbility) data.getEquippedAbility(CannonballAbility.INSTANCE.get()))
				.orElse(null);
		if (gun != null) gun.count(user);
	}

	/** Recounts the cannonball charges when a player logs in. */
	@SubscribeEvent
	public static void onBeriLogsIn(PlayerEvent.PlayerLoggedInEvent event) {
		countCharges(event.getEntity());
	}

	private static boolean raining(LivingEntity user) {
		BerryRainAbility rain = BerryRainAbility.of(user);
		return rain != null && rain.isRaining();
	}

	/** Legs away: the jump is cancelled. */
	@SubscribeEvent
	public static void onLeglessJumps(LivingEvent.LivingJumpEvent event) {
		if ((BeriBody.out(event.getEntity()) & BeriBody.LEGS) != 0)
			com.garrezo.inomissing.util.NoJump.cancel(event.getEntity());
	}

	/** Disarmed: items are cancelled at the event level — unusable, not dropped. */
	@SubscribeEvent
	public static void onArmlessUsesItem(PlayerInteractEvent.RightClickItem event) {
		if ((BeriBody.out(event.getEntity()) & BeriBody.ARMS) == BeriBody.ARMS) {
			event.setCanceled(true);
		}
	}

	/** Disarmed: the held item is not used on the clicked block. */
	@SubscribeEvent
	public static void onArmlessUsesItemOnBlock(PlayerInteractEvent.RightClickBlock event) {
		// Only the item use is denied; the block's own interaction keeps its result.
		if ((BeriBody.out(event.getEntity()) & BeriBody.ARMS) == BeriBody.ARMS) {
			event.setUseItem(net.minecraftforge.eventbus.api.Event.Result.DENY);
		}
	}

	/** Stops an active Berry Rain when its holder logs out. */
	@SubscribeEvent
	public static void onBeriLeaves(PlayerEvent.PlayerLoggedOutEvent event) {
		BerryRainAbility rain = BerryRainAbility.of(event.getEntity());
		if (rain != null && rain.isRaining())
			rain.getComponent(ModAbilityComponents.CONTINUOUS.get())
					.ifPresent(c -> c.stopContinuity(event.getEntity()));
	}
}
