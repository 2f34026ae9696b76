/*
 * Builds and animates a wall model of eight stacked rows, 6 units tall each, from c0 at the bottom
 * to c7, which carries a stepped cap. createBodyLayer defines the mesh. The constructor looks up
 * its parts by the same names and keeps one field per row. The animation setup turns the public
 * rise fraction into a position measured in rows, and course then sets each row's visibility and
 * scale from that position. Rendering draws the wall root, which carries all rows, so rise must be
 * set before the animation setup runs to affect the next draw.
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

public class GunyoWallModel<T extends Entity> extends EntityModel<T> {
    /**
     * Layer key for this mesh; the textures below must fit the 256x128 texture size that
     * createBodyLayer declares, since every UV offset in the mesh assumes it.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "gunyo_wall"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/gunyo_wall.png");
    public static final ResourceLocation SOFT_TEXTURE = new ResourceLocation("inomissing",
            "textures/models/entities/gunyo_wall_soft.png");

    /**
     * Row count used by the animation; it must match the eight row parts c0..c7, so changing it
     * alone leaves the animation timing out of step with the mesh.
     */
    private static final float ROWS = 8.0F;
    /**
     * Peak swell of a settling row: the z scale grows by up to 12% and the x scale by half that,
     * 6%, and neither changes height.
     */
    private static final float BULGE = 0.12F;

    /**
     * Build progress from 0 (nothing shown) to 1 (every row settled); it is clamped in the
     * animation setup, so out-of-range values act like the nearest end.
     */
    public float rise = 1.0F;

    private final ModelPart wall;
    /**
     * Row parts, bottom to top; each is a child of wall, so the wall's pose and the render call
     * carry all of them.
     */
    private final ModelPart c0;
    private final ModelPart c1;
    private final ModelPart c2;
    private final ModelPart c3;
    private final ModelPart c4;
    private final ModelPart c5;
    private final ModelPart c6;
    private final ModelPart c7;

    public GunyoWallModel(ModelPart root) {
        // Names here must match those given in createBodyLayer exactly, or the lookup of a renamed
        // part fails when the model is constructed.
        this.wall = root.m_171324_("wall");
        this.c0 = wall.m_171324_("c0");
        this.c1 = wall.m_171324_("c1");
        this.c2 = wall.m_171324_("c2");
        this.c3 = wall.m_171324_("c3");
        this.c4 = wall.m_171324_("c4");
        this.c5 = wall.m_171324_("c5");
        this.c6 = wall.m_171324_("c6");
        this.c7 = wall.m_171324_("c7");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Root of all rows, placed at y 24, the bottom of entity model space; since y points down,
        // each row sits 6 units higher (more negative) than the one before, from 0 to -42.
        PartDefinition wall = partdefinition.m_171599_("wall", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Each row is split across its width into two or three blocks, each drawn as three
        // overlapping boxes (a base, a narrower full-height one, a deeper slightly shorter one) to
        // give bevelled edges, plus a full 16x6x5.5 core box, slightly inflated, that fills the
        // gaps between blocks.
        wall.m_171599_("c0", CubeListBuilder.m_171558_()
                .m_171514_(0, 28).m_171488_(-8.0F, -5.5F, -3.72F, 7.75F, 5.0F, 7.69F, new CubeDeformation(0.0F))
                .m_171514_(125, 0).m_171488_(-7.47F, -6.0F, -3.75F, 6.69F, 6.0F, 7.75F, new CubeDeformation(0.0F))
                .m_171514_(33, 0).m_171488_(-7.5F, -5.47F, -4.25F, 6.75F, 4.94F, 8.75F, new CubeDeformation(0.0F))
                .m_171514_(151, 79).m_171488_(-0.25F, -5.5F, -3.22F, 8.25F, 5.0F, 6.44F, new CubeDeformation(0.0F))
                .m_171514_(152, 28).m_171488_(0.28F, -6.0F, -3.25F, 7.19F, 6.0F, 6.5F, new CubeDeformation(0.0F))
                .m_171514_(62, 28).m_171488_(0.25F, -5.47F, -3.75F, 7.25F, 4.94F, 7.5F, new CubeDeformation(0.0F))
                .m_171514_(172, 54).m_171488_(-8.0F, -6.0F, -2.75F, 16.0F, 6.0F, 5.5F, new CubeDeformation(0.1328F, 0.1328F, 0.1328F)),
                PartPose.m_171419_(0.0F, -0.0F, 0.0F));

        wall.m_171599_("c1", CubeListBuilder.m_171558_()
                .m_171514_(127, 91).m_171488_(-8.0F, -5.5F, -3.22F, 4.75F, 5.0F, 6.69F, new CubeDeformation(0.0F))
                .m_171514_(91, 54).m_171488_(-7.47F, -6.0F, -3.25F, 3.69F, 6.0F, 6.75F, new CubeDeformation(0.0F))
                .m_171514_(24, 54).m_171488_(-7.5F, -5.47F, -3.75F, 3.75F, 4.94F, 7.75F, new CubeDeformation(0.0F))
                .m_171514_(27, 91).m_171488_(-3.25F, -5.5F, -3.22F, 6.25F, 5.0F, 6.69F, new CubeDeformation(0.0F))
                .m_171514_(206, 41).m_171488_(-2.72F, -6.0F, -3.25F, 5.19F, 6.0F, 6.75F, new CubeDeformation(0.0F))
                .m_171514_(54, 41).m_171488_(-2.75F, -5.47F, -3.75F, 5.25F, 4.94F, 7.75F, new CubeDeformation(0.0F))
                .m_171514_(106, 41).m_171488_(3.0F, -5.5F, -3.47F, 5.0F, 5.0F, 7.19F, new CubeDeformation(0.0F))
                .m_171514_(98, 14).m_171488_(3.53F, -6.0F, -3.5F, 3.94F, 6.0F, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 14).m_171488_(3.5F, -5.47F, -4.0F, 4.0F, 4.94F, 8.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 67).m_171488_(-8.0F, -6.0F, -2.75F, 16.0F, 6.0F, 5.5F, new CubeDeformation(0.092F, 0.092F, 0.092F)),
                PartPose.m_171419_(0.0F, -6.0F, 0.0F));

        wall.m_171599_("c2", CubeListBuilder.m_171558_()
                .m_171514_(143, 14).m_171488_(-8.0F, -5.5F, -3.72F, 9.0F, 5.0F, 7.44F, new CubeDeformation(0.0F))
                .m_171514_(64, 0).m_171488_(-7.47F, -6.0F, -3.75F, 7.94F, 6.0F, 7.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-7.5F, -5.47F, -4.25F, 8.0F, 4.94F, 8.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 103).m_171488_(1.0F, -5.5F, -2.97F, 7.0F, 5.0F, 5.94F, new CubeDeformation(0.0F))
                .m_171514_(79, 91).m_171488_(1.53F, -6.0F, -3.0F, 5.94F, 6.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(53, 91).m_171488_(1.5F, -5.47F, -3.5F, 6.0F, 4.94F, 7.0F, new CubeDeformation(0.0F))
                .m_171514_(43, 67).m_171488_(-8.0F, -6.0F, -2.75F, 16.0F, 6.0F, 5.5F, new CubeDeformation(0.0736F, 0.0736F, 0.0736F)),
                PartPose.m_171419_(0.0F, -12.0F, 0.0F));

        wall.m_171599_("c3", CubeListBuilder.m_171558_()
                .m_171514_(230, 41).m_171488_(-8.0F, -5.5F, -3.47F, 4.5F, 5.0F, 7.19F, new CubeDeformation(0.0F))
                .m_171514_(121, 14).m_171488_(-7.47F, -6.0F, -3.5F, 3.44F, 6.0F, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(50, 14).m_171488_(-7.5F, -5.47F, -4.0F, 3.5F, 4.94F, 8.25F, new CubeDeformation(0.0F))
                .m_171514_(180, 28).m_171488_(-3.5F, -5.5F, -3.47F, 6.0F, 5.0F, 7.19F, new CubeDeformation(0.0F))
                .m_171514_(25, 14).m_171488_(-2.97F, -6.0F, -3.5F, 4.94F, 6.0F, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(182, 0).m_171488_(-3.0F, -5.47F, -4.0F, 5.0F, 4.94F, 8.25F, new CubeDeformation(0.0F))
                .m_171514_(80, 41).m_171488_(2.5F, -5.5F, -3.47F, 5.5F, 5.0F, 7.19F, new CubeDeformation(0.0F))
                .m_171514_(74, 14).m_171488_(3.03F, -6.0F, -3.5F, 4.44F, 6.0F, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(209, 0).m_171488_(3.0F, -5.47F, -4.0F, 4.5F, 4.94F, 8.25F, new CubeDeformation(0.0F))
                .m_171514_(86, 67).m_171488_(-8.0F, -6.0F, -2.75F, 16.0F, 6.0F, 5.5F, new CubeDeformation(0.1475F, 0.1475F, 0.1475F)),
                PartPose.m_171419_(0.0F, -18.0F, 0.0F));

        wall.m_171599_("c4", CubeListBuilder.m_171558_()
                .m_171514_(181, 79).m_171488_(-8.0F, -5.5F, -3.47F, 6.5F, 5.0F, 6.94F, new CubeDeformation(0.0F))
                .m_171514_(131, 41).m_171488_(-7.47F, -6.0F, -3.5F, 5.44F, 6.0F, 7.0F, new CubeDeformation(0.0F))
                .m_171514_(207, 28).m_171488_(-7.5F, -5.47F, -4.0F, 5.5F, 4.94F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(86, 79).m_171488_(-1.5F, -5.5F, -3.22F, 9.5F, 5.0F, 6.69F, new CubeDeformation(0.0F))
                .m_171514_(31, 28).m_171488_(-0.97F, -6.0F, -3.25F, 8.44F, 6.0F, 6.75F, new CubeDeformation(0.0F))
                .m_171514_(176, 14).m_171488_(-1.0F, -5.47F, -3.75F, 8.5F, 4.94F, 7.75F, new CubeDeformation(0.0F))
                .m_171514_(129, 67).m_171488_(-8.0F, -6.0F, -2.75F, 16.0F, 6.0F, 5.5F, new CubeDeformation(0.118F, 0.118F, 0.118F)),
                PartPose.m_171419_(0.0F, -24.0F, 0.0F));

        wall.m_171599_("c5", CubeListBuilder.m_171558_()
                .m_171514_(150, 91).m_171488_(-8.0F, -5.5F, -2.97F, 4.75F, 5.0F, 6.19F, new CubeDeformation(0.0F))
                .m_171514_(133, 54).m_171488_(-7.47F, -6.0F, -3.0F, 3.69F, 6.0F, 6.25F, new CubeDeformation(0.0F))
                .m_171514_(47, 54).m_171488_(-7.5F, -5.47F, -3.5F, 3.75F, 4.94F, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(92, 28).m_171488_(-3.25F, -5.5F, -3.72F, 7.25F, 5.0F, 7.69F, new CubeDeformation(0.0F))
                .m_171514_(154, 0).m_171488_(-2.72F, -6.0F, -3.75F, 6.19F, 6.0F, 7.75F, new CubeDeformation(0.0F))
                .m_171514_(95, 0).m_171488_(-2.75F, -5.47F, -4.25F, 6.25F, 4.94F, 8.75F, new CubeDeformation(0.0F))
                .m_171514_(172, 91).m_171488_(4.0F, -5.5F, -2.97F, 4.0F, 5.0F, 6.19F, new CubeDeformation(0.0F))
                .m_171514_(153, 54).m_171488_(4.53F, -6.0F, -3.0F, 2.94F, 6.0F, 6.25F, new CubeDeformation(0.0F))
                .m_171514_(112, 54).m_171488_(4.5F, -5.47F, -3.5F, 3.0F, 4.94F, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(172, 67).m_171488_(-8.0F, -6.0F, -2.75F, 16.0F, 6.0F, 5.5F, new CubeDeformation(0.0735F, 0.0735F, 0.0735F)),
                PartPose.m_171419_(0.0F, -30.0F, 0.0F));

        wall.m_171599_("c6", CubeListBuilder.m_171558_()
                .m_171514_(119, 79).m_171488_(-8.0F, -5.5F, -3.22F, 9.25F, 5.0F, 6.69F, new CubeDeformation(0.0F))
                .m_171514_(122, 28).m_171488_(-7.47F, -6.0F, -3.25F, 8.19F, 6.0F, 6.75F, new CubeDeformation(0.0F))
                .m_171514_(209, 14).m_171488_(-7.5F, -5.47F, -3.75F, 8.25F, 4.94F, 7.75F, new CubeDeformation(0.0F))
                .m_171514_(208, 79).m_171488_(1.25F, -5.5F, -3.22F, 6.75F, 5.0F, 6.44F, new CubeDeformation(0.0F))
                .m_171514_(156, 41).m_171488_(1.78F, -6.0F, -3.25F, 5.69F, 6.0F, 6.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 41).m_171488_(1.75F, -5.47F, -3.75F, 5.75F, 4.94F, 7.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 79).m_171488_(-8.0F, -6.0F, -2.75F, 16.0F, 6.0F, 5.5F, new CubeDeformation(0.0588F, 0.0588F, 0.0588F)),
                PartPose.m_171419_(0.0F, -36.0F, 0.0F));

        // The top row's box list lives in cubes_c7 because it adds cap layers on top of the usual
        // block pattern.
        wall.m_171599_("c7", cubes_c7(), PartPose.m_171419_(0.0F, -42.0F, 0.0F));

        // The 256x128 size must match the texture files; a different size would stretch every UV
        // region above.
        return LayerDefinition.m_171565_(meshdefinition, 256, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Maps rise 0..1 onto 0..9 row units; the extra unit lets the top row finish settling:
        // with rise 1, row 7 sits 2 units past its start, so its ease reaches 0, whereas a range
        // of 0..8 would leave it still swollen.
        float elapsed = Mth.m_14036_(rise, 0.0F, 1.0F) * (ROWS + 1.0F);
        // Each call depends only on its row index and elapsed, so the calls can run in any order.
        course(c0, 0.0F, elapsed);
        course(c1, 1.0F, elapsed);
        course(c2, 2.0F, elapsed);
        course(c3, 3.0F, elapsed);
        course(c4, 4.0F, elapsed);
        course(c5, 5.0F, elapsed);
        course(c6, 6.0F, elapsed);
        course(c7, 7.0F, elapsed);
    }

    // Grows a row upward once the rise reaches it and swells it briefly while it settles.
    private void course(ModelPart part, float row, float elapsed) {
        // Fraction of this row grown so far; for example with elapsed 4.5, row 4 gets 0.5, row 3
        // gets 1 and row 5 gets 0.
        float revealed = Mth.m_14036_(elapsed - row, 0.0F, 1.0F);
        // Swell weight that rises with revealed during the first row unit and then falls back to 0
        // over the second; with elapsed 4.5, row 4 gets 1*0.5 = 0.5, row 3 gets 0.5*1 = 0.5 and
        // row 2 gets 0.
        float ease = Mth.m_14036_(2.0F - (elapsed - row), 0.0F, 1.0F) * revealed;
        // Hides rows the rise has not reached, so they draw nothing rather than a flattened
        // sliver.
        part.f_104207_ = revealed > 0.0F;
        // Vertical scale acts about the row's pivot at its base, and the boxes extend upward from
        // there, so the row grows from the bottom up; the 0.01 floor keeps a barely revealed row
        // from collapsing to zero height.
        part.f_233554_ = Math.max(0.01F, revealed);
        // With ease 0.5 the x scale becomes 1.03 and the z scale below 1.06; at ease 0 both return
        // to exactly 1.
        part.f_233553_ = 1.0F + BULGE * ease * 0.5F;
        part.f_233555_ = 1.0F + BULGE * ease;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Drawing the root also draws its rows; rows hidden by course are skipped, and all rows
        // use the same light, overlay and colour.
        wall.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Same block layout as the other rows, plus five thin full-width slabs: three stacked above
     * the row top that narrow in depth from 6 to 5 to 3 and reach y -7.8, and two matching inner
     * strips just below the top.
     */
    private static CubeListBuilder cubes_c7() {
        CubeListBuilder cube = CubeListBuilder.m_171558_();
        cube = cube.m_171514_(26, 103).m_171488_(-8.0F, -5.5F, -2.97F, 4.0F, 5.0F, 5.94F, new CubeDeformation(0.0F));
        cube = cube.m_171514_(213, 91).m_171488_(-7.47F, -6.0F, -3.0F, 2.94F, 6.0F, 6.0F, new CubeDeformation(0.0F));
        cube = cube.m_171514_(193, 91).m_171488_(-7.5F, -5.47F, -3.5F, 3.0F, 4.94F, 7.0F, new CubeDeformation(0.0F));
        cube = cube.m_171514_(0, 91).m_171488_(-4.0F, -5.5F, -3.47F, 6.5F, 5.0F, 6.94F, new CubeDeformation(0.0F));
        cube = cube.m_171514_(181, 41).m_171488_(-3.47F, -6.0F, -3.5F, 5.44F, 6.0F, 7.0F, new CubeDeformation(0.0F));
        cube = cube.m_171514_(27, 41).m_171488_(-3.5F, -5.47F, -4.0F, 5.5F, 4.94F, 8.0F, new CubeDeformation(0.0F));
        cube = cube.m_171514_(103, 91).m_171488_(2.5F, -5.5F, -3.22F, 5.5F, 5.0F, 6.44F, new CubeDeformation(0.0F));
        cube = cube.m_171514_(69, 54).m_171488_(3.03F, -6.0F, -3.25F, 4.44F, 6.0F, 6.5F, new CubeDeformation(0.0F));
        cube = cube.m_171514_(0, 54).m_171488_(3.0F, -5.47F, -3.75F, 4.5F, 4.94F, 7.5F, new CubeDeformation(0.0F));
        cube = cube.m_171514_(43, 79).m_171488_(-8.0F, -6.0F, -2.75F, 16.0F, 6.0F, 5.5F, new CubeDeformation(0.129F, 0.129F, 0.129F));
        // This slab spans -7.05 to -5.55, so it overlaps the row's top edge at -6 and the cap
        // stays joined to the blocks as the row scales.
        cube = cube.m_171514_(46, 103).m_171488_(-8.0F, -7.05F, -3.0F, 16.0F, 1.5F, 6.0F, new CubeDeformation(0.059F, 0.059F, 0.059F));
        cube = cube.m_171514_(90, 103).m_171488_(-8.0F, -7.55F, -2.5F, 16.0F, 0.5F, 5.0F, new CubeDeformation(0.0F));
        cube = cube.m_171514_(132, 103).m_171488_(-8.0F, -5.55F, -2.5F, 16.0F, 0.5F, 5.0F, new CubeDeformation(0.033F, 0.033F, 0.033F));
        cube = cube.m_171514_(174, 103).m_171488_(-8.0F, -7.8F, -1.5F, 16.0F, 0.25F, 3.0F, new CubeDeformation(0.0F));
        cube = cube.m_171514_(212, 103).m_171488_(-8.0F, -5.05F, -1.5F, 16.0F, 0.25F, 3.0F, new CubeDeformation(0.0552F, 0.0552F, 0.0552F));
        return cube;
    }
}
