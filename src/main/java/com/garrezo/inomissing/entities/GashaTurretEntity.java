/*
 * Runs a stationary gun that fires BulletItem projectiles from an ammo stack it holds for an
 * owner, with all logic on the server. assemble must be called after construction to set the
 * owner, ammo, lifetime and facing. After that, each server tick counts life down and dismantles
 * the turret when life, ammo or a living owner runs out; otherwise it aims at the nearest valid
 * target and fires when the reload counter expires. shoots decides who is a target, shoot spends
 * one bullet per projectile, and dismantle hands back leftover ammo before discarding the entity.
 * Each shot reaches clients as an entity event that drives the recoil curve.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.gashagasha.GashaHelper;
import com.garrezo.inomissing.abilities.gashagasha.GashaParticles;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ambient.AmbientCreature;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity;
import xyz.pixelatedw.mineminenomi.items.BulletItem;

public class GashaTurretEntity extends Mob implements TraceableEntity {

	public static final float HEALTH = 40;

	/**
	 * Search radius in blocks and the follow-range attribute; targets are compared by squared
	 * distance, so 16 becomes 256.
	 */
	public static final double RANGE = 16;

	/**
	 * Ticks between shots, so one shot a second at 20 ticks per second.
	 */
	public static final int RELOAD = 20;

	private static final float BULLET_SPEED = 3.5f;

	/**
	 * Base distance from the eye position to the muzzle, passed through AkumaSpawnSize.reach with
	 * this turret before use.
	 */
	private static final double MUZZLE = 1.0;

	/**
	 * Entity event id broadcast on each shot; the client handler records the tick for recoil.
	 */
	private static final byte SHOT_EVENT = 60;

	@Nullable
	private UUID ownerId;

	/**
	 * Ammo, shrunk by one per shot; once it is empty the next tick dismantles the turret.
	 */
	private ItemStack bullets = ItemStack.f_41583_;

	/**
	 * When set, leftover ammo is discarded instead of being returned to the owner.
	 */
	private boolean conjured;

	/**
	 * Remaining ticks. It is decremented before the test, so a value of 1 dismantles on the first
	 * tick.
	 */
	private int life;

	/**
	 * Counts down every tick even with no target, so it can go below zero and the turret fires on
	 * the first tick a target appears.
	 */
	private int reload = RELOAD;

	/**
	 * Tick of the last shot seen on this side; starting far in the past keeps recoil at zero until
	 * the first shot.
	 */
	private int shotTick = -100;

	/**
	 * Synced flag set once the turret is RISE_TICKS old, or at once when loaded from save.
	 */
	private static final EntityDataAccessor<Boolean> RISEN = SynchedEntityData.m_135353_(GashaTurretEntity.class, EntityDataSerializers.f_135035_);

	public static final int RISE_TICKS = 10;

	public GashaTurretEntity(EntityType<? extends GashaTurretEntity> type, Level level) {
		super(type, level);
		// Persistence stops the turret from despawning like an ordinary mob; removeWhenFarAway
		// below also refuses distance despawns.
		this.m_21530_();
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Zero movement speed keeps it rooted, and knockback resistance 1 stops hits from shoving
		// it.
		return Mob.m_21552_()
			.m_22268_(Attributes.f_22276_, HEALTH)
			.m_22268_(Attributes.f_22279_, 0)
			.m_22268_(Attributes.f_22278_, 1)
			.m_22268_(Attributes.f_22277_, RANGE);
	}

	/**
	 * Without this call ownerId stays null, getOwner returns null and the first server tick
	 * dismantles the turret. The yaw comes from the owner's facing snapped to a horizontal
	 * direction and is applied to position, body and head.
	 */
	public void assemble(LivingEntity owner, Vec3 pos, ItemStack bullets, int life, boolean conjured) {
		this.ownerId = owner.m_20148_();
		this.bullets = bullets;
		this.conjured = conjured;
		this.life = life;
		float yaw = owner.m_6350_().m_122435_();
		this.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, yaw, 0.0F);
		this.f_20883_ = yaw;
		this.f_20885_ = yaw;
	}

	@Nullable
	public LivingEntity getOwner() {
		// Resolves only on the server, by UUID in this level; on the client, or when the owner is
		// unloaded or not living, it returns null.
		return this.ownerId != null && this.m_9236_() instanceof ServerLevel server && server.m_8791_(this.ownerId) instanceof LivingEntity owner ? owner : null;
	}

	public boolean isOwnedBy(LivingEntity entity) {
		return entity.m_20148_().equals(this.ownerId);
	}

	public int getLife() {
		return this.life;
	}

	/**
	 * No AI goals are registered; aiming and firing happen directly in tick.
	 */
	@Override
	protected void m_8099_() {}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(RISEN, false);
	}

	public boolean isRisen() {
		return this.f_19804_.m_135370_(RISEN);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Everything below is server-only and stops once the turret is dead; clients see only the
		// synced flag, the head rotation and shot events.
		if (!(this.m_9236_() instanceof ServerLevel server) || !this.m_6084_()) return;
		if (this.f_19797_ >= RISE_TICKS && !this.isRisen()) this.f_19804_.m_135381_(RISEN, true);
		LivingEntity owner = this.getOwner();
		// Any of these conditions ends the turret through dismantle, which also returns the ammo.
		if (--this.life <= 0 || this.bullets.m_41619_() || owner == null || !owner.m_6084_()) {
			this.dismantle();
			return;
		}
		LivingEntity target = this.nearestEnemy(server, owner);
		// Looks at the target's mid-height, and the body follows the head through the tickHeadTurn
		// override.
		if (target != null) this.m_21563_().m_24950_(target.m_20185_(), target.m_20227_(0.5), target.m_20189_(), 40.0F, 40.0F);
		if (--this.reload <= 0 && target != null) {
			// Subclasses may override reloadTicks and range to change the fire rate and reach.
			this.reload = this.reloadTicks();
			this.shoot(server, owner, target);
		}
	}

	protected int reloadTicks() {
		return RELOAD;
	}

	protected double range() {
		return RANGE;
	}

	@Nullable
	private LivingEntity nearestEnemy(ServerLevel server, LivingEntity owner) {
		double range = this.range();
		List<LivingEntity> targets = server.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(range),
			entity -> entity != this && entity.m_6084_() && entity.m_20280_(this) <= range * range && this.shoots(owner, entity) && this.m_142582_(entity));
		return targets.stream().min(Comparator.comparingDouble(entity -> entity.m_20280_(this))).orElse(null);
	}

	private boolean shoots(LivingEntity owner, LivingEntity entity) {
		// These early exits always spare the owner, other turrets, armor stands, soldiers owned by
		// the owner, creative or spectator players, and anything GashaHelper.mayFight rejects.
		if (entity == owner) return false;
		if (entity instanceof GashaTurretEntity || entity instanceof ArmorStand) return false;
		if (entity instanceof GashaSoldierEntity soldier && soldier.m_21830_(owner)) return false;
		if (entity instanceof Player player && (player.m_7500_() || player.m_5833_())) return false;
		if (!GashaHelper.mayFight(owner, entity)) return false;
		// An entity is civilian if its stats say so, or if it is an OPEntity without a faction;
		// entities with no stats capability count as non-civilian.
		boolean civilian = EntityStatsCapability.get(entity).map(stats -> stats.isCivilian() || entity instanceof OPEntity && !stats.hasFaction()).orElse(false);
		// Anything hostile or non-passive, plus whoever fights the owner or this turret
		return !(entity instanceof NeutralMob) && !civilian
			&& (entity instanceof Enemy || !(entity instanceof Animal) && !(entity instanceof WaterAnimal) && !(entity instanceof AmbientCreature) && !(entity instanceof AbstractVillager) && !(entity instanceof AbstractGolem))
			|| entity == owner.m_21188_() || entity == owner.m_21214_() || entity instanceof Mob mob && (mob.m_5448_() == owner || mob.m_5448_() == this);
	}

	protected void shoot(ServerLevel server, LivingEntity owner, LivingEntity target) {
		// A stack that is not a BulletItem fires nothing and is not consumed.
		if (!(this.bullets.m_41720_() instanceof BulletItem bullet)) return;
		NuProjectileEntity projectile = bullet.createProjectile(server, owner);
		Vec3 center = this.m_146892_();
		// Vector from the turret's eye to 60% of the target's height.
		Vec3 aim = target.m_20182_().m_82520_(0, target.m_20206_() * 0.6, 0).m_82546_(center);
		double horizontal = Math.sqrt(aim.f_82479_ * aim.f_82479_ + aim.f_82481_ * aim.f_82481_);
		Vec3 muzzle = center.m_82549_(aim.m_82541_().m_82490_(AkumaSpawnSize.reach(this, MUZZLE)));
		projectile.m_6034_(muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_);
		// The vertical component gains 1% of the horizontal distance, so a target 10 blocks away
		// raises it by 0.1; speed 3.5, inaccuracy 1.
		projectile.m_6686_(aim.f_82479_, aim.f_82480_ + horizontal * 0.01, aim.f_82481_, BULLET_SPEED, 1.0f);
		server.m_7967_(projectile);
		this.bullets.m_41774_(1);
		server.m_7605_(this, SHOT_EVENT);
		server.m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.4f, 2.0f);
	}

	public void dismantle() {
		// Client-side calls and repeat calls return early, so ammo is returned and the effects
		// play only once.
		if (!(this.m_9236_() instanceof ServerLevel server) || this.m_213877_()) return;
		this.giveBack();
		GashaParticles.scrap(server, this.m_20182_().m_82520_(0, this.m_20206_() * 0.5, 0), 10, this.m_20205_() * 0.5, AkumaSpawnSize.get(this));
		server.m_5594_(null, this.m_20183_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 1.0f, 0.6f);
		this.m_146870_();
	}

	private void giveBack() {
		// bullets is cleared before the conjured check, so a second call finds it empty and
		// conjured ammo simply vanishes. Other ammo goes into a living player owner's inventory;
		// otherwise it drops at the turret.
		if (this.bullets.m_41619_()) return;
		ItemStack magazine = this.bullets;
		this.bullets = ItemStack.f_41583_;
		if (this.conjured) return;
		if (this.getOwner() instanceof Player player && player.m_6084_()) {
			player.m_150109_().m_150079_(magazine);
		} else this.m_19983_(magazine);
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Damage whose attacking entity is the owner is ignored.
		if (source.m_7639_() instanceof LivingEntity attacker && this.isOwnedBy(attacker)) return false;
		return super.m_6469_(source, amount);
	}

	@Override
	protected void m_6153_() {
		// Death skips the usual dying delay and dismantles at once; dismantle's removal guard
		// prevents a repeat.
		this.dismantle();
	}

	@Override
	public void m_7822_(byte eventId) {
		if (eventId == SHOT_EVENT) this.shotTick = this.f_19797_;
		else super.m_7822_(eventId);
	}

	public float getRecoil(float partialTick) {
		// Recoil fades linearly over 6 ticks: 1 on the shot tick, 0.5 three ticks later, and 0
		// from six ticks on.
		return Math.max(0.0F, 1.0F - (this.f_19797_ + partialTick - this.shotTick) / 6.0F);
	}

	@Override
	protected float m_5632_(float bodyRotation, float headRotation) {
		return headRotation;
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	@Override
	protected void m_7324_(Entity entity) {}

	@Override
	public boolean m_6573_(Player player) {
		return false;
	}

	@Override
	public boolean m_6785_(double distance) {
		return false;
	}

	/**
	 * No death loot; giveBack handles the ammo instead.
	 */
	@Override
	protected void m_6668_(DamageSource source) {}

	@Override
	protected SoundEvent m_7975_(DamageSource source) {
		return SoundEvents.f_12008_;
	}

	@Override
	protected SoundEvent m_5592_() {
		return SoundEvents.f_12059_;
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		// Owner is written only when set, and the bullets are saved as a full stack.
		if (this.ownerId != null) tag.m_128362_("Owner", this.ownerId);
		tag.m_128405_("Life", this.life);
		tag.m_128379_("Conjured", this.conjured);
		tag.m_128365_("Bullets", this.bullets.m_41739_(new CompoundTag()));
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// A loaded turret is marked risen at once so the rise does not replay.
		this.f_19804_.m_135381_(RISEN, true);
		this.ownerId = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
		// A missing Life reads as 0, which dismantles the turret on its next tick.
		this.life = tag.m_128451_("Life");
		this.conjured = tag.m_128471_("Conjured");
		this.bullets = ItemStack.m_41712_(tag.m_128469_("Bullets"));
	}

	@Override
	@Nullable
	public Entity m_19749_() {
		return this.getOwner();
	}

}
