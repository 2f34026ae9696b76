package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.HiddenArmour;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.abilities.mochimochi.FlowingBodyAbility;
import com.garrezo.inomissing.abilities.mochimochi.KakuMochiAbility;
import com.garrezo.inomissing.abilities.mochimochi.MochiTsukiAbility;
import com.garrezo.inomissing.abilities.mochimochi.ZanGiriMochiAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.partials.MochiGatlingModel;
import com.garrezo.inomissing.models.morphs.partials.MochiKakuModel;
import com.garrezo.inomissing.models.morphs.partials.MochiTwistArmModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Poses the Mochi partial morphs (Kaku Mochi's press, the Mochi-tsuki twist
 * arm, the Gatling Mochi spin) before they are drawn, hides the body while
 * Flowing Body is on, hides the player while Zan Giri rolls, and draws the
 * first-person Mochi-tsuki arm.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class MochiPose {

    private MochiPose() {
    }

    /** Hides the chest armour while the body flows. */
    static {
        HiddenArmour.register((who, slot) -> slot == EquipmentSlot.CHEST && FlowingBodyAbility.isFlowing(who));
    }

    /** How far ahead of the camera the first-person thrust aims. */
    private static final float AIM_AT = 4f;

    /**
     * Runs at lowest priority so the poses are set after other handlers and the cancel here has
     * the last say before the draw.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onMochiDrawn(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity who = event.getEntity();
        // while Zan Giri rolls, the entity itself is not drawn
        if (ZanGiriMochiAbility.isRolling(who)) {
            event.setCanceled(true);
            return;
        }
        pose(who, event.getPartialTick());
        // Hiding parts here changes the shared model, so anything drawn after this with the same
        // model stays hidden unless it is made visible again.
        if (event.getRenderer().m_7200_() instanceof PlayerModel<?> model && FlowingBodyAbility.isFlowing(who)) {
            // flowing hides the body and its outer layer
            model.f_102810_.f_104207_ = false;
            model.f_103378_.f_104207_ = false;
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onMochiHandDrawn(RenderHandEvent event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return;
        }
        if (ZanGiriMochiAbility.isRolling(player)) {
            event.setCanceled(true);
            return;
        }
        pose(player, event.getPartialTick());
        tsukiHand(event, player);
    }

    /**
     * The first-person Mochi-tsuki: replaces the right main hand with the arm
     * turned towards a point ahead of the camera, then draws the morph's hand
     * and the held item on it. Only when the right arm is the main arm.
     */
    private static void tsukiHand(RenderHandEvent event, LocalPlayer player) {
        if (event.getHand() != InteractionHand.MAIN_HAND
                || event.getItemStack().m_41619_()
                || player.m_20145_()
                || player.m_5737_() != HumanoidArm.RIGHT
                || !MissingMorphs.MOCHI_TWIST_ARM.get().isActive(player)) {
            return;
        }
        if (!(ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.MOCHI_TWIST_ARM.get())
                instanceof MochiTwistArmModel armModel)) {
            return;
        }
        // Ticks into the thrust plus the partial tick; a negative count is clamped to 0, so the
        // arm sits at the start of the twist.
        float time = Math.max(0f, MochiTsukiAbility.thrusting(player) + event.getPartialTick());
        // twist over the first 3 ticks, straighten into the thrust until 4, hold it
        // until 8, then ease back over 6 ticks
        float swing;
        float eased;
        // Example: at time 1.5 the swing is smooth(0.5) = 0.5 and the twist 0.5; at 3.5 the eased
        // value is 0.5, so twist and thrust are both 0.5.
        if (time < 3f) {
            swing = smooth(time / 3f);
            armModel.twist = time / 3f;
            armModel.thrust = 0f;
        } else if (time < 4f) {
            float straighten = time - 3f;
            eased = 1f - smooth(straighten);
            armModel.twist = eased;
            armModel.thrust = 1f - eased;
            swing = eased;
        } else {
            armModel.twist = 0f;
            // Example: at time 11 the thrust is 1 - 3/6 = 0.5, and from 14 on it stays 0.
            armModel.thrust = time < 8f
                    ? 1f
                    : Math.max(0f, 1f - (time - 8f) / 6f);
            swing = 0f;
        }
        // Cancelling stops the vanilla hand draw, so this method must draw both the arm and the
        // item itself.
        event.setCanceled(true);
        PoseStack pose = event.getPoseStack();
        MultiBufferSource buffers = event.getMultiBufferSource();
        // find where the empty-arm transform puts the shoulder and which way the arm
        // points, then rotate the arm about the shoulder towards the aim point
        PoseStack lookPose = new PoseStack();
        ArmGestures.emptyArm(lookPose, HumanoidArm.RIGHT, event.getSwingProgress(), event.getEquipProgress());
        lookPose.m_252880_(-0.375f, 0.125f, 0.0f);
        Vector3f shoulder = lookPose.m_85850_().m_252922_().transformPosition(new Vector3f());
        Vector3f from = lookPose.m_85850_().m_252922_().transformDirection(new Vector3f(0, 1, 0)).normalize();
        Vector3f to = new Vector3f(0, 0, -AIM_AT).sub(shoulder).normalize();
        // Slerps from identity, so a thrust of 0 leaves the arm as drawn and a thrust of 1 points
        // it fully at the aim point.
        Quaternionf aim = new Quaternionf().slerp(new Quaternionf().rotationTo(from, to), armModel.thrust);
        // Pushed here and popped at the end, so every transform below stays out of the rest of the
        // hand drawing.
        pose.m_85836_();
        // offset that follows the twist
        pose.m_252880_(0.2f * swing, -0.35f * swing, 0.1f * swing);
        // Translate, rotate, translate back: the aim rotation turns the arm about the shoulder,
        // not the pose origin.
        pose.m_252880_(shoulder.x(), shoulder.y(), shoulder.z());
        pose.m_252781_(aim);
        pose.m_252880_(-shoulder.x(), -shoulder.y(), -shoulder.z());
        ArmGestures.emptyArm(pose, HumanoidArm.RIGHT, event.getSwingProgress(), event.getEquipProgress());
        // Forge may draw the arm itself; otherwise the player renderer draws it
        if (!ForgeHooksClient.renderSpecificFirstPersonArm(pose, buffers, event.getPackedLight(), player,
                HumanoidArm.RIGHT)) {
            if (Minecraft.m_91087_().m_91290_().m_114382_(player) instanceof PlayerRenderer renderer) {
                renderer.m_117770_(pose, buffers, event.getPackedLight(), player);
            }
        }
        // move to the morph's hand and draw the held item there
        armModel.m_6002_(HumanoidArm.RIGHT, pose);
        pose.m_252781_(Axis.f_252529_.m_252977_(-90f));
        pose.m_252781_(Axis.f_252436_.m_252977_(180f));
        pose.m_252880_(0.0625f, 0.125f, -0.625f);
        Minecraft.m_91087_().m_91290_().m_234586_().m_269530_(player, event.getItemStack(),
                ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, false, pose, buffers, event.getPackedLight());
        pose.m_85849_();
    }

    /**
     * Smoothstep: 0 at t = 0, 1 at t = 1, flat at both ends; for example smooth(0.5) = 0.5.
     */
    private static float smooth(float t) {
        return t * t * (3f - 2f * t);
    }

    private static void pose(LivingEntity who, float partialTick) {
        if (MissingMorphs.MOCHI_KAKU.get().isActive(who)
                && ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.MOCHI_KAKU.get())
                        instanceof MochiKakuModel kaku) {
            kaku.press = KakuMochiAbility.press(who);
        }
        if (MissingMorphs.MOCHI_TWIST_ARM.get().isActive(who)
                && ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.MOCHI_TWIST_ARM.get())
                        instanceof MochiTwistArmModel mochi) {
            // Uses a different curve from the first-person arm: the thrust rises linearly, and the
            // twist starts at 1 and reaches 0 at tick 4.
            float time = Math.max(0f, MochiTsukiAbility.thrusting(who) + partialTick);
            // thrust out over 4 ticks, held until 8, then eased back over 6; the twist
            // unwinds over the first 4
            mochi.thrust = time < 4f
                    ? time / 4f
                    : Math.min(1f, Math.max(0f, 1f - (time - 8f) / 6f));
            mochi.twist = 1f - Math.min(1f, time / 4f);
        }
        if (MissingMorphs.MOCHI_GATLING.get().isActive(who)
                && ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.MOCHI_GATLING.get())
                        instanceof MochiGatlingModel gatling) {
            // radians per tick
            gatling.spin = (who.f_19797_ + partialTick) * 0.9f;
        }
    }
}
