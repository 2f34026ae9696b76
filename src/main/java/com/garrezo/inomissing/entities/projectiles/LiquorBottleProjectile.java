/*
 * Defines a thrown bottle item that doses living entities near its point of impact with
 * Drunkenness and then breaks. On any hit it runs the base handling, then works only on the
 * server. There it finds living entities whose bounding box lies within a size-scaled radius of
 * the impact point. It doses each one the thrower may fight, or every one found when there is no
 * living thrower. It then emits item-break particles, a liquor splash and a sound, and discards
 * itself.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.gabugabu.Drunkenness;
import com.garrezo.inomissing.abilities.gabugabu.GabuHelper;
import com.garrezo.inomissing.abilities.gabugabu.TokkuriAbility;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingProjectiles;

import net.minecraft.core.particles.ItemParticleOption;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/** Thrown liquor bottle; shatters and doses nearby foes with Drunkenness. */
public class LiquorBottleProjectile extends ThrowableItemProjectile {

    private static final double RADIUS = 2.5;
    /**
     * Amount passed to Drunkenness.dose for each entity caught in the radius.
     */
    private static final int DOSE = 30;

    public LiquorBottleProjectile(EntityType<? extends LiquorBottleProjectile> type, Level level) {
        super(type, level);
    }

    public LiquorBottleProjectile(Level level, LivingEntity thrower) {
        // Uses the registered bottle type and the thrower as owner, so the owner lookup in the
        // impact handler finds the thrower.
        super(MissingProjectiles.LIQUOR_BOTTLE.get(), thrower, level);
    }

    @Override
    protected Item m_7881_() {
        // The item the thrown entity carries; the break particles below use this item.
        return MissingItems.LIQUOR_BOTTLE.get();
    }

    @Override
    protected float m_7139_() {
        // Downward pull applied to the bottle each tick.
        return 0.05F;
    }

    @Override
    protected void m_6532_(HitResult hit) {
        super.m_6532_(hit);

        // Dosing, effects and removal happen only on the server; the client copy is removed when
        // the server discards the entity.
        if (!(this.m_9236_() instanceof ServerLevel level)) return;

        Vec3 at = this.m_20182_();
        // The 2.5-block radius is scaled by the entity's size, so a larger bottle affects a wider
        // area.
        double radius = AkumaSpawnSize.reach(this, RADIUS);
        LivingEntity owner = this.m_19749_() instanceof LivingEntity living ? living : null;

        // The box query is a cube; the predicate then keeps only entities whose bounding box comes
        // within the radius of the impact point. An entity's near edge at 2 blocks passes a radius
        // of 2.5 even if its centre is farther out.
        for (LivingEntity living : level.m_6443_(LivingEntity.class,
                new AABB(at, at).m_82400_(radius),
                e -> e.m_20191_().m_272282_(at) <= radius * radius
                        && (owner == null
                        || AkumaAim.mayFight(owner, e, TokkuriAbility.INSTANCE.get())))) {
            Drunkenness.dose(living, DOSE);
        }

        level.m_8767_(
                new ItemParticleOption(ParticleTypes.f_123752_, this.m_7846_()),
                at.f_82479_, at.f_82480_, at.f_82481_,
                8, 0.1, 0.1, 0.1, 0.08);
        GabuHelper.splash(level, at, 20, radius * 0.4);
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_12436_, SoundSource.NEUTRAL, 1f, 1f);

        // Discarding here makes each impact dose only once.
        this.m_146870_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses the Forge spawn packet so the client can create this modded entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
