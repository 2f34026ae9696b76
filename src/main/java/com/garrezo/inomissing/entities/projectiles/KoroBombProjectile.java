/*
 * Turns a thrown item into a bomb that bursts once where it lands. On the server it centres the
 * burst just above its position, sizes the reach and shove from its spawn size and the damage from
 * the owner's awakening factor, then hurts every caught body with damage that falls off with
 * distance. It shoves only the bodies the hit actually hurt, then plays particles and a sound and
 * removes itself.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.api.abilities.Awakenings;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.korokoro.BakudanAmeAbility;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * A thrown item that bursts where it lands, hurting and shoving the living bodies within its radius; damage falls off
 * with distance from the burst.
 */
public class KoroBombProjectile extends ThrowableItemProjectile {
    /**
     * Base burst radius in blocks; AkumaSpawnSize.reach turns it into the search reach, and it
     * also sets the particle kind, particle spread and sound volume.
     */
    private float radius = 3F;
    private float damage = 10F;

    public KoroBombProjectile(EntityType<? extends KoroBombProjectile> type, Level level) {
        super(type, level);
    }

    public KoroBombProjectile(EntityType<? extends KoroBombProjectile> type, Level level,
                              LivingEntity owner, ItemStack item, float radius, float damage) {
        super(type, owner, level);
        this.m_37446_(item);
        this.radius = radius;
        this.damage = damage;
    }

    /** Fallback item when none was set. */
    @Override
    protected Item m_7881_() {
        return Items.f_42403_;
    }

    @Override
    protected void m_6532_(HitResult hit) {
        super.m_6532_(hit);
        if (!(this.m_9236_() instanceof ServerLevel world)) return;

        Vec3 center = this.m_20182_().m_82520_(0, 0.2, 0);
        LivingEntity owner = this.m_19749_() instanceof LivingEntity living ? living : null;
        double reach = AkumaSpawnSize.reach(this, radius);
        float scale = AkumaSpawnSize.get(this);
        // scaled by the owner's awakening of the ability
        float power = Awakenings.damageFactor(owner,
                (AbilityCore<?>) BakudanAmeAbility.INSTANCE.get());

        // only living bodies the owner may fight are caught
        for (LivingEntity target : AbilityContext.fixed(() ->
                world.m_6443_(LivingEntity.class,
                new AABB(center, center).m_82400_(reach), candidate -> {
                    if (candidate == owner || !candidate.m_6084_()) return false;
                    return owner == null || AkumaAim.mayFight(owner, candidate,
                            (AbilityCore<?>) BakudanAmeAbility.INSTANCE.get());
                }))) {
            Vec3 midframe = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
            // Normalised distance: 0 at the centre, 1 at the edge of reach; box corners beyond the
            // sphere come out above 1 and are skipped.
            double dist = midframe.m_82554_(center) / reach;
            if (dist > 1) continue;
            // Damage keeps 1 - 2/3 of dist: with reach 3 and a body 1.5 away, dist is 0.5 and 10
            // damage at power 1 becomes about 6.67; at the edge a third is left.
            if (target.m_6469_(this.m_269291_().m_269036_(this, owner),
                    damage * power * (float) (1 - dist * 2 / 3))) {
                // Only runs when the hurt call reports success; at dist 0.5 and scale 1 the shove
                // strength is 0.375, and the second term grows with the square root of scale.
                AkumaMotion.shoveAlong(target, midframe.m_82546_(center),
                        0.5 * (1 - dist * 0.5) * scale,
                        0.3 * Math.sqrt(scale));
            }
        }
        // A radius above 4 picks the other particle type and spawns 1 instead of 3.
        world.m_8767_(radius > 4F ? ParticleTypes.f_123812_ : ParticleTypes.f_123813_,
                center.f_82479_, center.f_82480_, center.f_82481_, radius > 4F ? 1 : 3, 0.4, 0.3, 0.4, 0.0);
        // Count and horizontal spread grow with radius: radius 3 gives 18 particles spread 0.9.
        world.m_8767_(ParticleTypes.f_123744_, center.f_82479_, center.f_82480_, center.f_82481_,
                (int) (6 * radius), 0.3 * radius, 0.3, 0.3 * radius, 0.05);
        // Volume grows with radius: radius 3 gives 0.95.
        world.m_5594_(null, BlockPos.m_274446_(center), SoundEvents.f_11913_,
                SoundSource.PLAYERS, 0.5F + radius * 0.15F, 1.0F);
        // Discarded after one burst so it never bursts twice.
        this.m_146870_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Forge's spawn packet, so the entity is created on clients.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
