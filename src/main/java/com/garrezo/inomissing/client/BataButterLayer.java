/*
 * Draws overlay models on a living entity for the effects and ability states it has, one
 * independent block per overlay, in a fixed order within the render call. Each block sets fields
 * on its own model (grow, melt, slim, strike values), runs the model's animation setup, and draws
 * it with the chosen texture. Humanoid parents hand their pose to the coat and cuffs, while the
 * wrap, mochi and burial models are stretched to the entity's hitbox instead. Shared helpers turn
 * effect durations and entity ages into 0 to 1 factors, and every pose push is matched by a pop
 * before the next block.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.batabata.BataHelper;
import com.garrezo.inomissing.abilities.mochimochi.ExtraArmsAbility;
import com.garrezo.inomissing.abilities.mochimochi.FlowingBodyAbility;
import com.garrezo.inomissing.entities.MochiTendrilEntity;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.models.entities.BataCoatModel;
import com.garrezo.inomissing.models.entities.BataCuffsModel;
import com.garrezo.inomissing.models.entities.BataWrapModel;
import com.garrezo.inomissing.models.entities.GunyoBuryModel;
import com.garrezo.inomissing.models.entities.MochiBackArmsModel;
import com.garrezo.inomissing.models.entities.MochiDonutModel;
import com.garrezo.inomissing.models.entities.SoftWrapModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.abilities.haki.HakiHelper;

/**
 * Renders the Bata and Mochi effects over an entity: the butter wrap or coat,
 * the stuck mochi, the gunyo burial, the flowing-body ring, the extra back
 * arms and the butter cuffs.
 */
public class BataButterLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    /** Growth runs 0 to 1 over this many ticks of being painted. */
    private static final float WRAP_GROWS = 4;
    /**
     * Ticks for the cuffs to reach full size, used as the over argument of grow.
     */
    private static final float CUFFS_GROW = 3;
    /**
     * Green and blue colour multipliers reached while the effect is burning; red stays at 1, so
     * the overlay shifts warmer.
     */
    private static final float HOT_GREEN = 0.74f;
    private static final float HOT_BLUE = 0.46f;
    /**
     * Number of final effect ticks over which melt rises from 0 to 1.
     */
    private static final float MELTS = 10;
    /**
     * Downward offset of the flowing ring from the torso pivot, applied before the ring is
     * rotated.
     */
    private static final float HOLE_DOWN = 0.375f;
    /**
     * Uniform scale applied to the ring model.
     */
    private static final float HOLE_SIZE = 0.45f;
    /**
     * Ticks for a tendril strike to rise from 0 to full; the next constant is the ticks it takes
     * to fall back to 0.
     */
    private static final float STRIKE_UP = 2;
    private static final float STRIKE_BACK = 5;
    /**
     * Tick delay of the left back arm's strike behind the right one.
     */
    private static final float LEFT_LATER = 3;
    /**
     * Distance the entity's bounding box is grown by when searching for its tendrils.
     */
    private static final double STRIKE_NEAR = 4.0;

    /**
     * Mochi overlay texture, swapped for the wet one near the end of the stuck effect.
     */
    private static final ResourceLocation MOCHI = new ResourceLocation("inomissing",
      "textures/models/entities/mochi_wrap.png");
    private static final ResourceLocation MOCHI_WET = new ResourceLocation("inomissing",
      "textures/models/entities/mochi_wrap_wet.png");
    private final BataWrapModel<T> wrap;
    private final BataCoatModel<T> coat;
    private final SoftWrapModel<T> soft;
    private final GunyoBuryModel<T> bury;
    private final BataCuffsModel<T> cuffs;
    /**
     * Copied into the coat and cuffs before each draw.
     */
    private final boolean slim;
    /** the mochi ring shown around the torso while flowing */
    private final MochiDonutModel<T> hole;
    /** the extra arms on the back */
    private final MochiBackArmsModel<T> backArms;

    /**
     * Each overlay model is baked once from its layer in the model set and then reused every
     * frame, so per-draw values live in the models' fields and are set again before each draw.
     */
    public BataButterLayer(RenderLayerParent<T, M> renderer, EntityModelSet models, boolean slim) {
        super(renderer);
        this.wrap = new BataWrapModel<>(models.m_171103_(BataWrapModel.LAYER_LOCATION));
        this.coat = new BataCoatModel<>(models.m_171103_(BataCoatModel.LAYER_LOCATION));
        this.soft = new SoftWrapModel<>(models.m_171103_(SoftWrapModel.LAYER_LOCATION));
        this.bury = new GunyoBuryModel<>(models.m_171103_(GunyoBuryModel.LAYER_LOCATION));
        this.cuffs = new BataCuffsModel<>(models.m_171103_(BataCuffsModel.LAYER_LOCATION));
        this.slim = slim;
        this.hole = new MochiDonutModel<>(models.m_171103_(MochiDonutModel.LAYER_LOCATION));
        this.backArms = new MochiBackArmsModel<>(models.m_171103_(MochiBackArmsModel.LAYER_LOCATION));
    }

    /**
     * 0 to 1 strike of the tendrils from one root, shifted back by
     * {@code offset} ticks: rises over STRIKE_UP ticks and falls off over
     * STRIKE_BACK ticks. The strongest nearby tendril counts.
     */
    private static float strike(LivingEntity entity, MochiTendrilEntity.Root root, float pt, float offset) {
        // Example: a tendril 3 ticks old with offset 0 gives 1 - (3 - 2) / 5 = 0.8; at age 1 it
        // gives 0.5, and from age 7 on it gives 0. With no matching tendril the result stays 0.
        float power = 0;
        // Only tendrils whose isFrom accepts this entity and root are counted.
        for (MochiTendrilEntity drop : entity.m_9236_().m_6443_(MochiTendrilEntity.class,
          entity.m_20191_().m_82400_(STRIKE_NEAR), drop -> drop.isFrom(entity, root))) {
            // A negative age, caused by the offset delaying a fresh tendril, counts as 0.
            float age = drop.f_19797_ + pt - offset;
            power = Math.max(power, age < 0 ? 0 : age < STRIKE_UP ? age / STRIKE_UP
              : Math.max(0, 1 - (age - STRIKE_UP) / STRIKE_BACK));
        }
        return power;
    }

    /** 0 = fresh, 1 = about to run out */
    private static float melt(MobEffectInstance effect, float pt) {
        // Remaining duration minus the partial tick, divided by MELTS: with 5 ticks left it gives
        // 1 - 5 / 10 = 0.5; with 20 left it gives -1, clamped to 0, so nothing melts before the
        // last 10 ticks.
        return Mth.m_14036_(1 - ((float) effect.m_19557_() - pt) / MELTS, 0, 1);
    }

    /** Full size at once while burning, otherwise grows over {@code over} ticks. */
    private static float grow(LivingEntity entity, MobEffectInstance effect, float pt, float over) {
        // Age comes from BataPose.age. With WRAP_GROWS at 4, an age of 2 gives 0.5 and any age
        // from 4 on gives 1.
        return BataHelper.isBurning(effect) ? 1 : Mth.m_14036_(BataPose.age(entity, effect, pt) / over, 0, 1);
    }

    /**
     * draws the soft wrap model sized to the entity's hitbox.
     */
    private void soft(PoseStack matrices, MultiBufferSource vertices, int light, T entity, float pt, float age,
                      MobEffectInstance effect, ResourceLocation texture) {
        soft.melt = melt(effect, pt);
        soft.m_6973_(entity, 0, 0, age, 0, 0);
        // Scale factors against a 0.6 by 1.8 hitbox: an entity 1.2 wide and 0.9 tall gives 2 and
        // 0.5.
        float mod = entity.m_20205_() / 0.6f;
        float mod2 = entity.m_20206_() / 1.8f;
        matrices.m_85836_();
        // Translating to 1.501, scaling, then translating back pivots the scale on that height, so
        // that plane stays put while the model stretches around it.
        matrices.m_252880_(0, 1.501f, 0);
        matrices.m_85841_(mod, mod2, mod);
        matrices.m_252880_(0, -1.501f, 0);
        soft.m_7695_(matrices, vertices.m_6299_(RenderType.m_110458_(texture)), light,
          OverlayTexture.f_118083_, 1, 1, 1, 1);
        matrices.m_85849_();
    }

    /**
     * Each effect or state is checked on its own, so several overlays can draw over the same
     * entity in one call.
     */
    @Override
    public void m_6494_(PoseStack matrices, MultiBufferSource vertices, int light, T entity, float limbSwing,
                        float limbSwingAmount, float pt, float age, float netHeadYaw, float headPitch) {
        MobEffectInstance effect = entity.m_21124_(MissingEffects.BATA_WRAPPED.get());
        if (effect != null) {
            // burning butter is tinted warm by lowering green and blue
            float g = BataHelper.isBurning(effect) ? 1 : 0;
            float sg = Mth.m_14179_(g, 1, HOT_GREEN);
            float sb = Mth.m_14179_(g, 1, HOT_BLUE);
            // The cast to EntityModel<T> lets the pattern bind a HumanoidModel<T>, which is what
            // allows the parent's pose to be copied onto the T-typed coat.
            if (((EntityModel<T>) m_117386_()) instanceof HumanoidModel<T> model) {
                // Copying the parent's part poses first makes the coat follow the body; the
                // animation setup then runs with the same limb and head values.
                model.m_102872_(coat);
                coat.grow = grow(entity, effect, pt, WRAP_GROWS);
                coat.melt = melt(effect, pt);
                coat.slim = slim;
                coat.m_6973_(entity, limbSwing, limbSwingAmount, age, netHeadYaw, headPitch);
                VertexConsumer buffer = vertices.m_6299_(RenderType.m_110473_(BataCoatModel.TEXTURE));
                coat.m_7695_(matrices, buffer, light, OverlayTexture.f_118083_, 1, sg, sb, 1);
            } else {
                // non-humanoid bodies get a wrap scaled to their hitbox
                wrap.grow = grow(entity, effect, pt, WRAP_GROWS);
                wrap.melt = melt(effect, pt);
                wrap.m_6973_(entity, 0, 0, age, 0, 0);
                // Same hitbox-relative stretch as in soft, here applied to the wrap.
                float mod = entity.m_20205_() / 0.6f;
                float mod2 = entity.m_20206_() / 1.8f;
                matrices.m_85836_();
                matrices.m_252880_(0, 1.501f, 0);
                matrices.m_85841_(mod, mod2, mod);
                matrices.m_252880_(0, -1.501f, 0);
                VertexConsumer buffer = vertices.m_6299_(RenderType.m_110473_(BataWrapModel.TEXTURE));
                wrap.m_7695_(matrices, buffer, light, OverlayTexture.f_118083_, 1, sg, sb, 1);
                matrices.m_85849_();
            }
        }

        // stuck mochi switches to the wet texture in its last 10 ticks
        MobEffectInstance mochi = entity.m_21124_(MissingEffects.MOCHI_STUCK.get());
        if (mochi != null) {
            // At exactly 10 ticks left the wet texture is already in use, while melt is still 0 at
            // the start of that tick.
            soft(matrices, vertices, light, entity, pt, age, mochi, mochi.m_19557_() <= 10 ? MOCHI_WET : MOCHI);
        }

        // gunyo burial, scaled to the hitbox
        MobEffectInstance buried = entity.m_21124_(MissingEffects.GUNYO_BURIED.get());
        if (buried != null) {
            // Only melt is set here, with no grow, so the burial shows at full size as soon as the
            // effect starts.
            bury.melt = melt(buried, pt);
            bury.m_6973_(entity, 0, 0, age, 0, 0);
            float mod = entity.m_20205_() / 0.6f;
            float mod2 = entity.m_20206_() / 1.8f;
            matrices.m_85836_();
            matrices.m_252880_(0, 1.501f, 0);
            matrices.m_85841_(mod, mod2, mod);
            matrices.m_252880_(0, -1.501f, 0);
            bury.m_7695_(matrices, vertices.m_6299_(RenderType.m_110458_(GunyoBuryModel.TEXTURE)), light,
              OverlayTexture.f_118083_, 1, 1, 1, 1);
            matrices.m_85849_();
        }

        // while flowing, a mochi ring sits around the torso
        if (m_117386_() instanceof HumanoidModel<?> parent && FlowingBodyAbility.isFlowing(entity)) {
            // The ring's fields are fixed here: no spin, no spikes and a constant rise.
            hole.spin = 0;
            hole.rise = 0.55f;
            hole.spikes = false;
            hole.m_6973_(entity, 0, 0, age, 0, 0);
            matrices.m_85836_();
            // Moves into the torso part's pivot and rotation, so the ring follows the body's lean.
            parent.f_102810_.m_104299_(matrices);
            matrices.m_252880_(0, HOLE_DOWN, 0);
            // After the offset, the ring is turned 90 degrees and shrunk to HOLE_SIZE. The later
            // 1.25 shift is in scaled units, so it moves 0.5625 in torso space.
            matrices.m_252781_(Axis.f_252529_.m_252977_(90));
            matrices.m_85841_(HOLE_SIZE, HOLE_SIZE, HOLE_SIZE);
            matrices.m_252880_(0, -1.25f, 0);
            hole.m_7695_(matrices, vertices.m_6299_(RenderType.m_110458_(MochiDonutModel.TEXTURE)), light,
              OverlayTexture.f_118083_, 1, 1, 1, 1);
            matrices.m_85849_();
        }

        // the extra back arms show while one of their tendrils strikes; the left follows a few ticks later
        float rightStrike = 0;
        float leftStrike = 0;
        // Strikes are looked up only when the entity has the arms; otherwise both stay 0 and the
        // next block skips drawing.
        if (m_117386_() instanceof HumanoidModel<?> && ExtraArmsAbility.hasArms(entity)) {
            rightStrike = strike(entity, MochiTendrilEntity.Root.RIGHT_BACK, pt, 0);
            // Example: a left tendril 4 ticks old is read as age 1 and gives 0.5, while a right
            // tendril of the same age gives 1 - 2 / 5 = 0.6.
            leftStrike = strike(entity, MochiTendrilEntity.Root.LEFT_BACK, pt, LEFT_LATER);
        }
        // The arms stay hidden whenever neither side is striking, even while the ability is
        // active.
        if (m_117386_() instanceof HumanoidModel<?> backArmsParent && rightStrike + leftStrike > 0) {
            // Sine of age times 0.12, so the sway repeats about every 52 ticks.
            backArms.sway = Mth.m_14031_(age * 0.12f);
            backArms.strikeRight = rightStrike;
            backArms.strikeLeft = leftStrike;
            backArms.m_6973_(entity, 0, 0, age, 0, 0);
            matrices.m_85836_();
            backArmsParent.f_102810_.m_104299_(matrices);
            // Active hardening haki swaps in the hard texture.
            boolean hardened = HakiHelper.hasHardeningActive(entity);
            ResourceLocation texture = hardened ? MochiBackArmsModel.TEXTURE_HARD : MochiBackArmsModel.TEXTURE;
            backArms.m_7695_(matrices, vertices.m_6299_(RenderType.m_110458_(texture)), light,
              OverlayTexture.f_118083_, 1, 1, 1, 1);
            matrices.m_85849_();
        }

        // butter cuffs follow the humanoid pose
        MobEffectInstance cuffed = entity.m_21124_(MissingEffects.BATA_CUFFED.get());
        // Cuffs are only drawn on humanoid parents; a cuffed non-humanoid gets nothing from this
        // block.
        if (cuffed != null && ((EntityModel<T>) m_117386_()) instanceof HumanoidModel<T> cuffsParent) {
            cuffsParent.m_102872_(cuffs);
            // Cuffs grow over 3 ticks rather than the wrap's 4, and take the same burning tint as
            // the coat.
            cuffs.grow = grow(entity, cuffed, pt, CUFFS_GROW);
            cuffs.melt = melt(cuffed, pt);
            cuffs.slim = slim;
            cuffs.m_6973_(entity, limbSwing, limbSwingAmount, age, netHeadYaw, headPitch);
            float g = BataHelper.isBurning(cuffed) ? 1 : 0;
            VertexConsumer buffer = vertices.m_6299_(RenderType.m_110473_(BataCuffsModel.TEXTURE));
            cuffs.m_7695_(matrices, buffer, light, OverlayTexture.f_118083_, 1,
              Mth.m_14179_(g, 1, HOT_GREEN), Mth.m_14179_(g, 1, HOT_BLUE), 1);
        }
    }
}
