package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.abilities.aroaro.AroHelper;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

// A rideable flying mount made by an ability. It comes apart when its life runs out, when it is
// left without its maker riding too long, or when its maker is gone.
public class AroBirdEntity extends PathfinderMob {

    /**
     * Maker UUID, synced so clients can tell who drives and where each rider sits.
     */
    private static final EntityDataAccessor<Optional<UUID>> MAKER =
            SynchedEntityData.m_135353_(AroBirdEntity.class, EntityDataSerializers.f_135041_);

    // Flight handling while the maker drives.
    private static final float ACCEL = 0.06F;
    private static final double DRAG = 0.91D;
    private static final float PITCH = 0.4F;

    /**
     * Seat offsets along the facing, front to back, scaled by the entity's size.
     */
    private static final double[] SEATS = {0.625, -0.375, -1.375};
    private static final double SEAT_UP = -0.0625;

    // Ticks without its maker driving before it comes apart.
    private static final int ALONE = 100;

    /**
     * Remaining lifetime in ticks; counts down on the server.
     */
    private int life = 600;
    private int alone;
    /**
     * Set on load so a reloaded bird is removed on its next tick rather than persisting.
     */
    private boolean fromSave;
    private float glide;
    private float glideO;

    public AroBirdEntity(EntityType<? extends AroBirdEntity> type, Level level) {
        super(type, level);

        // Step height of one block.
        this.m_274367_(1F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    // Placed at the given spot facing the way the maker faces.
    public void make(LivingEntity maker, Vec3 at, int life) {
        this.f_19804_.m_135381_(MAKER, Optional.of(maker.m_20148_()));
        this.life = life;
        this.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, maker.m_146908_(), 0F);
        this.f_20883_ = this.f_20885_ = maker.m_146908_();
        // Made without gravity; the server tick then sets gravity to off only while someone
        // drives.
        this.m_20242_(true);
        // Keeps the bird from despawning on its own.
        this.m_21530_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(MAKER, Optional.empty());
    }

    @Nullable
    public UUID getMaker() {
        return this.f_19804_.m_135370_(MAKER).orElse(null);
    }

    public float glide(float partialTicks) {
        return Mth.m_14179_(partialTicks, this.glideO, this.glide);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Client: the glide amount rises while airborne and not climbing, and falls otherwise.
        if (this.m_9236_().m_5776_()) {
            this.glideO = this.glide;

            // Climb is this tick's Y change. Below 0.02 while airborne counts as gliding, so the
            // glide value rises 0.08 per tick and spans 0 to 1 in about 13 ticks.
            double climb = this.m_20186_() - this.f_19855_;
            boolean airborne = !this.m_20096_();

            this.glide = Mth.m_14036_(this.glide + (airborne && climb < 0.02D ? 0.08F : -0.08F), 0F, 1F);
            // The client only updates glide; every removal decision happens on the server.
            return;
        }

        // Comes apart when reloaded, out of life, left alone too long, or when its maker is
        // gone and nobody rides it.
        var maker = this.getMaker();
        var player = maker == null ? null : this.m_9236_().m_46003_(maker);
        var rider = this.m_6688_();

        // Resets whenever the maker drives; otherwise counts up toward ALONE.
        this.alone = rider == null ? this.alone + 1 : 0;

        // The life decrement only runs if fromSave is false, since || short-circuits. A maker that
        // is offline or in another level only ends the bird when no passenger is aboard.
        if ((this.fromSave || --this.life <= 0 || this.alone > ALONE || maker != null && player == null
                && this.m_146895_() == null))
            this.comeApart();
        else {
            // No fall damage builds up; without a driver it sinks slowly and loses speed.
            this.f_19789_ = 0F;
            this.m_20242_(rider != null);

            if (rider == null && !this.m_20096_())
                this.m_20256_(this.m_20184_().m_82542_(0.9D, 0D, 0.9D).m_82520_(0D, -0.06D, 0D));

            // Wing flaps while ridden in the air.
            if (rider != null && !this.m_20096_() && this.f_19797_ % 18 == 0)
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12230_, SoundSource.PLAYERS, 0.8F, 0.6F);
        }
    }

    public void comeApart() {
        // Riders are dismounted before removal so none stay attached to a removed entity.
        this.m_20153_();

        if (this.m_9236_() instanceof ServerLevel level)
            AroHelper.strips(level, this.m_20182_().m_82520_(0D, 0.5D, 0D), 24, this.m_20205_());

        this.m_146870_();
    }

    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // The maker can always board; others only while seats are left and the maker rides,
        // unless the bird has no maker.
        boolean maker = player.m_20148_().equals(this.getMaker());

        // PASS for someone already aboard, for a non-maker when 3 seats are taken, or for a
        // non-maker when the bird has a maker who is not riding.
        if (this.m_20363_(player) || !maker && this.m_20197_().size() > 2 || !maker && this.getMaker() != null
                && this.m_20197_().stream().noneMatch(e -> e.m_20148_().equals(this.getMaker())))
            return InteractionResult.PASS;

        if (!this.m_9236_().m_5776_())
            player.m_20329_(this);

        // Success on the client and consume on the server, so the hand swings only once.
        return InteractionResult.m_19078_(this.m_9236_().m_5776_());
    }

    protected boolean m_7310_(Entity entity) {
        // Three seats at most.
        return this.m_20197_().size() <= 2;
    }

    @Override
    @Nullable
    public LivingEntity m_6688_() {
        // The maker drives from whichever seat it holds.
        for (var entity : this.m_20197_()) {
            // Only the maker, as a player, can drive; with the maker gone the bird has no driver
            // and drifts.
            if (entity instanceof Player player && player.m_20148_().equals(this.getMaker()))
                return player;
        }

        return null;
    }

    @Override
    protected void m_274498_(Player driver, Vec3 attachedPos) {
        super.m_274498_(driver, attachedPos);

        // Snaps to the driver's look.
        this.m_19915_(driver.m_146908_(), driver.m_146909_() * PITCH);

        float facing = this.m_146908_();
        this.f_20885_ = facing;
        this.f_20883_ = facing;
        // Body, head and previous yaw all match, so there is no turn interpolation after the snap.
        this.f_19859_ = facing;
    }

    protected Vec3 m_274312_(Player driver, Vec3 attachedPos) {
        // Forward input climbs or dives with the driver's pitch; backing up is slower.
        float speed = driver.f_20902_ < 0F ? driver.f_20902_ * 0.3F : driver.f_20902_;
        // Degrees to radians. Looking down gives positive pitch, so the sine term makes the bird
        // descend.
        float rad = driver.m_146909_() * 0.017453292F;

        // Strafe input is scaled to 0.4.
        return new Vec3(driver.f_20900_ * 0.4F, -Mth.m_14031_(rad) * Math.max(speed, 0F), speed * Mth.m_14089_(rad));
    }

    protected float m_245547_(Player driver) {
        return (float) this.m_21133_(Attributes.f_22279_);
    }

    @Override
    public void m_7023_(Vec3 input) {
        if (this.m_6688_() == null) {
            super.m_7023_(input);
            return;
        }

        // Driven: free flight with drag.
        this.m_19920_(ACCEL, input);
        // Velocity then keeps 0.91 per tick; with no input it decays geometrically.
        this.m_6478_(MoverType.SELF, this.m_20184_());
        this.m_20256_(this.m_20184_().m_82490_(DRAG));
        this.m_267651_(false);
    }

    // Seat offsets follow the entity's size scale.
    protected double scale() {
        return SizeScale.get(this);
    }

    @Override
    public double m_6048_() {
        return SEAT_UP * this.scale();
    }

    protected void m_19956_(Entity passenger, Entity.MoveFunction moveFunction) {
        if (!this.m_20363_(passenger))
            return;

        // The maker takes the front seat; others fill the seats behind in boarding order.
        int seat = passenger.m_20148_().equals(this.getMaker()) ? 0
                : Math.min(SEATS.length - 1, 1 + this.m_20197_().stream().filter(rider -> !rider.m_20148_().equals(this.getMaker())).toList().indexOf(passenger));
        var offset = Vec3.m_82498_(0F, this.f_20883_).m_82490_(SEATS[seat] * this.scale());

        moveFunction.m_20372_(passenger, this.m_20185_() + offset.f_82479_, this.m_20186_() + SEAT_UP * this.scale(), this.m_20189_() + offset.f_82481_);
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // Immune to everything except the two listed damage types.
        return !source.m_276093_(DamageTypes.f_268724_) && !source.m_276093_(DamageTypes.f_286979_);
    }

    public boolean m_6573_(Player player) {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    protected void m_7324_(Entity entity) {
    }

    public boolean m_142535_(float distance, float damageMultiplier, DamageSource source) {
        return false;
    }

    protected void m_6668_(DamageSource source) {
    }

    public boolean m_6785_(double distance) {
        return false;
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11678_;
    }

    @Override
    public void onRemovedFromWorld() {
        // Riders are set down before the parent removal runs.
        TransientEntity.setRidersDown(this);
        super.onRemovedFromWorld();
    }

    @Override
    public boolean m_142391_() {
        // Not saved while in the world or while it is arriving, so an active bird is never written
        // to chunk data.
        return !this.isAddedToWorld() && !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    public boolean m_20086_(CompoundTag nbt) {
        // Only writes save data once added to the world.
        return this.isAddedToWorld() && super.m_20086_(nbt);
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // A reloaded bird comes apart on its next tick.
        this.fromSave = true;
    }

}
