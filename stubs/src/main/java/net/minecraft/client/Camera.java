// Stand-in for Minecraft's net.minecraft.client.Camera (plain: keeps the position, rotation and entity it was set up with, and
// tells the fluid it is in).
package net.minecraft.client;

import org.joml.Quaternionf;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private boolean f_90553_;
    private BlockGetter f_90552_;
    private Entity f_90551_;
    private Vec3 f_90550_ = Vec3.f_82478_;
    private float f_90557_;
    private float f_90558_;
    private final Quaternionf f_90559_ = new Quaternionf(0.0F, 0.0F, 0.0F, 1.0F);
    private boolean f_90554_;

    public void m_90575_(BlockGetter level, Entity entity, boolean detached, boolean thirdPersonReverse, float partialTick) {
        this.f_90553_ = true;
        this.f_90552_ = level;
        this.f_90551_ = entity;
        this.f_90554_ = detached;
        // Unlike Minecraft's setup, a detached camera is neither turned round for
        // thirdPersonReverse nor pulled back from the entity here, so it always sits at the
        // entity's interpolated position raised by its eye height.
        this.m_90572_(entity.m_5675_(partialTick), entity.m_5686_(partialTick));
        double x = entity.f_19854_ + (entity.m_20185_() - entity.f_19854_) * (double) partialTick;
        double y = entity.f_19855_ + (entity.m_20186_() - entity.f_19855_) * (double) partialTick + (double) entity.m_20192_();
        double z = entity.f_19856_ + (entity.m_20189_() - entity.f_19856_) * (double) partialTick;
        this.f_90550_ = new Vec3(x, y, z);
    }

    public void setAnglesInternal(float yaw, float pitch) {
        this.f_90558_ = yaw;
        this.f_90557_ = pitch;
    }

    protected void m_90572_(float yRot, float xRot) {
        this.f_90557_ = xRot;
        this.f_90558_ = yRot;
        this.f_90559_.rotationYXZ(-yRot * ((float) Math.PI / 180.0F), xRot * ((float) Math.PI / 180.0F), 0.0F);
    }

    public Vec3 m_90583_() {
        return this.f_90550_;
    }

    public BlockPos m_90588_() {
        return BlockPos.m_274561_(this.f_90550_.f_82479_, this.f_90550_.f_82480_, this.f_90550_.f_82481_);
    }

    public float m_90589_() {
        return this.f_90557_;
    }

    public float m_90590_() {
        return this.f_90558_;
    }

    public Quaternionf m_253121_() {
        return this.f_90559_;
    }

    public Entity m_90592_() {
        return this.f_90551_;
    }

    public boolean m_90593_() {
        return this.f_90553_;
    }

    public boolean m_90594_() {
        return this.f_90554_;
    }

    public FogType m_167685_() {
        if (!this.f_90553_ || this.f_90552_ == null) {
            return FogType.NONE;
        }
        BlockPos pos = this.m_90588_();
        FluidState fluid = this.f_90552_.m_6425_(pos);
        // Any water or lava in the camera's block counts here, while Minecraft also requires the
        // camera to be below the fluid's surface.
        if (fluid.m_205070_(FluidTags.f_13131_)) {
            return FogType.WATER;
        }
        if (fluid.m_205070_(FluidTags.f_13132_)) {
            return FogType.LAVA;
        }
        return this.f_90552_.m_8055_(pos).m_60713_(Blocks.f_152499_) ? FogType.POWDER_SNOW : FogType.NONE;
    }
}
