// Stand-in for Mojang's com.mojang.blaze3d.vertex.VertexConsumer (plain: accepts vertices; the stand-in buffers keep nothing).
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

import net.minecraft.client.renderer.block.model.BakedQuad;

public interface VertexConsumer {
    VertexConsumer m_5483_(double x, double y, double z);

    VertexConsumer m_6122_(int red, int green, int blue, int alpha);

    VertexConsumer m_7421_(float u, float v);

    VertexConsumer m_7122_(int u, int v);

    VertexConsumer m_7120_(int u, int v);

    VertexConsumer m_5601_(float x, float y, float z);

    void m_5752_();

    void m_7404_(int red, int green, int blue, int alpha);

    void m_141991_();

    default void m_5954_(float x, float y, float z, float red, float green, float blue, float alpha, float texU, float texV, int overlayUV, int lightmapUV, float normalX, float normalY, float normalZ) {
        this.m_5483_(x, y, z);
        this.m_85950_(red, green, blue, alpha);
        this.m_7421_(texU, texV);
        this.m_86008_(overlayUV);
        this.m_85969_(lightmapUV);
        this.m_5601_(normalX, normalY, normalZ);
        this.m_5752_();
    }

    default VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        return this.m_6122_((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
    }

    default VertexConsumer m_85969_(int packedLight) {
        return this.m_7120_(packedLight & '\uffff', packedLight >> 16 & '\uffff');
    }

    default VertexConsumer m_86008_(int packedOverlay) {
        return this.m_7122_(packedOverlay & '\uffff', packedOverlay >> 16 & '\uffff');
    }

    default void m_85987_(PoseStack.Pose pose, BakedQuad quad, float red, float green, float blue, int packedLight, int packedOverlay) {
        int[] vertices = quad.m_111303_();
        // A quad with a null direction gets the normal (0, 1, 0) in this stub; Minecraft reads the
        // direction's normal with no null check, so such a quad throws there.
        Vector3f normal = pose.m_252943_().transform(new Vector3f(quad.m_111306_() == null ? 0.0F : (float) quad.m_111306_().m_122429_(), quad.m_111306_() == null ? 1.0F : (float) quad.m_111306_().m_122430_(), quad.m_111306_() == null ? 0.0F : (float) quad.m_111306_().m_122431_()));
        int stride = vertices.length / 4;
        for (int i = 0; i + stride <= vertices.length && stride >= 6; i += stride) {
            float x = Float.intBitsToFloat(vertices[i]);
            float y = Float.intBitsToFloat(vertices[i + 1]);
            float z = Float.intBitsToFloat(vertices[i + 2]);
            Vector4f position = pose.m_252922_().transform(new Vector4f(x, y, z, 1.0F));
            this.m_5954_(position.x(), position.y(), position.z(), red, green, blue, 1.0F, Float.intBitsToFloat(vertices[i + 4]), Float.intBitsToFloat(vertices[i + 5]), packedOverlay, packedLight, normal.x(), normal.y(), normal.z());
        }
    }

    default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector4f vector = matrix.transform(new Vector4f(x, y, z, 1.0F));
        return this.m_5483_(vector.x(), vector.y(), vector.z());
    }

    default VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z) {
        Vector3f vector = matrix.transform(new Vector3f(x, y, z));
        return this.m_5601_(vector.x(), vector.y(), vector.z());
    }
}
