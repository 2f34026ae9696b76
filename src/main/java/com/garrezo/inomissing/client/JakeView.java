package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.common.HeldInputs;
import com.garrezo.inomissing.abilities.jakejake.NingyoAbility;
import com.garrezo.inomissing.entities.JakeJacketEntity;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.entities.JakeNingyoModel;
import com.garrezo.inomissing.renderers.JakeNingyoMorphRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Client rendering around Jake's jacket: hides entities riding the jacket, draws the Ningyo
 * fists in first person and draws the jacket sleeve over the wearer's arm.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class JakeView {
    private JakeView() {
    }

    // Tracks the attack key as held while the Ningyo form is worn.
    static {
        HeldInputs.watch(HeldInputs.Input.ATTACK, NingyoAbility::isWorn);
    }

    // Scale of the first-person fist model.
    private static final float FIST = 0.42F;

    @SubscribeEvent
    public static void onJacketDrawn(RenderLivingEvent.Pre<?, ?> event) {
        // Cancelling the Pre event skips this entity's whole render for the frame, so anything
        // this check matches to the jacket is not drawn at all.
        if (event.getEntity().m_20202_() instanceof JakeJacketEntity) {
            event.setCanceled(true);
        }
    }

    /**
     * Highest priority so the vanilla hand is cancelled before lower-priority listeners get to act
     * on the event.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onOwnFists(RenderHandEvent event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;

        if (!NingyoAbility.isWorn(player)) {
            return;
        }

        // The vanilla hand is never drawn while the form is worn.
        event.setCanceled(true);

        // When there is no look, the vanilla hand stays cancelled and nothing is drawn in its
        // place.
        JakeNingyoLook look = JakeNingyoLook.of(player);

        // Fists are only drawn once, for the main hand, when both hands are fully together.
        if (event.getHand() != InteractionHand.MAIN_HAND || look == null || look.together(event.getPartialTick()) < 1f
                || !(ModMorphs.Client.MORPH_RENDERERS.get(MissingMorphs.JAKE_NINGYO.get()) instanceof JakeNingyoMorphRenderer renderer)) {
            return;
        }

        // Worked example with windup 3/7: blow 0.3 gives 0.3 / 0.4286 = 0.7; blow 0.5 gives 1 -
        // 0.0714 / 0.5714 = 0.875; any negative blow gives 0.
        float blow = look.blow(event.getPartialTick());
        // Point of the blow at which the punch is fully extended.
        float windup = 3f / 7f;
        // Rises to full extension, then falls back.
        float fist = blow < 0f ? 0f : blow < windup ? blow / windup : 1f - (blow - windup) / (1f - windup);

        // Both arms; only the punching one moves.
        for (int side = -1; side <= 1; side += 2) {
            boolean arm = side > 0;

            // Squaring eases the punch in: at half extension the fist has covered a quarter of its
            // travel.
            float reach = arm == look.rightFist() ? fist * fist : 0f;

            PoseStack pose = event.getPoseStack();
            // Each arm gets its own push and pop, so the left arm's transforms never carry over
            // into the right arm.
            pose.m_85836_();
            pose.m_252880_(
                side * Mth.m_14179_(reach, 0.72f, 0.30f),
                Mth.m_14179_(reach, -0.72f, -0.50f),
                Mth.m_14179_(reach, -0.25f, -0.95f)
            );
            pose.m_252781_(Axis.f_252436_.m_252977_(side * Mth.m_14179_(reach, 10f, 4f)));
            pose.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14179_(reach, 112f, 98f)));
            // Negating both X and Y amounts to a half turn about Z, so the model flips over
            // without reversing its face winding.
            pose.m_85841_(-FIST, -FIST, FIST);
            ((JakeNingyoModel) renderer.m_7200_()).renderArm(
                player, pose, event.getMultiBufferSource().m_6299_(RenderType.m_110458_(TextureAtlas.f_118259_)),
                event.getPackedLight(), OverlayTexture.f_118083_, arm
            );
            pose.m_85849_();
        }
    }

    @SubscribeEvent
    public static void onWearersHand(RenderArmEvent event) {
        // Two slim flags are passed: one for the viewing player's own arm model, one for the
        // wearer's skin the sleeve copies.
        JakeJacketEntity jacket = JakeLooks.seatOn(event.getPlayer());
        LivingEntity wearer = jacket == null ? null : jacket.user();

        if (wearer != null) {
            JakeJacketFit.renderSleeve(
                event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight(),
                event.getArm() == HumanoidArm.RIGHT, "slim".equals(event.getPlayer().m_108564_()), JakeLooks.skin(wearer), JakeLooks.slim(wearer)
            );
        }
    }
}
