// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer (plain: sets up the camera and runs a frame's level, hand and GUI
// passes with the Forge events they post; nothing is drawn).
package net.minecraft.client.renderer;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

public class GameRenderer implements AutoCloseable {
    private static final ShaderInstance f_172749_ = new ShaderInstance("position_tex");
    private final Minecraft f_109059_;
    private final Camera f_109054_ = new Camera();
    private final ItemInHandRenderer f_109055_;
    private final RenderBuffers f_109060_;
    private int f_109083_;

    public GameRenderer(Minecraft minecraft, ItemInHandRenderer itemInHandRenderer, RenderBuffers renderBuffers) {
        this.f_109059_ = minecraft;
        this.f_109055_ = itemInHandRenderer;
        this.f_109060_ = renderBuffers;
    }

    public Camera m_109153_() {
        return this.f_109054_;
    }

    public static ShaderInstance m_172811_() {
        return f_172749_;
    }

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

    public void m_109089_(float partialTicks, long nanoTime, PoseStack poseStack) {
        Entity cameraEntity = this.f_109059_.m_91288_();
        if (cameraEntity == null) {
            return;
        }
        Camera camera = this.f_109054_;
        camera.m_90575_(this.f_109059_.f_91073_, cameraEntity, !this.f_109059_.f_91066_.m_92176_().m_90612_(), this.f_109059_.f_91066_.m_92176_().m_90613_(), partialTicks);
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(this, camera, partialTicks, camera.m_90590_(), camera.m_90589_(), 0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        camera.setAnglesInternal(angles.getYaw(), angles.getPitch());
        poseStack.m_252781_(Axis.f_252403_.m_252977_(angles.getRoll()));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(camera.m_90589_()));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(camera.m_90590_() + 180.0F));
        this.f_109059_.m_91290_().m_114408_(camera, this.f_109059_.f_91076_);
        this.f_109059_.f_91060_.m_109599_(poseStack, partialTicks, nanoTime, false, camera, this, new Matrix4f());
        this.m_109120_(poseStack, camera, partialTicks);
    }

    private void m_109120_(PoseStack poseStack, Camera camera, float partialTicks) {
        if (!camera.m_90594_() && !this.f_109059_.f_91066_.f_92062_ && this.f_109059_.f_91074_ != null) {
            poseStack.m_85836_();
            this.f_109055_.m_109314_(partialTicks, poseStack, this.f_109060_.m_110104_(), this.f_109059_.f_91074_, this.f_109059_.m_91290_().m_114394_(this.f_109059_.f_91074_, partialTicks));
            poseStack.m_85849_();
        }
    }

    @Override
    public void close() {
    }
}
