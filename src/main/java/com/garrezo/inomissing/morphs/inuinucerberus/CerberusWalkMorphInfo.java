/*
 * Giant full-form cerberus morph, 3 wide and 6 tall (3.5 crouching), bound to
 * CerberusWalkPointAbility by default. On each client render pass with an InuInuCerberusWalkModel,
 * it finds this entity's CerberusHeadEntity instances nearby. It then tells the model which of its
 * three head slots are away and sets a crawl factor from the pose. Last, it scales the pose stack
 * by 2.5 on every axis.
 */
package com.garrezo.inomissing.morphs.inuinucerberus;

import com.garrezo.inomissing.abilities.inuinucerberus.CerberusWalkPointAbility;
import com.garrezo.inomissing.entities.CerberusHeadEntity;
import com.garrezo.inomissing.models.morphs.InuInuCerberusWalkModel;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Supplier;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public class CerberusWalkMorphInfo extends FullFormMorphInfo {
    public static final float HEIGHT = 6.0F;
    public static final float WIDTH = 3.0F;
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(WIDTH, HEIGHT);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(WIDTH, 3.5F);
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/inu_inu_cerberus_walk.png");

    public CerberusWalkMorphInfo() {
        this(CerberusWalkPointAbility.INSTANCE);
    }

    /**
     * Accepts any supplier, so a subclass can reuse this shape with another ability.
     */
    protected CerberusWalkMorphInfo(Supplier<? extends AbilityCore<?>> supplier) {
        super(supplier);
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(5.2F, 3.1F)
                .shadow(2.0F)
                .zoom(9.0D)
                .noMount();
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack matrixStack,
            float partialRenderTick) {
        if (renderer.m_7200_() instanceof InuInuCerberusWalkModel model) {
            // Mark each head slot whose detached head entity is currently out in the world
            boolean[] headAway = new boolean[3];
            // The search covers the entity's box grown by 64 in every direction and keeps only
            // heads whose owner is this entity. A head beyond that range counts as attached.
            for (CerberusHeadEntity head : entity.m_9236_().m_6443_(CerberusHeadEntity.class,
                    entity.m_20191_().m_82400_(64.0D), candidate -> candidate.owner() == entity)) {
                // floorMod keeps any slot number within 0..2, so slot 4 marks index 1 and slot -1
                // marks index 2. Two heads on one index just set it true again.
                headAway[Math.floorMod(head.slot(), 3)] = true;
            }
            // All three flags are rewritten on each pass, so a head that comes back clears its
            // flag on the next frame.
            model.headLeftAway = headAway[0];
            model.headMidAway = headAway[1];
            model.headRightAway = headAway[2];
            // Crawl is all or nothing: 1 when crouching, 0 in any other pose.
            model.crawl = entity.m_20089_() == Pose.CROUCHING ? 1.0F : 0.0F;
        }
        // The scaling applies whether or not the model matched, and it runs after the model flags
        // are set.
        matrixStack.m_85841_(2.5F, 2.5F, 2.5F);
    }

}
