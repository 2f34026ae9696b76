package com.garrezo.akumalib.api.entities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.init.AkumaEntities;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.TechniqueSource;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;

/**
 * A mass of ground torn out and held (or carried) by its owner until it is hurled; in flight it
 * falls by its gravity, and where it strikes it breaks apart in a blow that hurts and pushes those
 * the owner may fight around it.
 */
public class TornGroundEntity extends Entity {
    /** One torn block: its place in the mass (relative to the mass's foot) and its state. */
    public record Piece(int x, int y, int z, BlockState state) {
    }

    /**
     * Synced so the client knows the pieces and the box size. OWNER holds an entity id, which is
     * only good within the loaded level; -1 stands for none.
     */
    private static final EntityDataAccessor<CompoundTag> BLOCKS = SynchedEntityData.m_135353_(TornGroundEntity.class, EntityDataSerializers.f_135042_);
    private static final EntityDataAccessor<Integer> HALF = SynchedEntityData.m_135353_(TornGroundEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> HIGH = SynchedEntityData.m_135353_(TornGroundEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(TornGroundEntity.class, EntityDataSerializers.f_135028_);

    /** Everything may be torn (what may is up to the caller's test). */
    private static final BlockProtectionRule TEAR = new BlockProtectionRule.Builder().setEverythingFlag().build();

    @Nullable
    private Supplier<? extends AbilityCore<?>> core;
    private float damage;
    private double radius;
    private double push = 1.0D;
    private double lift = 0.4D;
    private double gravity = 0.04D;
    private int carry;
    private boolean thrown;
    private int flown;

    public TornGroundEntity(EntityType<? extends TornGroundEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public <T> TornGroundEntity(Level level, LivingEntity owner, List<T> pieces, int half, int high) {
        // Default spot: ahead of the owner by half + 1.5 blocks, at the owner's height. The look's
        // vertical part is dropped but not renormalised, so with half 2 it is 3.5 blocks ahead
        // looking level, and 1.75 looking 60 degrees down.
        this(level, owner, pieces, half, high, owner.m_20182_().m_82549_(owner.m_20154_().m_82542_(1.0D, 0.0D, 1.0D)
                .m_82490_(half + 1.5D)).m_82520_(0.0D, owner.m_20206_(), 0.0D));
    }

    /**
     * A mass of the pieces (torn pieces, or bare block states, which are stacked in the mass's box
     * of half blocks across and high blocks up, bottom first).
     */
    public <T> TornGroundEntity(Level level, LivingEntity owner, List<T> pieces, int half, int high, Vec3 at) {
        this(AkumaEntities.TORN_GROUND.get(), level);
        // Set through synced data before the pieces, so half() and high() already hold the box
        // that asPieces lays bare states into.
        this.f_19804_.m_135381_(OWNER, owner.m_19879_());
        this.f_19804_.m_135381_(HALF, half);
        this.f_19804_.m_135381_(HIGH, high);
        ListTag list = new ListTag();
        for (Piece piece : asPieces(pieces, half, high)) {
            CompoundTag entry = new CompoundTag();
            entry.m_128405_("x", piece.x());
            entry.m_128405_("y", piece.y());
            entry.m_128405_("z", piece.z());
            entry.m_128365_("s", NbtUtils.m_129202_(piece.state()));
            list.add(entry);
        }
        CompoundTag blocks = new CompoundTag();
        blocks.m_128365_("b", list);
        this.f_19804_.m_135381_(BLOCKS, blocks);
        this.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
    }

    private static List<Piece> asPieces(List<?> items, int half, int high) {
        List<Piece> pieces = new ArrayList<>();
        // One row of the box; a negative half counts as 0, giving a row of 1.
        int side = 2 * Math.max(0, half) + 1;
        int index = 0;
        // Every item takes a slot, even a Piece or an item of another type, which is skipped; so
        // in a mixed list a bare state's place depends on everything before it.
        for (Object item : items) {
            if (item instanceof Piece piece) {
                pieces.add(piece);
            } else if (item instanceof BlockState state) {
                // Fills x first, then z, then y. With half 1 (side 3), index 10 is x 0, z -1, y 1.
                int x = index % side - half;
                int z = index / side % side - half;
                // Layers past the top are all stacked into the top layer, so the mass never
                // reaches above high - 1.
                int y = Math.min(Math.max(0, high - 1), index / (side * side));
                pieces.add(new Piece(x, y, z, state));
            }
            index++;
        }
        return pieces;
    }

    /**
     * Tears the ground at the spot: every block within half blocks across and height blocks down
     * from it that the test lets go is cleared into the group (so it comes back when the group is
     * removed); hands back the torn pieces, placed relative to the spot.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> tear(ServerLevel level, LivingEntity entity, TemporaryBlocks.Group group, BlockPos at,
                                   int half, int height, BiPredicate<BlockPos, BlockState> rip) {
        List<Piece> pieces = new ArrayList<>();
        // Walks from the row just under the spot downwards; a height of 0 or less still takes one
        // row.
        for (int y = -1; y >= -Math.max(1, height); y--) {
            for (int x = -half; x <= half; x++) {
                for (int z = -half; z <= half; z++) {
                    BlockPos pos = at.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    // Air and blocks the test refuses are left alone; a block the group will not
                    // cut is skipped too, so the list may be shorter than the box.
                    if (state.m_60795_() || !rip.test(pos, state)) {
                        continue;
                    }
                    if (group.cut(entity, pos, TEAR)) {
                        // Shifts rows so the deepest is at 0: with height 3, rows -1, -2, -3
                        // become 2, 1, 0. With a height of 0 or less the one row lands below 0.
                        pieces.add(new Piece(x, y + height, z, state));
                    }
                }
            }
        }
        // The elements are always Pieces. The callers that keep the list as pieces read them (their
        // places and states); the callers that keep it as block states only count it and hand it
        // back to a mass's constructor, which takes pieces as they are, so no element is ever read
        // as a block state. (With those two callers keeping a List<Piece>, this could return
        // List<Piece> without the cast.)
        return (List<T>) pieces;
    }

    /** Where it strikes it blows: this damage to those within the radius (for the ability). */
    public TornGroundEntity blow(Supplier<? extends AbilityCore<?>> core, float damage, double radius) {
        this.core = core;
        this.damage = damage;
        this.radius = radius;
        return this;
    }

    /** How hard the blow pushes and lifts. */
    public TornGroundEntity pushing(double push, double lift) {
        this.push = push;
        this.lift = lift;
        return this;
    }

    /** Its fall per tick in flight. */
    public TornGroundEntity falling(double gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Held for these ticks before it drops if not hurled. */
    public TornGroundEntity carrying(int ticks) {
        this.carry = ticks;
        return this;
    }

    /** Throws it with this velocity. */
    public TornGroundEntity hurl(Vec3 velocity) {
        this.thrown = true;
        this.flown = 0;
        this.m_20256_(velocity);
        return this;
    }

    public boolean isThrown() {
        return this.thrown;
    }

    public int half() {
        return this.f_19804_.m_135370_(HALF);
    }

    public int high() {
        return this.f_19804_.m_135370_(HIGH);
    }

    @Nullable
    public LivingEntity getOwner() {
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(OWNER)) instanceof LivingEntity owner ? owner : null;
    }

    /** The torn blocks making up the mass. */
    public List<Piece> pieces() {
        List<Piece> pieces = new ArrayList<>();
        ListTag list = this.f_19804_.m_135370_(BLOCKS).m_128437_("b", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            // Block states are read back through the level's block registry, so pieces are rebuilt
            // anew on every call.
            BlockState state = NbtUtils.m_247651_(this.m_9236_().m_246945_(net.minecraft.core.registries.Registries.f_256747_),
                    entry.m_128469_("s"));
            pieces.add(new Piece(entry.m_128451_("x"), entry.m_128451_("y"), entry.m_128451_("z"), state));
        }
        return pieces;
    }

    private AABB mass() {
        int half = this.half();
        // The box is half + 0.5 each way around the foot (5 wide with half 2), and at least one
        // block high even when high is 0.
        return new AABB(this.m_20185_() - half - 0.5D, this.m_20186_(), this.m_20189_() - half - 0.5D,
                this.m_20185_() + half + 0.5D, this.m_20186_() + Math.max(1, this.high()), this.m_20189_() + half + 0.5D);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(BLOCKS, new CompoundTag());
        this.f_19804_.m_135372_(HALF, 0);
        // Defaults for a mass made with no data: no pieces, no width, one high, and no owner.
        this.f_19804_.m_135372_(HIGH, 1);
        this.f_19804_.m_135372_(OWNER, -1);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only the server moves it and decides when it breaks; the client just draws it where it
        // is synced.
        if (this.m_9236_().m_5776_()) {
            return;
        }
        if (!this.thrown) {
            // A carry of 0 or less holds it until it is hurled. Once the carry time runs out it is
            // hurled with no velocity, so gravity takes over and it drops.
            if (this.carry > 0 && this.f_19797_ > this.carry) {
                this.hurl(Vec3.f_82478_);
            }
            return;
        }
        this.flown++;
        // This tick's fall is added before the checks, so both tests look at where it is about to
        // go.
        Vec3 motion = this.m_20184_().m_82520_(0.0D, -this.gravity, 0.0D);
        this.m_20256_(motion);
        Vec3 next = this.m_20182_().m_82549_(motion);
        LivingEntity owner = this.getOwner();
        // The box is stretched along the motion, so a fast mass cannot pass through a body between
        // two ticks.
        AABB box = this.mass().m_82369_(motion);
        boolean struckBody = !this.m_9236_().m_6443_(LivingEntity.class, box,
                body -> body != owner && body.m_6084_() && (owner == null || AkumaAim.mayFight(owner, body, this.coreOrNull()))).isEmpty();
        // Shrunk by 0.1 so only overlapping the ground counts, not resting against it.
        boolean struckGround = !this.m_9236_().m_45756_(this, this.mass().m_82383_(motion).m_82406_(0.1D));
        // It also breaks after 200 ticks of flight, or once it is below the world's lowest height.
        if (struckBody || struckGround || this.flown > 200 || next.f_82480_ < this.m_9236_().m_141937_()) {
            this.breakApart(owner);
            return;
        }
        // The position is set outright; there is no other movement, so only the checks above stop
        // it.
        this.m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
    }

    @Nullable
    private AbilityCore<?> coreOrNull() {
        return this.core == null ? null : this.core.get();
    }

    private void breakApart(@Nullable LivingEntity owner) {
        if (this.m_9236_() instanceof ServerLevel level) {
            // The blow's centre is halfway up the mass.
            Vec3 centre = this.m_20182_().m_82520_(0.0D, this.high() / 2.0D, 0.0D);
            for (Piece piece : this.pieces()) {
                // Particles come from each piece's column, all at the centre's height.
                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, piece.state()),
                        centre.f_82479_ + piece.x(), centre.f_82480_, centre.f_82481_ + piece.z(), 4, 0.3D, 0.3D, 0.3D, 0.1D);
            }
            // The blow needs an owner, a damage and a radius above zero; otherwise it only
            // crumbles. The radius widens by half, so the blow reaches past the mass's edge.
            if (owner != null && this.damage > 0.0F && this.radius > 0.0D) {
                AbilityCore<?> core = this.coreOrNull();
                for (LivingEntity body : AkumaAim.within(owner, new AABB(centre, centre).m_82400_(this.radius + this.half()), core)) {
                    if (AkumaAbilityHelper.hurtBurst(body, TechniqueSource.of(this, owner, core), this.damage)) {
                        // Only a body the hit actually landed on is pushed, away from the centre.
                        AkumaMotion.shoveAlong(body, body.m_20182_().m_82546_(centre), this.push, this.lift);
                    }
                }
            }
        }
        // Removed whether or not the blow ran, so a mass breaks apart only once.
        this.m_146870_();
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Missing keys read as an empty tag, 0 and false; mass() still gives such a mass a height
        // of one.
        this.f_19804_.m_135381_(BLOCKS, tag.m_128469_("Blocks"));
        this.f_19804_.m_135381_(HALF, tag.m_128451_("Half"));
        this.f_19804_.m_135381_(HIGH, tag.m_128451_("High"));
        this.thrown = tag.m_128471_("Thrown");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Only the blocks, the box size and the thrown flag go into the save. Owner, blow, push,
        // gravity, carry and flight count start from their defaults after a load.
        tag.m_128365_("Blocks", this.f_19804_.m_135370_(BLOCKS));
        tag.m_128405_("Half", this.half());
        tag.m_128405_("High", this.high());
        tag.m_128379_("Thrown", this.thrown);
    }
}
