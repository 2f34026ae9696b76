// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer (plain: picks what the crosshair is on, sets up the camera and runs
// a frame's level, hand, screen-effect and GUI passes with the Forge events they post; nothing is drawn).
package net.minecraft.client.renderer;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

public class GameRenderer implements AutoCloseable {
    private static final ShaderInstance f_172749_ = new ShaderInstance("position_tex");
    private final Minecraft f_109059_;
    private final Camera f_109054_ = new Camera();
    private final ItemInHandRenderer f_109055_;
    private final RenderBuffers f_109060_;
    private final LightTexture f_109074_ = new LightTexture();
    /** The render distance in blocks: the default 12 chunks. */
    private float f_109078_ = 12 * 16;
    private int f_109083_;

    public GameRenderer(Minecraft minecraft, ItemInHandRenderer itemInHandRenderer, RenderBuffers renderBuffers) {
        this.f_109059_ = minecraft;
        this.f_109055_ = itemInHandRenderer;
        this.f_109060_ = renderBuffers;
    }

    /**
     * The value is fixed at 192 here; Minecraft resets it each frame from the options' effective
     * render distance.
     */
    public float m_109152_() {
        return this.f_109078_;
    }

    public LightTexture m_109154_() {
        return this.f_109074_;
    }

    public Camera m_109153_() {
        return this.f_109054_;
    }

    public static ShaderInstance m_172811_() {
        return f_172749_;
    }

    /**
     * This only counts ticks; Minecraft's tick also updates the light texture and the held-item
     * renderer.
     */
    public void m_109148_() {
        this.f_109083_++;
    }

    public void m_109093_(float partialTicks, long nanoTime, boolean renderLevel) {
        if (renderLevel && this.f_109059_.f_91073_ != null) {
            this.m_109089_(partialTicks, nanoTime, new PoseStack());
        }
        GuiGraphics graphics = new GuiGraphics(this.f_109059_, this.f_109060_.m_110104_());
        if (this.f_109059_.f_91074_ != null && !this.f_109059_.f_91066_.f_92062_) {
            this.f_109059_.f_91065_.m_280421_(graphics, partialTicks);
        }
        if (this.f_109059_.f_91080_ != null) {
            this.f_109059_.f_91080_.m_88315_(graphics, 0, 0, partialTicks);
        }
    }

    /** What the crosshair is on: the nearest block within block reach, or a pickable entity nearer than it within entity reach. */
    public void m_109087_(float partialTicks) {
        Entity entity = this.f_109059_.m_91288_();
        if (entity == null || this.f_109059_.f_91073_ == null) {
            return;
        }
        this.f_109059_.f_91076_ = null;
        double blockReach = entity instanceof Player player ? player.getBlockReach() : 4.5D;
        double entityReach = entity instanceof Player player ? player.getEntityReach() : 3.0D;
        double reach = Math.max(blockReach, entityReach);
        HitResult hit = entity.m_19907_(reach, partialTicks, false);
        Vec3 eye = entity.m_20299_(partialTicks);
        double nearest = hit != null ? hit.m_82450_().m_82557_(eye) : reach * reach;
        nearest = Math.min(nearest, entityReach * entityReach);
        Vec3 view = entity.m_20252_(1.0F);
        Vec3 end = eye.m_82520_(view.f_82479_ * reach, view.f_82480_ * reach, view.f_82481_ * reach);
        AABB area = entity.m_20191_().m_82369_(view.m_82490_(reach)).m_82377_(1.0D, 1.0D, 1.0D);
        EntityHitResult entityHit = ProjectileUtil.m_37287_(entity, eye, end, area, target -> !target.m_5833_() && target.m_6087_(), nearest);
        if (entityHit != null && (eye.m_82557_(entityHit.m_82450_()) < nearest || hit == null)) {
            hit = entityHit;
            if (entityHit.m_82443_() instanceof LivingEntity || entityHit.m_82443_() instanceof ItemFrame) {
                this.f_109059_.f_91076_ = entityHit.m_82443_();
            }
        }
        if (hit instanceof BlockHitResult && hit.m_82450_().m_82557_(eye) > blockReach * blockReach) {
            Vec3 at = hit.m_82450_();
            hit = BlockHitResult.m_82426_(at, Direction.m_122372_((float) view.f_82479_, (float) view.f_82480_, (float) view.f_82481_), BlockPos.m_274446_(at));
        }
        this.f_109059_.f_91077_ = hit;
    }

    public void m_109089_(float partialTicks, long nanoTime, PoseStack poseStack) {
        Entity cameraEntity = this.f_109059_.m_91288_();
        if (cameraEntity == null) {
            return;
        }
        this.m_109087_(partialTicks);
        Camera camera = this.f_109054_;
        camera.m_90575_(this.f_109059_.f_91073_, cameraEntity, !this.f_109059_.f_91066_.m_92176_().m_90612_(), this.f_109059_.f_91066_.m_92176_().m_90613_(), partialTicks);
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(this, camera, partialTicks, camera.m_90590_(), camera.m_90589_(), 0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        camera.setAnglesInternal(angles.getYaw(), angles.getPitch());
        // Minecraft first applies the hurt and view-bobbing tilts and builds a projection matrix,
        // while this stub skips both and hands the level renderer an identity matrix.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(angles.getRoll()));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(camera.m_90589_()));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(camera.m_90590_() + 180.0F));
        this.f_109059_.m_91290_().m_114408_(camera, this.f_109059_.f_91076_);
        this.f_109059_.f_91060_.m_109599_(poseStack, partialTicks, nanoTime, false, camera, this, new Matrix4f());
        this.m_109120_(poseStack, camera, partialTicks);
    }

    private void m_109120_(PoseStack poseStack, Camera camera, float partialTicks) {
        // Minecraft also leaves out the hands for a spectator or a sleeping camera entity; only
        // detachment, hidden GUI and a missing player are checked here.
        if (!camera.m_90594_() && !this.f_109059_.f_91066_.f_92062_ && this.f_109059_.f_91074_ != null) {
            poseStack.m_85836_();
            this.f_109055_.m_109314_(partialTicks, poseStack, this.f_109060_.m_110104_(), this.f_109059_.f_91074_, this.f_109059_.m_91290_().m_114394_(this.f_109059_.f_91074_, partialTicks));
            poseStack.m_85849_();
        }
        if (this.f_109059_.f_91074_ != null && this.f_109059_.f_91066_.m_92176_().m_90612_() && !this.f_109059_.f_91074_.m_5803_()) {
            ScreenEffectRenderer.m_110718_(this.f_109059_, poseStack);
        }
    }

    @Override
    public void close() {
    }
}
