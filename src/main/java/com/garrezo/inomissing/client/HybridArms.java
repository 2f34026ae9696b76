/*
 * Draws first-person arms of the listed hybrid morphs with hand grafts instead of the plain player
 * arm. hybrid() checks whether any listed morph is active. For gestures, model() hides the arm and
 * sleeve parts first, and dress() then draws the grafts and turns the part and sleeve back on.
 * onRenderArm handles the vanilla arm render the same way for hybrids and cancels it.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.akumalib.client.firstperson.HandGrafts;
import com.garrezo.inomissing.init.MissingMorphs;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class HybridArms {

    // Morphs whose first-person arms are drawn with hand grafts.
    private static final List<Supplier<? extends MorphInfo>> HYBRIDS = List.of(
        MissingMorphs.RYU_RYU_TRICERATOPS_HEAVY,
        MissingMorphs.RYU_RYU_PACHYCEPHALOSAURUS_HEAVY,
        MissingMorphs.NEKO_NEKO_SABER_TIGER_HEAVY,
        MissingMorphs.NIDHOGGR_HYBRID
    );

    private HybridArms() {}

    /**
     * Resolves each supplier on every call and stops at the first active morph. Returns false when
     * none is active.
     */
    static boolean hybrid(AbstractClientPlayer player) {
        for (Supplier<? extends MorphInfo> morph : HYBRIDS)
            if (morph.get().isActive(player)) return true;
        return false;
    }

    /**
     * Returns the renderer's model for every player, but changes its parts only for hybrids.
     */
    static PlayerModel<AbstractClientPlayer> model(AbstractClientPlayer player, PlayerRenderer renderer) {
        PlayerModel<AbstractClientPlayer> model = renderer.m_7200_();
        // Hide the arms and sleeves of a hybrid.
        if (hybrid(player)) {
            model.f_102811_.f_104207_ = false;
            model.f_102812_.f_104207_ = false;
            model.f_103375_.f_104207_ = false;
            model.f_103374_.f_104207_ = false;
        }
        return model;
    }

    static void dress(ArmGestures.Arm arm) {
        // Non-hybrids keep the normal arm, so the grafts and the visibility reset below apply only
        // to hybrids.
        if (!hybrid(arm.player())) return;
        HandGrafts.dress(arm.player(), arm.part(), arm.side(), arm.stack(), arm.buffers(), arm.light(), true);
        // Turns the part and sleeve back on after the grafts are drawn. This undoes model(), so
        // the renderer's model is not left with hidden arms for later draws.
        arm.part().f_104207_ = true;
        arm.sleeve().f_104207_ = true;
    }

    /**
     * HIGH priority runs this ahead of default-priority listeners. The event is cancelled so the
     * vanilla arm is not drawn for a hybrid.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRenderArm(RenderArmEvent event) {
        AbstractClientPlayer player = event.getPlayer();
        if (!hybrid(player)) return;
        if (!(Minecraft.m_91087_().m_91290_().m_114382_(player) instanceof PlayerRenderer renderer)) return;
        PlayerModel<AbstractClientPlayer> model = renderer.m_7200_();
        // Clears swing and pose state and re-poses the model with all-zero motion arguments, so
        // state left from the last render does not carry into this arm.
        model.f_102608_ = 0.0F;
        model.f_102817_ = false;
        model.f_102818_ = 0.0F;
        model.m_6973_(player, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        // Picks the part for the arm the event names and zeroes one of its rotations. The part is
        // hidden while the grafts are dressed, then shown again.
        ModelPart part = event.getArm() == HumanoidArm.RIGHT ? model.f_102811_ : model.f_102812_;
        part.f_104203_ = 0.0F;
        part.f_104207_ = false;
        HandGrafts.dress(player, part, event.getArm(), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight(), true);
        part.f_104207_ = true;
        event.setCanceled(true);
    }
}
