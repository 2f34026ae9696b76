package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.inomissing.abilities.kibikibi.KibiHelper;
import com.garrezo.inomissing.abilities.kibikibi.KibiSubjects;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.items.KibiDangoItem;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/**
 * A thrown kibi dango: the first mob or player it hits is offered it. A refused dango, or one that lands on a block or
 * is discarded unused, drops back as an item when a player threw it.
 */
public class KibiDangoProjectile extends NuProjectileEntity {
    private static final int MAX_LIFE = 40; // two seconds of flight
    private static final float GRAVITY = 0.03F; // a slight arc

    public KibiDangoProjectile(EntityType<? extends KibiDangoProjectile> type, Level level) {
        super(type, level);
    }

    public KibiDangoProjectile(EntityType<? extends KibiDangoProjectile> type, Level level, LivingEntity owner, IAbility core) {
        super(type, level, owner, core);
        this.setDamage(0F);
        this.setMaxLife(MAX_LIFE);
        this.setGravity(GRAVITY);
    }

    @Override
    public void m_5790_(EntityHitResult hit) {
        Entity target = hit.m_82443_();
        LivingEntity owner = this.getOwner();
        // Server-side only, and only for a living body other than the thrower.
        if (this.m_9236_().m_5776_() || !this.m_6084_() || !(target instanceof LivingEntity) || target == owner) return;

        // The refusal message key, or null when the target takes the dango.
        String key = target instanceof Mob mob ? KibiHelper.refusal(owner, mob)
                : target instanceof Player player ? KibiSubjects.refusal(owner, player)
                : "item.inomissing.kibi_dango.not_eaten";
        // Spent either way, so the removal below drops no second dango.
        this.spent = true;
        if (key == null && target instanceof Mob subject) {
            KibiHelper.give(subject, owner);
        } else if (key == null && target instanceof ServerPlayer subject) {
            KibiSubjects.subdue(subject, owner);
        } else {
            if (owner instanceof Player refused) {
                refused.m_5661_(Component.m_237115_(key), true);
            }
            drop();
        }
        this.m_146870_();
    }

    /** Set once the dango has been handled, so it drops at most once. */
    private boolean spent;

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Only a discard drops the item; death, unloading or changing dimension leave nothing
        // behind.
        if (reason == Entity.RemovalReason.DISCARDED && !this.m_9236_().m_5776_() && !this.spent) {
            this.spent = true;
            this.drop();
        }
        super.m_142687_(reason);
    }

    @Override
    public void m_8060_(BlockHitResult result) {
        // The parent runs first so the block hit is handled before the dango drops; the liveness
        // check skips a dango the parent already removed.
        super.m_8060_(result);
        // A dango that lands on a block drops back as an item.
        if (!this.m_9236_().m_5776_() && this.m_6084_() && !this.spent) {
            this.spent = true;
            this.drop();
        }
    }

    private void drop() {
        LivingEntity owner = this.getOwner();
        // A dango thrown by anything other than a player never drops, even when refused.
        if (!(owner instanceof Player)) return;
        ItemEntity route = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(),
                KibiDangoItem.make(MissingItems.KIBI_DANGO.get(), owner));
        route.m_32060_(); // can be picked up at once
        this.m_9236_().m_7967_(route);
    }
}
