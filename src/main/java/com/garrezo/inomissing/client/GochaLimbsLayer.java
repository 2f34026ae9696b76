package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.gochagocha.GattaiAbility;
import com.garrezo.inomissing.abilities.gochagocha.GochaHelper;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Paints a merged Gocha pirate's partner limbs over their own.
 *
 * <p>Each of the four member slots is drawn over the matching limb of the wearer's model.
 * Player members are drawn with their skin, other members as a tinted white overlay.
 */
public class GochaLimbsLayer extends RenderLayer<LivingEntity, HumanoidModel<LivingEntity>>
{
    /** Scale of each borrowed limb over the limb beneath, hiding the join. */
    private static final float OVER = 1.04F;

    /** Alpha of the tinted overlay for non-player members. */
    private static final float WASH = 0.6F;

    /** A flat white sprite, coloured by the partner the piece belongs to. */
    private static final ResourceLocation PLAIN = new ResourceLocation("textures/misc/white.png");

    public GochaLimbsLayer(RenderLayerParent<LivingEntity, HumanoidModel<LivingEntity>> layer)
    {
        super(layer);
    }

    /** The model parts of a slot (right arm, left arm, right leg, left leg), with their outer layer on player models. */
    private static ModelPart[] limb(HumanoidModel<LivingEntity> model, int slot)
    {
        // Only player models have the outer sleeve and trouser parts.
        PlayerModel player = model instanceof PlayerModel p ? p : null;

        return switch (slot)
        {
            case 0 -> player == null
                    ? new ModelPart[]{model.f_102811_}
                    : new ModelPart[]{model.f_102811_, player.f_103375_};

            case 1 -> player == null
                    ? new ModelPart[]{model.f_102812_}
                    : new ModelPart[]{model.f_102812_, player.f_103374_};

            case 2 -> player == null
                    ? new ModelPart[]{model.f_102813_}
                    : new ModelPart[]{model.f_102813_, player.f_103377_};

            // Any slot other than 0 to 2 falls through to the left leg.
            default -> player == null
                    ? new ModelPart[]{model.f_102814_}
                    : new ModelPart[]{model.f_102814_, player.f_103376_};
        };
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, LivingEntity entity, float walkSpeed, float walkPos, float partial, float age, float headYaw, float headPitch)
    {
        GattaiAbility gattai = GochaHelper.gattai(entity);

        // Invisible entities get no borrowed limbs either.
        if (gattai == null || entity.m_20145_())
            return;

        if (!(entity instanceof AbstractClientPlayer))
            return;

        // Overlay from the entity's hurt/death state with no white flash, so borrowed limbs flash
        // red together with the wearer.
        int overlay = LivingEntityRenderer.m_115338_(entity, 0.0F);

        // Slots 0 to 3 follow limb(): right arm, left arm, right leg, left leg; an empty slot
        // draws nothing.
        for (int slot = 0; slot < 4; slot++)
        {
            GattaiAbility.Member member = gattai.member(slot);

            if (member == null)
                continue;

            float r = 1.0F, g = 1.0F, b = 1.0F, a = 1.0F;

            VertexConsumer vertex;

            if (member.player)
            {
                // Before the client joins a world there is no connection, so the player's info
                // comes back null and the default skin is used.
                ClientPacketListener online = Minecraft.m_91087_().m_91403_();
                PlayerInfo info = online == null ? null : online.m_104949_(member.id);

                ResourceLocation skin = info == null
                        ? DefaultPlayerSkin.m_118627_(member.id)
                        : info.m_105337_();

                vertex = buffers.m_6299_(RenderType.m_110458_(skin));
            }
            else
            {
                // Colour is packed 0xRRGGBB; any bits above 24 are ignored. For example 0xFF8000
                // gives r=1.0, g≈0.502, b=0.
                int colour = member.colour;

                r = ((colour >> 16) & 0xFF) / 255.0F;
                g = ((colour >> 8) & 0xFF) / 255.0F;
                b = (colour & 0xFF) / 255.0F;
                a = WASH;

                vertex = buffers.m_6299_(RenderType.m_110473_(PLAIN));
            }

            // On player models each slot yields the limb and its outer layer, so the sleeve or
            // trouser layer is scaled and drawn too.
            for (ModelPart part : limb((HumanoidModel<LivingEntity>) m_117386_(), slot))
            {
                // Drawing changes shared model parts, so visibility is saved here and restored
                // after, or later layers would see the changed state.
                boolean visible = part.f_104207_;

                // Forced visible so a limb the wearer's renderer hid still shows the partner's
                // piece.
                part.f_104207_ = true;
                part.f_233553_ = OVER;
                part.f_233554_ = OVER;
                part.f_233555_ = OVER;

                part.m_104306_(pose, vertex, light, overlay, r, g, b, a);

                // Scale goes back to 1 and not to the value it had before, so any earlier scale on
                // the part is lost.
                part.f_233553_ = 1.0F;
                part.f_233554_ = 1.0F;
                part.f_233555_ = 1.0F;
                part.f_104207_ = visible;
            }
        }
    }
}
