package com.garrezo.inomissing.abilities.gochagocha;

import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.entities.GochaSeatEntity;
import com.garrezo.inomissing.init.MissingParticles;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Shared helpers for the Gocha abilities: finding the giant and its Gattai,
 * storing and releasing merged mobs, and particles.
 */
public final class GochaHelper {
	public static final int MEMBERS = 4;
	/** Health a giant is left with when it falls apart. */
	public static final float FALLEN_HEALTH = 2F;

	private static final int GREY = 0x9A9AA4;

	private GochaHelper() {
	}

	/** The entity's equipped Gattai ability, only while it is out. */
	@Nullable
	public static GattaiAbility gattai(@Nullable LivingEntity entity) {
		if (entity == null)
			return null;
		// An equipped Gattai that is not out counts as none.
		GattaiAbility ability = AbilityCapability.get(entity).map(data -> (GattaiAbility) data.getEquippedAbility(GattaiAbility.INSTANCE.get())).orElse(null);
		return ability != null && ability.isOut() ? ability : null;
	}

	/** True while the Gattai is out and holds at least one member. */
	public static boolean isGiant(@Nullable LivingEntity entity) {
		GattaiAbility gattai = gattai(entity);
		return gattai != null && gattai.count() > 0;
	}

	/** The giant owning the seat the entity rides, or null if it rides no Gocha seat. */
	@Nullable
	public static LivingEntity giantOf(@Nullable Entity rider) {
		return rider != null && rider.m_20202_() instanceof GochaSeatEntity seat ? seat.owner() : null;
	}

	/** Capped: the base limited to {@link #FALLEN_HEALTH}; otherwise the base times the factor, at least 1. */
	public static float share(float base, float adaptiveStrength, boolean capped) {
		// Capped with base 5 gives 2. Uncapped with base 4 and factor 0.1 gives 0.4, raised to 1.
		return capped ? Math.min(base, FALLEN_HEALTH) : Math.max(1F, base * adaptiveStrength);
	}

	/** Primary spawn egg colour of the mob's type, grey if it has no egg. */
	public static int colour(Mob mob) {
		SpawnEggItem egg = SpawnEggItem.m_43213_(mob.m_6095_());
		return egg == null ? GREY : egg.m_43211_(0);
	}

	/** Sum of the main-hand item's attack damage modifiers, or a mob's attack damage attribute if higher. */
	public static float weapon(LivingEntity entity) {
		// Adds every attack damage modifier on the main-hand item. A sword with +6 and +1 gives 7.
		double longest = entity.m_21205_().m_41638_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_).stream().mapToDouble(AttributeModifier::m_22218_).sum();
		// Only mobs that have the attribute are compared, and the higher value wins.
		if (entity instanceof Mob && entity.m_21051_(Attributes.f_22281_) != null)
			longest = Math.max(longest, entity.m_21133_(Attributes.f_22281_));
		return (float) longest;
	}

	/** Dismounts and saves the mob, then discards it; null if it could not be saved. */
	@Nullable
	public static CompoundTag store(Mob mob) {
		// The mob is dismounted from its vehicle and its passengers before the save, so the stored
		// tag carries neither.
		mob.m_8127_();
		mob.m_20153_();
		CompoundTag tag = new CompoundTag();
		// If the save fails, the mob is left in the world and nothing is returned.
		if (!mob.m_20223_(tag))
			return null;
		mob.m_146870_();
		return tag;
	}

	/**
	 * Respawns a stored entity at the given position. The stored UUID is tried
	 * first, then a fresh one if the entity could not be added. Living entities
	 * get the given health, capped at their maximum.
	 */
	@Nullable
	public static Entity release(ServerLevel world, CompoundTag body, Vec3 at, float health) {
		Entity back = null;
		// Two tries: first with the stored UUID, then with it removed, for when the first try
		// cannot be created or added.
		for (boolean ripped : new boolean[] { false, true }) {
			// Each try works on a copy, so the stored tag keeps its UUID.
			CompoundTag tag = body.m_6426_();
			if (ripped)
				tag.m_128473_("UUID");
			back = EntityType.m_20645_(tag, world, spawned -> {
				spawned.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, spawned.m_146908_(), spawned.m_146909_());
				return spawned;
			});
			if (back == null)
				continue;
			// An entity that was created but not added is dropped, so the next try runs. After
			// both tries fail, the result is null.
			if (!world.m_8860_(back)) {
				back = null;
				continue;
			}
			break;
		}
		if (back == null)
			return null;
		if (back instanceof LivingEntity living)
			living.m_21153_(Math.min(living.m_21233_(), health));
		return back;
	}

	/** A burst of Gocha particles around a point. */
	public static void bits(ServerLevel world, Vec3 at, int amount, double radius) {
		ParticleBursts.burst(world, MissingParticles.GOCHA, at.f_82479_, at.f_82480_, at.f_82481_, amount, radius, radius, radius, 0.08);
	}
}
