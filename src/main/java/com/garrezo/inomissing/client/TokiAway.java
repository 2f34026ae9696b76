/*
 * Looks up either away effect on the local player through one helper, and every render and tick
 * hook here keys off that lookup. After the level renders it paints an opaque full-viewport quad,
 * it cancels hand rendering, and after the GUI it covers the screen again and draws a twelve-mark
 * clock with a seconds countdown. The clock's hands advance as the remaining duration falls from
 * the latched span toward zero. The span field is raised by the GUI hook and zeroed by both the
 * GUI hook and the client-tick hook once no effect remains.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingEffects;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexSorting;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Client veil shown while {@link MissingEffects#SENT_AHEAD} or
 * {@link MissingEffects#JUMPED_AHEAD} is on the player: the world is drawn
 * black, the hand is hidden, and a clock with a countdown is drawn over the
 * screen for the effect's remaining duration.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class TokiAway {

    /**
     * Opaque ARGB colours: FACE is used for the marks, hour hand, centre dot and text, and HAND
     * for the minute hand.
     */
    private static final int FACE = 0xFFDCE8F8;
    private static final int HAND = 0xFF9CC4F0;
    /**
     * Distance in GUI pixels from the clock centre to the outer end of each mark; both hand
     * lengths are cut from it.
     */
    private static final int RADIUS = 46;

    /** The longest remaining duration seen while the effect is up; one full turn of the clock. */
    private static int span;

    private TokiAway() {}

    /**
     * Prefers SENT_AHEAD when both effects are on and falls back to JUMPED_AHEAD. Returns null
     * with no player or with neither effect, so callers need only a null check.
     */
    private static MobEffectInstance away() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) return null;
        MobEffectInstance sent = minecraft.f_91074_.m_21124_(MissingEffects.SENT_AHEAD.get());
        return sent != null ? sent : minecraft.f_91074_.m_21124_(MissingEffects.JUMPED_AHEAD.get());
    }

    /** Whether the AWAY veil currently covers the world. */
    public static boolean isUp() {
        return away() != null;
    }

    /** The black sheet that swallows the world. */
    @SubscribeEvent
    public static void onTokiWorldDrawn(RenderLevelStageEvent event) {
        // Runs only at the after-level stage and only while an effect is up.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL || away() == null) return;

        // Projection, sorting and model-view are saved first and restored in reverse order at the
        // end, so later rendering in this frame sees the camera unchanged.
        Matrix4f savedProjection = RenderSystem.getProjectionMatrix();
        VertexSorting savedSort = RenderSystem.getVertexSorting();
        PoseStack mv = RenderSystem.getModelViewStack();
        // With an identity projection and the pushed model-view entry reset, the quad's corners at
        // -1 and 1 fall on the viewport edges.
        RenderSystem.setProjectionMatrix(new Matrix4f().identity(), VertexSorting.f_276633_);
        mv.m_85836_();
        mv.m_166856_();
        RenderSystem.applyModelViewMatrix();

        // Depth test and depth writes are off so no world geometry hides the sheet and the depth
        // buffer is left as it was. Culling is off so winding order cannot drop the quad, and
        // blending is off so the black is fully opaque.
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.disableBlend();
        RenderSystem.setShader(GameRenderer::m_172811_);
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        // Four corners, each black with alpha 255, form a single quad.
        buffer.m_5483_(-1.0, -1.0, 0.0).m_6122_(0, 0, 0, 255).m_5752_();
        buffer.m_5483_(1.0, -1.0, 0.0).m_6122_(0, 0, 0, 255).m_5752_();
        buffer.m_5483_(1.0, 1.0, 0.0).m_6122_(0, 0, 0, 255).m_5752_();
        buffer.m_5483_(-1.0, 1.0, 0.0).m_6122_(0, 0, 0, 255).m_5752_();
        BufferUploader.m_231202_(buffer.m_231175_());
        // Cull and depth state are switched back on before the matrices are restored.
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();

        mv.m_85849_();
        RenderSystem.applyModelViewMatrix();
        RenderSystem.setProjectionMatrix(savedProjection, savedSort);
    }

    /** Hides the hand while the veil is up. */
    @SubscribeEvent
    public static void onTokiHand(RenderHandEvent event) {
        // Cancelling the event stops the arm and held item from drawing over the sheet.
        if (away() != null) event.setCanceled(true);
    }

    /**
     * Draws the clock and the countdown over the black veil.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onTokiScreen(RenderGuiEvent.Post event) {
        MobEffectInstance effect = away();
        // Clearing span here as well as on tick lets the next effect latch its own full length.
        if (effect == null) {
            span = 0;
            return;
        }
        int remaining = effect.m_19557_();
        // Keeps the largest remaining duration seen, so the first frame sets a full turn and later
        // frames count down against it; a longer reapplication raises it.
        span = Math.max(span, remaining);
        Minecraft minecraft = Minecraft.m_91087_();
        GuiGraphics graphics = event.getGuiGraphics();
        int width = graphics.m_280182_();
        int height = graphics.m_280206_();
        PoseStack pose = graphics.m_280168_();

        pose.m_85836_();
        // Moved to z 1000 so the veil and clock sit over GUI drawn earlier; LOWEST priority runs
        // this after other Post listeners.
        pose.m_252880_(0.0F, 0.0F, 1000.0F);
        graphics.m_280509_(0, 0, width, height, 0xFF000000);

        int cx = width / 2;
        // The centre is raised 8 pixels to leave room for the countdown below the clock.
        int cy = height / 2 - 8;
        for (int i = 0; i < 12; i++) {
            pose.m_85836_();
            pose.m_252880_(cx, cy, 0.0F);
            pose.m_252781_(Axis.f_252403_.m_252977_(i * 30.0F));
            // Each 2-pixel-wide mark reaches inward from the rim: 9 pixels at i 0, 3, 6 and 9, and
            // 5 pixels elsewhere. For example, a long mark runs from -46 to -37.
            graphics.m_280509_(-1, -RADIUS, 1, -RADIUS + (i % 3 == 0 ? 9 : 5), FACE);
            pose.m_85849_();
        }
        // Progress rises from 0 toward 1 as remaining falls, smoothed by the partial tick, and
        // span 0 gives 0 rather than a division by zero. Example: span 200, remaining 50, partial
        // 0.5 gives 1 - 49.5/200 = 0.7525, so the minute hand sits near 270.9 degrees and the hour
        // hand near 22.6.
        float progress = span <= 0 ? 0.0F : 1.0F - (remaining - event.getPartialTick()) / span;
        hand(graphics, cx, cy, progress * 360.0F, RADIUS - 8, 2, HAND);
        // The hour hand turns only 30 degrees, one mark, over the whole effect; it is 24 pixels
        // long against the minute hand's 38.
        hand(graphics, cx, cy, progress * 30.0F, RADIUS - 22, 2, FACE);
        graphics.m_280509_(cx - 2, cy - 2, cx + 2, cy + 2, FACE);

        // Ticks become whole seconds rounded up: 1 to 20 ticks show 1, 21 shows 2, and 0 shows 0.
        MutableComponent count = Component.m_237110_("gui.inomissing.toki_away", (remaining + 19) / 20);
        // Centred by subtracting half the text width, placed 12 pixels below the rim, and drawn
        // without a shadow.
        graphics.m_280614_(minecraft.f_91062_, count, cx - minecraft.f_91062_.m_92852_(count) / 2, cy + RADIUS + 12, FACE, false);
        pose.m_85849_();
    }

    /** Releases the latched length once the effect is gone. */
    @SubscribeEvent
    public static void onTokiClientTick(TickEvent.ClientTickEvent event) {
        // Zeroes span even when no GUI frame runs while the effect is gone.
        if (event.phase == TickEvent.Phase.END && away() == null) span = 0;
    }

    /**
     * Zero degrees points up because negative y is toward the top of the screen; the bar runs from
     * the tip at -length through the centre to a 4-pixel tail. Edges at -width/2 and width -
     * width/2 keep the total exactly width for odd values, e.g. 3 gives -1 to 2.
     */
    private static void hand(GuiGraphics graphics, int cx, int cy, float degrees, int length, int width, int rgb) {
        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        pose.m_252880_(cx, cy, 0.0F);
        pose.m_252781_(Axis.f_252403_.m_252977_(degrees));
        graphics.m_280509_(-width / 2, -length, width - width / 2, 4, rgb);
        pose.m_85849_();
    }
}
