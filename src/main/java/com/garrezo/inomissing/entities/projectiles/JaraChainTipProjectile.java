package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.abilities.jarajara.JaraHelper;
import com.garrezo.inomissing.entities.JaraChainEntity;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.entities.IFlexibleSizeProjectile;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/** The tip of a thrown {@link JaraChainEntity}: it carries the chain out and strikes the first body it reaches. Its
 *  {@link #size} grows with the thrower and is sent along with the spawn data. */
public class JaraChainTipProjectile extends RealDamageProjectile implements IFlexibleSizeProjectile {
    private static final int MAX_LIFE = 12;
    private float size = 1F;

    public JaraChainTipProjectile(EntityType<? extends JaraChainTipProjectile> type, Level level) {
        super(type, level);
    }

    public JaraChainTipProjectile(EntityType<? extends JaraChainTipProjectile> type, Level level, LivingEntity owner,
            IAbility core, float damage) {
        // The tip deals no flat damage of its own: the chain damage rides as the real damage used by the strike.
        super(type, level, owner, core, JaraHelper.damage(owner, damage));
        this.setDamage(0F);
        this.setMaxLife(MAX_LIFE);
        this.setGravity(0F);
        // The size never drops below 1, so a thrower scaled down still throws a full-sized tip;
        // setSize keeps the same floor on the client.
        this.size = Math.max(1F, SizeScale.get(owner));
        // The chain is tied to the thrower's body on the server only, so clients never create a
        // second chain.
        if (!level.m_5776_()) {
            JaraChainEntity.toBody(owner, this, 0.5F, JaraHelper.color(owner), 14,
                    JaraChainEntity.Tip.STOP_SHORT);
        }
        // Only a body picked out by firstBody is struck.
        this.addEntityHitEvent(100, hit -> {
            LivingEntity thrower = this.getOwner();
            LivingEntity body = firstBody(hit);
            // A hit that picks no body, or a tip whose thrower is gone, is ignored and the tip
            // flies on.
            if (body == null || thrower == null) return;
            this.strike(thrower, body);
            if (this.m_9236_() instanceof ServerLevel serverLevel)
                JaraHelper.sparks(serverLevel, thrower, body.m_20182_().m_82520_(0, body.m_20206_() * 0.6, 0), 4, 0.2);
            this.m_9236_().m_5594_(null, body.m_20183_(), SoundEvents.f_11744_, SoundSource.PLAYERS,
                    0.9F, 1.3F);
            // The tip is spent on impact.
            this.m_146870_();
        });
    }

    @Override
    public void writeSpawnData(FriendlyByteBuf buffer) {
        // The size is written after the parent's data, so readSpawnData must read it back in the
        // same order.
        super.writeSpawnData(buffer);
        buffer.writeFloat(size);
    }

    @Override
    public void readSpawnData(FriendlyByteBuf buffer) {
        super.readSpawnData(buffer);
        // Reading through setSize applies the floor of 1 to the received value as well.
        setSize(buffer.readFloat());
    }

    public void setSize(float size) {
        this.size = Math.max(1F, size);
    }

    public float getSize() {
        return this.size;
    }

    /** Strikes the body with the scaled real damage, sized for the owner, through the ability's damage source. */
    @Override
    protected boolean strike(LivingEntity owner, LivingEntity body) {
        AbilityDamageSource source = ModDamageSources.getInstance().ability(this, owner, core);
        // The piercing setup runs on the source before the hurt so the burst uses it.
        JaraHelper.pierce(owner, source, core);
        return AkumaAbilityHelper.hurtBurst(body, source,
                SizeRule.damage(owner, core, AkumaAbilityHelper.scaledDamage(this.realDamage)));
    }
}
