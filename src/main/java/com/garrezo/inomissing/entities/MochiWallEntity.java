package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.abilities.mochimochi.MochiHelper;
import com.garrezo.inomissing.abilities.mochimochi.MochiWallAbility;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * The Mochi wall: a Mosa wall that sticks anyone caught in its body to its maker, and bursts into lumps when it falls.
 */
public class MochiWallEntity extends MosaWallEntity {

    /**
     * Default height of the wall; the constructor takes its own height argument.
     */
    public static final int HEIGHT = 4;

    /** How often it holds (roots) anyone inside its body, in ticks. */
    private static final int EVERY = 2;

    @Nullable
    private UUID maker;
    /**
     * UUIDs of everyone already stuck once. The set is never cleared or saved, so each entity is
     * stuck at most once per loaded wall.
     */
    private final Set<UUID> held = new HashSet<>();

    public MochiWallEntity(EntityType<? extends MochiWallEntity> type, Level world) {
        super(type, world);
    }

    public MochiWallEntity(EntityType<? extends MochiWallEntity> type, Level world, double x, double y, double z,
                           float yaw, int height, LivingEntity maker) {
        super(type, world, x, y, z, yaw, height);
        // Stored as a UUID so the caster is looked up by UUID each check rather than held by
        // reference.
        this.maker = maker.m_20148_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs on the server only, every EVERY ticks, and only while the wall is alive and has a
        // maker; a wall made with the plain constructor never sticks anyone.
        if (!(m_9236_() instanceof ServerLevel server) || !this.m_6084_() || this.f_19797_ % EVERY != 0 || this.maker == null) return;
        LivingEntity caster = server.m_8791_(this.maker) instanceof LivingEntity le ? le : null;
        // The caster must be loaded in this same level, or nobody is stuck this tick.
        if (caster == null) return;

        // Stick anyone inside its body who isn't stuck yet, each one only once.
        for (LivingEntity target : server.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(0.5),
                t -> t != caster && t.m_6084_() && !MochiHelper.isStuck(t) && !held.contains(t.m_20148_())
                        && AkumaAim.mayFight(caster, t, MochiWallAbility.INSTANCE.get()))) {
            // Only a successful stick is recorded, so a target that fails is tried again on a
            // later pass.
            if (MochiHelper.stick(caster, target, 60)) {
                held.add(target.m_20148_());
            }
        }
    }

    @Override
    protected void onFall(ServerLevel server) {
        // The mochi bursts into lumps as it lands.
        MochiHelper.lumps(server, this.m_20182_().m_82520_(0, 2, 0), 24, 0.5);
        server.m_5594_(null, this.m_20183_(), SoundEvents.f_12389_, SoundSource.BLOCKS, 1.0F, 0.7F);
    }
}
