// Stand-in for Minecraft's net.minecraft.client.renderer.entity.HumanoidMobRenderer (plain: a mob renderer with a humanoid model; draws nothing).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.world.entity.Mob;

public abstract class HumanoidMobRenderer<T extends Mob, M extends HumanoidModel<T>> extends MobRenderer<T, M> {
    public HumanoidMobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        this(context, model, shadowRadius, 1.0F, 1.0F, 1.0F);
    }

    /**
     * The three scale arguments are ignored here; Minecraft passes them to a custom-head layer it
     * also adds.
     */
    public HumanoidMobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius, float scaleX, float scaleY, float scaleZ) {
        super(context, model, shadowRadius);
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }
}
