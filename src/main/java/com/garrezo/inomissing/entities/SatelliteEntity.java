/*
 * A summoned ally bound to a living owner that acts according to one role read from synced data:
 * Atlas fights and lands a charged punch, Lilith shoots bubbles while keeping its distance, Shaka
 * studies and marks targets, Pythagoras heals, Edison mends worn gear, and York gathers loose
 * items into a chest and idles. belong must run first, since it stores the owner, the role ordinal
 * that role() reads, the size and the role-sized follow goal. On the server, m_8119_ sends the
 * satellite away when the owner is gone or Satellites.out no longer returns this satellite for its
 * role, and m_8024_ routes the role to act, work or York's pickup and idle steps. Gestures move
 * the synced PUNCHING value through REST, DRAWN and LET_GO, and the side where m_5776_ holds turns
 * those changes into the timers read by winding, aimed and freed. Damage, heal and repair amounts
 * grow with the owner's doriki through DorikiCurve and are scaled by size factors.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.abilities.Awakenings;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.SummonedAllies;
import com.garrezo.inomissing.MissingServerConfig;
import com.garrezo.inomissing.abilities.hoyahoya.HoyaHelper;
import com.garrezo.inomissing.abilities.nominomi.NomiAnalysisAbility;
import com.garrezo.inomissing.abilities.nominomi.PunkRecords;
import com.garrezo.inomissing.abilities.nominomi.SatelliteRole;
import com.garrezo.inomissing.abilities.nominomi.Satellites;
import com.garrezo.inomissing.abilities.nominomi.SatellitesAbility;
import com.garrezo.inomissing.abilities.nominomi.YorkChest;
import com.garrezo.inomissing.entities.projectiles.NomiBubbleProjectile;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.network.RepairedItemPacket;
import com.garrezo.inomissing.util.DorikiCurve;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.abilities.CommandAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.caps.command.CommandReceiverCapability;
import xyz.pixelatedw.mineminenomi.api.caps.command.ICommandReceiver;
import xyz.pixelatedw.mineminenomi.api.enums.NPCCommand;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;

public class SatelliteEntity extends SummonedAllyEntity {

	/**
	 * Base maximum health; mostHealth multiplies it by the body factor plus three times the doriki
	 * share, so a body factor of 1 and a share of 0.5 give 40 × 2.5 = 100.
	 */
	public static final double HEALTH = 40.0;
	/**
	 * Only read here as MOST_REPAIR, the top of the repair curve.
	 */
	public static final double MOST_HEALTH = 4.0;
	/**
	 * Top of each damage curve as a multiple of its base, so BLOW runs from 6 up to 12 as doriki
	 * grows.
	 */
	public static final double MOST_DAMAGE = 2.0;

	/**
	 * Base melee damage, used both as the attack attribute and by m_7327_ through power.
	 */
	public static final float BLOW = 6.0f;

	/**
	 * Base damage of Atlas's charged punch; PUNCH_EVERY (240 ticks) is the cooldown
	 * MightyPunchGoal sets in punchIn when it starts.
	 */
	public static final float PUNCH = 14.0f;
	public static final int PUNCH_EVERY = 20 * 12;

	/**
	 * Lilith's bubble damage base, its cooldown of 80 ticks and its range; BUBBLE_KEEP and
	 * BUBBLE_BACK are the outer and inner distances ShootingPlaceGoal holds, both scaled by
	 * AkumaSpawnSize.reach.
	 */
	public static final float BUBBLE = 4.0f;
	public static final int BUBBLE_EVERY = 20 * 4;
	public static final double BUBBLE_RANGE = 16.0;
	private static final double BUBBLE_KEEP = 10.0;
	private static final double BUBBLE_BACK = 5.0;

	/**
	 * Shaka's analysis cooldown and range, and how long a mark lasts (160 ticks); MARK is the
	 * extra share against returns for a marked target, giving 1.1.
	 */
	public static final int ANALYSE_EVERY = 20 * 5;
	public static final double ANALYSE_RANGE = 16.0;
	public static final int MARK_TICKS = 20 * 8;
	public static final float MARK = 0.1f;

	/**
	 * Pythagoras heals 4 points at the low end of the curve and up to 12 at the top, once every
	 * 100 ticks, within 8 blocks.
	 */
	public static final float HEAL = 4.0f;
	public static final float MOST_HEAL = 3.0f * HEAL;
	public static final int HEAL_EVERY = 20 * 5;
	public static final double TEND_RANGE = 8.0;
	// Ticks after being hit before a satellite tends again.
	public static final int HEAL_CALM = 3 * 20;

	/**
	 * Edison gains curve(1..4) / REPAIR_EVERY points per tick, so at the low end one point of
	 * damage is mended every 40 ticks.
	 */
	public static final int REPAIR_EVERY = 2 * 20;
	public static final double MOST_REPAIR = MOST_HEALTH;
	public static final int REPAIR_CALM = 5 * 20;
	/**
	 * Items in this tag are never picked for repair by mayRepair.
	 */
	public static final TagKey<Item> NOT_REPAIRED = ItemTags.create(new ResourceLocation("inomissing", "edison_not_repaired"));

	/**
	 * 100 ticks without being hit before regeneration and York's idling resume, and also how long
	 * a fought entity stays the preferred analysis and flee target.
	 */
	private static final int FOUGHT = 5 * 20;
	/**
	 * Distance to a boat within which the satellite boards it; compared against the squared
	 * distance, so 36.
	 */
	private static final double BOAT_NEAR = 6.0;
	/**
	 * Ticks after Atlas's wind-up ends at which the punch hits.
	 */
	public static final int LANDS = 4;
	/**
	 * The punch starts only with the target within PUNCH_FROM and hits only within PUNCH_REACH,
	 * both size-scaled plus half the target's width; PUNCH_THROW is the push given on a hit.
	 */
	private static final double PUNCH_FROM = 3.0;
	private static final double PUNCH_REACH = 4.0;
	private static final double PUNCH_THROW = 0.97;

	/**
	 * Fixed id so followDoriki can find, compare and replace its own health modifier instead of
	 * stacking new ones.
	 */
	private static final UUID DORIKI_HEALTH_ID = UUID.fromString("a1f6a3c4-52b0-4a7e-9a57-1b1d3a7d1261");

// How often the York looks for items to pick up, and how near they must be.
	public static final int PICKUP_EVERY = 4 * 5;
	/**
	 * Items farther than this are ignored both by the box search and by the squared distance check
	 * in mayPickUp.
	 */
	public static final double PICKUP_RANGE = 4.0;

// The York's idle states, and how long meals and the waits between them last,
// in game ticks.
	private static final int NOTHING = 0;
	/**
	 * IDLE values; MEAL is how long a meal lasts, BETWEEN the ticks after any change before a new
	 * idle can start, HUNGRY the still ticks between chances to eat, SLEEPY the still ticks before
	 * sleep.
	 */
	private static final int EATS = 1;
	private static final int SLEEPS = 2;
	private static final int MEAL = 3 * 20;
	private static final int BETWEEN = 8;
	private static final int HUNGRY = 10 * 20;
	private static final int SLEEPY = 60 * 20;

	/**
	 * The role is synced as an ordinal so role() gives the same answer on both sides of the level.
	 */
	private static final EntityDataAccessor<Integer> ROLE = SynchedEntityData.m_135353_(SatelliteEntity.class, EntityDataSerializers.f_135028_);

	/**
	 * Gesture states, shared by the gesture counter and the synced PUNCHING value; the gesture
	 * counter keeps rising past DRAWN while winding up.
	 */
	private static final int REST = 0;
	private static final int DRAWN = 1;
	private static final int LET_GO = 2;

	/**
	 * PUNCHING drives the pose timers, MARKED holds the id of the marked entity or 0 for none, and
	 * IDLE holds York's idle state.
	 */
	private static final EntityDataAccessor<Integer> PUNCHING = SynchedEntityData.m_135353_(SatelliteEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Integer> MARKED = SynchedEntityData.m_135353_(SatelliteEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Integer> IDLE = SynchedEntityData.m_135353_(SatelliteEntity.class, EntityDataSerializers.f_135028_);

	/**
	 * stillFor counts consecutive ticks York has stood still; idleFor counts ticks since the last
	 * IDLE change.
	 */
	private int stillFor;
	private int idleFor;
	/**
	 * Last IDLE value seen on the m_5776_ side; starting at -1 makes the first tick register a
	 * change, and that first change sets idleAge to 1000 so a state already under way is not
	 * replayed from its start.
	 */
	private int idle = -1;
	private int idleAge;
	private int idled;
	private int idledAge;
	/**
	 * Set once command goals have been added, so they are added a single time.
	 */
	private boolean ordersReady;
	/**
	 * Ticks until act may choose a new target; starting at 20 delays the first gesture by a
	 * second.
	 */
	private int nextIn = 20;
	private int gesture;
	@Nullable
	private LivingEntity quarry;
	@Nullable
	private LivingEntity fought;
	/**
	 * Tick of the last call to against, which refreshes fought.
	 */
	private int foughtAt;
	private int markedUntil;
	/**
	 * Starting at -FOUGHT makes the tick counter minus lastHit at least FOUGHT from the first
	 * tick, so regeneration, healing and idling are not held back before any hit.
	 */
	private int lastHit = -FOUGHT;
	@Nullable
	private Player bearer;
	@Nullable
	private EquipmentSlot slot;
	/**
	 * Fractional repair points carried between ticks until a whole point is reached.
	 */
	private double point;
	private int soundIn;
	private int punchIn;
	/**
	 * Pose timers kept on the m_5776_ side; freeAge starts at 1000 so aimed shows no fading pose
	 * before the first release.
	 */
	private int windAge;
	private int freeAge = 1000;
	private int wasPunching = LET_GO;

	public SatelliteEntity(EntityType<? extends SatelliteEntity> type, Level level) {
		super(type, level);
		this.m_274367_(1.0f);
	}

	public static AttributeSupplier.Builder createAttributes() {
		// belong later replaces the f_22284_ value with the role's armour, and followDoriki scales
		// the f_22276_ value with a MULTIPLY_BASE modifier.
		return TamableAnimal.m_21552_().m_22268_(Attributes.f_22276_, HEALTH).m_22268_(Attributes.f_22279_, 0.32).m_22268_(Attributes.f_22281_, BLOW).m_22268_(Attributes.f_22284_, 2.0).m_22268_(Attributes.f_22278_, 0.3).m_22268_(Attributes.f_22277_, 32.0);
	}

	/**
	 * Binds this satellite to its owner and sets it up from the given record.
	 */
	public void belong(LivingEntity keeper, PunkRecords.Satellite satellite) {
		this.m_7105_(true);
		this.m_21816_(keeper.m_20148_());
		SummonedAllies.prepare(this);
		// Stored before the size and goals below because role() reads it back from synced data.
		this.f_19804_.m_135381_(ROLE, satellite.role.ordinal());
		AkumaSpawnSize.bodyTimes(this, keeper, satellite.role.size);
		// Added here rather than in m_8099_ because its distances depend on the role's size,
		// growing by 1.5 per unit, e.g. 6.0 and 2.5 for a size of 1.
		this.f_21345_.m_25352_(4, new SizedFollowOwnerGoal(this, 1.1, 4.5 + 1.5 * satellite.role.size, 1.0 + 1.5 * satellite.role.size, false));
		this.m_21051_(Attributes.f_22284_).m_22100_(satellite.role.armour);
		this.named(satellite);
		this.m_21530_();
	}

	/**
	 * Sets health to the given fraction of the maximum, at least one point.
	 */
	public void wake(float fraction) {
		// Runs first so the maximum already carries the doriki scale; with a maximum of 100 a
		// fraction of 0.5 gives 50, and a fraction of 0 still gives 1.
		this.followDoriki();
		this.m_21153_(Math.max(1.0f, fraction * this.m_21233_()));
		this.m_5496_(SoundEvents.f_12009_, 0.6f, 1.5f);
	}

	public void named(PunkRecords.Satellite properties) {
		this.m_6593_(properties.displayName());
		this.m_20340_(!properties.name.isEmpty());
	}

	public SatelliteRole role() {
		SatelliteRole[] roles = SatelliteRole.values();
		// floorMod keeps any stored integer in range, so -1 maps to the last role and the role
		// count maps back to the first.
		return roles[Math.floorMod(this.f_19804_.m_135370_(ROLE), roles.length)];
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// ROLE is 0 until belong sets it, and PUNCHING and IDLE start at rest.
		this.f_19804_.m_135372_(ROLE, 0);
		this.f_19804_.m_135372_(PUNCHING, REST);
		this.f_19804_.m_135372_(MARKED, 0);
		this.f_19804_.m_135372_(IDLE, NOTHING);
	}

	protected void m_8099_() {
		this.f_21345_.m_25352_(1, new FloatGoal(this));
		// Both priority-2 goals return false from m_8036_ unless the role matches, Atlas for the
		// punch and Lilith for keeping distance.
		this.f_21345_.m_25352_(2, new MightyPunchGoal());
		this.f_21345_.m_25352_(2, new ShootingPlaceGoal());
		// The flee test is flees; the last predicate accepts any entity.
		this.f_21345_.m_25352_(2, new AvoidEntityGoal<LivingEntity>(this, LivingEntity.class, this::flees, 8.0f, 1.1, 1.3, (entity) -> true) {
			public boolean m_8036_() {
				// When the parent check fails but has recorded an entity in f_25016_, a route up
				// to 10 blocks away from it is tried through wayFrom, so the goal still starts
				// whenever both an entity and a route are at hand.
				if (!super.m_8036_() && this.f_25016_ != null) {
					this.f_25018_ = SatelliteEntity.this.wayFrom(this.f_25016_, 10.0);
				}
				return this.f_25016_ != null && this.f_25018_ != null;
			}
		});
// Only Atlas fights in melee.
		this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1.2, true) {
			public boolean m_8036_() {
				return SatelliteEntity.this.role() == SatelliteRole.ATLAS && super.m_8036_();
			}
		});
		this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0f) {
			public boolean m_8036_() {
				// Looking at players is suppressed while York sleeps, both when starting and when
				// continuing.
				return SatelliteEntity.this.f_19804_.m_135370_(IDLE) != SLEEPS && super.m_8036_();
			}

			public boolean m_8045_() {
				return SatelliteEntity.this.f_19804_.m_135370_(IDLE) != SLEEPS && super.m_8045_();
			}
		});
		this.f_21346_.m_25352_(1, new OwnerHurtByTargetGoal(this));
		this.f_21346_.m_25352_(2, new OwnerHurtTargetGoal(this));
		// Retaliation is limited to attackers that m_7757_ allows for the owner, so it never turns
		// on what the owner may not fight.
		this.f_21346_.m_25352_(3, new HurtByTargetGoal(this) {
			public boolean m_8036_() {
				LivingEntity keeper = SatelliteEntity.this.m_269323_();
				LivingEntity attacker = SatelliteEntity.this.m_21188_();
				return keeper != null && attacker != null && SatelliteEntity.this.m_7757_(attacker, keeper) && super.m_8036_();
			}
		});
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.m_9236_().m_5776_()) {
			int punching = this.f_19804_.m_135370_(PUNCHING);
			// freeAge is pinned at 1000 while DRAWN, drops to 0 on the tick PUNCHING first turns
			// LET_GO, and otherwise counts up; windAge counts only while DRAWN.
			this.freeAge = punching == DRAWN ? 1000 : punching == LET_GO && this.wasPunching != LET_GO ? 0 : this.freeAge + 1;
			this.windAge = punching == DRAWN ? this.windAge + 1 : 0;
			this.wasPunching = punching;
			this.idleAge++;
			// On each IDLE change the previous state and how long it ran are kept in idled and
			// idledAge, for blending from the old state.
			if (this.idle != this.f_19804_.m_135370_(IDLE)) {
				this.idled = Math.max(0, this.idle);
				this.idledAge = this.idleAge;
				this.idleAge = this.idle < NOTHING ? 1000 : 0;
				this.idle = this.f_19804_.m_135370_(IDLE);
			}
			// While Lilith aims, f_20883_ is turned toward f_20885_ by at most 20 per tick.
			if (this.role() == SatelliteRole.LILITH && this.aimed(0.0f) > 0.0f) {
				this.f_20883_ = Mth.m_14148_(this.f_20883_, this.f_20885_, 20.0f);
			}
			// Nothing below runs on this side; the rest is server work.
			return;
		}

		if (!this.ordersReady) {
			// Added on the first server tick and guarded by ordersReady so the command goals are
			// not added again.
			CommandReceiverCapability.get(this).ifPresent(receiver -> CommandAbility.addCommandGoals(this, receiver));
			this.ordersReady = true;
		}

		LivingEntity keeper = this.m_269323_();
		if (keeper == null || !keeper.m_6084_()) {
// Without a living owner, all of the owner's satellites are taken back.
			Satellites.takeBackAll(this.m_21805_());
			this.leave();
			return;
		}
		// Only the satellite Satellites.out records for this owner and role may stay; any other
		// copy leaves.
		if (Satellites.out(keeper.m_20148_(), this.role()) != this) {
			this.leave();
			return;
		}

		// Counts the punch cooldown down to 0, where MightyPunchGoal may start again.
		if (this.punchIn > 0) {
			this.punchIn--;
		}

		// Clears the synced mark once marked() gives null, for instance after markedUntil passes
		// or the entity is gone.
		if (this.f_19804_.m_135370_(MARKED) != 0 && this.marked() == null) {
			this.f_19804_.m_135381_(MARKED, 0);
		}

		// Runs once every 20 ticks; regenerating 2 percent of a maximum of 100 heals 2 points on
		// each pass.
		if (this.f_19797_ % 20 == 0) {
			this.followDoriki();
// Regenerates two percent of its maximum health a second once it has not been
// hit for a while.
			if (this.f_19797_ - this.lastHit >= FOUGHT && this.m_21223_() < this.m_21233_()) {
				this.m_5634_(this.m_21233_() * 0.02f);
			}
			this.sail(keeper);
		}
	}

	@Override
	protected void m_8024_() {
		super.m_8024_();
		LivingEntity keeper = this.m_269323_();
		if (keeper == null) {
			return;
		}
		// Only one branch runs per tick, chosen by the synced role.
		if (this.role() == SatelliteRole.LILITH) {
			this.act(keeper, this::toShoot, BUBBLE_EVERY, this::shoot);
		} else if (this.role() == SatelliteRole.SHAKA) {
			this.act(keeper, this::toAnalyse, ANALYSE_EVERY, this::analyse);
		} else if (this.role() == SatelliteRole.PYTHAGORAS) {
			this.act(keeper, this::toHeal, HEAL_EVERY, this::tend);
		} else if (this.role() == SatelliteRole.EDISON) {
			this.work(keeper);
		} else if (this.role() == SatelliteRole.YORK) {
// York picks up nearby items for a player owner, and idles while standing still.
			if ((this.f_19797_ + this.m_19879_()) % PICKUP_EVERY == 0 && keeper instanceof ServerPlayer player) {
				this.pickUp(player);
			}
			this.idleAbout();
		}
	}

	public static float mostHealth(LivingEntity keeper, SatelliteRole role) {
		// Without AkumaSize the body factor is 1, so health is 40 × (1 + 3 × share).
		float body = AkumaSize.enabled ? AkumaSize.factorOf(AkumaSpawnSize.body(keeper, null) * role.size, AkumaSize.Family.HEALTH) : 1.0f;
		return (float) (HEALTH * (body + 3.0 * DorikiCurve.share(keeper)));
	}

// The stats of a satellite of the given role for the given owner.
	public static CompoundTag numbers(LivingEntity keeper, SatelliteRole role) {
		CompoundTag numbers = new CompoundTag();
		numbers.m_128350_("Health", mostHealth(keeper, role));
		// The damage factor scales only Blow, Punch and Bubble; Heal and Repair are left unscaled.
		float damage = AkumaSize.enabled ? AkumaSize.factorOf(AkumaSpawnSize.body(keeper, null) * role.size, AkumaSize.Family.DAMAGE) : 1.0f;
		if (role == SatelliteRole.ATLAS) {
			numbers.m_128350_("Blow", (float) DorikiCurve.curve(keeper, BLOW, BLOW * MOST_DAMAGE) * damage);
			numbers.m_128350_("Punch", (float) DorikiCurve.curve(keeper, PUNCH, PUNCH * MOST_DAMAGE) * damage);
		} else if (role == SatelliteRole.LILITH) {
			numbers.m_128350_("Bubble", (float) DorikiCurve.curve(keeper, BUBBLE, BUBBLE * MOST_DAMAGE) * damage);
		} else if (role == SatelliteRole.PYTHAGORAS) {
			numbers.m_128350_("Heal", (float) DorikiCurve.curve(keeper, HEAL, MOST_HEAL));
		} else if (role == SatelliteRole.EDISON) {
			// Reported per second: curve / 40 points per tick times 20 ticks, so a curve value of
			// 2 reads as 1.
			numbers.m_128350_("Repair", (float) (DorikiCurve.curve(keeper, 1.0, MOST_REPAIR) * 20.0 / REPAIR_EVERY));
		} else if (role == SatelliteRole.YORK) {
			// Owners without stats count as 0 doriki when the slot count is worked out.
			numbers.m_128405_("Slots", YorkChest.slots(EntityStatsCapability.get(keeper).map(IEntityStats::getDoriki).orElse(0.0)));
		}
		return numbers;
	}

// Scales maximum health with the owner's doriki, keeping the health fraction;
// only redone when the share has changed.
	private void followDoriki() {
		LivingEntity keeper = this.m_269323_();
		AttributeInstance health = this.m_21051_(Attributes.f_22276_);
		if (keeper == null) {
			return;
		}
		// The modifier adds 3 × share times the base, so a share of 0.5 raises a base of 40 by 60.
		double steel = 3.0 * DorikiCurve.share(keeper);
		AttributeModifier applied = health.m_22111_(DORIKI_HEALTH_ID);
		// Skips the rebuild when the share has not moved, so the health fraction is not recomputed
		// every second.
		if (applied != null && Math.abs(applied.m_22218_() - steel) < 1.0E-6) {
			return;
		}
		// The fraction is taken before the modifier changes; 50 of 100 becomes 80 of a new 160.
		float carried = this.m_21223_() / this.m_21233_();
		health.m_22120_(DORIKI_HEALTH_ID);
		health.m_22118_(new AttributeModifier(DORIKI_HEALTH_ID, "Satellite Doriki", steel, AttributeModifier.Operation.MULTIPLY_BASE));
		this.m_21153_(carried * this.m_21233_());
	}

	private void sail(LivingEntity keeper) {
		// Leaves a boat as soon as the owner is not in the same one, and boards the owner's boat
		// only when not told to stay, with fewer than two passengers and within BOAT_NEAR.
		if (this.m_20202_() instanceof Boat boat) {
			if (keeper.m_20202_() != boat) {
				this.m_8127_();
			}
		} else if (keeper.m_20202_() instanceof Boat boat && !this.staying() && boat.m_20197_().size() < 2 && this.m_20280_(boat) <= BOAT_NEAR * BOAT_NEAR) {
			this.m_20329_(boat);
		}
	}

	public boolean staying() {
		// With no command capability the command counts as IDLE, so the satellite is not staying.
		return CommandReceiverCapability.get(this).resolve().map(ICommandReceiver::getCurrentCommand).orElse(NPCCommand.IDLE) == NPCCommand.STAY;
	}

// Strikes only what the owner may attack.
	private boolean strike(Entity entity, float power) {
		LivingEntity keeper = this.m_269323_();
		// Non-living entities and anything m_7757_ refuses give false without any damage.
		if (keeper == null || !(entity instanceof LivingEntity living) || !this.m_7757_(living, keeper)) {
			return false;
		}
		return HoyaHelper.strike(keeper, this, SatellitesAbility.INSTANCE.get(), living, this.power(keeper, power));
	}

// Damage from the owner's doriki, scaled by size and divided by the owner's
// awakening factor.
	private float power(LivingEntity keeper, float base) {
		AbilityCore<?> core = SatellitesAbility.INSTANCE.get();
		// The margin is this satellite's damage factor over the owner's factor for the ability, or
		// 1 when the ability is exempt; a curve value of 9, margin 1.5 and awakening factor 1 give
		// 13.5.
		float margin = AkumaSize.isExempt(core) ? 1.0f : AkumaSize.factor(this, AkumaSize.Family.DAMAGE) / AkumaSize.factorFor(keeper, core, AkumaSize.Family.DAMAGE);
		return (float) DorikiCurve.curve(keeper, base, base * MOST_DAMAGE) * margin / Awakenings.damageFactor(keeper, core);
	}

// Picks a target, winds up on it, then acts on it if it is still valid.
	private void act(LivingEntity keeper, Function<LivingEntity, LivingEntity> choose, int every, BiConsumer<LivingEntity, LivingEntity> strike) {
		// nextIn is the cooldown; it counts down every call, even while a gesture is wound up.
		this.nextIn = Math.max(0, this.nextIn - 1);
		if (this.gesture == REST) {
			// A target is sought only when the cooldown is over and on every tenth tick, offset by
			// the entity id.
			this.quarry = this.nextIn == 0 && (this.f_19797_ + this.m_19879_()) % 10 == 0 ? choose.apply(keeper) : null;
			if (this.quarry != null) {
				this.gesture = DRAWN;
				// The cooldown restarts when the wind-up begins, so the wind-up counts toward it.
				this.nextIn = every;
				this.f_19804_.m_135381_(PUNCHING, DRAWN);
			}
			return;
		}
		// A Pythagoras may choose itself as the patient, and it does not turn to look at itself.
		if (this.quarry != this) {
			this.m_21563_().m_24960_(this.quarry, 60.0f, 60.0f);
		}
		this.gesture++;
		// The gesture starts at DRAWN (1) and rises each call, so with a windUp of 10 it is
		// released on the tenth call after drawing, when it reaches 11.
		if (this.gesture > this.role().windUp) {
			// The target is rechecked at release: Lilith with its size-scaled range, Pythagoras
			// with mayTend at no wind-up allowance, and other roles with the plain 16-block range.
			boolean strikes = switch (this.role()) {
				case LILITH -> this.sees(this.quarry, AkumaSpawnSize.reach(this, BUBBLE_RANGE));
				case PYTHAGORAS -> this.mayTend(this.quarry, 0);
				default -> this.sees(this.quarry, BUBBLE_RANGE);
			};
			// Pythagoras shows the release pose even when the heal no longer applies; the others
			// fall back to REST when the target was lost.
			this.f_19804_.m_135381_(PUNCHING, strikes || this.role() == SatelliteRole.PYTHAGORAS ? LET_GO : REST);
			if (strikes) {
				strike.accept(keeper, this.quarry);
			}
			this.gesture = REST;
			this.quarry = null;
		}
	}

	private boolean sees(LivingEntity entity, double range) {
		// Range is compared squared, and the target must also pass the m_21574_ check.
		return entity.m_6084_() && entity.m_9236_() == this.m_9236_() && this.m_20280_(entity) <= range * range && this.m_21574_().m_148306_(entity);
	}

// The current target, if the owner may attack it and it is in sight.
	@Nullable
	private LivingEntity toShoot(LivingEntity keeper) {
		LivingEntity quarry = this.m_5448_();
		if (quarry != null && !this.staying() && this.m_7757_(quarry, keeper) && this.sees(quarry, AkumaSpawnSize.reach(this, BUBBLE_RANGE))) {
			return quarry;
		}
		return null;
	}

// Fires a bubble at the target, owned by the owner and carrying the owner's
// ability and strength.
	private void shoot(LivingEntity keeper, LivingEntity quarry) {
		// Without the Satellites ability equipped or passive on the owner nothing is fired; the
		// projectile is credited to the owner with that ability.
		IAbility ability = AbilityCapability.get(keeper).map(data -> data.getEquippedOrPassiveAbility(SatellitesAbility.INSTANCE.get())).orElse(null);
		if (ability == null) {
			return;
		}
		NomiBubbleProjectile projectile = new NomiBubbleProjectile(MissingProjectiles.NOMI_BUBBLE.get(), this.m_9236_(), keeper, ability, this.power(keeper, BUBBLE));
		// Fired from m_146892_ lowered by a fifth of the height, toward the centre of the target's
		// box.
		Vec3 from = this.m_146892_().m_82520_(0.0, -this.m_20206_() * 0.2, 0.0);
		Vec3 heading = quarry.m_20191_().m_82399_().m_82546_(from);
		projectile.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
		projectile.m_6686_(heading.f_82479_, heading.f_82480_, heading.f_82481_, 0.8f, 0.0f);
		this.m_9236_().m_7967_(projectile);
		this.m_5496_(SoundEvents.f_11775_, 1.0f, 1.4f);
	}

	@Nullable
	private LivingEntity toAnalyse(LivingEntity keeper) {
		// A target fought in the last 100 ticks and still seen is preferred over any other.
		if (this.fought != null && this.f_19797_ - this.foughtAt <= FOUGHT && this.sees(this.fought, ANALYSE_RANGE)) {
			return this.fought;
		}
		// Otherwise the nearest seen living entity within 16 blocks that
		// NomiAnalysisAbility.teaches accepts, leaving out this satellite, the owner, armour
		// stands and m_20145_ ones.
		return this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(ANALYSE_RANGE)).stream().filter(entity -> entity != this && entity != keeper && !(entity instanceof ArmorStand) && !entity.m_20145_() && NomiAnalysisAbility.teaches(keeper, entity) && this.sees(entity, ANALYSE_RANGE)).min(Comparator.comparingDouble(this::m_20280_)).orElse(null);
	}

// Studies the target; one fought recently is also marked for a while.
	private void analyse(LivingEntity keeper, LivingEntity quarry) {
		NomiAnalysisAbility.study(keeper, quarry);
		// The window is widened by the wind-up because the target was chosen that many ticks
		// before release; with a windUp of 10 it is 110 ticks.
		if (quarry == this.fought && this.f_19797_ - this.foughtAt <= FOUGHT + this.role().windUp) {
			this.f_19804_.m_135381_(MARKED, quarry.m_19879_());
			this.markedUntil = this.f_19797_ + MARK_TICKS;
		}
		this.m_5496_(SoundEvents.f_144243_, 0.8f, 1.6f);
	}

	private static boolean friend(LivingEntity keeper, Player candidate) {
		// A friend is the owner, an ally by m_7307_, or anyone AkumaTargeting does not count as an
		// enemy of the owner.
		return candidate == keeper || keeper.m_7307_(candidate) || !AkumaTargeting.isEnemy(keeper, candidate);
	}

// Whether the entity is owned by the given owner or was thrown by it.
	public static boolean his(LivingEntity keeper, Entity thing) {
		// Ownership compares the owner's UUID, while tracing compares the owner entity itself.
		return thing instanceof OwnableEntity owned && keeper.m_20148_().equals(owned.m_21805_()) || thing instanceof TraceableEntity traced && traced.m_19749_() == keeper;
	}

// The most hurt friendly player that may be tended; failing that, the most hurt
// of the owner's own nearby.
	@Nullable
	private LivingEntity toHeal(LivingEntity keeper) {
		// At choice time the wind-up length is passed to Satellites.mayBeHealed, while the recheck
		// at release passes 0.
		int drawn = this.role().windUp;
		Comparator<LivingEntity> hurt = Comparator.comparingDouble(entity -> entity.m_21223_() / entity.m_21233_());
		// Players come first even if another owned entity is more hurt; the lowest health fraction
		// wins, so 10 of 20 (0.5) is chosen over 15 of 20 (0.75).
		return this.m_9236_().m_6907_().stream().filter(player -> !player.m_5833_() && friend(keeper, player) && this.mayTend(player, drawn)).map(LivingEntity.class::cast).min(hurt).orElseGet(() -> this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(TEND_RANGE)).stream().filter(entity -> his(keeper, entity) && this.mayTend(entity, drawn)).min(hurt).orElse(null));
	}

	private boolean mayTend(LivingEntity candidate, int drawn) {
		// Healing also pauses for HEAL_CALM (60 ticks) after the satellite itself was hit.
		return candidate.m_21223_() < candidate.m_21233_() && this.f_19797_ - this.lastHit >= HEAL_CALM && this.sees(candidate, TEND_RANGE) && Satellites.mayBeHealed(candidate, drawn);
	}

// Heals the target by an amount from the owner's doriki.
	private void tend(LivingEntity keeper, LivingEntity quarry) {
		quarry.m_5634_((float) DorikiCurve.curve(keeper, HEAL, MOST_HEAL));
		// Reported to Satellites after healing, which feeds its mayBeHealed check.
		Satellites.healed(quarry);
		((ServerLevel) this.m_9236_()).m_8767_(ParticleTypes.f_123748_, quarry.m_20185_(), quarry.m_20186_() + quarry.m_20206_() * 0.6, quarry.m_20189_(), 10, quarry.m_20205_() * 0.4, quarry.m_20206_() * 0.25, quarry.m_20205_() * 0.4, 0.0);
		this.m_5496_(SoundEvents.f_11739_, 0.5f, 1.9f);
	}

// Edison repairs the most worn item a nearby friend wears, one point of damage
// at a time, at a pace set by the owner's doriki.
	private void work(LivingEntity keeper) {
		this.soundIn = Math.max(0, this.soundIn - 1);
		// The choice is redone every tenth tick, offset by id, or at once when the current item
		// stops qualifying.
		if ((this.f_19797_ + this.m_19879_()) % 10 == 0 || this.bearer != null && !this.mayRepair(keeper, this.bearer, this.slot)) {
			this.look(keeper);
		}
// Arm drawn while repairing, let go once done.
		int held = this.bearer != null ? DRAWN : this.f_19804_.m_135370_(PUNCHING) == REST ? REST : LET_GO;
		this.f_19804_.m_135381_(PUNCHING, held);
		if (this.bearer == null) {
			return;
		}
		this.m_21563_().m_24960_(this.bearer, 60.0f, 60.0f);
		// With a curve value of 1 this adds 0.025 per tick, one point every 40 ticks; at the top
		// of 4 it is one point every 10 ticks.
		this.point += DorikiCurve.curve(keeper, 1.0, MOST_REPAIR) / REPAIR_EVERY;
		// The small tolerance lets a sum that should reach 1 but falls just short through rounding
		// still count.
		if (this.point >= 1.0 - 1.0E-4) {
			this.point -= 1.0;
			// The stack is read afresh from the slot so the repair applies to what is there now.
			ItemStack held2 = this.bearer.m_6844_(this.slot);
			RepairedItemPacket.repair((ServerPlayer) this.bearer, held2, held2.m_41773_() - 1);
			if (this.soundIn == 0) {
// Particles and sound at most every two seconds.
				this.soundIn = 2 * 20;
				((ServerLevel) this.m_9236_()).m_8767_(ParticleTypes.f_175828_, this.bearer.m_20185_(), this.bearer.m_20186_() + this.bearer.m_20206_() * 0.55, this.bearer.m_20189_(), 5, this.bearer.m_20205_() * 0.4, this.bearer.m_20206_() * 0.2, this.bearer.m_20205_() * 0.4, 0.0);
				this.m_9236_().m_5594_(null, this.bearer.m_20183_(), SoundEvents.f_11671_, SoundSource.NEUTRAL, 0.12f, 1.8f);
			}
		}
	}

// Picks the most worn repairable item among the players.
	private void look(LivingEntity keeper) {
		this.bearer = null;
		this.slot = null;
		// Starting at 0 with a strict comparison means undamaged items are never picked, and on a
		// tie the first found is kept.
		double worst = 0.0;
		for (Player candidate : this.m_9236_().m_6907_()) {
			for (EquipmentSlot any : EquipmentSlot.values()) {
				ItemStack wearing = candidate.m_6844_(any);
				// Wear is damage over maximum damage, so 30 of 120 gives 0.25.
				double use = wearing.m_41768_() ? (double) wearing.m_41773_() / wearing.m_41776_() : 0.0;
				if (use > worst && this.mayRepair(keeper, candidate, any)) {
					worst = use;
					this.bearer = candidate;
					this.slot = any;
				}
			}
		}
	}

// Whether the item in that slot is damaged, repairable and not excluded, and
// worn by a friend in sight who has not been struck lately.
	private boolean mayRepair(LivingEntity keeper, Player candidate, EquipmentSlot any) {
		ItemStack wearing = candidate.m_6844_(any);
		// The item must be damaged, repairable and outside NOT_REPAIRED, and its wearer a friend
		// in sight within TEND_RANGE, not struck lately by Satellites' reckoning, and not excluded
		// by Satellites.inHand.
		return wearing.m_41768_() && wearing.isRepairable() && !wearing.m_204117_(NOT_REPAIRED) && !candidate.m_5833_() && friend(keeper, candidate) && !Satellites.struckLately(candidate) && this.sees(candidate, TEND_RANGE) && !Satellites.inHand(this, candidate, any);
	}

// The owner opens the York's chest with the main hand; sneaking toggles pickup
// instead.
	@Override
	public InteractionResult m_6071_(Player player, InteractionHand hand) {
		if (this.role() == SatelliteRole.YORK && this.m_21830_(player) && hand == InteractionHand.MAIN_HAND) {
			if (player instanceof ServerPlayer ally) {
				// Any interaction also ends sleeping or eating and resets the still count.
				this.idle(NOTHING);
				this.stillFor = 0;
				if (ally.m_36341_()) {
					Satellites.togglePickup(ally);
				} else {
					YorkChest.open(ally, this);
				}
			}
			// Handled on both sides, though only the ServerPlayer branch acts.
			return InteractionResult.m_19078_(this.m_9236_().m_5776_());
		}
		return super.m_6071_(player, hand);
	}

// Puts nearby loose items into the owner's chest while pickup is on.
	private void pickUp(ServerPlayer ally) {
		PunkRecords.Brain brain = PunkRecords.of(ally);
		// Nothing happens without the owner's record, with pickup turned off, or when the server
		// config disables it.
		if (brain == null || !brain.picksUp() || !MissingServerConfig.nomiYorkPickup()) {
			return;
		}
		for (ItemEntity loose : this.m_9236_().m_45976_(ItemEntity.class, this.m_20191_().m_82400_(PICKUP_RANGE))) {
			if (this.mayPickUp(loose) && !YorkChest.refuses(loose.m_32055_()) && his(ally, loose)) {
				int had = loose.m_32055_().m_41613_();
				// insert returns what did not fit; with 64 items and room for 40, 40 are shown as
				// taken and 24 stay on the ground.
				ItemStack left = brain.chest().insert(ally, loose.m_32055_());
				if (left.m_41613_() < had) {
					this.m_7938_(loose, had - left.m_41613_());
					if (left.m_41619_()) {
						loose.m_146870_();
					} else {
						loose.m_32045_(left);
					}
				}
			}
		}
	}

// Only items lying on the ground, free to pick up, near and in sight.
	private boolean mayPickUp(ItemEntity loose) {
		return loose.m_6084_() && loose.m_20096_() && !loose.m_32063_() && this.m_20280_(loose) <= PICKUP_RANGE * PICKUP_RANGE && this.m_142582_(loose);
	}

	private boolean his(ServerPlayer ally, ItemEntity loose) {
		CompoundTag data = new CompoundTag();
		loose.m_7380_(data);
		// An item with no Owner or Thrower tag passes that part; a Thrower that is another player
		// refuses the item unless its thrower entity is present and not a player.
		boolean owned = !data.m_128403_("Owner") || data.m_128342_("Owner").equals(ally.m_20148_());
		boolean threw = !data.m_128403_("Thrower") || data.m_128342_("Thrower").equals(ally.m_20148_()) || loose.m_19749_() != null && !(loose.m_19749_() instanceof Player);
		return owned && threw;
	}

// While standing still, York now and then eats and after long enough falls
// asleep; moving ends a nap, and being hit or the meal running out ends a meal.
	private void idleAbout() {
		// Standing still needs finished navigation, m_20096_ or m_20159_, and no hit for 100
		// ticks.
		boolean stood = this.m_21573_().m_26571_() && (this.m_20096_() || this.m_20159_()) && this.f_19797_ - this.lastHit >= FOUGHT;
		int before = this.f_19804_.m_135370_(IDLE);
		this.idleFor++;
		this.stillFor = stood ? this.stillFor + 1 : 0;
		// Sleep ends as soon as York moves; a meal ends after 60 ticks or on a fresh hit.
		if (before == SLEEPS && !stood || before == EATS && (this.idleFor >= MEAL || this.f_19797_ - this.lastHit < FOUGHT)) {
			this.idle(NOTHING);
		} else if (before == EATS && this.idleFor % 18 == 15) {
			this.m_5496_(SoundEvents.f_11912_, 0.4f, 1.1f);
		} else if (before == NOTHING && this.idleFor >= BETWEEN && this.stillFor >= SLEEPY) {
			this.idle(SLEEPS);
		} else if (before == NOTHING && this.idleFor >= BETWEEN && this.stillFor > 0 && this.stillFor % HUNGRY == 0 && this.f_19796_.m_188503_(3) == 0) {
			this.idle(EATS);
		}
	}

	private void idle(int next) {
		// idleFor restarts only on a real change, so repeated calls with the same state leave it
		// running.
		if (this.f_19804_.m_135370_(IDLE) != next) {
			this.f_19804_.m_135381_(IDLE, next);
			this.idleFor = 0;
		}
	}

	public int idle() {
		// Hides the starting -1 value.
		return Math.max(0, this.idle);
	}

	public float idleAge(float frame) {
		return this.idleAge + frame;
	}

	public int idled() {
		return this.idled;
	}

	public float idledAge() {
		return this.idledAge;
	}

// Whether this satellite is repairing the item in the given player's slot.
	public boolean repairs(Player candidate, EquipmentSlot any) {
		return this.bearer == candidate && this.slot == any;
	}

	@Nullable
	public LivingEntity marked() {
		int id = this.f_19804_.m_135370_(MARKED);
		// The markedUntil expiry is checked only away from the m_5776_ side, where markedUntil is
		// set; the other side relies on MARKED being cleared.
		if (id == 0 || !this.m_9236_().m_5776_() && this.f_19797_ > this.markedUntil) {
			return null;
		}
		return this.m_9236_().m_6815_(id) instanceof LivingEntity marked && marked.m_6084_() ? marked : null;
	}

	public float against(LivingEntity quarry) {
		LivingEntity keeper = this.m_269323_();
		// Gives 1 when there is no owner, the levels differ or AkumaAim refuses the fight, and
		// records nothing in that case.
		if (keeper == null || quarry.m_9236_() != this.m_9236_() || !AkumaAim.mayFight(keeper, quarry, SatellitesAbility.INSTANCE.get())) {
			return 1.0f;
		}
		this.fought = quarry;
		this.foughtAt = this.f_19797_;
		// A marked target gets 1.1, anything else 1.
		return this.marked() == quarry ? 1.0f + MARK : 1.0f;
	}

// Roles that do not fight flee from whoever attacked them, targets them or was
// fought recently, unless told to stay.
	private boolean flees(LivingEntity quarry) {
		// Never flees from its owner, and roles whose fights flag is set never flee.
		return !this.role().fights && !this.staying() && quarry != this.m_269323_() && (quarry == this.m_21188_() || quarry instanceof Mob adversary && adversary.m_5448_() == this || quarry == this.fought && this.f_19797_ - this.foughtAt <= FOUGHT);
	}

	protected PathNavigation m_6037_(Level level) {
		return new GroundPathNavigation(this, level) {
			protected void m_7636_() {
				Vec3 target = Vec3.m_82539_(this.f_26496_.m_77400_());
				// A mover narrower than 1 advances to the next node once within 0.1 of the current
				// one, and the parent step runs only while the path is unfinished.
				if (this.f_26494_.m_20205_() < 1.0f && this.f_26494_.m_20238_(target) < 0.01) {
					this.f_26496_.m_77374_();
				}
				if (!this.m_26571_()) {
					super.m_7636_();
				}
			}
		};
	}

	@Nullable
	private Path wayFrom(LivingEntity quarry, double distance) {
		Vec3 offset = this.m_20182_().m_82546_(quarry.m_20182_()).m_82542_(1.0, 0.0, 1.0);
		// When the two stand at the same spot, the satellite's own facing is used as the way out.
		Vec3 heading = offset.m_82556_() < 1.0E-4 ? Vec3.m_82498_(0.0f, this.m_146908_()) : offset.m_82541_();
		// Tries straight away first, then turns of 45 and 90 degrees to each side, returning the
		// first acceptable route.
		for (int shift : new int[]{0, 45, -45, 90, -90}) {
			Vec3 spot = this.m_20182_().m_82549_(heading.m_82524_(shift * 0.017453292f).m_82490_(distance));
			Path route = this.m_21573_().m_7864_(BlockPos.m_274446_(spot), 2);
			// Routes are rejected when missing, failing m_77403_, with no end node, or ending more
			// than 3 below m_146904_.
			if (route == null || !route.m_77403_() || route.m_77395_() == null || route.m_77395_().f_77272_ < this.m_146904_() - 3) {
				continue;
			}
			return route;
		}
		return null;
	}

// Whether a gesture is being wound up.
	public boolean aiming() {
		return this.f_19804_.m_135370_(PUNCHING) == DRAWN;
	}

// A melee blow with the owner's strength.
	@Override
	public boolean m_7327_(Entity target) {
		boolean landed = this.strike(target, BLOW);
		if (landed) {
			this.m_21335_(target);
			this.m_5496_(SoundEvents.f_12057_, 0.8f, 1.2f);
		}
		return landed;
	}

// Progress of the wind-up, from just above zero to one; zero when not winding up.
	public float winding(float frame) {
		// With a windUp of 20, a windAge of 5 and a frame of 0.5 this is 0.275; the 0.001 floor
		// keeps it above zero while DRAWN.
		return this.f_19804_.m_135370_(PUNCHING) == DRAWN ? Math.max(0.001f, Math.min(1.0f, (this.windAge + frame) / this.role().windUp)) : 0.0f;
	}

// The wind-up, or a pose fading out over the ticks after the gesture was let go.
	public float aimed(float frame) {
		// After release the pose holds fully for 6 ticks and fades to 0 by tick 12, so 9 ticks
		// after release gives 0.5.
		return Math.max(this.winding(frame), this.freed(frame) >= 12.0f ? 0.0f : Math.min(1.0f, (12.0f - this.freed(frame)) / 6.0f));
	}

// Ticks since the gesture was let go.
	public float fired(float frame) {
		return this.freed(frame);
	}

// Ticks into the wind-up, or the full wind-up when not winding up.
	public float analysed(float frame) {
		float windUp = this.winding(frame);
		// Fraction times wind-up length, in ticks; e.g. 0.5 of a windUp of 20 gives 10.
		return windUp > 0.0f ? windUp * this.role().windUp : this.role().windUp;
	}

	public float freed(float frame) {
		return this.freeAge + frame;
	}

// Attacks only what the owner wants to and may fight, never its own satellites.
	@Override
	public boolean m_7757_(LivingEntity quarry, LivingEntity keeper) {
		// Satellites belonging to a friend of the owner are excluded, and AkumaAim must also allow
		// the fight.
		return SummonedAllies.wantsToAttack(keeper, quarry, (friend, candidate) -> candidate instanceof SatelliteEntity ally && ally.m_21830_(friend)) && AkumaAim.mayFight(keeper, quarry, SatellitesAbility.INSTANCE.get());
	}

// Only fighting roles keep a target.
	@Override
	public void m_6710_(@Nullable LivingEntity target) {
		// Roles without the fights flag have any new target replaced by null.
		super.m_6710_(this.role().fights ? target : null);
	}

// Players the owner may not fight cannot hurt it; a hit that lands is remembered.
	@Override
	public boolean m_6469_(DamageSource source, float damage) {
		if (source.m_7639_() instanceof LivingEntity enemy) {
			LivingEntity keeper = this.m_269323_();
			// A player the owner may not fight causes no damage and is not recorded as a hit.
			if (keeper != null && enemy instanceof Player && !AkumaAim.mayFight(keeper, enemy, SatellitesAbility.INSTANCE.get())) {
				return false;
			}
		}
		boolean hurt = super.m_6469_(source, damage);
		// Only a hit the parent accepts updates lastHit, which holds back regeneration, healing
		// and idling.
		if (hurt) {
			this.lastHit = this.f_19797_;
		}
		return hurt;
	}

// Instead of dying, it is handed to Satellites as destroyed.
	@Override
	public void m_6667_(DamageSource source) {
		// The parent is not called; off the m_5776_ side and while not removed,
		// Satellites.destroyed takes over.
		if (!this.m_9236_().m_5776_() && !this.m_213877_()) {
			this.m_5496_(SoundEvents.f_12059_, 1.0f, 1.2f);
			Satellites.destroyed(this);
		}
	}

	protected void m_6153_() {
		// Routes to m_6667_ with a source from m_269291_, so the Satellites handling runs from
		// here too.
		this.m_6667_(this.m_269291_().m_269264_());
	}

	public void ready() {
		// Clears both cooldowns so the next punch or gesture can start at once.
		this.punchIn = 0;
		this.nextIn = 0;
	}

	public void leave() {
		// A no-op once removed, so repeated calls from m_8119_ are harmless.
		if (this.m_213877_()) {
			return;
		}
		this.m_8127_();
		SummonedAllies.leave(this);
	}

// Leaving the world without being removed, it is kept by Satellites.
	@Override
	public void onRemovedFromWorld() {
		// Removal from the world without m_213877_ hands the satellite to Satellites.keep instead
		// of losing it.
		if (!this.m_9236_().m_5776_() && !this.m_213877_()) {
			Satellites.keep(this);
		}
		super.onRemovedFromWorld();
	}

	@Override
	public boolean m_142391_() {
		// True only while not added to the world, not arriving through TransientEntity and the
		// parent agrees.
		return !this.isAddedToWorld() && !TransientEntity.arrives(this) && super.m_142391_();
	}

	@Override
	public boolean m_20086_(CompoundTag tag) {
		// Writing to the tag succeeds only while added to the world.
		return this.isAddedToWorld() && super.m_20086_(tag);
	}

	public boolean m_6573_(Player rider) {
		return false;
	}

	@Override
	public boolean m_7848_(Animal other) {
		return false;
	}

	@Override
	protected boolean m_7341_(Entity vehicle) {
		// Only satellites with a role size of at most 1 may ride, and then only boats.
		return this.role().size <= 1.0f && vehicle instanceof Boat && super.m_7341_(vehicle);
	}

	protected void m_6668_(DamageSource source) {
// Drops nothing.
	}

	public boolean m_6072_() {
		return false;
	}

	protected SoundEvent m_7975_(DamageSource source) {
		return SoundEvents.f_12008_;
	}

	protected SoundEvent m_5592_() {
		return SoundEvents.f_12059_;
	}

	protected void m_7355_(BlockPos position, BlockState below) {
		this.m_5496_(SoundEvents.f_12010_, 0.3f, 1.6f);
	}

	/**
	 * Lilith's movement while it has a target: approach when too far or unseen, back off when too
	 * close, hold still in between.
	 */
	private final class ShootingPlaceGoal extends Goal {
		private boolean back;

		private ShootingPlaceGoal() {
			this.m_7021_(EnumSet.of(Flag.MOVE));
		}

		@Override
		public boolean m_8036_() {
			// Does not run while staying or riding, which leaves those to the command and boat
			// logic.
			return SatelliteEntity.this.role() == SatelliteRole.LILITH && SatelliteEntity.this.m_5448_() != null && !SatelliteEntity.this.staying() && SatelliteEntity.this.m_20202_() == null;
		}

		public void m_8041_() {
			// Stopping clears the backing flag and navigation so another goal starts fresh.
			this.back = false;
			SatelliteEntity.this.m_21573_().m_26573_();
		}

		public void m_8037_() {
			LivingEntity quarry = SatelliteEntity.this.m_5448_();
			// Re-plans only every fifth tick.
			if (quarry == null || SatelliteEntity.this.f_19797_ % 5 != 0) {
				return;
			}
			double distance = SatelliteEntity.this.m_20270_(quarry);
			// At a reach of 1 this approaches beyond 10 blocks, backs off under 5 toward a spot 7
			// away, and stops in between.
			if (distance > AkumaSpawnSize.reach(SatelliteEntity.this, BUBBLE_KEEP) || !SatelliteEntity.this.m_21574_().m_148306_(quarry)) {
				this.back = false;
				SatelliteEntity.this.m_21573_().m_5624_(quarry, 1.1);
			} else if (distance < AkumaSpawnSize.reach(SatelliteEntity.this, BUBBLE_BACK)) {
				// A retreat is re-planned only when none is under way or the last one finished;
				// back stays false when no route was found.
				if (!this.back || SatelliteEntity.this.m_21573_().m_26571_()) {
					this.back = SatelliteEntity.this.m_21573_().m_26536_(SatelliteEntity.this.wayFrom(quarry, AkumaSpawnSize.reach(SatelliteEntity.this, BUBBLE_BACK + 2.0)), 1.2);
				}
			} else if (!this.back || SatelliteEntity.this.m_21573_().m_26571_()) {
				this.back = false;
				SatelliteEntity.this.m_21573_().m_26573_();
			}
		}
	}

	/**
	 * Atlas's charged punch: stop, wind up, release, then hit a few ticks later if still in reach.
	 */
	private final class MightyPunchGoal extends Goal {
		private int age;
		@Nullable
		private LivingEntity quarry;

		private MightyPunchGoal() {
			this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		private boolean within(LivingEntity quarry, double range) {
			// Half the target's width is added so large targets can be hit from their edge.
			double reach = AkumaSpawnSize.reach(SatelliteEntity.this, range) + quarry.m_20205_() * 0.5;
			return quarry.m_6084_() && quarry.m_9236_() == SatelliteEntity.this.m_9236_() && SatelliteEntity.this.m_20280_(quarry) <= reach * reach;
		}

		@Override
		public boolean m_8036_() {
			LivingEntity quarry = SatelliteEntity.this.m_5448_();
			// Needs the cooldown to be over and the target close, alive in the same level and
			// seen.
			return SatelliteEntity.this.role() == SatelliteRole.ATLAS && SatelliteEntity.this.punchIn == 0 && quarry != null && this.within(quarry, PUNCH_FROM) && SatelliteEntity.this.m_21574_().m_148306_(quarry);
		}

		public boolean m_8045_() {
			// Runs for exactly windUp + LANDS ticks unless the target is gone or dead first.
			return this.age < SatelliteRole.ATLAS.windUp + LANDS && this.quarry != null && this.quarry.m_6084_();
		}

		public boolean m_183429_() {
			return true;
		}

		public void m_8056_() {
			this.age = 0;
			this.quarry = SatelliteEntity.this.m_5448_();
			SatelliteEntity.this.m_21573_().m_26573_();
			// The cooldown is set at the start, so a punch that misses still costs PUNCH_EVERY
			// ticks.
			SatelliteEntity.this.punchIn = PUNCH_EVERY;
			SatelliteEntity.this.f_19804_.m_135381_(PUNCHING, DRAWN);
			SatelliteEntity.this.m_5496_(SoundEvents.f_12312_, 0.8f, 0.7f);
		}

		public void m_8037_() {
			SatelliteEntity.this.m_21563_().m_24960_(this.quarry, 60.0f, 60.0f);
			this.age++;
			// The release pose is shown LANDS ticks before the hit is checked.
			if (this.age == SatelliteRole.ATLAS.windUp) {
				SatelliteEntity.this.f_19804_.m_135381_(PUNCHING, LET_GO);
			}
			// The hit is checked only on that one tick; a target that stepped out of PUNCH_REACH
			// is missed.
			if (this.age == SatelliteRole.ATLAS.windUp + LANDS && this.within(this.quarry, PUNCH_REACH)) {
				if (SatelliteEntity.this.strike(this.quarry, PUNCH)) {
					double dx = this.quarry.m_20185_() - SatelliteEntity.this.m_20185_();
					double dz = this.quarry.m_20189_() - SatelliteEntity.this.m_20189_();
					// The push is given with the offset from the satellite to the target, negated,
					// and only when strike reports a hit.
					this.quarry.m_147240_(PUNCH_THROW, -dx, -dz);
					this.quarry.f_19864_ = true;
					SatelliteEntity.this.m_9236_().m_5594_(null, this.quarry.m_20183_(), SoundEvents.f_11913_, SoundSource.NEUTRAL, 0.6f, 1.4f);
				}
			}
		}

		public void m_8041_() {
			// Only a DRAWN pose is reset, so a punch that ended after release keeps LET_GO for the
			// fading pose, while one cut short before release returns to REST.
			if (SatelliteEntity.this.f_19804_.m_135370_(PUNCHING) == DRAWN) {
				SatelliteEntity.this.f_19804_.m_135381_(PUNCHING, REST);
			}
			this.quarry = null;
		}
	}
}
