/*
 * Renders satellite mobs in three parts. The mob renderer draws a base frame model. An Outfit
 * layer swaps in a per-role body model and texture and can add full-bright glow passes. A Head
 * layer adds a head piece for three roles. The layers are added in that order, so the outfit is
 * drawn before the head, and both follow the parent model's pose. The name tag is counter-scaled
 * so the pose's scale does not change its size, and raised by role.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.abilities.nominomi.SatelliteRole;
import com.garrezo.inomissing.client.SatelliteHeadModel;
import com.garrezo.inomissing.client.SatelliteModel;
import com.garrezo.inomissing.entities.SatelliteEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

public class SatelliteRenderer extends MobRenderer<SatelliteEntity, SatelliteModel> {
    public SatelliteRenderer(EntityRendererProvider.Context context) {
        // Base frame model with a shadow radius of 0.5.
        super(context, new SatelliteModel(context.m_174023_(SatelliteModel.FRAME)), 0.5f);
        m_115326_(new Outfit(this, context));
        m_115326_(new Head(this, context));
    }

    @Override
    public ResourceLocation m_5478_(SatelliteEntity satellite) {
        return SatelliteModel.FRAME_TEXTURE;
    }

    @Override
    protected void m_7649_(SatelliteEntity satellite, Component name, PoseStack stack, MultiBufferSource buffers,
                           int light) {
        // Cancel the pose's scale so the tag keeps its size, then lift it by role.
        float length = stack.m_85850_().m_252922_().transformDirection(new Vector3f(0f, 1f, 0f)).length();
        stack.m_85836_();
        stack.m_85841_(1f / length, 1f / length, 1f / length);
        // Any role not listed, SHAKA among them, gets no lift.
        float lift = switch (satellite.role()) {
            case ATLAS, LILITH, PYTHAGORAS, YORK -> 0.3f;
            case EDISON -> 0.6f;
            default -> 0f;
        };
        // Example: height 1.8 with lift 0.3 gives 0.8 - 0.5 = 0.3; at the same height EDISON gives
        // 0.6 and an unlisted role gives 0. The offset is applied after the counter-scale, so it
        // is in unscaled units.
        stack.m_252880_(0f, (0.5f + lift) * satellite.m_20206_() / 1.8f - 0.5f, 0f);
        super.m_7649_(satellite, name, stack, buffers, light);
        // Popped after the base call so the counter-scale affects only the tag.
        stack.m_85849_();
    }

    /** Draws the role's outfit model and its glow layers. */
    private static final class Outfit extends RenderLayer<SatelliteEntity, SatelliteModel> {
        private static final ResourceLocation GLOW =
                new ResourceLocation("inomissing", "textures/models/satellite_shaka_glow.png");
        private static final ResourceLocation PYTHAGORAS_GLOW =
                new ResourceLocation("inomissing", "textures/models/satellite_pythagoras_glow.png");
        private static final ResourceLocation EDISON_GLOW =
                new ResourceLocation("inomissing", "textures/models/satellite_edison_glow.png");

        /**
         * One model per role, each baked from its own layer; roles without their own case fall
         * back to atlas.
         */
        private final SatelliteModel atlas;
        private final SatelliteModel lilith;
        private final SatelliteModel shaka;
        private final SatelliteModel pythagoras;
        private final SatelliteModel edison;
        private final SatelliteModel york;

        private Outfit(SatelliteRenderer renderer, EntityRendererProvider.Context context) {
            super(renderer);
            atlas = new SatelliteModel(context.m_174023_(SatelliteModel.ATLAS));
            lilith = new SatelliteModel(context.m_174023_(SatelliteModel.LILITH));
            shaka = new SatelliteModel(context.m_174023_(SatelliteModel.SHAKA));
            pythagoras = new SatelliteModel(context.m_174023_(SatelliteModel.PYTHAGORAS));
            edison = new SatelliteModel(context.m_174023_(SatelliteModel.EDISON));
            york = new SatelliteModel(context.m_174023_(SatelliteModel.YORK));
        }

        @Override
        public void m_6494_(PoseStack stack, MultiBufferSource buffers, int light, SatelliteEntity satellite,
                            float swing, float swingAmount, float partialTick, float pose, float headYaw,
                            float headPitch) {
            // Invisible satellites get no outfit and no glow.
            if (satellite.m_20145_()) {
                return;
            }
            SatelliteModel model = switch (satellite.role()) {
                case LILITH -> lilith;
                case PYTHAGORAS -> pythagoras;
                case YORK -> york;
                case EDISON -> edison;
                case SHAKA -> shaka;
                default -> atlas;
            };
            ResourceLocation texture = switch (satellite.role()) {
                case LILITH -> SatelliteModel.LILITH_TEXTURE;
                case PYTHAGORAS -> SatelliteModel.PYTHAGORAS_TEXTURE;
                case YORK -> SatelliteModel.YORK_TEXTURE;
                case EDISON -> SatelliteModel.EDISON_TEXTURE;
                case SHAKA -> SatelliteModel.SHAKA_TEXTURE;
                default -> SatelliteModel.ATLAS_TEXTURE;
            };
            // Copies the frame model's shared properties onto the outfit model before animating,
            // so both are in the same state.
            m_117386_().m_102624_(model);
            model.m_6973_(satellite, swing, swingAmount, pose, headYaw, headPitch);
            // Drawn with a white tint, so the texture shows unchanged.
            m_117376_(model, texture, stack, buffers, light, satellite, 1f, 1f, 1f);
            // Shaka glows while winding.
            if (satellite.role() == SatelliteRole.SHAKA && satellite.winding(partialTick) > 0f) {
                model.m_7695_(stack, buffers.m_6299_(RenderType.m_110488_(GLOW)), 0xF000F0,
                        OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
            }
            // work is also the RGB tint, so the glow fades with it. Any role other than PYTHAGORAS
            // gets the Edison glow texture.
            float work = SatelliteModel.work(satellite, partialTick);
            if (work > 0f) {
                model.m_7695_(stack,
                        buffers.m_6299_(RenderType.m_110488_(
                                satellite.role() == SatelliteRole.PYTHAGORAS
                                        ? PYTHAGORAS_GLOW : EDISON_GLOW)),
                        0xF000F0, OverlayTexture.f_118083_, work, work, work, 1f);
            }
        }
    }

    /** Draws the head piece for the roles that have one. */
    private static final class Head extends RenderLayer<SatelliteEntity, SatelliteModel> {
        /**
         * Only these three roles have a head model.
         */
        private final SatelliteHeadModel atlas;
        private final SatelliteHeadModel lilith;
        private final SatelliteHeadModel york;

        private Head(SatelliteRenderer renderer, EntityRendererProvider.Context context) {
            super(renderer);
            atlas = new SatelliteHeadModel(context.m_174023_(SatelliteHeadModel.ATLAS));
            lilith = new SatelliteHeadModel(context.m_174023_(SatelliteHeadModel.LILITH));
            york = new SatelliteHeadModel(context.m_174023_(SatelliteHeadModel.YORK));
        }

        @Override
        public void m_6494_(PoseStack stack, MultiBufferSource buffers, int light, SatelliteEntity satellite,
                            float swing, float swingAmount, float partialTick, float pose, float headYaw,
                            float headPitch) {
            SatelliteHeadModel model = switch (satellite.role()) {
                case ATLAS -> atlas;
                case LILITH -> lilith;
                case YORK -> york;
                default -> null;
            };
            // Roles without a head model, and invisible satellites, draw nothing.
            if (model == null || satellite.m_20145_()) {
                return;
            }
            ResourceLocation texture = switch (satellite.role()) {
                case LILITH -> SatelliteHeadModel.LILITH_TEXTURE;
                case YORK -> SatelliteHeadModel.YORK_TEXTURE;
                // Only ATLAS reaches the default branch, since the other roles returned above.
                default -> SatelliteHeadModel.ATLAS_TEXTURE;
            };
            // Passing the parent's head part makes the piece follow the head's animated pose. The
            // overlay uses the living renderer's calculation with a white-flash amount of 0.
            model.render(m_117386_().head(), stack,
                    buffers.m_6299_(RenderType.m_110458_(texture)), light,
                    LivingEntityRenderer.m_115338_(satellite, 0f));
        }
    }
}
