/*
 * Builds and animates a head-only morph model whose head part carries eight jointed strands, each
 * a chain of five parts. createBodyLayer defines the part tree, and the constructor fetches all
 * forty strand parts from the head using the names given there. Each frame, m_6973_ resets the
 * model, lets the parent pose it, and turns the public bite and hiss fractions into smooth
 * weights. Those weights shift and turn the body, head and arm parts and swing every strand on top
 * of a steady sway. posePlayer repeats the same body, head and arm math on another humanoid model
 * using this model's bite and hiss, and m_7695_ draws only the head part.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Holds bite and hiss as plain mutable fields that are read, never written, by the code here.
 * m_6973_ and posePlayer both pass each value through Mth.m_14036_ with the bounds 0 and 1 before
 * any ramp uses it. The strand fields are final and are filled once in the constructor.
 */
public class OrochiSmileHairModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

	/**
	 * The key pairs the resource id inomissing:orochi_smile_hair with the layer name "main". It is
	 * public and static, so code outside this class can name the layer without an instance.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			new ResourceLocation("inomissing", "orochi_smile_hair"), "main");

	/**
	 * BITE_KEY below is derived from this value; the animation code in this class reads the bite
	 * fraction only, not a tick count.
	 */
	public static final float BITE_TICKS = 14f;
	/**
	 * 0.50 × 14 = 7.0. The fraction 0.50 is also where the hold ramp in m_6973_ reaches 1, which
	 * makes openMul reach 0 and snapMul reach 1.
	 */
	public static final float BITE_KEY = 0.50f * BITE_TICKS;

	/**
	 * HISS_KEY below is 0.30 of this value.
	 */
	public static final float HISS_TICKS = 20f;
	/**
	 * 0.30 × 20 = 6.0. At the hiss fraction 0.30 the ramp-in is already complete (it is full from
	 * 0.25) and the ramp-out has not started (it starts at 0.70), so hissMul in m_6973_ is 1
	 * there.
	 */
	public static final float HISS_KEY = 0.30f * HISS_TICKS;

	/**
	 * Bite progress, read as a fraction. Both ends, 0 and 1, produce no bite offsets, because
	 * openMul, snapMul and flick are all 0 at bt = 0 and again at bt = 1.
	 */
	public float bite = 0.0F;
	/**
	 * Hiss progress, read as a fraction. hissIn is 0 at 0 and hissOut is 0 at 1, so hissMul is 0
	 * at both ends and 1 everywhere from 0.25 to 0.70.
	 */
	public float hiss = 0.0F;

	/**
	 * Strand 0's parts form a chain: the root hangs from the head part, and mid, tip, crest and
	 * tongue each hang from the one before. m_6973_ changes all five every frame.
	 */
	private final ModelPart strand0Root;
	private final ModelPart strand0Mid;
	private final ModelPart strand0Tip;
	private final ModelPart strand0Crest;
	private final ModelPart strand0Tongue;
	/**
	 * Strand 1 is placed as strand 0's mirror across x = 0 in createBodyLayer. In m_6973_, strands
	 * 0 to 3 share one pattern of which fields they turn, and strands 4 to 7 use another.
	 */
	private final ModelPart strand1Root;
	private final ModelPart strand1Mid;
	private final ModelPart strand1Tip;
	private final ModelPart strand1Crest;
	private final ModelPart strand1Tongue;
	/**
	 * Strands 2 and 3 start at x = -2.6 and 2.6 with z = 1.4. Their bases sit at the same height
	 * as strands 0 and 1.
	 */
	private final ModelPart strand2Root;
	private final ModelPart strand2Mid;
	private final ModelPart strand2Tip;
	private final ModelPart strand2Crest;
	private final ModelPart strand2Tongue;
	/**
	 * Strand 3 mirrors strand 2. It is the last strand that uses the f_104203_ and f_104204_ root
	 * pattern in m_6973_.
	 */
	private final ModelPart strand3Root;
	private final ModelPart strand3Mid;
	private final ModelPart strand3Tip;
	private final ModelPart strand3Crest;
	private final ModelPart strand3Tongue;
	/**
	 * Strands 4 and 5 start lower, at y = -6.8, and farther out, at x = -4.55 and 4.55. From
	 * strand 4 on, m_6973_ turns the root on f_104205_ and f_104203_ instead.
	 */
	private final ModelPart strand4Root;
	private final ModelPart strand4Mid;
	private final ModelPart strand4Tip;
	private final ModelPart strand4Crest;
	private final ModelPart strand4Tongue;
	/**
	 * Strand 5 mirrors strand 4. Its animation weights are strand 4's with some signs flipped.
	 */
	private final ModelPart strand5Root;
	private final ModelPart strand5Mid;
	private final ModelPart strand5Tip;
	private final ModelPart strand5Crest;
	private final ModelPart strand5Tongue;
	/**
	 * Strands 6 and 7 start at y = -6.6 and z = 4.55, with x = -1.8 and 1.8.
	 */
	private final ModelPart strand6Root;
	private final ModelPart strand6Mid;
	private final ModelPart strand6Tip;
	private final ModelPart strand6Crest;
	private final ModelPart strand6Tongue;
	/**
	 * Strand 7 mirrors strand 6 in both placement and animation weights.
	 */
	private final ModelPart strand7Root;
	private final ModelPart strand7Mid;
	private final ModelPart strand7Tip;
	private final ModelPart strand7Crest;
	private final ModelPart strand7Tongue;

	/**
	 * Walks each strand's chain in order, fetching every part from the one fetched just before it.
	 * The five lookups of a strand therefore cannot be reordered. Every name string must match the
	 * one createBodyLayer gives, including the o<i>H and o<i>J names used for the last two levels.
	 */
	public OrochiSmileHairModel(ModelPart root) {
		// f_102808_ is not declared in this class and is read only after this call returns.
		super(root);

		// Strand 0 starts from f_102808_, the part that createBodyLayer names "head". Each
		// following line in the group looks up its part under the result of the line before.
		strand0Root = f_102808_.m_171324_("o0n0");
		strand0Mid = strand0Root.m_171324_("o0n1");
		strand0Tip = strand0Mid.m_171324_("o0n2");
		strand0Crest = strand0Tip.m_171324_("o0H");
		strand0Tongue = strand0Crest.m_171324_("o0J");

		// Strands 1 to 7 repeat the same five-step walk, changing only the digit in each name.
		strand1Root = f_102808_.m_171324_("o1n0");
		strand1Mid = strand1Root.m_171324_("o1n1");
		strand1Tip = strand1Mid.m_171324_("o1n2");
		strand1Crest = strand1Tip.m_171324_("o1H");
		strand1Tongue = strand1Crest.m_171324_("o1J");

		strand2Root = f_102808_.m_171324_("o2n0");
		strand2Mid = strand2Root.m_171324_("o2n1");
		strand2Tip = strand2Mid.m_171324_("o2n2");
		strand2Crest = strand2Tip.m_171324_("o2H");
		strand2Tongue = strand2Crest.m_171324_("o2J");

		strand3Root = f_102808_.m_171324_("o3n0");
		strand3Mid = strand3Root.m_171324_("o3n1");
		strand3Tip = strand3Mid.m_171324_("o3n2");
		strand3Crest = strand3Tip.m_171324_("o3H");
		strand3Tongue = strand3Crest.m_171324_("o3J");

		strand4Root = f_102808_.m_171324_("o4n0");
		strand4Mid = strand4Root.m_171324_("o4n1");
		strand4Tip = strand4Mid.m_171324_("o4n2");
		strand4Crest = strand4Tip.m_171324_("o4H");
		strand4Tongue = strand4Crest.m_171324_("o4J");

		strand5Root = f_102808_.m_171324_("o5n0");
		strand5Mid = strand5Root.m_171324_("o5n1");
		strand5Tip = strand5Mid.m_171324_("o5n2");
		strand5Crest = strand5Tip.m_171324_("o5H");
		strand5Tongue = strand5Crest.m_171324_("o5J");

		strand6Root = f_102808_.m_171324_("o6n0");
		strand6Mid = strand6Root.m_171324_("o6n1");
		strand6Tip = strand6Mid.m_171324_("o6n2");
		strand6Crest = strand6Tip.m_171324_("o6H");
		strand6Tongue = strand6Crest.m_171324_("o6J");

		strand7Root = f_102808_.m_171324_("o7n0");
		strand7Mid = strand7Root.m_171324_("o7n1");
		strand7Tip = strand7Mid.m_171324_("o7n2");
		strand7Crest = strand7Tip.m_171324_("o7H");
		strand7Tongue = strand7Crest.m_171324_("o7J");
	}

	/**
	 * Builds the whole tree in one pass. The tree holds the head with seven thin cubes, eight
	 * strands of five levels each (n0, n1, n2, H, J) hanging from the head, and five body parts
	 * without cubes. The offsets between levels are the same in every strand: 1.6 for n1, 2.6 for
	 * n2, 2.4 for H, then 0.45 and -0.6 for J. Rotations differ from pair to pair. The two strands
	 * of a pair negate x and the last two rotation values of each other.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
		PartDefinition root = meshdefinition.m_171576_();

		// The seven cubes are a 9 × 0.5 × 9 slab with its corner at (-4.465, -8.465, -4.465), a
		// 9-wide strip at z = -4.465, two 0.5-thick panels at x = -4.465 and x = 4.035, an 8-wide
		// panel at z = 4.035, and two 0.5 × 3 × 0.5 posts. Since 4.035 + 0.5 = 4.535 = -4.465 + 9,
		// the panels end flush with the slab's far edges.
		PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(36, 0)
				.m_171488_(-4.4650F, -8.4650F, -4.4650F, 9.0F, 0.5F, 9.0F, new CubeDeformation(0.0F))
				.m_171514_(64, 28)
				.m_171488_(-4.4650F, -7.9650F, -4.4650F, 9.0F, 1.0F, 0.5F, new CubeDeformation(0.0F)).m_171514_(0, 0)
				.m_171488_(-4.4650F, -7.9650F, -3.9650F, 0.5F, 3.5F, 8.5F, new CubeDeformation(0.0F)).m_171514_(18, 0)
				.m_171488_(4.0350F, -7.9650F, -3.9650F, 0.5F, 3.5F, 8.5F, new CubeDeformation(0.0F)).m_171514_(72, 0)
				.m_171488_(-3.9650F, -7.9650F, 4.0350F, 8.0F, 6.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(124, 12)
				.m_171488_(-4.4650F, -4.4650F, 4.0350F, 0.5F, 3.0F, 0.5F, new CubeDeformation(0.0F)).m_171514_(126, 12)
				.m_171488_(4.0350F, -4.4650F, 4.0350F, 0.5F, 3.0F, 0.5F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// Strand 0's base sits at (-1.7, -8.55, -2.0), which is 0.085 beyond the slab face at y =
		// -8.465. Its four cubes are three flat 0.25-thick plates and a 1.492 block. Across
		// strands, the cube corners step by 0.0055: -0.8735 here, -0.868 in strand 1, and so on up
		// to -0.835 in strand 7.
		PartDefinition o0n0 = head.m_171599_("o0n0",
				CubeListBuilder.m_171558_()
						.m_171514_(80, 33)
						.m_171488_(-0.8735F, 0.0015F, -0.4985F, 1.75F, 0.25F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(25, 44)
						.m_171488_(-0.6235F, 0.0015F, -0.8735F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(29, 44)
						.m_171488_(-0.6235F, 0.0015F, 0.5015F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(104, 25)
						.m_171488_(-0.7445F, 0.2515F, -0.7445F, 1.492F, 1.375F, 1.492F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.7F, -8.55F, -2.0F, 0.0F, -0.4636F, 3.1416F));

		// Placed at y = 1.6 in n0's frame, near the point where n0's tallest cube ends (0.2515 +
		// 1.375 = 1.6265). Its own two cubes run from y = -0.249 to 1.626 and then to 2.626.
		// Strands 0 to 3 all give n1 the rotation values (-1.0391, 0, 0).
		PartDefinition o0n1 = o0n0.m_171599_("o0n1",
				CubeListBuilder.m_171558_()
						.m_171514_(36, 12)
						.m_171488_(-0.74F, -0.249F, -0.74F, 1.5F, 1.875F, 1.5F, new CubeDeformation(0.0F))
						.m_171514_(24, 28)
						.m_171488_(-0.611F, 1.626F, -0.611F, 1.242F, 1.0F, 1.242F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 1.6F, 0.0F, -1.0391F, -0.0F, 0.0F));

		// Placed at y = 2.6, where n1's lower cube ends (1.626 + 1.0 = 2.626). Its one 2.625-tall
		// cube runs from -0.2125 to 2.4125, and H is attached at 2.4 inside it. Strands 0 to 3
		// share the rotation 0.7868.
		PartDefinition o0n2 = o0n1.m_171599_("o0n2",
				CubeListBuilder.m_171558_()
						.m_171514_(84, 12).m_171488_(-0.6065F, -0.2125F, -0.6065F, 1.25F, 2.625F, 1.25F,
								new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.6F, 0.0F, 0.7868F, 0.0F, -0.0F));

		// The largest part of each strand. It is a stack of flat layers whose bottoms step mostly
		// by 0.25, from y = -1.125 to 0.5; each layer is a wide centre piece with narrower pieces
		// before and after it in z. A second layered group lies farther out in z, and several
		// small upright pieces are added. Its rotation (-0.3537, -0.1605, -3.0998) is negated in
		// its last two values for strand 1.
		PartDefinition o0H = o0n2.m_171599_("o0H",
				CubeListBuilder.m_171558_()
						.m_171514_(86, 33)
						.m_171488_(-0.625F, -1.125F, -2.25F, 1.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
						.m_171514_(83, 28)
						.m_171488_(-0.996F, -0.875F, -2.371F, 1.992F, 0.25F, 1.742F, new CubeDeformation(0.0F))
						.m_171514_(33, 44)
						.m_171488_(-0.746F, -0.875F, -2.871F, 1.492F, 0.25F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(37, 44)
						.m_171488_(-0.746F, -0.875F, -0.629F, 1.492F, 0.25F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(80, 16)
						.m_171488_(-1.25F, -0.625F, -2.5F, 2.5F, 0.25F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(75, 39)
						.m_171488_(-1.0F, -0.625F, -3.125F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(81, 39)
						.m_171488_(-1.0F, -0.625F, -0.5F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(0, 16)
						.m_171488_(-1.246F, -0.375F, -2.621F, 2.492F, 0.25F, 2.242F, new CubeDeformation(0.0F))
						.m_171514_(87, 39)
						.m_171488_(-0.996F, -0.375F, -3.246F, 1.992F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(93, 39)
						.m_171488_(-0.996F, -0.375F, -0.379F, 1.992F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(89, 16)
						.m_171488_(-1.25F, -0.125F, -2.5F, 2.5F, 0.25F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(99, 39)
						.m_171488_(-1.0F, -0.125F, -3.125F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(105, 39)
						.m_171488_(-1.0F, -0.125F, -0.5F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(91, 28)
						.m_171488_(-1.121F, 0.125F, -2.371F, 2.242F, 0.25F, 1.742F, new CubeDeformation(0.0F))
						.m_171514_(114, 42)
						.m_171488_(-0.871F, 0.125F, -2.996F, 1.742F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(119, 42)
						.m_171488_(-0.871F, 0.125F, -0.629F, 1.742F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(99, 28)
						.m_171488_(-1.0F, 0.375F, -2.375F, 2.0F, 0.125F, 1.75F, new CubeDeformation(0.0F))
						.m_171514_(41, 44)
						.m_171488_(-0.75F, 0.375F, -2.875F, 1.5F, 0.125F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(45, 44)
						.m_171488_(-0.75F, 0.375F, -0.625F, 1.5F, 0.125F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(48, 25)
						.m_171488_(-0.746F, 0.5F, -2.496F, 1.492F, 0.25F, 1.992F, new CubeDeformation(0.0F))
						.m_171514_(18, 37)
						.m_171488_(-0.475F, -0.6F, -3.725F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(92, 33)
						.m_171488_(-0.846F, -0.35F, -3.721F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
						.m_171514_(49, 44)
						.m_171488_(-0.596F, -0.35F, -4.096F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(53, 44)
						.m_171488_(-0.596F, -0.35F, -2.729F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(24, 33)
						.m_171488_(-0.975F, -0.1F, -3.85F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
						.m_171514_(57, 44)
						.m_171488_(-0.725F, -0.1F, -4.225F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(61, 44)
						.m_171488_(-0.725F, -0.1F, -2.6F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(98, 33)
						.m_171488_(-0.846F, 0.15F, -3.721F, 1.742F, 0.375F, 0.992F, new CubeDeformation(0.0F))
						.m_171514_(65, 44)
						.m_171488_(-0.596F, 0.15F, -4.096F, 1.242F, 0.375F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(69, 44)
						.m_171488_(-0.596F, 0.15F, -2.729F, 1.242F, 0.375F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(22, 37)
						.m_171488_(-0.475F, 0.525F, -3.725F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(82, 37)
						.m_171488_(-0.255F, -1.955F, -0.705F, 0.6F, 1.05F, 0.7F, new CubeDeformation(0.0F))
						.m_171514_(85, 37)
						.m_171488_(-0.255F, -1.805F, -1.605F, 0.6F, 0.9F, 0.7F, new CubeDeformation(0.0F))
						.m_171514_(88, 37)
						.m_171488_(-0.255F, -1.555F, -2.505F, 0.6F, 0.65F, 0.7F, new CubeDeformation(0.0F))
						.m_171514_(91, 37)
						.m_171488_(-1.416F, -0.69F, -2.315F, 0.3F, 0.7F, 0.85F, new CubeDeformation(0.0F))
						.m_171514_(94, 37)
						.m_171488_(1.136F, -0.69F, -2.315F, 0.3F, 0.7F, 0.85F, new CubeDeformation(0.0F))
						.m_171514_(12, 48)
						.m_171488_(-0.695F, 0.665F, -3.435F, 0.28F, 0.65F, 0.28F, new CubeDeformation(0.0F))
						.m_171514_(14, 48)
						.m_171488_(0.545F, 0.665F, -3.435F, 0.28F, 0.65F, 0.28F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.4F, 0.0F, -0.3537F, -0.1605F, -3.0998F));

		// Attached at (0, 0.45, -0.6) inside H with a 0.2094 first rotation value. Both the pose
		// and every cube corner and size are the same in all eight strands; only the values passed
		// to m_171514_ differ. Changing this geometry therefore means changing eight copies.
		// Nothing is attached under it, so its result is not kept in a local.
		o0H.m_171599_("o0J",
				CubeListBuilder.m_171558_()
						.m_171514_(45, 22)
						.m_171488_(-0.79F, -0.24F, -2.065F, 1.75F, 0.125F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(73, 44)
						.m_171488_(-0.54F, -0.24F, -2.69F, 1.25F, 0.125F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(77, 44)
						.m_171488_(-0.54F, -0.24F, -0.065F, 1.25F, 0.125F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(98, 16)
						.m_171488_(-0.911F, -0.115F, -2.186F, 1.992F, 0.25F, 2.242F, new CubeDeformation(0.0F))
						.m_171514_(0, 43)
						.m_171488_(-0.661F, -0.115F, -2.811F, 1.492F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(5, 43)
						.m_171488_(-0.661F, -0.115F, 0.056F, 1.492F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(53, 22)
						.m_171488_(-0.54F, 0.135F, -2.315F, 1.25F, 0.25F, 2.5F, new CubeDeformation(0.0F))
						.m_171514_(89, 0).m_171488_(-0.115F, -0.325F, -3.895F, 0.44F, 0.16F, 3.7F,
								new CubeDeformation(0.0F))
						.m_171514_(92, 47).m_171488_(-0.315F, -0.325F, -4.595F, 0.34F, 0.16F, 0.7F,
								new CubeDeformation(0.0F))
						.m_171514_(95, 47).m_171488_(0.185F, -0.325F, -4.595F, 0.34F, 0.16F, 0.7F,
								new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.45F, -0.6F, 0.2094F, 0.0F, 0.0F));

		// Mirror of o0n0: x = 1.7 and rotation (0, 0.4636, -3.1416). The cube sizes are unchanged,
		// and every corner is strand 0's plus 0.0055, for example -0.868 against -0.8735.
		PartDefinition o1n0 = head.m_171599_("o1n0",
				CubeListBuilder.m_171558_()
						.m_171514_(104, 33)
						.m_171488_(-0.868F, 0.007F, -0.493F, 1.75F, 0.25F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(81, 44)
						.m_171488_(-0.618F, 0.007F, -0.868F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(85, 44)
						.m_171488_(-0.618F, 0.007F, 0.507F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(110, 25)
						.m_171488_(-0.739F, 0.257F, -0.739F, 1.492F, 1.375F, 1.492F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(1.7F, -8.55F, -2.0F, 0.0F, 0.4636F, -3.1416F));

		// Same 1.6 offset and -1.0391 rotation as o0n1. Its corners are again 0.0055 greater, for
		// example -0.7345 against -0.74.
		PartDefinition o1n1 = o1n0.m_171599_("o1n1",
				CubeListBuilder.m_171558_()
						.m_171514_(42, 12)
						.m_171488_(-0.7345F, -0.2435F, -0.7345F, 1.5F, 1.875F, 1.5F, new CubeDeformation(0.0F))
						.m_171514_(29, 28)
						.m_171488_(-0.6055F, 1.6315F, -0.6055F, 1.242F, 1.0F, 1.242F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 1.6F, 0.0F, -1.0391F, 0.0F, -0.0F));

		// The only difference from o0n2 is the 0.0055 shift in the cube corner; the pose values
		// match.
		PartDefinition o1n2 = o1n1.m_171599_("o1n2",
				CubeListBuilder.m_171558_()
						.m_171514_(89, 12).m_171488_(-0.601F, -0.207F, -0.601F, 1.25F, 2.625F, 1.25F,
								new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.6F, 0.0F, 0.7868F, -0.0F, 0.0F));

		// Same cube list as o0H, but with every corner shifted by 0.0015 rather than 0.0055, for
		// example -0.6235 against -0.625. The rotation (-0.3537, 0.1605, 3.0998) mirrors o0H's.
		PartDefinition o1H = o1n2.m_171599_("o1H",
				CubeListBuilder.m_171558_()
						.m_171514_(110, 33)
						.m_171488_(-0.6235F, -1.1235F, -2.2485F, 1.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
						.m_171514_(107, 28)
						.m_171488_(-0.9945F, -0.8735F, -2.3695F, 1.992F, 0.25F, 1.742F, new CubeDeformation(0.0F))
						.m_171514_(89, 44)
						.m_171488_(-0.7445F, -0.8735F, -2.8695F, 1.492F, 0.25F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(93, 44)
						.m_171488_(-0.7445F, -0.8735F, -0.6275F, 1.492F, 0.25F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(107, 16)
						.m_171488_(-1.2485F, -0.6235F, -2.4985F, 2.5F, 0.25F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(111, 39)
						.m_171488_(-0.9985F, -0.6235F, -3.1235F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(117, 39)
						.m_171488_(-0.9985F, -0.6235F, -0.4985F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(10, 16)
						.m_171488_(-1.2445F, -0.3735F, -2.6195F, 2.492F, 0.25F, 2.242F, new CubeDeformation(0.0F))
						.m_171514_(0, 41)
						.m_171488_(-0.9945F, -0.3735F, -3.2445F, 1.992F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(6, 41)
						.m_171488_(-0.9945F, -0.3735F, -0.3775F, 1.992F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(116, 16)
						.m_171488_(-1.2485F, -0.1235F, -2.4985F, 2.5F, 0.25F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(12, 41)
						.m_171488_(-0.9985F, -0.1235F, -3.1235F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(18, 41)
						.m_171488_(-0.9985F, -0.1235F, -0.4985F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(115, 28)
						.m_171488_(-1.1195F, 0.1265F, -2.3695F, 2.242F, 0.25F, 1.742F, new CubeDeformation(0.0F))
						.m_171514_(10, 43)
						.m_171488_(-0.8695F, 0.1265F, -2.9945F, 1.742F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(15, 43)
						.m_171488_(-0.8695F, 0.1265F, -0.6275F, 1.742F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(0, 31)
						.m_171488_(-0.9985F, 0.3765F, -2.3735F, 2.0F, 0.125F, 1.75F, new CubeDeformation(0.0F))
						.m_171514_(97, 44)
						.m_171488_(-0.7485F, 0.3765F, -2.8735F, 1.5F, 0.125F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(101, 44)
						.m_171488_(-0.7485F, 0.3765F, -0.6235F, 1.5F, 0.125F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(55, 25)
						.m_171488_(-0.7445F, 0.5015F, -2.4945F, 1.492F, 0.25F, 1.992F, new CubeDeformation(0.0F))
						.m_171514_(26, 37)
						.m_171488_(-0.4735F, -0.5985F, -3.7235F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(116, 33)
						.m_171488_(-0.8445F, -0.3485F, -3.7195F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
						.m_171514_(105, 44)
						.m_171488_(-0.5945F, -0.3485F, -4.0945F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(109, 44)
						.m_171488_(-0.5945F, -0.3485F, -2.7275F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(31, 33)
						.m_171488_(-0.9735F, -0.0985F, -3.8485F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
						.m_171514_(113, 44)
						.m_171488_(-0.7235F, -0.0985F, -4.2235F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(117, 44)
						.m_171488_(-0.7235F, -0.0985F, -2.5985F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(122, 33)
						.m_171488_(-0.8445F, 0.1515F, -3.7195F, 1.742F, 0.375F, 0.992F, new CubeDeformation(0.0F))
						.m_171514_(121, 44)
						.m_171488_(-0.5945F, 0.1515F, -4.0945F, 1.242F, 0.375F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(0, 45)
						.m_171488_(-0.5945F, 0.1515F, -2.7275F, 1.242F, 0.375F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(30, 37)
						.m_171488_(-0.4735F, 0.5265F, -3.7235F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(97, 37)
						.m_171488_(-0.2535F, -1.9535F, -0.7035F, 0.6F, 1.05F, 0.7F, new CubeDeformation(0.0F))
						.m_171514_(100, 37)
						.m_171488_(-0.2535F, -1.8035F, -1.6035F, 0.6F, 0.9F, 0.7F, new CubeDeformation(0.0F))
						.m_171514_(103, 37)
						.m_171488_(-0.2535F, -1.5535F, -2.5035F, 0.6F, 0.65F, 0.7F, new CubeDeformation(0.0F))
						.m_171514_(106, 37)
						.m_171488_(-1.4145F, -0.6885F, -2.3135F, 0.3F, 0.7F, 0.85F, new CubeDeformation(0.0F))
						.m_171514_(109, 37)
						.m_171488_(1.1375F, -0.6885F, -2.3135F, 0.3F, 0.7F, 0.85F, new CubeDeformation(0.0F))
						.m_171514_(16, 48)
						.m_171488_(-0.6935F, 0.6665F, -3.4335F, 0.28F, 0.65F, 0.28F, new CubeDeformation(0.0F))
						.m_171514_(18, 48)
						.m_171488_(0.5465F, 0.6665F, -3.4335F, 0.28F, 0.65F, 0.28F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.4F, 0.0F, -0.3537F, 0.1605F, 3.0998F));

		// Identical to o0J apart from the values passed to m_171514_.
		o1H.m_171599_("o1J",
				CubeListBuilder.m_171558_()
						.m_171514_(61, 22)
						.m_171488_(-0.79F, -0.24F, -2.065F, 1.75F, 0.125F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(4, 45)
						.m_171488_(-0.54F, -0.24F, -2.69F, 1.25F, 0.125F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(8, 45)
						.m_171488_(-0.54F, -0.24F, -0.065F, 1.25F, 0.125F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(0, 19)
						.m_171488_(-0.911F, -0.115F, -2.186F, 1.992F, 0.25F, 2.242F, new CubeDeformation(0.0F))
						.m_171514_(20, 43)
						.m_171488_(-0.661F, -0.115F, -2.811F, 1.492F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(25, 43)
						.m_171488_(-0.661F, -0.115F, 0.056F, 1.492F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(69, 22)
						.m_171488_(-0.54F, 0.135F, -2.315F, 1.25F, 0.25F, 2.5F, new CubeDeformation(0.0F))
						.m_171514_(98, 0).m_171488_(-0.115F, -0.325F, -3.895F, 0.44F, 0.16F, 3.7F,
								new CubeDeformation(0.0F))
						.m_171514_(98, 47).m_171488_(-0.315F, -0.325F, -4.595F, 0.34F, 0.16F, 0.7F,
								new CubeDeformation(0.0F))
						.m_171514_(101, 47).m_171488_(0.185F, -0.325F, -4.595F, 0.34F, 0.16F, 0.7F,
								new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.45F, -0.6F, 0.2094F, 0.0F, 0.0F));

		// Strand 2 starts farther back and out, at (-2.6, -8.55, 1.4), with rotation (3.1416,
		// -1.3521, 0). Its n0 corners continue the 0.0055 step: -0.8625.
		PartDefinition o2n0 = head.m_171599_("o2n0",
				CubeListBuilder.m_171558_()
						.m_171514_(0, 35)
						.m_171488_(-0.8625F, 0.0125F, -0.4875F, 1.75F, 0.25F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(12, 45)
						.m_171488_(-0.6125F, 0.0125F, -0.8625F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(16, 45)
						.m_171488_(-0.6125F, 0.0125F, 0.5125F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(116, 25)
						.m_171488_(-0.7335F, 0.2625F, -0.7335F, 1.492F, 1.375F, 1.492F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-2.6F, -8.55F, 1.4F, 3.1416F, -1.3521F, 0.0F));

		// Same pose as the n1 of strands 0 and 1; only the 0.0055 corner shift differs.
		PartDefinition o2n1 = o2n0.m_171599_("o2n1",
				CubeListBuilder.m_171558_()
						.m_171514_(48, 12)
						.m_171488_(-0.729F, -0.238F, -0.729F, 1.5F, 1.875F, 1.5F, new CubeDeformation(0.0F))
						.m_171514_(34, 28)
						.m_171488_(-0.6F, 1.637F, -0.6F, 1.242F, 1.0F, 1.242F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 1.6F, 0.0F, -1.0391F, -0.0F, 0.0F));

		PartDefinition o2n2 = o2n1.m_171599_("o2n2",
				CubeListBuilder.m_171558_()
						.m_171514_(94, 12).m_171488_(-0.5955F, -0.2015F, -0.5955F, 1.25F, 2.625F, 1.25F,
								new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.6F, 0.0F, 0.7868F, 0.0F, 0.0F));

		// Rotation (-0.439, -0.5392, -2.9867), mirrored in o3H. The corners continue the 0.0015
		// step: -0.622 against -0.6235 in strand 1.
		PartDefinition o2H = o2n2.m_171599_("o2H",
				CubeListBuilder.m_171558_()
						.m_171514_(6, 35)
						.m_171488_(-0.622F, -1.122F, -2.247F, 1.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
						.m_171514_(8, 31)
						.m_171488_(-0.993F, -0.872F, -2.368F, 1.992F, 0.25F, 1.742F, new CubeDeformation(0.0F))
						.m_171514_(20, 45)
						.m_171488_(-0.743F, -0.872F, -2.868F, 1.492F, 0.25F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(24, 45)
						.m_171488_(-0.743F, -0.872F, -0.626F, 1.492F, 0.25F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(9, 19)
						.m_171488_(-1.247F, -0.622F, -2.497F, 2.5F, 0.25F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(24, 41)
						.m_171488_(-0.997F, -0.622F, -3.122F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(30, 41)
						.m_171488_(-0.997F, -0.622F, -0.497F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(20, 16)
						.m_171488_(-1.243F, -0.372F, -2.618F, 2.492F, 0.25F, 2.242F, new CubeDeformation(0.0F))
						.m_171514_(36, 41)
						.m_171488_(-0.993F, -0.372F, -3.243F, 1.992F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(42, 41)
						.m_171488_(-0.993F, -0.372F, -0.376F, 1.992F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(18, 19)
						.m_171488_(-1.247F, -0.122F, -2.497F, 2.5F, 0.25F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(48, 41)
						.m_171488_(-0.997F, -0.122F, -3.122F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(54, 41)
						.m_171488_(-0.997F, -0.122F, -0.497F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(16, 31)
						.m_171488_(-1.118F, 0.128F, -2.368F, 2.242F, 0.25F, 1.742F, new CubeDeformation(0.0F))
						.m_171514_(30, 43)
						.m_171488_(-0.868F, 0.128F, -2.993F, 1.742F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(35, 43)
						.m_171488_(-0.868F, 0.128F, -0.626F, 1.742F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(24, 31)
						.m_171488_(-0.997F, 0.378F, -2.372F, 2.0F, 0.125F, 1.75F, new CubeDeformation(0.0F))
						.m_171514_(28, 45)
						.m_171488_(-0.747F, 0.378F, -2.872F, 1.5F, 0.125F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(32, 45)
						.m_171488_(-0.747F, 0.378F, -0.622F, 1.5F, 0.125F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(62, 25)
						.m_171488_(-0.743F, 0.503F, -2.493F, 1.492F, 0.25F, 1.992F, new CubeDeformation(0.0F))
						.m_171514_(34, 37)
						.m_171488_(-0.472F, -0.597F, -3.722F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(12, 35)
						.m_171488_(-0.843F, -0.347F, -3.718F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
						.m_171514_(36, 45)
						.m_171488_(-0.593F, -0.347F, -4.093F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(40, 45)
						.m_171488_(-0.593F, -0.347F, -2.726F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(38, 33)
						.m_171488_(-0.972F, -0.097F, -3.847F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
						.m_171514_(44, 45)
						.m_171488_(-0.722F, -0.097F, -4.222F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(48, 45)
						.m_171488_(-0.722F, -0.097F, -2.597F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(18, 35)
						.m_171488_(-0.843F, 0.153F, -3.718F, 1.742F, 0.375F, 0.992F, new CubeDeformation(0.0F))
						.m_171514_(52, 45)
						.m_171488_(-0.593F, 0.153F, -4.093F, 1.242F, 0.375F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(56, 45)
						.m_171488_(-0.593F, 0.153F, -2.726F, 1.242F, 0.375F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(38, 37)
						.m_171488_(-0.472F, 0.528F, -3.722F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(112, 37)
						.m_171488_(-0.252F, -1.952F, -0.702F, 0.6F, 1.05F, 0.7F, new CubeDeformation(0.0F))
						.m_171514_(115, 37)
						.m_171488_(-0.252F, -1.802F, -1.602F, 0.6F, 0.9F, 0.7F, new CubeDeformation(0.0F))
						.m_171514_(118, 37)
						.m_171488_(-0.252F, -1.552F, -2.502F, 0.6F, 0.65F, 0.7F, new CubeDeformation(0.0F))
						.m_171514_(121, 37)
						.m_171488_(-1.413F, -0.687F, -2.312F, 0.3F, 0.7F, 0.85F, new CubeDeformation(0.0F))
						.m_171514_(124, 37)
						.m_171488_(1.139F, -0.687F, -2.312F, 0.3F, 0.7F, 0.85F, new CubeDeformation(0.0F))
						.m_171514_(20, 48)
						.m_171488_(-0.692F, 0.668F, -3.432F, 0.28F, 0.65F, 0.28F, new CubeDeformation(0.0F))
						.m_171514_(22, 48)
						.m_171488_(0.548F, 0.668F, -3.432F, 0.28F, 0.65F, 0.28F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.4F, 0.0F, -0.439F, -0.5392F, -2.9867F));

		// Same cubes and pose as every other J part.
		o2H.m_171599_("o2J",
				CubeListBuilder.m_171558_()
						.m_171514_(77, 22)
						.m_171488_(-0.79F, -0.24F, -2.065F, 1.75F, 0.125F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(60, 45)
						.m_171488_(-0.54F, -0.24F, -2.69F, 1.25F, 0.125F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(64, 45)
						.m_171488_(-0.54F, -0.24F, -0.065F, 1.25F, 0.125F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(27, 19)
						.m_171488_(-0.911F, -0.115F, -2.186F, 1.992F, 0.25F, 2.242F, new CubeDeformation(0.0F))
						.m_171514_(40, 43)
						.m_171488_(-0.661F, -0.115F, -2.811F, 1.492F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(45, 43)
						.m_171488_(-0.661F, -0.115F, 0.056F, 1.492F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(85, 22)
						.m_171488_(-0.54F, 0.135F, -2.315F, 1.25F, 0.25F, 2.5F, new CubeDeformation(0.0F))
						.m_171514_(107, 0).m_171488_(-0.115F, -0.325F, -3.895F, 0.44F, 0.16F, 3.7F,
								new CubeDeformation(0.0F))
						.m_171514_(104, 47).m_171488_(-0.315F, -0.325F, -4.595F, 0.34F, 0.16F, 0.7F,
								new CubeDeformation(0.0F))
						.m_171514_(107, 47).m_171488_(0.185F, -0.325F, -4.595F, 0.34F, 0.16F, 0.7F,
								new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.45F, -0.6F, 0.2094F, 0.0F, 0.0F));

		// Mirror of o2n0: x = 2.6 and rotation (3.1416, 1.3521, 0).
		PartDefinition o3n0 = head.m_171599_("o3n0",
				CubeListBuilder.m_171558_()
						.m_171514_(24, 35)
						.m_171488_(-0.857F, 0.018F, -0.482F, 1.75F, 0.25F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(68, 45)
						.m_171488_(-0.607F, 0.018F, -0.857F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(72, 45)
						.m_171488_(-0.607F, 0.018F, 0.518F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(122, 25)
						.m_171488_(-0.728F, 0.268F, -0.728F, 1.492F, 1.375F, 1.492F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(2.6F, -8.55F, 1.4F, 3.1416F, 1.3521F, 0.0F));

		PartDefinition o3n1 = o3n0.m_171599_("o3n1",
				CubeListBuilder.m_171558_()
						.m_171514_(54, 12)
						.m_171488_(-0.7235F, -0.2325F, -0.7235F, 1.5F, 1.875F, 1.5F, new CubeDeformation(0.0F))
						.m_171514_(39, 28)
						.m_171488_(-0.5945F, 1.6425F, -0.5945F, 1.242F, 1.0F, 1.242F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 1.6F, 0.0F, -1.0391F, 0.0F, -0.0F));

		PartDefinition o3n2 = o3n1.m_171599_("o3n2",
				CubeListBuilder.m_171558_()
						.m_171514_(99, 12)
						.m_171488_(-0.59F, -0.196F, -0.59F, 1.25F, 2.625F, 1.25F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.6F, 0.0F, 0.7868F, -0.0F, -0.0F));

		// Rotation (-0.439, 0.5392, 2.9867) is o2H's with the last two values negated.
		PartDefinition o3H = o3n2.m_171599_("o3H",
				CubeListBuilder.m_171558_()
						.m_171514_(30, 35)
						.m_171488_(-0.6205F, -1.1205F, -2.2455F, 1.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
						.m_171514_(32, 31)
						.m_171488_(-0.9915F, -0.8705F, -2.3665F, 1.992F, 0.25F, 1.742F, new CubeDeformation(0.0F))
						.m_171514_(76, 45)
						.m_171488_(-0.7415F, -0.8705F, -2.8665F, 1.492F, 0.25F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(80, 45)
						.m_171488_(-0.7415F, -0.8705F, -0.6245F, 1.492F, 0.25F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(36, 19)
						.m_171488_(-1.2455F, -0.6205F, -2.4955F, 2.5F, 0.25F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(60, 41)
						.m_171488_(-0.9955F, -0.6205F, -3.1205F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(66, 41)
						.m_171488_(-0.9955F, -0.6205F, -0.4955F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(30, 16)
						.m_171488_(-1.2415F, -0.3705F, -2.6165F, 2.492F, 0.25F, 2.242F, new CubeDeformation(0.0F))
						.m_171514_(72, 41)
						.m_171488_(-0.9915F, -0.3705F, -3.2415F, 1.992F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(78, 41)
						.m_171488_(-0.9915F, -0.3705F, -0.3745F, 1.992F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(45, 19)
						.m_171488_(-1.2455F, -0.1205F, -2.4955F, 2.5F, 0.25F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(84, 41)
						.m_171488_(-0.9955F, -0.1205F, -3.1205F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(90, 41)
						.m_171488_(-0.9955F, -0.1205F, -0.4955F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(40, 31)
						.m_171488_(-1.1165F, 0.1295F, -2.3665F, 2.242F, 0.25F, 1.742F, new CubeDeformation(0.0F))
						.m_171514_(50, 43)
						.m_171488_(-0.8665F, 0.1295F, -2.9915F, 1.742F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(55, 43)
						.m_171488_(-0.8665F, 0.1295F, -0.6245F, 1.742F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(48, 31)
						.m_171488_(-0.9955F, 0.3795F, -2.3705F, 2.0F, 0.125F, 1.75F, new CubeDeformation(0.0F))
						.m_171514_(84, 45)
						.m_171488_(-0.7455F, 0.3795F, -2.8705F, 1.5F, 0.125F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(88, 45)
						.m_171488_(-0.7455F, 0.3795F, -0.6205F, 1.5F, 0.125F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(69, 25)
						.m_171488_(-0.7415F, 0.5045F, -2.4915F, 1.492F, 0.25F, 1.992F, new CubeDeformation(0.0F))
						.m_171514_(42, 37)
						.m_171488_(-0.4705F, -0.5955F, -3.7205F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(36, 35)
						.m_171488_(-0.8415F, -0.3455F, -3.7165F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
						.m_171514_(92, 45)
						.m_171488_(-0.5915F, -0.3455F, -4.0915F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(96, 45)
						.m_171488_(-0.5915F, -0.3455F, -2.7245F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(45, 33)
						.m_171488_(-0.9705F, -0.0955F, -3.8455F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
						.m_171514_(100, 45)
						.m_171488_(-0.7205F, -0.0955F, -4.2205F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(104, 45)
						.m_171488_(-0.7205F, -0.0955F, -2.5955F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(42, 35)
						.m_171488_(-0.8415F, 0.1545F, -3.7165F, 1.742F, 0.375F, 0.992F, new CubeDeformation(0.0F))
						.m_171514_(108, 45)
						.m_171488_(-0.5915F, 0.1545F, -4.0915F, 1.242F, 0.375F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(112, 45)
						.m_171488_(-0.5915F, 0.1545F, -2.7245F, 1.242F, 0.375F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(46, 37)
						.m_171488_(-0.4705F, 0.5295F, -3.7205F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(0, 39)
						.m_171488_(-0.2505F, -1.9505F, -0.7005F, 0.6F, 1.05F, 0.7F, new CubeDeformation(0.0F))
						.m_171514_(3, 39)
						.m_171488_(-0.2505F, -1.8005F, -1.6005F, 0.6F, 0.9F, 0.7F, new CubeDeformation(0.0F))
						.m_171514_(6, 39)
						.m_171488_(-0.2505F, -1.5505F, -2.5005F, 0.6F, 0.65F, 0.7F, new CubeDeformation(0.0F))
						.m_171514_(9, 39)
						.m_171488_(-1.4115F, -0.6855F, -2.3105F, 0.3F, 0.7F, 0.85F, new CubeDeformation(0.0F))
						.m_171514_(12, 39)
						.m_171488_(1.1405F, -0.6855F, -2.3105F, 0.3F, 0.7F, 0.85F, new CubeDeformation(0.0F))
						.m_171514_(24, 48)
						.m_171488_(-0.6905F, 0.6695F, -3.4305F, 0.28F, 0.65F, 0.28F, new CubeDeformation(0.0F))
						.m_171514_(26, 48)
						.m_171488_(0.5495F, 0.6695F, -3.4305F, 0.28F, 0.65F, 0.28F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.4F, 0.0F, -0.439F, 0.5392F, 2.9867F));

		o3H.m_171599_("o3J",
				CubeListBuilder.m_171558_()
						.m_171514_(93, 22)
						.m_171488_(-0.79F, -0.24F, -2.065F, 1.75F, 0.125F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(116, 45)
						.m_171488_(-0.54F, -0.24F, -2.69F, 1.25F, 0.125F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(120, 45)
						.m_171488_(-0.54F, -0.24F, -0.065F, 1.25F, 0.125F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(54, 19)
						.m_171488_(-0.911F, -0.115F, -2.186F, 1.992F, 0.25F, 2.242F, new CubeDeformation(0.0F))
						.m_171514_(60, 43)
						.m_171488_(-0.661F, -0.115F, -2.811F, 1.492F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(65, 43)
						.m_171488_(-0.661F, -0.115F, 0.056F, 1.492F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(101, 22)
						.m_171488_(-0.54F, 0.135F, -2.315F, 1.25F, 0.25F, 2.5F, new CubeDeformation(0.0F))
						.m_171514_(116, 0).m_171488_(-0.115F, -0.325F, -3.895F, 0.44F, 0.16F, 3.7F,
								new CubeDeformation(0.0F))
						.m_171514_(110, 47).m_171488_(-0.315F, -0.325F, -4.595F, 0.34F, 0.16F, 0.7F,
								new CubeDeformation(0.0F))
						.m_171514_(113, 47).m_171488_(0.185F, -0.325F, -4.595F, 0.34F, 0.16F, 0.7F,
								new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.45F, -0.6F, 0.2094F, 0.0F, 0.0F));

		// Strand 4 is the first whose base moves down and outward, to (-4.55, -6.8, -0.6), with
		// rotation (-2.9037, 0, -1.5708). The value -4.55 lies 0.085 past the outer face of the
		// panel at x = -4.465.
		PartDefinition o4n0 = head.m_171599_("o4n0",
				CubeListBuilder.m_171558_()
						.m_171514_(48, 35)
						.m_171488_(-0.8515F, 0.0235F, -0.4765F, 1.75F, 0.25F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(124, 45)
						.m_171488_(-0.6015F, 0.0235F, -0.8515F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(0, 46)
						.m_171488_(-0.6015F, 0.0235F, 0.5235F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(0, 28)
						.m_171488_(-0.7225F, 0.2735F, -0.7225F, 1.492F, 1.375F, 1.492F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-4.55F, -6.8F, -0.6F, -2.9037F, 0.0F, -1.5708F));

		// Unlike strands 0 to 3, whose n1 uses (-1.0391, 0, 0), strands 4 to 7 give n1 non-zero
		// first and third rotation values: here (0.2106, 0, -0.5451).
		PartDefinition o4n1 = o4n0.m_171599_("o4n1",
				CubeListBuilder.m_171558_()
						.m_171514_(60, 12)
						.m_171488_(-0.718F, -0.227F, -0.718F, 1.5F, 1.875F, 1.5F, new CubeDeformation(0.0F))
						.m_171514_(44, 28)
						.m_171488_(-0.589F, 1.648F, -0.589F, 1.242F, 1.0F, 1.242F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 1.6F, 0.0F, 0.2106F, -0.0F, -0.5451F));

		// n2 here also turns on the first and third values, (-0.0892, 0, -0.7828), where strands 0
		// to 3 use (0.7868, 0, 0).
		PartDefinition o4n2 = o4n1.m_171599_("o4n2",
				CubeListBuilder.m_171558_()
						.m_171514_(104, 12).m_171488_(-0.5845F, -0.1905F, -0.5845F, 1.25F, 2.625F, 1.25F,
								new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.6F, 0.0F, -0.0892F, -0.0F, -0.7828F));

		// Rotation (2.9795, -1.0363, -0.2137). Strand 5 negates the last two values.
		PartDefinition o4H = o4n2.m_171599_("o4H",
				CubeListBuilder.m_171558_()
						.m_171514_(54, 35)
						.m_171488_(-0.619F, -1.119F, -2.244F, 1.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
						.m_171514_(56, 31)
						.m_171488_(-0.99F, -0.869F, -2.365F, 1.992F, 0.25F, 1.742F, new CubeDeformation(0.0F))
						.m_171514_(4, 46)
						.m_171488_(-0.74F, -0.869F, -2.865F, 1.492F, 0.25F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(8, 46)
						.m_171488_(-0.74F, -0.869F, -0.623F, 1.492F, 0.25F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(63, 19)
						.m_171488_(-1.244F, -0.619F, -2.494F, 2.5F, 0.25F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(96, 41)
						.m_171488_(-0.994F, -0.619F, -3.119F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(102, 41)
						.m_171488_(-0.994F, -0.619F, -0.494F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(40, 16)
						.m_171488_(-1.24F, -0.369F, -2.615F, 2.492F, 0.25F, 2.242F, new CubeDeformation(0.0F))
						.m_171514_(108, 41)
						.m_171488_(-0.99F, -0.369F, -3.24F, 1.992F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(114, 41)
						.m_171488_(-0.99F, -0.369F, -0.373F, 1.992F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(72, 19)
						.m_171488_(-1.244F, -0.119F, -2.494F, 2.5F, 0.25F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(120, 41)
						.m_171488_(-0.994F, -0.119F, -3.119F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(0, 42)
						.m_171488_(-0.994F, -0.119F, -0.494F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(64, 31)
						.m_171488_(-1.115F, 0.131F, -2.365F, 2.242F, 0.25F, 1.742F, new CubeDeformation(0.0F))
						.m_171514_(70, 43)
						.m_171488_(-0.865F, 0.131F, -2.99F, 1.742F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(75, 43)
						.m_171488_(-0.865F, 0.131F, -0.623F, 1.742F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(72, 31)
						.m_171488_(-0.994F, 0.381F, -2.369F, 2.0F, 0.125F, 1.75F, new CubeDeformation(0.0F))
						.m_171514_(12, 46)
						.m_171488_(-0.744F, 0.381F, -2.869F, 1.5F, 0.125F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(16, 46)
						.m_171488_(-0.744F, 0.381F, -0.619F, 1.5F, 0.125F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(76, 25)
						.m_171488_(-0.74F, 0.506F, -2.49F, 1.492F, 0.25F, 1.992F, new CubeDeformation(0.0F))
						.m_171514_(50, 37)
						.m_171488_(-0.469F, -0.594F, -3.719F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(60, 35)
						.m_171488_(-0.84F, -0.344F, -3.715F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
						.m_171514_(20, 46)
						.m_171488_(-0.59F, -0.344F, -4.09F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(24, 46)
						.m_171488_(-0.59F, -0.344F, -2.723F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(52, 33)
						.m_171488_(-0.969F, -0.094F, -3.844F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
						.m_171514_(28, 46)
						.m_171488_(-0.719F, -0.094F, -4.219F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(32, 46)
						.m_171488_(-0.719F, -0.094F, -2.594F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(66, 35)
						.m_171488_(-0.84F, 0.156F, -3.715F, 1.742F, 0.375F, 0.992F, new CubeDeformation(0.0F))
						.m_171514_(36, 46)
						.m_171488_(-0.59F, 0.156F, -4.09F, 1.242F, 0.375F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(40, 46)
						.m_171488_(-0.59F, 0.156F, -2.723F, 1.242F, 0.375F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(54, 37)
						.m_171488_(-0.469F, 0.531F, -3.719F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(15, 39)
						.m_171488_(-0.249F, -1.949F, -0.699F, 0.6F, 1.05F, 0.7F, new CubeDeformation(0.0F))
						.m_171514_(18, 39)
						.m_171488_(-0.249F, -1.799F, -1.599F, 0.6F, 0.9F, 0.7F, new CubeDeformation(0.0F))
						.m_171514_(21, 39)
						.m_171488_(-0.249F, -1.549F, -2.499F, 0.6F, 0.65F, 0.7F, new CubeDeformation(0.0F))
						.m_171514_(24, 39)
						.m_171488_(-1.41F, -0.684F, -2.309F, 0.3F, 0.7F, 0.85F, new CubeDeformation(0.0F))
						.m_171514_(27, 39)
						.m_171488_(1.142F, -0.684F, -2.309F, 0.3F, 0.7F, 0.85F, new CubeDeformation(0.0F))
						.m_171514_(28, 48)
						.m_171488_(-0.689F, 0.671F, -3.429F, 0.28F, 0.65F, 0.28F, new CubeDeformation(0.0F))
						.m_171514_(30, 48)
						.m_171488_(0.551F, 0.671F, -3.429F, 0.28F, 0.65F, 0.28F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.4F, 0.0F, 2.9795F, -1.0363F, -0.2137F));

		// Same cubes and pose as every other J part.
		o4H.m_171599_("o4J",
				CubeListBuilder.m_171558_()
						.m_171514_(109, 22)
						.m_171488_(-0.79F, -0.24F, -2.065F, 1.75F, 0.125F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(44, 46)
						.m_171488_(-0.54F, -0.24F, -2.69F, 1.25F, 0.125F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(48, 46)
						.m_171488_(-0.54F, -0.24F, -0.065F, 1.25F, 0.125F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(81, 19)
						.m_171488_(-0.911F, -0.115F, -2.186F, 1.992F, 0.25F, 2.242F, new CubeDeformation(0.0F))
						.m_171514_(80, 43)
						.m_171488_(-0.661F, -0.115F, -2.811F, 1.492F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(85, 43)
						.m_171488_(-0.661F, -0.115F, 0.056F, 1.492F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(117, 22)
						.m_171488_(-0.54F, 0.135F, -2.315F, 1.25F, 0.25F, 2.5F, new CubeDeformation(0.0F))
						.m_171514_(0, 12).m_171488_(-0.115F, -0.325F, -3.895F, 0.44F, 0.16F, 3.7F,
								new CubeDeformation(0.0F))
						.m_171514_(116, 47).m_171488_(-0.315F, -0.325F, -4.595F, 0.34F, 0.16F, 0.7F,
								new CubeDeformation(0.0F))
						.m_171514_(119, 47).m_171488_(0.185F, -0.325F, -4.595F, 0.34F, 0.16F, 0.7F,
								new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.45F, -0.6F, 0.2094F, 0.0F, 0.0F));

		// Mirror of o4n0 at x = 4.55, with the last rotation value now +1.5708.
		PartDefinition o5n0 = head.m_171599_("o5n0",
				CubeListBuilder.m_171558_()
						.m_171514_(72, 35)
						.m_171488_(-0.846F, 0.029F, -0.471F, 1.75F, 0.25F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(52, 46)
						.m_171488_(-0.596F, 0.029F, -0.846F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(56, 46)
						.m_171488_(-0.596F, 0.029F, 0.529F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(6, 28)
						.m_171488_(-0.717F, 0.279F, -0.717F, 1.492F, 1.375F, 1.492F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(4.55F, -6.8F, -0.6F, -2.9037F, -0.0F, 1.5708F));

		// (0.2106, 0, 0.5451), which is o4n1 with the third value negated.
		PartDefinition o5n1 = o5n0.m_171599_("o5n1",
				CubeListBuilder.m_171558_()
						.m_171514_(66, 12)
						.m_171488_(-0.7125F, -0.2215F, -0.7125F, 1.5F, 1.875F, 1.5F, new CubeDeformation(0.0F))
						.m_171514_(49, 28)
						.m_171488_(-0.5835F, 1.6535F, -0.5835F, 1.242F, 1.0F, 1.242F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 1.6F, 0.0F, 0.2106F, 0.0F, 0.5451F));

		// (-0.0892, 0, 0.7828), the mirror of o4n2.
		PartDefinition o5n2 = o5n1.m_171599_("o5n2",
				CubeListBuilder.m_171558_()
						.m_171514_(109, 12).m_171488_(-0.579F, -0.185F, -0.579F, 1.25F, 2.625F, 1.25F,
								new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.6F, 0.0F, -0.0892F, 0.0F, 0.7828F));

		// (2.9795, 1.0363, 0.2137), the mirror of o4H.
		PartDefinition o5H = o5n2.m_171599_("o5H",
				CubeListBuilder.m_171558_()
						.m_171514_(78, 35)
						.m_171488_(-0.6175F, -1.1175F, -2.2425F, 1.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
						.m_171514_(80, 31)
						.m_171488_(-0.9885F, -0.8675F, -2.3635F, 1.992F, 0.25F, 1.742F, new CubeDeformation(0.0F))
						.m_171514_(60, 46)
						.m_171488_(-0.7385F, -0.8675F, -2.8635F, 1.492F, 0.25F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(64, 46)
						.m_171488_(-0.7385F, -0.8675F, -0.6215F, 1.492F, 0.25F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(90, 19)
						.m_171488_(-1.2425F, -0.6175F, -2.4925F, 2.5F, 0.25F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(6, 42)
						.m_171488_(-0.9925F, -0.6175F, -3.1175F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(12, 42)
						.m_171488_(-0.9925F, -0.6175F, -0.4925F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(50, 16)
						.m_171488_(-1.2385F, -0.3675F, -2.6135F, 2.492F, 0.25F, 2.242F, new CubeDeformation(0.0F))
						.m_171514_(18, 42)
						.m_171488_(-0.9885F, -0.3675F, -3.2385F, 1.992F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(24, 42)
						.m_171488_(-0.9885F, -0.3675F, -0.3715F, 1.992F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(99, 19)
						.m_171488_(-1.2425F, -0.1175F, -2.4925F, 2.5F, 0.25F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(30, 42)
						.m_171488_(-0.9925F, -0.1175F, -3.1175F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(36, 42)
						.m_171488_(-0.9925F, -0.1175F, -0.4925F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(88, 31)
						.m_171488_(-1.1135F, 0.1325F, -2.3635F, 2.242F, 0.25F, 1.742F, new CubeDeformation(0.0F))
						.m_171514_(90, 43)
						.m_171488_(-0.8635F, 0.1325F, -2.9885F, 1.742F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(95, 43)
						.m_171488_(-0.8635F, 0.1325F, -0.6215F, 1.742F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(96, 31)
						.m_171488_(-0.9925F, 0.3825F, -2.3675F, 2.0F, 0.125F, 1.75F, new CubeDeformation(0.0F))
						.m_171514_(68, 46)
						.m_171488_(-0.7425F, 0.3825F, -2.8675F, 1.5F, 0.125F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(72, 46)
						.m_171488_(-0.7425F, 0.3825F, -0.6175F, 1.5F, 0.125F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(83, 25)
						.m_171488_(-0.7385F, 0.5075F, -2.4885F, 1.492F, 0.25F, 1.992F, new CubeDeformation(0.0F))
						.m_171514_(58, 37)
						.m_171488_(-0.4675F, -0.5925F, -3.7175F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(84, 35)
						.m_171488_(-0.8385F, -0.3425F, -3.7135F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
						.m_171514_(76, 46)
						.m_171488_(-0.5885F, -0.3425F, -4.0885F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(80, 46)
						.m_171488_(-0.5885F, -0.3425F, -2.7215F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(59, 33)
						.m_171488_(-0.9675F, -0.0925F, -3.8425F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
						.m_171514_(84, 46)
						.m_171488_(-0.7175F, -0.0925F, -4.2175F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(88, 46)
						.m_171488_(-0.7175F, -0.0925F, -2.5925F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(90, 35)
						.m_171488_(-0.8385F, 0.1575F, -3.7135F, 1.742F, 0.375F, 0.992F, new CubeDeformation(0.0F))
						.m_171514_(92, 46)
						.m_171488_(-0.5885F, 0.1575F, -4.0885F, 1.242F, 0.375F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(96, 46)
						.m_171488_(-0.5885F, 0.1575F, -2.7215F, 1.242F, 0.375F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(62, 37)
						.m_171488_(-0.4675F, 0.5325F, -3.7175F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(30, 39)
						.m_171488_(-0.2475F, -1.9475F, -0.6975F, 0.6F, 1.05F, 0.7F, new CubeDeformation(0.0F))
						.m_171514_(33, 39)
						.m_171488_(-0.2475F, -1.7975F, -1.5975F, 0.6F, 0.9F, 0.7F, new CubeDeformation(0.0F))
						.m_171514_(36, 39)
						.m_171488_(-0.2475F, -1.5475F, -2.4975F, 0.6F, 0.65F, 0.7F, new CubeDeformation(0.0F))
						.m_171514_(39, 39)
						.m_171488_(-1.4085F, -0.6825F, -2.3075F, 0.3F, 0.7F, 0.85F, new CubeDeformation(0.0F))
						.m_171514_(42, 39)
						.m_171488_(1.1435F, -0.6825F, -2.3075F, 0.3F, 0.7F, 0.85F, new CubeDeformation(0.0F))
						.m_171514_(32, 48)
						.m_171488_(-0.6875F, 0.6725F, -3.4275F, 0.28F, 0.65F, 0.28F, new CubeDeformation(0.0F))
						.m_171514_(34, 48)
						.m_171488_(0.5525F, 0.6725F, -3.4275F, 0.28F, 0.65F, 0.28F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.4F, 0.0F, 2.9795F, 1.0363F, 0.2137F));

		o5H.m_171599_("o5J",
				CubeListBuilder.m_171558_()
						.m_171514_(0, 25)
						.m_171488_(-0.79F, -0.24F, -2.065F, 1.75F, 0.125F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(100, 46)
						.m_171488_(-0.54F, -0.24F, -2.69F, 1.25F, 0.125F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(104, 46)
						.m_171488_(-0.54F, -0.24F, -0.065F, 1.25F, 0.125F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(108, 19)
						.m_171488_(-0.911F, -0.115F, -2.186F, 1.992F, 0.25F, 2.242F, new CubeDeformation(0.0F))
						.m_171514_(100, 43)
						.m_171488_(-0.661F, -0.115F, -2.811F, 1.492F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(105, 43)
						.m_171488_(-0.661F, -0.115F, 0.056F, 1.492F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(8, 25)
						.m_171488_(-0.54F, 0.135F, -2.315F, 1.25F, 0.25F, 2.5F, new CubeDeformation(0.0F))
						.m_171514_(9, 12).m_171488_(-0.115F, -0.325F, -3.895F, 0.44F, 0.16F, 3.7F,
								new CubeDeformation(0.0F))
						.m_171514_(122, 47).m_171488_(-0.315F, -0.325F, -4.595F, 0.34F, 0.16F, 0.7F,
								new CubeDeformation(0.0F))
						.m_171514_(125, 47).m_171488_(0.185F, -0.325F, -4.595F, 0.34F, 0.16F, 0.7F,
								new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.45F, -0.6F, 0.2094F, 0.0F, 0.0F));

		// Strand 6 sits at (-1.8, -6.6, 4.55). That is 0.015 past the far face of the panel at z =
		// 4.035 (4.035 + 0.5 = 4.535). Its rotation is (0.9018, 0, 1.5708).
		PartDefinition o6n0 = head.m_171599_("o6n0",
				CubeListBuilder.m_171558_()
						.m_171514_(96, 35)
						.m_171488_(-0.8405F, 0.0345F, -0.4655F, 1.75F, 0.25F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(108, 46)
						.m_171488_(-0.5905F, 0.0345F, -0.8405F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(112, 46)
						.m_171488_(-0.5905F, 0.0345F, 0.5345F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(12, 28)
						.m_171488_(-0.7115F, 0.2845F, -0.7115F, 1.492F, 1.375F, 1.492F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.8F, -6.6F, 4.55F, 0.9018F, 0.0F, 1.5708F));

		// (0.2761, 0, 0.555). Strand 7 negates the third value.
		PartDefinition o6n1 = o6n0.m_171599_("o6n1",
				CubeListBuilder.m_171558_()
						.m_171514_(72, 12)
						.m_171488_(-0.707F, -0.216F, -0.707F, 1.5F, 1.875F, 1.5F, new CubeDeformation(0.0F))
						.m_171514_(54, 28)
						.m_171488_(-0.578F, 1.659F, -0.578F, 1.242F, 1.0F, 1.242F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 1.6F, 0.0F, 0.2761F, -0.0F, 0.555F));

		// (-0.1183, 0, 0.7798).
		PartDefinition o6n2 = o6n1.m_171599_("o6n2",
				CubeListBuilder.m_171558_()
						.m_171514_(114, 12).m_171488_(-0.5735F, -0.1795F, -0.5735F, 1.25F, 2.625F, 1.25F,
								new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.6F, 0.0F, -0.1183F, -0.0F, 0.7798F));

		// (-0.1778, 1.216, -2.8111). Its corners finish the 0.0015 step at -0.616 before strand
		// 7's -0.6145.
		PartDefinition o6H = o6n2.m_171599_("o6H",
				CubeListBuilder.m_171558_()
						.m_171514_(102, 35)
						.m_171488_(-0.616F, -1.116F, -2.241F, 1.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
						.m_171514_(104, 31)
						.m_171488_(-0.987F, -0.866F, -2.362F, 1.992F, 0.25F, 1.742F, new CubeDeformation(0.0F))
						.m_171514_(116, 46)
						.m_171488_(-0.737F, -0.866F, -2.862F, 1.492F, 0.25F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(120, 46)
						.m_171488_(-0.737F, -0.866F, -0.62F, 1.492F, 0.25F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(117, 19)
						.m_171488_(-1.241F, -0.616F, -2.491F, 2.5F, 0.25F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(42, 42)
						.m_171488_(-0.991F, -0.616F, -3.116F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(48, 42)
						.m_171488_(-0.991F, -0.616F, -0.491F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(60, 16)
						.m_171488_(-1.237F, -0.366F, -2.612F, 2.492F, 0.25F, 2.242F, new CubeDeformation(0.0F))
						.m_171514_(54, 42)
						.m_171488_(-0.987F, -0.366F, -3.237F, 1.992F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(60, 42)
						.m_171488_(-0.987F, -0.366F, -0.37F, 1.992F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(0, 22)
						.m_171488_(-1.241F, -0.116F, -2.491F, 2.5F, 0.25F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(66, 42)
						.m_171488_(-0.991F, -0.116F, -3.116F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(72, 42)
						.m_171488_(-0.991F, -0.116F, -0.491F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(112, 31)
						.m_171488_(-1.112F, 0.134F, -2.362F, 2.242F, 0.25F, 1.742F, new CubeDeformation(0.0F))
						.m_171514_(110, 43)
						.m_171488_(-0.862F, 0.134F, -2.987F, 1.742F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(115, 43)
						.m_171488_(-0.862F, 0.134F, -0.62F, 1.742F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(120, 31)
						.m_171488_(-0.991F, 0.384F, -2.366F, 2.0F, 0.125F, 1.75F, new CubeDeformation(0.0F))
						.m_171514_(124, 46)
						.m_171488_(-0.741F, 0.384F, -2.866F, 1.5F, 0.125F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(0, 47)
						.m_171488_(-0.741F, 0.384F, -0.616F, 1.5F, 0.125F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(90, 25)
						.m_171488_(-0.737F, 0.509F, -2.487F, 1.492F, 0.25F, 1.992F, new CubeDeformation(0.0F))
						.m_171514_(66, 37)
						.m_171488_(-0.466F, -0.591F, -3.716F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(108, 35)
						.m_171488_(-0.837F, -0.341F, -3.712F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
						.m_171514_(4, 47)
						.m_171488_(-0.587F, -0.341F, -4.087F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(8, 47)
						.m_171488_(-0.587F, -0.341F, -2.72F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(66, 33)
						.m_171488_(-0.966F, -0.091F, -3.841F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
						.m_171514_(12, 47)
						.m_171488_(-0.716F, -0.091F, -4.216F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(16, 47)
						.m_171488_(-0.716F, -0.091F, -2.591F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(114, 35)
						.m_171488_(-0.837F, 0.159F, -3.712F, 1.742F, 0.375F, 0.992F, new CubeDeformation(0.0F))
						.m_171514_(20, 47)
						.m_171488_(-0.587F, 0.159F, -4.087F, 1.242F, 0.375F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(24, 47)
						.m_171488_(-0.587F, 0.159F, -2.72F, 1.242F, 0.375F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(70, 37)
						.m_171488_(-0.466F, 0.534F, -3.716F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(45, 39)
						.m_171488_(-0.246F, -1.946F, -0.696F, 0.6F, 1.05F, 0.7F, new CubeDeformation(0.0F))
						.m_171514_(48, 39)
						.m_171488_(-0.246F, -1.796F, -1.596F, 0.6F, 0.9F, 0.7F, new CubeDeformation(0.0F))
						.m_171514_(51, 39)
						.m_171488_(-0.246F, -1.546F, -2.496F, 0.6F, 0.65F, 0.7F, new CubeDeformation(0.0F))
						.m_171514_(54, 39)
						.m_171488_(-1.407F, -0.681F, -2.306F, 0.3F, 0.7F, 0.85F, new CubeDeformation(0.0F))
						.m_171514_(57, 39)
						.m_171488_(1.145F, -0.681F, -2.306F, 0.3F, 0.7F, 0.85F, new CubeDeformation(0.0F))
						.m_171514_(36, 48)
						.m_171488_(-0.686F, 0.674F, -3.426F, 0.28F, 0.65F, 0.28F, new CubeDeformation(0.0F))
						.m_171514_(38, 48)
						.m_171488_(0.554F, 0.674F, -3.426F, 0.28F, 0.65F, 0.28F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.4F, 0.0F, -0.1778F, 1.216F, -2.8111F));

		o6H.m_171599_("o6J",
				CubeListBuilder.m_171558_()
						.m_171514_(16, 25)
						.m_171488_(-0.79F, -0.24F, -2.065F, 1.75F, 0.125F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(28, 47)
						.m_171488_(-0.54F, -0.24F, -2.69F, 1.25F, 0.125F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(32, 47)
						.m_171488_(-0.54F, -0.24F, -0.065F, 1.25F, 0.125F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(9, 22)
						.m_171488_(-0.911F, -0.115F, -2.186F, 1.992F, 0.25F, 2.242F, new CubeDeformation(0.0F))
						.m_171514_(120, 43)
						.m_171488_(-0.661F, -0.115F, -2.811F, 1.492F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(0, 44)
						.m_171488_(-0.661F, -0.115F, 0.056F, 1.492F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(24, 25)
						.m_171488_(-0.54F, 0.135F, -2.315F, 1.25F, 0.25F, 2.5F, new CubeDeformation(0.0F))
						.m_171514_(18, 12).m_171488_(-0.115F, -0.325F, -3.895F, 0.44F, 0.16F, 3.7F,
								new CubeDeformation(0.0F))
						.m_171514_(0, 48).m_171488_(-0.315F, -0.325F, -4.595F, 0.34F, 0.16F, 0.7F,
								new CubeDeformation(0.0F))
						.m_171514_(3, 48).m_171488_(0.185F, -0.325F, -4.595F, 0.34F, 0.16F, 0.7F,
								new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.45F, -0.6F, 0.2094F, 0.0F, 0.0F));

		// Mirror of o6n0 at x = 1.8, with the last rotation value -1.5708. Its corners reach the
		// end of the 0.0055 step, at -0.835.
		PartDefinition o7n0 = head.m_171599_("o7n0",
				CubeListBuilder.m_171558_()
						.m_171514_(120, 35)
						.m_171488_(-0.835F, 0.04F, -0.46F, 1.75F, 0.25F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(36, 47)
						.m_171488_(-0.585F, 0.04F, -0.835F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(40, 47)
						.m_171488_(-0.585F, 0.04F, 0.54F, 1.25F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(18, 28)
						.m_171488_(-0.706F, 0.29F, -0.706F, 1.492F, 1.375F, 1.492F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(1.8F, -6.6F, 4.55F, 0.9018F, -0.0F, -1.5708F));

		PartDefinition o7n1 = o7n0.m_171599_("o7n1",
				CubeListBuilder.m_171558_()
						.m_171514_(78, 12)
						.m_171488_(-0.7015F, -0.2105F, -0.7015F, 1.5F, 1.875F, 1.5F, new CubeDeformation(0.0F))
						.m_171514_(59, 28)
						.m_171488_(-0.5725F, 1.6645F, -0.5725F, 1.242F, 1.0F, 1.242F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 1.6F, 0.0F, 0.2761F, 0.0F, -0.555F));

		PartDefinition o7n2 = o7n1.m_171599_("o7n2",
				CubeListBuilder.m_171558_()
						.m_171514_(119, 12).m_171488_(-0.568F, -0.174F, -0.568F, 1.25F, 2.625F, 1.25F,
								new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.6F, 0.0F, -0.1183F, 0.0F, -0.7798F));

		// (-0.1778, -1.216, 2.8111), the mirror of o6H.
		PartDefinition o7H = o7n2.m_171599_("o7H",
				CubeListBuilder.m_171558_()
						.m_171514_(0, 37)
						.m_171488_(-0.6145F, -1.1145F, -2.2395F, 1.25F, 0.25F, 1.5F, new CubeDeformation(0.0F))
						.m_171514_(0, 33)
						.m_171488_(-0.9855F, -0.8645F, -2.3605F, 1.992F, 0.25F, 1.742F, new CubeDeformation(0.0F))
						.m_171514_(44, 47)
						.m_171488_(-0.7355F, -0.8645F, -2.8605F, 1.492F, 0.25F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(48, 47)
						.m_171488_(-0.7355F, -0.8645F, -0.6185F, 1.492F, 0.25F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(18, 22)
						.m_171488_(-1.2395F, -0.6145F, -2.4895F, 2.5F, 0.25F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(78, 42)
						.m_171488_(-0.9895F, -0.6145F, -3.1145F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(84, 42)
						.m_171488_(-0.9895F, -0.6145F, -0.4895F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(70, 16)
						.m_171488_(-1.2355F, -0.3645F, -2.6105F, 2.492F, 0.25F, 2.242F, new CubeDeformation(0.0F))
						.m_171514_(90, 42)
						.m_171488_(-0.9855F, -0.3645F, -3.2355F, 1.992F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(96, 42)
						.m_171488_(-0.9855F, -0.3645F, -0.3685F, 1.992F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(27, 22)
						.m_171488_(-1.2395F, -0.1145F, -2.4895F, 2.5F, 0.25F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(102, 42)
						.m_171488_(-0.9895F, -0.1145F, -3.1145F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(108, 42)
						.m_171488_(-0.9895F, -0.1145F, -0.4895F, 2.0F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(8, 33)
						.m_171488_(-1.1105F, 0.1355F, -2.3605F, 2.242F, 0.25F, 1.742F, new CubeDeformation(0.0F))
						.m_171514_(5, 44)
						.m_171488_(-0.8605F, 0.1355F, -2.9855F, 1.742F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(10, 44)
						.m_171488_(-0.8605F, 0.1355F, -0.6185F, 1.742F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(16, 33)
						.m_171488_(-0.9895F, 0.3855F, -2.3645F, 2.0F, 0.125F, 1.75F, new CubeDeformation(0.0F))
						.m_171514_(52, 47)
						.m_171488_(-0.7395F, 0.3855F, -2.8645F, 1.5F, 0.125F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(56, 47)
						.m_171488_(-0.7395F, 0.3855F, -0.6145F, 1.5F, 0.125F, 0.5F, new CubeDeformation(0.0F))
						.m_171514_(97, 25)
						.m_171488_(-0.7355F, 0.5105F, -2.4855F, 1.492F, 0.25F, 1.992F, new CubeDeformation(0.0F))
						.m_171514_(74, 37)
						.m_171488_(-0.4645F, -0.5895F, -3.7145F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(6, 37)
						.m_171488_(-0.8355F, -0.3395F, -3.7105F, 1.742F, 0.25F, 0.992F, new CubeDeformation(0.0F))
						.m_171514_(60, 47)
						.m_171488_(-0.5855F, -0.3395F, -4.0855F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(64, 47)
						.m_171488_(-0.5855F, -0.3395F, -2.7185F, 1.242F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(73, 33)
						.m_171488_(-0.9645F, -0.0895F, -3.8395F, 2.0F, 0.25F, 1.25F, new CubeDeformation(0.0F))
						.m_171514_(68, 47)
						.m_171488_(-0.7145F, -0.0895F, -4.2145F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(72, 47)
						.m_171488_(-0.7145F, -0.0895F, -2.5895F, 1.5F, 0.25F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(12, 37)
						.m_171488_(-0.8355F, 0.1605F, -3.7105F, 1.742F, 0.375F, 0.992F, new CubeDeformation(0.0F))
						.m_171514_(76, 47)
						.m_171488_(-0.5855F, 0.1605F, -4.0855F, 1.242F, 0.375F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(80, 47)
						.m_171488_(-0.5855F, 0.1605F, -2.7185F, 1.242F, 0.375F, 0.375F, new CubeDeformation(0.0F))
						.m_171514_(78, 37)
						.m_171488_(-0.4645F, 0.5355F, -3.7145F, 1.0F, 0.25F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(60, 39)
						.m_171488_(-0.2445F, -1.9445F, -0.6945F, 0.6F, 1.05F, 0.7F, new CubeDeformation(0.0F))
						.m_171514_(63, 39)
						.m_171488_(-0.2445F, -1.7945F, -1.5945F, 0.6F, 0.9F, 0.7F, new CubeDeformation(0.0F))
						.m_171514_(66, 39)
						.m_171488_(-0.2445F, -1.5445F, -2.4945F, 0.6F, 0.65F, 0.7F, new CubeDeformation(0.0F))
						.m_171514_(69, 39)
						.m_171488_(-1.4055F, -0.6795F, -2.3045F, 0.3F, 0.7F, 0.85F, new CubeDeformation(0.0F))
						.m_171514_(72, 39)
						.m_171488_(1.1465F, -0.6795F, -2.3045F, 0.3F, 0.7F, 0.85F, new CubeDeformation(0.0F))
						.m_171514_(40, 48)
						.m_171488_(-0.6845F, 0.6755F, -3.4245F, 0.28F, 0.65F, 0.28F, new CubeDeformation(0.0F))
						.m_171514_(42, 48)
						.m_171488_(0.5555F, 0.6755F, -3.4245F, 0.28F, 0.65F, 0.28F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.4F, 0.0F, -0.1778F, -1.216F, 2.8111F));

		// The last J part, with the same cubes and pose as the other seven.
		o7H.m_171599_("o7J",
				CubeListBuilder.m_171558_()
						.m_171514_(32, 25)
						.m_171488_(-0.79F, -0.24F, -2.065F, 1.75F, 0.125F, 2.0F, new CubeDeformation(0.0F))
						.m_171514_(84, 47)
						.m_171488_(-0.54F, -0.24F, -2.69F, 1.25F, 0.125F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(88, 47)
						.m_171488_(-0.54F, -0.24F, -0.065F, 1.25F, 0.125F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(36, 22)
						.m_171488_(-0.911F, -0.115F, -2.186F, 1.992F, 0.25F, 2.242F, new CubeDeformation(0.0F))
						.m_171514_(15, 44)
						.m_171488_(-0.661F, -0.115F, -2.811F, 1.492F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(20, 44)
						.m_171488_(-0.661F, -0.115F, 0.056F, 1.492F, 0.25F, 0.625F, new CubeDeformation(0.0F))
						.m_171514_(40, 25)
						.m_171488_(-0.54F, 0.135F, -2.315F, 1.25F, 0.25F, 2.5F, new CubeDeformation(0.0F))
						.m_171514_(27, 12).m_171488_(-0.115F, -0.325F, -3.895F, 0.44F, 0.16F, 3.7F,
								new CubeDeformation(0.0F))
						.m_171514_(6, 48).m_171488_(-0.315F, -0.325F, -4.595F, 0.34F, 0.16F, 0.7F,
								new CubeDeformation(0.0F))
						.m_171514_(9, 48).m_171488_(0.185F, -0.325F, -4.595F, 0.34F, 0.16F, 0.7F,
								new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.45F, -0.6F, 0.2094F, 0.0F, 0.0F));

		// Vanilla body parts, left without cubes.
		root.m_171599_("body", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// m_7695_ draws only the head part, and these parts have no cubes. The offsets m_6973_
		// adds to the body and arm parts therefore change nothing this model itself draws. They do
		// still feed the values that m_104315_ receives.
		root.m_171599_("right_arm", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
		root.m_171599_("left_arm", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(5.0F, 2.0F, 0.0F));
		root.m_171599_("right_leg", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
		root.m_171599_("left_leg", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(1.9F, 12.0F, 0.0F));

		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	/**
	 * Runs each frame with the entity's animation inputs. After a reset and the parent's setup, it
	 * derives ramp weights from bite and hiss, then shifts and turns the body, head and arm parts.
	 * Finally it adds to every strand part a sway that travels along the strand, plus bite and
	 * hiss terms. Every strand change is an addition to the part's existing value, so the result
	 * depends on what the reset and the super call leave behind.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch) {
		// Almost everything below adds to existing positions and rotations rather than setting
		// them. Values carried over from the previous frame would therefore pile up. This call
		// comes before both the parent setup and all of those additions.
		RendererHelper.resetModelToDefaultPivots(this);

		// The bite and hiss offsets are layered over whatever pose the parent derives from these
		// same arguments, so this call must stay ahead of them.
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

		// ---------- Bite timing/intensity ----------
		float bt = Mth.m_14036_(bite, 0.0F, 1.0F);

		// Approach ramp (wind-up): 0.00 -> 0.38
		float a = Mth.m_14036_((bt - 0.00f) / 0.38f, 0.0f, 1.0f);
		// The cubic a × a × (3 - 2a) keeps 0 at 0 and 1 at 1 but eases both ends. At bt = 0.095
		// the ratio is 0.25 and the cubic gives 0.15625. At bt = 0.19 the ratio is 0.5 and the
		// result stays 0.5.
		a = a * a * (3.0f - 2.0f * a);
		// approach reaches 1 at bt = 0.38 and never falls back. Ending the opening is left to the
		// hold and recover weights.
		float approach = a;

		// Hold (snap): 0.40 -> 0.50
		float h = Mth.m_14036_((bt - 0.40f) / 0.10f, 0.0f, 1.0f);
		// At bt = 0.45 the ratio is 0.5 and hold is 0.5. Between 0.38 and 0.40, approach is
		// already 1 while hold is still 0, which gives a short plateau of full opening.
		h = h * h * (3.0f - 2.0f * h);
		float hold = h;

		// Return ramp (reset): 0.62 -> 1.00
		float r = Mth.m_14036_((bt - 0.62f) / 0.38f, 0.0f, 1.0f);
		// At bt = 0.81 the ratio is 0.5 and recover is 0.5. From 0.50 to 0.62 none of the three
		// ramps changes, so snapMul stays at 1 through that stretch.
		r = r * r * (3.0f - 2.0f * r);
		float recover = r;

		// Traced values: 0 at bt = 0, 1 from 0.38 to 0.40, 0.5 at 0.45 (1 × 0.5 × 1), and 0 from
		// 0.50 onward. openMul is zero whenever hold is 1, so opening and snapping overlap only
		// between 0.40 and 0.50.
		float openMul = approach * (1.0f - hold) * (1.0f - recover);
		// Traced values: 0 up to 0.40, 1 from 0.50 to 0.62, 0.5 at 0.81, and 0 at 1.0. At bt =
		// 0.45 openMul and snapMul are both 0.5.
		float snapMul = hold * (1.0f - recover);

		// Rises with no cubic easing, from 0 at bt = 0.48 to 1 at 0.54, for example 0.5 at 0.51.
		// It is then scaled down by recover, so it is 0 again at bt = 1. In m_6973_ it affects
		// only the tongue parts, through flick01.
		float flick = Mth.m_14036_((bt - 0.48f) / 0.06f, 0.0f, 1.0f) * (1.0f - recover);

		// The hiss weights are worked out independently of bite. Both can be active at once, and
		// their effects simply add.
		float ht = Mth.m_14036_(hiss, 0.0F, 1.0F);

		// smoothstep ramp in over 0.00 -> 0.25 and out over 0.70 -> 1.00
		float hf = Mth.m_14036_((ht - 0.00f) / 0.25f, 0.0f, 1.0f);
		// hissIn is 0.5 at ht = 0.125 and 1 from 0.25 onward.
		hf = hf * hf * (3.0f - 2.0f * hf);
		float hissIn = hf;

		float hb = Mth.m_14036_((ht - 0.70f) / 0.30f, 0.0f, 1.0f);
		// hb goes from 0 to 1 over 0.70 to 1.00. At ht = 0.85 the ratio is 0.5, so hb is 0.5.
		hb = hb * hb * (3.0f - 2.0f * hb);
		// Inverted so that the hiss fades out: hissOut is 1 up to 0.70, 0.5 at 0.85 and 0 at 1.00.
		float hissOut = 1.0f - hb;

		// The ramp-in ends at 0.25 and the ramp-out starts at 0.70, so at most one of the two
		// factors is ever below 1. At ht = 0.125, for example, hissMul is 0.5 × 1 = 0.5.
		float hissMul = hissIn * hissOut;

		// ---------- Shared body lean ----------
		float bite01 = snapMul;
		// bite01 and flick01 are plain aliases of snapMul and flick. The body lean uses only the
		// snap part of the bite, so the opening phase alone does not lean the body.
		float flick01 = flick;

		// Offsets that keep the leaning body pivoting around the hips
		float forwardLift = 12.0f - 12.0f * Mth.m_14089_(0.08f * bite01 + 0.18f * hissMul);
		// forwardLift and backTilt share the angle 0.08 × bite01 + 0.18 × hissMul, and
		// headPitchBias below equals the same sum. With full snap and full hiss the angle is 0.26.
		// Changing 0.08 or 0.18 in one place without the others would pull the offsets and the
		// body turn apart.
		float backTilt = -12.0f * Mth.m_14031_(0.08f * bite01 + 0.18f * hissMul);

		// 0.18 at full hiss. posePlayer uses the same name and factor.
		float coneHss = 0.18f * hissMul;
		// Full snap alone gives 0.08, full hiss alone 0.18, and both together 0.26. posePlayer
		// computes the same value as rootPitchBias + coneHss.
		float headPitchBias = 0.08f * bite01 + coneHss;

		// Body model
		this.f_102810_.f_104203_ += headPitchBias;
		// The body part takes the shared offsets, and the head and arm parts below take the same
		// ones, so all of them move together.
		this.f_102810_.f_104201_ += forwardLift;
		this.f_102810_.f_104202_ += backTilt;

		// The head gets the position offsets but not headPitchBias. Its own pitch change comes in
		// the head-and-arms section.
		this.f_102808_.f_104201_ += forwardLift;
		this.f_102808_.f_104202_ += backTilt;

		// On top of the shared offsets, each arm part adds 2 × m_14089_(headPitchBias) - 2 to
		// f_104201_ and 2 × m_14031_(headPitchBias) to f_104202_. The same expressions are used
		// for both arms, so they stay symmetric, and posePlayer repeats them exactly.
		this.f_102811_.f_104201_ += forwardLift + 2.0F * Mth.m_14089_(headPitchBias) - 2.0F;
		this.f_102811_.f_104202_ += backTilt + 2.0F * Mth.m_14031_(headPitchBias);

		// The same two extra terms as the part above, so neither arm shifts differently from the
		// other.
		this.f_102812_.f_104201_ += forwardLift + 2.0F * Mth.m_14089_(headPitchBias) - 2.0F;
		this.f_102812_.f_104202_ += backTilt + 2.0F * Mth.m_14031_(headPitchBias);

		// Each arm part takes 30% of the body's turn, for example 0.054 at full hiss (0.3 × 0.18).
		// The blends further down multiply this value by (1 - hissMul), so at full hiss it is
		// discarded again.
		this.f_102811_.f_104203_ += 0.30f * headPitchBias;
		this.f_102812_.f_104203_ += 0.30f * headPitchBias;

		// ---------- Head and arms ----------
		this.f_102808_.f_104203_ = this.f_102808_.f_104203_ - openMul * 0.25f + snapMul * 0.30f + hissMul * 0.15f;
		// The head pitch line just above adds -0.25 × openMul, +0.30 × snapMul and +0.15 ×
		// hissMul. That gives -0.25 at full opening with no hiss, +0.30 at full snap, and +0.45
		// with full snap and full hiss together. The two arm parts here turn on f_104205_ by
		// opposite amounts, 0.35 each way at full hiss.
		this.f_102811_.f_104205_ += 0.35f * hissMul;
		this.f_102812_.f_104205_ += -0.35f * hissMul;
		// A blend rather than an addition. At hissMul = 0 the value is kept as it was, at 0.5 it
		// is halved and then lowered by 0.15, and at 1 it is replaced outright by -0.30.
		this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (1.0f - hissMul) - hissMul * 0.30f;

		// Same -0.30 × hissMul as the literal in the line above, so both arm parts reach the same
		// -0.30 on f_104203_ at full hiss.
		float coneDownRel = -0.30f * hissMul;

		// Same blend as for the other arm part, written with coneDownRel in place of the literal.
		this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * (1.0f - hissMul) + coneDownRel;

		// Runs after every change to f_102808_, so f_102809_ is given the head part's final values
		// for this frame. Moving it earlier would hand over a pose that lacks the lean and pitch.
		this.f_102809_.m_104315_(f_102808_);

		// The single clock for all idle motion. Strand i offsets its phases by 1.37 × i (0 for
		// strand 0, up to 9.59 for strand 7). Within a strand, the m_14031_ phase grows by 0.9 per
		// level and the m_14089_ phase by 1.1 per level, so motion lags from root to tip.
		float sway = ageInTicks * 0.13f;

		// === Strand 0 ===
		strand0Root.f_104203_ += (Mth.m_14031_(sway + 0.0f) * 0.16f - openMul * 0.30f + snapMul * 0.50f
				- hissMul * 0.0f) * -1.0F;

		// On the line above, the whole root sum is multiplied by -1. At full snap with the sway
		// term at 0, the root therefore turns by -0.50 on f_104203_, and its hiss weight there is
		// 0.0. Here the sideways term combines m_14089_(sway × 0.8) at amplitude 0.14 with a
		// faster hiss jitter at ageInTicks × 0.5, scaled by 0.08 × hissMul.
		strand0Root.f_104204_ += (Mth.m_14089_(sway * 0.8f + 0.0f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 0) * 0.08f) * 1.0F;

		// Mid and tip use smaller bite weights than the root (-0.20 open and +0.25 snap, against
		// -0.30 and +0.50). They also add -0.18 × hissMul, which after the -1 factor becomes +0.18
		// at full hiss.
		strand0Mid.f_104203_ += (Mth.m_14031_(sway + 0.9f) * 0.16f - openMul * 0.20f + snapMul * 0.25f
				- hissMul * 0.18f) * -1.0F;

		// The mid's sideways term is split between f_104204_ (0.507) and f_104205_ (0.8619). Since
		// 0.507² + 0.8619² ≈ 1.000, the combined size matches the root's single 1.0 weight.
		strand0Mid.f_104204_ += (Mth.m_14089_(sway * 0.8f + 1.1f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 0) * 0.08f) * 0.507F;

		// The same sum as the line above, but with the 0.8619 share.
		strand0Mid.f_104205_ += (Mth.m_14089_(sway * 0.8f + 1.1f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 0) * 0.08f) * 0.8619F;

		// Same weights as the mid, with the m_14031_ phase advanced by a further 0.9.
		strand0Tip.f_104203_ += (Mth.m_14031_(sway + 1.8f) * 0.16f - openMul * 0.20f + snapMul * 0.25f
				- hissMul * 0.18f) * -1.0F;

		// The tip splits the sideways term as 0.9684 and 0.2496, whose squares sum to about 1.000.
		// Its m_14089_ phase is advanced by 2.2 over the root's.
		strand0Tip.f_104204_ += (Mth.m_14089_(sway * 0.8f + 2.2f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 0) * 0.08f) * 0.9684F;

		strand0Tip.f_104205_ += (Mth.m_14089_(sway * 0.8f + 2.2f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 0) * 0.08f) * 0.2496F;

		// Takes the same -0.25 and +0.30 bite weights as the head part, but -0.20 for hiss where
		// the head uses +0.15. It has no sway term, so it is still when bite and hiss are 0.
		strand0Crest.f_104203_ = strand0Crest.f_104203_ - openMul * 0.25f + snapMul * 0.30f
				- hissMul * 0.20f;

		// At full opening the added turn is 0.9, and at full hiss it is 1.0; the two add when both
		// apply. (1 - flick01) scales both away. At bt = 0.51 with hissMul = 1, openMul is already
		// 0 and flick is 0.5, giving 0.5. The 0.06 wobble at sway × 2.1 always applies.
		strand0Tongue.f_104203_ = strand0Tongue.f_104203_ + (openMul * 0.90f + hissMul * 1.0f) * (1.0f - flick01)
				+ Mth.m_14031_(sway * 2.1f + 0.0f) * 0.06f;

		// === Strand 1 ===
		strand1Root.f_104203_ += (Mth.m_14031_(sway + 1.37f) * 0.16f - openMul * 0.30f + snapMul * 0.50f
				- hissMul * 0.0f) * -1.0F;

		// Strand 1 repeats strand 0 line for line, adding 1.37 to every phase including the hiss
		// jitter. The same 1.37 step continues through strand 7.
		strand1Root.f_104204_ += (Mth.m_14089_(sway * 0.8f + 1.37f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 1.37f) * 0.08f) * 1.0F;

		// The m_14031_ phase is 1.37 + 0.9 = 2.27, and the m_14089_ phase on the following lines
		// is 1.37 + 1.1 = 2.47.
		strand1Mid.f_104203_ += (Mth.m_14031_(sway + 2.27f) * 0.16f - openMul * 0.20f + snapMul * 0.25f
				- hissMul * 0.18f) * -1.0F;

		strand1Mid.f_104204_ += (Mth.m_14089_(sway * 0.8f + 2.47f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 1.37f) * 0.08f) * 0.507F;

		strand1Mid.f_104205_ += (Mth.m_14089_(sway * 0.8f + 2.47f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 1.37f) * 0.08f) * 0.8619F;

		strand1Tip.f_104203_ += (Mth.m_14031_(sway + 3.17f) * 0.16f - openMul * 0.20f + snapMul * 0.25f
				- hissMul * 0.18f) * -1.0F;

		strand1Tip.f_104204_ += (Mth.m_14089_(sway * 0.8f + 3.57f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 1.37f) * 0.08f) * 0.9684F;

		strand1Tip.f_104205_ += (Mth.m_14089_(sway * 0.8f + 3.57f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 1.37f) * 0.08f) * 0.2496F;

		// Crest and tongue keep strand 0's weights; only the tongue wobble phase moves to 1.37.
		strand1Crest.f_104203_ = strand1Crest.f_104203_ - openMul * 0.25f + snapMul * 0.30f
				- hissMul * 0.20f;

		strand1Tongue.f_104203_ = strand1Tongue.f_104203_ + (openMul * 0.90f + hissMul * 1.0f) * (1.0f - flick01)
				+ Mth.m_14031_(sway * 2.1f + 1.37f) * 0.06f;

		// === Strand 2 ===
		strand2Root.f_104203_ += (Mth.m_14031_(sway + 2.74f) * 0.16f - openMul * 0.30f + snapMul * 0.50f
				- hissMul * 0.0f) * -1.0F;

		// Strand 2 uses the phase base 2.74 (2 × 1.37) with the same weights and signs as strands
		// 0 and 1.
		strand2Root.f_104204_ += (Mth.m_14089_(sway * 0.8f + 2.74f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 2.74f) * 0.08f) * 1.0F;

		strand2Mid.f_104203_ += (Mth.m_14031_(sway + 3.64f) * 0.16f - openMul * 0.20f + snapMul * 0.25f
				- hissMul * 0.18f) * -1.0F;

		strand2Mid.f_104204_ += (Mth.m_14089_(sway * 0.8f + 3.84f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 2.74f) * 0.08f) * 0.507F;

		strand2Mid.f_104205_ += (Mth.m_14089_(sway * 0.8f + 3.84f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 2.74f) * 0.08f) * 0.8619F;

		strand2Tip.f_104203_ += (Mth.m_14031_(sway + 4.54f) * 0.16f - openMul * 0.20f + snapMul * 0.25f
				- hissMul * 0.18f) * -1.0F;

		strand2Tip.f_104204_ += (Mth.m_14089_(sway * 0.8f + 4.94f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 2.74f) * 0.08f) * 0.9684F;

		strand2Tip.f_104205_ += (Mth.m_14089_(sway * 0.8f + 4.94f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 2.74f) * 0.08f) * 0.2496F;

		strand2Crest.f_104203_ = strand2Crest.f_104203_ - openMul * 0.25f + snapMul * 0.30f
				- hissMul * 0.20f;

		strand2Tongue.f_104203_ = strand2Tongue.f_104203_ + (openMul * 0.90f + hissMul * 1.0f) * (1.0f - flick01)
				+ Mth.m_14031_(sway * 2.1f + 2.74f) * 0.06f;

		// === Strand 3 ===
		strand3Root.f_104203_ += (Mth.m_14031_(sway + 4.11f) * 0.16f - openMul * 0.30f + snapMul * 0.50f
				- hissMul * 0.0f) * -1.0F;

		// Strand 3 uses the phase base 4.11. It is the last strand that applies the root's
		// bite-and-sway sum to f_104203_ with a -1 factor.
		strand3Root.f_104204_ += (Mth.m_14089_(sway * 0.8f + 4.11f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 4.11f) * 0.08f) * 1.0F;

		strand3Mid.f_104203_ += (Mth.m_14031_(sway + 5.01f) * 0.16f - openMul * 0.20f + snapMul * 0.25f
				- hissMul * 0.18f) * -1.0F;

		strand3Mid.f_104204_ += (Mth.m_14089_(sway * 0.8f + 5.21f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 4.11f) * 0.08f) * 0.507F;

		strand3Mid.f_104205_ += (Mth.m_14089_(sway * 0.8f + 5.21f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 4.11f) * 0.08f) * 0.8619F;

		strand3Tip.f_104203_ += (Mth.m_14031_(sway + 5.91f) * 0.16f - openMul * 0.20f + snapMul * 0.25f
				- hissMul * 0.18f) * -1.0F;

		strand3Tip.f_104204_ += (Mth.m_14089_(sway * 0.8f + 6.31f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 4.11f) * 0.08f) * 0.9684F;

		strand3Tip.f_104205_ += (Mth.m_14089_(sway * 0.8f + 6.31f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 4.11f) * 0.08f) * 0.2496F;

		strand3Crest.f_104203_ = strand3Crest.f_104203_ - openMul * 0.25f + snapMul * 0.30f
				- hissMul * 0.20f;

		strand3Tongue.f_104203_ = strand3Tongue.f_104203_ + (openMul * 0.90f + hissMul * 1.0f) * (1.0f - flick01)
				+ Mth.m_14031_(sway * 2.1f + 4.11f) * 0.06f;

		// === Strand 4 ===
		strand4Root.f_104205_ += (Mth.m_14031_(sway + 5.48f) * 0.16f - openMul * 0.30f + snapMul * 0.50f
				- hissMul * 0.0f) * 0.9701F;

		// From strand 4 on, the root's bite-and-sway sum goes to f_104205_ (the line above) and
		// the sideways term to f_104203_, both scaled by 0.9701 with no -1 factor. At full snap
		// with zero sway, the root therefore turns by about +0.485 on f_104205_ (0.50 × 0.9701).
		strand4Root.f_104203_ += (Mth.m_14089_(sway * 0.8f + 5.48f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 5.48f) * 0.08f) * 0.9701F;

		// The mid's bite-and-sway sum is split as 0.1258 to f_104203_ and 0.9921 to f_104205_,
		// whose squares sum to about 1.000. Both fields also receive a second addition from the
		// sideways term below.
		strand4Mid.f_104203_ += (Mth.m_14031_(sway + 6.38f) * 0.16f - openMul * 0.20f + snapMul * 0.25f
				- hissMul * 0.18f) * 0.1258F;

		// The 0.9921 share of the same sum. This field is added to again, a few lines down, with
		// the sideways term's -0.1084 share.
		strand4Mid.f_104205_ += (Mth.m_14031_(sway + 6.38f) * 0.16f - openMul * 0.20f + snapMul * 0.25f
				- hissMul * 0.18f) * 0.9921F;

		// The sideways term is split three ways: 0.8551 to f_104203_, 0.507 to f_104204_ and
		// -0.1084 to f_104205_. Their squares sum to about 1.000, and the 0.507 matches the weight
		// strands 0 to 3 use.
		strand4Mid.f_104203_ += (Mth.m_14089_(sway * 0.8f + 6.58f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 5.48f) * 0.08f) * 0.8551F;

		strand4Mid.f_104204_ += (Mth.m_14089_(sway * 0.8f + 6.58f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 5.48f) * 0.08f) * 0.507F;

		strand4Mid.f_104205_ += (Mth.m_14089_(sway * 0.8f + 6.58f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 5.48f) * 0.08f) * -0.1084F;

		// The tip's bite-and-sway sum is split as 0.0891 and 0.996 (squares about 0.9999), with
		// the m_14031_ phase at 5.48 + 1.8.
		strand4Tip.f_104203_ += (Mth.m_14031_(sway + 7.28f) * 0.16f - openMul * 0.20f + snapMul * 0.25f
				- hissMul * 0.18f) * 0.0891F;

		strand4Tip.f_104205_ += (Mth.m_14031_(sway + 7.28f) * 0.16f - openMul * 0.20f + snapMul * 0.25f
				- hissMul * 0.18f) * 0.996F;

		// The tip's sideways term is split as 0.2486, 0.9684 and -0.0222, whose squares again sum
		// to about 1.000.
		strand4Tip.f_104203_ += (Mth.m_14089_(sway * 0.8f + 7.68f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 5.48f) * 0.08f) * 0.2486F;

		strand4Tip.f_104204_ += (Mth.m_14089_(sway * 0.8f + 7.68f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 5.48f) * 0.08f) * 0.9684F;

		strand4Tip.f_104205_ += (Mth.m_14089_(sway * 0.8f + 7.68f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 5.48f) * 0.08f) * -0.0222F;

		// Crest and tongue are unchanged from strands 0 to 3 apart from the 5.48 phase, so they do
		// not follow the split weights used above.
		strand4Crest.f_104203_ = strand4Crest.f_104203_ - openMul * 0.25f + snapMul * 0.30f
				- hissMul * 0.20f;

		strand4Tongue.f_104203_ = strand4Tongue.f_104203_ + (openMul * 0.90f + hissMul * 1.0f) * (1.0f - flick01)
				+ Mth.m_14031_(sway * 2.1f + 5.48f) * 0.06f;

		// === Strand 5 ===
		strand5Root.f_104205_ += (Mth.m_14031_(sway + 6.85f) * 0.16f - openMul * 0.30f + snapMul * 0.50f
				- hissMul * 0.0f) * -0.9701F;

		// Strand 5 keeps strand 4's magnitudes but flips some signs. Both root weights become
		// -0.9701. For mid and tip, the f_104205_ share of the bite-and-sway sum and the f_104203_
		// share of the sideways term change sign. The f_104204_ weight and the small f_104205_
		// sideways shares keep theirs.
		strand5Root.f_104203_ += (Mth.m_14089_(sway * 0.8f + 6.85f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 6.85f) * 0.08f) * -0.9701F;

		// Same 0.1258 as strand 4. The sign flip falls on the f_104205_ share on the next line.
		strand5Mid.f_104203_ += (Mth.m_14031_(sway + 7.75f) * 0.16f - openMul * 0.20f + snapMul * 0.25f
				- hissMul * 0.18f) * 0.1258F;

		strand5Mid.f_104205_ += (Mth.m_14031_(sway + 7.75f) * 0.16f - openMul * 0.20f + snapMul * 0.25f
				- hissMul * 0.18f) * -0.9921F;

		strand5Mid.f_104203_ += (Mth.m_14089_(sway * 0.8f + 7.95f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 6.85f) * 0.08f) * -0.8551F;

		strand5Mid.f_104204_ += (Mth.m_14089_(sway * 0.8f + 7.95f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 6.85f) * 0.08f) * 0.507F;

		strand5Mid.f_104205_ += (Mth.m_14089_(sway * 0.8f + 7.95f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 6.85f) * 0.08f) * -0.1084F;

		strand5Tip.f_104203_ += (Mth.m_14031_(sway + 8.65f) * 0.16f - openMul * 0.20f + snapMul * 0.25f
				- hissMul * 0.18f) * 0.0891F;

		strand5Tip.f_104205_ += (Mth.m_14031_(sway + 8.65f) * 0.16f - openMul * 0.20f + snapMul * 0.25f
				- hissMul * 0.18f) * -0.996F;

		strand5Tip.f_104203_ += (Mth.m_14089_(sway * 0.8f + 9.05f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 6.85f) * 0.08f) * -0.2486F;

		strand5Tip.f_104204_ += (Mth.m_14089_(sway * 0.8f + 9.05f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 6.85f) * 0.08f) * 0.9684F;

		strand5Tip.f_104205_ += (Mth.m_14089_(sway * 0.8f + 9.05f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 6.85f) * 0.08f) * -0.0222F;

		strand5Crest.f_104203_ = strand5Crest.f_104203_ - openMul * 0.25f + snapMul * 0.30f
				- hissMul * 0.20f;

		strand5Tongue.f_104203_ = strand5Tongue.f_104203_ + (openMul * 0.90f + hissMul * 1.0f) * (1.0f - flick01)
				+ Mth.m_14031_(sway * 2.1f + 6.85f) * 0.06f;

		// === Strand 6 ===
		strand6Root.f_104205_ += (Mth.m_14031_(sway + 8.22f) * 0.16f - openMul * 0.30f + snapMul * 0.50f
				- hissMul * 0.0f) * -0.9487F;

		// Strand 6 has its own weights: -0.9487 at the root; 0.1666 and -0.986, then -0.8499,
		// 0.507 and -0.1436 at the mid; 0.1185 and -0.9929, then -0.2478, 0.9684 and -0.0296 at
		// the tip. Each split's squares sum to about 1.
		strand6Root.f_104203_ += (Mth.m_14089_(sway * 0.8f + 8.22f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 8.22f) * 0.08f) * -0.9487F;

		strand6Mid.f_104203_ += (Mth.m_14031_(sway + 9.12f) * 0.16f - openMul * 0.20f + snapMul * 0.25f
				- hissMul * 0.18f) * 0.1666F;

		strand6Mid.f_104205_ += (Mth.m_14031_(sway + 9.12f) * 0.16f - openMul * 0.20f + snapMul * 0.25f
				- hissMul * 0.18f) * -0.986F;

		strand6Mid.f_104203_ += (Mth.m_14089_(sway * 0.8f + 9.32f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 8.22f) * 0.08f) * -0.8499F;

		strand6Mid.f_104204_ += (Mth.m_14089_(sway * 0.8f + 9.32f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 8.22f) * 0.08f) * 0.507F;

		strand6Mid.f_104205_ += (Mth.m_14089_(sway * 0.8f + 9.32f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 8.22f) * 0.08f) * -0.1436F;

		strand6Tip.f_104203_ += (Mth.m_14031_(sway + 10.02f) * 0.16f - openMul * 0.20f + snapMul * 0.25f
				- hissMul * 0.18f) * 0.1185F;

		strand6Tip.f_104205_ += (Mth.m_14031_(sway + 10.02f) * 0.16f - openMul * 0.20f + snapMul * 0.25f
				- hissMul * 0.18f) * -0.9929F;

		strand6Tip.f_104203_ += (Mth.m_14089_(sway * 0.8f + 10.42f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 8.22f) * 0.08f) * -0.2478F;

		strand6Tip.f_104204_ += (Mth.m_14089_(sway * 0.8f + 10.42f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 8.22f) * 0.08f) * 0.9684F;

		strand6Tip.f_104205_ += (Mth.m_14089_(sway * 0.8f + 10.42f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 8.22f) * 0.08f) * -0.0296F;

		strand6Crest.f_104203_ = strand6Crest.f_104203_ - openMul * 0.25f + snapMul * 0.30f
				- hissMul * 0.20f;

		strand6Tongue.f_104203_ = strand6Tongue.f_104203_ + (openMul * 0.90f + hissMul * 1.0f) * (1.0f - flick01)
				+ Mth.m_14031_(sway * 2.1f + 8.22f) * 0.06f;

		// === Strand 7 ===
		strand7Root.f_104205_ += (Mth.m_14031_(sway + 9.59f) * 0.16f - openMul * 0.30f + snapMul * 0.50f
				- hissMul * 0.0f) * 0.9487F;

		// Strand 7 flips the same weights relative to strand 6 that strand 5 flips relative to
		// strand 4. The root here is +0.9487 where strand 6 has -0.9487, while 0.1666, 0.507,
		// -0.1436, 0.1185, 0.9684 and -0.0296 keep their sign.
		strand7Root.f_104203_ += (Mth.m_14089_(sway * 0.8f + 9.59f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 9.59f) * 0.08f) * 0.9487F;

		strand7Mid.f_104203_ += (Mth.m_14031_(sway + 10.49f) * 0.16f - openMul * 0.20f + snapMul * 0.25f
				- hissMul * 0.18f) * 0.1666F;

		strand7Mid.f_104205_ += (Mth.m_14031_(sway + 10.49f) * 0.16f - openMul * 0.20f + snapMul * 0.25f
				- hissMul * 0.18f) * 0.986F;

		strand7Mid.f_104203_ += (Mth.m_14089_(sway * 0.8f + 10.69f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 9.59f) * 0.08f) * 0.8499F;

		strand7Mid.f_104204_ += (Mth.m_14089_(sway * 0.8f + 10.69f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 9.59f) * 0.08f) * 0.507F;

		strand7Mid.f_104205_ += (Mth.m_14089_(sway * 0.8f + 10.69f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 9.59f) * 0.08f) * -0.1436F;

		strand7Tip.f_104203_ += (Mth.m_14031_(sway + 11.39f) * 0.16f - openMul * 0.20f + snapMul * 0.25f
				- hissMul * 0.18f) * 0.1185F;

		strand7Tip.f_104205_ += (Mth.m_14031_(sway + 11.39f) * 0.16f - openMul * 0.20f + snapMul * 0.25f
				- hissMul * 0.18f) * 0.9929F;

		strand7Tip.f_104203_ += (Mth.m_14089_(sway * 0.8f + 11.79f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 9.59f) * 0.08f) * 0.2478F;

		strand7Tip.f_104204_ += (Mth.m_14089_(sway * 0.8f + 11.79f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 9.59f) * 0.08f) * 0.9684F;

		strand7Tip.f_104205_ += (Mth.m_14089_(sway * 0.8f + 11.79f) * 0.14f
				+ hissMul * Mth.m_14031_(ageInTicks * 0.5f + 9.59f) * 0.08f) * -0.0296F;

		// The last crest and tongue updates use phase 9.59 (7 × 1.37). After these lines nothing
		// further touches the strands this frame.
		strand7Crest.f_104203_ = strand7Crest.f_104203_ - openMul * 0.25f + snapMul * 0.30f
				- hissMul * 0.20f;

		strand7Tongue.f_104203_ = strand7Tongue.f_104203_ + (openMul * 0.90f + hissMul * 1.0f) * (1.0f - flick01)
				+ Mth.m_14031_(sway * 2.1f + 9.59f) * 0.06f;
	}

	/**
	 * Applies the same body, head and arm strike pose as {@link #m_6973_} to
	 * another humanoid model, without calling the parent model's setup.
	 */
	public static void posePlayer(HumanoidModel<?> player, OrochiSmileHairModel<?> m, float netHeadYaw, float headPitch,
			float ageInTicks) {

		// Reads bite and hiss from m rather than from player, so the pose follows whatever m's
		// fields hold at the time of the call. The ramps below are exact copies of those in
		// m_6973_ and must be changed together with them.
		float bt = Mth.m_14036_(m.bite, 0.0F, 1.0F);

		float a = Mth.m_14036_((bt - 0.00f) / 0.38f, 0.0f, 1.0f);
		a = a * a * (3.0f - 2.0f * a);
		float approach = a;

		float h = Mth.m_14036_((bt - 0.40f) / 0.10f, 0.0f, 1.0f);
		h = h * h * (3.0f - 2.0f * h);
		float hold = h;

		float r = Mth.m_14036_((bt - 0.62f) / 0.38f, 0.0f, 1.0f);
		r = r * r * (3.0f - 2.0f * r);
		float recover = r;

		// The same products as in m_6973_: openMul is 1 between bt = 0.38 and 0.40, and snapMul is
		// 1 between 0.50 and 0.62.
		float openMul = approach * (1.0f - hold) * (1.0f - recover);
		float snapMul = hold * (1.0f - recover);
		float _flick = Mth.m_14036_((bt - 0.48f) / 0.06f, 0.0f, 1.0f) * (1.0f - recover);

		float ht = Mth.m_14036_(m.hiss, 0.0F, 1.0F);

		float hf = Mth.m_14036_((ht - 0.00f) / 0.25f, 0.0f, 1.0f);
		hf = hf * hf * (3.0f - 2.0f * hf);
		float hissIn = hf;

		float hb = Mth.m_14036_((ht - 0.70f) / 0.30f, 0.0f, 1.0f);
		hb = hb * hb * (3.0f - 2.0f * hb);
		float hissOut = 1.0f - hb;

		// 1 across ht = 0.25 to 0.70, the same as in m_6973_.
		float hissMul = hissIn * hissOut;

		// The lean angle is the same 0.08 × snapMul + 0.18 × hissMul used in m_6973_.
		float forwardLift = 12.0f - 12.0f * Mth.m_14089_(0.08f * snapMul + 0.18f * hissMul);
		float backTilt = -12.0f * Mth.m_14031_(0.08f * snapMul + 0.18f * hissMul);

		// rootPitchBias + coneHss equals m_6973_'s headPitchBias. Here the sum is rewritten inline
		// at each use instead of being kept in one variable.
		float rootPitchBias = 0.08f * snapMul;
		float coneHss = 0.18f * hissMul;
		// An alias of hissMul, used for the head and arm terms below.
		float hissCtrl = hissMul;

		// body leans forward
		player.f_102810_.f_104203_ = player.f_102810_.f_104203_ + (rootPitchBias + coneHss);
		// Every line in this method has the form x = x + ..., so the offsets land on top of the
		// player's current values. Running it twice on one pose without a fresh setup in between
		// doubles them.
		player.f_102810_.f_104201_ = player.f_102810_.f_104201_ + forwardLift;
		player.f_102810_.f_104202_ = player.f_102810_.f_104202_ + backTilt;

		// head follows the body
		player.f_102808_.f_104201_ = player.f_102808_.f_104201_ + forwardLift;
		// Same position offsets for the head as for the body. As in m_6973_, the head's pitch is
		// changed separately further down.
		player.f_102808_.f_104202_ = player.f_102808_.f_104202_ + backTilt;

		// arms stay attached to the shoulders
		player.f_102811_.f_104201_ = player.f_102811_.f_104201_ + forwardLift + 2.0F * Mth.m_14089_(rootPitchBias + coneHss) - 2.0F;
		// The same extra 2 × m_14031_ term as in m_6973_, so each arm is shifted by exactly the
		// amount this model's own arm parts are.
		player.f_102811_.f_104202_ = player.f_102811_.f_104202_ + backTilt + 2.0F * Mth.m_14031_(rootPitchBias + coneHss);

		player.f_102812_.f_104201_ = player.f_102812_.f_104201_ + forwardLift + 2.0F * Mth.m_14089_(rootPitchBias + coneHss) - 2.0F;
		// Matches the other arm part exactly, keeping the two symmetric.
		player.f_102812_.f_104202_ = player.f_102812_.f_104202_ + backTilt + 2.0F * Mth.m_14031_(rootPitchBias + coneHss);

		// Added before the blend a few lines down. At full hiss (hissCtrl = 1), this 30% share is
		// multiplied by 0, just as in m_6973_.
		player.f_102811_.f_104203_ = player.f_102811_.f_104203_ + (rootPitchBias + coneHss) * 0.3f;
		player.f_102812_.f_104203_ = player.f_102812_.f_104203_ + (rootPitchBias + coneHss) * 0.3f;

		// Root
		player.f_102808_.f_104203_ = player.f_102808_.f_104203_ - openMul * 0.25f + snapMul * 0.30f + hissCtrl * 0.15f;

		// 0.35 at full hiss, added to one arm part and subtracted from the other.
		float coneHeadCross = 0.35f * hissCtrl;
		player.f_102811_.f_104205_ = player.f_102811_.f_104205_ + coneHeadCross;
		player.f_102812_.f_104205_ = player.f_102812_.f_104205_ - coneHeadCross;

		// Both arm parts are written with the literal -hissCtrl × 0.30. That gives the same result
		// as m_6973_, -0.30 at full hiss, whatever value they held before.
		player.f_102811_.f_104203_ = player.f_102811_.f_104203_ * (1.0f - hissCtrl) - hissCtrl * 0.30f;
		player.f_102812_.f_104203_ = player.f_102812_.f_104203_ * (1.0f - hissCtrl) - hissCtrl * 0.30f;

		// Comes after the last change to player.f_102808_, so f_102809_ is given the final head
		// values.
		player.f_102809_.m_104315_(player.f_102808_);

		// Keep the outer layers in step with the posed parts.
		if (player instanceof PlayerModel<?> pm) {
			// Runs only when player is a PlayerModel. Five pairs are passed to m_104315_, each
			// after every change above. This includes f_102813_ and f_102814_, which this method
			// itself never changes.
			pm.f_103378_.m_104315_(pm.f_102810_);
			pm.f_103375_.m_104315_(pm.f_102811_);
			pm.f_103374_.m_104315_(pm.f_102812_);

			pm.f_103377_.m_104315_(pm.f_102813_);
			pm.f_103376_.m_104315_(pm.f_102814_);
		}
	}

	/**
	 * Draws only f_102808_, the part the eight strands hang from; every other part built in
	 * createBodyLayer has no cubes. The light, overlay, color and alpha arguments are passed on
	 * unchanged.
	 */
	@Override
	public void m_7695_(PoseStack stack, VertexConsumer buffer, int packedLight, int packedOverlay, float red,
			float green, float blue, float alpha) {
		// Whether the strands appear depends on their being children of this part in the tree that
		// createBodyLayer builds.
		f_102808_.m_104306_(stack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	/**
	 * Returns false for every side and slim value and draws nothing. This model's arm parts carry
	 * no cubes.
	 */
	public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer buffer, int packedLight, int packedOverlay,
			float red, float green, float blue, float alpha, HumanoidArm side, boolean slim) {
		return false;
	}
}
