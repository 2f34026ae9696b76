// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRendererProvider (plain: makes a renderer from the client's parts).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context);

    public static class Context {
        private final EntityRenderDispatcher entityRenderDispatcher;
        private final ItemRenderer itemRenderer;
        private final BlockRenderDispatcher blockRenderDispatcher;
        private final ItemInHandRenderer itemInHandRenderer;
        private final EntityModelSet modelSet;

        /**
         * The font argument is dropped and no getter returns it, whereas the game's context keeps
         * it for renderers.
         */
        public Context(EntityRenderDispatcher entityRenderDispatcher, ItemRenderer itemRenderer, BlockRenderDispatcher blockRenderDispatcher, ItemInHandRenderer itemInHandRenderer, EntityModelSet modelSet, Font font) {
            this.entityRenderDispatcher = entityRenderDispatcher;
            this.itemRenderer = itemRenderer;
            this.blockRenderDispatcher = blockRenderDispatcher;
            this.itemInHandRenderer = itemInHandRenderer;
            this.modelSet = modelSet;
        }

        public EntityRenderDispatcher m_174022_() {
            return this.entityRenderDispatcher;
        }

        public ItemRenderer m_174025_() {
            return this.itemRenderer;
        }

        public BlockRenderDispatcher m_234597_() {
            return this.blockRenderDispatcher;
        }

        public ItemInHandRenderer m_234598_() {
            return this.itemInHandRenderer;
        }

        public EntityModelSet m_174027_() {
            return this.modelSet;
        }

        public ModelPart m_174023_(ModelLayerLocation location) {
            return this.modelSet.m_171103_(location);
        }
    }
}
