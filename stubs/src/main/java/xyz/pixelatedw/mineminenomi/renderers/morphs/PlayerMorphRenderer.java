// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.renderers.morphs.PlayerMorphRenderer (plain: a form drawn with a player-shaped model and the player's skin; draws nothing).
package xyz.pixelatedw.mineminenomi.renderers.morphs;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class PlayerMorphRenderer<T extends LivingEntity, M extends HumanoidModel<T>> extends MorphRenderer<T, M> {
    private final boolean slim;

    public PlayerMorphRenderer(EntityRendererProvider.Context context, MorphInfo morph, M model, boolean slim) {
        super(context, morph, model);
        this.slim = slim;
    }

    public boolean isSlim() {
        return this.slim;
    }

    /** The form's texture, else the player's own skin. */
    @Override
    public ResourceLocation getTextureLocation(T entity) {
        ResourceLocation texture = this.morph.getTexture(entity);
        if (texture == null && entity instanceof AbstractClientPlayer player) {
            return player.m_108560_();
        }
        return super.getTextureLocation(entity);
    }

    /** Builds a PlayerMorphRenderer for a form from an already built model. */
    public static class Factory<T extends LivingEntity, M extends HumanoidModel<T>> implements EntityRendererProvider<T> {
        private final MorphInfo morph;
        private final M model;
        private final boolean slim;

        public Factory(MorphInfo morph, M model, boolean slim) {
            this.morph = morph;
            this.model = model;
            this.slim = slim;
        }

        @Override
        public EntityRenderer<T> m_174009_(EntityRendererProvider.Context context) {
            return new PlayerMorphRenderer<>(context, this.morph, this.model, this.slim);
        }
    }
}
