// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics (plain: keeps its pose stack and colour; text calls measure, nothing is drawn).
package net.minecraft.client.gui;

import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final Minecraft f_279544_;
    private final PoseStack f_279612_;
    private final MultiBufferSource.BufferSource f_279627_;

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.f_279544_ = minecraft;
        this.f_279612_ = new PoseStack();
        this.f_279627_ = bufferSource;
    }

    public int m_280182_() {
        return this.f_279544_.m_91268_().m_85445_();
    }

    public int m_280206_() {
        return this.f_279544_.m_91268_().m_85446_();
    }

    public PoseStack m_280168_() {
        return this.f_279612_;
    }

    public MultiBufferSource.BufferSource m_280091_() {
        return this.f_279627_;
    }

    public void m_280246_(float red, float green, float blue, float alpha) {
        RenderSystem.setShaderColor(red, green, blue, alpha);
    }

    /**
     * This and the other void drawing methods below have empty bodies, so fills, outlines, centred
     * text, blits, items and tooltips draw nothing, unlike Minecraft.
     */
    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void m_280637_(int x, int y, int width, int height, int color) {
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        return this.m_280056_(font, text, x, y, color, true);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        return text == null ? 0 : x + font.m_92895_(text) + (dropShadow ? 1 : 0);
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return this.m_280614_(font, text, x, y, color, true);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return x + font.m_92852_(text) + (dropShadow ? 1 : 0);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        return x + font.m_92724_(text) + (dropShadow ? 1 : 0);
    }

    public void m_280163_(ResourceLocation atlasLocation, int x, int y, float uOffset, float vOffset, int width, int height, int textureWidth, int textureHeight) {
    }

    public void m_280411_(ResourceLocation atlasLocation, int x, int y, int width, int height, float uOffset, float vOffset, int uWidth, int vHeight, int textureWidth, int textureHeight) {
    }

    public void m_280480_(ItemStack stack, int x, int y) {
    }

    public void m_280666_(Font font, List<Component> tooltipLines, int mouseX, int mouseY) {
    }
}
