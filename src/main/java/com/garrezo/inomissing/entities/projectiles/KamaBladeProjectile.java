package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inomissing.abilities.kamakama.KamaParticles;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.NuWorld;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.ItemsHelper;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;

/**
 * A flying kama blade with its own synced {@link #rolled roll} for the model. It can grow with its wielder and, when
 * carving, cut through blocks on impact.
 */
public class KamaBladeProjectile extends NuProjectileEntity implements RolledBlade {
    private static final EntityDataAccessor<Float> ROLL = SynchedEntityData.m_135353_(
            KamaBladeProjectile.class, EntityDataSerializers.f_135029_);
    private static final int MAX_LIFE = 16;

    public KamaBladeProjectile(EntityType<? extends KamaBladeProjectile> type, Level world) {
        super(type, world);
    }

    public KamaBladeProjectile(EntityType<? extends KamaBladeProjectile> type, Level world, LivingEntity owner,
            IAbility core, float damage) {
        super(type, world, owner, core);
        this.setDamage(AkumaAbilityHelper.scaledDamage(damage));
        this.setMaxLife(MAX_LIFE);
        this.setGravity(0F);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ROLL, 0F);
    }

    /** Sets the synced roll of the blade model. */
    public KamaBladeProjectile rolled(float roll) {
        this.f_19804_.m_135381_(ROLL, roll);
        return this;
    }

    @Override
    public float bladeRoll() {
        return this.f_19804_.m_135370_(ROLL);
    }

    /** How far this blade has grown: its width over its type's base width. */
    float grown() {
        // For example, a blade twice its type's base width returns 2, which sizes the cut
        // particles.
        return this.m_20205_() / this.m_6095_().m_20678_();
    }

    /** How many block hits the blade may still cut through; zero stops it on the first block like any arrow. */
    private int carves;

    public KamaBladeProjectile carving(int carves) {
        this.carves = carves;
        return this;
    }

    /** A bursting blade opens the struck body's hit frames and leaves its motion as it was before the hit. */
    private boolean burst;

    public KamaBladeProjectile bursting() {
        this.burst = true;
        return this;
    }

    @Override
    public void m_5790_(EntityHitResult hit) {
        // Without this guard a second contact in the same or a later tick would deal the blade's
        // damage twice.
        if (this.spent) return; // a blade that already struck a body must not strike again
        LivingEntity struck = this.burst && hit.m_82443_() instanceof LivingEntity living ? living : null;
        // The motion is read before the hit so the knockback from the strike can be undone
        // afterwards.
        Vec3 rider = struck == null ? null : struck.m_20184_();
        if (struck != null) {
            AkumaAbilityHelper.openFrames(struck);
        }
        // The strike is dealt bare-handed so the wielder's held sword does not add to the blade's damage.
        bareHanded(this.getOwner(), () -> super.m_5790_(hit));
        // Give the bursting target back the motion it had before the hit.
        if (struck != null && !this.m_9236_().m_5776_()) AbilityHelper.setDeltaMovement(struck, rider.f_82479_, rider.f_82480_, rider.f_82481_);
        if (this.m_9236_() instanceof ServerLevel level && hit.m_82443_() instanceof LivingEntity body) {
            Vec3 site = new Vec3(body.m_20185_(), body.m_20227_(0.5), body.m_20189_());
            KamaParticles.cut(level, site.f_82479_, site.f_82480_, site.f_82481_, this.grown());
            // The blade is marked spent and removed on the server only; the client sees the
            // removal through sync.
            this.spent = true;
            this.m_146870_();
        }
    }

    /** Set once the blade has struck a body, so later contacts are ignored. */
    private boolean spent;

    @Override
    public void m_6532_(HitResult hit) {
        // A carvable block is cut away and the blade flies on.
        if (hit instanceof BlockHitResult blockHit && this.carves > 0 && hit.m_6662_() == HitResult.Type.BLOCK
                && !this.m_9236_().m_5776_() && carve(this, blockHit)) {
            // Each cut-through uses up one carve; at zero the next block stops the blade.
            this.carves--;
            return;
        }
        super.m_6532_(hit);
    }

    /** Runs {@code plant} with the wielder's sword taken out of the main hand, putting it back afterwards; without a
     *  held sword (or without a wielder) it just runs. */
    public static void bareHanded(@Nullable LivingEntity wielder, Runnable plant) {
        ItemStack held = wielder == null ? ItemStack.f_41583_ : wielder.m_21205_();
        // An empty hand or a non-sword item is left in place, so only swords are taken out.
        if (held.m_41619_() || !ItemsHelper.isSword(held)) {
            plant.run();
            return;
        }
        wielder.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        try {
            plant.run();
        } finally {
            wielder.m_8061_(EquipmentSlot.MAINHAND, held);
        }
    }

    private static final int MAX_CARVE_HARDNESS = 3; // harder blocks resist the cut

    /** Cuts the struck block and the blocks around it within the blade's box, guarded by the owner's protection
     *  through {@code NuWorld}, with break particles and chips; returns whether the struck block itself was cut. */
    static boolean carve(NuProjectileEntity blade, BlockHitResult hit) {
        LivingEntity owner = blade.getOwner();
        if (!(blade.m_9236_() instanceof ServerLevel level) || owner == null) return false;
        BlockPos struck = hit.m_82425_();
        if (!cuttable(level, struck)) return false;
        // Every block the blade's box covers when centred on the struck block, grown by half a block.
        AABB reach = blade.m_20191_();
        // The box is moved so its centre sits on the centre of the struck block, then grown by 0.5
        // on every side; a 1x1x1 box becomes 2x2x2, so the loop covers up to 3 blocks per axis.
        AABB through = reach.m_82383_(Vec3.m_82512_(struck).m_82546_(reach.m_82399_())).m_82400_(0.5);
        boolean cutStruck = false;
        for (BlockPos at : BlockPos.m_121976_(
                Mth.m_14107_(through.f_82288_), Mth.m_14107_(through.f_82289_), Mth.m_14107_(through.f_82290_),
                Mth.m_14107_(through.f_82291_), Mth.m_14107_(through.f_82292_), Mth.m_14107_(through.f_82293_))) {
            // The iterator reuses one mutable position, so it is copied to an immutable one before
            // being compared or stored.
            BlockPos pos = at.m_7949_();
            // The state is read before the block is set to air, so the particles show the block
            // that was cut.
            BlockState state = level.m_8055_(pos);
            if (!cuttable(level, pos)) continue;
            // Flag 3 updates neighbours and sends the change to clients.
            if (!NuWorld.setBlockState(owner, pos, Blocks.f_50016_.m_49966_(), 3,
                    DefaultProtectionRules.CORE_FOLIAGE_ORE)) continue; // protection says no: leave it be
            level.m_46796_(2001, pos, Block.m_49956_(state)); // the stock block-break particles and sound
            KamaParticles.chips(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
            // A neighbour being cut does not count; only the struck block lets the blade fly on.
            cutStruck |= pos.equals(struck);
        }
        return cutStruck; // only counts as cut through if the struck block itself fell
    }

    /** Cuttable: a non-air, fluid-free block without a block entity that can be broken and is no harder than
     *  {@link #MAX_CARVE_HARDNESS}. */
    private static boolean cuttable(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        float hardness = state.m_60800_(level, pos);
        // A negative hardness marks an unbreakable block, so such blocks are never cut.
        return !state.m_60795_() && state.m_60819_().m_76178_() && !state.m_155947_()
                && hardness >= 0 && hardness <= MAX_CARVE_HARDNESS;
    }
}
