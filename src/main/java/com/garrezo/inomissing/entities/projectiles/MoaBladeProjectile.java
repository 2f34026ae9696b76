/*
 * Defines a gravity-free blade projectile that passes through entities and cuts each foe at most
 * once while it flies. On the server, the entity-hit event checks that the owner may fight the
 * target. It records the target's UUID and deals the stored damage scaled by the owner's size
 * rule. Repeat contacts with the same target are ignored. The displayed item and the span are
 * written into the spawn data so the client can render the blade. getSpan grows the drawn width
 * from 1 to the full span over the first four ticks.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/** A blade that passes through entities, cutting each foe it touches once. */
public class MoaBladeProjectile extends NuProjectileEntity {

    /**
     * Number of ticks over which getSpan eases the drawn width up to full span.
     */
    private static final int GROW_TICKS = 4;

    private float realDamage;
    @Nullable
    private AbilityCore<?> core;
    /**
     * Single-item copy of the blade to render; empty until set by the server constructor or read
     * from spawn data.
     */
    private ItemStack shown = ItemStack.f_41583_;
    /**
     * Final width of the blade; also sets the collision box and is sent to the client in spawn
     * data.
     */
    private float span = 1.0F;

    /**
     * Per-blade record of cut targets; because the blade passes through entities, contact repeats
     * on later ticks and this set stops repeat damage.
     */
    private final Set<UUID> struck = new HashSet<>();

    public MoaBladeProjectile(EntityType<? extends MoaBladeProjectile> type, Level level) {
        super(type, level);
    }

    public MoaBladeProjectile(EntityType<? extends MoaBladeProjectile> type, Level level,
                              LivingEntity owner, IAbility parent, float realDamage,
                              ItemStack blade, float span, int maxLife) {
        super(type, level, owner, parent);
        this.realDamage = realDamage;
        this.core = parent.getCore();
        this.shown = blade.m_255036_(1);
        this.span = span;

        this.setDamage(0);
        this.setMaxLife(maxLife);
        this.setGravity(0f);
        this.setPassThroughEntities();
        // The collision box is set to the full span at once; only the width drawn by getSpan grows
        // over time. Height is 0.55 of the span, e.g. 1.1 for span 2.
        this.setEntityCollisionSize(span, span * 0.55, span);

        this.addEntityHitEvent(100, result -> {
            LivingEntity owner2 = (LivingEntity) this.getOwner();
            // Hits on the client, or without an owner, a living target or an ability core, are
            // ignored.
            if (this.m_9236_().m_5776_() || owner2 == null || !(result.m_82443_() instanceof LivingEntity living) || this.core == null) return;
            // The ability check comes before the add, so only foes are recorded; add returning
            // false means this blade already cut the target.
            if (!AkumaAim.mayFight(owner2, living, this.core) || !this.struck.add(living.m_20148_())) return;
            float dmg = SizeRule.damage(owner2, this.core, AkumaAbilityHelper.scaledDamage(this.realDamage));
            // The base projectile damage is zero, so this is the only damage the blade deals.
            AkumaAbilityHelper.hurtBurst(living, ModDamageSources.getInstance().ability(this, owner2, this.core), dmg);
        });
    }

    @Override
    public void writeSpawnData(FriendlyByteBuf buffer) {
        super.writeSpawnData(buffer);
        // The item and span are written after the base data and must be read back in the same
        // order in readSpawnData.
        buffer.m_130055_(this.shown);
        buffer.writeFloat(this.span);
    }

    @Override
    public void readSpawnData(FriendlyByteBuf buffer) {
        super.readSpawnData(buffer);
        this.shown = buffer.m_130267_();
        this.span = buffer.readFloat();
    }

    public ItemStack getShown() {
        return this.shown;
    }

    /** Current span, eased from 1 to full width over the first GROW_TICKS ticks. */
    public float getSpan(float partialTick) {
        // t is ticks lived plus the partial tick over 4, clamped to 0..1. For span 3 at tick 2
        // with no partial tick, t is 0.5 and the width drawn is 1 + 0.5 × (3 − 1) = 2.0. From tick
        // 4 onward the full span is drawn.
        float t = Mth.m_14036_((this.f_19797_ + partialTick) / (float) GROW_TICKS, 0.0F, 1.0F);
        return Mth.m_14179_(t, 1.0F, this.span);
    }
}
