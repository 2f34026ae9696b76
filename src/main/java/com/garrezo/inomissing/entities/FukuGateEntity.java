package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.fukufuku.FukuGarb;
import com.garrezo.inomissing.abilities.fukufuku.FukuOutfit;
import com.garrezo.inomissing.abilities.fukufuku.FukuWardrobe;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * An upright gate. Every living entity that walks through it from one side to the
 * other is dressed in the outfit its user has chosen.
 */
public class FukuGateEntity extends TransientEntity {
    public static final int LIFE = 600;
    public static final int AWAKENED_LIFE = 1_200;
    public static final int RISE_TICKS = 8;

    /** Half-width and height of the gate, before scaling by spawn size. */
    private static final double HALF_WIDE = 1.5;
    private static final double TALL = 3.2;
    private static final int SWAY_TICKS = 16;

    /** Sent when someone is dressed by the gate: it sways on every client. */
    private static final byte SWAY_EVENT = 62;

    @Nullable private UUID user;
    private int life = LIFE;

    /** Which side (sign of the local side coordinate) each entity was on last check. */
    private final Map<UUID, Double> sides = new HashMap<>();

    /** Ticks since the last sway (it starts settled). */
    private int swayFor = SWAY_TICKS;

    public FukuGateEntity(EntityType<? extends FukuGateEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public FukuGateEntity(EntityType<? extends FukuGateEntity> type, Level level,
            LivingEntity user, Vec3 at, float facing, int life) {
        this(type, level);
        this.life = life;
        this.user = user.m_20148_();
        m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        m_146922_(facing);
        m_146867_();
    }

    @Override
    protected void m_8097_() {
        // Nothing to synchronize.
    }

    // --- Witness ---

    @Nullable
    public UUID getUser() {
        return user;
    }

    /** How far it has risen out of the ground, from 0 to 1. */
    public float risen(float partialTick) {
        // Reaches 1 after eight ticks; for example at tick 4 with partial tick 0 it is 0.5.
        return Mth.m_14036_((f_19797_ + partialTick) / (float) RISE_TICKS, 0, 1);
    }

    /**
     * How far the gate is swinging after a sway event, as a damped oscillation
     * around upright that dies out over {@link #SWAY_TICKS}.
     */
    public float swayed(float partialTick) {
        if (swayFor >= SWAY_TICKS) return 0.0F;
        float t = (swayFor + partialTick) / SWAY_TICKS;
        // One and a half full swings whose size falls linearly to zero; at t = 0.5 the sine is 0,
        // so the gate passes upright halfway through.
        return Mth.m_14031_(t * (float) Math.PI * 2.0F * 1.5F) * (1.0F - t);
    }

    /** Local coordinates of a world position relative to the gate: along it, then across it. */
    private double[] local(Vec3 pos) {
        double radians = Math.toRadians(m_146908_());
        double rightX = -Math.sin(radians);
        double rightZ = Math.cos(radians);

        double dx = pos.f_82479_ - m_20185_();
        double dz = pos.f_82481_ - m_20189_();
        // Along is the offset projected on the gate's right vector, across on the perpendicular;
        // with yaw 0 the right vector is (0, 1), so along equals dz and across equals dx.
        return new double[] { dx * rightZ - dz * rightX, dx * rightX + dz * rightZ };
    }

    // --- Behaviour ---

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (swayFor < SWAY_TICKS) swayFor++;
        if (!(m_9236_() instanceof ServerLevel level)) return;

        LivingEntity user = this.user != null && level.m_8791_(this.user) instanceof LivingEntity li ? li : null;
        // The gate ends once its life runs out, or when its user is unloaded, dead or no longer
        // holds the garb.
        if (f_19797_ > life || user == null || !user.m_6084_() || !FukuGarb.holds(level, this.user)) {
            vanish();
            return;
        }

        FukuOutfit outfit = FukuWardrobe.chosen(user);
        Map<UUID, Double> sidesNow = new HashMap<>();
        double reachNear = AkumaSpawnSize.reach(this, HALF_WIDE);
        double reachFar = AkumaSpawnSize.reach(this, TALL);
        AABB area = new AABB(m_20185_() - 3, m_20186_() - 0.5, m_20189_() - 3,
                m_20185_() + 3, m_20186_() + reachFar, m_20189_() + 3);

        for (LivingEntity entity : level.m_6443_(LivingEntity.class, area, LivingEntity::m_6084_)) {
            double[] coords = local(entity.m_20182_());
            Double oldSide = sides.get(entity.m_20148_());
            // An entity standing within 0.001 of the plane keeps its previous side, so hovering on
            // the line is never counted as a crossing; a first sighting on the plane records side
            // 0, which cannot cross on the next tick.
            double side = Math.abs(coords[1]) > 1.0E-3 ? coords[1] : (oldSide != null ? oldSide : 0.0);
            sidesNow.put(entity.m_20148_(), side);

            // A crossing needs a known side last tick with the opposite sign now, a position
            // within the scaled half-width along the gate, and feet between half a block below the
            // base and one block under the scaled top.
            boolean crossed = oldSide != null && oldSide * side < 0
                    && Math.abs(coords[0]) <= reachNear
                    && entity.m_20186_() >= m_20186_() - 0.5 && entity.m_20186_() <= m_20186_() + reachFar - 1.0;
            if (!crossed) continue;

            // Dress whoever crossed, if allowed, not already wearing this outfit and with room for it.
            if ((entity == user || FukuGarb.canDress(user, entity)) && FukuGarb.worn(entity) != outfit
                    && FukuGarb.hasRoom(entity)) {
                // The old outfit is undone before the new one is put on.
                FukuGarb.undo(entity);
                FukuGarb.dress(entity, user, outfit, Items.f_41852_);
                level.m_7605_(this, SWAY_EVENT); // makes the gate sway on clients
            }
        }

        // Only entities seen this tick are kept, so one that leaves the area and comes back must
        // be seen once more before it can cross.
        sides.clear();
        sides.putAll(sidesNow);
    }

    public void vanish() {
        if (m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123796_, m_20185_(), m_20186_() + 1.6, m_20189_(),
                    40, 1.2, 1.2, 1.2, 0.02);
            level.m_5594_(null, m_20183_(), SoundEvents.f_12052_, SoundSource.PLAYERS, 1.0F, 0.9F);
        }

        m_146870_();
    }

    @Override
    public void m_7822_(byte eventId) {
        if (eventId == SWAY_EVENT) swayFor = 0;
        else super.m_7822_(eventId);
    }

    @Override
    public boolean m_6084_() {
        // Reports itself as not alive.
        return false;
    }

    /** Render bounds covering the whole gate. */
    @Override
    public AABB m_6921_() {
        double scale = AkumaSpawnSize.get(this);
        return new AABB(m_20185_() - 2.5 * scale, m_20186_(), m_20189_() - 2.5 * scale,
                m_20185_() + 2.5 * scale, m_20186_() + 4.5 * scale, m_20189_() + 2.5 * scale);
    }
}
