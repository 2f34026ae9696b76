package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.amiami.AmiParticles;
import com.garrezo.inomissing.abilities.amiami.NetKind;
import com.garrezo.inomissing.entities.NetWrapEntity;
import com.garrezo.inomissing.init.MissingProjectiles;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/**
 * A net flying as a freestanding projectile. On a body hit it spawns a
 * {@link NetWrapEntity} that holds the victim. The net's kind rides in synced
 * entity data.
 */
public class NetProjectile extends NuProjectileEntity {
	/**
	 * The kind is stored as its ordinal byte, so reordering the NetKind constants changes what
	 * saved or synced nets read back.
	 */
	private static final EntityDataAccessor<Byte> KIND = SynchedEntityData.m_135353_(NetProjectile.class, EntityDataSerializers.f_135027_);

	public static final int MAX_LIFE = 14;
	private int hold;
	private float damagePerSecond;
	private int burnSeconds;

	/** Each creature wrapped by this net, so a big catch drops one net per
	 * creature instead of stacking a second wrap entity on the same victim. */
	private final Set<UUID> wrapped = new HashSet<>();

	public NetProjectile(EntityType<? extends NetProjectile> type, Level world) {
		super(type, world);
	}

	public NetProjectile(Level world, LivingEntity thrower, IAbility ability, NetKind kind, float damage, int hold, float damagePerSecond, int burnSeconds) {
		super(MissingProjectiles.NET.get(), world, thrower, ability);
		// Written before any tick so clients render the right kind from the first frame.
		this.f_19804_.m_135381_(KIND, (byte) kind.ordinal());
		this.setDamage(AkumaAbilityHelper.scaledDamage(damage));
		this.setMaxLife(MAX_LIFE);
		this.setGravity(0.01F);
		this.hold = hold;
		this.damagePerSecond = damagePerSecond;
		this.burnSeconds = burnSeconds;
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Default kind is ordinal 0 until the throwing constructor overwrites it.
		this.f_19804_.m_135372_(KIND, (byte) 0);
	}

	public NetKind getKind() {
		return NetKind.byId(this.f_19804_.m_135370_(KIND));
	}

	/** Drifts element-tinted steam, embers or sparks while in flight. */
	@Override
	public void m_8119_() {
		super.m_8119_();
		// Particles are server side only, and nothing is spawned once the net has been removed.
		if (!(this.m_9236_() instanceof ServerLevel level) || this.m_213877_())
			return;
		// Particle spread follows the projectile's spawn size, so larger nets throw wider trails.
		float size = AkumaSpawnSize.get(this);
		Vec3 pos = this.m_20182_();
		switch (this.getKind()) {
			case BOILING -> AmiParticles.steam(level, pos, Vec3.f_82478_, 2, 0.03, size);
			case FIRE -> AmiParticles.embers(level, pos, Vec3.f_82478_, 2, 0.03, size);
			case BARBED -> AmiParticles.sparks(level, pos, 1, size);
			default -> {
			}
		}
	}

	@Override
	public void m_5790_(EntityHitResult result) {
		// Base hit handling runs first; the wrap is added after, regardless of what the base did.
		super.m_5790_(result);
		LivingEntity thrower = this.getOwner();
		// With no parent ability the core is null and no wrap is made.
		AbilityCore core = this.getParent().map(IAbility::getCore).orElse(null);
		if (!this.m_9236_().m_5776_()
				&& result.m_82443_() instanceof LivingEntity victim
				&& victim.m_6084_() && thrower != null && core != null
				&& AkumaAim.mayFight(thrower, victim, core)
				// Each creature gets its own net; a big one is several wrapped
				// victims with one net each, never stacked entities on one body.
				&& this.wrapped.add(victim.m_20148_())) {
			// Zero or negative burn seconds skip the fire entirely.
			if (this.burnSeconds > 0) {
				victim.m_20254_(this.burnSeconds);
			}
			this.m_9236_().m_7967_(new NetWrapEntity(MissingProjectiles.NET_WRAP.get(), this.m_9236_(), victim, this.getKind(), this.hold, thrower, core, this.damagePerSecond));
		}
	}
}
