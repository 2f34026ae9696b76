package com.garrezo.inomissing.util;

import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.abilities.haki.HakiHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;

/**
 * Shared rules for the aged effect: applying and removing it, remembering who caused it, its
 * description lines, and its jump damping and metal gear wear.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class Ageing {
	/**
	 * Multipliers applied by the aged effect, as fractions: -0.33 is a third slower. The
	 * description lines round each to a whole percent, so -0.33 shows as -33 and -0.4 as -40.
	 */
	public static final double SLOWER = -0.33;
	public static final double WEAKER = -0.4;
	public static final double FRAILER = -0.25;
	public static final double JUMP = -0.3;

	/**
	 * 30 seconds times 60 = 1800 ticks at 20 ticks per second, i.e. 90 seconds, which matches the
	 * 90 s shown in statLines; change both together.
	 */
	public static final int PLAYER_TICKS = 30 * 60;

	/**
	 * Entity types that, like players, are only aged for a limited span instead of indefinitely.
	 */
	public static final TagKey<EntityType<?>> FOR_A_WHILE = TagKey.m_203882_(
			Registries.f_256939_,
			new ResourceLocation("inomissing", "juku_aged_for_a_while"));

	/** Gear that wears down while an aged entity fights. */
	public static final TagKey<Item> METAL_GEAR = TagKey.m_203882_(
			Registries.f_256913_,
			new ResourceLocation("inomissing", "metal_gear"));

	/** Persistent data key holding the UUID of the entity that caused the ageing. */
	public static final String BY = "inomissing:aged_by";

	private static final Component STAT_SPEED = MissingRegistry.stat("aged_speed", "Speed of the Aged");
	private static final Component STAT_DAMAGE = MissingRegistry.stat("aged_damage", "Damage of the Aged");
	private static final Component STAT_HEALTH = MissingRegistry.stat("aged_health", "Health of the Aged");
	private static final Component STAT_JUMP = MissingRegistry.stat("aged_jump", "Jump of the Aged");
	private static final Component STAT_PLAYER_TIME = MissingRegistry.stat("aged_player_time", "Old Age on Players");

	private Ageing() {
	}

	/** True if the entity currently has the aged effect. */
	public static boolean isAged(LivingEntity entity) {
		return entity.m_21023_(MissingEffects.AGED.get());
	}

	/**
	 * Whether {@code entity} can be aged: it is not already aged and accepts the aged effect.
	 */
	public static boolean canAge(LivingEntity entity) {
		// The probe instance only asks whether the effect would be accepted; its duration does not
		// matter for the check.
		return !isAged(entity)
				&& entity.m_7301_(new MobEffectInstance(MissingEffects.AGED.get(), PLAYER_TICKS));
	}

	/**
	 * Ages {@code target} on behalf of {@code caster} at the default span: players and
	 * {@link #FOR_A_WHILE}-listed mobs for {@link #PLAYER_TICKS} (halved by the target's haki),
	 * every other mob indefinitely.
	 */
	public static void age(ServerLevel level, LivingEntity caster, LivingEntity target) {
		// Anything not a player and not in the tag is aged with duration -1, which the effect
		// treats as never running out.
		boolean limited = target instanceof Player || target.m_6095_().m_204039_(FOR_A_WHILE);
		age(level, caster, target, limited ? forAWhile(target, PLAYER_TICKS) : -1);
	}

	/**
	 * Ages {@code target} on behalf of {@code caster} for exactly {@code ticks}, remembers the
	 * caster and plays an ageing burst on the body.
	 */
	public static void age(ServerLevel level, LivingEntity caster, LivingEntity target, int ticks) {
		// The caster is passed as the effect source so the application is attributed to it.
		target.m_147207_(
				new MobEffectInstance(MissingEffects.AGED.get(), ticks, 0, false, false, true),
				caster);
		// The caster UUID is stored in persistent data so agedBy can match it later; a second call
		// overwrites any earlier caster.
		target.getPersistentData().m_128362_(BY, caster.m_20148_());
		// The burst is centred at 60 percent of body height and spread over 40 percent of width
		// and 30 percent of height, so it scales with the body.
		ParticleBursts.burst(level, MissingParticles.JUKU_AGE,
				target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.6, target.m_20189_(),
				30, target.m_20205_() * 0.4, target.m_20206_() * 0.3, target.m_20205_() * 0.4, 0.01);
	}

	/**
	 * Halves {@code ticks} while the target has hardening or full-body busoshoku active.
	 */
	public static int forAWhile(LivingEntity target, int ticks) {
		boolean stable = HakiHelper.hasHardeningActive(target) || HakiHelper.hasBusoFullbodyActive(target);
		// Integer division: 1800 becomes 900, and an odd count rounds down.
		return stable ? ticks / 2 : ticks;
	}

	/**
	 * Removes the aged effect and the caster tag from the entity; the counterpart to {@link #age}.
	 */
	public static void giveBack(LivingEntity target) {
		// Both the effect and the caster tag are cleared, so agedBy turns false even if the tag
		// would otherwise linger.
		target.m_21195_(MissingEffects.AGED.get());
		target.getPersistentData().m_128473_(BY);
	}

	/** True if {@code body} is aged and was aged by {@code caster}. */
	public static boolean agedBy(LivingEntity caster, LivingEntity body) {
		// Requires both the effect and the tag; a stale tag on a body no longer aged does not
		// count.
		if (!isAged(body) || !body.getPersistentData().m_128403_(BY)) return false;
		return caster.m_20148_().equals(body.getPersistentData().m_128342_(BY));
	}

	/** The stat penalties of the aged effect plus its duration on players. */
	public static AbilityDescriptionLine.IDescriptionLine[] statLines() {
		return new AbilityDescriptionLine.IDescriptionLine[] {
				percent(STAT_SPEED, SLOWER),
				percent(STAT_DAMAGE, WEAKER),
				percent(STAT_HEALTH, FRAILER),
				percent(STAT_JUMP, JUMP),
				(entity, ability) -> new AbilityStat.Builder(STAT_PLAYER_TIME, 90)
						.withUnit(Component.m_237113_("s"))
						.build()
						.getStatDescription(),
		};
	}

	/** The stat penalties of {@link #statLines} without the player duration. */
	public static AbilityDescriptionLine.IDescriptionLine[] bodyLines() {
		return new AbilityDescriptionLine.IDescriptionLine[] {
				percent(STAT_SPEED, SLOWER),
				percent(STAT_DAMAGE, WEAKER),
				percent(STAT_HEALTH, FRAILER),
				percent(STAT_JUMP, JUMP),
		};
	}

	private static AbilityDescriptionLine.IDescriptionLine percent(Component stat, double value) {
		// Rounds to the nearest whole percent, e.g. -0.25 becomes -25.
		return (entity, ability) -> new AbilityStat.Builder(stat, (int) Math.round(value * 100))
				.withUnit(Component.m_237113_("%"))
				.build()
				.getStatDescription();
	}

	/** An aged body jumps lower: damp the upward motion of the jump. */
	@SubscribeEvent
	public static void onAgedJumps(LivingEvent.LivingJumpEvent event) {
		LivingEntity entity = event.getEntity();
		// Only upward motion is damped; a jump that leaves zero or negative vertical speed is left
		// as is.
		if (!isAged(entity) || entity.m_20184_().f_82480_ <= 0.0) return;
		// Keeps 70 percent of the vertical speed and leaves horizontal motion untouched.
		entity.m_20256_(entity.m_20184_().m_82542_(1, 0.7, 1));
	}

	/**
	 * Metal gear wears while aged entities fight (lowest priority, so the hit has been settled):
	 * an aged victim's armour wears with the damage taken, and an aged direct attacker's main-hand
	 * item wears by one. Server side only.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onAgedMetalWears(LivingHurtEvent event) {
		LivingEntity entity = event.getEntity();
		// Durability changes are made only on the server; the client copy follows from sync.
		if (entity.m_9236_().m_5776_()) return;

		// Armour of an aged victim wears one point per four damage (at least one); damage that bypasses armour wears nothing.
		if (isAged(entity) && !event.getSource().m_269533_(DamageTypeTags.f_268490_)) {
			// Integer truncation after dividing by four: 3 damage wears 1 point, 9 damage wears 2,
			// and anything under 4 still wears 1.
			int tick = Math.max(1, (int) (event.getAmount() / 4f));
			for (EquipmentSlot slot : EquipmentSlot.values()) {
				// Only armour slots wear here; the hands are handled for attackers below.
				if (slot.m_254934_()) wear(entity, slot, tick);
			}
		}

		// An aged direct attacker wears its main-hand item.
		if (event.getSource().m_7640_() instanceof LivingEntity attacker && isAged(attacker)) {
			// Only the direct source counts, so a projectile's owner does not wear its held item.
			wear(attacker, EquipmentSlot.MAINHAND, 1);
		}
	}

	private static void wear(LivingEntity entity, EquipmentSlot slot, int amount) {
		ItemStack stack = entity.m_6844_(slot);
		// Items outside the metal gear tag or without durability are never worn.
		if (!stack.m_204117_(METAL_GEAR) || !stack.m_41763_()) return;
		// When the stack breaks, the break callback plays the slot's break effect on the wearer.
		stack.m_41622_(amount, entity, wearer -> wearer.m_21166_(slot));
	}
}
