// Stand-in for Minecraft's net.minecraft.client.renderer.block.model.ItemTransform (plain: a display rotation, translation and scale applied to a pose stack).
package net.minecraft.client.renderer.block.model;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;

public class ItemTransform {
    public static final ItemTransform f_111754_ = new ItemTransform(new Vector3f(), new Vector3f(), new Vector3f(1.0F, 1.0F, 1.0F));
    public final Vector3f f_111755_;
    public final Vector3f f_111756_;
    public final Vector3f f_111757_;

    public ItemTransform(Vector3f rotation, Vector3f translation, Vector3f scale) {
        this.f_111755_ = new Vector3f(rotation);
        this.f_111756_ = new Vector3f(translation);
        this.f_111757_ = new Vector3f(scale);
    }

    public void m_111763_(boolean leftHand, PoseStack poseStack) {
        if (this != f_111754_) {
            float x = this.f_111755_.x();
            float y = this.f_111755_.y();
            float z = this.f_111755_.z();
            if (leftHand) {
                y = -y;
                z = -z;
            }
            int flip = leftHand ? -1 : 1;
            poseStack.m_252880_((float) flip * this.f_111756_.x(), this.f_111756_.y(), this.f_111756_.z());
            poseStack.m_252781_(new Quaternionf().rotationXYZ(x * ((float) Math.PI / 180.0F), y * ((float) Math.PI / 180.0F), z * ((float) Math.PI / 180.0F)));
            poseStack.m_85841_(this.f_111757_.x(), this.f_111757_.y(), this.f_111757_.z());
        }
    }
}
