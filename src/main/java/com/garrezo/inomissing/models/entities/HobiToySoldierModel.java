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
import net.minecraft.world.entity.LivingEntity;

/**
 * Modelo del {@code hobi_toy_soldier}: figurita de juguete con rifle. Anima la
 * marcha (bote, balanceo lateral y vaivén del brazo izquierdo), la mirada y el
 * ataque, en el que el brazo derecho levanta el rifle y el cuerpo acusa el
 * retroceso.
 */
public class HobiToySoldierModel<T extends LivingEntity>
        extends EntityModel<T> {

    /**
     * Registration key for this model's layer. The renderer must bake the layer from
     * createBodyLayer under this same location, or the part lookups in the constructor have
     * nothing to resolve.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "hobi_toy_soldier"), "main");

    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rifle;

    /**
     * Part names must match the ones in createBodyLayer exactly. head, both arms and rifle are
     * children of "soldier", so they are looked up on this.root, not on the incoming part.
     */
    public HobiToySoldierModel(ModelPart root) {
        this.root = root.m_171324_("soldier");
        this.head = this.root.m_171324_("head");
        this.rightArm = this.root.m_171324_("rightArm");
        this.leftArm = this.root.m_171324_("leftArm");
        this.rifle = this.root.m_171324_("rifle");
    }

    /**
     * Capa del modelo. Textura de 64×64 compartida por cuerpo y rifle; pivotes
     * y tamaños en píxeles (16 px = 1 bloque).
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // One zero deformation is shared by every cube, so all cubes render at their declared
        // size.
        CubeDeformation none = new CubeDeformation(0.0F);

        // Jerarquía: soldier (base, piernas y torso, pivote en el suelo) >
        // head / rightArm / leftArm / rifle.
        PartDefinition soldier = root.m_171599_("soldier",
                CubeListBuilder.m_171558_()
                        .m_171514_(34, 0).m_171488_(-3.25F, -1.5F, -3.25F, 6.5F, 1.5F, 6.5F, none)
                        .m_171514_(18, 9).m_171488_(-1.75F, -5.75F, -1.0F, 1.5F, 4.5F, 2.0F, none)
                        .m_171514_(0, 0).m_171488_(-2.5F, -10.75F, -1.5F, 5.0F, 5.5F, 3.0F, none)
                        .m_171514_(49, 9).m_171488_(-3.75F, -11.25F, -1.0F, 1.5F, 1.0F, 2.0F, none)
                        .m_171514_(25, 9).m_171488_(0.25F, -5.75F, -1.0F, 1.5F, 4.5F, 2.0F, none)
                        .m_171514_(56, 9).m_171488_(2.25F, -11.25F, -1.0F, 1.5F, 1.0F, 2.0F, none),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        // Cabeza con gorro, visera y remate.
        soldier.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(16, 0).m_171488_(-2.0F, -4.5F, -2.0F, 4.0F, 4.5F, 4.0F, none)
                .m_171514_(0, 9).m_171488_(-2.25F, -6.0F, -2.25F, 4.5F, 2.0F, 4.5F, none)
                .m_171514_(0, 16).m_171488_(-1.5F, -4.25F, -3.0F, 3.0F, 0.5F, 1.0F, none)
                .m_171514_(8, 16).m_171488_(-0.5F, -6.5F, -0.5F, 1.0F, 1.0F, 1.0F, none),
                PartPose.m_171419_(0.0F, -10.25F, 0.0F));
        // Brazos: pivote en el hombro, ligeramente abiertos hacia fuera.
        soldier.m_171599_("rightArm", CubeListBuilder.m_171558_()
                .m_171514_(32, 9).m_171488_(-0.75F, -0.5F, -0.75F, 1.5F, 4.5F, 1.5F, none),
                PartPose.m_171423_(-2.75F, -10.0F, 0.0F, 0.0F, 0.0F, 0.0873F));
        // The left arm mirrors the right one: X pivot and Z tilt flip sign, 0.0873 rad being about
        // 5°.
        soldier.m_171599_("leftArm", CubeListBuilder.m_171558_()
                .m_171514_(38, 9).m_171488_(-0.75F, -0.5F, -0.75F, 1.5F, 4.5F, 1.5F, none),
                PartPose.m_171423_(2.75F, -10.0F, 0.0F, 0.0F, 0.0F, -0.0873F));
        // Rifle: culata y cañón, junto a la mano derecha.
        soldier.m_171599_("rifle", CubeListBuilder.m_171558_()
                .m_171514_(44, 9).m_171488_(-0.5F, -0.75F, -0.75F, 1.0F, 4.0F, 1.5F, none)
                .m_171514_(32, 0).m_171488_(-0.25F, -9.0F, -0.25F, 0.5F, 8.5F, 0.5F, none),
                PartPose.m_171419_(-3.0F, -6.75F, -1.0F));

        // 64×64 must match the texture size. Every UV offset above fits inside it.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {
        // Rotations below are in radians, while netHeadYaw arrives in degrees.
        float pi = (float) Math.PI;

        // Postura de reposo antes de animar.
        this.rest(this.root, 0.0F, 24.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        // These values repeat the PartPose pivots from createBodyLayer. Change one without the
        // other and the model jumps between the baked pose and the animated one.
        this.rest(this.head, 0.0F, -10.25F, 0.0F, 0.0F, 0.0F, 0.0F);
        // 0.08727 here and 0.0873 in the layer are both 5°. Keep them in step.
        this.rest(this.rightArm, -2.75F, -10.0F, 0.0F, 0.0F, 0.0F, 0.08727F);
        this.rest(this.leftArm, 2.75F, -10.0F, 0.0F, 0.0F, 0.0F, -0.08727F);
        // Rifle rest (-3, -6.75, -1) equals what the aim formula gives at armLift = 0: -10 + 3.25
        // = -6.75 and z = -1. The idle rifle therefore does not move when the animation starts.
        this.rest(this.rifle, -3.0F, -6.75F, -1.0F, 0.0F, 0.0F, 0.0F);

        // Ciclo de marcha; amount es 0 en parado, así que la pose queda quieta.
        float phase = limbSwing * 0.6662F;
        // Clamped to [0, 1] so fast movement cannot exaggerate the bob, sway or arm swing beyond
        // their nominal amplitudes.
        float amount = Math.min(Math.abs(limbSwingAmount), 1.0F);
        // Bote: el cuerpo sube una vez por pisada.
        float step = Math.abs(Mth.m_14031_(phase)) * 1.8F * amount;
        // Balanceo lateral leve.
        this.root.f_104205_ = Mth.m_14031_(phase) * 0.09F * amount;
        // El brazo izquierdo oscila con la marcha.
        this.leftArm.f_104203_ = Mth.m_14031_(phase) * 0.2F * amount;

        // Mirada: la cabeza gira hacia el objetivo (limitada a ±60°, a media
        // escala) y se mece levemente con el tiempo.
        float yaw = Mth.m_14036_(Mth.m_14177_(netHeadYaw), -60.0F, 60.0F);
        // Dividing by 360 instead of 180 halves the turn: the ±60° clamp becomes at most ±30°,
        // about ±0.52 rad.
        this.head.f_104204_ = yaw * pi / 360.0F;
        // This sway is independent of movement and attack, so the head moves slightly even when
        // standing still.
        this.head.f_104205_ = Mth.m_14031_(ageInTicks * 0.05F) * 0.025F;

        // Ataque: attackTime va de 0 a 1. Hasta 0.3 se levanta el rifle, de 0.3
        // a 0.5 entra el retroceso y a partir de 0.6 todo vuelve al reposo.
        final float NAME_END = 0.30F;
        // Aim, recoil and return are computed from one progress value. Each phase is a clamped
        // ramp eased with smoothstep, t²(3 − 2t). For example, attack 0.15 gives up = 0.5, eased
        // to 0.5; attack 0.75 gives hold = 0.375, eased to about 0.32.
        final float AIM_END = 0.60F;
        float attack = this.f_102608_;
        float up = attack / NAME_END;
        up = Mth.m_14036_(up, 0.0F, 1.0F);
        up = up * up * (3.0F - 2.0F * up);
        // hold ramps from 0.60 to 1.00. At 1.00 it reaches 1, so both aimFactor and ret drop to
        // zero and the pose ends at rest.
        float hold = (attack - AIM_END) / 0.40F;
        hold = Mth.m_14036_(hold, 0.0F, 1.0F);
        hold = hold * hold * (3.0F - 2.0F * hold);
        // ret ramps over 0.30 to 0.50, then stays at 1 until hold starts pulling it down.
        float ret = (attack - NAME_END) / 0.20F;
        ret = Mth.m_14036_(ret, 0.0F, 1.0F);
        ret = ret * ret * (3.0F - 2.0F * ret);
        ret *= 1.0F - hold;
        // With attack at 0 this is 0, so an idle soldier keeps its arm and rifle at rest.
        float aimFactor = up * (1.0F - hold);

        // El brazo derecho se levanta hacia delante para apuntar.
        float armLift = -1.35F * aimFactor;
        // At most -1.35 rad, about 77° forward. The rifle formulas below depend on this angle, so
        // set it first.
        this.rightArm.f_104203_ = armLift;

        // El rifle sigue a la mano del brazo derecho y gira hasta quedar horizontal.
        this.rifle.f_104201_ = this.rightArm.f_104201_ + 3.25F * Mth.m_14089_(armLift) + 1.0F * Mth.m_14031_(armLift);
        // Same circle on Z: about -3.17 - 0.22 ≈ -3.39 at full aim, then pulled back up to 1.5 px
        // more by the recoil.
        this.rifle.f_104202_ = 3.25F * Mth.m_14031_(armLift) - 1.0F * Mth.m_14089_(armLift) - 1.5F * ret;
        // π/2 at full aim, turning the barrel from vertical to horizontal.
        this.rifle.f_104203_ = 1.5707964F * aimFactor;

        // Retroceso: el cuerpo se desplaza hacia atrás y baja un poco.
        float recoil = ret;
        this.root.f_104202_ = -1.5F * recoil;
        // Overwrites the rest Y rather than adding to it, so the walk bob and the recoil drop are
        // combined here in one place.
        this.root.f_104201_ = 24.0F - step - 0.8F * recoil; // bote de marcha y caída por el retroceso
    }

    /**
     * Pose de reposo antes de cada animación: posición y rotación dadas,
     * escala 1 y parte visible.
     */
    private void rest(ModelPart part, float x, float y, float z,
            float xRot, float yRot, float zRot) {
        part.f_104200_ = x;
        part.f_104201_ = y;
        part.f_104202_ = z;
        part.f_104203_ = xRot;
        part.f_104204_ = yRot;
        part.f_104205_ = zRot;
        // Resets scale and visibility too, because ModelPart state carries over between frames.
        // Anything not reset here keeps whatever the previous frame left.
        part.f_233553_ = 1.0F;
        part.f_233554_ = 1.0F;
        part.f_233555_ = 1.0F;
        part.f_104207_ = true;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight,
            int packedOverlay, float red, float green, float blue, float alpha) {
        // Rendering from the "soldier" part draws all its children with it.
        this.root.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
