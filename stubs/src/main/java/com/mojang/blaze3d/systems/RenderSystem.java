// Stand-in for Mojang's com.mojang.blaze3d.systems.RenderSystem (plain: keeps the render state the addon sets; there is no render thread and nothing is drawn).
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexSorting;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    private static final float[] shaderColor = new float[] {1.0F, 1.0F, 1.0F, 1.0F};
    private static final PoseStack modelViewStack = new PoseStack();
    private static final ResourceLocation[] shaderTextures = new ResourceLocation[12];
    private static Matrix4f projectionMatrix = new Matrix4f();
    private static VertexSorting vertexSorting = VertexSorting.f_276450_;
    private static Supplier<ShaderInstance> shader;
    private static boolean blend;
    private static boolean depthTest;
    private static boolean cull = true;
    private static boolean depthMask = true;

    /**
     * Always false, unlike the game, which answers true on its render thread.
     */
    public static boolean isOnRenderThread() {
        return false;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void enableCull() {
        cull = true;
    }

    public static void disableCull() {
        cull = false;
    }

    public static void depthMask(boolean flag) {
        depthMask = flag;
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    /**
     * Keeps the supplier uncalled, unlike the game, which stores the shader it supplies.
     */
    public static void setShader(Supplier<ShaderInstance> shaderSupplier) {
        shader = shaderSupplier;
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        if (unit >= 0 && unit < shaderTextures.length) {
            shaderTextures[unit] = texture;
        }
    }

    public static void setProjectionMatrix(Matrix4f matrix, VertexSorting sorting) {
        projectionMatrix = new Matrix4f(matrix);
        vertexSorting = sorting;
    }

    public static Matrix4f getProjectionMatrix() {
        return projectionMatrix;
    }

    public static VertexSorting getVertexSorting() {
        return vertexSorting;
    }

    public static PoseStack getModelViewStack() {
        return modelViewStack;
    }

    /**
     * Does nothing, while the game copies the model-view stack's top matrix into its shader state.
     */
    public static void applyModelViewMatrix() {
    }
}
