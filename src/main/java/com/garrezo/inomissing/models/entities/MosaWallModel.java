/*
 * Builds and animates a plant-wall model: createBodyLayer declares one tree rooted at a "wall"
 * part that holds a solid panel, stems, a diagonal lattice, leaves, flowers and two spiralling
 * tendrils, and the constructor fetches four of its parts by the same names. Each m_6973_ call
 * reads the public rise field and ageInTicks to sink the wall by an eased amount, sway it, grow
 * leaves and flowers late in the rise, and show the tendrils past the midpoint. m_7695_ then draws
 * only the wall part, which carries everything else, so m_6973_ must run first for the current
 * rise to show.
 */
package com.garrezo.inomissing.models.entities;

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
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/**
 * Modèle du <b>mur végétal</b> Mosa : tiges, treillis, feuilles, fleurs et
 * vrilles au sommet.
 *
 * <p>Le mur sort du sol selon {@link #rise} ; feuilles et fleurs se déploient
 * en fin de montée, les vrilles du sommet n'apparaissent qu'au-delà de la
 * mi-montée.</p>
 */
public class MosaWallModel<T extends Entity> extends EntityModel<T> {

    /**
     * Identifies this model's layer by the "inomissing" namespace, the "mosa_wall" path and the
     * "main" layer name; it shares its namespace with TEXTURE.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "mosa_wall"), "main");

    /**
     * Texture path in the same "inomissing" namespace as LAYER_LOCATION.
     */
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/mosa_wall.png");

    /** Durée de la sortie du sol, en ticks. */
    public static final int RISE_TICKS = 8;

    /**
     * At r = 0 this adds 48 to wall's base y of 24; 48 is just over the 47.5 reach of the stems,
     * so even their tops end up past the base line (see m_6973_).
     */
    private static final float HEIGHT = 48f; // profondeur d'enfoncement quand rise = 0 (px)
    /**
     * Scaled by r in m_6973_, so the full 0.035 weighting only applies once the wall is fully out.
     */
    private static final float SWAY = 0.035f; // amplitude du balancement (rad)
    /**
     * Paired with the fixed 0.6 in m_6973_: the two sum to 1, which is what makes unfurling finish
     * exactly at r = 1.
     */
    private static final float UNFURL = 0.4f; // part de montée où les feuillages se déploient

    /** 0 = entièrement enfoui, 1 = entièrement sorti. */
    public float rise = 1f;

    /**
     * Root of everything drawn: m_7695_ renders only this part, and m_6973_ moves and tilts it.
     */
    private final ModelPart wall;
    /**
     * leaves, flowers and top are kept as fields only because m_6973_ resizes or hides them; the
     * other groups under wall (mat, stems, weave) are not touched by this class after creation.
     */
    private final ModelPart leaves;
    private final ModelPart flowers;
    private final ModelPart top;

    /**
     * Looks up wall from the root and then the three animated groups from wall, by the exact names
     * createBodyLayer gives them; renaming a part there without changing the string here breaks
     * the lookup. Because leaves, flowers and top are children of wall, the offset and tilt that
     * m_6973_ sets on wall carry over to them.
     */
    public MosaWallModel(ModelPart root) {
        this.wall = root.m_171324_("wall");
        this.leaves = wall.m_171324_("leaves");
        this.flowers = wall.m_171324_("flowers");
        this.top = wall.m_171324_("top");
    }

    /**
     * Declares the whole part tree once. Each m_171599_ call returns the new PartDefinition, so a
     * chained call nests the next part under the one just made, while separate calls on the same
     * parent make siblings. All boxes are placed in wall's own space, where the stems run from
     * about y = -47.5 up to y = 0 and x spans -10.5 to 10.5.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // wall starts at y = 24, the same base value m_6973_ adds its sink offset to; that method
        // rewrites this y on every call, so this pose only holds until the first animation pass.
        PartDefinition wall = root.m_171599_("wall", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 24f, 0f));

        // --- paroi pleine et tiges verticales
        wall.m_171599_("mat", CubeListBuilder.m_171558_()
                        .m_171514_(60, 0).m_171488_(-8f, -46.6f, -1.5f, 16f, 46.3f, 3f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f));
        // Eight tall boxes in four pairs mirrored about x = 0. For example, -10.5 with width 5
        // spans -10.5..-5.5, and its twin at 5.5 spans 5.5..10.5. The wide boxes are 2 or 2.4
        // deep, and the narrow ones 4 or 4.4.
        wall.m_171599_("stems", CubeListBuilder.m_171558_()
                        .m_171514_(16, 52).m_171488_(-10.5f, -47.5f, -1f, 5f, 47.35f, 2f, new CubeDeformation(0.0f))
                        .m_171514_(32, 0).m_171488_(-9.5f, -47.4f, -2f, 3f, 47.15f, 4f, new CubeDeformation(0.0f))
                        .m_171514_(98, 0).m_171488_(-5.5f, -47f, -1.2f, 5.5f, 46.85f, 2.4f, new CubeDeformation(0.0f))
                        .m_171514_(0, 0).m_171488_(-4.5f, -46.9f, -2.2f, 3.5f, 46.65f, 4.4f, new CubeDeformation(0.0f))
                        .m_171514_(0, 52).m_171488_(0f, -47f, -1.2f, 5.5f, 46.85f, 2.4f, new CubeDeformation(0.0f))
                        .m_171514_(16, 0).m_171488_(1f, -46.9f, -2.2f, 3.5f, 46.65f, 4.4f, new CubeDeformation(0.0f))
                        .m_171514_(30, 52).m_171488_(5.5f, -47.5f, -1f, 5f, 47.35f, 2f, new CubeDeformation(0.0f))
                        .m_171514_(46, 0).m_171488_(6.5f, -47.4f, -2f, 3f, 47.15f, 4f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f));
        // --- treillis : barres diagonales à ±45°, devant et derrière la paroi
        PartDefinition weave = wall.m_171599_("weave", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, 0f));
        // Each bar is 22.6274 long, which is 16·√2, and is centred by starting at -11.3137; 0.7854
        // rad is π/4. Tilted 45°, a bar covers 16 across and 16 down, the full -8..8 width of the
        // mat. Front bars d0..d2 sit 16 apart at y -10, -26 and -42, each 0.06 further out in z,
        // so no two share a depth plane. The second, slimmer box in each bar is 0.2 shorter and
        // 0.5 deeper than the first.
        weave.m_171599_("d0", CubeListBuilder.m_171558_()
                        .m_171514_(28, 102).m_171488_(-11.3137f, -1.5f, -1.5f, 22.6274f, 3f, 3f, new CubeDeformation(0.0f))
                        .m_171514_(0, 109).m_171488_(-11.2137f, -1.0f, -1.75f, 22.4274f, 2f, 3.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, -10f, -2.6f, 0f, 0f, 0.7854f));
        weave.m_171599_("d1", CubeListBuilder.m_171558_()
                        .m_171514_(28, 102).m_171488_(-11.3137f, -1.5f, -1.5f, 22.6274f, 3f, 3f, new CubeDeformation(0.0f))
                        .m_171514_(0, 109).m_171488_(-11.2137f, -1.0f, -1.75f, 22.4274f, 2f, 3.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, -26f, -2.66f, 0f, 0f, 0.7854f));
        weave.m_171599_("d2", CubeListBuilder.m_171558_()
                        .m_171514_(28, 102).m_171488_(-11.3137f, -1.5f, -1.5f, 22.6274f, 3f, 3f, new CubeDeformation(0.0f))
                        .m_171514_(0, 109).m_171488_(-11.2137f, -1.0f, -1.75f, 22.4274f, 2f, 3.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, -42f, -2.72f, 0f, 0f, 0.7854f));
        // Back bars lean the other way (-π/4) at z 2.78 and 2.84 and at y -18 and -34, halfway
        // between the front bars' heights. They continue the 0.06 z step from the front set.
        weave.m_171599_("d3", CubeListBuilder.m_171558_()
                        .m_171514_(28, 102).m_171488_(-11.3137f, -1.5f, -1.5f, 22.6274f, 3f, 3f, new CubeDeformation(0.0f))
                        .m_171514_(0, 109).m_171488_(-11.2137f, -1.0f, -1.75f, 22.4274f, 2f, 3.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, -18f, 2.78f, 0f, 0f, -0.7854f));
        weave.m_171599_("d4", CubeListBuilder.m_171558_()
                        .m_171514_(28, 102).m_171488_(-11.3137f, -1.5f, -1.5f, 22.6274f, 3f, 3f, new CubeDeformation(0.0f))
                        .m_171514_(0, 109).m_171488_(-11.2137f, -1.0f, -1.75f, 22.4274f, 2f, 3.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, -34f, 2.84f, 0f, 0f, -0.7854f));

        // --- feuilles plates, inclinées hors de la paroi, des deux côtés
        PartDefinition leaves = wall.m_171599_("leaves", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, 0f));
        // Each leaf is three boxes 0.5 thick that overlap along z and narrow toward the tip: here
        // 6, 4, then 2 wide over z 0..7.5, 6..10.5 and 9..13.5. Front leaves lf0..lf3 sit at z =
        // -3.6, are turned π about Y and are pitched 65° to 75° about X (1.1345 to 1.3090 rad). On
        // every leaf, front or back, the Z tilt has the opposite sign to its x position.
        leaves.m_171599_("lf0", CubeListBuilder.m_171558_()
                        .m_171514_(72, 52).m_171488_(-3.0f, -0.25f, 0.0f, 6.0f, 0.5f, 7.5f, new CubeDeformation(0.0f))
                        .m_171514_(66, 109).m_171488_(-2.0f, -0.25f, 6.0f, 4.0f, 0.5f, 4.5f, new CubeDeformation(0.0f))
                        .m_171514_(98, 109).m_171488_(-1.0f, -0.25f, 9.0f, 2.0f, 0.5f, 4.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-4.5f, -9.0f, -3.6f, 1.2217f, 3.1416f, 0.6981f));
        leaves.m_171599_("lf1", CubeListBuilder.m_171558_()
                        .m_171514_(44, 52).m_171488_(-3.0f, -0.25f, 0.0f, 6.0f, 0.5f, 8.0f, new CubeDeformation(0.0f))
                        .m_171514_(66, 109).m_171488_(-2.0f, -0.25f, 6.5f, 4.0f, 0.5f, 4.5f, new CubeDeformation(0.0f))
                        .m_171514_(52, 109).m_171488_(-1.0f, -0.25f, 9.5f, 2.0f, 0.5f, 5.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(5.0f, -17.0f, -3.6f, 1.3090f, 3.1416f, -0.6109f));
        leaves.m_171599_("lf2", CubeListBuilder.m_171558_()
                        .m_171514_(72, 52).m_171488_(-3.0f, -0.25f, 0.0f, 6.0f, 0.5f, 7.5f, new CubeDeformation(0.0f))
                        .m_171514_(66, 109).m_171488_(-2.0f, -0.25f, 6.0f, 4.0f, 0.5f, 4.5f, new CubeDeformation(0.0f))
                        .m_171514_(98, 109).m_171488_(-1.0f, -0.25f, 9.0f, 2.0f, 0.5f, 4.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-5.0f, -30.0f, -3.6f, 1.1345f, 3.1416f, 0.5236f));
        leaves.m_171599_("lf3", CubeListBuilder.m_171558_()
                        .m_171514_(99, 52).m_171488_(-3.0f, -0.25f, 0.0f, 6.0f, 0.5f, 7.0f, new CubeDeformation(0.0f))
                        .m_171514_(83, 109).m_171488_(-1.5f, -0.25f, 5.5f, 3.0f, 0.5f, 4.5f, new CubeDeformation(0.0f))
                        .m_171514_(111, 109).m_171488_(-0.5f, -0.25f, 8.5f, 1.0f, 0.5f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(4.0f, -41.0f, -3.6f, 1.2217f, 3.1416f, -0.4363f));
        // Back leaves lf4..lf6 sit at z = 3.6 with no Y turn and pitch 105° to 110° (1.8326 and
        // 1.9199 rad). Their heights, y -10, -24 and -38, fall between the front heights of -9,
        // -17, -30 and -41.
        leaves.m_171599_("lf4", CubeListBuilder.m_171558_()
                        .m_171514_(72, 52).m_171488_(-3.0f, -0.25f, 0.0f, 6.0f, 0.5f, 7.5f, new CubeDeformation(0.0f))
                        .m_171514_(66, 109).m_171488_(-2.0f, -0.25f, 6.0f, 4.0f, 0.5f, 4.5f, new CubeDeformation(0.0f))
                        .m_171514_(98, 109).m_171488_(-1.0f, -0.25f, 9.0f, 2.0f, 0.5f, 4.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(4.5f, -10.0f, 3.6f, 1.9199f, 0.0000f, -0.6109f));
        leaves.m_171599_("lf5", CubeListBuilder.m_171558_()
                        .m_171514_(44, 52).m_171488_(-3.0f, -0.25f, 0.0f, 6.0f, 0.5f, 8.0f, new CubeDeformation(0.0f))
                        .m_171514_(66, 109).m_171488_(-2.0f, -0.25f, 6.5f, 4.0f, 0.5f, 4.5f, new CubeDeformation(0.0f))
                        .m_171514_(52, 109).m_171488_(-1.0f, -0.25f, 9.5f, 2.0f, 0.5f, 5.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-4.5f, -24.0f, 3.6f, 1.8326f, 0.0000f, 0.6109f));
        leaves.m_171599_("lf6", CubeListBuilder.m_171558_()
                        .m_171514_(99, 52).m_171488_(-3.0f, -0.25f, 0.0f, 6.0f, 0.5f, 7.0f, new CubeDeformation(0.0f))
                        .m_171514_(83, 109).m_171488_(-1.5f, -0.25f, 5.5f, 3.0f, 0.5f, 4.5f, new CubeDeformation(0.0f))
                        .m_171514_(111, 109).m_171488_(-0.5f, -0.25f, 8.5f, 1.0f, 0.5f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(3.5f, -38.0f, 3.6f, 1.9199f, 0.0000f, -0.5236f));

        // --- fleurs sur la face avant : un cœur et cinq pétales en étoile
        PartDefinition flowers = wall.m_171599_("flowers", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, 0f));
        // Each flower is a core box with five petal children. Their Z turns start at 0.1745 rad
        // (10°) and step by 2π/5 ≈ 1.2566: 0.1745, 1.4312, 2.6878, 3.9444, 5.2011. Petal z offsets
        // rise by 0.045 each, so petals overlapping around the core never share a plane. Because
        // petals are children of the core, moving the core moves the whole flower. fl0 is the
        // largest, with a 2.5 core and 2 by 3 blades.
        PartDefinition fl0 = flowers.m_171599_("fl0", CubeListBuilder.m_171558_()
                        .m_171514_(70, 115).m_171488_(-1.25f, -1.25f, -0.75f, 2.5f, 2.5f, 0.75f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(2.5f, -24.0f, -4.35f));
        // A petal is a blade plus a smaller tip box reaching 0.5 further along the same axis, here
        // to -4.0 against the blade's -3.5, before the Z turn is applied.
        fl0.m_171599_("fl0P0", CubeListBuilder.m_171558_()
                        .m_171514_(91, 115).m_171488_(-1.0f, -3.5f, -0.25f, 2.0f, 3.0f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(76, 120).m_171488_(-0.5f, -4.0f, -0.2f, 1.0f, 1.0f, 0.4f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.1745f));
        fl0.m_171599_("fl0P1", CubeListBuilder.m_171558_()
                        .m_171514_(96, 115).m_171488_(-1.0f, -3.5f, -0.25f, 2.0f, 3.0f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(79, 120).m_171488_(-0.5f, -4.0f, -0.2f, 1.0f, 1.0f, 0.4f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.045f, 0.0f, 0.0f, 1.4312f));
        fl0.m_171599_("fl0P2", CubeListBuilder.m_171558_()
                        .m_171514_(101, 115).m_171488_(-1.0f, -3.5f, -0.25f, 2.0f, 3.0f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(82, 120).m_171488_(-0.5f, -4.0f, -0.2f, 1.0f, 1.0f, 0.4f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.09f, 0.0f, 0.0f, 2.6878f));
        fl0.m_171599_("fl0P3", CubeListBuilder.m_171558_()
                        .m_171514_(106, 115).m_171488_(-1.0f, -3.5f, -0.25f, 2.0f, 3.0f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(85, 120).m_171488_(-0.5f, -4.0f, -0.2f, 1.0f, 1.0f, 0.4f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.135f, 0.0f, 0.0f, 3.9444f));
        fl0.m_171599_("fl0P4", CubeListBuilder.m_171558_()
                        .m_171514_(111, 115).m_171488_(-1.0f, -3.5f, -0.25f, 2.0f, 3.0f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(88, 120).m_171488_(-0.5f, -4.0f, -0.2f, 1.0f, 1.0f, 0.4f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.18f, 0.0f, 0.0f, 5.2011f));
        // fl1 repeats the same five angles and z steps at the smallest size, a 2 core and 1.6 by
        // 2.3 blades, placed low on the left at x -3.5, y -14.5.
        PartDefinition fl1 = flowers.m_171599_("fl1", CubeListBuilder.m_171558_()
                        .m_171514_(15, 120).m_171488_(-1.0f, -1.0f, -0.75f, 2.0f, 2.0f, 0.75f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-3.5f, -14.5f, -4.35f));
        fl1.m_171599_("fl1P0", CubeListBuilder.m_171558_()
                        .m_171514_(51, 120).m_171488_(-0.8f, -2.8f, -0.25f, 1.6f, 2.3f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(91, 120).m_171488_(-0.4f, -3.2f, -0.2f, 0.8f, 0.8f, 0.4f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.1745f));
        fl1.m_171599_("fl1P1", CubeListBuilder.m_171558_()
                        .m_171514_(56, 120).m_171488_(-0.8f, -2.8f, -0.25f, 1.6f, 2.3f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(94, 120).m_171488_(-0.4f, -3.2f, -0.2f, 0.8f, 0.8f, 0.4f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.045f, 0.0f, 0.0f, 1.4312f));
        fl1.m_171599_("fl1P2", CubeListBuilder.m_171558_()
                        .m_171514_(61, 120).m_171488_(-0.8f, -2.8f, -0.25f, 1.6f, 2.3f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(97, 120).m_171488_(-0.4f, -3.2f, -0.2f, 0.8f, 0.8f, 0.4f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.09f, 0.0f, 0.0f, 2.6878f));
        fl1.m_171599_("fl1P3", CubeListBuilder.m_171558_()
                        .m_171514_(66, 120).m_171488_(-0.8f, -2.8f, -0.25f, 1.6f, 2.3f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(100, 120).m_171488_(-0.4f, -3.2f, -0.2f, 0.8f, 0.8f, 0.4f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.135f, 0.0f, 0.0f, 3.9444f));
        fl1.m_171599_("fl1P4", CubeListBuilder.m_171558_()
                        .m_171514_(71, 120).m_171488_(-0.8f, -2.8f, -0.25f, 1.6f, 2.3f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(103, 120).m_171488_(-0.4f, -3.2f, -0.2f, 0.8f, 0.8f, 0.4f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.18f, 0.0f, 0.0f, 5.2011f));
        // fl2 is the middle size (2.25 core, 1.8 by 2.65 blades) near the top at y -37.5. All
        // three cores sit at z -4.35, in front of the front leaves' -3.6 pivots.
        PartDefinition fl2 = flowers.m_171599_("fl2", CubeListBuilder.m_171558_()
                        .m_171514_(21, 120).m_171488_(-1.125f, -1.125f, -0.75f, 2.25f, 2.25f, 0.75f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-1.0f, -37.5f, -4.35f));
        fl2.m_171599_("fl2P0", CubeListBuilder.m_171558_()
                        .m_171514_(116, 115).m_171488_(-0.9f, -3.15f, -0.25f, 1.8f, 2.65f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(106, 120).m_171488_(-0.45f, -3.6f, -0.2f, 0.9f, 0.9f, 0.4f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.1745f));
        fl2.m_171599_("fl2P1", CubeListBuilder.m_171558_()
                        .m_171514_(121, 115).m_171488_(-0.9f, -3.15f, -0.25f, 1.8f, 2.65f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(109, 120).m_171488_(-0.45f, -3.6f, -0.2f, 0.9f, 0.9f, 0.4f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.045f, 0.0f, 0.0f, 1.4312f));
        fl2.m_171599_("fl2P2", CubeListBuilder.m_171558_()
                        .m_171514_(0, 120).m_171488_(-0.9f, -3.15f, -0.25f, 1.8f, 2.65f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(112, 120).m_171488_(-0.45f, -3.6f, -0.2f, 0.9f, 0.9f, 0.4f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.09f, 0.0f, 0.0f, 2.6878f));
        fl2.m_171599_("fl2P3", CubeListBuilder.m_171558_()
                        .m_171514_(5, 120).m_171488_(-0.9f, -3.15f, -0.25f, 1.8f, 2.65f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(115, 120).m_171488_(-0.45f, -3.6f, -0.2f, 0.9f, 0.9f, 0.4f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.135f, 0.0f, 0.0f, 3.9444f));
        fl2.m_171599_("fl2P4", CubeListBuilder.m_171558_()
                        .m_171514_(10, 120).m_171488_(-0.9f, -3.15f, -0.25f, 1.8f, 2.65f, 0.5f, new CubeDeformation(0.0f))
                        .m_171514_(118, 120).m_171488_(-0.45f, -3.6f, -0.2f, 0.9f, 0.9f, 0.4f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.18f, 0.0f, 0.0f, 5.2011f));

        // --- vrilles du sommet : chaînes de segments de plus en plus fins,
        // chacun tourné autour de Y par rapport au précédent (spirale)
        PartDefinition top = wall.m_171599_("top", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, 0f));
        // A tendril is a base box plus seven links, each attached at the far end of its parent.
        // tp0 reaches z -4, so tp0t0 is offset -4; tp0t0 is 3.2 long, so tp0t1 is offset -3.2, and
        // so on. Lengths shrink by about 0.29 (3.2 down to 1.47) and widths by 0.06 (1.5 down to
        // 1.14). The base's -1.5708 (-π/2) turn about X points the chain's -z direction toward -y,
        // the direction the stems rise, starting from their top at y -47.5.
        top.m_171599_("tp0", CubeListBuilder.m_171558_()
                        .m_171514_(0, 102).m_171488_(-1.25f, -1.25f, -4f, 2.5f, 2.5f, 4.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-3f, -47.5f, 0f, -1.5708f, 0f, 0f))
                .m_171599_("tp0t0", CubeListBuilder.m_171558_()
                        .m_171514_(0, 115).m_171488_(-0.75f, -0.75f, -3.2f, 1.5f, 1.5f, 3.2f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, -4f))
                .m_171599_("tp0t1", CubeListBuilder.m_171558_()
                        .m_171514_(20, 115).m_171488_(-0.72f, -0.72f, -2.91f, 1.44f, 1.44f, 2.91f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, -3.2f, 0f, 0.8029f, 0f))
                .m_171599_("tp0t2", CubeListBuilder.m_171558_()
                        .m_171514_(38, 115).m_171488_(-0.69f, -0.69f, -2.62f, 1.38f, 1.38f, 2.62f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, -2.91f, 0f, 0.8029f, 0f))
                .m_171599_("tp0t3", CubeListBuilder.m_171558_()
                        .m_171514_(46, 115).m_171488_(-0.66f, -0.66f, -2.34f, 1.32f, 1.32f, 2.34f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, -2.62f, 0f, 0.8029f, 0f))
                .m_171599_("tp0t4", CubeListBuilder.m_171558_()
                        .m_171514_(77, 115).m_171488_(-0.63f, -0.63f, -2.05f, 1.26f, 1.26f, 2.05f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, -2.34f, 0f, 0.8029f, 0f))
                .m_171599_("tp0t5", CubeListBuilder.m_171558_()
                        .m_171514_(27, 120).m_171488_(-0.6f, -0.6f, -1.76f, 1.2f, 1.2f, 1.76f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, -2.05f, 0f, 0.8029f, 0f))
                .m_171599_("tp0t6", CubeListBuilder.m_171558_()
                        .m_171514_(33, 120).m_171488_(-0.57f, -0.57f, -1.47f, 1.14f, 1.14f, 1.47f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, -1.76f, 0f, 0.8029f, 0f));
        // tp1 mirrors tp0 at x 4, with an extra π turn about Y and link turns of -0.8029 instead
        // of 0.8029. In both chains, links t1..t6 each add their turn about Y on top of their
        // parent's. The turns therefore build up to 6 × 0.8029 ≈ 4.817 rad at the last link,
        // curling the two tendrils in opposite senses.
        top.m_171599_("tp1", CubeListBuilder.m_171558_()
                        .m_171514_(14, 102).m_171488_(-1.25f, -1.25f, -4f, 2.5f, 2.5f, 4.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(4f, -47.5f, 0f, -1.5708f, 3.1416f, 0f))
                .m_171599_("tp1t0", CubeListBuilder.m_171558_()
                        .m_171514_(10, 115).m_171488_(-0.75f, -0.75f, -3.2f, 1.5f, 1.5f, 3.2f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, -4f))
                .m_171599_("tp1t1", CubeListBuilder.m_171558_()
                        .m_171514_(29, 115).m_171488_(-0.72f, -0.72f, -2.91f, 1.44f, 1.44f, 2.91f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, -3.2f, 0f, -0.8029f, 0f))
                .m_171599_("tp1t2", CubeListBuilder.m_171558_()
                        .m_171514_(54, 115).m_171488_(-0.69f, -0.69f, -2.62f, 1.38f, 1.38f, 2.62f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, -2.91f, 0f, -0.8029f, 0f))
                .m_171599_("tp1t3", CubeListBuilder.m_171558_()
                        .m_171514_(62, 115).m_171488_(-0.66f, -0.66f, -2.34f, 1.32f, 1.32f, 2.34f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, -2.62f, 0f, -0.8029f, 0f))
                .m_171599_("tp1t4", CubeListBuilder.m_171558_()
                        .m_171514_(84, 115).m_171488_(-0.63f, -0.63f, -2.05f, 1.26f, 1.26f, 2.05f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, -2.34f, 0f, -0.8029f, 0f))
                .m_171599_("tp1t5", CubeListBuilder.m_171558_()
                        .m_171514_(39, 120).m_171488_(-0.6f, -0.6f, -1.76f, 1.2f, 1.2f, 1.76f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, -2.05f, 0f, -0.8029f, 0f))
                .m_171599_("tp1t6", CubeListBuilder.m_171558_()
                        .m_171514_(45, 120).m_171488_(-0.57f, -0.57f, -1.47f, 1.14f, 1.14f, 1.47f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, -1.76f, 0f, -0.8029f, 0f));

        // The largest integer pairs passed to m_171514_ above, such as 121, 115 and 118, 120, stay
        // under these two 128 values.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Recomputes all animated state from rise and ageInTicks alone, so repeated calls with the
     * same inputs give the same result; entity and the other parameters are not read. It must run
     * before m_7695_ for the current rise to be drawn, since rendering only reads the fields
     * written here.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // r brings rise into the 0..1 range this method works in, through Mth.m_14036_ with bounds
        // 0 and 1; the traces below use in-range values.
        float r = Mth.m_14036_(rise, 0f, 1f);
        // montée rapide d'abord puis décélération (ease-out quadratique)
        float ease = 1f - (1f - r) * (1f - r);
        // Sink offset: with r = 0, ease is 0 and y = 24 + 48 = 72; with r = 0.5, ease is 1 - 0.25
        // = 0.75 and y = 24 + 12 = 36; with r = 1, y = 24, the pose createBodyLayer starts from.
        // At r = 0 the stem tops at -47.5 land at 72 - 47.5 = 24.5, still past the 24 base line.
        wall.f_104201_ = 24f + (1f - ease) * HEIGHT;
        // The sway phase advances by 0.05 for each unit of ageInTicks. Multiplying by r keeps a
        // buried wall still and lets the sway grow as the wall comes up, reaching its full
        // weighting at r = 1.
        wall.f_104203_ = Mth.m_14031_(ageInTicks * 0.05f) * SWAY * r;

        // déroulement : feuilles et fleurs grandissent sur la dernière part
        // de la montée ; l'échelle reste strictement positive
        float s = Mth.m_14036_((r - 0.6f) / UNFURL, 0f, 1f);
        // f equals s except when s is below 0.001, so at r ≤ 0.6 both groups get 0.001 rather than
        // 0; in that case they are also hidden by the flags set below.
        float f = Math.max(s, 0.001f);
        // The same f goes to all three fields of leaves and of flowers, so the two groups always
        // change together and evenly on each axis.
        leaves.f_233553_ = f;
        leaves.f_233554_ = f;
        leaves.f_233555_ = f;
        flowers.f_233553_ = f;
        flowers.f_233554_ = f;
        flowers.f_233555_ = f;

        // feuilles et fleurs masquées tant qu'elles n'ont pas commencé à
        // grandir ; les vrilles n'apparaissent qu'après la mi-montée
        leaves.f_104207_ = s > 0f;
        flowers.f_104207_ = s > 0f;
        top.f_104207_ = r > 0.5f;
    }

    /**
     * Draws the wall part with the given light, overlay and colour values passed through
     * unchanged. Mat, stems, weave, leaves, flowers and top all sit beneath wall in the tree, so
     * this single call covers them.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight,
                        int packedOverlay, float red, float green, float blue, float alpha) {
        wall.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
