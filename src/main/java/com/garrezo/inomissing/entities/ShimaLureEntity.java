package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.init.MissingMobs;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A stand-in left by a {@link ShimaFaceEntity}: it follows the face and draws nearby mobs onto itself
 * instead of the owner. It is never saved and goes away with its face.
 */
public class ShimaLureEntity extends ArmorStand {

	/** Radius, in blocks, within which mobs are drawn to the lure. */
	public static final double CALL_RANGE = 32.0;
	/** Ticks between calls. */
	private static final int CALL = 10;

	@Nullable
	private ShimaFaceEntity face;

	public ShimaLureEntity(EntityType<? extends ShimaLureEntity> type, Level level) {
		super(type, level);
		// Same setup as the rock it follows: no gravity and no block collision, so it can sit at
		// the face's position.
		this.m_20242_(true);
		this.f_19794_ = true;
	}

	@Nullable
	public static ShimaLureEntity standIn(ShimaFaceEntity face) {
		if (!(face.m_9236_() instanceof ServerLevel level)) {
			return null;
		}
		ShimaLureEntity lure = new ShimaLureEntity(MissingMobs.SHIMA_LURE.get(), level);
		lure.face = face;
		// Recomputes size after linking to the face, so the dimensions match the face before
		// spawning.
		lure.m_6210_();
		lure.m_6034_(face.m_20185_(), face.m_20186_(), face.m_20189_());
		level.m_7967_(lure);
		return lure;
	}

	@Nullable
	public LivingEntity owner() {
		return this.face == null ? null : this.face.owner();
	}

	/** Takes the size of its face. */
	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return this.face == null ? super.m_6972_(pose) : this.face.m_6972_(pose);
	}

	/**
	 * Fixed eye height of 1 block regardless of the face's size, used for line of sight to the
	 * lure.
	 */
	protected float m_6431_(Pose pose, EntityDimensions size) {
		return 1.0f;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (!(this.m_9236_() instanceof ServerLevel level)) {
			return;
		}
		LivingEntity self = this.owner();
		// Goes away once its face or the owner is gone.
		if (this.face == null || this.face.m_213877_() || self == null) {
			this.m_146870_();
			return;
		}
		this.m_6034_(this.face.m_20185_(), this.face.m_20186_(), this.face.m_20189_());
		// Calls run only every CALL ticks, on ticks divisible by 10, to limit the entity search.
		if (this.f_19797_ % CALL == 0) {
			this.call(level, self);
		}
	}

	/**
	 * Turns nearby mobs onto the lure: those already targeting the owner, and hostile ones that count
	 * as the owner's enemies and can see the lure.
	 */
	private void call(ServerLevel level, LivingEntity self) {
		// Squared so it can be compared against squared distance; the box search is a cube, this
		// trims it to a sphere.
		double range = CALL_RANGE * CALL_RANGE;
		for (Mob target : level.m_6443_(Mob.class, this.m_20191_().m_82400_(CALL_RANGE), candidate -> {
			if (candidate == self || !candidate.m_6084_() || candidate.m_20280_(this) > range) {
				return false;
			}
			// Mobs already on the lure are skipped so their target and memory are not reset every
			// call.
			if (candidate.m_5448_() == this) {
				return false;
			}
			// Mobs already after the owner are always pulled; others must be hostile, count as the
			// owner's enemy and see the lure.
			return candidate.m_5448_() == self || candidate instanceof Enemy
					&& AkumaTargeting.isEnemy(self, candidate) && candidate.m_142582_(this);
		})) {
			target.m_6710_(this);
			target.m_6274_().m_21879_(MemoryModuleType.f_26372_, this);
			// Only mobs beyond their follow range get a path set, since targeting alone may not
			// move them that far.
			if (target.m_20270_(this) > target.m_21133_(Attributes.f_22277_)) {
				target.m_21573_().m_5624_(this, 1.0);
			}
		}
	}

	/** Passes damage dealt directly by a non-player on to the face; takes none itself. */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		Entity attacker = source.m_7639_();
		// Player hits, missing attackers and indirect damage such as projectiles, where the direct
		// entity differs from the causing one, are ignored; the lure never loses health itself.
		if (this.face == null || this.m_9236_().m_5776_() || attacker instanceof Player || attacker == null
				|| !(source.m_7640_() == attacker)) {
			return false;
		}
		return this.face.m_6469_(source, amount);
	}

	@Override
	public boolean m_6087_() {
		return false;
	}

	public boolean m_6094_() {
		return false;
	}

	public boolean m_6128_() {
		return true;
	}

	@Override
	public boolean m_20086_(CompoundTag tag) {
		// Returning false keeps the lure out of saves, so it never outlives its face across a
		// reload.
		return false;
	}

	@Override
	public boolean m_142391_() {
		return !TransientEntity.arrives(this) && super.m_142391_();
	}
}
