package com.garrezo.inomissing.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;

/// Una tira de papel dibujada como una cadena de segmentos, cada uno el
/// modelo de un bloque escalado y doblado respecto al anterior.
public final class ChokiPaperStrip {
    private ChokiPaperStrip() {}

    /// Dibuja un segmento por doblez: gira sobre X, escala el modelo a
    /// {@code width} × {@code thickness} × {@code length} centrado en X y
    /// avanza {@code length} en Z hasta el siguiente.
    public static void render(
        BlockState paper, PoseStack stack, MultiBufferSource buffers, int light,
        float width, float length, float thickness, float[] bends) {
        // Only block states that render as a model are drawn. Any other state draws nothing.
        if (paper.m_60799_() != RenderShape.MODEL) return;

        // The outer push and its pop at the end keep the bends and forward steps from leaking into
        // the caller's pose.
        stack.m_85836_();
        for (float bend : bends) {
            // Each bend is added on top of all earlier bends, so the angles accumulate along the
            // strip.
            stack.m_252781_(Axis.f_252529_.m_252961_(bend));
            // The inner push and pop limit the centering and scaling to this one segment, so the
            // next step along Z is not scaled.
            stack.m_85836_();
            stack.m_252880_(-width / 2f, 0f, 0f);
            stack.m_85841_(width, thickness, length);
            Minecraft.m_91087_().m_91289_().m_110912_(
                paper, stack, buffers, light, OverlayTexture.f_118083_);
            stack.m_85849_();
            // The next segment starts where this one ends, in the frame already bent.
            stack.m_252880_(0f, 0f, length);
        }

        stack.m_85849_();
    }

    /// Las dobleces de la pared: la primera se inclina hasta un cuarto de
    /// vuelta según el avance y el resto reparte una curva que crece y vuelve
    /// a cero a lo largo del avance.
    public static float[] wallBends(int pestañas, float refinamiento) {
        // At least one tab is required, because bends[0] is always written. With one tab the loop
        // does not run and nothing divides by zero.
        float[] bends = new float[pestañas];
        float curva = Mth.m_14031_(
            3.1415927f * refinamiento) * 0.35f;

        // Example: with refinamiento 0.5 and 4 tabs, the first bend is -0.785. The sine gives
        // 0.35, and each of the other three bends is 0.35 / 3 ≈ 0.117. Both 0 and 1 bring the
        // curve back to zero.
        bends[0] = -refinamiento * 1.5707964f;
        for (int i = 1; i < pestañas; i++) {
            bends[i] = curva / (pestañas - 1);
        }
        return bends;
    }

    /// Las dobleces del rollo: segmentos iguales, más cuanto más extendido.
    public static float[] rollBends(float extendido, float largoMedio) {
        // Example: with extendido equal to largoMedio, the strip gets 6 + 18 = 24 segments, and
        // with extendido 0 it gets 6. A largoMedio below 1 counts as 1.
        int pestañas = Math.max(1, Math.round(
            6f + 18f * extendido / Math.max(1f, largoMedio)));
        float[] bends = new float[pestañas];

        // 0.628 rad is a tenth of a full turn, so every ten segments close one loop.
        Arrays.fill(bends, 0.62831855f);
        return bends;
    }

    /// El radio del rollo, que crece con lo extendido.
    public static float rollRadius(float extendido, float largoMedio) {
        // The radius runs from 0.19 at extendido 0 to 0.75 when extendido reaches largoMedio.
        return 0.19f + 0.56f * extendido / Math.max(1f, largoMedio);
    }

    /// Las dobleces de la cinta: ondeando, seis senos desfasados; si no, la
    /// primera se abre en los primeros ticks y las demás alternan de signo,
    /// más suaves a partir de la cuarta.
    public static float[] ribbonBends(
        float edad, int asta, boolean ondea) {
        float[] bends = new float[6];

        if (ondea) {
            for (int i = 0; i < bends.length; i++) {
                bends[i] = 0.5f * Mth.m_14031_(
                    edad * 1.6f + i);
            }
            return bends;
        }

        // This factor reaches 1 at age 4 and stays there, so the opening ends after four ticks.
        float brota = Math.min(1f, edad / 4f);
        float brisa = Mth.m_14031_(
            edad * 0.5f + asta * 1.7f);

        bends[0] = brota * 1.5707964f;
        for (int i = 1; i < bends.length; i++) {
            // Odd segments bend negative and even segments bend positive. From the fourth segment
            // on (i > 2), the angle drops to 60%. Example: with brota 1 and brisa 0, the bends
            // after the first are -0.35, 0.35, -0.21, 0.21, -0.21.
            bends[i] = brota * (0.35f + 0.25f * brisa)
                * (i % 2 == 0 ? 1f : -1f) * (i > 2 ? 0.6f : 1f);
        }
        return bends;
    }
}
