package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.moamoa.GekitsuiAbility;
import com.garrezo.inomissing.abilities.moamoa.HyakubaiSokuRendaAbility;
import com.garrezo.inomissing.abilities.moamoa.MoaSokuAbility;
import com.garrezo.inomissing.abilities.moamoa.MoaSpeed;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/** Move FX for the Moa line: screen speed-lines while Moa Soku runs, and the after-image tint for
 *  Soku Renda / Moa Soku / Gekitsui. Tinted by the speed stage. */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class MoaSpeedLines {

    /**
     * Texture stretched over the whole GUI area each frame while Moa Soku runs.
     */
    private static final ResourceLocation LINES =
            new ResourceLocation("inomissing", "textures/gui/moa_speed_lines.png");

    /** RGB after-image tints: violet for renda and the hundred-fold stage, white otherwise. */
    static final float[] WHITE = {1.0f, 1.0f, 1.0f};
    /**
     * Components are normalised to 0..1 for setShaderColor, e.g. 140/255 ≈ 0.549.
     */
    static final float[] VIOLET = {186f / 255f, 140f / 255f, 255f / 255f};

    private MoaSpeedLines() {}

    /** The running component of {@code core} on {@code e}, or {@code null}. */
    @Nullable
    private static ContinuousComponent running(LivingEntity e, AbilityCore<?> core) {
        // Yields null when the capability is absent, the ability is not equipped, it has no
        // continuous component, or that component is not currently continuous.
        return AbilityCapability.get(e)
                .map(data -> data.getEquippedAbility(core))
                .flatMap(a -> a == null ? Optional.<ContinuousComponent>empty()
                        : a.getComponent(ModAbilityComponents.CONTINUOUS.get()))
                .filter(ContinuousComponent::isContinuous)
                .orElse(null);
    }

    /** The {@code MoaSpeed} stage of the running Soku, or {@code null} if not running. */
    @Nullable
    public static MoaSpeed stage(LivingEntity e) {
        // Checking the running component first means an equipped but idle Soku reports no stage.
        if (running(e, MoaSokuAbility.INSTANCE.get()) == null) return null;
        return AbilityCapability.get(e)
                .map(data -> data.<MoaSokuAbility>getEquippedAbility(MoaSokuAbility.INSTANCE.get()))
                .map(MoaSokuAbility::getStage)
                .orElse(null);
    }

    /** Whether {@code e} is in any Moa strike move (Soku Renda, Gekitsui). */
    public static boolean striking(LivingEntity e) {
        // Moa Soku alone does not count as striking.
        return running(e, HyakubaiSokuRendaAbility.INSTANCE.get()) != null
                || running(e, GekitsuiAbility.INSTANCE.get()) != null;
    }

    /** The RGB tint for {@code e}'s after-image while a Moa move runs, or {@code null} if none. */
    @Nullable
    public static float[] afterimageTint(LivingEntity e) {
        // Order sets priority: Soku Renda is always violet, then the Soku stage decides, then
        // Gekitsui gives white; with none running there is no afterimage.
        if (running(e, HyakubaiSokuRendaAbility.INSTANCE.get()) != null) return VIOLET;
        MoaSpeed stage = stage(e);
        if (stage != null) return stage == MoaSpeed.HYAKUBAI ? VIOLET : WHITE;
        if (running(e, GekitsuiAbility.INSTANCE.get()) != null) return WHITE;
        return null;
    }

    /**
     * Smoothstep: 0 at or below from, 1 at or above to, with an S-curve between. For 0..2 and v =
     * 1, t = 0.5 gives 0.5; v = 0.5 gives 0.15625. Needs from != to.
     */
    private static float smooth(float from, float to, float v) {
        float t = Mth.m_14036_((v - from) / (to - from), 0f, 1f);
        return t * t * (3f - 2f * t);
    }

    @SubscribeEvent
    public static void onOverlay(RenderGuiOverlayEvent.Post event) {
        // The Post event fires once per overlay; drawing only after the vignette keeps the lines
        // to one pass per frame, layered above it.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.VIGNETTE.id())) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // Null player covers frames with no world loaded.
        if (player == null || !mc.f_91066_.m_92176_().m_90612_()) return; // first-person only — no speed lines in third-person

        ContinuousComponent c = running(player, MoaSokuAbility.INSTANCE.get());
        MoaSpeed stage = stage(player);
        if (c == null || stage == null) return;

        // Faster stages draw stronger lines; the maximum alpha is 0.55 at HYAKUBAI.
        float strength = switch (stage) {
            case JUBAI -> 0.30f;
            case SANJUBAI -> 0.42f;
            case HYAKUBAI -> 0.55f;
        };
        // Fades in over the first two ticks of the move, with the partial tick keeping it smooth
        // between ticks; e.g. JUBAI at continue time 1 gives alpha 0.30 * 0.5 = 0.15.
        float fade = smooth(0f, 2f, c.getContinueTime() + event.getPartialTick());
        float alpha = strength * fade;
        float[] tint = stage == MoaSpeed.HYAKUBAI ? VIOLET : WHITE;

        GuiGraphics gfx = event.getGuiGraphics();
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();

        // Blending must be on for the alpha to fade the texture rather than paint it opaque.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(tint[0], tint[1], tint[2], alpha);
        // Source and texture size both equal the screen size, so the whole texture is drawn once
        // at 1:1 over the screen.
        gfx.m_280163_(LINES, 0, 0, 0f, 0f, w, h, w, h);
        // Shader colour is global state; it is reset so later GUI elements are not tinted or
        // faded.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();
    }
}
