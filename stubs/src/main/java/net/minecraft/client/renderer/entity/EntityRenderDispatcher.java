// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher (plain: the renderers made from the registered providers; rendering runs them and draws nothing).
package net.minecraft.client.renderer.entity;

import java.util.Map;

import org.joml.Quaternionf;

import com.google.common.collect.ImmutableMap;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Options;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.event.EntityRenderersEvent;

public class EntityRenderDispatcher implements ResourceManagerReloadListener {
    private Map<EntityType<?>, EntityRenderer<?>> f_114362_ = ImmutableMap.of();
    private Map<String, EntityRenderer<? extends Player>> f_114363_ = ImmutableMap.of();
    public final TextureManager f_114357_;
    public Camera f_114358_;
    private Quaternionf f_114359_ = new Quaternionf();
    public Entity f_114360_;
    private final ItemRenderer f_114365_;
    private final BlockRenderDispatcher f_234576_;
    private final ItemInHandRenderer f_234577_;
    private final Font f_114368_;
    public final Options f_114361_;
    private final EntityModelSet f_174005_;

    public EntityRenderDispatcher(net.minecraft.client.Minecraft minecraft, TextureManager textureManager, ItemRenderer itemRenderer, BlockRenderDispatcher blockRenderDispatcher, Font font, Options options, EntityModelSet entityModels) {
        this.f_114357_ = textureManager;
        this.f_114365_ = itemRenderer;
        this.f_234576_ = blockRenderDispatcher;
        this.f_234577_ = new ItemInHandRenderer(minecraft, this, itemRenderer);
        this.f_114368_ = font;
        this.f_114361_ = options;
        this.f_174005_ = entityModels;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        if (entity instanceof AbstractClientPlayer player) {
            EntityRenderer<? extends Player> renderer = this.f_114363_.get(player.m_108564_());
            return (EntityRenderer<? super T>) (renderer != null ? renderer : this.f_114363_.get("default"));
        }
        return (EntityRenderer<? super T>) this.f_114362_.get(entity.m_6095_());
    }

    public void m_114408_(Camera camera, Entity crosshairPickEntity) {
        this.f_114358_ = camera;
        this.f_114360_ = crosshairPickEntity;
        this.f_114359_ = camera.m_253121_();
    }

    public Quaternionf m_253208_() {
        return this.f_114359_;
    }

    public <E extends Entity> int m_114394_(E entity, float partialTick) {
        EntityRenderer<? super E> renderer = this.m_114382_(entity);
        // With no renderer this returns block light 0 and sky light 15, packed, whereas the game
        // reads the light straight from the renderer.
        return renderer == null ? LightTexture.m_109885_(0, 15) : renderer.m_114505_(entity, partialTick);
    }

    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float rotationYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        EntityRenderer<? super E> renderer = this.m_114382_(entity);
        if (renderer == null) {
            return;
        }
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        // Only the renderer runs here; the game also applies the renderer's offset and draws fire,
        // shadows and hitboxes.
        renderer.m_7392_(entity, rotationYaw, partialTick, poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }

    public ItemInHandRenderer m_234586_() {
        return this.f_234577_;
    }

    public Map<String, EntityRenderer<? extends Player>> getSkinMap() {
        return this.f_114363_;
    }

    @Override
    public void m_6213_(ResourceManager resourceManager) {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(this, this.f_114365_, this.f_234576_, this.f_234577_, this.f_174005_, this.f_114368_);
        this.f_114362_ = EntityRenderers.m_174049_(context);
        this.f_114363_ = EntityRenderers.m_174051_(context);
        ForgeHooksClient.postModBusEvent(new EntityRenderersEvent.AddLayers(this.f_114362_, this.f_114363_, context));
    }
}
