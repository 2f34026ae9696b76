// Stand-in for Minecraft's net.minecraft.client.model.AnimationUtils (plain: the vanilla arm bobbing maths).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class AnimationUtils {
    public static void m_170341_(ModelPart part, float ageInTicks, float multiplier) {
        part.f_104205_ += multiplier * ((float) Math.cos(ageInTicks * 0.09F) * 0.05F + 0.05F);
        part.f_104203_ += multiplier * (float) Math.sin(ageInTicks * 0.067F) * 0.05F;
    }

    public static void m_102082_(ModelPart rightArm, ModelPart leftArm, float ageInTicks) {
        m_170341_(rightArm, ageInTicks, 1.0F);
        m_170341_(leftArm, ageInTicks, -1.0F);
    }
}
