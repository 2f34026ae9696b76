package com.garrezo.inomissing.morphs;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.client.HeldItemRules;
import com.garrezo.inomissing.util.ZoanBeastKits;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Supplier;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * A full creature form of a Zoan: unless a subclass says otherwise, held items
 * are not drawn in the hands but in the mouth.
 */
public abstract class FullFormMorphInfo extends DataMorphInfo {
    /**
     * The raw Supplier cast hands the ability supplier to the superclass constructor without its
     * wildcard type.
     */
    protected FullFormMorphInfo(Supplier<? extends AbilityCore<?>> ability) {
        super((Supplier) ability);
    }

    protected FullFormMorphInfo(String name) {
        super(name);
    }

    /**
     * A form also counts as active when ZoanBeastKits reports the entity in it, even if the
     * superclass says no.
     */
    @Override
    public boolean isActive(LivingEntity entity) {
        return super.isActive(entity) || ZoanBeastKits.inForm(entity, this);
    }

    /**
     * Whether held items stay in the hands; false by default.
     */
    public boolean holdsInHands() { return false; }

    /**
     * Whether the held thing goes into the mouth; true by default.
     */
    public boolean holdsInMouth() { return true; }

    /** Whether a held blade is placed on the right side. */
    public boolean bladeOnTheRight() { return false; }

    /**
     * Every layer is drawn when items stay in the hands; otherwise only layers that HeldItemRules
     * does not treat as held-item layers are drawn.
     */
    @OnlyIn(Dist.CLIENT)
    public boolean shouldRenderLayer(RenderLayer<?, ?> layer, LivingEntity entity,
                                     PoseStack poseStack, float partialTicks) {
        return holdsInHands() || HeldItemRules.notHeldItems(layer);
    }

    /**
     * The mouth layer is added only when hands are not used, which matches shouldRenderLayer
     * dropping the hand-held item layers in that case.
     */
    @OnlyIn(Dist.CLIENT)
    public <T extends LivingEntity, M extends EntityModel<T>> void addLayers(EntityRendererProvider.Context ctx,
                                                                             LivingEntityRenderer<T, M> entityRenderer) {
        if (!holdsInHands()) {
            // Passes both the mouth and blade-side choices, so subclasses steer placement by
            // overriding those methods alone.
            HeldItemRules.addMouthLayer(ctx, entityRenderer, holdsInMouth(), bladeOnTheRight());
        }
    }
}
