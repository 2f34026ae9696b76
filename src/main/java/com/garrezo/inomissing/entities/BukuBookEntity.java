/*
 * Short-lived book entity whose behaviour is chosen by a synced Use value, set through one of the
 * static factories that build the book, size it to a body and place it. Every tick the book moves
 * back to its anchor through place(). On the server it then asks stays() whether its ability
 * condition still holds. While it does, moments() emits particles timed by tick count and prison
 * books watch for fire. Once the condition fails, the book vanishes at once or stamps SHUT and
 * plays shutting() for closing() ticks before removal. Other code drives it through shut(), gulp()
 * and giveBack(), which write synced ticks and flags.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.abilities.bukubuku.BukuHelper;
import com.garrezo.inomissing.abilities.bukubuku.BukuParticles;
import com.garrezo.inomissing.abilities.bukubuku.FlyingBookAbility;
import com.garrezo.inomissing.abilities.bukubuku.HonNoSekaiAbility;
import com.garrezo.inomissing.abilities.bukubuku.SwallowingBookAbility;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Entitas buku sementara untuk berbagai pemakaian Buku Buku (lihat {@link Use}).
 */
public class BukuBookEntity extends Entity {

    /**
     * Synced entity ids of owner and anchor, with 0 written when there is none; owner() and
     * anchor() look the id up in the level on every call, so a missing or non-living entity reads
     * as null.
     */
    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(BukuBookEntity.class, EntityDataSerializers.f_135028_);
    /** Entitas tempat Buku menambat — pengguna atau sasaran. */
    private static final EntityDataAccessor<Integer> ANCHOR = SynchedEntityData.m_135353_(BukuBookEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Ordinal of Use, read back by use() through a floorMod so any byte maps to a valid constant.
     */
    private static final EntityDataAccessor<Byte> USE = SynchedEntityData.m_135353_(BukuBookEntity.class, EntityDataSerializers.f_135027_);
    /**
     * Random cover from 0 to 3 picked at creation, read back only through cover().
     */
    private static final EntityDataAccessor<Byte> COVER = SynchedEntityData.m_135353_(BukuBookEntity.class, EntityDataSerializers.f_135027_);
    /** Tick saat buku ditutup; 0 = belum ditutup. */
    private static final EntityDataAccessor<Integer> SHUT = SynchedEntityData.m_135353_(BukuBookEntity.class, EntityDataSerializers.f_135028_);
    /** Tick saat gulp terjadi; 0 = belum. */
    private static final EntityDataAccessor<Integer> GULP = SynchedEntityData.m_135353_(BukuBookEntity.class, EntityDataSerializers.f_135028_);
    /** Penanda yang dipasang oleh giveBack(). */
    private static final EntityDataAccessor<Boolean> BACK = SynchedEntityData.m_135353_(BukuBookEntity.class, EntityDataSerializers.f_135035_);

    /** Tick awal di mana buku tetap ada walau syaratnya belum terpenuhi. */
    private static final int GRACE = 10;
    /** Jenis pemakaian buku. */
    public enum Use { STEP, SIGHT, SWALLOW, PRISON, HAND, ALBUM, MARK }
    /**
     * Turns off physics and gravity, so the book moves only through place() and the factories.
     */
    public BukuBookEntity(EntityType<? extends BukuBookEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    /**
     * Shared by all factories: writes the synced use, ids and cover, starts at the anchor and
     * snaps to spot() through place(); the size is not set yet, so bodySized() places the book
     * again.
     */
    private BukuBookEntity(EntityType<? extends BukuBookEntity> type, Level level, Use use,
                           @Nullable LivingEntity owner, @Nullable LivingEntity anchor, float yaw) {
        this(type, level);
        this.f_19804_.m_135381_(USE, (byte) use.ordinal());
        this.f_19804_.m_135381_(OWNER, owner == null ? 0 : owner.m_19879_());
        this.f_19804_.m_135381_(ANCHOR, anchor == null ? 0 : anchor.m_19879_());
        this.f_19804_.m_135381_(COVER, (byte) level.m_213780_().m_188503_(4));
        this.m_146922_(yaw);
        // Setting the previous yaw as well keeps the first rendered frame from turning in from 0.
        this.f_19859_ = yaw;
        if (anchor != null) this.m_6034_(anchor.m_20185_(), anchor.m_20186_(), anchor.m_20189_());
        place();
    }

    /**
     * Owner and anchor are both the user, so the book follows the user and stays while
     * FlyingBookAbility reports riding.
     */
    public static BukuBookEntity step(EntityType<? extends BukuBookEntity> type, Level level, LivingEntity user) {
        return bodySized(new BukuBookEntity(type, level, Use.STEP, user, user, user.m_146908_()), user);
    }
    /** Ukuran buku mengikuti ukuran tubuh entitas. */
    private static BukuBookEntity bodySized(BukuBookEntity book, LivingEntity user) {
        // The size must be set before place(), since spot() and the prison box scale with it.
        AkumaSpawnSize.set(book, AkumaSize.size(user));
        book.place();
        // Re-applying the current position rebuilds the bounding box, which for PRISON and MARK
        // depends on the size just set.
        book.m_6034_(book.m_20185_(), book.m_20186_(), book.m_20189_());
        return book;
    }

    /**
     * The owner casts and the anchor is the target: the book hovers over the target and is sized
     * to it, while its yaw comes from the owner.
     */
    public static BukuBookEntity sight(EntityType<? extends BukuBookEntity> type, Level level, LivingEntity owner, LivingEntity anchor) {
        return bodySized(new BukuBookEntity(type, level, Use.SIGHT, owner, anchor, owner.m_146908_()), anchor);
    }

    public static BukuBookEntity swallow(EntityType<? extends BukuBookEntity> type, Level level, LivingEntity user) {
        return bodySized(new BukuBookEntity(type, level, Use.SWALLOW, user, user, user.m_146908_()), user);
    }

    public static BukuBookEntity prison(EntityType<? extends BukuBookEntity> type, Level level, LivingEntity anchor, @Nullable LivingEntity other) {
        // Faces from the other entity toward the anchor, or opposite the anchor's yaw when there
        // is no distinct other; no owner is stored, so stays() for PRISON depends only on the
        // anchor.
        float yaw = (other != null && other != anchor)
                ? yawTo(other.m_20182_(), anchor.m_20182_())
                : anchor.m_146908_() + 180F;
        return bodySized(new BukuBookEntity(type, level, Use.PRISON, null, anchor, yaw), anchor);
    }

    public static BukuBookEntity hand(EntityType<? extends BukuBookEntity> type, Level level, LivingEntity user) {
        // Starts at the user's body yaw, which place() keeps following.
        return bodySized(new BukuBookEntity(type, level, Use.HAND, user, user, user.f_20883_), user);
    }

    public static BukuBookEntity album(EntityType<? extends BukuBookEntity> type, Level level, LivingEntity owner, LivingEntity anchor) {
        // ALBUM is laid, so place() skipped it; the book is then set 0.75 forward and 0.05 up from
        // the anchor in the frame of its owner-to-anchor yaw, scaled by its size.
        BukuBookEntity book = bodySized(new BukuBookEntity(type, level, Use.ALBUM, owner, anchor,
                yawTo(owner.m_20182_(), anchor.m_20182_())), anchor);
        Vec3 spot = anchor.m_20182_().m_82549_(frame(book.m_146908_(), 0, 0.05, 0.75, AkumaSpawnSize.get(book)));
        book.m_6034_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
        return book;
    }

    public static BukuBookEntity mark(EntityType<? extends BukuBookEntity> type, Level level, LivingEntity user) {
        return bodySized(new BukuBookEntity(type, level, Use.MARK, user, user, user.m_146908_()), user);
    }

    /** Arah (yaw) dari `from` ke `to` di frame Minecraft. */
    private static float yawTo(Vec3 from, Vec3 to) {
        // Example: from (0,0,0) to (1,0,0) gives atan2(-1, 0) = -90 degrees, and to (0,0,1) gives
        // 0.
        return (float) Math.toDegrees(Math.atan2(-(to.f_82479_ - from.f_82479_), to.f_82481_ - from.f_82481_));
    }

    /**
     * Vektor lokal (right = kanan, up = atas, fwd = depan) dikali skala lalu
     * diputar sesuai yaw ke koordinat dunia.
     */
    public static Vec3 frame(float yawDeg, double right, double up, double fwd, double scale) {
        // Scale is applied before rotation, so offsets grow with the book; for example, up 1.0 at
        // scale 2 lifts the point 2 blocks whatever the yaw, since the rotation is about the
        // vertical axis.
        return new Vec3(right * scale, up * scale, fwd * scale)
                .m_82524_((float) Math.toRadians(180F - yawDeg));
    }

    @Override
    protected void m_8097_() {
        // Defaults read as no owner or anchor, Use STEP, cover 0, not shut, no gulp and no
        // give-back.
        f_19804_.m_135372_(OWNER, 0);
        f_19804_.m_135372_(ANCHOR, 0);
        f_19804_.m_135372_(USE, (byte) 0);
        f_19804_.m_135372_(COVER, (byte) 0);
        f_19804_.m_135372_(SHUT, 0);
        f_19804_.m_135372_(GULP, 0);
        f_19804_.m_135372_(BACK, false);
    }

    public Use use() {
        // Example: byte 9 gives 9 mod 7 = 2, SWALLOW; -1 gives 6, MARK.
        return Use.values()[Math.floorMod(f_19804_.m_135370_(USE), Use.values().length)];
    }
    public int cover() {
        return f_19804_.m_135370_(COVER);
    }
    public int shutAt() {
        return f_19804_.m_135370_(SHUT);
    }

    /** Tick saat gulp terjadi; 0 = belum. */
    public int gulpAt() {
        return f_19804_.m_135370_(GULP);
    }

    public boolean givesBack() {
        return f_19804_.m_135370_(BACK);
    }
    /** Menutup buku; hanya tick penutupan pertama yang dicatat. */
    public void shut() {
        // Math.max keeps a stamp taken on tick 0 from reading as not shut.
        if (shutAt() == 0) f_19804_.m_135381_(SHUT, Math.max(1, this.f_19797_));
    }

    public void gulp() {
        // Unlike shut(), each call overwrites the stamp with the current tick, clamped to at least
        // 1.
        f_19804_.m_135381_(GULP, Math.max(1, this.f_19797_));
    }

    public void giveBack() {
        f_19804_.m_135381_(BACK, true);
    }

    /** Apakah buku ini ditambatkan pada entitas tersebut. */
    public boolean isOn(LivingEntity entity) {
        // Compares the stored id with the entity's id without looking it up, so it answers even
        // when anchor() would return null.
        return f_19804_.m_135370_(ANCHOR) == entity.m_19879_();
    }

    @Nullable
    public LivingEntity owner() {
        return living(OWNER);
    }
    @Nullable
    public LivingEntity anchor() {
        return living(ANCHOR);
    }

    @Nullable
    private LivingEntity living(EntityDataAccessor<Integer> accessor) {
        // A missing entity, or one that is not living, yields null, which callers treat as no
        // owner or anchor.
        return m_9236_().m_6815_(f_19804_.m_135370_(accessor)) instanceof LivingEntity living ? living : null;
    }

    /** Buku penjara (Prison/Mark). */
    private boolean isPrison() {
        // PRISON and MARK share the prison rules: the fire check, damage handling, pickability and
        // the tall box.
        return use() == Use.PRISON || use() == Use.MARK;
    }

    /** Lama animasi tutup dalam tick; 0 = langsung hilang. */
    private int closing() {
        // Ticks from SHUT until removal; uses returning 0 are discarded on the tick stays() fails,
        // without running shutting().
        return switch (use()) {
            case SIGHT, SWALLOW -> 3;
            case PRISON -> 6;
            case MARK -> 9;
            default -> 0;
        };
    }

    private Vec3 spot(LivingEntity anchor, Vec3 base, float yaw) {
        float size = AkumaSpawnSize.get(this);
        // Example for SIGHT: an anchor 1.8 tall at size 1 puts the book 2.35 above the anchor's
        // feet.
        return switch (use()) {
            // di atas kepala sasaran
            case SIGHT -> base.m_82520_(0, anchor.m_20206_() + 0.55 * size, 0);
            // di depan pemakai, searah pandangan
            case SWALLOW -> base.m_82549_(Vec3.m_82498_(0, yaw).m_82490_(1.8 * size)).m_82520_(0, anchor.m_20206_() * 0.25, 0);
            // Other uses sit at the base point itself, the anchor's feet.
            default -> base;
        };
    }

    /** Buku yang diletakkan: tidak mengikuti anchor. */
    private boolean laid() {
        // Laid books keep the position they were given and are never moved by place() or seenAt().
        return use() == Use.ALBUM || use() == Use.MARK;
    }

    private void place() {
        LivingEntity anchor = anchor();
        // Without a resolvable anchor the book stays where it last was.
        if (anchor == null || laid()) return;
        Vec3 pos = spot(anchor, anchor.m_20182_(), anchor.m_146908_());
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        // STEP and SWALLOW track the anchor's yaw and HAND its body yaw; other uses keep the yaw
        // set at creation.
        if (use() == Use.SWALLOW || use() == Use.STEP) this.m_146922_(anchor.m_146908_());
        else if (use() == Use.HAND) this.m_146922_(anchor.f_20883_);
    }

    /** Posisi render dengan interpolasi partial tick. */
    public Vec3 seenAt(float partial) {
        LivingEntity anchor = anchor();
        // Mirrors place() with interpolated anchor position and yaw, so the client draws the book
        // where the server puts it.
        return (anchor == null || laid()) ? this.m_20318_(partial) : spot(anchor, anchor.m_20318_(partial), anchor.m_5675_(partial));
    }

    /** Yaw render dengan interpolasi partial tick. */
    public float seenYaw(float partial) {
        LivingEntity anchor = anchor();
        if (anchor != null && (use() == Use.SWALLOW || use() == Use.STEP)) return anchor.m_5675_(partial);
        // Lerps between the previous and current body yaw, matching what place() sets for HAND.
        if (anchor != null && use() == Use.HAND) return Mth.m_14189_(partial, anchor.f_20884_, anchor.f_20883_);
        return this.m_146908_();
    }

    /** Apakah buku masih tetap terbuka pada tick ini. */
    private boolean stays(@Nullable LivingEntity owner, @Nullable LivingEntity anchor) {
        // For tick counts 0 through 10 the ability checks are skipped, but the null and alive
        // checks still apply.
        boolean grace = this.f_19797_ <= GRACE;
        return switch (use()) {
            case SIGHT -> owner != null && anchor != null
                    && (grace || HonNoSekaiAbility.holds(owner, anchor));
            case SWALLOW -> owner != null && owner.m_6084_()
                    && (grace || SwallowingBookAbility.isOpen(owner));
            // PRISON has no grace period: it stays only while BukuHelper.isShut reports the anchor
            // shut.
            case PRISON -> anchor != null && BukuHelper.isShut(anchor);
            case MARK -> anchor != null && (grace || BukuHelper.isShut(anchor));
            case STEP -> owner != null && owner.m_6084_()
                    && (grace || FlyingBookAbility.isRiding(owner));
            // HAND and ALBUM ignore their entities and simply last 12 and 15 ticks.
            case HAND -> this.f_19797_ < 12;
            case ALBUM -> this.f_19797_ < 15;
        };
    }

    @Override
    public void m_8119_() {
        // Previous position and yaw are copied from the current ones before moving, so
        // interpolation spans the step place() makes this tick.
        this.f_19854_ = this.m_20185_();
        this.f_19855_ = this.m_20186_();
        this.f_19856_ = this.m_20189_();
        this.f_19859_ = this.m_146908_();
        super.m_8119_();
        // Runs on both sides so the client copy follows the anchor too; everything below runs only
        // on the server.
        place();
        if (!(m_9236_() instanceof ServerLevel serverLevel)) return;
        LivingEntity owner = owner();
        LivingEntity anchor = anchor();
        if (stays(owner, anchor)) {
            moments(serverLevel, owner, anchor);
            // penjara dibuka bila terbakar atau menyentuh api/lava
            if (isPrison() && (this.m_6060_() || this.f_19797_ % 5 == 0
                    && m_9236_().m_46847_(this.m_20191_().m_82406_(0.1)).anyMatch(s -> s.m_204336_(BlockTags.f_13076_) || s.m_60713_(Blocks.f_49991_))))
                BukuHelper.letOut(anchor, true);
            return;
        }
        // STEP, HAND and ALBUM have closing() 0, so they vanish on the first tick stays() fails.
        if (closing() == 0) { this.m_146870_(); return; }

        // Mark dicatat 4 tick lebih awal
        if (shutAt() == 0) f_19804_.m_135381_(SHUT, Math.max(1, this.f_19797_ - (use() == Use.MARK ? 4 : 0)));
        // Example: SIGHT failing at tick 40 stamps 40, shutting() sees elapsed 0, 1 and 2, and
        // removal comes at tick 43; MARK failing at tick 40 stamps 36, so elapsed starts at 4 and
        // removal comes at tick 45. A SHUT already set through shut() can make elapsed exceed
        // closing() at once, removing the book in the same tick.
        shutting(serverLevel, anchor, this.f_19797_ - shutAt());
        if (this.f_19797_ - shutAt() >= closing()) this.m_146870_();
    }

    /** Posisi dunia dari offset lokal buku ini. */
    private Vec3 at(double right, double up, double fwd) {
        // Applies frame() with this book's yaw and size to its current position.
        return this.m_20182_().m_82549_(frame(this.m_146908_(), right, up, fwd, AkumaSpawnSize.get(this)));
    }

    private void moments(ServerLevel level, @Nullable LivingEntity owner, @Nullable LivingEntity anchor) {
        // Only called while stays() holds; t is the tick count, so each effect fires on a fixed
        // tick after spawn.
        int t = this.f_19797_;
        float size = AkumaSpawnSize.get(this);
        switch (use()) {
            case SIGHT -> {
                if (t == 8) BukuParticles.glints(level, this.m_20182_(), 4, size);
                // From tick 8, two of every three ticks (t % 3 of 0 or 2, so 8 and 9 but not 10)
                // emit one world particle while the hold lasts.
                if (t >= 8 && t % 3 != 1 && owner != null && anchor != null && HonNoSekaiAbility.holds(owner, anchor))
                    BukuParticles.world(level, at(0, -0.15, 0), 1, size);
            }
            case SWALLOW -> { }
            case PRISON -> {
                if (t == 3) BukuParticles.snap(level, at(0, 1.0, 0.4), size);
                else if (t == 6) {
                    BukuParticles.glints(level, at(0, 1.6, 0.6), 5, size);
                    BukuParticles.dust(level, at(0, 1.6, 0.6), 3, size);
                }
            }
            case MARK -> {
                if (t == 6) {
                    BukuParticles.snap(level, at(0, 1.0, -0.9), size);
                    BukuParticles.world(level, at(0, 1.0, -0.9), 6, size);
                } else if (t == 8) BukuParticles.glints(level, at(0, 2.1, -0.9), 3, size);
            }
            case STEP -> {
                // A burst on tick 6, then one leaf on every third tick after it (9, 12, ...).
                if (t == 6) {
                    BukuParticles.leaves(level, at(0, 0.05, 0), 10, 0.3, size);
                    BukuParticles.dust(level, at(0, 0.02, 0), 6, size);
                } else if (t > 6 && t % 3 == 0) BukuParticles.leaves(level, at(0, -0.1, 0), 1, 0.3, size);
            }
            case HAND -> {
                if (t == 4) {
                    // The words call passes null here, where ALBUM passes a motion vector.
                    BukuParticles.words(level, at(0.31, 1.3, -0.7), 3, null, size);
                    BukuParticles.leaves(level, at(-0.1, 1.15, -0.7), 2, 0.1, 0.6F * size);
                }
            }
            case ALBUM -> {
                if (t == 6 || t == 7) {
                    // kata-kata mengalir dari dada anchor menuju buku
                    if (anchor != null) {
                        // The chest point uses the book's yaw and size, but starts from the
                        // anchor's position.
                        Vec3 chest = anchor.m_20182_().m_82549_(frame(this.m_146908_(), 0, 1.0, 0.3, size));
                        // Motion is the unit vector from the chest toward 1.0 size above the book,
                        // scaled to length 0.05.
                        BukuParticles.words(level, chest, 4,
                                this.m_20182_().m_82520_(0, 1.0 * size, 0).m_82546_(chest).m_82541_().m_82490_(0.05), size);
                    }
                } else if (t == 8) {
                    BukuParticles.snap(level, at(0, 1.0, 0), size);
                    BukuParticles.leaves(level, at(0, 1.0, 0), 10, 0.4, size);
                } else if (t == 11) {
                    BukuParticles.glints(level, at(0, 1.6, 0.2), 5, size);
                    BukuParticles.dust(level, at(0, 1.6, 0.2), 3, size);
                } else if (t == 14 && owner != null) {
                    // Tick 14 is the last one ALBUM stays, and this effect uses the owner's own
                    // size scale and body yaw instead of the book's.
                    float scale = SizeScale.get(owner);
                    Vec3 chest = owner.m_20182_().m_82549_(frame(owner.f_20883_, 0.35, 0.95, -0.45, scale));
                    BukuParticles.glints(level, chest, 4, scale);
                }
            }
        }
    }

    /** Efek selama buku menutup; elapsed = tick sejak ditutup. */
    private void shutting(ServerLevel level, @Nullable LivingEntity anchor, int elapsed) {
        // elapsed counts from SHUT; because MARK stamps 4 ticks early, its elapsed-4 effect falls
        // on the first closing tick.
        float size = AkumaSpawnSize.get(this);
        switch (use()) {
            case SIGHT -> {
                if (elapsed == 1) {
                    BukuParticles.snap(level, this.m_20182_(), 0.8F * size);
                    BukuParticles.leaves(level, this.m_20182_(), 8, 0.4, size);
                }
            }
            case SWALLOW -> {
                if (elapsed == 2) BukuParticles.snap(level, mouth(), size);
            }
            case PRISON -> {
                // elapsed 0 is the tick closing starts; the burn particles repeat on every closing
                // tick while the anchor is on fire.
                if (elapsed == 0) BukuParticles.glints(level, at(0, 1.6, 0.6), 4, size);
                if (anchor != null && anchor.m_6060_()) BukuParticles.burn(level, at(0, 1.0, 0.55), 2, 0.4, size);
            }
            case MARK -> {
                if (elapsed == 4) BukuParticles.world(level, at(0, 1.0, -0.7), 8, size);
            }
            default -> { }
        }
    }

    /** Posisi mulut buku di dunia. */
    public Vec3 mouth() {
        // One unit up and 0.1 back in the book's frame, scaled by size; SWALLOW draws its snap
        // here.
        return at(0, 1.0, -0.1);
    }


    // ---- penjara: hanya api atau serangan dari luar yang membukanya ----

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        LivingEntity anchor = anchor();
        // Only the server handles hits, and only prison books with a resolvable anchor react;
        // every other case ignores the damage.
        if (m_9236_().m_5776_() || !isPrison() || anchor == null) return false;
        boolean fire = source.m_269533_(DamageTypeTags.f_268745_);
        // Non-fire damage counts only when its source entity is living and is not the prisoner
        // itself, so the anchor cannot break out by hitting the book.
        if (!fire && !(source.m_7639_() instanceof LivingEntity attacker && attacker != anchor))
            return false;
        // The fire flag is passed on to letOut, just as the tick's fire check passes true.
        BukuHelper.letOut(anchor, fire);
        return true;
    }

    @Override
    public boolean m_6087_() {
        // Can be targeted only while it is a prison book that has not been shut.
        return isPrison() && shutAt() == 0;
    }

    /** Kotak tegak setinggi penjara untuk Prison/Mark. */
    @Override
    public AABB m_142242_() {
        // bisa dipanggil dari konstruktor Entity sebelum data tersinkron dibuat
        if (this.f_19804_ != null && isPrison()) {
            // Example: size 1 gives a 1 by 2 by 1 box standing on the book's position, centred
            // horizontally.
            double size = AkumaSpawnSize.get(this);
            return new AABB(m_20185_() - 0.5 * size, m_20186_(), m_20189_() - 0.5 * size,
                    m_20185_() + 0.5 * size, m_20186_() + 2.0 * size, m_20189_() + 0.5 * size);
        }
        return super.m_142242_();
    }

    @Override
    public AABB m_6921_() {
        // A cube reaching 2.5 times size in every direction, 5 blocks wide at size 1.
        return new AABB(this.m_20182_(), this.m_20182_()).m_82400_(2.5 * AkumaSpawnSize.get(this));
    }

    /**
     * No extra fields are read from or written to tags.
     */
    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    public boolean m_20086_(CompoundTag tag) {
        // Returning false reports that nothing was saved.
        return false;
    }

    @Override
    public boolean m_142391_() {
        // Falls back to the parent result unless TransientEntity.arrives reports true for this
        // book, in which case it answers false.
        return !TransientEntity.arrives(this) && super.m_142391_();
    }
}
