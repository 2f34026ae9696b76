/*
 * Draws parts of the ToriToriFalcon models as first-person limbs during main-hand rendering, for
 * both the Fly form and the Assault form. onRenderHand picks the form, builds one model per form
 * the first time it is needed and keeps it, poses it through FalconPose, and draws nothing while
 * every pose weight is zero. drawIn places each limb in view space. onRenderArm separately cancels
 * the vanilla arm in the Assault form, so only the drawn limbs show there.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.SmileColours;
import com.garrezo.inomissing.abilities.toritorifalcon.FalconHelper;
import com.garrezo.inomissing.models.morphs.ToriToriFalconFlyModel;
import com.garrezo.inomissing.models.morphs.partials.ToriToriFalconAssaultModel;
import com.garrezo.inomissing.morphs.toritorifalcon.ToriToriFalconAssaultMorphInfo;
import com.garrezo.inomissing.morphs.toritorifalcon.ToriToriFalconFlyMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws the ToriToriFalcon morphs' limbs in first person: the Fly's wings or talons and the Assault's
 * arms and legs, whenever one of their abilities is posing them.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class FalconFirstPerson {

    private FalconFirstPerson() {
    }

    /** Hides the wearer's own arm while in the Assault form. */
    @SubscribeEvent
    public static void onRenderArm(RenderArmEvent event) {
        // Cancelling stops the vanilla arm from rendering in the Assault form; the limbs come from
        // onRenderHand instead.
        if (FalconHelper.isAssault(event.getPlayer())) {
            event.setCanceled(true);
        }
    }

    // --- Hybrid Assault ---
    private static final float HYBRID_EYE_Y = -1.9839993f;
    /**
     * Eye offsets are in model pixels; drawIn divides them by 16 to get blocks.
     */
    private static final float HYBRID_EYE_Z = -3.0f;
    /**
     * Base first-person scale that drawIn multiplies every limb's scale by.
     */
    private static final float FP_SCALE = 0.5f;
    /**
     * Docks are {x, y, z} view-space translations applied before scaling; the two arms mirror each
     * other on x.
     */
    private static final float[] HY_ARM_R = {0.05f, 0.0f, -0.45f};
    private static final float[] HY_ARM_L = {-0.05f, 0.0f, -0.45f};
    /**
     * Both legs share one dock and are told apart by their own pivots.
     */
    private static final float[] HY_LEG = {0.0f, 0.3f, -0.5f};

    // --- Manifested Fly ---
    private static final float FALCON_EYE_Y = 0.79999924f;
    /**
     * Passed to drawIn as a ratio to FP_SCALE, so the falcon limbs end up at exactly this scale.
     */
    private static final float FALCON_FP_SCALE = 0.35f;
    private static final float[] FA_WING = {0.0f, 0.05f, -0.55f};
    private static final float[] FA_LEG_R = {0.1f, 0.25f, -0.75f};
    private static final float[] FA_LEG_L = {-0.1f, 0.25f, -0.75f};

    /**
     * Built on first use and reused every frame.
     */
    private static ToriToriFalconAssaultModel<LocalPlayer> hybrid;
    private static ToriToriFalconFlyModel<LocalPlayer> falcon;

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRenderHand(RenderHandEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // One hand per stroke: rendering both would just draw the limbs twice.
        if (player == null || !player.m_6084_() || event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        // Fly is checked first; nothing is drawn unless the player is in one of the two forms.
        boolean manifested = FalconHelper.isFly(player);
        if (!manifested && !FalconHelper.isAssault(player)) {
            return;
        }

        // Age in ticks plus the frame fraction drives the model's animation.
        float ticks = player.f_19797_ + event.getPartialTick();
        PoseStack stack = event.getPoseStack();
        int light = event.getPackedLight();

        if (manifested) {
            if (falcon == null) {
                // Baked from the model's layer location the first time the Fly form is drawn.
                falcon = new ToriToriFalconFlyModel<>(mc.m_167973_().m_171103_(ToriToriFalconFlyModel.LAYER_LOCATION));
            }
            // Posing must come before the dormancy check, which reads the weights it sets.
            FalconPose.falcon(falcon, player, event.getPartialTick());
            // The largest of the nine Fly pose weights decides whether anything is drawn.
            if (Math.max(Math.max(Math.max(falcon.arashi, falcon.tsubute), Math.max(falcon.hayabusa, falcon.stoopLand)),
                    Math.max(Math.max(falcon.diveStrike, falcon.seize), Math.max(falcon.release, Math.max(falcon.dive, falcon.stoop)))) <= 0f) {
                return; // dormant: nothing on screen but the held item
            }
            // Only the age argument is passed; limb swing and head angles stay at 0.
            falcon.m_6973_(player, 0, 0, ticks, 0, 0);
            VertexConsumer buffer = event.getMultiBufferSource().m_6299_(
                    RenderType.m_110458_(SmileColours.texture(player, ToriToriFalconFlyMorphInfo.TEXTURE, falcon)));
            // Relative to the base first-person scale applied in drawIn.
            float scale = FALCON_FP_SCALE / FP_SCALE;
            // The scale ratio is 0.35 / 0.5 = 0.7, so drawIn's combined 0.5 × 0.7 gives back 0.35;
            // this part's z becomes the depth offset for every falcon limb.
            float depth = falcon.m_5585_().f_104202_;
            // While striking, seizing or releasing, the talons are drawn instead of the wings.
            boolean stretched = falcon.diveStrike > 0 || falcon.seize > 0 || falcon.release > 0;
            if (stretched) {
                // Talons are drawn without a parent part, from their own pivots.
                drawIn(stack, buffer, light, scale, FALCON_EYE_Y, depth, FA_LEG_R, null, falcon.rightHindLeg());
                drawIn(stack, buffer, light, scale, FALCON_EYE_Y, depth, FA_LEG_L, null, falcon.leftHindLeg());
            } else {
                // Wings go through the body part's transform so they follow the body's pose.
                drawIn(stack, buffer, light, scale, FALCON_EYE_Y, depth, FA_WING, falcon.bodyPart(), falcon.wingR());
                drawIn(stack, buffer, light, scale, FALCON_EYE_Y, depth, FA_WING, falcon.bodyPart(), falcon.wingL());
            }
        } else {
            if (hybrid == null) {
                hybrid = new ToriToriFalconAssaultModel<>(mc.m_167973_()
                        .m_171103_(ToriToriFalconAssaultModel.LAYER_LOCATION));
            }
            FalconPose.hybrid(hybrid, player, event.getPartialTick());
            // Same dormancy rule over the eight Assault pose weights.
            if (Math.max(Math.max(Math.max(hybrid.arashi, hybrid.tsubute), Math.max(hybrid.kagizume, hybrid.hayabusa)),
                    Math.max(Math.max(hybrid.tobizume, hybrid.tobizumeStrike), Math.max(hybrid.kyukoka, hybrid.kyukokaLand))) <= 0f) {
                return;
            }
            hybrid.m_6973_(player, 0, 0, ticks, 0, 0);
            // Cleared again after drawing, so the cached model is not left with hidden thighs on
            // later frames.
            hybrid.hideThighs(true); // thighs stay hidden while drawing the limbs
            VertexConsumer buffer = event.getMultiBufferSource().m_6299_(
                    RenderType.m_110458_(SmileColours.texture(player, ToriToriFalconAssaultMorphInfo.TEXTURE, hybrid)));
            // Gives drawIn a combined scale of 0.5 × 1.25 = 0.625.
            float scale = 1.25f;
            // The inherited humanoid arm and leg parts are drawn in turn, arms with mirrored
            // docks, legs sharing one.
            drawIn(stack, buffer, light, scale, HYBRID_EYE_Y, HYBRID_EYE_Z, HY_ARM_R, null, hybrid.f_102811_);
            drawIn(stack, buffer, light, scale, HYBRID_EYE_Y, HYBRID_EYE_Z, HY_ARM_L, null, hybrid.f_102812_);
            drawIn(stack, buffer, light, scale, HYBRID_EYE_Y, HYBRID_EYE_Z, HY_LEG, null, hybrid.f_102813_);
            drawIn(stack, buffer, light, scale, HYBRID_EYE_Y, HYBRID_EYE_Z, HY_LEG, null, hybrid.f_102814_);
            hybrid.hideThighs(false);
        }
    }

    /**
     * Draws one limb at a fixed offset in view space, scaled and flipped into the model's rig and shifted
     * by the given eye offsets, after applying the optional parent part's transform.
     */
    private static void drawIn(PoseStack stack, VertexConsumer buffer, int light, float scale,
                               float recess, float depth, float[] dock, ModelPart bow, ModelPart limb) {
        // Combined scale; for the Assault form 0.5 × 1.25 = 0.625.
        float s = FP_SCALE * scale;
        // This push and the pop at the end keep this limb's transforms from leaking into the next
        // limb and the held item.
        stack.m_85836_();
        stack.m_252880_(dock[0], dock[1], dock[2]);
        // Negative x and y flip the model, whose y axis points down, into view space while z is
        // kept.
        stack.m_85841_(-s, -s, s);
        // Model offsets are in pixels, so dividing by 16 gives blocks: HYBRID_EYE_Y of about
        // -1.984 moves by about +0.124.
        stack.m_252880_(0, -recess / 16f, -depth / 16f);
        if (bow != null) {
            // Applies the parent's translation and rotation so the limb hangs from it.
            bow.m_104299_(stack);
        }
        // Rendered at the event's packed light with no overlay tint.
        limb.m_104301_(stack, buffer, light, OverlayTexture.f_118083_);
        stack.m_85849_();
    }
}
