/*
 * Defines a humanoid morph model whose head, torso and arms are built from many thin boxes, with a
 * four-segment tail hanging under the body. It also animates that model through a pounce and a
 * three-strike rend. Callers set the public pounce and rend fields, and m_6973_ turns them into
 * blend weights that move and rotate the parts every frame. posePlayer repeats the same math on
 * another HumanoidModel so that model can match the bust. The constructor looks up the part names
 * that createBodyLayer defines, m_7695_ draws four parts, and renderGraftOn poses one bust arm
 * from a given hand part and draws it.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Keeps the pose inputs in pounce and rend and stores only the tail segments itself; every other
 * part it uses comes from HumanoidMorphModel.
 */
public class LeopardSmileBustModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft
{

	/**
	 * Pairs the resource location inomissing:leopard_smile_bust with the layer name main; nothing
	 * in this class reads it.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "leopard_smile_bust"), "main");

	/**
	 * Base forward pitch added on every frame, even when pounce is 0, so the resting pose is
	 * tipped by 0.18 in the same units as the other rotations.
	 */
	public static final float HUNCH = 0.18F;
	/**
	 * Extra pitch scaled by the gather weight gWt: with gWt at 1 (pounce 0.3), pitch is 0.18 +
	 * 0.55 = 0.73. The stretch and tuck shares use the literals 0.77 and 0.70 instead of a
	 * constant.
	 */
	public static final float POUNCE_GATHER = 0.55F;
	public static final float POUNCE_STRETCH = 0.95F;

	/** Pounce progress, 0..1. */
	public float pounce = 0.0F;

	/** Rend (claw strike) progress, 0..1. */
	public float rend = 0.0F;

	/**
	 * Each tail segment is the child of the one before it, so rotating tail0 carries tail1 to
	 * tail3 along with it; m_6973_ writes their rotations directly because the base class knows
	 * nothing of them.
	 */
	private final ModelPart tail0;
	private final ModelPart tail1;
	private final ModelPart tail2;
	private final ModelPart tail3;

	/**
	 * The root must come from a definition carrying createBodyLayer's part names, since the
	 * lookups below follow names that only that method adds.
	 */
	public LeopardSmileBustModel(ModelPart root)
	{
		super(root);
		// The order matters: each lookup runs on the part the previous one returned, following the
		// nesting body, tail0, tail1, tail2, tail3 that createBodyLayer builds.
		this.tail0 = this.f_102810_.m_171324_("tail0");
		this.tail1 = this.tail0.m_171324_("tail1");
		this.tail2 = this.tail1.m_171324_("tail2");
		this.tail3 = this.tail2.m_171324_("tail3");
	}

	/**
	 * Starts from the stock HumanoidModel mesh, then redefines head, body, right_arm, left_arm,
	 * right_leg and left_leg under the names that mesh already uses. The tail chain, nested under
	 * body, is the only new part, and every cube uses a zero CubeDeformation.
	 */
	public static LayerDefinition createBodyLayer()
	{
		MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
		PartDefinition partdefinition = meshdefinition.m_171576_();
		// The head is several stacks of thin slabs, most 0.5 tall. Each height has a wide centre
		// box with a narrower box in front and one behind, which rounds the cross-section: at y
		// -7.825, an 8 by 4.75 box sits between two 6 by 1.5 boxes at z -3.5 and 2.75. A lower
		// stack reaches forward to about z -6. Two mirrored stacks rise near x -4 and x 2.4 to
		// 4.7. Three 0.14-thick bars, 4.0, 4.4 and 4.8 long, fan out on each side.
		partdefinition.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(13,
				65).m_171488_(-1.5F, -9.825F, -0.5F, 3.0F, 0.5F, 1.75F, new CubeDeformation(0.0F)).m_171514_(68,
						84).m_171488_(-1.125F, -9.825F, -1.125F, 2.25F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(74,
								84).m_171488_(-1.125F, -9.825F, 1.25F, 2.25F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(84,
										50).m_171488_(-2.621F, -9.325F, -1.121F, 5.242F, 0.5F, 2.992F, new CubeDeformation(0.0F)).m_171514_(33,
												80).m_171488_(-1.996F, -9.325F, -2.121F, 3.992F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(43,
														80).m_171488_(-1.996F, -9.325F, 1.871F, 3.992F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(46,
																40).m_171488_(-3.25F, -8.825F, -1.625F, 6.5F, 0.5F, 4.0F, new CubeDeformation(0.0F)).m_171514_(42,
																		76).m_171488_(-2.5F, -8.825F, -2.75F, 5.0F, 0.5F, 1.125F, new CubeDeformation(0.0F)).m_171514_(55,
																				76).m_171488_(-2.5F, -8.825F, 2.375F, 5.0F, 0.5F, 1.125F, new CubeDeformation(0.0F)).m_171514_(85,
																						35).m_171488_(-3.746F, -8.325F, -1.871F, 7.492F, 0.5F, 4.492F, new CubeDeformation(0.0F)).m_171514_(64,
																								72).m_171488_(-2.871F, -8.325F, -3.246F, 5.742F, 0.5F, 1.375F, new CubeDeformation(0.0F)).m_171514_(79,
																										72).m_171488_(-2.871F, -8.325F, 2.621F, 5.742F, 0.5F, 1.375F, new CubeDeformation(0.0F)).m_171514_(27,
																												29).m_171488_(-4.0F, -7.825F, -2.0F, 8.0F, 0.5F, 4.75F, new CubeDeformation(0.0F)).m_171514_(94,
																														72).m_171488_(-3.0F, -7.825F, -3.5F, 6.0F, 0.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(109,
																																72).m_171488_(-3.0F, -7.825F, 2.75F, 6.0F, 0.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(54,
																																		17).m_171488_(-4.246F, -7.325F, -2.121F, 8.492F, 0.5F, 4.992F, new CubeDeformation(0.0F)).m_171514_(53,
																																				70).m_171488_(-3.246F, -7.325F, -3.621F, 6.492F, 0.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(51,
																																						62).m_171488_(-3.246F, -7.325F, 2.871F, 6.492F, 0.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(81,
																																								17).m_171488_(-4.25F, -6.825F, -2.125F, 8.5F, 0.875F, 5.0F, new CubeDeformation(0.0F)).m_171514_(0,
																																										62).m_171488_(-3.25F, -6.825F, -3.75F, 6.5F, 0.875F, 1.625F, new CubeDeformation(0.0F)).m_171514_(17,
																																												62).m_171488_(-3.25F, -6.825F, 2.875F, 6.5F, 0.875F, 1.625F, new CubeDeformation(0.0F)).m_171514_(0,
																																														29).m_171488_(-4.246F, -5.95F, -2.121F, 8.492F, 0.5F, 4.992F, new CubeDeformation(0.0F)).m_171514_(69,
																																																70).m_171488_(-3.246F, -5.95F, -3.621F, 6.492F, 0.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(67,
																																																		62).m_171488_(-3.246F, -5.95F, 2.871F, 6.492F, 0.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(53,
																																																				29).m_171488_(-4.0F, -5.45F, -2.0F, 8.0F, 0.5F, 4.75F, new CubeDeformation(0.0F)).m_171514_(0,
																																																						74).m_171488_(-3.0F, -5.45F, -3.5F, 6.0F, 0.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(15,
																																																								74).m_171488_(-3.0F, -5.45F, 2.75F, 6.0F, 0.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(0,
																																																										40).m_171488_(-3.746F, -4.95F, -1.746F, 7.492F, 0.5F, 4.242F, new CubeDeformation(0.0F)).m_171514_(30,
																																																												74).m_171488_(-2.871F, -4.95F, -3.121F, 5.742F, 0.5F, 1.375F, new CubeDeformation(0.0F)).m_171514_(45,
																																																														74).m_171488_(-2.871F, -4.95F, 2.496F, 5.742F, 0.5F, 1.375F, new CubeDeformation(0.0F)).m_171514_(67,
																																																																40).m_171488_(-3.25F, -4.45F, -1.625F, 6.5F, 0.5F, 4.0F, new CubeDeformation(0.0F)).m_171514_(68,
																																																																		76).m_171488_(-2.5F, -4.45F, -2.75F, 5.0F, 0.5F, 1.125F, new CubeDeformation(0.0F)).m_171514_(81,
																																																																				76).m_171488_(-2.5F, -4.45F, 2.375F, 5.0F, 0.5F, 1.125F, new CubeDeformation(0.0F)).m_171514_(101,
																																																																						50).m_171488_(-2.621F, -3.95F, -1.121F, 5.242F, 0.5F, 2.992F, new CubeDeformation(0.0F)).m_171514_(53,
																																																																								80).m_171488_(-1.996F, -3.95F, -2.121F, 3.992F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(63,
																																																																										80).m_171488_(-1.996F, -3.95F, 1.871F, 3.992F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(23,
																																																																												65).m_171488_(-1.5F, -3.45F, -0.5F, 3.0F, 0.5F, 1.75F, new CubeDeformation(0.0F)).m_171514_(58,
																																																																														90).m_171488_(-1.125F, -3.45F, -1.0F, 2.25F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(64,
																																																																																90).m_171488_(-1.125F, -3.45F, 1.25F, 2.25F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(111,
																																																																																		62).m_171488_(-2.225F, -6.175F, -1.85F, 4.5F, 0.5F, 1.75F, new CubeDeformation(0.0F)).m_171514_(20,
																																																																																				82).m_171488_(-1.725F, -6.175F, -2.475F, 3.5F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(29,
																																																																																						82).m_171488_(-1.725F, -6.175F, -0.1F, 3.5F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(0,
																																																																																								50).m_171488_(-3.721F, -5.675F, -2.471F, 7.492F, 0.5F, 2.992F, new CubeDeformation(0.0F))
							.m_171514_(105, 74).m_171488_(-2.846F, -5.675F, -3.346F, 5.742F, 0.5F, 0.875F, new CubeDeformation(0.0F)).m_171514_(0, 76)
							.m_171488_(-2.846F, -5.675F, 0.521F, 5.742F, 0.5F, 0.875F, new CubeDeformation(0.0F)).m_171514_(75, 45)
							.m_171488_(-4.475F, -5.175F, -2.725F, 9.0F, 0.5F, 3.5F, new CubeDeformation(0.0F)).m_171514_(85, 70)
							.m_171488_(-3.35F, -5.175F, -3.85F, 6.75F, 0.5F, 1.125F, new CubeDeformation(0.0F)).m_171514_(101, 70)
							.m_171488_(-3.35F, -5.175F, 0.775F, 6.75F, 0.5F, 1.125F, new CubeDeformation(0.0F)).m_171514_(29, 35)
							.m_171488_(-4.971F, -4.675F, -2.971F, 9.992F, 0.5F, 3.992F, new CubeDeformation(0.0F)).m_171514_(0, 68)
							.m_171488_(-3.721F, -4.675F, -4.096F, 7.492F, 0.5F, 1.125F, new CubeDeformation(0.0F)).m_171514_(18, 68)
							.m_171488_(-3.721F, -4.675F, 1.021F, 7.492F, 0.5F, 1.125F, new CubeDeformation(0.0F)).m_171514_(0, 35)
							.m_171488_(-5.1F, -4.175F, -2.975F, 10.25F, 0.5F, 4.0F, new CubeDeformation(0.0F)).m_171514_(36, 68)
							.m_171488_(-3.85F, -4.175F, -4.225F, 7.75F, 0.5F, 1.25F, new CubeDeformation(0.0F)).m_171514_(54, 68)
							.m_171488_(-3.85F, -4.175F, 1.025F, 7.75F, 0.5F, 1.25F, new CubeDeformation(0.0F)).m_171514_(57, 35)
							.m_171488_(-4.971F, -3.675F, -2.971F, 9.992F, 0.625F, 3.992F, new CubeDeformation(0.0F)).m_171514_(72, 68)
							.m_171488_(-3.721F, -3.675F, -4.096F, 7.492F, 0.625F, 1.125F, new CubeDeformation(0.0F)).m_171514_(90, 68)
							.m_171488_(-3.721F, -3.675F, 1.021F, 7.492F, 0.625F, 1.125F, new CubeDeformation(0.0F)).m_171514_(100, 45)
							.m_171488_(-4.475F, -3.05F, -2.725F, 9.0F, 0.5F, 3.5F, new CubeDeformation(0.0F)).m_171514_(0, 72)
							.m_171488_(-3.35F, -3.05F, -3.85F, 6.75F, 0.5F, 1.125F, new CubeDeformation(0.0F)).m_171514_(16, 72)
							.m_171488_(-3.35F, -3.05F, 0.775F, 6.75F, 0.5F, 1.125F, new CubeDeformation(0.0F)).m_171514_(21, 50)
							.m_171488_(-3.721F, -2.55F, -2.471F, 7.492F, 0.5F, 2.992F, new CubeDeformation(0.0F)).m_171514_(14, 76)
							.m_171488_(-2.846F, -2.55F, -3.346F, 5.742F, 0.5F, 0.875F, new CubeDeformation(0.0F)).m_171514_(28, 76)
							.m_171488_(-2.846F, -2.55F, 0.521F, 5.742F, 0.5F, 0.875F, new CubeDeformation(0.0F)).m_171514_(0, 65)
							.m_171488_(-2.225F, -2.05F, -1.85F, 4.5F, 0.5F, 1.75F, new CubeDeformation(0.0F)).m_171514_(99, 89)
							.m_171488_(-1.725F, -2.05F, -2.35F, 3.5F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(107, 89)
							.m_171488_(-1.725F, -2.05F, -0.1F, 3.5F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(80, 84)
							.m_171488_(-0.83F, -6.655F, -4.955F, 1.75F, 0.5F, 1.25F, new CubeDeformation(0.0F)).m_171514_(65, 92)
							.m_171488_(-0.58F, -6.655F, -5.33F, 1.25F, 0.5F, 0.375F, new CubeDeformation(0.0F)).m_171514_(69, 92)
							.m_171488_(-0.58F, -6.655F, -3.705F, 1.25F, 0.5F, 0.375F, new CubeDeformation(0.0F)).m_171514_(33, 65)
							.m_171488_(-1.326F, -6.155F, -5.326F, 2.742F, 0.625F, 1.992F, new CubeDeformation(0.0F)).m_171514_(86, 84)
							.m_171488_(-0.951F, -6.155F, -5.951F, 1.992F, 0.625F, 0.625F, new CubeDeformation(0.0F)).m_171514_(92, 84)
							.m_171488_(-0.951F, -6.155F, -3.334F, 1.992F, 0.625F, 0.625F, new CubeDeformation(0.0F)).m_171514_(81, 54)
							.m_171488_(-1.58F, -5.53F, -5.455F, 3.25F, 1.0F, 2.25F, new CubeDeformation(0.0F)).m_171514_(40, 84)
							.m_171488_(-1.205F, -5.53F, -6.205F, 2.5F, 1.0F, 0.75F, new CubeDeformation(0.0F)).m_171514_(47, 84)
							.m_171488_(-1.205F, -5.53F, -3.205F, 2.5F, 1.0F, 0.75F, new CubeDeformation(0.0F)).m_171514_(43, 65)
							.m_171488_(-1.326F, -4.53F, -5.326F, 2.742F, 0.5F, 1.992F, new CubeDeformation(0.0F)).m_171514_(98, 84)
							.m_171488_(-0.951F, -4.53F, -5.951F, 1.992F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(104, 84)
							.m_171488_(-0.951F, -4.53F, -3.334F, 1.992F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(110, 84)
							.m_171488_(-0.83F, -4.03F, -4.955F, 1.75F, 0.625F, 1.25F, new CubeDeformation(0.0F)).m_171514_(73, 92)
							.m_171488_(-0.58F, -4.03F, -5.33F, 1.25F, 0.625F, 0.375F, new CubeDeformation(0.0F)).m_171514_(77, 92)
							.m_171488_(-0.58F, -4.03F, -3.705F, 1.25F, 0.625F, 0.375F, new CubeDeformation(0.0F)).m_171514_(42, 86)
							.m_171488_(-1.56F, -4.385F, -5.81F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F)).m_171514_(54, 84)
							.m_171488_(-1.931F, -4.135F, -5.806F, 1.992F, 0.25F, 1.242F, new CubeDeformation(0.0F)).m_171514_(81, 92)
							.m_171488_(-1.681F, -4.135F, -6.181F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F)).m_171514_(85, 92)
							.m_171488_(-1.681F, -4.135F, -4.564F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F)).m_171514_(92, 82)
							.m_171488_(-2.185F, -3.885F, -5.935F, 2.5F, 0.25F, 1.5F, new CubeDeformation(0.0F)).m_171514_(18, 91)
							.m_171488_(-1.935F, -3.885F, -6.31F, 2.0F, 0.25F, 0.375F, new CubeDeformation(0.0F)).m_171514_(23, 91)
							.m_171488_(-1.935F, -3.885F, -4.435F, 2.0F, 0.25F, 0.375F, new CubeDeformation(0.0F)).m_171514_(100, 82)
							.m_171488_(-2.181F, -3.635F, -5.931F, 2.492F, 0.5F, 1.492F, new CubeDeformation(0.0F)).m_171514_(28, 91)
							.m_171488_(-1.931F, -3.635F, -6.431F, 1.992F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(33, 91)
							.m_171488_(-1.931F, -3.635F, -4.439F, 1.992F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(108, 82)
							.m_171488_(-2.185F, -3.135F, -5.935F, 2.5F, 0.375F, 1.5F, new CubeDeformation(0.0F)).m_171514_(38, 91)
							.m_171488_(-1.935F, -3.135F, -6.31F, 2.0F, 0.375F, 0.375F, new CubeDeformation(0.0F)).m_171514_(43, 91)
							.m_171488_(-1.935F, -3.135F, -4.435F, 2.0F, 0.375F, 0.375F, new CubeDeformation(0.0F)).m_171514_(116, 84)
							.m_171488_(-1.931F, -2.76F, -5.681F, 1.992F, 0.25F, 0.992F, new CubeDeformation(0.0F)).m_171514_(89, 92)
							.m_171488_(-1.681F, -2.76F, -6.056F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F)).m_171514_(93, 92)
							.m_171488_(-1.681F, -2.76F, -4.689F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F)).m_171514_(62, 86)
							.m_171488_(-1.435F, -2.51F, -5.685F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F)).m_171514_(47, 86)
							.m_171488_(0.45F, -4.375F, -5.8F, 1.25F, 0.25F, 1.25F, new CubeDeformation(0.0F)).m_171514_(61, 84)
							.m_171488_(0.079F, -4.125F, -5.796F, 1.992F, 0.25F, 1.242F, new CubeDeformation(0.0F)).m_171514_(97, 92)
							.m_171488_(0.329F, -4.125F, -6.171F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F)).m_171514_(101, 92)
							.m_171488_(0.329F, -4.125F, -4.554F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F)).m_171514_(116, 82)
							.m_171488_(-0.175F, -3.875F, -5.925F, 2.5F, 0.25F, 1.5F, new CubeDeformation(0.0F)).m_171514_(48, 91)
							.m_171488_(0.075F, -3.875F, -6.3F, 2.0F, 0.25F, 0.375F, new CubeDeformation(0.0F)).m_171514_(53, 91)
							.m_171488_(0.075F, -3.875F, -4.425F, 2.0F, 0.25F, 0.375F, new CubeDeformation(0.0F)).m_171514_(0, 84)
							.m_171488_(-0.171F, -3.625F, -5.921F, 2.492F, 0.5F, 1.492F, new CubeDeformation(0.0F)).m_171514_(58, 91)
							.m_171488_(0.079F, -3.625F, -6.421F, 1.992F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(63, 91)
							.m_171488_(0.079F, -3.625F, -4.429F, 1.992F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(8, 84)
							.m_171488_(-0.175F, -3.125F, -5.925F, 2.5F, 0.375F, 1.5F, new CubeDeformation(0.0F)).m_171514_(68,
									91).m_171488_(0.075F, -3.125F, -6.3F, 2.0F, 0.375F, 0.375F, new CubeDeformation(0.0F)).m_171514_(73,
											91).m_171488_(0.075F, -3.125F, -4.425F, 2.0F, 0.375F, 0.375F, new CubeDeformation(0.0F)).m_171514_(122,
													84).m_171488_(0.079F, -2.75F, -5.671F, 1.992F, 0.25F, 0.992F, new CubeDeformation(0.0F)).m_171514_(105,
															92).m_171488_(0.329F, -2.75F, -6.046F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F)).m_171514_(109,
																	92).m_171488_(0.329F, -2.75F, -4.679F, 1.492F, 0.25F, 0.375F, new CubeDeformation(0.0F)).m_171514_(66,
																			86).m_171488_(0.575F, -2.5F, -5.675F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F)).m_171514_(0,
																					86).m_171488_(-0.655F, -2.855F, -4.905F, 1.5F, 0.25F, 1.5F, new CubeDeformation(0.0F)).m_171514_(16,
																							84).m_171488_(-1.026F, -2.605F, -4.901F, 2.242F, 0.25F, 1.492F, new CubeDeformation(0.0F)).m_171514_(78,
																									91).m_171488_(-0.776F, -2.605F, -5.276F, 1.742F, 0.25F, 0.375F, new CubeDeformation(0.0F)).m_171514_(83,
																											91).m_171488_(-0.776F, -2.605F, -3.409F, 1.742F, 0.25F, 0.375F, new CubeDeformation(0.0F)).m_171514_(24,
																													84).m_171488_(-1.155F, -2.355F, -4.905F, 2.5F, 0.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(88,
																															91).m_171488_(-0.905F, -2.355F, -5.405F, 2.0F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(93,
																																	91).m_171488_(-0.905F, -2.355F, -3.405F, 2.0F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(32,
																																			84).m_171488_(-1.026F, -1.855F, -4.901F, 2.242F, 0.25F, 1.492F, new CubeDeformation(0.0F)).m_171514_(98,
																																					91).m_171488_(-0.776F, -1.855F, -5.276F, 1.742F, 0.25F, 0.375F, new CubeDeformation(0.0F)).m_171514_(103,
																																							91).m_171488_(-0.776F, -1.855F, -3.409F, 1.742F, 0.25F, 0.375F, new CubeDeformation(0.0F)).m_171514_(6,
																																									86).m_171488_(-0.655F, -1.605F, -4.905F, 1.5F, 0.25F, 1.5F, new CubeDeformation(0.0F)).m_171514_(108,
																																											91).m_171488_(-0.745F, -4.495F, -6.245F, 1.7F, 0.65F, 0.35F, new CubeDeformation(0.0F)).m_171514_(113,
																																													92).m_171488_(-3.935F, -10.585F, 0.74F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(70,
																																															90).m_171488_(-4.181F, -10.335F, 0.619F, 1.992F, 0.125F, 0.742F, new CubeDeformation(0.0F)).m_171514_(76,
																																																	90).m_171488_(-4.31F, -10.21F, 0.615F, 2.25F, 0.25F, 0.75F, new CubeDeformation(0.0F)).m_171514_(82,
																																																			90).m_171488_(-4.431F, -9.96F, 0.744F, 2.492F, 0.25F, 0.492F, new CubeDeformation(0.0F)).m_171514_(113,
																																																					91).m_171488_(-4.181F, -9.96F, 0.494F, 1.992F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(118,
																																																							91).m_171488_(-4.181F, -9.96F, 1.236F, 1.992F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(16,
																																																									90).m_171488_(-4.56F, -9.71F, 0.74F, 2.75F, 0.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(123,
																																																											91).m_171488_(-4.185F, -9.71F, 0.49F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(0,
																																																													92).m_171488_(-4.185F, -9.71F, 1.24F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(23,
																																																															90).m_171488_(-4.681F, -9.46F, 0.744F, 2.992F, 0.5F, 0.492F, new CubeDeformation(0.0F)).m_171514_(5,
																																																																	92).m_171488_(-4.306F, -9.46F, 0.494F, 2.242F, 0.5F, 0.25F, new CubeDeformation(0.0F)).m_171514_(10,
																																																																			92).m_171488_(-4.306F, -9.46F, 1.236F, 2.242F, 0.5F, 0.25F, new CubeDeformation(0.0F)).m_171514_(30,
																																																																					90).m_171488_(-4.56F, -8.96F, 0.74F, 2.75F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(15,
																																																																							92).m_171488_(-4.185F, -8.96F, 0.49F, 2.0F, 0.5F, 0.25F, new CubeDeformation(0.0F)).m_171514_(20,
																																																																									92).m_171488_(-4.185F, -8.96F, 1.24F, 2.0F, 0.5F, 0.25F, new CubeDeformation(0.0F)).m_171514_(88,
																																																																											90).m_171488_(-4.306F, -8.46F, 0.744F, 2.242F, 0.25F, 0.492F, new CubeDeformation(0.0F)).m_171514_(117,
																																																																													92).m_171488_(-4.056F, -8.46F, 0.494F, 1.742F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(121,
																																																																															92).m_171488_(-4.056F, -8.46F, 1.236F, 1.742F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(94,
																																																																																	90).m_171488_(-4.185F, -8.21F, 0.615F, 2.0F, 0.25F, 0.75F, new CubeDeformation(0.0F)).m_171514_(12,
																																																																																			93).m_171488_(-3.681F, -7.96F, 0.744F, 0.992F, 0.25F, 0.492F, new CubeDeformation(0.0F)).m_171514_(0,
																																																																																					93).m_171488_(2.675F, -10.575F, 0.75F, 1.5F, 0.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(100,
																																																																																							90).m_171488_(2.429F, -10.325F, 0.629F, 1.992F, 0.125F, 0.742F, new CubeDeformation(0.0F))
							.m_171514_(106, 90).m_171488_(2.3F, -10.2F, 0.625F, 2.25F, 0.25F, 0.75F, new CubeDeformation(0.0F)).m_171514_(112, 90)
							.m_171488_(2.179F, -9.95F, 0.754F, 2.492F, 0.25F, 0.492F, new CubeDeformation(0.0F)).m_171514_(25, 92)
							.m_171488_(2.429F, -9.95F, 0.504F, 1.992F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(30, 92)
							.m_171488_(2.429F, -9.95F, 1.246F, 1.992F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(37, 90)
							.m_171488_(2.05F, -9.7F, 0.75F, 2.75F, 0.25F, 0.5F, new CubeDeformation(0.0F)).m_171514_(35, 92)
							.m_171488_(2.425F, -9.7F, 0.5F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(40, 92)
							.m_171488_(2.425F, -9.7F, 1.25F, 2.0F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(44, 90)
							.m_171488_(1.929F, -9.45F, 0.754F, 2.992F, 0.5F, 0.492F, new CubeDeformation(0.0F)).m_171514_(45, 92)
							.m_171488_(2.304F, -9.45F, 0.504F, 2.242F, 0.5F, 0.25F, new CubeDeformation(0.0F)).m_171514_(50, 92)
							.m_171488_(2.304F, -9.45F, 1.246F, 2.242F, 0.5F, 0.25F, new CubeDeformation(0.0F)).m_171514_(51, 90)
							.m_171488_(2.05F, -8.95F, 0.75F, 2.75F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(55, 92)
							.m_171488_(2.425F, -8.95F, 0.5F, 2.0F, 0.5F, 0.25F, new CubeDeformation(0.0F)).m_171514_(60, 92)
							.m_171488_(2.425F, -8.95F, 1.25F, 2.0F, 0.5F, 0.25F, new CubeDeformation(0.0F)).m_171514_(118, 90)
							.m_171488_(2.304F, -8.45F, 0.754F, 2.242F, 0.25F, 0.492F, new CubeDeformation(0.0F)).m_171514_(4, 93)
							.m_171488_(2.554F, -8.45F, 0.504F, 1.742F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(8, 93)
							.m_171488_(2.554F, -8.45F, 1.246F, 1.742F, 0.25F, 0.25F, new CubeDeformation(0.0F)).m_171514_(0, 91)
							.m_171488_(2.425F, -8.2F, 0.625F, 2.0F, 0.25F, 0.75F, new CubeDeformation(0.0F)).m_171514_(15, 93)
							.m_171488_(2.929F, -7.95F, 0.754F, 0.992F, 0.25F, 0.492F, new CubeDeformation(0.0F)).m_171514_(52, 86)
							.m_171488_(-3.015F, -6.715F, -3.895F, 2.0F, 1.2F, 0.3F, new CubeDeformation(0.0F)).m_171514_(57, 86)
							.m_171488_(1.085F, -6.715F, -3.895F, 2.0F, 1.2F, 0.3F, new CubeDeformation(0.0F)).m_171514_(119, 88)
							.m_171488_(-5.465F, -3.735F, -5.365F, 4.0F, 0.14F, 0.14F, new CubeDeformation(0.0F)).m_171514_(79, 88)
							.m_171488_(-5.865F, -3.285F, -5.065F, 4.4F, 0.14F, 0.14F, new CubeDeformation(0.0F)).m_171514_(89, 88)
							.m_171488_(-6.265F, -2.835F, -4.765F, 4.8F, 0.14F, 0.14F, new CubeDeformation(0.0F)).m_171514_(0, 89)
							.m_171488_(1.735F, -3.735F, -5.365F, 4.0F, 0.14F, 0.14F, new CubeDeformation(0.0F)).m_171514_(99, 88)
							.m_171488_(1.735F, -3.285F, -5.065F, 4.4F, 0.14F, 0.14F, new CubeDeformation(0.0F)).m_171514_(109, 88)
							.m_171488_(1.735F, -2.835F, -4.765F, 4.8F, 0.14F, 0.14F, new CubeDeformation(0.0F)),
							PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// The torso is a hollow shell. A 9.3 by 5.3 cap, 0.4 thick, sits on four walls 12.3 tall
		// starting at y 0.05. The front and back walls are 0.55 deep and the side walls 0.55 wide,
		// leaving an 8.2 by 4.2 gap inside. Above the cap, slabs from y -2.58 build a rounded
		// stack. A second stack spans z 0.07 to 3.6 and runs from y -1.685 to about y 3.
		PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(24,
				17).m_171488_(-4.65F, -0.35F, -2.65F, 9.3F, 0.4F, 5.3F, new CubeDeformation(0.0F)).m_171514_(60,
						0).m_171488_(-4.65F, 0.05F, -2.65F, 9.3F, 12.3F, 0.55F, new CubeDeformation(0.0F)).m_171514_(80,
								0).m_171488_(-4.65F, 0.05F, 2.1F, 9.3F, 12.3F, 0.55F, new CubeDeformation(0.0F)).m_171514_(0,
										0).m_171488_(-4.65F, 0.05F, -2.1F, 0.55F, 12.3F, 4.2F, new CubeDeformation(0.0F)).m_171514_(10,
												0).m_171488_(4.1F, 0.05F, -2.1F, 0.55F, 12.3F, 4.2F, new CubeDeformation(0.0F)).m_171514_(53,
														65).m_171488_(-1.58F, -2.58F, -1.08F, 3.25F, 0.5F, 1.75F, new CubeDeformation(0.0F)).m_171514_(6,
																91).m_171488_(-1.205F, -2.58F, -1.58F, 2.5F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(12,
																		91).m_171488_(-1.205F, -2.58F, 0.67F, 2.5F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(0,
																				54).m_171488_(-2.701F, -2.08F, -1.576F, 5.492F, 0.5F, 2.742F, new CubeDeformation(0.0F)).m_171514_(39,
																						78).m_171488_(-2.076F, -2.08F, -2.451F, 4.242F, 0.5F, 0.875F, new CubeDeformation(0.0F)).m_171514_(50,
																								78).m_171488_(-2.076F, -2.08F, 1.166F, 4.242F, 0.5F, 0.875F, new CubeDeformation(0.0F)).m_171514_(42,
																										50).m_171488_(-3.33F, -1.58F, -1.955F, 6.75F, 0.5F, 3.5F, new CubeDeformation(0.0F)).m_171514_(94,
																												76).m_171488_(-2.58F, -1.58F, -2.955F, 5.25F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(107,
																														76).m_171488_(-2.58F, -1.58F, 1.545F, 5.25F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(24,
																																40).m_171488_(-3.576F, -1.08F, -2.076F, 7.242F, 1.0F, 3.742F, new CubeDeformation(0.0F)).m_171514_(83,
																																		62).m_171488_(-2.701F, -1.08F, -3.201F, 5.492F, 1.0F, 1.125F, new CubeDeformation(0.0F)).m_171514_(97,
																																				62).m_171488_(-2.701F, -1.08F, 1.666F, 5.492F, 1.0F, 1.125F, new CubeDeformation(0.0F)).m_171514_(63,
																																						50).m_171488_(-3.33F, -0.08F, -1.955F, 6.75F, 0.075F, 3.5F, new CubeDeformation(0.0F)).m_171514_(0,
																																								78).m_171488_(-2.58F, -0.08F, -2.955F, 5.25F, 0.075F, 1.0F, new CubeDeformation(0.0F)).m_171514_(13,
																																										78).m_171488_(-2.58F, -0.005F, -2.955F, 5.25F, 0.425F, 0.95F, new CubeDeformation(0.0F)).m_171514_(26,
																																												78).m_171488_(-2.58F, -0.08F, 1.545F, 5.25F, 0.075F, 1.0F, new CubeDeformation(0.0F)).m_171514_(31,
																																														88).m_171488_(-2.58F, -0.005F, 2.095F, 5.25F, 0.425F, 0.45F, new CubeDeformation(0.0F)).m_171514_(73,
																																																80).m_171488_(-2.076F, 0.42F, -2.576F, 4.242F, 0.5F, 0.571F, new CubeDeformation(0.0F)).m_171514_(9,
																																																		89).m_171488_(-2.076F, 0.42F, 2.095F, 4.242F, 0.5F, 0.071F, new CubeDeformation(0.0F)).m_171514_(61,
																																																				78).m_171488_(-2.06F, -1.685F, 1.19F, 4.25F, 0.375F, 1.0F, new CubeDeformation(0.0F)).m_171514_(115,
																																																						89).m_171488_(-1.56F, -1.685F, 0.815F, 3.25F, 0.375F, 0.375F, new CubeDeformation(0.0F)).m_171514_(0,
																																																								90).m_171488_(-1.56F, -1.685F, 2.19F, 3.25F, 0.375F, 0.375F, new CubeDeformation(0.0F)).m_171514_(34,
																																																										62).m_171488_(-3.306F, -1.31F, 0.819F, 6.742F, 0.5F, 1.742F, new CubeDeformation(0.0F)).m_171514_(43,
																																																												88).m_171488_(-2.556F, -1.31F, 0.319F, 5.242F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(55,
																																																														88).m_171488_(-2.556F, -1.31F, 2.561F, 5.242F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(75,
																																																																58).m_171488_(-4.185F, -0.81F, 0.69F, 8.5F, 0.5F, 2.0F, new CubeDeformation(0.0F)).m_171514_(60,
																																																																		74).m_171488_(-3.185F, -0.81F, 0.065F, 6.5F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(75,
																																																																				74).m_171488_(-3.185F, -0.81F, 2.69F, 6.5F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(88,
																																																																						65).m_171488_(-4.556F, -0.31F, 0.569F, 0.571F, 0.5F, 2.242F, new CubeDeformation(0.0F)).m_171514_(94,
																																																																								65).m_171488_(4.115F, -0.31F, 0.569F, 0.571F, 0.5F, 2.242F, new CubeDeformation(0.0F)).m_171514_(96,
																																																																										58).m_171488_(-3.985F, -0.31F, 0.569F, 8.1F, 0.325F, 2.242F, new CubeDeformation(0.0F)).m_171514_(110,
																																																																												86).m_171488_(-3.985F, 0.015F, 2.115F, 8.1F, 0.175F, 0.696F, new CubeDeformation(0.0F)).m_171514_(0,
																																																																														88).m_171488_(-3.431F, -0.31F, -0.056F, 6.992F, 0.325F, 0.625F, new CubeDeformation(0.0F)).m_171514_(32,
																																																																																72).m_171488_(-3.431F, -0.31F, 2.811F, 6.992F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(0,
																																																																																		58).m_171488_(-4.81F, 0.19F, 0.565F, 0.825F, 1.0F, 2.25F, new CubeDeformation(0.0F)).m_171514_(7,
																																																																																				58).m_171488_(4.115F, 0.19F, 0.565F, 0.825F, 1.0F, 2.25F, new CubeDeformation(0.0F)).m_171514_(108,
																																																																																						68).m_171488_(-3.985F, 0.19F, 2.115F, 8.1F, 1.0F, 0.7F, new CubeDeformation(0.0F)).m_171514_(36,
																																																																																								70).m_171488_(-3.685F, 0.19F, 2.815F, 7.5F, 1.0F, 0.75F, new CubeDeformation(0.0F)).m_171514_(100,
																																																																																										65).m_171488_(-4.556F, 1.19F, 0.569F, 0.571F, 0.375F, 2.242F, new CubeDeformation(0.0F)).m_171514_(106,
																																																																																												65).m_171488_(4.115F, 1.19F, 0.569F, 0.571F, 0.375F, 2.242F, new CubeDeformation(0.0F)).m_171514_(0,
																																																																																														70).m_171488_(-3.985F, 1.19F, 2.115F, 8.1F, 0.375F, 0.696F, new CubeDeformation(0.0F)).m_171514_(48,
																																																																																																72).m_171488_(-3.431F, 1.19F, 2.811F, 6.992F, 0.375F, 0.75F, new CubeDeformation(0.0F)).m_171514_(118,
																																																																																																		65).m_171488_(-4.185F, 1.565F, 0.69F, 0.2F, 0.5F, 2.0F, new CubeDeformation(0.0F)).m_171514_(123,
																																																																																																				65).m_171488_(4.115F, 1.565F, 0.69F, 0.2F, 0.5F, 2.0F, new CubeDeformation(0.0F)).m_171514_(18,
																																																																																																						70).m_171488_(-3.985F, 1.565F, 2.115F, 8.1F, 0.5F, 0.575F, new CubeDeformation(0.0F)).m_171514_(90,
																																																																																																								74).m_171488_(-3.185F, 1.565F, 2.69F, 6.5F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(16,
																																																																																																										88).m_171488_(-3.431F, 2.065F, 2.115F, 6.992F, 0.5F, 0.446F, new CubeDeformation(0.0F)).m_171514_(67,
																																																																																																												88).m_171488_(-2.556F, 2.065F, 2.561F, 5.242F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(18,
																																																																																																														89).m_171488_(-2.06F, 2.565F, 2.115F, 4.25F, 0.5F, 0.075F, new CubeDeformation(0.0F)).m_171514_(8,
																																																																																																																90).m_171488_(-1.56F, 2.565F, 2.19F, 3.25F, 0.5F, 0.375F, new CubeDeformation(0.0F)),
																																																																																																																		PartPose
																																																																																																																		.m_171419_(0.0F,
																																																																																																																				0.0F,
																																																																																																																				0.0F));
		// tail0 is pinned under body at y 11.4, z 2.6, just above the 12.35 bottom of the shell,
		// and starts pitched 0.9151. Each later segment sits just past the end of its parent,
		// 3.2802, 3.4059 and 2.8636 along the parent's axis, with pitches of -0.2128, -0.2698 and
		// -0.5975 that bend it against the previous segment.
		PartDefinition tail0 = body.m_171599_("tail0", CubeListBuilder.m_171558_().m_171514_(68,
				45).m_171488_(-0.9985F, 0.0015F, -0.6235F, 2.0F, 3.25F, 1.25F, new CubeDeformation(0.0F)).m_171514_(59,
						58).m_171488_(-0.7485F, 0.0015F, -0.9985F, 1.5F, 3.25F, 0.375F, new CubeDeformation(0.0F)).m_171514_(63,
								58).m_171488_(-0.7485F, 0.0015F, 0.6265F, 1.5F, 3.25F, 0.375F, new CubeDeformation(0.0F)),
								PartPose.m_171423_(0.0F, 11.4F, 2.6F, 0.9151F, 0.0F, 0.0F));
		PartDefinition tail1 = tail0.m_171599_("tail1", CubeListBuilder.m_171558_().m_171514_(81,
				65).m_171488_(-0.99F, -0.3225F, -0.615F, 2.0F, 0.875F, 1.25F, new CubeDeformation(0.0F)).m_171514_(70,
						86).m_171488_(-0.74F, -0.3225F, -0.99F, 1.5F, 0.875F, 0.375F, new CubeDeformation(0.0F)).m_171514_(74,
								86).m_171488_(-0.74F, -0.3225F, 0.635F, 1.5F, 0.875F, 0.375F, new CubeDeformation(0.0F)).m_171514_(42,
										58).m_171488_(-0.861F, 0.5525F, -0.486F, 1.742F, 2.875F, 0.992F, new CubeDeformation(0.0F)).m_171514_(67,
												58).m_171488_(-0.611F, 0.5525F, -0.861F, 1.242F, 2.875F, 0.375F, new CubeDeformation(0.0F)).m_171514_(71,
														58).m_171488_(-0.611F, 0.5525F, 0.506F, 1.242F, 2.875F, 0.375F, new CubeDeformation(0.0F)),
														PartPose.m_171423_(0.0F, 3.2802F, 0.0F, -0.2128F, 0.0F, 0.0F));
		PartDefinition tail2 = tail1.m_171599_("tail2", CubeListBuilder.m_171558_().m_171514_(12,
				86).m_171488_(-0.8565F, -0.279F, -0.4815F, 1.75F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(78,
						86).m_171488_(-0.6065F, -0.279F, -0.8565F, 1.25F, 1.0F, 0.375F, new CubeDeformation(0.0F)).m_171514_(82,
								86).m_171488_(-0.6065F, -0.279F, 0.5185F, 1.25F, 1.0F, 0.375F, new CubeDeformation(0.0F)).m_171514_(48,
										58).m_171488_(-0.7275F, 0.721F, -0.7275F, 1.492F, 2.125F, 1.492F, new CubeDeformation(0.0F)),
										PartPose.m_171423_(0.0F, 3.4059F, 0.0F, -0.2698F, 0.0F, 0.0F));
		// tail3 ends the chain, so it needs no local variable; the constructor still reaches it by
		// name.
		tail2.m_171599_("tail3", CubeListBuilder.m_171558_().m_171514_(112,
				65).m_171488_(-0.723F, -0.2355F, -0.723F, 1.5F, 0.875F, 1.5F, new CubeDeformation(0.0F)).m_171514_(54,
						58).m_171488_(-0.594F, 0.6395F, -0.594F, 1.242F, 1.875F, 1.242F, new CubeDeformation(0.0F)),
						PartPose.m_171423_(0.0F, 2.8636F, 0.0F, -0.5975F, 0.0F, 0.0F));
		// right_arm repeats the hollow-shell layout: 0.45-thick walls 11.35 tall from y -1.85,
		// capped by a 5.1 by 5.1 plate. Slabs from y 9.36 to 12.735 close the lower end. Four 0.44
		// by 1.1 by 0.6 boxes at z -3.635 stand in a row 1.3 apart, at x -2.905, -1.605, -0.305
		// and 0.995. The pivot at y 2 puts the shoulder 10 above the y 12 level the pounce code
		// tips around.
		partdefinition.m_171599_("right_arm",
				CubeListBuilder.m_171558_().m_171514_(79, 29).m_171488_(-3.35F, -2.25F, -2.35F, 5.1F, 0.4F, 5.1F, new CubeDeformation(0.0F)).m_171514_(100, 0)
				.m_171488_(-3.35F, -1.85F, -2.35F, 5.1F, 11.35F, 0.45F, new CubeDeformation(0.0F)).m_171514_(112, 0)
				.m_171488_(-3.35F, -1.85F, 2.3F, 5.1F, 11.35F, 0.45F, new CubeDeformation(0.0F)).m_171514_(20, 0)
				.m_171488_(-3.35F, -1.85F, -1.9F, 0.45F, 11.35F, 4.2F, new CubeDeformation(0.0F)).m_171514_(30, 0)
				.m_171488_(1.3F, -1.85F, -1.9F, 0.45F, 11.35F, 4.2F, new CubeDeformation(0.0F)).m_171514_(14, 58)
				.m_171488_(-2.886F, 9.36F, -1.761F, 0.071F, 0.5F, 2.992F, new CubeDeformation(0.0F)).m_171514_(21, 58)
				.m_171488_(1.285F, 9.36F, -1.761F, 0.071F, 0.5F, 2.992F, new CubeDeformation(0.0F)).m_171514_(38, 82)
				.m_171488_(-2.386F, 9.36F, -2.636F, 3.242F, 0.5F, 0.821F, new CubeDeformation(0.0F)).m_171514_(92, 54)
				.m_171488_(-3.265F, 9.86F, -2.015F, 0.45F, 0.375F, 3.5F, new CubeDeformation(0.0F)).m_171514_(100, 54)
				.m_171488_(1.285F, 9.86F, -2.015F, 0.45F, 0.375F, 3.5F, new CubeDeformation(0.0F)).m_171514_(27, 89)
				.m_171488_(-2.815F, 9.86F, -2.015F, 4.1F, 0.375F, 0.2F, new CubeDeformation(0.0F)).m_171514_(83, 80)
				.m_171488_(-2.64F, 9.86F, -3.14F, 3.75F, 0.375F, 1.125F, new CubeDeformation(0.0F)).m_171514_(36, 89)
				.m_171488_(-2.64F, 9.86F, 2.285F, 3.75F, 0.375F, 0.325F, new CubeDeformation(0.0F)).m_171514_(32, 45)
				.m_171488_(-3.386F, 10.235F, -2.136F, 0.571F, 0.5F, 3.742F, new CubeDeformation(0.0F)).m_171514_(41, 45)
				.m_171488_(1.285F, 10.235F, -2.136F, 0.571F, 0.5F, 3.742F, new CubeDeformation(0.0F)).m_171514_(0, 45)
				.m_171488_(-2.815F, 10.285F, -2.136F, 4.1F, 0.45F, 3.742F, new CubeDeformation(0.0F)).m_171514_(45, 89)
				.m_171488_(-2.815F, 10.235F, -2.136F, 4.1F, 0.05F, 0.321F, new CubeDeformation(0.0F)).m_171514_(72, 78)
				.m_171488_(-2.761F, 10.235F, -3.261F, 3.992F, 0.5F, 1.125F, new CubeDeformation(0.0F)).m_171514_(83, 78)
				.m_171488_(-2.761F, 10.285F, 1.606F, 3.992F, 0.45F, 1.125F, new CubeDeformation(0.0F)).m_171514_(54, 89)
				.m_171488_(-2.761F, 10.235F, 2.285F, 3.992F, 0.05F, 0.446F, new CubeDeformation(0.0F)).m_171514_(88, 40)
				.m_171488_(-3.515F, 10.735F, -2.265F, 5.5F, 0.5F, 4.0F, new CubeDeformation(0.0F)).m_171514_(94, 78)
				.m_171488_(-2.89F, 10.735F, -3.39F, 4.25F, 0.5F, 1.125F, new CubeDeformation(0.0F)).m_171514_(105, 78)
				.m_171488_(-2.89F, 10.735F, 1.735F, 4.25F, 0.5F, 1.125F, new CubeDeformation(0.0F)).m_171514_(17, 54)
				.m_171488_(-3.261F, 11.235F, -2.011F, 4.992F, 0.5F, 3.492F, new CubeDeformation(0.0F)).m_171514_(93, 80)
				.m_171488_(-2.636F, 11.235F, -3.136F, 3.742F, 0.5F, 1.125F, new CubeDeformation(0.0F)).m_171514_(103,
						80).m_171488_(-2.636F, 11.235F, 1.481F, 3.742F, 0.5F, 1.125F, new CubeDeformation(0.0F)).m_171514_(51, 54)
				.m_171488_(-2.89F, 11.735F, -1.765F, 4.25F, 0.5F, 3.0F, new CubeDeformation(0.0F)).m_171514_(47, 82)
				.m_171488_(-2.39F, 11.735F, -2.765F, 3.25F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(56, 82)
				.m_171488_(-2.39F, 11.735F, 1.235F, 3.25F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(63, 65)
				.m_171488_(-2.136F, 12.235F, -1.136F, 2.742F, 0.5F, 1.742F, new CubeDeformation(0.0F)).m_171514_(18, 86)
				.m_171488_(-1.761F, 12.235F, -1.761F, 1.992F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(24, 86)
				.m_171488_(-1.761F, 12.235F, 0.606F, 1.992F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(86, 86)
				.m_171488_(-2.905F, 11.665F, -3.635F, 0.44F, 1.1F, 0.6F, new CubeDeformation(0.0F)).m_171514_(89, 86)
				.m_171488_(-1.605F, 11.665F, -3.635F, 0.44F, 1.1F, 0.6F, new CubeDeformation(0.0F)).m_171514_(92, 86)
				.m_171488_(-0.305F, 11.665F, -3.635F, 0.44F, 1.1F, 0.6F, new CubeDeformation(0.0F)).m_171514_(95, 86)
				.m_171488_(0.995F, 11.665F, -3.635F, 0.44F, 1.1F, 0.6F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
		// left_arm uses the same layout, shifted so its shell spans x -1.325 to 3.775 against the
		// right arm's -3.35 to 1.75. Its row of four small boxes runs from x -0.905 to 2.995,
		// still 1.3 apart, and its pivot is x 5, y 2.
		partdefinition.m_171599_("left_arm",
				CubeListBuilder.m_171558_().m_171514_(100, 29).m_171488_(-1.325F, -2.225F, -2.325F, 5.1F, 0.4F, 5.1F, new CubeDeformation(0.0F)).m_171514_(0, 17)
				.m_171488_(-1.325F, -1.825F, -2.325F, 5.1F, 11.35F, 0.45F, new CubeDeformation(0.0F)).m_171514_(12, 17)
				.m_171488_(-1.325F, -1.825F, 2.325F, 5.1F, 11.35F, 0.45F, new CubeDeformation(0.0F)).m_171514_(40, 0)
				.m_171488_(-1.325F, -1.825F, -1.875F, 0.45F, 11.35F, 4.2F, new CubeDeformation(0.0F)).m_171514_(50, 0)
				.m_171488_(3.325F, -1.825F, -1.875F, 0.45F, 11.35F, 4.2F, new CubeDeformation(0.0F)).m_171514_(28, 58)
				.m_171488_(-0.871F, 9.375F, -1.746F, 0.071F, 0.5F, 2.992F, new CubeDeformation(0.0F)).m_171514_(35, 58)
				.m_171488_(3.3F, 9.375F, -1.746F, 0.071F, 0.5F, 2.992F, new CubeDeformation(0.0F)).m_171514_(65, 82)
				.m_171488_(-0.371F, 9.375F, -2.621F, 3.242F, 0.5F, 0.821F, new CubeDeformation(0.0F)).m_171514_(108, 54)
				.m_171488_(-1.25F, 9.875F, -2.0F, 0.45F, 0.375F, 3.5F, new CubeDeformation(0.0F)).m_171514_(116, 54)
				.m_171488_(3.3F, 9.875F, -2.0F, 0.45F, 0.375F, 3.5F, new CubeDeformation(0.0F)).m_171514_(63, 89)
				.m_171488_(-0.8F, 9.875F, -2.0F, 4.1F, 0.375F, 0.2F, new CubeDeformation(0.0F)).m_171514_(113, 80)
				.m_171488_(-0.625F, 9.875F, -3.125F, 3.75F, 0.375F, 1.125F, new CubeDeformation(0.0F)).m_171514_(72, 89)
				.m_171488_(-0.625F, 9.875F, 2.3F, 3.75F, 0.375F, 0.325F, new CubeDeformation(0.0F)).m_171514_(50, 45)
				.m_171488_(-1.371F, 10.25F, -2.121F, 0.571F, 0.5F, 3.742F, new CubeDeformation(0.0F)).m_171514_(59, 45)
				.m_171488_(3.3F, 10.25F, -2.121F, 0.571F, 0.5F, 3.742F, new CubeDeformation(0.0F)).m_171514_(16, 45)
				.m_171488_(-0.8F, 10.3F, -2.121F, 4.1F, 0.45F, 3.742F, new CubeDeformation(0.0F)).m_171514_(81, 89)
				.m_171488_(-0.8F, 10.25F, -2.121F, 4.1F, 0.05F, 0.321F, new CubeDeformation(0.0F)).m_171514_(116, 78)
				.m_171488_(-0.746F, 10.25F, -3.246F, 3.992F, 0.5F, 1.125F, new CubeDeformation(0.0F)).m_171514_(0, 80)
				.m_171488_(-0.746F, 10.3F, 1.621F, 3.992F, 0.45F, 1.125F, new CubeDeformation(0.0F)).m_171514_(90, 89)
				.m_171488_(-0.746F, 10.25F, 2.3F, 3.992F, 0.05F, 0.446F, new CubeDeformation(0.0F)).m_171514_(107, 40)
				.m_171488_(-1.5F, 10.75F, -2.25F, 5.5F, 0.5F, 4.0F, new CubeDeformation(0.0F)).m_171514_(11, 80)
				.m_171488_(-0.875F, 10.75F, -3.375F, 4.25F, 0.5F, 1.125F, new CubeDeformation(0.0F)).m_171514_(22, 80)
				.m_171488_(-0.875F, 10.75F, 1.75F, 4.25F, 0.5F, 1.125F, new CubeDeformation(0.0F)).m_171514_(34, 54)
				.m_171488_(-1.246F, 11.25F, -1.996F, 4.992F, 0.5F, 3.492F, new CubeDeformation(0.0F)).m_171514_(0, 82)
				.m_171488_(-0.621F, 11.25F, -3.121F, 3.742F, 0.5F, 1.125F, new CubeDeformation(0.0F)).m_171514_(10, 82)
				.m_171488_(-0.621F, 11.25F, 1.496F, 3.742F, 0.5F, 1.125F, new CubeDeformation(0.0F)).m_171514_(66, 54)
				.m_171488_(-0.875F, 11.75F, -1.75F, 4.25F, 0.5F, 3.0F, new CubeDeformation(0.0F)).m_171514_(74, 82)
				.m_171488_(-0.375F, 11.75F, -2.75F, 3.25F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(83, 82)
				.m_171488_(-0.375F, 11.75F, 1.25F, 3.25F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(72, 65)
				.m_171488_(-0.121F, 12.25F, -1.121F, 2.742F, 0.5F, 1.742F, new CubeDeformation(0.0F)).m_171514_(30, 86)
				.m_171488_(0.254F, 12.25F, -1.746F, 1.992F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(36, 86)
				.m_171488_(0.254F, 12.25F, 0.621F, 1.992F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(98, 86)
				.m_171488_(-0.905F, 11.665F, -3.635F, 0.44F, 1.1F, 0.6F, new CubeDeformation(0.0F)).m_171514_(101, 86)
				.m_171488_(0.395F, 11.665F, -3.635F, 0.44F, 1.1F, 0.6F, new CubeDeformation(0.0F)).m_171514_(104, 86)
				.m_171488_(1.695F, 11.665F, -3.635F, 0.44F, 1.1F, 0.6F, new CubeDeformation(0.0F)).m_171514_(107, 86)
				.m_171488_(2.995F, 11.665F, -3.635F, 0.44F, 1.1F, 0.6F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(5.0F, 2.0F, 0.0F));
		// Both legs get empty cube lists, so they add no geometry; they keep only their pivots at
		// x -1.9 and 1.9, y 12.
		partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
		partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(1.9F, 12.0F, 0.0F));
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	/**
	 * Runs before drawing. The base pose comes first; then pounce and rend weights are layered
	 * onto the parts in a fixed order, where each later blend scales down what earlier steps
	 * wrote. The tail is posed last.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
	{
		// Every step after the super call either adds to the current part values or blends from
		// them. The result is only right if this call and the base-class setup give a fresh
		// starting point each frame; otherwise the += steps would build on the previous frame's
		// offsets.
		RendererHelper.resetModelToDefaultPivots(this);
		// Must stay between the reset and the pounce code, because the blends below start from the
		// angles the base class leaves on the arms and legs.
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

		// Layered pounce envelope: gather -> stretched leap -> tuck -> settle into the landing.
		float m = Mth.m_14036_(this.pounce, 0.0F, 1.0F);
		// Gather window: m / 0.3 rises from 0 at pounce 0 to 1 at pounce 0.3, so m = 0.15 gives
		// 0.5 before easing.
		float g = Mth.m_14036_(m / 0.3F, 0.0F, 1.0F);
		// Eases g as 3g² - 2g³, so the ramp starts and ends flat. 0.5 stays 0.5, while 0.25
		// becomes 0.15625.
		g = g * g * (3.0F - 2.0F * g);
		// Stretch window runs from pounce 0.3 to 0.5 with no easing, so m = 0.4 gives s = 0.5 and
		// the stretch ramps in linearly.
		float s = Mth.m_14036_((m - 0.3F) / 0.2F, 0.0F, 1.0F);
		// The tuck window is only 0.1 wide, from 0.6 to 0.7, so the tuck comes in quickly: m =
		// 0.65 gives t = 0.5.
		float t = Mth.m_14036_((m - 0.6F) / 0.1F, 0.0F, 1.0F);
		// The landing blend starts at 78%.
		float l = Mth.m_14036_((m - 0.78F) / 0.22F, 0.0F, 1.0F);
		// Eased like g over the landing window 0.78 to 1.0. At m = 0.89 the raw 0.5 stays 0.5; at
		// m = 1.0 it reaches 1, which zeroes sWt and tWt.
		l = l * l * (3.0F - 2.0F * l);

		// Each phase weight is its own ramp times one minus the next phase's ramp, so the previous
		// phase hands over as the next comes in. At m = 0.4, g is held at 1 and s is 0.5, so gWt
		// and sWt are both 0.5 and sum to 1; gWt reaches 0 by m = 0.5.
		float gWt = g * (1.0F - s);
		// Stretch and tuck both fade out as the landing blends in.
		float sWt = s * (1.0F - t) * (1.0F - l);
		// Worked through the end: at m = 0.65, s is 1 and t is 0.5, so sWt = tWt = 0.5. At m =
		// 0.89, t is 1 and l is 0.5, giving tWt = 0.5 and sWt = 0. At m = 1.0 all three weights
		// are 0, so pitch falls back to HUNCH and a finished pounce returns to the resting hunch.
		float tWt = t * (1.0F - l);

		// Rend: each sweep raises an arm overhead, then strikes forward. The sweeps
		// overlap slightly, so the strikes alternate between the hands.
		float rend = Mth.m_14036_(this.rend, 0.0F, 1.0F);
		// Right arm leads the first sweep, left the second...
		float pR = Mth.m_14036_((rend - 0.02F) / 0.28F, 0.0F, 1.0F);
		// Every sweep uses the same shape over its own sub-progress p. The up share climbs over p
		// 0 to 0.6 and drops to 0 over 0.6 to 0.75; the forward share climbs over 0.6 to 0.75 and
		// fades over 0.78 to 1.0. At rend 0.2, pR is about 0.643, so upR is about 0.81 and fwdR
		// about 0.19, summing to 1. At rend 0.25, pR is about 0.821, upR is 0 and fwdR about 0.81.
		float upR = Mth.m_14036_(pR / 0.6F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((pR - 0.6F) / 0.15F, 0.0F, 1.0F));
		float fwdR = Mth.m_14036_((pR - 0.6F) / 0.15F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((pR - 0.78F) / 0.22F, 0.0F, 1.0F));
		// The left sweep's window is rend 0.30 to 0.58, 0.28 wide like the other two. At rend
		// 0.30, pR has reached 1, so fwdR is back to 0 just as pL starts from 0.
		float pL = Mth.m_14036_((rend - 0.3F) / 0.28F, 0.0F, 1.0F);
		float upL = Mth.m_14036_(pL / 0.6F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((pL - 0.6F) / 0.15F, 0.0F, 1.0F));
		float fwdL = Mth.m_14036_((pL - 0.6F) / 0.15F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((pL - 0.78F) / 0.22F, 0.0F, 1.0F));
		// ...then the right hand strikes a third time.
		float pR2 = Mth.m_14036_((rend - 0.58F) / 0.28F, 0.0F, 1.0F);
		// Third window, rend 0.58 to 0.86. Past 0.86 every sweep share is 0, so the last 0.14 of
		// rend leaves the arms in their pounce-only pose.
		float upR2 = Mth.m_14036_(pR2 / 0.6F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((pR2 - 0.6F) / 0.15F, 0.0F, 1.0F));
		float fwdR2 = Mth.m_14036_((pR2 - 0.6F) / 0.15F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((pR2 - 0.78F) / 0.22F, 0.0F, 1.0F));
		// Both right-hand sweeps drive the right arm.
		float armUp = upR + upR2;
		// The two right-hand windows, 0.02 to 0.30 and 0.58 to 0.86, never overlap, and within one
		// sweep up plus forward never passes 1. So armUp + armFwd stays between 0 and 1, which the
		// rend blend relies on to keep its remainder weight from going negative.
		float armFwd = fwdR + fwdR2;


		// Pounce: pitch the torso forward around the hips and carry the head and arms along.
		float pitch = HUNCH + gWt * POUNCE_GATHER + sWt * 0.77F + tWt * 0.70F;
		// lift and back shift the torso pivot so that a point 12 units below it stays fixed while
		// the torso pitches. The torso therefore tips about the y 12 level of the leg pivots
		// rather than about its own top.
		float lift = 12.0F - 12.0F * Mth.m_14089_(pitch);
		float back = -12.0F * Mth.m_14031_(pitch);
		// Added, not set, so the base-class angle remains under the pounce pitch.
		this.f_102810_.f_104203_ += pitch;
		this.f_102810_.f_104201_ += lift;
		this.f_102810_.f_104202_ += back;
		// The head pivot sits at the same origin as the body pivot in createBodyLayer, so the same
		// shift keeps the two joined.
		this.f_102808_.f_104201_ += lift;
		this.f_102808_.f_104202_ += back;
		// Writing C for Mth.m_14089_(pitch) and S for Mth.m_14031_(pitch), the arm shift works out
		// to 10 - 10C in y and -10S in z. That is the same swing on a radius of 10, because the
		// arm pivots at y 2 sit 10 above the y 12 level.
		this.f_102811_.f_104201_ += lift + 2.0F * Mth.m_14089_(pitch) - 2.0F;
		this.f_102811_.f_104202_ += back + 2.0F * Mth.m_14031_(pitch);
		this.f_102812_.f_104201_ += lift + 2.0F * Mth.m_14089_(pitch) - 2.0F;
		this.f_102812_.f_104202_ += back + 2.0F * Mth.m_14031_(pitch);


		// The arms follow the torso pitch.
		this.f_102811_.f_104203_ += pitch * 1.0F;
		// Arms take the full pitch so they keep their angle to the torso; this sum is the base
		// that the gather, stretch and tuck blends below then scale away.
		this.f_102812_.f_104203_ += pitch * 1.0F;

		// Counter-tilt the head, and drop the whole upper body during the gather.
		this.f_102808_.f_104203_ -= pitch * 0.80F;
		// Only gWt feeds this drop, so the 2-unit shift peaks at pounce 0.3 and is gone by 0.5.
		// All four upper parts get it on the same offsets lift uses, so they move as one.
		float forwardShift = gWt * 2.0F;
		this.f_102810_.f_104201_ += forwardShift;
		this.f_102808_.f_104201_ += forwardShift;
		this.f_102811_.f_104201_ += forwardShift;
		this.f_102812_.f_104201_ += forwardShift;

		// Arms blend toward the gather, stretch and tuck poses in turn.
		this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (1.0F - gWt) + gWt * 0.3F;
		this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * (1.0F - gWt) + gWt * 0.3F;
		// These and the gather lines above are lerps from the running angle toward fixed targets:
		// 0.3 for the gather, -1.75 for the stretch and -1.00 for the tuck. Because they run in
		// sequence, a later phase at full weight erases the earlier result. At pounce 0.4, with
		// gWt and sWt at 0.5, a running angle of 1.0 becomes 0.65 after the gather line, then
		// 0.325 - 0.875 = -0.55 after the stretch line.
		this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (1.0F - sWt) - sWt * 1.75F;
		this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * (1.0F - sWt) - sWt * 1.75F;
		this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (1.0F - tWt) - tWt * 1.00F;
		this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * (1.0F - tWt) - tWt * 1.00F;
		// f_102811_ gains sWt·0.15 - tWt·0.25 and f_102812_ loses the same amount, so the sides
		// stay mirror images: +0.15 on one side at full stretch and -0.25 at full tuck.
		this.f_102811_.f_104205_ += sWt * 0.15F - tWt * 0.25F;
		this.f_102812_.f_104205_ -= sWt * 0.15F - tWt * 0.25F;

		// Legs blend toward the gather and stretch poses.
		this.f_102813_.f_104203_ = this.f_102813_.f_104203_ * (1.0F - gWt - sWt) - gWt * 0.50F + sWt * 0.70F;
		// One lerp with remainder weight 1 - gWt - sWt pulls toward -0.50 in the gather and, in
		// the stretch, toward 0.70 on f_102813_ and 0.50 on f_102814_, so the legs differ only in
		// the stretch. gWt + sWt is at most g(1 - s) + s, which never exceeds 1. At pounce 0.4 it
		// is exactly 1, leaving none of the starting angle.
		this.f_102814_.f_104203_ = this.f_102814_.f_104203_ * (1.0F - gWt - sWt) - gWt * 0.50F + sWt * 0.50F;

		// Rend arm poses, with a slight body twist toward the striking side.
		this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (1.0F - armUp - armFwd) - armUp * 2.60F - armFwd * 0.45F;
		// Runs after the pounce blends, so a sweep at full weight overrides the pounce arm pose.
		// The targets are -2.60 raised and -0.45 striking on f_104203_, plus 0.65 on f_104204_
		// while striking. At rend 0.2 the weights sum to 1, so f_104203_ ends at -0.81·2.60 -
		// 0.19·0.45 ≈ -2.19 whatever it held, and f_104204_ at 0.19·0.65 ≈ 0.12.
		this.f_102811_.f_104204_ = this.f_102811_.f_104204_ * (1.0F - armUp - armFwd) + armFwd * 0.65F;
		// The raised arm also tilts by up to 0.35 on f_104205_, added on top of the pounce value;
		// the f_102812_ lines use the opposite sign on f_104204_ and f_104205_ so the two arms
		// mirror.
		this.f_102811_.f_104205_ += armUp * 0.35F;
		this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * (1.0F - upL - fwdL) - upL * 2.60F - fwdL * 0.45F;
		this.f_102812_.f_104204_ = this.f_102812_.f_104204_ * (1.0F - upL - fwdL) - fwdL * 0.65F;
		this.f_102812_.f_104205_ -= upL * 0.35F;
		// The twist is +0.25 for a fully raised right-hand sweep and -0.25 for a fully struck one,
		// with the left-hand sweep giving the opposite signs. At rend 0.2 it adds (0.81 -
		// 0.19)·0.25 ≈ 0.155.
		this.f_102810_.f_104204_ += (armUp - armFwd) * 0.25F - (upL - fwdL) * 0.25F;

		// Must come after every change to f_102808_ so that f_102809_ copies its final pose;
		// placed earlier, it would miss the counter-tilt and the shifts.
		this.f_102809_.m_104315_(this.f_102808_);

		// Tail: idle sway plus walk swing; the pounce bends its base and the tip flicks.
		float sway = Mth.m_14031_(ageInTicks * 0.09F) * 0.35F + Mth.m_14089_(limbSwing * 0.6662F) * 0.2F * limbSwingAmount;
		// sway mixes an age-driven term scaled by 0.35 with a walk term using limbSwing·0.6662 and
		// scaled by 0.2·limbSwingAmount, so standing still leaves only the first term. tail0 takes
		// it times 1 - sWt, fading its side swing during the stretch, while tail1 and tail2 take
		// 0.8 and 0.6 of it. All three set f_104205_ outright rather than adding to it.
		this.tail0.f_104205_ = sway * (1.0F - sWt);
		this.tail1.f_104205_ = sway * 0.8F;
		this.tail2.f_104205_ = sway * 0.6F;
		// Lowers tail0's f_104203_ from the value it holds at this point, by up to 0.9 in the
		// stretch and 0.3 in the gather. At pounce 0.4 that totals 0.45 + 0.15 = 0.6.
		this.tail0.f_104203_ = this.tail0.f_104203_ - sWt * 0.9F - gWt * 0.3F;
		// The tip uses a faster age factor of 0.13 and a small 0.15 scale, added to what tail3
		// holds, so it moves out of step with the base sway.
		this.tail3.f_104203_ += Mth.m_14031_(ageInTicks * 0.13F) * 0.15F;
	}

	/** Applies the pounce and rend pose to another humanoid model, e.g. the player model. */
	public static void posePlayer(HumanoidModel<?> head, LeopardSmileBustModel<?> bustModel, float limbSwing, float limbSwingAmount, float ageInTicks)
	{
		// Repeats m_6973_'s weight math, reading bustModel.pounce, so the two copies have to
		// change together or the player and the bust pose differently. Nothing here resets the
		// target's pivots or calls its setup, so each += builds on whatever the caller's model
		// already holds, and a second call in the same frame would double those offsets.
		float m = Mth.m_14036_(bustModel.pounce, 0.0F, 1.0F);
		float g = Mth.m_14036_(m / 0.3F, 0.0F, 1.0F);
		g = g * g * (3.0F - 2.0F * g);
		float s = Mth.m_14036_((m - 0.3F) / 0.2F, 0.0F, 1.0F);
		float t = Mth.m_14036_((m - 0.6F) / 0.1F, 0.0F, 1.0F);
		// The landing blend starts at 78%.
		float l = Mth.m_14036_((m - 0.78F) / 0.22F, 0.0F, 1.0F);
		l = l * l * (3.0F - 2.0F * l);

		float gWt = g * (1.0F - s);
		// Stretch and tuck both fade out as the landing blends in.
		float sWt = s * (1.0F - t) * (1.0F - l);
		float tWt = t * (1.0F - l);

		// bustModel.rend has to be set before this call; the three sweep windows below match
		// m_6973_'s.
		float rend = Mth.m_14036_(bustModel.rend, 0.0F, 1.0F);
		// Alternating sweeps: right leads, then left.
		float pR = Mth.m_14036_((rend - 0.02F) / 0.28F, 0.0F, 1.0F);
		float upR = Mth.m_14036_(pR / 0.6F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((pR - 0.6F) / 0.15F, 0.0F, 1.0F));
		float fwdR = Mth.m_14036_((pR - 0.6F) / 0.15F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((pR - 0.78F) / 0.22F, 0.0F, 1.0F));
		float pL = Mth.m_14036_((rend - 0.3F) / 0.28F, 0.0F, 1.0F);
		float upL = Mth.m_14036_(pL / 0.6F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((pL - 0.6F) / 0.15F, 0.0F, 1.0F));
		float fwdL = Mth.m_14036_((pL - 0.6F) / 0.15F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((pL - 0.78F) / 0.22F, 0.0F, 1.0F));
		// Plus the third right-hand strike.
		float pR2 = Mth.m_14036_((rend - 0.58F) / 0.28F, 0.0F, 1.0F);
		float upR2 = Mth.m_14036_(pR2 / 0.6F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((pR2 - 0.6F) / 0.15F, 0.0F, 1.0F));
		float fwdR2 = Mth.m_14036_((pR2 - 0.6F) / 0.15F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((pR2 - 0.78F) / 0.22F, 0.0F, 1.0F));
		// As in m_6973_, armUp and armFwd sum only the two right-hand windows; the left sweep is
		// applied separately through upL and fwdL.
		float armUp = upR + upR2;
		float armFwd = fwdR + fwdR2;


		// Tips the target's torso about a point 12 below its f_102810_ pivot, the same geometry as
		// the bust.
		float pitch = HUNCH + gWt * POUNCE_GATHER + sWt * 0.77F + tWt * 0.70F;
		float lift = 12.0F - 12.0F * Mth.m_14089_(pitch);
		float back = -12.0F * Mth.m_14031_(pitch);
		// Every write below goes to the model passed as head; bustModel is only read.
		head.f_102810_.f_104203_ += pitch;
		head.f_102810_.f_104201_ += lift;
		head.f_102810_.f_104202_ += back;
		head.f_102808_.f_104201_ += lift;
		head.f_102808_.f_104202_ += back;
		head.f_102811_.f_104201_ += lift + 2.0F * Mth.m_14089_(pitch) - 2.0F;
		head.f_102811_.f_104202_ += back + 2.0F * Mth.m_14031_(pitch);
		head.f_102812_.f_104201_ += lift + 2.0F * Mth.m_14089_(pitch) - 2.0F;
		head.f_102812_.f_104202_ += back + 2.0F * Mth.m_14031_(pitch);


		head.f_102811_.f_104203_ += pitch * 1.0F;
		head.f_102812_.f_104203_ += pitch * 1.0F;

		// Same counter-tilt of 0.80 of pitch, so at the resting hunch of 0.18 the head pitches
		// back by 0.144.
		head.f_102808_.f_104203_ -= pitch * 0.80F;
		float forwardShift = gWt * 2.0F;
		head.f_102810_.f_104201_ += forwardShift;
		head.f_102808_.f_104201_ += forwardShift;
		head.f_102811_.f_104201_ += forwardShift;
		head.f_102812_.f_104201_ += forwardShift;

		// Arms blend toward the gather, stretch and tuck poses in turn.
		head.f_102811_.f_104203_ = head.f_102811_.f_104203_ * (1.0F - gWt) + gWt * 0.3F;
		head.f_102812_.f_104203_ = head.f_102812_.f_104203_ * (1.0F - gWt) + gWt * 0.3F;
		head.f_102811_.f_104203_ = head.f_102811_.f_104203_ * (1.0F - sWt) - sWt * 1.75F;
		head.f_102812_.f_104203_ = head.f_102812_.f_104203_ * (1.0F - sWt) - sWt * 1.75F;
		head.f_102811_.f_104203_ = head.f_102811_.f_104203_ * (1.0F - tWt) - tWt * 1.00F;
		head.f_102812_.f_104203_ = head.f_102812_.f_104203_ * (1.0F - tWt) - tWt * 1.00F;
		head.f_102811_.f_104205_ += sWt * 0.15F - tWt * 0.25F;
		head.f_102812_.f_104205_ -= sWt * 0.15F - tWt * 0.25F;

		head.f_102813_.f_104203_ = head.f_102813_.f_104203_ * (1.0F - gWt - sWt) - gWt * 0.50F + sWt * 0.70F;
		head.f_102814_.f_104203_ = head.f_102814_.f_104203_ * (1.0F - gWt - sWt) - gWt * 0.50F + sWt * 0.50F;

		head.f_102811_.f_104203_ = head.f_102811_.f_104203_ * (1.0F - armUp - armFwd) - armUp * 2.60F - armFwd * 0.45F;
		head.f_102811_.f_104204_ = head.f_102811_.f_104204_ * (1.0F - armUp - armFwd) + armFwd * 0.65F;
		head.f_102811_.f_104205_ += armUp * 0.35F;
		head.f_102812_.f_104203_ = head.f_102812_.f_104203_ * (1.0F - upL - fwdL) - upL * 2.60F - fwdL * 0.45F;
		head.f_102812_.f_104204_ = head.f_102812_.f_104204_ * (1.0F - upL - fwdL) - fwdL * 0.65F;
		head.f_102812_.f_104205_ -= upL * 0.35F;
		head.f_102810_.f_104204_ += (armUp - armFwd) * 0.25F - (upL - fwdL) * 0.25F;

		// Copied after all head changes, as in m_6973_. The tail steps of m_6973_ have no
		// counterpart here because the target model has no tail parts.
		head.f_102809_.m_104315_(head.f_102808_);

		// Keep the player model's outer layer parts in sync with the posed limbs.
		if (head instanceof PlayerModel<?> pm)
		{
			// Each outer part copies its counterpart only after all posing, so this block must
			// stay last; for a model that is not a PlayerModel the block is skipped.
			pm.f_103378_.m_104315_(pm.f_102810_);
			pm.f_103375_.m_104315_(pm.f_102811_);
			pm.f_103374_.m_104315_(pm.f_102812_);
			pm.f_103377_.m_104315_(pm.f_102813_);
			pm.f_103376_.m_104315_(pm.f_102814_);
		}
	}

	/**
	 * Draws f_102808_, f_102810_, f_102811_ and f_102812_ with the caller's buffer, light, overlay
	 * and colour. The tail has no draw call of its own here; it hangs under f_102810_, where the
	 * constructor finds tail0. f_102809_ is not drawn here.
	 */
	@Override
	public void m_7695_(PoseStack pPoseStack, VertexConsumer pBuffer, int pPackedLight, int pPackedOverlay, float pRed, float pGreen, float pBlue, float pAlpha)
	{
		this.f_102808_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
		this.f_102810_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
		this.f_102811_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
		this.f_102812_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
	}

	/**
	 * Draws nothing and returns false for either arm and either sleeve value.
	 */
	public boolean renderFirstPersonArm(PoseStack pPoseStack, VertexConsumer pBuffer, int pPackedLight, int pPackedOverlay, float pRed, float pGreen, float pBlue, float pAlpha, HumanoidArm arm, boolean leftSleeve)
	{
		// No custom first-person arm; the default one is used.
		return false;
	}

	/**
	 * Used only by renderGraftOn in this class; m_7695_ takes its buffer from the caller instead.
	 */
	public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/leopard_smile_bust.png");

	/**
	 * Ignores its argument and returns true for every entity.
	 */
	public boolean graftOnHands(LivingEntity entity)
	{
		return true;
	}

	/**
	 * Overwrites the chosen arm's pose on this model instance, so anything drawing the bust
	 * afterwards sees that hand pose unless m_6973_ runs again.
	 */
	public void renderGraftOn(LivingEntity entity, ModelPart arm, HumanoidArm side, PoseStack stack, MultiBufferSource bufferSource, int light, @Nullable AbilityOverlay overlay)
	{
		// Copy the hand pose onto the matching bust arm, render it, and coat it when an overlay is active.
		ModelPart bustArm = side == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_;
		// The copy comes before drawing so the bust arm lands where the hand part is; RIGHT picks
		// f_102811_ and any other side picks f_102812_.
		bustArm.m_104315_(arm);
		// Takes its own buffer for TEXTURE from bufferSource and uses OverlayTexture.f_118083_
		// with full white, fully opaque colour, so only the light value comes from the caller.
		bustArm.m_104306_(stack, bufferSource.m_6299_(RenderType.m_110458_(TEXTURE)), light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
		// The coating is drawn after the arm and only when an overlay is given; a null overlay
		// leaves a bare arm.
		if (overlay != null) ArmCoating.coat(bustArm, overlay, stack, bufferSource, light);
	}
}
