package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.moamoa.MoaHelper;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.SpectralArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * Giant Moa projectile: stands in for a consumed projectile (arrow, trident, ...), synced as the
 * consumed type's id plus its saved data so it can be shown as that type, and grows up to the given
 * scale. On hitting a body it strikes it and ends; when destroyed it bursts over the struck body (or
 * just behind its position) and drops the item the consumed projectile carried, if any.
 */
public class MoaGiantProjectile extends RealDamageProjectile
{
    /**
     * The model grows from 1 to the full scale over these many ticks; getScaleAt reaches the full
     * scale at age 6.
     */
    private static final int GROW_TICKS = 6;
    /**
     * The launch speed is clamped to 1..3 blocks per tick. A consumed arrow moving at 0.5 still
     * flies at 1, and a trident at 5 flies at 3.
     */
    private static final double LEAST_SPEED = 1.0D;
    private static final double MOST_SPEED = 3.0D;
    /**
     * The hitbox girth is never smaller than 2 blocks, however small the consumed projectile or
     * the scale.
     */
    private static final double LEAST_GIRTH = 2.0D;

    private float burstDamage;
    private double burstRadius;
    private float scale = 1.0F;
    private float headingYaw;
    private float headingPitch;
    private @Nullable ResourceLocation shownType;
    private CompoundTag shownData = new CompoundTag();
    private ItemStack left = ItemStack.f_41583_;
    /**
     * This is set only by a direct strike. When it is set, the burst centres on this body instead
     * of the projectile's own position.
     */
    private @Nullable LivingEntity struck;

    public MoaGiantProjectile(EntityType<? extends MoaGiantProjectile> type, Level world)
    {
        super(type, world);
    }

    /**
     * @param realDamage the damage of the direct strike on a body.
     * @param scale      how big it grows; also widens the hitbox.
     */
    public MoaGiantProjectile(EntityType<? extends MoaGiantProjectile> type, Level world, LivingEntity owner, IAbility ability,
            Projectile consumed, float realDamage, float scale, float burstDamage, double burstRadius, int life, double maxGirth)
    {
        super(type, world, owner, ability, realDamage);
        this.burstDamage = burstDamage;
        this.burstRadius = burstRadius;
        this.scale = scale;

        // The consumed projectile's saved data is kept so the client can show the giant as that
        // type. The UUID, owner and passenger tags are dropped so the copied data carries no
        // identity of the original entity.
        this.shownType = ForgeRegistries.ENTITY_TYPES.getKey(consumed.m_6095_());
        this.shownData = consumed.m_20240_(new CompoundTag());
        this.shownData.m_128473_("UUID");
        this.shownData.m_128473_("Owner");
        this.shownData.m_128473_("Passengers");

        // The item is read from the consumed projectile here, so the drop does not depend on that
        // entity still existing later.
        this.left = leftBy(consumed);

        // Damage comes from the strike, not from the generic contact hit.
        this.setDamage(0.0F);
        this.setMaxLife(life);
        this.setGravity(0.0F);

        // The larger of the width and height is multiplied by the scale, then clamped to the range
        // LEAST_GIRTH..maxGirth. For example, a 0.5 wide arrow at scale 8 gives 4, which is capped
        // if maxGirth is below 4.
        double box = Mth.m_14008_(Math.max(consumed.m_20205_(), consumed.m_20206_()) * scale, LEAST_GIRTH, maxGirth);
        this.setEntityCollisionSize(box, box, box);

        Vec3 heading = consumed.m_20184_();
        // A near-still consumed projectile (squared speed under 1e-4) has no usable direction, so
        // the owner's look vector is used instead. Its unit length then clamps to LEAST_SPEED.
        if (heading.m_82556_() < 1.0E-4D)
        {
            heading = owner.m_20154_();
        }
        Vec3 travel = heading.m_82541_().m_82490_(Mth.m_14008_(heading.m_82553_(), LEAST_SPEED, MOST_SPEED));

        this.m_6034_(consumed.m_20185_(), consumed.m_20186_(), consumed.m_20189_());
        this.m_20256_(travel);
        // 57.2957763671875 converts radians to degrees. The heading is stored so it can be sent in
        // the spawn data and stay fixed for rendering.
        this.headingYaw = (float) (Mth.m_14136_(travel.f_82479_, travel.f_82481_) * 57.2957763671875D);
        this.headingPitch = (float) (Mth.m_14136_(travel.f_82480_, travel.m_165924_()) * 57.2957763671875D);
        this.m_146922_(this.headingYaw);
        this.m_146926_(this.headingPitch);
        // Setting the previous rotation to match stops the first rendered frame from interpolating
        // from zero.
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();

        this.addEntityHitEvent(100, hit ->
        {
            LivingEntity origin = getOwner();
            LivingEntity body = firstBody(hit);
            if (body != null)
            {
                this.struck = body;
                this.strike(origin, body); // the real hit on the body it grazes
                this.m_146870_();          // ends the throw there
            }
        });
    }

    /** The item the consumed projectile would leave behind: its trident, or its arrow if it could be picked up. */
    private static ItemStack leftBy(Projectile consumed)
    {
        if (consumed instanceof ThrownTrident)
        {
            CompoundTag data = consumed.m_20240_(new CompoundTag());
            // The tag type 10 is a compound. If no Trident tag is present, a plain trident is
            // dropped instead.
            return data.m_128425_("Trident", 10) ? ItemStack.m_41712_(data.m_128469_("Trident")) : new ItemStack(Items.f_42713_);
        }
        // Arrows that cannot be picked up, such as creative-shot ones, leave nothing behind.
        if (consumed instanceof AbstractArrow arrow && arrow.f_36705_ == AbstractArrow.Pickup.ALLOWED)
        {
            return new ItemStack(consumed instanceof SpectralArrow ? Items.f_42737_ : Items.f_42412_);
        }
        return ItemStack.f_41583_;
    }

    @Override
    public void writeSpawnData(FriendlyByteBuf buf)
    {
        super.writeSpawnData(buf);
        buf.writeFloat(this.scale);
        buf.writeFloat(this.headingYaw);
        buf.writeFloat(this.headingPitch);
        // A missing type is written as an empty string so the reader always finds a string. The
        // write order here must match readSpawnData field for field.
        buf.m_130070_(this.shownType == null ? "" : this.shownType.toString());
        buf.m_130079_(this.shownData);
    }

    @Override
    public void readSpawnData(FriendlyByteBuf buf)
    {
        super.readSpawnData(buf);
        this.scale = buf.readFloat();
        this.headingYaw = buf.readFloat();
        this.headingPitch = buf.readFloat();
        this.shownType = ResourceLocation.m_135820_(buf.m_130277_());
        CompoundTag data = buf.m_130260_();
        this.shownData = data == null ? new CompoundTag() : data;
    }

    public @Nullable ResourceLocation getShownType()
    {
        return this.shownType;
    }

    public CompoundTag getShownData()
    {
        return this.shownData;
    }

    /** Current render size, growing from 1 to the full scale. */
    public float getScale(float partialTick)
    {
        return this.getScaleAt(this.f_19797_ + partialTick);
    }

    /** Render size after living {@code age} ticks, growing from 1 to the full scale over GROW_TICKS ticks. */
    public float getScaleAt(float age)
    {
        return Mth.m_14179_(Mth.m_14036_(age / (float) GROW_TICKS, 0.0F, 1.0F), 1.0F, this.scale);
    }

    public float getHeadingYaw()
    {
        return this.headingYaw;
    }

    public float getHeadingPitch()
    {
        return this.headingPitch;
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason)
    {
        LivingEntity origin = this.getOwner();
        // When destroyed, bursts over the body it struck (or just behind its position otherwise) and
        // drops the item it carried.
        if (reason.m_146965_() && this.m_9236_() instanceof ServerLevel world && this.core != null && this.burstRadius > 0.0D)
        {
            Vec3 step = this.m_20184_();
            // With no motion the offset is zero, so the burst sits exactly at the current
            // position.
            Vec3 at = step.m_82556_() > 1.0E-4D ? step.m_82541_().m_82490_(AkumaSpawnSize.reach(this, 0.6D)) : Vec3.f_82478_;
            Vec3 centre = this.struck != null ? this.struck.m_20182_().m_82520_(0.0D, this.struck.m_20206_() * 0.5D, 0.0D)
                    : this.m_20182_().m_82546_(at);
            if (origin != null)
            {
                MoaHelper.burst(origin, this.core, centre, this.burstRadius, this.burstDamage, this.struck);
            }
            // The owner check guards only the burst; the item still drops when there is no owner.
            if (!this.left.m_41619_())
            {
                ItemEntity drop = new ItemEntity(world, centre.f_82479_, centre.f_82480_, centre.f_82481_, this.left);
                // The drop gets the default pickup delay so it is not grabbed in the same instant
                // it appears.
                drop.m_32060_();
                world.m_7967_(drop);
                this.left = ItemStack.f_41583_;
            }
            this.burstRadius = 0.0D; // fires once
        }
        super.m_142687_(reason);
    }
}
