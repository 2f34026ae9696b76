// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart (plain: a posable tree of parts and boxes; rendering walks the tree and draws nothing).
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

public final class ModelPart {
    public static final float f_233552_ = 1.0F;
    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public float f_233553_ = 1.0F;
    public float f_233554_ = 1.0F;
    public float f_233555_ = 1.0F;
    public boolean f_104207_ = true;
    public boolean f_233556_;
    private final List<Cube> f_104212_;
    private final Map<String, ModelPart> f_104213_;
    private PartPose f_233557_ = PartPose.f_171404_;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.f_104212_ = cubes;
        this.f_104213_ = children;
    }

    public PartPose m_171308_() {
        return PartPose.m_171423_(this.f_104200_, this.f_104201_, this.f_104202_, this.f_104203_, this.f_104204_, this.f_104205_);
    }

    public PartPose m_233566_() {
        return this.f_233557_;
    }

    public void m_233560_(PartPose initialPose) {
        this.f_233557_ = initialPose;
    }

    public void m_233569_() {
        this.m_171322_(this.f_233557_);
    }

    public void m_171322_(PartPose pose) {
        this.f_104200_ = pose.f_171405_;
        this.f_104201_ = pose.f_171406_;
        this.f_104202_ = pose.f_171407_;
        this.f_104203_ = pose.f_171408_;
        this.f_104204_ = pose.f_171409_;
        this.f_104205_ = pose.f_171410_;
        this.f_233553_ = 1.0F;
        this.f_233554_ = 1.0F;
        this.f_233555_ = 1.0F;
    }

    public void m_104315_(ModelPart part) {
        this.f_233553_ = part.f_233553_;
        this.f_233554_ = part.f_233554_;
        this.f_233555_ = part.f_233555_;
        this.f_104203_ = part.f_104203_;
        this.f_104204_ = part.f_104204_;
        this.f_104205_ = part.f_104205_;
        this.f_104200_ = part.f_104200_;
        this.f_104201_ = part.f_104201_;
        this.f_104202_ = part.f_104202_;
    }

    public boolean m_233562_(String name) {
        return this.f_104213_.containsKey(name);
    }

    public ModelPart m_171324_(String name) {
        ModelPart part = this.f_104213_.get(name);
        if (part == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return part;
    }

    public void m_104227_(float x, float y, float z) {
        this.f_104200_ = x;
        this.f_104201_ = y;
        this.f_104202_ = z;
    }

    public void m_171327_(float xRot, float yRot, float zRot) {
        this.f_104203_ = xRot;
        this.f_104204_ = yRot;
        this.f_104205_ = zRot;
    }

    public void m_104301_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay) {
        this.m_104306_(poseStack, consumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * The visible-part walk matches Minecraft, but no cube is ever drawn, so the consumer gets no
     * vertices, and f_233556_ is never checked, unlike Minecraft, which draws each part's cubes
     * unless that flag is set.
     */
    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        if (this.f_104207_) {
            if (!this.f_104212_.isEmpty() || !this.f_104213_.isEmpty()) {
                poseStack.m_85836_();
                this.m_104299_(poseStack);
                for (ModelPart child : this.f_104213_.values()) {
                    child.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
                }
                poseStack.m_85849_();
            }
        }
    }

    public void m_104299_(PoseStack poseStack) {
        poseStack.m_252880_(this.f_104200_ / 16.0F, this.f_104201_ / 16.0F, this.f_104202_ / 16.0F);
        if (this.f_104203_ != 0.0F || this.f_104204_ != 0.0F || this.f_104205_ != 0.0F) {
            poseStack.m_252781_(Axis.f_252403_.m_252961_(this.f_104205_).mul(Axis.f_252436_.m_252961_(this.f_104204_)).mul(Axis.f_252529_.m_252961_(this.f_104203_)));
        }
        if (this.f_233553_ != 1.0F || this.f_233554_ != 1.0F || this.f_233555_ != 1.0F) {
            poseStack.m_85841_(this.f_233553_, this.f_233554_, this.f_233555_);
        }
    }

    public boolean m_171326_() {
        return this.f_104212_.isEmpty();
    }

    public Stream<ModelPart> m_171331_() {
        return Stream.concat(Stream.of(this), this.f_104213_.values().stream().flatMap(ModelPart::m_171331_));
    }

    public void m_253123_(Vector3f offset) {
        this.f_104203_ += offset.x();
        this.f_104204_ += offset.y();
        this.f_104205_ += offset.z();
    }

    public static class Cube {
        public final float f_104335_;
        public final float f_104336_;
        public final float f_104337_;
        public final float f_104338_;
        public final float f_104339_;
        public final float f_104340_;

        /**
         * Only the box corners are stored; the texture coordinates, grow, mirror and texture scale
         * are ignored and no faces are built, unlike Minecraft's Cube, which builds its textured
         * faces from them.
         */
        public Cube(int texCoordU, int texCoordV, float originX, float originY, float originZ, float dimensionX, float dimensionY, float dimensionZ, float growX, float growY, float growZ, boolean mirror, float texScaleU, float texScaleV) {
            this.f_104335_ = originX;
            this.f_104336_ = originY;
            this.f_104337_ = originZ;
            this.f_104338_ = originX + dimensionX;
            this.f_104339_ = originY + dimensionY;
            this.f_104340_ = originZ + dimensionZ;
        }
    }
}
