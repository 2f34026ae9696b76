package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A stream anchored at the owner's mouth and aimed where the owner looks. On the server it follows
 * the owner every tick and measures how far the stream reaches before a block; the owner's id and
 * the length are synced for the client.
 */
public class GutsuStreamEntity extends TransientEntity {

    /**
     * Entity id of the owner, -1 until set, so that the client can find the owner.
     */
    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(GutsuStreamEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Float> LENGTH = SynchedEntityData.m_135353_(GutsuStreamEntity.class, EntityDataSerializers.f_135029_);

    /** Base range of the stream, before size scaling. */
    public static final float REACH = 10.0F;

    /**
     * Not read anywhere in this class.
     */
    public static final int SPIT_TICKS = 6;

    // Lifetime cap in ticks.
    private static final int MAX_LIFE = 400;

    // How far below the eyes the mouth sits, for a body 1.8 blocks tall.
    private static final double BELOW = 0.75;

    // How far in front of the eyes the mouth sits, for a body 1.8 blocks tall.
    private static final double AHEAD = 0.8;

    @Nullable
    private LivingEntity owner;

    public GutsuStreamEntity(EntityType<? extends GutsuStreamEntity> entityType, Level level) {
        super(entityType, level);

        this.f_19794_ = true;
    }

    public GutsuStreamEntity(EntityType<? extends GutsuStreamEntity> entityType, Level level, LivingEntity owner) {
        this(entityType, level);

        this.owner = owner;
        // Syncs the id and places the stream at once, so its first frame does not show it at the
        // origin.
        this.f_19804_.m_135381_(OWNER, owner.m_19879_());
        this.follow(owner);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(OWNER, -1);
        this.f_19804_.m_135372_(LENGTH, 1.0F);
    }

    /** Mouth position: below and ahead of the eyes, scaled with the body's height. */
    public static Vec3 mouth(LivingEntity entity, float partialTicks) {
        // Offsets scale by height over 1.8: for a 3.6-block body the mouth sits 1.5 below and 1.6
        // ahead of the eyes.
        return entity.m_20299_(partialTicks)
                .m_82520_(0.0, -BELOW * entity.m_20206_() / 1.8, 0.0)
                .m_82549_(entity.m_20252_(partialTicks).m_82490_(AHEAD * entity.m_20206_() / 1.8));
    }

    /** Unit direction from the mouth toward the aimed point; the look direction if they coincide. */
    public static Vec3 way(LivingEntity entity, float partialTicks) {
        Vec3 from = entity.m_20299_(partialTicks);
        Vec3 look = entity.m_20252_(partialTicks);

        // Aimed too close to the body: fall back to the size-scaled range.
        double dist = AkumaTargeting.aimPoint(entity, REACH).m_82546_(from).m_82526_(look);

        // The threshold works out to the body's height; an aim point closer than that along the
        // look is replaced by the size-scaled range.
        if (dist < 1.8 * entity.m_20206_() / 1.8) {
            dist = SizeRule.aim(entity, AkumaTargeting.sizedRange(entity, REACH));
        }

        // The target uses the unscaled mouth offsets, so for bodies not 1.8 tall the aim bends
        // slightly from the mouth.
        Vec3 dir = from.m_82549_(look.m_82490_(dist))
                .m_82520_(0.0, -BELOW, 0.0)
                .m_82549_(look.m_82490_(AHEAD))
                .m_82546_(mouth(entity, partialTicks));

        // Falls back to the look vector when the mouth and target nearly meet, as normalising a
        // near-zero vector gives no usable direction.
        return dir.m_82556_() < 1e-06 ? look : dir.m_82541_();
    }

    /** Stream length: up to the first block in the way, clamped between 1 and the scaled range. */
    public static float reach(LivingEntity entity) {
        float cap = (float) SizeRule.aim(entity, AkumaTargeting.sizedRange(entity, REACH));
        Vec3 from = mouth(entity, 1.0F);

        // The clip stops at the first collider block, fluids ignored; the result is clamped so the
        // stream is never shorter than 1 block or longer than the cap.
        return Mth.m_14036_(
                (float) entity.m_9236_().m_45547_(new ClipContext(from,
                        from.m_82549_(way(entity, 1.0F).m_82490_(cap)), ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE, entity)).m_82450_().m_82554_(from),
                1.0F, cap);
    }

    /** Moves to the owner's mouth and refreshes the synced length. */
    private void follow(LivingEntity entity) {
        Vec3 from = mouth(entity, 1.0F);

        this.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
        this.f_19804_.m_135381_(LENGTH, reach(entity));
    }

    @Nullable
    public LivingEntity getOwner() {
        // Resolved lazily and only on the client, from the synced id, since the client instance is
        // built without an owner.
        if (this.owner == null && this.m_9236_().m_5776_() && this.m_9236_().m_6815_(this.f_19804_.m_135370_(OWNER)) instanceof LivingEntity living) {
            this.owner = living;
        }

        return this.owner;
    }

    /** Synced stream length in blocks. */
    public float getLength() {
        return this.f_19804_.m_135370_(LENGTH);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Only the server moves the stream and checks its end; the client shows the synced length.
        if (this.m_9236_().m_5776_()) {
            return;
        }

        // The stream ends when the owner is missing, dead or in another level, or after 400 ticks,
        // whichever comes first.
        if (this.owner == null || !this.owner.m_6084_() || this.owner.m_9236_() != this.m_9236_() || this.f_19797_ > MAX_LIFE) {
            this.m_146870_();

            return;
        }

        this.follow(this.owner);
    }
}
