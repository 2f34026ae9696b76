package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.aroaro.AroHelper;
import com.garrezo.inomissing.abilities.aroaro.ArrowPathAbility;
import com.garrezo.inomissing.util.Aloft;
import com.garrezo.inomissing.util.TimedStats;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Arrow Path: a flat path that unrolls along its yaw. The owner gets a speed boost while standing on it,
 * non-foes are held up on its surface, and foes standing on it are carried along it for a while.
 * Lasts as long as its life and its owner in the same level.
 */
public class AroPathEntity extends TransientEntity implements TraceableEntity {

    /** How far it runs along {@link #way()}, in blocks. */
    private static final EntityDataAccessor<Float> LENGTH = SynchedEntityData.m_135353_(AroPathEntity.class, EntityDataSerializers.f_135029_);
    /** How wide it is across, in blocks. */
    private static final EntityDataAccessor<Float> WIDTH = SynchedEntityData.m_135353_(AroPathEntity.class, EntityDataSerializers.f_135029_);
    /** The caster's UUID, synced to clients. */
    private static final EntityDataAccessor<Optional<UUID>> MAKER = SynchedEntityData.m_135353_(AroPathEntity.class, EntityDataSerializers.f_135041_);
    /** How far below the path's height an entity still counts as on it. */
    private static final double CATCH_BELOW = 0.6;
    /** How far above the path's height an entity still counts as on it. */
    private static final double CATCH_ABOVE = 0.35;
    /**
     * A fixed id, so every boost given to the owner shares the same modifier id.
     */
    private static final UUID SKATE_ID = UUID.fromString("b7d3e2a1-4c59-4e8f-9a16-2f0c8d5b3e71");

    @Nullable private LivingEntity owner;
    private int life;
    /** Ticks each foe has been carried, by entity id; past 60 they are no longer carried. */
    private final Map<Integer, Integer> carried = new HashMap<>();

    public AroPathEntity(EntityType<? extends AroPathEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    public AroPathEntity(EntityType<? extends AroPathEntity> type, Level level, LivingEntity owner, Vec3 centre, float yaw, float length, float width, int life) {
        this(type, level);
        this.owner = owner;
        this.life = life;
        this.m_6034_(centre.f_82479_, centre.f_82480_, centre.f_82481_);
        this.m_146922_(yaw);
        this.f_19859_ = yaw;
        this.f_19804_.m_135381_(LENGTH, length);
        this.f_19804_.m_135381_(WIDTH, width);
        // The owner must not be null, since its UUID is read here.
        this.f_19804_.m_135381_(MAKER, Optional.of(owner.m_20148_()));
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(LENGTH, 0.0F);
        this.f_19804_.m_135372_(WIDTH, 1.5F);
        this.f_19804_.m_135372_(MAKER, Optional.empty());
    }

    public float length() {
        return (Float)this.f_19804_.m_135370_(LENGTH);
    }

    public float width() {
        return (Float)this.f_19804_.m_135370_(WIDTH);
    }

    /** How much of the path is unrolled {@code pt} ticks in, capped at its length. */
    public float unrolled(float pt) {
        // Grows 2 blocks per tick at size 1, so 10 ticks in it covers 20 blocks, capped at the
        // length.
        return Math.min(this.length(), (this.f_19797_ + pt) * 2.0F * AkumaSpawnSize.get(this));
    }

    /** The horizontal direction it runs, from its yaw. */
    public Vec3 way() {
        return Vec3.m_82498_(0.0F, this.m_146908_());
    }

    @Nullable
    public UUID maker() {
        return this.f_19804_.m_135370_(MAKER).orElse(null);
    }

    /** Whether {@code entity} is standing on the unrolled part. */
    public boolean bears(Entity entity) {
        Vec3 relative = entity.m_20182_().m_82546_(this.m_20182_());
        Vec3 forward = this.way();
        double along = relative.f_82479_ * forward.f_82479_ + relative.f_82481_ * forward.f_82481_;
        // Sideways offset from the centre line, the component perpendicular to the direction on
        // the horizontal plane.
        double across = relative.f_82479_ * -forward.f_82481_ + relative.f_82481_ * forward.f_82479_;
        // Example: width 1.5 and an entity 0.6 wide gives 0.75 + 0.18 = 0.93 blocks either side.
        double half = this.width() * 0.5 + entity.m_20205_() * 0.3;
        return along >= -0.3 && along <= this.unrolled(0.0F) && Math.abs(across) <= half
            && relative.f_82480_ >= -CATCH_BELOW && relative.f_82480_ <= CATCH_ABOVE;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Removal is judged on the server only; the client keeps its copy until the server removes
        // it.
        if (!this.m_9236_().m_5776_() && (this.owner == null || !this.owner.m_6084_() || this.owner.m_9236_() != this.m_9236_() || this.f_19797_ > this.life)) {
            if (this.m_9236_() instanceof ServerLevel level) {
                AroHelper.strips(level, this.m_20182_().m_82549_(this.way().m_82490_(this.length() * 0.5)), 12, this.length() * 0.3);
            }
            this.m_146870_();
            return;
        }

        /* The area it covers: the part already unrolled, widened around it. */
        float travelled = this.unrolled(0.0F);
        Vec3 end = this.m_20182_().m_82549_(this.way().m_82490_(travelled));
        // The box is padded by width + 1 sideways and 1.5 vertically so entities at the edges are
        // still found; bears() does the exact test.
        AABB lane = new AABB(this.m_20182_(), end).m_82377_(this.width() + 1.0, 1.5, this.width() + 1.0);
        UUID maker = this.maker();

        /* The owner gets a speed boost while standing on it. */
        if (!this.m_9236_().m_5776_() && this.owner != null && this.bears(this.owner)) {
            TimedStats.give(this.owner, Attributes.f_22279_, SKATE_ID, "Arrow Path", 1.2000000000000002, AttributeModifier.Operation.MULTIPLY_TOTAL, 3);
        }

        for (LivingEntity entity : this.m_9236_().m_45976_(LivingEntity.class, lane)) {
            // Passengers and flying players are left alone.
            if (entity.m_20159_() || (entity instanceof Player player && player.m_150110_().f_35935_)) continue;
            boolean friendly = entity.m_20148_().equals(maker);

            /* Client side: a locally controlled player standing on it is held up on it. */
            if (this.m_9236_().m_5776_()) {
                // On the client only the locally controlled player is floored, because that
                // player's movement is computed client-side.
                if (entity instanceof Player player && player.m_6109_()
                        && bears(entity)) {
                    this.floor(entity, entity.m_20184_());
                }
                continue;
            }

            /* Any player standing on it is kept aloft. */
            if (entity instanceof ServerPlayer player && this.bears(entity)) {
                Aloft.hold(player);
            }

            /* Non-foes standing on it are held up on its surface; players handle that client-side. */
            boolean foe = !friendly && this.owner != null && AkumaAim.mayFight(this.owner, entity, ArrowPathAbility.INSTANCE.get());
            if (!foe) {
                if (!(entity instanceof Player) && this.bears(entity)) {
                    this.floor(entity, entity.m_20184_());
                }
                continue;
            }

            int key = entity.m_19879_();
            int carried = this.carried.getOrDefault(key, 0);

            // Foes carried for more than 60 ticks, or released, are skipped for the rest of the
            // path's life.
            if (carried > 60) continue;
            /* A carried foe that gets above the path is let go for good. */
            if (entity.m_20186_() > this.m_20186_() + CATCH_ABOVE && this.carried.containsKey(key) && this.bearsBelow(entity)) {
                // 61 is past the 60-tick limit, so this foe is never carried again.
                this.carried.put(key, 61);
            /* Foes standing on it are carried along it. */
            } else if (this.bears(entity)) {
                // Counts one more carried tick; the first tick stores 1.
                this.carried.merge(key, 1, Integer::sum);
                Vec3 slide = this.way().m_82490_(0.6 * AkumaSpawnSize.get(this));
                this.floor(entity, new Vec3(slide.f_82479_, 0.0, slide.f_82481_));
            }
        }
    }

    /** Whether the entity is within the unrolled part's footprint, at any height. */
    private boolean bearsBelow(Entity entity) {
        Vec3 relative = entity.m_20182_().m_82546_(this.m_20182_());
        Vec3 forward = this.way();
        double along = relative.f_82479_ * forward.f_82479_ + relative.f_82481_ * forward.f_82481_;
        double across = relative.f_82479_ * -forward.f_82481_ + relative.f_82481_ * forward.f_82479_;
        return along >= -0.3 && along <= this.unrolled(0.0F)
            && Math.abs(across) <= this.width() * 0.5 + entity.m_20205_() * 0.3;
    }

    /** Lifts the entity up to the path's surface, sets its motion (never downwards) and marks it on ground. */
    private void floor(LivingEntity entity, Vec3 drift) {
        double surface = this.m_20186_();
        if (entity.m_20186_() < surface) {
            entity.m_6034_(entity.m_20185_(), surface, entity.m_20189_());
        }
        // Vertical motion is kept at zero or above, so the entity cannot sink through the path.
        entity.m_20334_(drift.f_82479_, Math.max(drift.f_82480_, 0.0), drift.f_82481_);
        entity.m_6853_(true);
        entity.f_19789_ = 0.0F;
        if (!this.m_9236_().m_5776_()) {
            // Set only on the server so the new motion is sent to clients.
            entity.f_19864_ = true;
        }
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    /** The caster who laid it; null if it was not set. */
    @Nullable
    @Override
    public Entity m_19749_() {
        return this.owner;
    }
}
