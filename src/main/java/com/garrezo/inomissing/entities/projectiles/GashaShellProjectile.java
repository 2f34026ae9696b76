package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;
import xyz.pixelatedw.mineminenomi.init.ModItems;

/**
 * One of Gasha's fired shells. The same body can wear two faces:
 *
 * <ul>
 *   <li><b>Cannon Ball</b> — strikes what it hits; on impact it only shows a
 *       small puff and sound.</li>
 *   <li><b>TNT</b> — also hurts every fightable entity within {@code BLAST} of
 *       the impact point for half damage.</li>
 * </ul>
 *
 * <p>The face is a synced flag so the client renders the right item.</p>
 */
public class GashaShellProjectile extends NuProjectileEntity implements ItemSupplier {

    /**
     * Synced so the client's item render matches the server's choice of TNT or cannon ball.
     */
    private static final EntityDataAccessor<Boolean> TNT = SynchedEntityData.m_135353_(GashaShellProjectile.class, EntityDataSerializers.f_135035_);

    private static final int MAX_LIFE = 60;
    private static final double BLAST = 3.0;

    private float realDamage;
    /** The firing ability's core, used for targeting and damage scaling. */
    private @Nullable AbilityCore<?> core;
    private final Set<Integer> struck = new HashSet<>();
    /**
     * Set on the first impact so the effect and blast never repeat, even when an entity hit and a
     * block hit both fire.
     */
    private boolean burst;

    public GashaShellProjectile(EntityType<? extends GashaShellProjectile> type, Level level) {
        super(type, level);
    }

    public GashaShellProjectile(EntityType<? extends GashaShellProjectile> type, Level level, LivingEntity thrower,
            IAbility ability, float realDamage, boolean tnt) {
        super(type, level, thrower, ability);
        this.realDamage = realDamage;
        this.core = ability.getCore();
        this.f_19804_.m_135381_(TNT, tnt);
        this.setDamage(0);
        this.setMaxLife(MAX_LIFE);
        this.setGravity(0.02F);
        this.setPhysical();

        this.addEntityHitEvent(100, result -> {
            if (result.m_82443_() instanceof LivingEntity target && AkumaAim.mayFight(this.getOwner(), target, this.core)) {
                this.strike(target, this.realDamage);
            }
            // Runs even when the hit entity is not living, so any impact triggers the effect.
            this.burst(result.m_82450_());
        });
        this.addBlockHitEvent(100, result -> this.burst(result.m_82450_()));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Default is the cannon ball face until the constructor sets the real value.
        this.f_19804_.m_135372_(TNT, false);
    }

    public boolean isTnt() {
        return this.f_19804_.m_135370_(TNT);
    }

    /** Hurts a target; each target is hit at most once per shell. */
    private void strike(LivingEntity target, float damage) {
        LivingEntity owner = this.getOwner();
        // The shared struck set means the direct target, already hit for full damage, is skipped
        // by the half-damage blast.
        if (this.m_9236_().m_5776_() || owner == null || this.core == null || !this.struck.add(target.m_19879_())) {
            return;
        }
        AkumaAbilityHelper.hurtBurst(target,
            ModDamageSources.getInstance().ability(this, owner, this.core),
            SizeRule.damage(owner, this.core, AkumaAbilityHelper.scaledDamage(damage)));
    }

    /**
     * The impact effect, played once. A TNT shell blasts its surroundings; a
     * cannon ball only shows a small puff.
     */
    private void burst(Vec3 at) {
        if (this.burst || !(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        this.burst = true;
        LivingEntity owner = this.getOwner();
        if (this.isTnt()) {
            // The box search is widened by BLAST, then the distance check trims it to a sphere
            // around the impact point.
            for (LivingEntity target : level.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(BLAST),
                    e -> e != owner && e.m_6084_() && AkumaAim.mayFight(owner, e, this.core)
                            && e.m_20182_().m_82554_(at) <= BLAST)) {
                this.strike(target, this.realDamage * 0.5F);
            }
            level.m_8767_(ParticleTypes.f_123812_, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0, 0, 0, 0);
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 2.0F, 1.0F);
        } else {
            // A plain shell: a small puff, no blast, no splash damage.
            level.m_8767_(ParticleTypes.f_123813_, at.f_82479_, at.f_82480_, at.f_82481_, 3, 0.3, 0.3, 0.3, 0.0);
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.8F, 1.5F);
        }
    }

    @Override
    public ItemStack m_7846_() {
        return new ItemStack(this.isTnt() ? Items.f_41996_ : ModItems.CANNON_BALL.get());
    }
}
