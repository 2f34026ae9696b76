package com.garrezo.inomissing.client;

import com.garrezo.inomissing.models.NomiSyringeModel;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * Third-person props for the Nomi gestures: the syringe ({@link NomiSyringeModel}) on the syringe arm, and the
 * fruit, SMILE or other held item in the free hand.
 */
public final class NomiHands {

    /** Which gesture is playing; picks the props and their timing. */
    public enum Gesture { SYRINGE, SMILE_MAKING, INFUSION, GRAFT_SELF, GRAFT_OTHER }

    /** Fruit to draw for a player instead of the one read from her hands, when set. */
    static final Map<AbstractClientPlayer, ItemStack> HIDDEN_FRUIT = new WeakHashMap<>();

    /** Latched answer to whether a player's fruit is in the main hand; overrides the live check when set. */
    static final Map<AbstractClientPlayer, Boolean> HIDDEN_IN_MAIN = new WeakHashMap<>();

    /**
     * Liquid colour packed as 0xRRGGBB with no alpha byte; it is the default that liquid returns
     * for every player.
     */
    public static final int BLOOD = 0xB01A28;

    /** The fruit for {@code player}'s gesture: the latched one if set, otherwise the stack in the hand holding it. */
    static ItemStack fruitStack(AbstractClientPlayer player) {
        // The latched stack takes priority so the prop stays fixed even if the player's hands
        // change mid-gesture.
        ItemStack hidden = HIDDEN_FRUIT.get(player);
        if (hidden != null) return hidden;
        // Without a latched stack, reads the main hand when it holds an AkumaNoMiItem and the
        // offhand otherwise, so the offhand is chosen even when neither hand holds a fruit.
        return fruitInMainHand(player) ? player.m_21205_() : player.m_21206_();
    }

    /** Whether {@code player} holds her fruit in the main hand, preferring the latched value. */
    public static boolean fruitInMainHand(AbstractClientPlayer player) {
        Boolean latched = HIDDEN_IN_MAIN.get(player);
        // A latched FALSE is honoured too; only a missing entry falls back to the live main-hand
        // check.
        return latched != null ? latched : player.m_21205_().m_41720_() instanceof AkumaNoMiItem;
    }

    /** Colour of the syringe's liquid per player. */
    public static java.util.function.ToIntFunction<AbstractClientPlayer> liquid = player -> BLOOD;

    /** Item shown in the free hand once the SMILE is made: akumalib's smile, or an apple if it isn't registered. */
    public static java.util.function.Function<AbstractClientPlayer, net.minecraft.world.item.ItemStack> smile =
            player -> {
                // Looked up on every call; a null result means the item isn't registered and falls
                // through to the apple.
                net.minecraft.world.item.Item smile = net.minecraftforge.registries.ForgeRegistries.ITEMS
                        .getValue(new net.minecraft.resources.ResourceLocation("akumalib", "smile"));
                return smile == null ? new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.f_42410_)
                        : new net.minecraft.world.item.ItemStack(smile);
            };

    /** X rotation (degrees) for the pen pose. */
    public static final float PEN_X = -90.0F;
    /** Grip offset for the pen, in model pixels. */
    public static final float PEN_GRIP = 5.0F;

    /** Syringe model, baked on first use. */
    private static NomiSyringeModel model;

    private NomiHands() {
    }

    /** Pivot the fruit shrinks about during the infusion. */
    private static final float HELD_Y = 0.1875F, HELD_Z = 0.0625F;

    /**
     * Smoothstep: clamps to 0..1, then 3x² − 2x³, e.g. u = 0.5 gives 0.5 and u = 0.25 gives
     * 0.15625; flat at both ends so props ease in and out.
     */
    private static float smooth(float u) {
        float x = Mth.m_14036_(u, 0.0F, 1.0F);
        return x * x * (3.0F - 2.0F * x);
    }

    /** Draws the gesture's props on both arms of a third-person player model. */
    public static void render3p(PoseStack stack, MultiBufferSource buffers, int light,
                                AbstractClientPlayer player, PlayerModel<AbstractClientPlayer> model,
                                Gesture gesture, float anim) {
        // Each arm gets its own push/pop so the arm transform from translateAndRotate never leaks
        // into the other arm.
        for (HumanoidArm building : HumanoidArm.values()) {
            stack.m_85836_();
            (building == HumanoidArm.RIGHT ? model.f_102811_ : model.f_102812_).m_104299_(stack);
            // The syringe goes on the player's main arm; the prop here is never treated as first
            // person.
            drawOnArm(stack, buffers, light, player, gesture, anim, building == player.m_5737_(),
                    building, /* shared */ false);
            stack.m_85849_();
        }
    }

    /**
     * Draws the gesture's prop for one arm, with the pose stack already at that arm: the syringe on the syringe
     * arm, and during SMILE_MAKING an item in the other hand.
     */
    public static void drawOnArm(PoseStack stack, MultiBufferSource buffers, int light,
                                 AbstractClientPlayer player, Gesture gesture,
                                 float anim, boolean syringeArm, HumanoidArm arm, boolean firstPerson) {
        if (gesture == Gesture.INFUSION) {
            infusion(stack, buffers, light, player, anim, syringeArm, arm, firstPerson);
            return;
        }
        // SYRINGE, SMILE_MAKING, GRAFT_SELF and GRAFT_OTHER carry the syringe.
        if (syringeArm) {
            boolean grafting = gesture == Gesture.SMILE_MAKING || gesture == Gesture.GRAFT_SELF;
            // Flips the syringe the other way only for the third-person self graft; every other
            // grafting case turns -90.
            float toFingers = gesture == Gesture.GRAFT_SELF && !firstPerson ? 90.0F : -90.0F;
            float appear, inject;
            if (gesture == Gesture.GRAFT_SELF || gesture == Gesture.GRAFT_OTHER) {
                //  The self graft puts the syringe away slightly earlier.
                float aim = 48.0F - (gesture == Gesture.GRAFT_SELF ? 2.0F : 0.0F);
                // Grows over t = 0–4 and shrinks over aim to aim+4, e.g. GRAFT_SELF (aim 46) is
                // gone by t = 50.
                appear = smooth(anim / 4.0F) * (1.0F - smooth((anim - aim) / 4.0F));
                inject  = 1.0F - smooth((anim - 16.0F) / 30.0F);   //  drains from t = 16 to 46
            } else if (grafting) {
                // Visible from t = 0–4 until it fades out over t = 42–46.
                appear = smooth(anim / 4.0F) * (1.0F - smooth((anim - 42.0F) / 4.0F));
                inject  = 1.0F - smooth((anim - 14.0F) / 26.0F); //  drains from t = 14 to 40
            } else {
                // Short plain syringe: appears over t = 0–2 and is gone after t = 14.
                appear = smooth(anim / 2.0F) * (1.0F - smooth((anim - 12.0F) / 2.0F));
                inject  = smooth((anim - 6.0F) / 4.0F);  //  fills from t = 6 to 10
            }
            // Skips near-invisible frames, which also delays baking the model until something is
            // drawn.
            if (appear <= 0.01F) return;
            // Baked lazily because the entity model set is only available once the client has
            // loaded its layers.
            if (model == null) {
                model = new NomiSyringeModel(net.minecraft.client.Minecraft.m_91087_()
                        .m_167973_().m_171103_(NomiSyringeModel.LAYER_LOCATION));
            }
            stack.m_85836_();
            NomiSyringeModel.toHand(stack, arm);
            // The 5/16 offset moves the syringe along the arm after the rotation, so the order of
            // these two calls matters.
            if (grafting) {
                stack.m_252781_(com.mojang.math.Axis.f_252529_.m_252977_(toFingers));
                stack.m_252880_(0.0F, -5.0F / 16.0F, 0.0F);
            }
            // Scaled last so the grow/shrink happens about the already posed syringe.
            stack.m_85841_(appear, appear, appear);
            model.render(stack, buffers.m_6299_(model.m_103119_(NomiSyringeModel.TEXTURE)),
                    light, OverlayTexture.f_118083_, inject, liquid.applyAsInt(player));
            stack.m_85849_();
        } else if (gesture == Gesture.SMILE_MAKING && anim >= 2.0F) {
            //  An apple until t = 56, then the finished SMILE.
            net.minecraft.world.item.ItemStack smile = anim < 56.0F
                    ? new net.minecraft.world.item.ItemStack(
                    net.minecraft.world.item.Items.f_42410_)
                    : NomiHands.smile.apply(player);
            // Mirrors the sideways offset and display context for the left hand.
            boolean left = arm == HumanoidArm.LEFT;
            stack.m_85836_();
            stack.m_252781_(com.mojang.math.Axis.f_252529_.m_252977_(-90.0F));
            stack.m_252781_(com.mojang.math.Axis.f_252436_.m_252977_(180.0F));
            stack.m_252880_((left ? -1.0F : 1.0F) / 16.0F, 0.125F, -0.625F);
            net.minecraft.client.Minecraft.m_91087_().m_91291_().m_269491_(player, smile,
                    left ? net.minecraft.world.item.ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                            : net.minecraft.world.item.ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                    left, stack, buffers, player.m_9236_(), light, OverlayTexture.f_118083_, player.m_19879_());
            stack.m_85849_();
        }
    }

    /**
     * The INFUSION gesture. The arm not holding the fruit draws the item in the other hand (only when
     * {@code firstPerson} is set); the fruit arm draws the fruit until t = 48, which otherwise sinks forward and
     * shrinks from t = 26.
     */
    private static void infusion(PoseStack stack, MultiBufferSource buffers, int light,
                                 AbstractClientPlayer player, float anim,
                                 boolean syringeArm, HumanoidArm arm, boolean firstPerson) {
        // True for the arm that does not hold the fruit.
        boolean opposite = syringeArm != fruitInMainHand(player);
        boolean left = arm == HumanoidArm.LEFT;
        ItemStack props;
        float scale;
        if (opposite) {
            // In third person the other hand's item is left to the normal held-item renderer.
            if (!firstPerson) return;
            // Picks whichever hand does not hold the fruit.
            props = fruitInMainHand(player) ? player.m_21206_() : player.m_21205_();
            stack.m_85836_();
            stack.m_252781_(com.mojang.math.Axis.f_252529_.m_252977_(-90.0F));
            stack.m_252781_(com.mojang.math.Axis.f_252436_.m_252977_(180.0F));
            stack.m_252880_((left ? -1.0F : 1.0F) / 16.0F, 0.125F, -0.625F);
            net.minecraft.client.Minecraft.m_91087_().m_91291_().m_269491_(player, props,
                    left ? net.minecraft.world.item.ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                            : net.minecraft.world.item.ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                    left, stack, buffers, player.m_9236_(), light, OverlayTexture.f_118083_, player.m_19879_());
            stack.m_85849_();
            return;
        }
        // Past t = 48 the fruit arm draws nothing.
        if (anim >= 48.0F) return;                   //  the fruit is gone from t = 48
        props = fruitStack(player);
        if (props.m_41619_()) return;            //  no fruit, nothing to draw
        // First person keeps toward at 0, so the fruit neither sinks nor shrinks there; in third
        // person it runs from 0 at t = 26 to 1 at t = 48.
        float toward = firstPerson ? 0.0F : smooth((anim - 26.0F) / 22.0F);
        // Shrinks to 8% at the end: toward 1 gives scale 0.08, toward 0.5 gives 0.54.
        scale = 1.0F - 0.92F * toward;
        stack.m_85836_();
        stack.m_252781_(com.mojang.math.Axis.f_252529_.m_252977_(-90.0F));
        stack.m_252781_(com.mojang.math.Axis.f_252436_.m_252977_(180.0F));
        // Also sinks forward by up to 3/16 of a block as toward reaches 1.
        stack.m_252880_((left ? -1.0F : 1.0F) / 16.0F, 0.125F, -0.625F - 3.0F * toward / 16.0F);
        //  Scale about the HELD_Y/HELD_Z pivot rather than the hand origin.
        stack.m_252880_(0.0F, HELD_Y, HELD_Z);
        // Sandwiched between opposite translates so the pivot point stays fixed while the fruit
        // shrinks.
        stack.m_85841_(scale, scale, scale);
        stack.m_252880_(0.0F, -HELD_Y, -HELD_Z);
        net.minecraft.client.Minecraft.m_91087_().m_91291_().m_269491_(player, props,
                left ? net.minecraft.world.item.ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                        : net.minecraft.world.item.ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                left, stack, buffers, player.m_9236_(), light, OverlayTexture.f_118083_, player.m_19879_());
        stack.m_85849_();
    }

}
