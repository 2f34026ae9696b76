package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.util.WallClimb;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

/**
 * A drawn ink dragon that can be ridden. With a rider it climbs walls, and the
 * seat slides along its body as it hangs from one.
 */
public class InkDragonEntity extends InkMountEntity {

    public static final float INK = 35.0F;
    public static final float HEALTH = 60.0F;

    // Seat offsets on open ground and on a wall.
    private static final double SEAT_BACK = 0.90, SEAT_UP = 0.994;
    private static final double WALL_SEAT_BACK = 1.15, WALL_SEAT_DOWN = 0.5;
    // Offsets of the second passenger.
    private static final double PASSENGER_BACK = 1.05,
            PASSENGER_DOWN = 1.2;

    private final WallClimb wallClimb = new WallClimb(0.32, 0.3, 0.45, 0.42);
    private float climb, climbO, coil, coilO;
    private double wallFoot, hang, hangO;

    private final InkDragonPart[] parts = new InkDragonPart[10];

    public InkDragonEntity(EntityType<? extends InkDragonEntity> type, Level level) {
        super(type, level);
        // Each part takes the next entity id after the dragon's, so part index i gets id + i + 1
        // and ten parts use the ten ids after it.
        for (int index = 0; index < parts.length; index++) {
            parts[index] = new InkDragonPart(this, InkDragonBody.SIZES[index]);
        }
    }

    @Override
    public boolean isMultipartEntity() {
        return true;
    }

    @Override
    public PartEntity<?>[] getParts() {
        return parts;
    }

    @Override
    public void m_20234_(int id) {
        super.m_20234_(id);
        for (int index = 0; index < parts.length; index++) {
            parts[index].m_20234_(id + index + 1);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The part hitboxes must match the size the client draws, or a shrunk
        // dragon is swung at where it no longer stands.
        float scale = (float) InkDragonBody.scale(this);
        for (InkDragonPart part : parts) {
            part.scaleTo(scale);
        }
        InkDragonBody.KIND.tick(this, state -> {});
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        super.m_142687_(reason);
        InkDragonBody.KIND.forget(this);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, HEALTH)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22284_, 4.0D)
                .m_22268_(Attributes.f_22278_, 0.8D);
    }

    @Override
    public float inkHeld() {
        return INK;
    }

    /**
     * Eased between last tick and this one for smooth drawing; climb stays within 0 to 1.
     */
    public float climb(float partialTick) {
        return Mth.m_14179_(partialTick, this.climbO, this.climb);
    }

    public float coil(float partialTick) {
        return Mth.m_14179_(partialTick, this.coilO, this.coil);
    }

    /**
     * The hang is eased with a double lerp, as it is measured in blocks rather than clamped to 0
     * to 1.
     */
    public double hang(float partialTick) {
        return Mth.m_14139_(partialTick, this.hangO, this.hang);
    }

    private boolean feelsWall() {
        return this.wallClimb.feelsWall(this, this.scale());
    }

    @Override
    protected void aliveTick() {
        this.wallClimb.weightless(this, this.scale());
    }

    @Override
    protected void pose() {
        this.climbO = this.climb;
        this.coilO = this.coil;
        this.hangO = this.hang;

        boolean alive = this.phase().isAlive();
        // Climbing needs a rider, no footing and a wall in reach; hugging is a ridden dragon on
        // the ground beside a wall.
        boolean climbing = alive && this.m_20160_() && !this.standsOnSomething() && this.feelsWall();
        boolean hugging = alive && this.m_20160_() && this.m_20096_() && this.feelsWall();

        // While it stands on something it remembers that height; while climbing,
        // the hang is how far it has risen above it, and off the wall the hang
        // eases back down.
        if (this.standsOnSomething()) {
            // While it has footing, the last Y with footing is kept as the base the hang is
            // measured from.
            this.wallFoot = this.m_20186_();
        }
        if (climbing) {
            this.hang = Math.max(0.0D, this.m_20186_() - this.wallFoot);
        } else if (!hugging) {
            // Off the wall and not hugging, the hang drops by 0.6 a tick, so a 3 block hang is
            // gone in 5 ticks; while hugging it holds.
            this.hang = Math.max(0.0D, this.hang - 0.6D);
        }

        // A step of 0.2 means climb goes from 0 to 1 in 5 ticks either way.
        this.climb = Mth.m_14036_(this.climb + (climbing || hugging ? 0.2F : -0.2F), 0.0F, 1.0F);

        // It coils up while it rests without a rider and uncoils once it moves.
        double scale = Mth.m_144952_(this.m_20185_() - this.f_19854_)
                + Mth.m_144952_(this.m_20189_() - this.f_19856_);
        // Coiling takes 20 ticks at 0.05 a tick; uncoiling takes 10 ticks at 0.1.
        this.coil = Mth.m_14036_(this.coil + (alive && !this.m_20160_() && scale < 0.0001D ? 0.05F : -0.1F), 0.0F, 1.0F);
    }

    @Override
    protected void m_274498_(Player player, Vec3 vec) {
        super.m_274498_(player, vec);
        // The dragon turns to the rider's yaw with no pitch, and body, head and old yaw are set to
        // match so it does not swing back.
        this.m_19915_(player.m_146908_(), 0.0F);
        this.f_20885_ = this.f_20883_ = this.f_19859_ = this.m_146908_();
    }

    @Override
    protected Vec3 m_274312_(Player player, Vec3 vec) {
        // Strafing is halved, and backing up runs at 0.4 of forward input.
        return new Vec3(player.f_20900_ * 0.5F, 0.0D,
                player.f_20902_ < 0.0F ? (double) (player.f_20902_ * 0.4F) : (double) player.f_20902_);
    }

    @Override
    protected float m_245547_(Player player) {
        return (float) this.m_21133_(Attributes.f_22279_);
    }

    @Override
    public void m_7023_(Vec3 vec) {
        // Wall movement takes over when it applies; otherwise normal movement runs.
        if (!this.wallClimb.travel(this, vec, this.scale())) {
            super.m_7023_(vec);
        }
    }

    @Override
    protected double passengerBack() {
        return Mth.m_14139_(this.onWallSeat(), PASSENGER_BACK, 0.0D);
    }

    @Override
    protected double passengerDown() {
        return Mth.m_14139_(this.onWallSeat(), 0.0D, PASSENGER_DOWN);
    }

    private double onWallSeat() {
        // How far the seat has moved to its wall position, by hang and climb.
        return Mth.m_14008_(this.hang / 1.5D, 0.0D, 1.0D) * this.climb;
    }

    @Override
    protected double seatBack() {
        return Mth.m_14139_(this.onWallSeat(), SEAT_BACK, WALL_SEAT_BACK);
    }

    @Override
    protected double seatUp() {
        // The ground seat height used here is this value, not SEAT_UP.
        double pairing = 0.594;
        return Mth.m_14139_(this.onWallSeat(), pairing, -WALL_SEAT_DOWN);
    }
}
