package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.abilities.shiroshiro.OpenDoorsAbility;
import com.garrezo.inomissing.abilities.shiroshiro.ShiroCastle;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Shiro Shiro no Mi's portal inside the castle. Entities entering its veil are
 * either let through by the castle ({@link ShiroCastle#pass}) or pushed back,
 * and every {@link #EVERY} ticks it sweeps the living around its owner's
 * anchor into packed marks the client draws as a radar.
 */
public class ShiroPortalEntity extends Entity {

    /** The radar's base reach. */
    public static final int RADAR = 48;

    /** Half width and height of the veil box. */
    public static final double VEIL_HALF = 1.25;
    public static final double VEIL_HIGH = 3.5;
    /** Most marks one sweep records. */
    private static final int MARKS = 64;
    /** Ticks between sweeps. */
    private static final int EVERY = 10;

    private static final EntityDataAccessor<CompoundTag> MARKS_DATA = SynchedEntityData.m_135353_(ShiroPortalEntity.class, EntityDataSerializers.f_135042_);
    /** Game time the portal was last struck. */
    private static final EntityDataAccessor<Integer> STRUCK = SynchedEntityData.m_135353_(ShiroPortalEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> RIPPLED = SynchedEntityData.m_135353_(ShiroPortalEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> OPEN = SynchedEntityData.m_135353_(ShiroPortalEntity.class, EntityDataSerializers.f_135035_);

    public ShiroPortalEntity(EntityType<? extends ShiroPortalEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(MARKS_DATA, new CompoundTag());
        this.f_19804_.m_135372_(STRUCK, -1000);
        this.f_19804_.m_135372_(RIPPLED, -1000);
        this.f_19804_.m_135372_(OPEN, false);
    }

    /** The horizontal direction the portal faces. */
    private Vec3 facing() {
        return Vec3.m_82498_(0, this.m_146908_());
    }

    /** The veil box: across the portal's face, slightly behind to ahead of it. */
    private AABB veil() {
        var face = facing();
        var width = new Vec3(-face.f_82481_, 0.0, face.f_82479_).m_82490_(VEIL_HALF);
        var low = this.m_20182_().m_82549_(face.m_82490_(-0.1)).m_82549_(width);
        // The box spans 0.1 behind to 0.6 ahead along the facing, VEIL_HALF to each side, and
        // VEIL_HIGH up from the feet.
        var high = this.m_20182_().m_82549_(face.m_82490_(0.6)).m_82546_(width).m_82520_(0.0, VEIL_HIGH, 0.0);
        return new AABB(low, high);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel level)) return;
        var castle = ShiroCastle.of(level.m_7654_());
        var maker = castle.ownerAt(this.m_20185_());
        var slab = ShiroCastle.centre(ShiroCastle.slotAt(this.m_20185_()));
        // The portal must be within 1 block of the slot's centre, offset by 0.5 in x and 10.5 in
        // z. When there is no owner it is left alone, not removed.
        if (maker == null || Math.abs(this.m_20185_() - slab.m_123341_() - 0.5) > 1.0
                || Math.abs(this.m_20189_() - slab.m_123343_() - 10.5) > 1.0) {
            // Owned but out of place: remove it and let the castle set up a new one.
            if (maker != null) {
                this.m_146870_();
                castle.ready(level.m_7654_(), maker);
            }
            return;
        }
        // Only one portal per spot: the one with the lowest UUID stays.
        if (!level.m_6443_(ShiroPortalEntity.class, this.m_20191_().m_82400_(1.0),
                other -> other != this && other.m_6084_() && other.m_20148_().compareTo(this.m_20148_()) < 0).isEmpty()) {
            this.m_146870_();
            return;
        }
        // The veil: what the castle lets pass goes through, everything else is pushed back.
        for (var body : level.m_6249_(this, this.veil(),
                body -> body.m_6084_() && (body instanceof Projectile
                        || body instanceof ItemEntity || body instanceof LivingEntity))) {
            if (castle.pass(level.m_7654_(), maker, body)) {
                // The game time is cast to int so the client can compare it with rippledAt. After
                // a very long world time the value wraps around.
                this.f_19804_.m_135381_(RIPPLED, (int) level.m_46467_());
                level.m_5594_(null, this.m_20183_(), SoundEvents.f_11897_, SoundSource.PLAYERS, 0.6f, 1.4f);
            } else {
                var back = this.facing().m_82490_(0.6);
                // The body is pushed out along the facing at 0.6 plus a small lift. Setting the
                // hurt-mark field makes the new velocity reach the client.
                body.m_20334_(back.f_82479_, 0.2, back.f_82481_);
                body.f_19864_ = true;
                if (body instanceof ServerPlayer player)
                    player.m_5661_(Component.m_237115_("ability.inomissing.shiro.portal_shut"), true);
            }
        }
        // Age 0 counts, so the first sweep runs on the portal's first tick.
        if (this.f_19797_ % EVERY == 0) this.sweep(level, castle, maker);
    }

    /**
     * Records up to {@link #MARKS} living entities around the maker's anchor,
     * each packed as {@code hostile << 16 | (u + 128) << 8 | (v + 128)}, with
     * u and v the offset in the anchor's frame scaled to {@link #RADAR}.
     */
    private void sweep(ServerLevel level, ShiroCastle castle, UUID maker) {
        var anchor = castle.anchor(level.m_7654_(), maker);
        // OPEN goes false and the marks are cleared whenever the maker has no anchor.
        this.f_19804_.m_135381_(OPEN, anchor != null);
        var display = new CompoundTag();
        if (anchor != null) {
            var live = level.m_7654_().m_6846_().m_11259_(maker);
            var rad = anchor.yaw() * (float) (Math.PI / 180);
            var cos = Math.cos(rad);
            var sin = Math.sin(rad);
            var beads = new ArrayList<Integer>();
            // Base reach when the maker is offline, otherwise scaled by their size.
            var reach = live == null ? (double) RADAR
                    : SizeRule.reach(live, (AbilityCore<?>) OpenDoorsAbility.INSTANCE.get(), RADAR);
            // Offsets are scaled so the full reach maps onto the radar's range.
            var squeeze = RADAR / reach;
            for (var body : anchor.level().m_6443_(LivingEntity.class,
                    new AABB(anchor.feet(), anchor.feet()).m_82400_(reach),
                    body -> body.m_6084_() && body != live
                            && !(body instanceof ShiroBodyEntity) && !body.m_5833_())) {
                var dx = body.m_20185_() - anchor.feet().f_82479_;
                var dz = body.m_20189_() - anchor.feet().f_82481_;
                // The box query is square, and this keeps only bodies inside the circle. Once
                // MARKS entries exist, any further bodies are skipped.
                if (dx * dx + dz * dz > reach * reach || beads.size() >= MARKS) continue;
                // Rotate into the anchor's facing frame.
                var depth = -dx * cos - dz * sin;
                var width = -dx * sin + dz * cos;
                var u = (int) Math.round(depth * squeeze);
                var v = (int) Math.round(width * squeeze);
                // Shifts come after + in Java, so each offset is biased by 128 and then shifted.
                // For u 5, v -3 and hostile: 1<<16 | 133<<8 | 125. An offline maker marks
                // everything as not hostile.
                beads.add((live != null && !ShiroCastle.ally(live, body) ? 1 : 0) << 16
                        | u + 128 << 8 | v + 128);
            }
            display.m_128408_("Marks", beads);
        }
        this.f_19804_.m_135381_(MARKS_DATA, display);
    }

    /** Records the current game time as the moment the portal was struck. */
    public void struck() {
        this.f_19804_.m_135381_(STRUCK, (int) this.m_9236_().m_46467_());
    }

    public int[] marks() {
        // An empty tag yields an empty array, which means no marks.
        return this.f_19804_.<CompoundTag>m_135370_(MARKS_DATA).m_128465_("Marks");
    }

    public int struckAt() {
        return this.f_19804_.<Integer>m_135370_(STRUCK);
    }

    public int rippledAt() {
        return this.f_19804_.<Integer>m_135370_(RIPPLED);
    }

    public boolean isOpen() {
        return this.f_19804_.<Boolean>m_135370_(OPEN);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    @Override
    public AABB m_6921_() {
        return new AABB(this.m_20182_(), this.m_20182_()).m_82400_(4.0);
    }

    @Override
    public boolean m_6000_(double x, double y, double z) {
        // Returns true so the portal renders at any distance.
        return true;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
