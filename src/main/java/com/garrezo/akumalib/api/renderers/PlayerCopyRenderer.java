package com.garrezo.akumalib.api.renderers;

import com.garrezo.akumalib.api.entities.PlayerCopy;
import com.garrezo.akumalib.client.SkinSwaps;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.UUID;
import java.util.function.BiFunction;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Draws an entity that copies a player: with the player model (slim or wide as the player's skin is)
 * and the player's skin, or what {@link #skinOf} makes of it. An overlay texture from
 * {@link #overlay} is drawn over the body.
 */
public class PlayerCopyRenderer<T extends LivingEntity & PlayerCopy> extends LivingEntityRenderer<T, PlayerModel<T>> {

    /**
     * Both models are built once; render picks one per entity on every call.
     */
    private final PlayerModel<T> wide;
    private final PlayerModel<T> slim;

    public PlayerCopyRenderer(EntityRendererProvider.Context context) {
        this(context, PlayerModel::new);
    }

    public PlayerCopyRenderer(EntityRendererProvider.Context context,
            BiFunction<ModelPart, Boolean, ? extends PlayerModel<T>> model) {
        // The first model is built with false and kept as wide, the second with true and kept as
        // slim. The factory's Boolean must mean slim for the skins to match.
        this(context, model.apply(context.m_174023_(ModelLayers.f_171162_), false),
                model.apply(context.m_174023_(ModelLayers.f_171166_), true));
    }

    private PlayerCopyRenderer(EntityRendererProvider.Context context, PlayerModel<T> wide, PlayerModel<T> slim) {
        // The wide model is the default until render sets one; 0.5F is the shadow radius.
        super(context, wide, 0.5F);
        this.wide = wide;
        this.slim = slim;
        // Draws nothing unless a subclass's overlay returns a texture.
        this.m_115326_(new Overlay<>(this));
    }

    /** The model the entity is drawn with: slim when the copied player's skin is slim. */
    public PlayerModel<T> body(T entity) {
        return this.isSlim(entity) ? this.slim : this.wide;
    }

    /** The copied player while they are in the entity's level, else null. */
    @Nullable
    public static AbstractClientPlayer copied(LivingEntity entity) {
        // Without a maker id there is no player to look up. The caller then falls back to the
        // profile.
        if (!(entity instanceof PlayerCopy copy) || copy.getMaker() == null) {
            return null;
        }
        // Looks only in the entity's own level, so a maker who is not there gives null.
        Player player = entity.m_9236_().m_46003_(copy.getMaker());
        // Only a client player carries skin data; anything else counts as absent.
        return player instanceof AbstractClientPlayer client ? client : null;
    }

    /** The copied player's id: the maker, else the profile's. */
    @Nullable
    private UUID copiedId(T entity) {
        // The maker id wins over the profile's.
        if (entity.getMaker() != null) {
            return entity.getMaker();
        }
        GameProfile profile = entity.getMakerProfile();
        return profile == null ? null : profile.getId();
    }

    public boolean isSlim(T entity) {
        AbstractClientPlayer player = copied(entity);
        if (player != null) {
            // A loaded player's own model type decides.
            return "slim".equals(player.m_108564_());
        }
        UUID id = copiedId(entity);
        // Otherwise the default skin for the UUID decides, and no id means wide.
        return id != null && "slim".equals(DefaultPlayerSkin.m_118629_(id));
    }

    /** What the copied player's skin becomes on the copy; null for the skin as it is. */
    @Nullable
    protected ResourceLocation skinOf(AbstractClientPlayer player) {
        // Subclasses may override this; by default it asks SkinSwaps.
        return SkinSwaps.of(player);
    }

    /** A texture drawn over the body, or null for none. */
    @Nullable
    protected ResourceLocation overlay(T entity, boolean slim) {
        return null;
    }

    /** The texture the copy is drawn with. */
    public ResourceLocation getTextureLocation(T entity) {
        AbstractClientPlayer player = copied(entity);
        if (player != null) {
            ResourceLocation skin = this.skinOf(player);
            // When skinOf gives null, the player's own skin is used.
            return skin != null ? skin : player.m_108560_();
        }
        UUID id = copiedId(entity);
        // Without the player, the default skin for the UUID is used, or the generic default when
        // there is no id.
        return id != null ? DefaultPlayerSkin.m_118627_(id) : DefaultPlayerSkin.m_118626_();
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return this.getTextureLocation(entity);
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack stack, MultiBufferSource buffers, int light) {
        // The model must be swapped before super draws, because super and its layers use whatever
        // model is set.
        this.f_115290_ = this.body(entity);
        super.m_7392_(entity, yaw, partialTick, stack, buffers, light);
    }

    /** Draws the renderer's overlay texture over the body. */
    private static final class Overlay<T extends LivingEntity & PlayerCopy> extends RenderLayer<T, PlayerModel<T>> {

        private final PlayerCopyRenderer<T> renderer;

        Overlay(PlayerCopyRenderer<T> renderer) {
            super(renderer);
            this.renderer = renderer;
        }

        @Override
        public void m_6494_(PoseStack stack, MultiBufferSource buffers, int light, T entity, float limbSwing,
                float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            // The slim flag is passed, so a subclass can pick a texture that fits the arm shape.
            ResourceLocation overlay = this.renderer.overlay(entity, this.renderer.isSlim(entity));
            // Returns before any buffer is fetched, so no render type is made without a texture.
            if (overlay == null || entity.m_20145_()) {
                return;
            }
            // Drawn with the parent's model, which render has just set to slim or wide, so the
            // overlay follows the body. The colour is all 1, so there is no tint.
            this.m_117386_().m_7695_(stack, buffers.m_6299_(RenderType.m_110473_(overlay)), light,
                    LivingEntityRenderer.m_115338_(entity, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }
}
