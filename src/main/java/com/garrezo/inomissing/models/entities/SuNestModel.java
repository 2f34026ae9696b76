/*
 * Builds the geometry of SuNestEntity's model as a tall stack of box rings and draws it without
 * animation. createBodyLayer describes one top part, nest, shifted 24 units on y. Under it hang
 * eleven rings of four rotated copies each, plus a single unrotated mouth, all textured from a 128
 * by 256 sheet. The constructor receives the part tree built from that description and keeps only
 * the nest child, and the render override hands its arguments to that child, so every box is drawn
 * through that one part. The pose override is empty, so the rest poses set at build time are what
 * is shown every frame.
 */
package com.garrezo.inomissing.models.entities;

import com.garrezo.inomissing.entities.SuNestEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * The type argument ties this model to SuNestEntity, which is what the pose override receives,
 * though its body never reads the entity.
 */
public class SuNestModel extends EntityModel<SuNestEntity> {

    /**
     * Layer key built from the inomissing namespace, the su_nest path and the layer name main;
     * neither this key nor TEXTURE is read inside this class, so they are here for other code to
     * refer to.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "su_nest"), "main");
    /**
     * Texture path under the same namespace; the offsets given in createBodyLayer index into this
     * sheet, which that method declares as 128 wide and 256 high.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/entity/su_nest.png");

    /**
     * The only part kept; every box hangs beneath it, so drawing it draws the whole model.
     */
    private final ModelPart nest;

    public SuNestModel(ModelPart root) {
        // The string must equal the name the top part gets in createBodyLayer, since that shared
        // name is the only link between the built tree and this field.
        this.nest = root.m_171324_("nest");
    }

    /**
     * Returns a fresh definition on each call. The eleven rings are stacked so each one's top face
     * is the next one's bottom: foot y -2..0, neck -4..-2, low -7..-4, under -11..-7, belly
     * -16..-11, waist -21..-16, shoulder -25..-21, high -29..-25, collar -32..-29, cap -34..-32,
     * knob -36..-34. Band widths on x rise from 15 at the foot to 27 at belly and waist, then fall
     * to 4 at the knob, so changing one ring's height means shifting every ring above it.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        // Root of the mesh; only nest is added to it, which is why the constructor looks up just
        // that one name.
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // Children inherit this offset, so a box at local y -2..0 ends up at 22..24; with y
        // growing downward in model space, the negative y values below stack the rings upward from
        // that line.
        PartDefinition nest = partdefinition.m_171599_(
                "nest",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        // every ring is made of four copies turned in 45 degree steps; each copy is
        // inflated a little more on y so the overlapping faces do not flicker
        // foot
        nest.m_171599_("foot0",
                CubeListBuilder.m_171558_().m_171514_(0, 142).m_171481_(-7.5F, -2.0F, -3.0F, 15.0F, 2.0F, 6.0F),
                PartPose.f_171404_);
        // Every box is centred on x and z (here -7.5..7.5 by -3..3), so a half turn maps it onto
        // itself, and the four turns 0, 0.7854, 1.5708 and 2.3562 radians about y cover eight
        // evenly spaced directions. Only the y rotation is set, so all copies stay level.
        nest.m_171599_("foot1",
                CubeListBuilder.m_171558_().m_171514_(0, 142)
                        .m_171488_(-7.5F, -2.0F, -3.0F, 15.0F, 2.0F, 6.0F, new CubeDeformation(0.0F, 0.03F, 0.0F)),
                PartPose.m_171430_(0.0F, 0.7854F, 0.0F));
        // Copy n gets a turn of n times 0.7854 and a y growth of n times 0.03; at 1.5708 the 15 by
        // 6 footprint becomes 6 by 15, crossing the unturned copy at a right angle.
        nest.m_171599_("foot2",
                CubeListBuilder.m_171558_().m_171514_(0, 142)
                        .m_171488_(-7.5F, -2.0F, -3.0F, 15.0F, 2.0F, 6.0F, new CubeDeformation(0.0F, 0.06F, 0.0F)),
                PartPose.m_171430_(0.0F, 1.5708F, 0.0F));
        // With 0.09 added on both y faces this copy spans y -2.09..0.09, the furthest past the
        // ring's shared top and bottom; x and z are never grown, so its footprint matches the
        // other copies.
        nest.m_171599_("foot3",
                CubeListBuilder.m_171558_().m_171514_(0, 142)
                        .m_171488_(-7.5F, -2.0F, -3.0F, 15.0F, 2.0F, 6.0F, new CubeDeformation(0.0F, 0.09F, 0.0F)),
                PartPose.m_171430_(0.0F, 2.3562F, 0.0F));
        // neck
        nest.m_171599_("neck0",
                CubeListBuilder.m_171558_().m_171514_(90, 142).m_171481_(-5.5F, -4.0F, -2.5F, 11.0F, 2.0F, 5.0F),
                PartPose.f_171404_);
        // The neck, 11 by 5, rests on the foot's top at y -2; its copies follow the same turn and
        // growth steps as the foot.
        nest.m_171599_("neck1",
                CubeListBuilder.m_171558_().m_171514_(90, 142)
                        .m_171488_(-5.5F, -4.0F, -2.5F, 11.0F, 2.0F, 5.0F, new CubeDeformation(0.0F, 0.03F, 0.0F)),
                PartPose.m_171430_(0.0F, 0.7854F, 0.0F));
        nest.m_171599_("neck2",
                CubeListBuilder.m_171558_().m_171514_(90, 142)
                        .m_171488_(-5.5F, -4.0F, -2.5F, 11.0F, 2.0F, 5.0F, new CubeDeformation(0.0F, 0.06F, 0.0F)),
                PartPose.m_171430_(0.0F, 1.5708F, 0.0F));
        nest.m_171599_("neck3",
                CubeListBuilder.m_171558_().m_171514_(90, 142)
                        .m_171488_(-5.5F, -4.0F, -2.5F, 11.0F, 2.0F, 5.0F, new CubeDeformation(0.0F, 0.09F, 0.0F)),
                PartPose.m_171430_(0.0F, 2.3562F, 0.0F));
        // low
        nest.m_171599_("low0",
                CubeListBuilder.m_171558_().m_171514_(66, 122).m_171481_(-9.0F, -7.0F, -3.5F, 18.0F, 3.0F, 7.0F)
                        .m_171514_(0, 133).m_171481_(-10.0F, -5.0F, -4.0F, 20.0F, 1.0F, 8.0F),
                PartPose.f_171404_);
        // From this ring up each copy carries two boxes: the main band, 18x3x7 at y -7..-4, and a
        // 20x1x8 rim filling its bottom unit at y -5..-4, which sticks out 1 on x and 0.5 on z as
        // a lip.
        nest.m_171599_("low1",
                CubeListBuilder.m_171558_().m_171514_(66, 122)
                        .m_171488_(-9.0F, -7.0F, -3.5F, 18.0F, 3.0F, 7.0F, new CubeDeformation(0.0F, 0.03F, 0.0F))
                        .m_171514_(0, 133)
                        .m_171488_(-10.0F, -5.0F, -4.0F, 20.0F, 1.0F, 8.0F, new CubeDeformation(0.0F, 0.03F, 0.0F)),
                PartPose.m_171430_(0.0F, 0.7854F, 0.0F));
        // Both boxes in a copy get the same growth, 0.06 here, so within a copy the rim's bottom
        // face stays level with its band's at -3.94.
        nest.m_171599_("low2",
                CubeListBuilder.m_171558_().m_171514_(66, 122)
                        .m_171488_(-9.0F, -7.0F, -3.5F, 18.0F, 3.0F, 7.0F, new CubeDeformation(0.0F, 0.06F, 0.0F))
                        .m_171514_(0, 133)
                        .m_171488_(-10.0F, -5.0F, -4.0F, 20.0F, 1.0F, 8.0F, new CubeDeformation(0.0F, 0.06F, 0.0F)),
                PartPose.m_171430_(0.0F, 1.5708F, 0.0F));
        nest.m_171599_("low3",
                CubeListBuilder.m_171558_().m_171514_(66, 122)
                        .m_171488_(-9.0F, -7.0F, -3.5F, 18.0F, 3.0F, 7.0F, new CubeDeformation(0.0F, 0.09F, 0.0F))
                        .m_171514_(0, 133)
                        .m_171488_(-10.0F, -5.0F, -4.0F, 20.0F, 1.0F, 8.0F, new CubeDeformation(0.0F, 0.09F, 0.0F)),
                PartPose.m_171430_(0.0F, 2.3562F, 0.0F));
        // under
        nest.m_171599_("under0",
                CubeListBuilder.m_171558_().m_171514_(0, 32).m_171481_(-11.5F, -11.0F, -5.0F, 23.0F, 4.0F, 10.0F)
                        .m_171514_(0, 111).m_171481_(-12.5F, -8.0F, -5.0F, 25.0F, 1.0F, 10.0F),
                PartPose.f_171404_);
        // Under widens the band to 23 and the rim to 25, with the rim again on the band's lowest
        // unit, y -8..-7.
        nest.m_171599_("under1",
                CubeListBuilder.m_171558_().m_171514_(0, 32)
                        .m_171488_(-11.5F, -11.0F, -5.0F, 23.0F, 4.0F, 10.0F, new CubeDeformation(0.0F, 0.03F, 0.0F))
                        .m_171514_(0, 111)
                        .m_171488_(-12.5F, -8.0F, -5.0F, 25.0F, 1.0F, 10.0F, new CubeDeformation(0.0F, 0.03F, 0.0F)),
                PartPose.m_171430_(0.0F, 0.7854F, 0.0F));
        nest.m_171599_("under2",
                CubeListBuilder.m_171558_().m_171514_(0, 32)
                        .m_171488_(-11.5F, -11.0F, -5.0F, 23.0F, 4.0F, 10.0F, new CubeDeformation(0.0F, 0.06F, 0.0F))
                        .m_171514_(0, 111)
                        .m_171488_(-12.5F, -8.0F, -5.0F, 25.0F, 1.0F, 10.0F, new CubeDeformation(0.0F, 0.06F, 0.0F)),
                PartPose.m_171430_(0.0F, 1.5708F, 0.0F));
        nest.m_171599_("under3",
                CubeListBuilder.m_171558_().m_171514_(0, 32)
                        .m_171488_(-11.5F, -11.0F, -5.0F, 23.0F, 4.0F, 10.0F, new CubeDeformation(0.0F, 0.09F, 0.0F))
                        .m_171514_(0, 111)
                        .m_171488_(-12.5F, -8.0F, -5.0F, 25.0F, 1.0F, 10.0F, new CubeDeformation(0.0F, 0.09F, 0.0F)),
                PartPose.m_171430_(0.0F, 2.3562F, 0.0F));
        // belly
        nest.m_171599_("belly0",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-13.5F, -16.0F, -5.5F, 27.0F, 5.0F, 11.0F)
                        .m_171514_(0, 60).m_171481_(-14.5F, -12.0F, -6.0F, 29.0F, 1.0F, 12.0F),
                PartPose.f_171404_);
        // Belly and waist are the widest rings: band 27x5x11 and rim 29x1x12, so the rim reaches x
        // -14.5..14.5.
        nest.m_171599_("belly1",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-13.5F, -16.0F, -5.5F, 27.0F, 5.0F, 11.0F, new CubeDeformation(0.0F, 0.03F, 0.0F))
                        .m_171514_(0, 60)
                        .m_171488_(-14.5F, -12.0F, -6.0F, 29.0F, 1.0F, 12.0F, new CubeDeformation(0.0F, 0.03F, 0.0F)),
                PartPose.m_171430_(0.0F, 0.7854F, 0.0F));
        nest.m_171599_("belly2",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-13.5F, -16.0F, -5.5F, 27.0F, 5.0F, 11.0F, new CubeDeformation(0.0F, 0.06F, 0.0F))
                        .m_171514_(0, 60)
                        .m_171488_(-14.5F, -12.0F, -6.0F, 29.0F, 1.0F, 12.0F, new CubeDeformation(0.0F, 0.06F, 0.0F)),
                PartPose.m_171430_(0.0F, 1.5708F, 0.0F));
        nest.m_171599_("belly3",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-13.5F, -16.0F, -5.5F, 27.0F, 5.0F, 11.0F, new CubeDeformation(0.0F, 0.09F, 0.0F))
                        .m_171514_(0, 60)
                        .m_171488_(-14.5F, -12.0F, -6.0F, 29.0F, 1.0F, 12.0F, new CubeDeformation(0.0F, 0.09F, 0.0F)),
                PartPose.m_171430_(0.0F, 2.3562F, 0.0F));
        // waist
        nest.m_171599_("waist0",
                CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-13.5F, -21.0F, -5.5F, 27.0F, 5.0F, 11.0F)
                        .m_171514_(0, 73).m_171481_(-14.5F, -17.0F, -6.0F, 29.0F, 1.0F, 12.0F),
                PartPose.f_171404_);
        // Waist repeats the belly's sizes exactly, shifted 5 up to y -21..-16; only its texture
        // offsets (0,16) and (0,73) differ from the belly's (0,0) and (0,60), so the two bands can
        // be painted separately.
        nest.m_171599_("waist1",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171488_(-13.5F, -21.0F, -5.5F, 27.0F, 5.0F, 11.0F, new CubeDeformation(0.0F, 0.03F, 0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-14.5F, -17.0F, -6.0F, 29.0F, 1.0F, 12.0F, new CubeDeformation(0.0F, 0.03F, 0.0F)),
                PartPose.m_171430_(0.0F, 0.7854F, 0.0F));
        nest.m_171599_("waist2",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171488_(-13.5F, -21.0F, -5.5F, 27.0F, 5.0F, 11.0F, new CubeDeformation(0.0F, 0.06F, 0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-14.5F, -17.0F, -6.0F, 29.0F, 1.0F, 12.0F, new CubeDeformation(0.0F, 0.06F, 0.0F)),
                PartPose.m_171430_(0.0F, 1.5708F, 0.0F));
        nest.m_171599_("waist3",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171488_(-13.5F, -21.0F, -5.5F, 27.0F, 5.0F, 11.0F, new CubeDeformation(0.0F, 0.09F, 0.0F))
                        .m_171514_(0, 73)
                        .m_171488_(-14.5F, -17.0F, -6.0F, 29.0F, 1.0F, 12.0F, new CubeDeformation(0.0F, 0.09F, 0.0F)),
                PartPose.m_171430_(0.0F, 2.3562F, 0.0F));
        // shoulder
        nest.m_171599_("shoulder0",
                CubeListBuilder.m_171558_().m_171514_(0, 46).m_171481_(-12.5F, -25.0F, -5.0F, 25.0F, 4.0F, 10.0F)
                        .m_171514_(0, 99).m_171481_(-13.5F, -22.0F, -5.5F, 27.0F, 1.0F, 11.0F),
                PartPose.f_171404_);
        // Shoulder starts the taper: band 25 wide, rim 27, spanning y -25..-21.
        nest.m_171599_("shoulder1",
                CubeListBuilder.m_171558_().m_171514_(0, 46)
                        .m_171488_(-12.5F, -25.0F, -5.0F, 25.0F, 4.0F, 10.0F, new CubeDeformation(0.0F, 0.03F, 0.0F))
                        .m_171514_(0, 99)
                        .m_171488_(-13.5F, -22.0F, -5.5F, 27.0F, 1.0F, 11.0F, new CubeDeformation(0.0F, 0.03F, 0.0F)),
                PartPose.m_171430_(0.0F, 0.7854F, 0.0F));
        nest.m_171599_("shoulder2",
                CubeListBuilder.m_171558_().m_171514_(0, 46)
                        .m_171488_(-12.5F, -25.0F, -5.0F, 25.0F, 4.0F, 10.0F, new CubeDeformation(0.0F, 0.06F, 0.0F))
                        .m_171514_(0, 99)
                        .m_171488_(-13.5F, -22.0F, -5.5F, 27.0F, 1.0F, 11.0F, new CubeDeformation(0.0F, 0.06F, 0.0F)),
                PartPose.m_171430_(0.0F, 1.5708F, 0.0F));
        nest.m_171599_("shoulder3",
                CubeListBuilder.m_171558_().m_171514_(0, 46)
                        .m_171488_(-12.5F, -25.0F, -5.0F, 25.0F, 4.0F, 10.0F, new CubeDeformation(0.0F, 0.09F, 0.0F))
                        .m_171514_(0, 99)
                        .m_171488_(-13.5F, -22.0F, -5.5F, 27.0F, 1.0F, 11.0F, new CubeDeformation(0.0F, 0.09F, 0.0F)),
                PartPose.m_171430_(0.0F, 2.3562F, 0.0F));
        // high
        nest.m_171599_("high0",
                CubeListBuilder.m_171558_().m_171514_(0, 86).m_171481_(-10.5F, -29.0F, -4.5F, 21.0F, 4.0F, 9.0F)
                        .m_171514_(0, 122).m_171481_(-11.5F, -26.0F, -5.0F, 23.0F, 1.0F, 10.0F),
                PartPose.f_171404_);
        // High narrows to a 21-wide band over y -29..-25, with a 23-wide rim at -26..-25.
        nest.m_171599_("high1",
                CubeListBuilder.m_171558_().m_171514_(0, 86)
                        .m_171488_(-10.5F, -29.0F, -4.5F, 21.0F, 4.0F, 9.0F, new CubeDeformation(0.0F, 0.03F, 0.0F))
                        .m_171514_(0, 122)
                        .m_171488_(-11.5F, -26.0F, -5.0F, 23.0F, 1.0F, 10.0F, new CubeDeformation(0.0F, 0.03F, 0.0F)),
                PartPose.m_171430_(0.0F, 0.7854F, 0.0F));
        nest.m_171599_("high2",
                CubeListBuilder.m_171558_().m_171514_(0, 86)
                        .m_171488_(-10.5F, -29.0F, -4.5F, 21.0F, 4.0F, 9.0F, new CubeDeformation(0.0F, 0.06F, 0.0F))
                        .m_171514_(0, 122)
                        .m_171488_(-11.5F, -26.0F, -5.0F, 23.0F, 1.0F, 10.0F, new CubeDeformation(0.0F, 0.06F, 0.0F)),
                PartPose.m_171430_(0.0F, 1.5708F, 0.0F));
        nest.m_171599_("high3",
                CubeListBuilder.m_171558_().m_171514_(0, 86)
                        .m_171488_(-10.5F, -29.0F, -4.5F, 21.0F, 4.0F, 9.0F, new CubeDeformation(0.0F, 0.09F, 0.0F))
                        .m_171514_(0, 122)
                        .m_171488_(-11.5F, -26.0F, -5.0F, 23.0F, 1.0F, 10.0F, new CubeDeformation(0.0F, 0.09F, 0.0F)),
                PartPose.m_171430_(0.0F, 2.3562F, 0.0F));
        // collar
        nest.m_171599_("collar0",
                CubeListBuilder.m_171558_().m_171514_(56, 133).m_171481_(-7.5F, -32.0F, -3.0F, 15.0F, 3.0F, 6.0F)
                        .m_171514_(42, 142).m_171481_(-8.5F, -30.0F, -3.5F, 17.0F, 1.0F, 7.0F),
                PartPose.f_171404_);
        // The collar band is only 3 high, y -32..-29, with its rim on the lower unit -30..-29.
        nest.m_171599_("collar1",
                CubeListBuilder.m_171558_().m_171514_(56, 133)
                        .m_171488_(-7.5F, -32.0F, -3.0F, 15.0F, 3.0F, 6.0F, new CubeDeformation(0.0F, 0.03F, 0.0F))
                        .m_171514_(42, 142)
                        .m_171488_(-8.5F, -30.0F, -3.5F, 17.0F, 1.0F, 7.0F, new CubeDeformation(0.0F, 0.03F, 0.0F)),
                PartPose.m_171430_(0.0F, 0.7854F, 0.0F));
        nest.m_171599_("collar2",
                CubeListBuilder.m_171558_().m_171514_(56, 133)
                        .m_171488_(-7.5F, -32.0F, -3.0F, 15.0F, 3.0F, 6.0F, new CubeDeformation(0.0F, 0.06F, 0.0F))
                        .m_171514_(42, 142)
                        .m_171488_(-8.5F, -30.0F, -3.5F, 17.0F, 1.0F, 7.0F, new CubeDeformation(0.0F, 0.06F, 0.0F)),
                PartPose.m_171430_(0.0F, 1.5708F, 0.0F));
        nest.m_171599_("collar3",
                CubeListBuilder.m_171558_().m_171514_(56, 133)
                        .m_171488_(-7.5F, -32.0F, -3.0F, 15.0F, 3.0F, 6.0F, new CubeDeformation(0.0F, 0.09F, 0.0F))
                        .m_171514_(42, 142)
                        .m_171488_(-8.5F, -30.0F, -3.5F, 17.0F, 1.0F, 7.0F, new CubeDeformation(0.0F, 0.09F, 0.0F)),
                PartPose.m_171430_(0.0F, 2.3562F, 0.0F));
        // cap
        nest.m_171599_("cap0",
                CubeListBuilder.m_171558_().m_171514_(18, 150).m_171481_(-4.5F, -34.0F, -2.0F, 9.0F, 2.0F, 4.0F)
                        .m_171514_(44, 150).m_171481_(-5.5F, -33.0F, -2.5F, 11.0F, 1.0F, 5.0F),
                PartPose.f_171404_);
        // The cap band is 2 high, so the 1-high rim at y -33..-32 covers half of it.
        nest.m_171599_("cap1",
                CubeListBuilder.m_171558_().m_171514_(18, 150)
                        .m_171488_(-4.5F, -34.0F, -2.0F, 9.0F, 2.0F, 4.0F, new CubeDeformation(0.0F, 0.03F, 0.0F))
                        .m_171514_(44, 150)
                        .m_171488_(-5.5F, -33.0F, -2.5F, 11.0F, 1.0F, 5.0F, new CubeDeformation(0.0F, 0.03F, 0.0F)),
                PartPose.m_171430_(0.0F, 0.7854F, 0.0F));
        nest.m_171599_("cap2",
                CubeListBuilder.m_171558_().m_171514_(18, 150)
                        .m_171488_(-4.5F, -34.0F, -2.0F, 9.0F, 2.0F, 4.0F, new CubeDeformation(0.0F, 0.06F, 0.0F))
                        .m_171514_(44, 150)
                        .m_171488_(-5.5F, -33.0F, -2.5F, 11.0F, 1.0F, 5.0F, new CubeDeformation(0.0F, 0.06F, 0.0F)),
                PartPose.m_171430_(0.0F, 1.5708F, 0.0F));
        nest.m_171599_("cap3",
                CubeListBuilder.m_171558_().m_171514_(18, 150)
                        .m_171488_(-4.5F, -34.0F, -2.0F, 9.0F, 2.0F, 4.0F, new CubeDeformation(0.0F, 0.09F, 0.0F))
                        .m_171514_(44, 150)
                        .m_171488_(-5.5F, -33.0F, -2.5F, 11.0F, 1.0F, 5.0F, new CubeDeformation(0.0F, 0.09F, 0.0F)),
                PartPose.m_171430_(0.0F, 2.3562F, 0.0F));
        // knob
        nest.m_171599_("knob0",
                CubeListBuilder.m_171558_().m_171514_(108, 150).m_171481_(-2.0F, -36.0F, -1.0F, 4.0F, 2.0F, 2.0F),
                PartPose.f_171404_);
        // The knob has a single 4x2x2 box per copy, topping the stack at y -36..-34; being
        // centred, it keeps the half-turn symmetry that makes four turns enough.
        nest.m_171599_("knob1",
                CubeListBuilder.m_171558_().m_171514_(108, 150)
                        .m_171488_(-2.0F, -36.0F, -1.0F, 4.0F, 2.0F, 2.0F, new CubeDeformation(0.0F, 0.03F, 0.0F)),
                PartPose.m_171430_(0.0F, 0.7854F, 0.0F));
        nest.m_171599_("knob2",
                CubeListBuilder.m_171558_().m_171514_(108, 150)
                        .m_171488_(-2.0F, -36.0F, -1.0F, 4.0F, 2.0F, 2.0F, new CubeDeformation(0.0F, 0.06F, 0.0F)),
                PartPose.m_171430_(0.0F, 1.5708F, 0.0F));
        nest.m_171599_("knob3",
                CubeListBuilder.m_171558_().m_171514_(108, 150)
                        .m_171488_(-2.0F, -36.0F, -1.0F, 4.0F, 2.0F, 2.0F, new CubeDeformation(0.0F, 0.09F, 0.0F)),
                PartPose.m_171430_(0.0F, 2.3562F, 0.0F));
        // mouth
        nest.m_171599_("mouth", CubeListBuilder.m_171558_()
                        .m_171514_(76, 150)
                        .m_171481_(-6.0F, -14.0F, -18.0F, 12.0F, 2.0F, 4.0F)
                        .m_171514_(76, 150)
                        .m_171481_(-6.0F, -22.0F, -18.0F, 12.0F, 2.0F, 4.0F)
                        .m_171514_(116, 122)
                        .m_171481_(-6.0F, -20.0F, -18.0F, 2.0F, 6.0F, 4.0F)
                        .m_171514_(116, 122)
                        .m_171481_(4.0F, -20.0F, -18.0F, 2.0F, 6.0F, 4.0F)
                        .m_171514_(0, 150)
                        .m_171481_(-4.0F, -20.0F, -14.8F, 8.0F, 6.0F, 1.0F),
                PartPose.f_171404_);
        // Before returning, the mouth is added as one part with no ring copies and no rotation.
        // Bars at y -14..-12 and -22..-20, with posts at x -6..-4 and 4..6 between them, form a 12
        // by 10 frame spanning z -18..-14, and an 8x6x1 panel at z -14.8..-13.8 fills the opening.
        // On the 128 by 256 sheet, the post texture at (116,122) is the tightest fit: its 2x6x4
        // box needs 2*(2+4) = 12 columns, ending exactly at 128.
        return LayerDefinition.m_171565_(meshdefinition, 128, 256);

    }

    /**
     * Empty body: no part is moved per frame, so the nest keeps the rest poses from
     * createBodyLayer whatever the entity does.
     */
    @Override
    public void m_6973_(SuNestEntity suNest, float p_102619_, float p_102620_, float p_102621_, float p_102622_, float p_102623_) {

    }

    /**
     * Rendering goes only through nest, and because the mouth and every ring copy are its
     * children, all of them are drawn in this one call.
     */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer vertex, int p_102607_, int p_102608_, float p_102609_, float p_102610_, float p_102611_, float p_102612_) {
        // The stack, the vertex consumer and the remaining six values are passed on unchanged and
        // in the same order.
        nest.m_104306_(stack, vertex, p_102607_, p_102608_, p_102609_, p_102610_, p_102611_, p_102612_);
    }

}
