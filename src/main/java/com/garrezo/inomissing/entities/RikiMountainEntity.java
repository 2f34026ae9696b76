/*
 * Simulates a mountain of block pieces that rides above its owner until thrown, then flies under
 * gravity and bursts on impact to damage and knock back nearby creatures. Three synced values hold
 * the owner's id, the pieces packed as a tag and the thrown flag, so both sides read the same
 * shape; the piece list is decoded lazily and cleared whenever the packed tag changes. Each update
 * either snaps the mountain back above a live owner or, once thrown, steps it along its velocity.
 * On the server the thrown mountain then sweeps for a victim or a blocked box. A hit, a blocked
 * box or an expired flight leads to burst, which applies damage and knockback, spawns particles
 * and a sound, and removes the entity.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.abilities.rikiriki.MountainThrowAbility;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public class RikiMountainEntity extends Entity {

    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(RikiMountainEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<CompoundTag> BLOCKS = SynchedEntityData.m_135353_(RikiMountainEntity.class, EntityDataSerializers.f_135042_);
    private static final EntityDataAccessor<Boolean> THROWN = SynchedEntityData.m_135353_(RikiMountainEntity.class, EntityDataSerializers.f_135035_);

    private static final double GRAVITY = 0.02D;
    /**
     * Number of updates after thrownAt that a thrown mountain may fly before it bursts on its own.
     */
    private static final int FLIGHT = 100;

    /**
     * Cache of the decoded BLOCKS tag; null means it must be rebuilt from the synced data.
     */
    @Nullable
    private List<RikiMountainEntity.Piece> pieces;
    private Supplier<? extends AbilityCore<?>> core = MountainThrowAbility.INSTANCE;
    private float damage = 30f;
    private double radius = 5;
    /**
     * Horizontal reach of the hit box in whole blocks each side of the centre block; 0 switches
     * burst to the narrow spike variant.
     */
    private int half = 2;
    /**
     * Height of the hit box in blocks; half of it gives the burst centre above the entity's
     * position.
     */
    private int high = 3;
    private double push = 1.4D;
    private double lift = 0.6D;
    private double gravity = GRAVITY;
    /**
     * Value of the update counter when hurl ran; -1 until then.
     */
    private int thrownAt = -1;

    public RikiMountainEntity(EntityType<? extends RikiMountainEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public RikiMountainEntity(EntityType<? extends RikiMountainEntity> type, Level level, LivingEntity owner,
                              List<RikiMountainEntity.Piece> mountain) {
        this(type, level);
        // Only the owner's numeric id is synced, so owner() resolves it again through the level on
        // every call and yields null once it no longer matches a living entity.
        this.f_19804_.m_135381_(OWNER, owner.m_19879_());
        // Each piece becomes a tag with x, y, z and its block state under "s", all gathered in a
        // list under "b" so one synced value carries the whole shape.
        ListTag blocks = new ListTag();
        for (Piece piece : mountain) {
            CompoundTag block = new CompoundTag();
            block.m_128405_("x", piece.x());
            block.m_128405_("y", piece.y());
            block.m_128405_("z", piece.z());
            block.m_128365_("s", NbtUtils.m_129202_(piece.state()));
            blocks.add(block);
        }
        CompoundTag bag = new CompoundTag();
        bag.m_128365_("b", blocks);
        this.f_19804_.m_135381_(BLOCKS, bag);
        Vec3 at = carriedAt(owner, 1f);
        this.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
    }

    public RikiMountainEntity(EntityType<? extends RikiMountainEntity> type, Level level, LivingEntity owner,
                              List<RikiMountainEntity.Piece> mountain, Vec3 from, Supplier<? extends AbilityCore<?>> core,
                              float damageDealt, double radius, int half, int high) {
        this(type, level, owner, mountain);
        this.core = core;
        this.damage = damageDealt;
        this.radius = radius;
        this.half = half;
        this.high = high;
        // Marks the mountain as already thrown, so it never takes the carried branch and starts at
        // from rather than above the owner.
        this.f_19804_.m_135381_(THROWN, true);
        this.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(OWNER, 0);
        this.f_19804_.m_135372_(BLOCKS, new CompoundTag());
        this.f_19804_.m_135372_(THROWN, false);
    }

    @Nullable
    public LivingEntity owner() {
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(OWNER)) instanceof LivingEntity owner ? owner : null;
    }

    public boolean isThrown() {
        return this.f_19804_.m_135370_(THROWN);
    }

    public List<Piece> pieces() {
        // The result is cached only when non-empty, so an empty tag, for example one that has not
        // arrived yet, is decoded again on the next call instead of being cached as empty.
        if (this.pieces == null) {
            List<Piece> load = new ArrayList<>();
            // 10 is the compound tag type
            for (Tag tag : this.f_19804_.m_135370_(BLOCKS).m_128437_("b", 10)) {
                CompoundTag block = (CompoundTag) tag;
                load.add(new Piece(block.m_128451_("x"), block.m_128451_("y"), block.m_128451_("z"),
                        NbtUtils.m_247651_(this.m_9236_().m_246945_(Registries.f_256747_), block.m_128469_("s"))));
            }
            if (!load.isEmpty()) {
                this.pieces = load;
            }
            return load;
        }
        return this.pieces;
    }

    public static Vec3 carriedAt(LivingEntity owner, float partialTicks) {
        // Position at the owner's partial tick, raised by the owner's m_20206_() plus 0.4, so the
        // mountain sits just above the owner.
        return owner.m_20318_(partialTicks).m_82520_(0.0D, owner.m_20206_() + 0.4D, 0.0D);
    }

    public RikiMountainEntity pushing(double push, double lift) {
        this.push = push;
        this.lift = lift;
        return this;
    }

    public RikiMountainEntity falling(double gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Sets the flag, records the start of the flight for the FLIGHT limit, and takes direction as
     * the full starting velocity, not just a heading.
     */
    public void hurl(Vec3 direction) {
        this.f_19804_.m_135381_(THROWN, true);
        this.thrownAt = this.f_19797_;
        this.m_20256_(direction);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (BLOCKS.equals(key)) {
            // Drops the cached pieces so the next pieces() call decodes the new shape.
            this.pieces = null;
        }
    }

    @Override
    public void m_8119_() {
        // Previous position is stored before any move so both branches start this update from
        // where the mountain was.
        this.f_19854_ = this.m_20185_();
        this.f_19855_ = this.m_20186_();
        this.f_19856_ = this.m_20189_();
        super.m_8119_();
        LivingEntity owner = this.owner();
        if (!this.isThrown()) {
            if (owner != null && owner.m_6084_()) {
                Vec3 carried = carriedAt(owner, 1f);
                this.m_6034_(carried.f_82479_, carried.f_82480_, carried.f_82481_);
            } else if (!this.m_9236_().m_5776_()) {
                this.m_146870_();
            }
            return;
        }
        // Gravity is subtracted from the vertical speed before the move, so with the default 0.02
        // a mountain thrown level drops 0.02, then 0.06, then 0.12 blocks over its first three
        // steps.
        Vec3 velocity = this.m_20184_().m_82520_(0.0D, -this.gravity, 0.0D);
        Vec3 from = this.m_20182_();
        this.m_20256_(velocity);
        // The position is set straight to position plus velocity, so blocks in the way do not stop
        // the move; they are found afterwards by the free-space test on the box.
        this.m_6034_(this.m_20185_() + velocity.f_82479_, this.m_20186_() + velocity.f_82480_, this.m_20189_() + velocity.f_82481_);
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        AABB mass = this.mass();
        // sweep back over the path travelled this tick
        LivingEntity hit = level.m_6443_(LivingEntity.class, mass.m_82369_(velocity.m_82548_()),
                victim -> victim != owner && victim.m_6084_() && !victim.m_5833_()).stream()
                .min(Comparator.comparingDouble(victim -> victim.m_20238_(from))).orElse(null);
        if (hit != null) {
            // stop along this tick's path where the mountain's centre lines up with the victim's
            double t = hit.m_20191_().m_82399_().m_82492_(0.0D, this.high * 0.5D, 0.0D)
                    .m_82546_(from).m_82526_(velocity) / Math.max(velocity.m_82556_(), 1.0E-6D);
            Vec3 at = from.m_82549_(velocity.m_82490_(Mth.m_14008_(t, 0.0D, 1.0D)));
            this.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
            this.burst(level, owner);
            return;
        }
        // With no victim, the mountain bursts when its box is not free or when more than FLIGHT
        // updates have passed since thrownAt.
        if (!level.m_45772_(mass) || this.f_19797_ - this.thrownAt > FLIGHT) {
            this.burst(level, owner);
        }
    }

    private AABB mass() {
        int half = this.half;
        // With half 2 and high 3 the box spans 5 blocks across on x and z, centred on the entity's
        // block, and 3 blocks up from its feet, before the 0.2 adjustment.
        return new AABB(this.m_20185_() - half - 0.5D, this.m_20186_(), this.m_20189_() - half - 0.5D,
                this.m_20185_() + half + 0.5D, this.m_20186_() + this.high, this.m_20189_() + half + 0.5D).m_82406_(0.2D);
    }

    private void burst(ServerLevel level, @Nullable LivingEntity owner) {
        // With high 3 the centre is 1.5 blocks above the base.
        Vec3 center = this.m_20182_().m_82520_(0.0D, this.high * 0.5D, 0.0D);
        if (owner != null) {
            // Damage needs an owner; without one the burst only shows particles and sound. A spike
            // measures from the victim's box, otherwise from its position, and both compare
            // squared distance to the squared radius, so radius 5 reaches 25.
            for (LivingEntity victim : level.m_6443_(LivingEntity.class,
                    new AABB(center, center).m_82400_(this.radius),
                    victim -> victim != owner
                            && (this.half == 0 ? victim.m_20191_().m_272282_(center) : victim.m_20238_(center)) <= this.radius * this.radius
                            && AkumaAim.mayFight(owner, victim, this.core.get()))) {
                if (AkumaAbilityHelper.hurtBurst(victim, TechniqueSource.of(owner, this.core.get()),
                        AkumaAbilityHelper.scaledDamage(this.damage))) {
                    // Knockback points away from the centre on the horizontal plane only, scaled
                    // by push, while lift sets the vertical speed directly; it is applied only
                    // when hurtBurst returns true.
                    Vec3 away = victim.m_20182_().m_82546_(center).m_82542_(1.0D, 0.0D, 1.0D).m_82541_();
                    victim.m_20334_(away.f_82479_ * this.push, this.lift, away.f_82481_ * this.push);
                    victim.f_19864_ = true;
                }
            }
        }
        // Each piece sprays six block particles at its own offset from the centre, one block
        // lower, so the debris matches the mountain's shape.
        for (RikiMountainEntity.Piece piece : this.pieces()) {
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, piece.state()),
                    center.f_82479_ + piece.x(), center.f_82480_ + piece.y() - 1.0D, center.f_82481_ + piece.z(),
                    6, 0.4D, 0.4D, 0.4D, 0.2D);
        }
        // A zero half gives the spike variant, with its own particle, counts, spread, sound and
        // pitch.
        boolean spike = this.half == 0;
        level.m_8767_(spike ? ParticleTypes.f_123759_ : ParticleTypes.f_123813_, center.f_82479_, center.f_82480_, center.f_82481_,
                spike ? 4 : 3, spike ? 0.3D : 1.5D, spike ? 0.3D : 0.8D, spike ? 0.3D : 1.5D, spike ? 0.05D : 0.0D);
        level.m_5594_(null, BlockPos.m_274446_(center), spike ? SoundEvents.f_12442_ : SoundEvents.f_11913_,
                SoundSource.PLAYERS, spike ? 1.0F : 2.0F, spike ? 0.7F : 0.6F);
        this.m_146870_();
    }

    @Override
    public AABB m_6921_() {
        return this.m_20191_().m_82400_(6.0D);
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    public record Piece(int x, int y, int z, BlockState state) {
    }
}
