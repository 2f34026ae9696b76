/*
 * Builds and animates a mud cannon model: createBodyLayer defines a part tree (cannon holding root
 * with rootDrip, barrel with six tubes and an axle, and bands with two bands that each carry a
 * drip), and the constructor looks those parts up again by name. Callers set the public fields
 * grow, kick, spin and chest. The next m_6973_ call turns those fields into pivot offsets, scales,
 * a roll and visibility on the parts. m_7695_ then draws the whole tree from cannon. Because the
 * fields are shared per model instance, they must be set before each m_6973_ call for the entity
 * being drawn.
 */
package com.garrezo.inomissing.models.projectiles;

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
 * Mud cannon model: a root chest, a six-tube barrel around an axle, two bands and mud drips.
 * <p>
 * {@code grow} scales the cannon open, {@code kick} pushes the barrel back as recoil,
 * {@code spin} rolls the barrel and {@code chest} toggles the root chest.
 */
public class NumaMudCannonModel<T extends Entity> extends EntityModel<T> {
    /**
     * Layer key made from the path numa_mud_cannon and the layer name main; the definition
     * registered under this key is expected to come from createBodyLayer, since the constructor
     * looks up its part names.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "numa_mud_cannon"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/projectiles/numa_mud_cannon.png");

    /**
     * Read only in m_6973_, where it is clamped to 0..1, so 1.7 acts as 1 and -0.2 as 0; 1 gives
     * full-size parts.
     */
    public float grow = 1.0f;
    /**
     * Not clamped; copied straight to the barrel's f_104205_ on every m_6973_ call, so a caller
     * can keep adding to it and the barrel keeps rolling.
     */
    public float spin = 0.0f;
    /**
     * Clamped to 0..1 in m_6973_; 0 leaves barrel and bands at their built z of -3, and 1 moves
     * both 1.2 units toward +z.
     */
    public float kick = 0.0f;
    /**
     * Copied onto root.f_104207_ each m_6973_ call; nothing resets it between entities.
     */
    public boolean chest = true;

    /**
     * Top of the part tree and the only part m_7695_ is called with; every other field below is a
     * descendant of it.
     */
    private final ModelPart cannon;
    private final ModelPart root;
    private final ModelPart rootDrip;
    private final ModelPart barrel;
    private final ModelPart tube0;
    private final ModelPart tube1;
    private final ModelPart tube2;
    private final ModelPart tube3;
    private final ModelPart tube4;
    private final ModelPart tube5;
    private final ModelPart axle;
    private final ModelPart bands;
    private final ModelPart band0;
    private final ModelPart drip0;
    private final ModelPart band1;
    private final ModelPart drip1;

    /**
     * Child names must match the strings used in createBodyLayer exactly, and each lookup goes
     * through the parent it was added to, for example drip0 through band0, which sits under bands.
     */
    public NumaMudCannonModel(ModelPart root) {
        this.cannon = root.m_171324_("cannon");
        this.root = this.cannon.m_171324_("root");
        this.rootDrip = this.root.m_171324_("rootDrip");
        this.barrel = this.cannon.m_171324_("barrel");
        this.tube0 = this.barrel.m_171324_("tube0");
        this.tube1 = this.barrel.m_171324_("tube1");
        this.tube2 = this.barrel.m_171324_("tube2");
        this.tube3 = this.barrel.m_171324_("tube3");
        this.tube4 = this.barrel.m_171324_("tube4");
        this.tube5 = this.barrel.m_171324_("tube5");
        this.axle = this.barrel.m_171324_("axle");
        this.bands = this.cannon.m_171324_("bands");
        this.band0 = this.bands.m_171324_("band0");
        this.drip0 = this.band0.m_171324_("drip0");
        this.band1 = this.bands.m_171324_("band1");
        this.drip1 = this.band1.m_171324_("drip1");
    }

    /**
     * Texture coordinates point into a 128 by 128 atlas. Barrel and bands get their own pivots at
     * z -3 rather than sitting under each other, so m_6973_ can roll the barrel without turning
     * the bands.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition partdefinition = mesh.m_171576_();

        // Empty pivot; all visible cuboids hang off it, so this offset places the whole cannon.
        PartDefinition cannon = partdefinition.m_171599_("cannon", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-1.5F, 7.0F, -2.0F));

        // Four cuboids that get smaller as z moves toward -z (7.2 by 6.4, then 5.6 by 4.8, then 4
        // by 4), plus one small block low at y 2.4.
        PartDefinition root = cannon.m_171599_("root", CubeListBuilder.m_171558_()
                        .m_171514_(34, 36).m_171488_(-3.6F, -3.2F, -1.0F, 7.2F, 6.4F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(53, 36).m_171488_(-2.8F, -2.4F, -3.0F, 5.6F, 4.8F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(69, 36).m_171488_(-2.0F, -2.0F, -4.2F, 4.0F, 4.0F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(100, 36).m_171488_(-3.2F, 2.4F, -2.2F, 2.8F, 2.2F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Hangs from root at y 4.8, just under the low block; its second cuboid is thinner and
        // starts at y 1.2, below the first.
        root.m_171599_("rootDrip", CubeListBuilder.m_171558_()
                        .m_171514_(96, 53).m_171488_(-0.7F, 0.0F, -0.7F, 1.4F, 1.4F, 1.4F, new CubeDeformation(0.0F))
                        .m_171514_(24, 57).m_171488_(-0.45F, 1.2F, -0.45F, 0.9F, 1.0F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.0F, 4.8F, -1.6F));

        // This z of -3 equals the constant in m_6973_'s -3.0F + 1.2F * recoil, so a kick of 0
        // keeps the built position.
        PartDefinition barrel = cannon.m_171599_("barrel", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -3.0F));

        // The six tube pivots sit on a circle of radius 1.8 at 60-degree steps: (1.8, 0), (0.9,
        // 1.5588), (-0.9, 1.5588), (-1.8, 0), (-0.9, -1.5588) and (0.9, -1.5588), where 1.5588 is
        // 1.8 times sin 60°. Each tube runs 16 units toward -z and adds a narrow 1.1 tip at -16.2
        // and a wider 2.0 collar at -15.4.
        barrel.m_171599_("tube0", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-0.8F, -0.8F, -16.0F, 1.6F, 1.6F, 16.0F, new CubeDeformation(0.0F))
                        .m_171514_(114, 53).m_171488_(-0.55F, -0.55F, -16.2F, 1.1F, 1.1F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(110, 36).m_171488_(-1.0F, -1.0F, -15.4F, 2.0F, 2.0F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.8F, 0.0F, 0.0F));
        barrel.m_171599_("tube1", CubeListBuilder.m_171558_()
                        .m_171514_(36, 0).m_171488_(-0.8F, -0.8F, -16.0F, 1.6F, 1.6F, 16.0F, new CubeDeformation(0.0F))
                        .m_171514_(119, 53).m_171488_(-0.55F, -0.55F, -16.2F, 1.1F, 1.1F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(118, 36).m_171488_(-1.0F, -1.0F, -15.4F, 2.0F, 2.0F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.9F, 1.5588F, 0.0F));
        barrel.m_171599_("tube2", CubeListBuilder.m_171558_()
                        .m_171514_(72, 0).m_171488_(-0.8F, -0.8F, -16.0F, 1.6F, 1.6F, 16.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 57).m_171488_(-0.55F, -0.55F, -16.2F, 1.1F, 1.1F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 53).m_171488_(-1.0F, -1.0F, -15.4F, 2.0F, 2.0F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-0.9F, 1.5588F, 0.0F));
        barrel.m_171599_("tube3", CubeListBuilder.m_171558_()
                        .m_171514_(0, 18).m_171488_(-0.8F, -0.8F, -16.0F, 1.6F, 1.6F, 16.0F, new CubeDeformation(0.0F))
                        .m_171514_(5, 57).m_171488_(-0.55F, -0.55F, -16.2F, 1.1F, 1.1F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(8, 53).m_171488_(-1.0F, -1.0F, -15.4F, 2.0F, 2.0F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.8F, 0.0F, 0.0F));
        barrel.m_171599_("tube4", CubeListBuilder.m_171558_()
                        .m_171514_(36, 18).m_171488_(-0.8F, -0.8F, -16.0F, 1.6F, 1.6F, 16.0F, new CubeDeformation(0.0F))
                        .m_171514_(10, 57).m_171488_(-0.55F, -0.55F, -16.2F, 1.1F, 1.1F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(16, 53).m_171488_(-1.0F, -1.0F, -15.4F, 2.0F, 2.0F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-0.9F, -1.5588F, 0.0F));
        barrel.m_171599_("tube5", CubeListBuilder.m_171558_()
                        .m_171514_(72, 18).m_171488_(-0.8F, -0.8F, -16.0F, 1.6F, 1.6F, 16.0F, new CubeDeformation(0.0F))
                        .m_171514_(15, 57).m_171488_(-0.55F, -0.55F, -16.2F, 1.1F, 1.1F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(24, 53).m_171488_(-1.0F, -1.0F, -15.4F, 2.0F, 2.0F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.9F, -1.5588F, 0.0F));
        // Centred at the barrel pivot inside the ring of tubes; at 15 units long it stops one unit
        // short of the tube ends.
        barrel.m_171599_("axle", CubeListBuilder.m_171558_()
                        .m_171514_(0, 36).m_171488_(-0.8F, -0.8F, -15.0F, 1.6F, 1.6F, 15.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Same pivot as barrel, and m_6973_ gives it the same z and scales, so the bands stay
        // lined up with the tubes while being left out of the barrel roll.
        PartDefinition bands = cannon.m_171599_("bands", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -3.0F));
        // Four cuboids form a square frame: top and bottom bars 6.2 wide and two 4.2-tall side
        // bars, enclosing the tube circle of radius 1.8 plus tube half-width 0.8. It sits 5 units
        // toward -z from the bands pivot.
        PartDefinition band0 = bands.m_171599_("band0", CubeListBuilder.m_171558_()
                        .m_171514_(32, 53).m_171488_(-3.1F, -3.1F, -0.7F, 6.2F, 1.0F, 1.4F, new CubeDeformation(0.0F))
                        .m_171514_(48, 53).m_171488_(-3.1F, 2.1F, -0.7F, 6.2F, 1.0F, 1.4F, new CubeDeformation(0.0F))
                        .m_171514_(80, 36).m_171488_(-3.1F, -2.1F, -0.7F, 1.0F, 4.2F, 1.4F, new CubeDeformation(0.0F))
                        .m_171514_(85, 36).m_171488_(2.1F, -2.1F, -0.7F, 1.0F, 4.2F, 1.4F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -5.0F));
        band0.m_171599_("drip0", CubeListBuilder.m_171558_()
                        .m_171514_(102, 53).m_171488_(-0.7F, 0.0F, -0.7F, 1.4F, 1.0F, 1.4F, new CubeDeformation(0.0F))
                        .m_171514_(28, 57).m_171488_(-0.45F, 0.8F, -0.45F, 0.9F, 0.8F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.6F, 3.1F, 0.0F));

        // Same frame shape as band0, placed at -12.5 toward the tube ends, which reach about -16.
        PartDefinition band1 = bands.m_171599_("band1", CubeListBuilder.m_171558_()
                        .m_171514_(64, 53).m_171488_(-3.1F, -3.1F, -0.7F, 6.2F, 1.0F, 1.4F, new CubeDeformation(0.0F))
                        .m_171514_(80, 53).m_171488_(-3.1F, 2.1F, -0.7F, 6.2F, 1.0F, 1.4F, new CubeDeformation(0.0F))
                        .m_171514_(90, 36).m_171488_(-3.1F, -2.1F, -0.7F, 1.0F, 4.2F, 1.4F, new CubeDeformation(0.0F))
                        .m_171514_(95, 36).m_171488_(2.1F, -2.1F, -0.7F, 1.0F, 4.2F, 1.4F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -12.5F));
        // Sits on the bottom bar at y 3.1 like drip0, but at x -0.8 instead of 0.6, and its lower
        // cuboid is 1.2 tall instead of 0.8.
        band1.m_171599_("drip1", CubeListBuilder.m_171558_()
                        .m_171514_(108, 53).m_171488_(-0.7F, 0.0F, -0.7F, 1.4F, 1.0F, 1.4F, new CubeDeformation(0.0F))
                        .m_171514_(20, 57).m_171488_(-0.45F, 0.8F, -0.45F, 0.9F, 1.2F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-0.8F, 3.1F, 0.0F));

        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
        // Both inputs are clamped here, so the scale formulas below stay within the ranges worked
        // out for 0..1.
        float opening = Mth.m_14036_(this.grow, 0.0F, 1.0F);
        float recoil = Mth.m_14036_(this.kick, 0.0F, 1.0F);

        this.root.f_104207_ = this.chest;
        // x and y scale run from 0.35 to 1.0, and z scale from 0.5 to 1.0. For example, grow 0.5
        // gives 0.675 for x and y and 0.75 for z.
        this.root.f_233553_ = 0.35F + 0.65F * opening;
        this.root.f_233554_ = 0.35F + 0.65F * opening;
        this.root.f_233555_ = 0.50F + 0.50F * opening;

        // Floor of 0.02, so at grow 0 the barrel and bands are pressed to 0.02 depth instead of
        // zero, while the bore shrinks to 0.55.
        float barrelDepth = Math.max(0.02F, opening);
        float barrelBore = 0.55F + 0.45F * opening;
        // Example: kick 0.5 gives -3 + 0.6 = -2.4. Barrel and bands get the same value, so the
        // bands move with the tubes.
        this.barrel.f_104202_ = -3.0F + 1.2F * recoil;
        this.bands.f_104202_ = -3.0F + 1.2F * recoil;
        this.barrel.f_233555_ = barrelDepth;
        this.bands.f_233555_ = barrelDepth;
        this.barrel.f_233553_ = barrelBore;
        this.barrel.f_233554_ = barrelBore;
        this.bands.f_233553_ = barrelBore;
        this.bands.f_233554_ = barrelBore;
        // Set only on barrel, so the tubes and axle roll while bands, band0 and band1 stay still.
        this.barrel.f_104205_ = spin;

        // Extra widening on band1 alone, from 1.0 at no recoil up to 1.12 at full recoil, applied
        // beneath the shared bands scale.
        this.band1.f_233553_ = 1.0F + 0.12F * recoil;
        this.band1.f_233554_ = 1.0F + 0.12F * recoil;
        // max(0, sin) keeps only the positive half of each wave: the drip stretches up to 1.35
        // times for about 9 of every roughly 18 ticks (2π/0.35) and stays at 1.0 for the rest.
        // drip1 uses the same rate shifted by 2.0, so the two drips do not peak together.
        this.drip0.f_233554_ = 1.0F + 0.35F * Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.35F));
        this.drip1.f_233554_ = 1.0F + 0.35F * Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.35F + 2.0F));
        // Slower wave (2π/0.28, about 22.4 ticks) with a larger peak of 1.5, and shifted by 1.0 so
        // it is out of step with the band drips.
        this.rootDrip.f_233554_ = 1.0F + 0.5F * Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.28F + 1.0F));
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        // One call on cannon covers the tree; root is drawn or not according to the f_104207_
        // value set from chest in m_6973_.
        cannon.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
