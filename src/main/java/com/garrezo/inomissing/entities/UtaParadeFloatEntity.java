/*
 * Runs a rideable, gravity-free vehicle tied to a singer by UUID, for a tick budget set in call().
 * The server tick ends it when the singer is missing or dead, no longer keeps it, or the budget
 * runs out. Otherwise it moves along the singer's look direction while the singer rides, throws
 * signs and confetti from its bells, and clears riders' fall distance. Seats and bells are points
 * in model units that atModel turns into world positions, rotated with the float's yaw and scaled
 * by its width. Damage drains a separate synced hit-point pool, and the client smooths server
 * positions over three ticks.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.SparedFalls;
import com.garrezo.inomissing.abilities.utauta.ParadeFloatAbility;
import com.garrezo.inomissing.abilities.utauta.UtaHelper;
import com.garrezo.inomissing.abilities.utauta.UtaWorldShow;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * A parade float the singer drives. Up to {@value #SEATS} riders sit on it,
 * and its bells throw signs and confetti behind it.
 */
public class UtaParadeFloatEntity extends Entity {
    /**
     * Rider cap, checked both when a player interacts and when any passenger is added.
     */
    public static final int SEATS = 4;
    /** Width the model is built for; model positions scale by the actual width. */
    public static final float WIDTH = 4.5F;

    /** Seat positions in the model's local space. */
    private static final float[][] STOOLS = {{12.75F, 3.9F, -4.5F}, {-12.75F, 3.9F, -4.5F},
            {12.75F, 3.9F, 14.25F}, {-12.75F, 3.9F, 14.25F}};

    /**
     * Starting hit points of the synced pool, separate from the life tick budget.
     */
    private static final float LIFE = 60.0F;
    /**
     * Blocks per tick at spawn size 1, along the singer's look vector.
     */
    private static final double SPEED = 0.6D;

    /**
     * Remaining hit points, synced; each accepted hit subtracts from it.
     */
    private static final EntityDataAccessor<Float> LIFE_KEY = SynchedEntityData
            .m_135353_(UtaParadeFloatEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Kept only as a UUID and resolved through the server level on each use; it is not saved.
     */
    @Nullable
    private UUID singer;
    /**
     * Ticks left, pre-decremented each server tick. For example, call(..., 100) gives 99 ticks of
     * driving, and the float leaves on the 100th.
     */
    private int life;

    // Smoothing between server ticks for the clientside motion
    private int lerpSteps;
    /**
     * Target pose from the last server update, consumed by the client branch of the tick.
     */
    private double lerpX, lerpY, lerpZ;
    private float lerpYRot;

    public UtaParadeFloatEntity(EntityType<? extends UtaParadeFloatEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Without this call the singer and life stay unset, and the first server tick removes the
     * float. The call also refills hit points and places the float at the singer's feet, facing
     * the same way.
     */
    public void call(LivingEntity singer, int life) {
        this.singer = singer.m_20148_();
        this.life = life;
        this.f_19804_.m_135381_(LIFE_KEY, LIFE);
        this.m_7678_(singer.m_20185_(), singer.m_20186_(), singer.m_20189_(), singer.m_146908_(), 0.0F);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(LIFE_KEY, LIFE);
    }

    @Nullable
    private LivingEntity singer() {
        // Null on the client, and null when the singer is not loaded in this server level.
        return this.singer != null && this.m_9236_() instanceof ServerLevel server
                && server.m_8791_(this.singer) instanceof LivingEntity living ? living : null;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            // Each client tick covers 1/lerpSteps of the remaining gap, so three steps from x=0 to
            // x=3 land on 1, 2, then 3: a straight line that ends exactly on the last step. Yaw
            // takes the short way round through wrapDegrees.
            if (this.lerpSteps > 0) {
                double s = 1.0D / this.lerpSteps;
                this.m_6034_(Mth.m_14139_(s, this.m_20185_(), this.lerpX),
                        Mth.m_14139_(s, this.m_20186_(), this.lerpY),
                        Mth.m_14139_(s, this.m_20189_(), this.lerpZ));
                this.m_146922_(this.m_146908_() + (float) (Mth.m_14177_(this.lerpYRot - this.m_146908_()) * s));
                this.lerpSteps--;
            }
            return;
        }
        LivingEntity singer = this.singer();
        // life is only decremented once the singer checks pass, because the || chain stops at the
        // first true condition.
        if (singer == null || !singer.m_6084_() || !UtaHelper.keeps(singer, this) || --this.life <= 0) {
            this.leave(level);
            return;
        }
        // The singer drives.
        Vec3 drive = this.m_20363_(singer) ? singer.m_20154_().m_82490_(SPEED * com.garrezo.akumalib.util.AkumaSpawnSize.get(this)) : Vec3.f_82478_;
        this.m_20256_(drive);
        this.m_6478_(MoverType.SELF, drive);
        if (this.m_20363_(singer)) {
            this.m_146922_(singer.m_146908_());
        }
        // Marks the motion as changed so it is pushed to clients.
        this.f_19812_ = true;
        float sizeScale = this.m_20205_() / WIDTH;
        // Every other tick the next bell throws signs backward, every fourth
        // tick confetti as well.
        Vec3 backward = Vec3.m_82498_(0.0F, this.m_146908_()).m_82490_(-1.0D);
        // Bells take turns by tickCount/2, so ticks 0, 2, 4 and 6 use bells 0 to 3. Confetti only
        // comes on multiples of 4, so only bells 0 and 2 ever throw it.
        if (this.f_19797_ % 2 == 0) {
            float[] bell = BELLS[(this.f_19797_ / 2) % BELLS.length];
            Vec3 mouth = this.atModel(bell[0], bell[1] - 9.0F, bell[2]);
            UtaWorldShow.sign(level, mouth, backward.m_82490_(0.07).m_82520_(0, 0.07, 0), 16, sizeScale);
            if (this.f_19797_ % 4 == 0) {
                UtaWorldShow.confetti(level, mouth, backward.m_82490_(0.04).m_82520_(0, 0.02, 0), 40, sizeScale);
            }
        }
        // Riders build up no fall distance.
        for (Entity passenger : this.m_20197_()) {
            passenger.f_19789_ = 0.0F;
        }
    }

    public void leave(ServerLevel level) {
        // Riders get zero fall distance and a 200-tick SparedFalls grant before being dropped, as
        // the gravity-free float may be airborne.
        for (Entity passenger : this.m_20197_()) {
            passenger.f_19789_ = 0.0F;
            if (passenger instanceof LivingEntity living) {
                SparedFalls.spare(living, 200);
            }
        }
        this.m_20153_();
        UtaHelper.notes(level, this.m_20182_().m_82520_(0, this.m_20206_() * 0.5, 0), 24, this.m_20205_() * 0.5);
        this.m_146870_();
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        // The client just reports success; the server decides whether the player boards.
        if (this.m_9236_().m_5776_()) {
            return InteractionResult.SUCCESS;
        }
        LivingEntity singer = this.singer();
        // Boarding is refused with no singer, while sneaking, when all seats are taken, or when
        // the player already rides.
        if (singer == null || player.m_36341_() || this.m_20197_().size() >= SEATS || this.m_20363_(player)) {
            return InteractionResult.PASS;
        }
        // Anyone but the singer must be someone the singer's ability would not fight.
        if (player != singer && AkumaAim.mayFight(singer, player, ParadeFloatAbility.INSTANCE.get())) {
            return InteractionResult.PASS;
        }
        player.m_20329_(this);
        return InteractionResult.CONSUME;
    }

    @Override
    protected boolean m_7310_(Entity passenger) {
        // The same seat cap holds for any way of mounting.
        return this.m_20197_().size() < SEATS;
    }

    /** The bell positions in the model's local space, cycled through for the show. */
    private static final float[][] BELLS = {{35.25F, -7.5F, -36.75F}, {-35.25F, -7.5F, -36.75F},
            {21.75F, -6.0F, 45.0F}, {-21.75F, -6.0F, 45.0F}};

    /** Seats each rider on its stool, turning with the float. */
    @Override
    protected void m_19956_(Entity passenger, Entity.MoveFunction move) {
        if (!this.m_20363_(passenger)) {
            return;
        }
        // The seat is the rider's place in the passenger list, clamped to the last stool, so when
        // a rider leaves, those after it move up a stool.
        int seat = Math.min(STOOLS.length - 1, this.m_20197_().indexOf(passenger));
        float[] spot = STOOLS[seat];
        // Offset from the stool point, in model units.
        Vec3 pos = this.atModel(spot[0], spot[1] - 9.0F + 12.0F, spot[2]);
        move.m_20372_(passenger, pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    /** Converts a point in model units to world space, turning with the float. */
    private Vec3 atModel(float lx, float oy, float lz) {
        float sizeScale = this.m_20205_() / WIDTH;
        // Example at yaw 0 and width 4.5 (scale 1): r is pi, so x gains lx/16 and z loses lz/16.
        // The first stool, at (12.75, 6.9 after the seat offset, -4.5), lands at +0.80 x, +1.07 y
        // and +0.28 z. Model y counts down from 24, hence 24 - oy.
        double r = Math.toRadians(180.0D - this.m_146908_());
        double sx = -lx / 16.0D * sizeScale;
        double sz = lz / 16.0D * sizeScale;
        return new Vec3(this.m_20185_() + sx * Math.cos(r) + sz * Math.sin(r),
                this.m_20186_() + (24.0D - oy) / 16.0D * sizeScale,
                this.m_20189_() - sx * Math.sin(r) + sz * Math.cos(r));
    }

    @Override
    public boolean m_6087_() {
        // Pickable while present, so players can click to board and it can be hit.
        return !this.m_213877_();
    }

    @Override
    public boolean m_5829_() {
        // Not solid, so other entities pass through it.
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Only the server applies damage, and only to a float that is still present and not immune
        // to the source.
        if (this.m_9236_() instanceof ServerLevel level && !this.m_213877_() && !this.m_6673_(source)) {
            LivingEntity singer = this.singer();
            // Hits from the singer, and from anyone the singer would not fight, are ignored.
            if (singer != null && source.m_7639_() instanceof LivingEntity attacker && (attacker == singer || !AkumaAim.mayFight(singer, attacker, ParadeFloatAbility.INSTANCE.get()))) {
                return false;
            }
            // Each accepted hit subtracts its full amount, e.g. 60 - 7 = 53; reaching 0 or below
            // ends the float through leave().
            float hp = this.f_19804_.m_135370_(LIFE_KEY) - amount;
            this.f_19804_.m_135381_(LIFE_KEY, hp);
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_12209_.m_203334_(), SoundSource.PLAYERS, 1.0F, 0.6F);
            if (hp <= 0.0F) {
                this.leave(level);
            }
            return true;
        }
        return false;
    }

    @Override
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        // The step count passed in is ignored; three client steps are always used.
        this.lerpX = x;
        this.lerpY = y;
        this.lerpZ = z;
        this.lerpYRot = yRot;
        this.lerpSteps = 3;
    }

    @Override
    public boolean m_20068_() {
        // No gravity, so height changes only through driving.
        return true;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Nothing is saved, and a loaded float has no singer and zero life, so its first server
        // tick makes it leave.
        this.life = 0;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Spawns the float on clients through Forge's entity spawn packet.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
