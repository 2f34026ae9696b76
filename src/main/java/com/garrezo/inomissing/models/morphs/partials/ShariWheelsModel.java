package com.garrezo.inomissing.models.morphs.partials;
import com.garrezo.akumalib.client.firstperson.HandGraft;

import javax.annotation.Nullable;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

public class ShariWheelsModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "shari_wheels"), "main");

    private static final float ARM_SPIN = 1.25f;
    private static final float GHOST_LAG_1 = 0.350f;
    private static final float GHOST_LAG_2 = 0.700f;
    private static final float GHOST_ALPHA_1 = 0.450f;
    private static final float GHOST_ALPHA_2 = 0.220f;
    private static final float DARK = 0.620f;
    private static final float LEG_OUT = 0.300f;
    private static final float HEAT_R = 1.000f;
    private static final float HEAT_G = 0.420f;
    private static final float HEAT_B = 0.160f;
    private static final float SLIM_X = 0.50f;
    private static final float SLIM_SCALE = 0.820f;
    private static final float WHEEL_MIN = 0.200f;
    private static final float LEG_SWAP = 0.400f;

    public static final float FOOT_RADIUS = 5.90f;

    
/**
 * Public and mutable, so whoever drives this model can set these values between frames.
 */
public float arms, feet, heat, footSpin;
        /**
         * These initializers run only after super(root) returns, so they read the limb parts as
         * the parent constructor left them. Each lookup is by child name, so renaming a part in
         * the layer definition means changing the matching string here.
         */
        private final ModelPart rightArmWheel = f_102811_.m_171324_("rightArmWheel");
    /**
     * The spin part sits between the wheel and its heat and groove children, so rotating it turns
     * all of them at once while the wheel itself stays put.
     */
    private final ModelPart rightArmSpin = rightArmWheel.m_171324_("rightArmSpin");
    private final ModelPart rightArmHeat = rightArmSpin.m_171324_("rightArmHeat");
    /**
     * The ghosts hang off the wheel, not the spin part, so they do not inherit the spin rotation
     * and can be posed with their own lag.
     */
    private final ModelPart rightArmGhost1 = rightArmWheel.m_171324_("rightArmGhost1");
    private final ModelPart rightArmGhost2 = rightArmWheel.m_171324_("rightArmGhost2");
    private final ModelPart rightLegWheel = f_102813_.m_171324_("rightLegWheel");
    private final ModelPart rightLegSpin = rightLegWheel.m_171324_("rightLegSpin");
    private final ModelPart rightLegHeat = rightLegSpin.m_171324_("rightLegHeat");
    private final ModelPart rightLegGhost1 = rightLegWheel.m_171324_("rightLegGhost1");
    private final ModelPart rightLegGhost2 = rightLegWheel.m_171324_("rightLegGhost2");
    /**
     * The full leg and pants parts are separate children of the same leg as the wheel.
     */
    private final ModelPart rightLegFull = f_102813_.m_171324_("rightLegFull");
    private final ModelPart rightLegPantsFull = f_102813_.m_171324_("rightLegPantsFull");
    private final ModelPart leftArmWheel = f_102812_.m_171324_("leftArmWheel");
    private final ModelPart leftArmSpin = leftArmWheel.m_171324_("leftArmSpin");
    private final ModelPart leftArmHeat = leftArmSpin.m_171324_("leftArmHeat");
    private final ModelPart leftArmGhost1 = leftArmWheel.m_171324_("leftArmGhost1");
    private final ModelPart leftArmGhost2 = leftArmWheel.m_171324_("leftArmGhost2");
    private final ModelPart leftLegWheel = f_102814_.m_171324_("leftLegWheel");
    private final ModelPart leftLegSpin = leftLegWheel.m_171324_("leftLegSpin");
    private final ModelPart leftLegHeat = leftLegSpin.m_171324_("leftLegHeat");
    private final ModelPart leftLegGhost1 = leftLegWheel.m_171324_("leftLegGhost1");
    private final ModelPart leftLegGhost2 = leftLegWheel.m_171324_("leftLegGhost2");
    private final ModelPart leftLegFull = f_102814_.m_171324_("leftLegFull");
    private final ModelPart leftLegPantsFull = f_102814_.m_171324_("leftLegPantsFull");
    /**
     * Rows run right arm, left arm, right leg, left leg, and each row lists only the odd-numbered
     * grooves of that spin part. Arm rows hold 6 parts and leg rows hold 8, so loops over this
     * array must take each row's own length. Every groove is a child of its spin part and turns
     * with it.
     */
    private final ModelPart[][] grooves = new ModelPart[][]{
            {rightArmSpin.m_171324_("rightArmGroove1"), rightArmSpin.m_171324_("rightArmGroove3"), rightArmSpin.m_171324_("rightArmGroove5"), rightArmSpin.m_171324_("rightArmGroove7"), rightArmSpin.m_171324_("rightArmGroove9"), rightArmSpin.m_171324_("rightArmGroove11")},
            {leftArmSpin.m_171324_("leftArmGroove1"), leftArmSpin.m_171324_("leftArmGroove3"), leftArmSpin.m_171324_("leftArmGroove5"), leftArmSpin.m_171324_("leftArmGroove7"), leftArmSpin.m_171324_("leftArmGroove9"), leftArmSpin.m_171324_("leftArmGroove11")},
            {rightLegSpin.m_171324_("rightLegGroove1"), rightLegSpin.m_171324_("rightLegGroove3"), rightLegSpin.m_171324_("rightLegGroove5"), rightLegSpin.m_171324_("rightLegGroove7"), rightLegSpin.m_171324_("rightLegGroove9"), rightLegSpin.m_171324_("rightLegGroove11"), rightLegSpin.m_171324_("rightLegGroove13"), rightLegSpin.m_171324_("rightLegGroove15")},
            {leftLegSpin.m_171324_("leftLegGroove1"), leftLegSpin.m_171324_("leftLegGroove3"), leftLegSpin.m_171324_("leftLegGroove5"), leftLegSpin.m_171324_("leftLegGroove7"), leftLegSpin.m_171324_("leftLegGroove9"), leftLegSpin.m_171324_("leftLegGroove11"), leftLegSpin.m_171324_("leftLegGroove13"), leftLegSpin.m_171324_("leftLegGroove15")}
    };
    private float age;
    @Nullable
    private LivingEntity renderedEntity;

    public ShariWheelsModel(ModelPart root) {
        super(root);
    }

}
