/*
 * Render layer that, for visible entities, draws the Ishi Ude stone arm on the main arm while that
 * animation plays, and draws stone blocks scaled to a giant size. The blocks model is driven by
 * two fractions. form rises from 0 toward 1 over RISE_TICKS of a giant-rising animation. crumble
 * rises over CRUMBLE_TICKS of world time after IshiLook records the entity leaving its giant
 * morph. Arm reach and strike come from the same curves as the first-person view.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inomissing.abilities.ishiishi.GiantSize;
import com.garrezo.inomissing.abilities.ishiishi.IshiGiantAbility;
import com.garrezo.inomissing.animations.PamuPoseAnimation;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.models.entities.IshiGiantBlocksModel;
import com.garrezo.inomissing.models.entities.IshiUdeArmModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.data.entity.animation.AnimationCapability;

/**
 * Draws the Ishi Ude arm and the stone blocks that form and crumble around an
 * entity entering or leaving its giant morph.
 */
public class IshiLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {

    private static final ResourceLocation ARM_TEXTURE = new ResourceLocation("inomissing", "textures/entity/ishi_ude_arm.png");
    private static final ResourceLocation BLOCKS_TEXTURE = new ResourceLocation("inomissing", "textures/entity/ishi_giant_blocks.png");
    /** Height the blocks are scaled about. */
    private static final float FEET = 1.5f;

    /**
     * One model of each kind per layer, reused for every entity it draws, so their fields are set
     * before each draw.
     */
    private final IshiUdeArmModel<T> arm;
    private final IshiGiantBlocksModel<T> blocks;

    public IshiLayer(RenderLayerParent<T, M> parent, EntityModelSet models) {
        super(parent);
        this.arm = new IshiUdeArmModel<>(models.m_171103_(IshiUdeArmModel.LAYER_LOCATION));
        this.blocks = new IshiGiantBlocksModel<>(models.m_171103_(IshiGiantBlocksModel.LAYER_LOCATION));
    }

    @Override
    public void m_6494_(PoseStack stack, MultiBufferSource buffers, int light, T entity,
            float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
            float netHeadYaw, float headPitch) {
        // Invisible entities get neither the arm nor the blocks.
        if (entity.m_20145_()) return;

        if (AnimationCapability.getAnimation(entity) instanceof PamuPoseAnimation animation && animation.isPlaying()) {
            // Adding partialTick keeps motion smooth between ticks.
            float time = animation.getTime() + partialTick;
            if (animation.getId() == MissingAnimations.ISHI_UDE) {
                drawArm(stack, buffers, light, entity, ageInTicks, time);
            }
            /* Blocks form around the entity while a giant animation rises. */
            GiantSize size = IshiLook.rising(animation.getId());
            if (size != null && time < IshiLook.RISE_TICKS) {
                // At time 6, form is 6 / 12 = 0.5.
                this.blocks.form = time / IshiLook.RISE_TICKS;
                // Reset because the shared blocks model may still hold a crumble value from an
                // earlier draw.
                this.blocks.crumble = 0f;
                drawBlocks(stack, buffers, light, entity, ageInTicks, size);
            }
        }

        /* Blocks crumble away after the entity leaves its giant morph. */
        IshiLook.Fall fall = IshiLook.fall(entity);
        // Crumble timing needs a loaded world for its game time.
        if (fall != null && Minecraft.m_91087_().f_91073_ != null) {
            float time = Minecraft.m_91087_().f_91073_.m_46467_() - fall.start()
                    + partialTick;
            // Negative or finished times draw nothing. At time 7, crumble is 7 / 14 = 0.5. In one
            // frame, both block passes may draw.
            if (time >= 0f && time < IshiLook.CRUMBLE_TICKS) {
                this.blocks.form = 0f;
                this.blocks.crumble = time / IshiLook.CRUMBLE_TICKS;
                drawBlocks(stack, buffers, light, entity, ageInTicks, fall.size());
            }
        }
    }

    private void drawArm(PoseStack stack, MultiBufferSource buffers, int light, T entity, float ageInTicks,
            float time) {
        // The Ude arm rides the entity's main arm.
        boolean left = entity.m_5737_() == HumanoidArm.LEFT;

        stack.m_85836_();
        /* Left-handed entities use the left arm, mirrored. */
        HumanoidModel<?> body = (HumanoidModel<?>) this.m_117386_();
        (left ? body.f_102812_ : body.f_102811_).m_104299_(stack);
        if (left) stack.m_85841_(-1f, 1f, 1f);

        // Reach and strike use the same curves as the first-person arm.
        this.arm.reach = IshiFirstPerson.udeReach(time, IshiLook.udeLength(entity));
        this.arm.strike = IshiFirstPerson.udeStrike(time);
        this.arm.m_6973_(entity, 0f, 0f, ageInTicks, 0f, 0f);
        this.arm.m_7695_(stack, buffers.m_6299_(RenderType.m_110458_(ARM_TEXTURE)),
                light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        stack.m_85849_();
    }

    private void drawBlocks(PoseStack stack, MultiBufferSource buffers, int light, T entity, float ageInTicks,
            GiantSize size) {
        /* Scale the blocks by the giant's size relative to the entity's own. */
        float base = AkumaSize.size(entity);
        // With a base size of 0, the scale stays 1 instead of dividing by zero. Example: base 2
        // and giant size 6 give a scale of 3.
        float scale = base > 0f ? AkumaSize.size(entity, IshiGiantAbility.morph(size)) / base : 1f;

        stack.m_85836_();
        // Scaling between two opposite shifts keeps height FEET fixed: a point at height p moves
        // to 1.5 + s × (p − 1.5), so with s = 3 a point at 0 goes to −3.
        stack.m_252880_(0f, FEET, 0f);
        stack.m_85841_(scale, scale, scale);
        stack.m_252880_(0f, -FEET, 0f);

        this.blocks.m_6973_(entity, 0f, 0f, ageInTicks, 0f, 0f);
        this.blocks.m_7695_(stack, buffers.m_6299_(RenderType.m_110458_(BLOCKS_TEXTURE)),
                light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        stack.m_85849_();
    }
}
