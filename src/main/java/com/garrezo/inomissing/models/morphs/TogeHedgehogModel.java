/*
 * Builds and animates a humanoid morph model that folds and shrinks the body as curl rises, then
 * grows a spiked ball in its place that turns with roll. m_6973_ reads the public fields curl,
 * roll and slim each frame. It rescales and rotates seven humanoid parts toward a fold height,
 * sets the scale and visibility of the ball, its core and 26 spike chains, and lifts the ball
 * using a per-turn height table weighted by how far the spikes have grown. m_7695_ calls the
 * parent draw, then draws the ball once plain and three more times, each with one spike level
 * unflagged and darkened by its own shade, and clears every draw flag it set. createBodyLayer
 * defines the part tree whose names the constructor looks up, so the two must stay in step.
 */
package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Morph herisson : le corps se replie et retrecit, puis les 26 piquants se
 * dressent autour d'une boule qui peut rouler.
 */
public class TogeHedgehogModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

	/**
	 * Identifies this model's layer as inomissing:toge_hedgehog with layer name main. The
	 * ModelPart given to the constructor must have the tree built by createBodyLayer, because the
	 * constructor fetches its parts by the names declared there.
	 */
	public static final ModelLayerLocation LAYER_LOCATION =
			new ModelLayerLocation(new ResourceLocation("inomissing", "toge_hedgehog"), "main");

	// Teinte des trois passes de rendu des piquants (base, milieu, pointe)
	private static final float[] SHADE = {0.62F, 0.85F, 1.0F};
	/**
	 * Width and depth scale of a spike at growth 0. m_6973_ sets both to THIN + 0.65 × grow, so
	 * they run from 0.35 to 1.0 as grow goes from 0 to 1; for example grow 0.5 gives 0.675.
	 */
	private static final float THIN = 0.35F;     // epaisseur de depart d'un piquant
	// Phases de l'enroulement selon curl :
	private static final float FOLD0 = 0.05F;   // debut du repliage du corps
	/**
	 * FOLD1 − FOLD0 is 0.35, the same value as the divisor in the fold progress of m_6973_. The
	 * body fold and shrink therefore start at curl 0.05 and are complete at curl 0.40, just before
	 * HIDE.
	 */
	private static final float FOLD1 = 0.40F;   // fin du repliage du corps
	/**
	 * Public threshold. m_6973_ keeps the seven folded humanoid parts visible only while curl is
	 * strictly below 0.42. At curl 0.42 they vanish, and by then the fold progress is already 1
	 * and the ball is showing.
	 */
	public static final float HIDE = 0.42F;   // corps cache a partir d'ici
	/**
	 * Curl at which spike growth and the ball's drop below its pivot height begin. At or below
	 * 0.35, every spike gets grow 0 and is hidden.
	 */
	private static final float SPIKES0 = 0.35F;   // debut de la pousse des piquants
	/**
	 * SPIKES1 − SPIKES0 is 0.65, the same value as the divisor in the spike progress of m_6973_.
	 * At curl 1.0 that progress is exactly 1, and every spike reaches grow 1 whatever its delay.
	 */
	private static final float SPIKES1 = 1.0F;    // piquants entierement dresses
	/**
	 * Height the seven humanoid pivots are pulled toward while folding, and the ball's resting
	 * pivot height. It equals the ball pivot y of 6 set in createBodyLayer, so the ball starts
	 * where the body collapses.
	 */
	private static final float TORSO_Y = 6.0F;    // hauteur de pivot du corps
	/**
	 * Largest fraction removed from the body scale: k = 1 − 0.55 × fold progress. A fully folded
	 * body has scale 0.45, and its pivot offsets from the fold point shrink to 45 %.
	 */
	private static final float SHRINK = 0.55F;    // retrecissement maximal du corps
	// Rotation ajoutee au corps, a la tete, aux bras et aux jambes une fois replies
	private static final float[] TUCK = {1.0F, 0.6F, 1.5F, 1.3F};
	/**
	 * Multiplier on fold progress for the ball core scale, which is capped at 1. The core is full
	 * size once fold progress reaches 1 / 1.6 = 0.625; for example, progress 0.5 gives core scale
	 * 0.8.
	 */
	private static final float CORE_RATE = 1.6F;    // vitesse de croissance du noyau de la boule

	/**
	 * Public ball radius used in the ground height formula. Every spike root in createBodyLayer
	 * lies about this far from the ball pivot: hh0 at (1.5797, 5.7885, 0.4886) gives √(2.4955 +
	 * 33.507 + 0.2387) = √36.24 ≈ 6.02.
	 */
	public static final float RADIUS = 6.02F;

	// Hauteur du sol sous la boule selon l'angle de roulis, echantillonnee sur un tour
	private static final float[] LIFT = { 22.135F, 21.888F, 22.273F, 23.055F, 23.661F, 24.087F, 24.33F, 24.388F, 24.26F, 23.947F, 23.452F, 22.886F, 23.137F, 23.211F, 23.109F, 22.832F, 22.991F, 23.683F, 24.194F, 24.522F, 24.662F, 24.615F, 24.381F, 23.961F, 23.359F, 23.393F, 24.156F, 24.734F, 25.125F, 25.324F, 25.989F, 26.747F, 27.302F, 27.648F, 27.784F, 27.709F, 27.423F, 26.928F, 26.229F, 26.756F, 27.16F, 27.356F, 27.344F, 27.125F, 26.699F, 26.977F, 27.437F, 27.688F, 27.729F, 27.558F, 27.178F, 26.591F, 26.369F, 26.955F, 27.336F, 27.509F, 27.472F, 27.226F, 26.773F, 26.117F, 25.665F, 25.736F, 25.612F, 25.292F, 25.275F, 25.132F, 24.797F, 24.274F, 23.566F, 22.679F, 22.123F, 22.213F };

	// Retard de chaque piquant dans la pousse : ils se dressent un a un
	private static final float[] DELAY = { 0.274F, 0.003F, 0.075F, 0.255F, 0.291F, 0.346F, 0.185F, 0.226F, 0.345F, 0.207F, 0.175F, 0.125F, 0.287F, 0.217F, 0.28F, 0.307F, 0.165F, 0.278F, 0.269F, 0.199F, 0.069F, 0.22F, 0.002F, 0.016F, 0.079F, 0.336F };

	// Noms des 26 piquants dans le modele
	private static final String[] NAMES = {
			"hh0", "hh1", "hh2", "hh3", "hh4", "hh5", "hh6", "hh7", "hh8", "hh9",
			"hh10", "hh11", "hh12", "hh13", "hh14", "hh15", "hh16", "hh17", "hh18", "hh19",
			"hh20", "hh21", "hh22", "hh23", "hh24", "hh25"
	};

	/**
	 * Morph progress read every frame by m_6973_. Values below 0 act like 0 and values above 1 act
	 * like 1 for every scale and growth, because each use passes through smooth, which clamps. The
	 * HIDE test and the ball visibility test behave the same way at those extremes.
	 */
	public float curl;   // 0 = debout ... 1 = boule herisson
	/**
	 * Ball rotation in radians, written unchanged into the ball's f_104203_. Its fraction of a
	 * full turn also picks the ball height from LIFT. Any real value works, including negative
	 * ones, since only the fractional turn reaches the table.
	 */
	public float roll;   // rotation de la boule
	/**
	 * Chooses which arm variant is visible: true shows rightArmSlim and leftArmSlim, false shows
	 * the wide pair. It is read only in m_6973_.
	 */
	public boolean slim; // true = bras fins

	/**
	 * ball is the parent of ballCore and of every spike root, so moving or rotating it carries all
	 * of them. ballCore is scaled on its own so it can grow from nothing while the ball itself
	 * keeps scale 1.
	 */
	private final ModelPart ball, ballCore;
	/**
	 * Four parallel arrays indexed like NAMES. spikes[i] is chain i's empty root, and cores[i],
	 * mids[i] and tips[i] are its three nested segments. m_6973_ scales only the root, which
	 * carries the segments beneath it, while m_7695_ flags each level separately.
	 */
	private final ModelPart[] spikes = new ModelPart[26], cores = new ModelPart[26],
			mids = new ModelPart[26], tips = new ModelPart[26];
	/**
	 * The two arm variants hang under each arm part. The fold scales and rotates only the parent
	 * arm part; the variants themselves just switch visibility.
	 */
	private final ModelPart rightArmWide, rightArmSlim, leftArmWide, leftArmSlim;

	/**
	 * Fetches, by name, the ball, its core, the 26 four-level spike chains and the four arm
	 * variants. The names must match those in createBodyLayer, and NAMES order decides which DELAY
	 * entry each chain uses. The arm variants are fetched through f_102811_ and f_102812_, so
	 * those inherited fields must already hold parts when super(root) returns.
	 */
	public TogeHedgehogModel(ModelPart root) {
		super(root);
		ball = root.m_171324_("ball");
		ballCore = ball.m_171324_("ballCore");
		// Each iteration walks one chain down its three levels. For example, i = 3 fetches hh3,
		// then hh3Core under it, hh3Mid under that and hh3Tip under that, matching the nesting
		// built in createBodyLayer.
		for (int i = 0; i < NAMES.length; i++) {
			spikes[i] = ball.m_171324_(NAMES[i]);
			cores[i] = spikes[i].m_171324_(NAMES[i] + "Core");
			mids[i] = cores[i].m_171324_(NAMES[i] + "Mid");
			tips[i] = mids[i].m_171324_(NAMES[i] + "Tip");
		}
		rightArmWide = f_102811_.m_171324_("rightArmWide");
		rightArmSlim = f_102811_.m_171324_("rightArmSlim");
		leftArmWide = f_102812_.m_171324_("leftArmWide");
		leftArmSlim = f_102812_.m_171324_("leftArmSlim");
	}

	/**
	 * Poses the model for one frame from curl, roll and slim. It resets pivots and lets the parent
	 * pose the humanoid. It then applies the fold to seven humanoid parts, grows the spikes one by
	 * one with their delays, scales the core, and places the ball at a height taken from LIFT.
	 * Scales, visibility and the ball's rotation and height are assigned outright rather than
	 * accumulated, so each frame's result depends only on the current fields and the parent's
	 * pose.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Repart des pivots par defaut pour ne pas cumuler les transformations d'une frame a l'autre
		RendererHelper.resetModelToDefaultPivots(this);
		// Runs after the reset so the parent's pose starts from default pivots, and before the
		// fold so the scaling below acts on the pose the parent produced.
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

		// Exactly one variant of each arm is visible after this block. A change to slim shows on
		// the next call.
		rightArmWide.f_104207_ = !slim;
		leftArmWide.f_104207_ = !slim;
		rightArmSlim.f_104207_ = slim;
		leftArmSlim.f_104207_ = slim;

		// Fold progress from curl: (curl − 0.05) / 0.35, then eased. Curl 0.225 gives t = 0.5 and
		// smooth 0.5. Curl 0.05 or less gives 0, and curl 0.40 or more gives 1.
		float smooth = smooth((curl - FOLD0) / 0.35F);
		// Corps ecrase vers la hauteur de pivot et reduit, cache une fois la boule formee
		float k = 1.0F - SHRINK * smooth;
		// The seven parts folded together: f_102808_, f_102809_, f_102810_, f_102811_, f_102812_,
		// f_102813_ and f_102814_. Each gets the same factor k, so their layout shrinks uniformly
		// around the fold point instead of each part collapsing on its own pivot.
		for (ModelPart p : new ModelPart[]{f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_}) {
			// x and z offsets shrink toward 0 by k. At k 0.725, a pivot at x = −5 moves to −3.625.
			p.f_104200_ *= k;
			// y is pulled toward TORSO_Y rather than 0. With k 0.725, a pivot at y = 12 moves to 6
			// + 6 × 0.725 = 10.35, and one at y = 0 moves to 6 − 6 × 0.725 = 1.65.
			p.f_104201_ = TORSO_Y + (p.f_104201_ - TORSO_Y) * k;
			p.f_104202_ *= k;
			// The three scale fields are assigned k outright, not multiplied, so the shrink does
			// not compound from one frame to the next.
			p.f_233553_ = k;
			p.f_233554_ = k;
			p.f_233555_ = k;
			// Visibility compares raw curl with HIDE rather than using k. The parts therefore
			// disappear at curl 0.42, after the fold has already reached full strength at 0.40.
			p.f_104207_ = curl < HIDE;
		}
		// TUCK rotations are scaled by fold progress and added to what the parent set. At full
		// fold, f_102810_ gains 1.0 rad, f_102808_ and f_102809_ gain 0.6 rad, f_102811_ and
		// f_102812_ lose 1.5 rad, and f_102813_ and f_102814_ lose 1.3 rad. At progress 0.5, each
		// amount is halved.
		f_102810_.f_104203_ += TUCK[0] * smooth;   // corps
		f_102808_.f_104203_ += TUCK[1] * smooth;   // tete
		f_102809_.f_104203_ += TUCK[1] * smooth;
		// Subtracting turns these limb parts the opposite way from f_102810_ and f_102808_.
		f_102811_.f_104203_ -= TUCK[2] * smooth;   // bras
		f_102812_.f_104203_ -= TUCK[2] * smooth;
		f_102813_.f_104203_ -= TUCK[3] * smooth;   // jambes
		f_102814_.f_104203_ -= TUCK[3] * smooth;

		// Pousse des piquants, chacun avec son retard ; total cumule leur avancement
		float total = 0.0F;
		// Spike progress: (curl − 0.35) / 0.65, not clamped here. Curl 0.7 gives 0.5385, curl 1
		// gives 1, and curl 0.2 gives a negative value that the next check turns into grow 0.
		float toward = (curl - SPIKES0) / 0.65F;
		for (int i = 0; i < spikes.length; i++) {
			float grow = 0.0F;
			// grow stays 0 while curl is at or below 0.35, so no spike shows before the body fold
			// is nearly done.
			if (toward > 0.0F) {
				// Each spike starts when progress passes its DELAY and finishes exactly at
				// progress 1, because (toward − DELAY) / (1 − DELAY) maps DELAY..1 onto 0..1. For
				// hh0 (DELAY 0.274) at curl 0.7: (0.5385 − 0.274) / 0.726 ≈ 0.364, eased to about
				// 0.301. The largest DELAY, 0.346, makes that spike start at curl 0.35 + 0.346 ×
				// 0.65 ≈ 0.575.
				grow = smooth((toward - DELAY[i]) / (1.0F - DELAY[i]));
			}
			// Sum of all 26 growth values, from 0 to 26. Divided by spikes.length, it becomes the
			// mean growth that weights the ball's lift.
			total += grow;
			// Hidden until grow passes 0.001, so a spike that has not started draws nothing.
			spikes[i].f_104207_ = grow > 0.001F;
			// Length scale follows grow but never drops below 0.001, so even a hidden root keeps a
			// nonzero scale.
			spikes[i].f_233554_ = Math.max(grow, 0.001F);
			// Width grows from THIN. At grow 0.301, it is 0.35 + 0.65 × 0.301 ≈ 0.546, and z
			// copies x, so width and depth scale stay equal.
			spikes[i].f_233553_ = THIN + 0.65F * grow;
			spikes[i].f_233555_ = spikes[i].f_233553_;
		}
		// The ball appears as soon as fold progress is above 0, that is, at curl just over 0.05.
		// Between 0.05 and 0.42 it therefore shows together with the still visible, shrinking
		// body.
		ball.f_104207_ = smooth > 0.0F;
		// Core scale = min(1, fold progress × 1.6). Curl 0.225 gives 0.5 × 1.6 = 0.8, and any
		// progress of 0.625 or more gives 1.
		float core = Math.min(1.0F, smooth * CORE_RATE);
		ballCore.f_233553_ = core;
		ballCore.f_233554_ = core;
		ballCore.f_233555_ = core;
		// roll is assigned, not added, so the ball's rotation matches the field on every call. The
		// spike chains and ballCore turn with it as its children.
		ball.f_104203_ = roll;
		// Hauteur de la boule : courbe LIFT interpolee selon la fraction de tour,
		// ponderee par l'avancement moyen des piquants
		float turn = roll / 6.2831855F;
		// Fraction of a turn, scaled to a LIFT index. turn minus its floor stays in 0..1 even for
		// negative roll. For example, roll π gives turn 0.5 and pos 36, while roll −1 gives turn
		// −0.159, fraction 0.841 and pos 60.54.
		float pos = (turn - Mth.m_14143_(turn)) * LIFT.length;
		// Integer sample index. The modulo maps an index that reaches LIFT.length, 72, back to 0.
		// For pos 60.54, the index is 60.
		int i = Mth.m_14143_(pos) % LIFT.length;
		// The LIFT sample is linearly interpolated between index i and the next entry, wrapping
		// from 71 to 0. It is blended from RADIUS toward that sample by the mean spike growth,
		// then subtracted from 24. At pos 60.54: 25.665 + 0.54 × (25.736 − 25.665) ≈ 25.703. With
		// full growth, ground = 24 − 25.703 = −1.703; with no growth, 24 − 6.02 = 17.98.
		float ground = 24.0F - (RADIUS + (Mth.m_14179_(pos - Mth.m_14143_(pos), LIFT[i], LIFT[(i + 1) % LIFT.length]) - RADIUS)
				* (total / spikes.length));
		// Ball pivot height. ground is capped at TORSO_Y, so the ball never sits above its pivot
		// of 6. The drop is eased in by (curl − 0.35) / 0.3 and is complete at curl 0.65. With
		// ground −1.703 at curl 1, the ball sits at 6 + (−1.703 − 6) × 1 = −1.703; any ground of 6
		// or more leaves it at 6.
		ball.f_104201_ = TORSO_Y + (Math.min(ground, TORSO_Y) - TORSO_Y) * smooth((curl - SPIKES0) / 0.3F);
	}

	/**
	 * Clamps t into 0..1, then returns 3t² − 2t³, which is 0 at 0 and 1 at 1, with zero slope at
	 * both ends so phases start and stop gently. For example, t 0.25 gives 0.15625, t 0.5 gives
	 * 0.5, and t 1.7 is clamped to 1 and gives 1.
	 */
	private static float smooth(float t) {
		t = Mth.m_14036_(t, 0.0F, 1.0F);
		return t * t * (3.0F - 2.0F * t);
	}

	/**
	 * Draws the model in four steps after the parent's own draw. First the ball is drawn with the
	 * caller's color, with f_233556_ set on every spike level so that, as the existing comment
	 * says, the spikes are left out. Then come three tinted passes, in each of which one spike
	 * level has its flag cleared and the color is multiplied by SHADE. Every flag it sets on
	 * ballCore and the spike parts is cleared before it returns.
	 */
	@Override
	public void m_7695_(PoseStack stack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// The parent draw comes first. The ball draws that follow use the same stack, light and
		// overlay; only the color changes between them.
		super.m_7695_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
		// Premier rendu de la boule sans les piquants
		for (int i = 0; i < spikes.length; i++) {
			// All four levels of each chain are flagged, including the root, which has no cubes,
			// before the untinted ball draw.
			spikes[i].f_233556_ = true;
			cores[i].f_233556_ = true;
			mids[i].f_233556_ = true;
			tips[i].f_233556_ = true;
		}
		// This draw uses the caller's color unchanged. ballCore is not flagged here, because its
		// flag is cleared at the end of each call, so this is the only draw in which the core
		// takes part.
		ball.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
		// Trois passes teintees : base et noyau, puis milieu, puis pointe
		for (int pass = 0; pass < 3; pass++) {
			// Flagged in every tinted pass, so the core, already drawn untinted, is left out of
			// the three shaded draws.
			ballCore.f_233556_ = true;
			for (int i = 0; i < spikes.length; i++) {
				// Pass 0 clears the root and core flags and keeps mid and tip flagged. Pass 1
				// clears only mid, and pass 2 clears only tip. Each spike segment level is
				// therefore unflagged in exactly one tinted pass.
				spikes[i].f_233556_ = pass > 0;
				cores[i].f_233556_ = pass > 0;
				mids[i].f_233556_ = pass != 1;
				tips[i].f_233556_ = pass != 2;
			}
			// SHADE gives 0.62, 0.85 and 1.0 for passes 0, 1 and 2. Core segments come out darkest
			// and tips keep the caller's color; for example, red 1.0 becomes 0.62 in pass 0.
			float shade = SHADE[pass];
			// Alpha is passed unchanged; only red, green and blue are multiplied by the pass
			// shade.
			ball.m_104306_(stack, consumer, packedLight, packedOverlay, red * shade, green * shade, blue * shade, alpha);
		}
		// Clearing ballCore and every spike flag here means no part keeps a draw flag after the
		// call, and the next call's untinted draw includes the core again.
		ballCore.f_233556_ = false;
		for (int i = 0; i < spikes.length; i++) {
			spikes[i].f_233556_ = false;
			cores[i].f_233556_ = false;
			mids[i].f_233556_ = false;
			tips[i].f_233556_ = false;
		}
	}

   /**
    * Builds the part tree on a 64 by 64 texture. It holds the humanoid base mesh, a redefined
    * head, body, arms with wide and slim children, and legs. It also holds an empty ball part at
    * the fold height, carrying ballCore and 26 spike chains named hh0 to hh25. Each chain is an
    * empty root about RADIUS from the ball pivot, with Core, Mid and Tip children, each pivoting
    * at the far end of the one before. These names are the ones the constructor fetches.
    */
   public static LayerDefinition createBodyLayer() {
      // Starts from the base humanoid mesh with zero deformation and a y offset of 0. The parts
      // declared next reuse that mesh's part names.
      MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
      PartDefinition mainPart = mesh.m_171576_();
      // Head: an 8×8×8 box from (−4, −8, −4) with texture offset (0, 0) and its pivot at the
      // origin.
      PartDefinition head = mainPart.m_171599_(
         "head",
         CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // headwear is a child of head holding the same box inflated by 0.5 on every side, making it
      // 9×9×9, textured from (32, 0). As a child, it follows the head's fold, scale and rotation.
      head.m_171599_(
         "headwear",
         CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.5F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // Body has two 8×12×4 boxes from (−4, 0, −2). The second is inflated by 0.25 and textured
      // from (16, 32), forming an 8.5×12.5×4.5 outer layer.
      mainPart.m_171599_(
         "body",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 16)
            .m_171488_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, new CubeDeformation(0.0F))
            .m_171514_(16, 32)
            .m_171488_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, new CubeDeformation(0.25F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // right_arm has no cubes of its own. It only carries the pivot at (−5, 2, 0) that the fold
      // scales and rotates, while its two children hold the geometry.
      PartDefinition rarm = mainPart.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
      // Wide right arm: 4 wide, spanning x −3 to 1, plus a 0.25 outer layer textured from (40,
      // 32).
      rarm.m_171599_(
         "rightArmWide",
         CubeListBuilder.m_171558_()
            .m_171514_(40, 16)
            .m_171488_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F))
            .m_171514_(40, 32)
            .m_171488_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.25F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // Slim right arm: 3 wide, spanning x −2 to 1, with its pivot 0.5 lower than the wide
      // variant's.
      rarm.m_171599_(
         "rightArmSlim",
         CubeListBuilder.m_171558_()
            .m_171514_(40, 16)
            .m_171488_(-2.0F, -2.0F, -2.0F, 3.0F, 12.0F, 4.0F, new CubeDeformation(0.0F))
            .m_171514_(40, 32)
            .m_171488_(-2.0F, -2.0F, -2.0F, 3.0F, 12.0F, 4.0F, new CubeDeformation(0.25F)),
         PartPose.m_171419_(0.0F, 0.5F, 0.0F)
      );
      // left_arm mirrors right_arm with its pivot at (5, 2, 0) and no cubes of its own.
      PartDefinition larm = mainPart.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
      // Wide left arm spans x −1 to 3, textured from (32, 48), with its outer layer from (48, 48).
      larm.m_171599_(
         "leftArmWide",
         CubeListBuilder.m_171558_()
            .m_171514_(32, 48)
            .m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F))
            .m_171514_(48, 48)
            .m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.25F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // Slim left arm spans x −1 to 2, 3 wide, and is also 0.5 lower.
      larm.m_171599_(
         "leftArmSlim",
         CubeListBuilder.m_171558_()
            .m_171514_(32, 48)
            .m_171488_(-1.0F, -2.0F, -2.0F, 3.0F, 12.0F, 4.0F, new CubeDeformation(0.0F))
            .m_171514_(48, 48)
            .m_171488_(-1.0F, -2.0F, -2.0F, 3.0F, 12.0F, 4.0F, new CubeDeformation(0.25F)),
         PartPose.m_171419_(0.0F, 0.5F, 0.0F)
      );
      // Right leg: 4×12×4 boxes hanging from a pivot at (−1.9, 12, 0); the second box is inflated
      // by 0.25 and textured from (0, 32). The fold pulls this pivot from y 12 toward 6.
      mainPart.m_171599_(
         "right_leg",
         CubeListBuilder.m_171558_()
            .m_171514_(0, 16)
            .m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F))
            .m_171514_(0, 32)
            .m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.25F)),
         PartPose.m_171419_(-1.9F, 12.0F, 0.0F)
      );
      // Left leg mirrors the right one at x 1.9, with its inner box textured from (16, 48) and its
      // outer layer from (0, 48).
      mainPart.m_171599_(
         "left_leg",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 48)
            .m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F))
            .m_171514_(0, 48)
            .m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.25F)),
         PartPose.m_171419_(1.9F, 12.0F, 0.0F)
      );
      // Empty ball part at y 6, equal to TORSO_Y. ballCore and every spike root hang from it, so
      // the position and rotation that m_6973_ gives it move all of them.
      PartDefinition ball = mainPart.m_171599_("ball", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 6.0F, 0.0F));
      // ballCore is four 1×1×1 boxes inflated unevenly. The first three sit at the ball pivot,
      // each stretched along one axis: the first is 14 long by 5.62 and 5.64 across. The fourth,
      // centred at y −4.22, becomes about 11.48×6.16×11.48. m_6973_ scales the whole core from 0
      // up to 1.
      ball.m_171599_(
         "ballCore",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 26)
            .m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(6.5F, 2.31F, 2.32F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(2.31F, 6.52F, 2.3F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(2.32F, 2.3F, 6.51F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, -4.72F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(5.24F, 2.58F, 5.24F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // Each spike is a chain: core under the pivot, mid under the core, tip under the mid
      PartDefinition hh0 = ball.m_171599_("hh0", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.5797F, 5.7885F, 0.4886F, 0.0813F, 0.0F, -0.2664F));
      // hh0Core pivots at hh0's root, which sits at (1.5797, 5.7885, 0.4886), about 6.02 from the
      // ball pivot. The root is turned 0.0813 about x and −0.2664 about z, so the chain's +y
      // points roughly along (0.26, 0.96, 0.08), outward from the pivot. The core is five crossed
      // pairs: in each pair the x and z inflations swap, giving a plus-shaped section. The pairs
      // step 1.53 along y, so hh0Mid pivots at 5 × 1.53 = 7.65.
      PartDefinition hh00 = hh0.m_171599_(
         "hh0Core",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 0.265F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.0951F, 0.275F, 0.6166F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 0.265F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.6186F, 0.279F, 1.0981F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 1.795F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.9735F, 0.275F, 0.5307F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 1.795F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5347F, 0.279F, 0.9745F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 3.325F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.8491F, 0.275F, 0.4428F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 3.325F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4488F, 0.279F, 0.8481F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 4.855F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.7216F, 0.275F, 0.3527F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 4.855F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3607F, 0.279F, 0.7186F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 6.385F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5904F, 0.275F, 0.2601F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 6.385F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2701F, 0.279F, 0.5854F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // hh0Mid starts 7.65 along the core's axis and holds four crossed pairs stepping 1.3175 from
      // y 0.1587. Their inflations fall from 0.4515 to −0.0914; a negative value shrinks a box
      // below 1, for example to 1 − 2 × 0.0914 ≈ 0.817 wide. Four steps put hh0Tip at 4 × 1.3175 =
      // 5.27.
      PartDefinition hh0Mid = hh00.m_171599_(
         "hh0Mid",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 0.1587F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4515F, 0.1687F, 0.1661F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 0.1587F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1681F, 0.1727F, 0.4545F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 1.4762F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3316F, 0.1688F, 0.0813F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 1.4762F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0853F, 0.1728F, 0.3326F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 2.7937F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2068F, 0.1687F, -0.0069F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 2.7937F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0009F, 0.1727F, 0.2058F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 4.1112F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0757F, 0.1688F, -0.0994F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 4.1112F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0914F, 0.1728F, 0.0727F)),
         PartPose.m_171419_(0.0F, 7.65F, 0.0F)
      );
      // hh0Tip is four single boxes stepping 1.02 from y 0.01, each 1 + 2 × 0.02 = 1.04 tall,
      // narrowing from 0.897 to 0.304 × 0.292 across. Its top reaches 3.07 + 1 + 0.02 = 4.09, so
      // the spike runs about 7.65 + 5.27 + 4.09 ≈ 17.01 along its axis at grow 1. At grow 0.5 it
      // runs about half that, since the root's y scale carries the children.
      hh0Mid.m_171599_(
         "hh0Tip",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 0.01F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0516F, 0.02F, -0.0516F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 1.03F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1657F, 0.02F, -0.1677F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 2.05F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2918F, 0.02F, -0.2958F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 3.07F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.348F, 0.02F, -0.354F)),
         PartPose.m_171419_(0.0F, 5.27F, 0.0F)
      );
      // hh1 is index 1, so DELAY 0.003 applies and it starts growing at curl 0.35 + 0.003 × 0.65 ≈
      // 0.352. Its root (−2.5379, 5.3254, 1.1999) is also about 6.02 from the ball pivot. Its y is
      // 0.4631 below hh0's, and each later root steps down by the same amount, reaching −5.7885 at
      // hh25.
      PartDefinition hh1 = ball.m_171599_("hh1", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.5379F, 5.3254F, 1.1999F, 0.2007F, 0.0F, 0.4447F));
      // Five crossed pairs stepping 1.62 from y 0.31, which puts the mid pivot at 8.1. Each box is
      // 1 + 2 × 0.32 = 1.64 tall, 0.02 more than the step, so consecutive pairs overlap slightly.
      // The second box of each pair is inflated 0.004 more in y, so the two boxes' top and bottom
      // faces do not coincide.
      PartDefinition hh1Core = hh1.m_171599_(
         "hh1Core",
         CubeListBuilder.m_171558_()
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 0.31F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.0951F, 0.32F, 0.6166F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 0.31F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.6186F, 0.324F, 1.0981F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 1.93F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.9735F, 0.32F, 0.5307F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 1.93F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5347F, 0.324F, 0.9745F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 3.55F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.8491F, 0.32F, 0.4428F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 3.55F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4488F, 0.324F, 0.8481F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 5.17F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.7216F, 0.32F, 0.3527F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 5.17F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3607F, 0.324F, 0.7186F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 6.79F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5904F, 0.32F, 0.2601F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 6.79F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2701F, 0.324F, 0.5854F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // Same x and z inflation profile as hh0Mid, but stepping 1.395 from 0.1975, so hh1Tip pivots
      // at 4 × 1.395 = 5.58. Between these chains only the y spacing and y inflation change.
      PartDefinition hh1Mid = hh1Core.m_171599_(
         "hh1Mid",
         CubeListBuilder.m_171558_()
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 0.1975F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4515F, 0.2075F, 0.1661F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 0.1975F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1681F, 0.2115F, 0.4545F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 1.5925F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3316F, 0.2075F, 0.0813F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 1.5925F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0853F, 0.2115F, 0.3326F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 2.9875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2068F, 0.2075F, -0.0069F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 2.9875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0009F, 0.2115F, 0.2058F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 4.3825F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0757F, 0.2075F, -0.0994F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 4.3825F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0914F, 0.2115F, 0.0727F)),
         PartPose.m_171419_(0.0F, 8.1F, 0.0F)
      );
      // Tip boxes narrow with the same x and z inflations as hh0Tip, but are spaced 1.08 apart and
      // 1.1 tall. The top reaches 3.28 + 1 + 0.05 = 4.33, so the whole spike spans about 8.1 +
      // 5.58 + 4.33 ≈ 18.01.
      hh1Mid.m_171599_(
         "hh1Tip",
         CubeListBuilder.m_171558_()
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 0.04F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0516F, 0.05F, -0.0516F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 1.12F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1657F, 0.05F, -0.1677F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 2.2F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2918F, 0.05F, -0.2958F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 3.28F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.348F, 0.05F, -0.354F)),
         PartPose.m_171419_(0.0F, 5.58F, 0.0F)
      );
      // Index 2 takes DELAY 0.075 and starts at curl ≈ 0.399. The root at (1.3414, 4.8623,
      // −3.2862) is turned −0.5774 about x, tilting the chain toward negative z where the root
      // lies, and −0.2692 about z.
      PartDefinition hh2 = ball.m_171599_("hh2", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.3414F, 4.8623F, -3.2862F, -0.5774F, 0.0F, -0.2692F));
      // Five pairs stepping 1.71 from 0.355, so hh2Mid pivots at 8.55. The x and z inflations
      // match hh0Core and hh1Core exactly, so hh0, hh1 and hh2 differ only in length, their pair
      // step growing by 0.09 each time.
      PartDefinition hh2Core = hh2.m_171599_(
         "hh2Core",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 0.355F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.0951F, 0.365F, 0.6166F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 0.355F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.6186F, 0.369F, 1.0981F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 2.065F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.9735F, 0.365F, 0.5307F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 2.065F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5347F, 0.369F, 0.9745F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 3.775F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.8491F, 0.365F, 0.4428F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 3.775F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4488F, 0.369F, 0.8481F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 5.485F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.7216F, 0.365F, 0.3527F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 5.485F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3607F, 0.369F, 0.7186F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 7.195F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5904F, 0.365F, 0.2601F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 7.195F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2701F, 0.369F, 0.5854F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // Four pairs stepping 1.4725 from 0.2362, putting hh2Tip at 4 × 1.4725 = 5.89. In pass 1 of
      // m_7695_, only this mid level of every chain is unflagged, at shade 0.85.
      PartDefinition hh2Mid = hh2Core.m_171599_(
         "hh2Mid",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 0.2362F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4515F, 0.2462F, 0.1661F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 0.2362F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1681F, 0.2502F, 0.4545F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 1.7087F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3316F, 0.2463F, 0.0813F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 1.7087F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0853F, 0.2503F, 0.3326F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 3.1812F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2068F, 0.2463F, -0.0069F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 3.1812F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0009F, 0.2503F, 0.2058F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 4.6537F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0757F, 0.2463F, -0.0994F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 4.6537F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0914F, 0.2503F, 0.0727F)),
         PartPose.m_171419_(0.0F, 8.55F, 0.0F)
      );
      // Spaced 1.14 apart and 1.16 tall. The top is at 3.49 + 1 + 0.08 = 4.57, so the spike spans
      // about 8.55 + 5.89 + 4.57 ≈ 19.01 at grow 1.
      hh2Mid.m_171599_(
         "hh2Tip",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 0.07F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0516F, 0.08F, -0.0516F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 1.21F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1657F, 0.08F, -0.1677F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 2.35F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2918F, 0.08F, -0.2958F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 3.49F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.348F, 0.08F, -0.354F)),
         PartPose.m_171419_(0.0F, 5.89F, 0.0F)
      );
      // Index 3, DELAY 0.255, starting at curl ≈ 0.516. The root at (1.4249, 4.3992, 3.8545) is
      // turned +0.6949 about x, the opposite sign to hh2, matching its positive z, and −0.3132
      // about z.
      PartDefinition hh3 = ball.m_171599_("hh3", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.4249F, 4.3992F, 3.8545F, 0.6949F, 0.0F, -0.3132F));
      // Five pairs stepping 1.8 from 0.4, so the mid pivot is at 9.0. The section profile is
      // hh0Core's, but the mid and tip below use a different layout.
      PartDefinition hh3Core = hh3.m_171599_(
         "hh3Core",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 0.4F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.0951F, 0.41F, 0.6166F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 0.4F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.6186F, 0.414F, 1.0981F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 2.2F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.9735F, 0.41F, 0.5307F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 2.2F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5347F, 0.414F, 0.9745F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 4.0F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.8491F, 0.41F, 0.4428F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 4.0F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4488F, 0.414F, 0.8481F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 5.8F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.7216F, 0.41F, 0.3527F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 5.8F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3607F, 0.414F, 0.7186F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 7.6F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5904F, 0.41F, 0.2601F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 7.6F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2701F, 0.414F, 0.5854F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // Unlike hh0Mid to hh2Mid, this level has five crossed pairs, with inflations from 0.4722
      // down to 0.0755, stepping 1.24 from 0.12. hh3Tip therefore pivots at 5 × 1.24 = 6.2.
      PartDefinition hh3Mid = hh3Core.m_171599_(
         "hh3Mid",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 0.12F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4722F, 0.13F, 0.1805F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 0.12F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1825F, 0.134F, 0.4752F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 1.36F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3779F, 0.13F, 0.1138F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 1.36F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1178F, 0.134F, 0.3789F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 2.6F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2809F, 0.13F, 0.045F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 2.6F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.051F, 0.134F, 0.2799F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 3.84F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1803F, 0.13F, -0.0262F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 3.84F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0182F, 0.134F, 0.1773F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 5.08F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0755F, 0.13F, -0.1003F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 5.08F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0903F, 0.134F, 0.0705F)),
         PartPose.m_171419_(0.0F, 9.0F, 0.0F)
      );
      // Starts with a crossed pair at y −0.02, with x and z inflations −0.0324 and −0.1727 swapped
      // in the partner, then four single boxes stepping 0.96. With y inflation −0.01, each box is
      // 0.98 tall. This tip has five levels instead of four, and its top is at 3.82 + 1 − 0.01 =
      // 4.81.
      hh3Mid.m_171599_(
         "hh3Tip",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 56)
            .m_171488_(-0.5F, -0.02F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0324F, -0.01F, -0.1727F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, -0.02F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1707F, -0.006F, -0.0294F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 0.94F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1209F, -0.01F, -0.1229F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 1.9F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2157F, -0.01F, -0.2197F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 2.86F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.3205F, -0.01F, -0.3265F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 3.82F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.344F, -0.01F, -0.352F)),
         PartPose.m_171419_(0.0F, 6.2F, 0.0F)
      );
      // Index 4, DELAY 0.291, starting at curl ≈ 0.539. Its root (−4.0505, 3.9362, −2.0834) is
      // turned +0.7997 about z, positive like the other roots with negative x, so its +y leans
      // toward −x.
      PartDefinition hh4 = ball.m_171599_("hh4", CubeListBuilder.m_171558_(), PartPose.m_171423_(-4.0505F, 3.9362F, -2.0834F, -0.3534F, 0.0F, 0.7997F));
      // Six crossed pairs instead of five, stepping 1.575 from 0.2875, with a slightly wider
      // profile running from 1.1127 down to 0.591. Six steps put hh4Mid at 6 × 1.575 = 9.45.
      PartDefinition hh4Core = hh4.m_171599_(
         "hh4Core",
         CubeListBuilder.m_171558_()
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 0.2875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.1127F, 0.2975F, 0.6289F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 0.2875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.6309F, 0.3015F, 1.1157F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 1.8625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.0125F, 0.2975F, 0.558F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 1.8625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.562F, 0.3015F, 1.0135F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 3.4375F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.9105F, 0.2975F, 0.4857F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 3.4375F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4917F, 0.3015F, 0.9095F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 5.0125F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.8064F, 0.2975F, 0.4121F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 5.0125F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4201F, 0.3015F, 0.8034F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 6.5875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.7F, 0.2975F, 0.3368F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 6.5875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3468F, 0.3015F, 0.695F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 8.1625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.591F, 0.2975F, 0.2597F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 8.1625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2717F, 0.3015F, 0.584F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // Five pairs with hh3Mid's inflations, stepping 1.302 from 0.151, so hh4Tip pivots at 5 ×
      // 1.302 = 6.51.
      PartDefinition hh4Mid = hh4Core.m_171599_(
         "hh4Mid",
         CubeListBuilder.m_171558_()
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 0.151F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4722F, 0.161F, 0.1805F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 0.151F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1825F, 0.165F, 0.4752F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 1.453F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3779F, 0.161F, 0.1138F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 1.453F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1178F, 0.165F, 0.3789F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 2.755F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2809F, 0.161F, 0.045F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 2.755F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.051F, 0.165F, 0.2799F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 4.057F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1803F, 0.161F, -0.0262F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 4.057F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0182F, 0.165F, 0.1773F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 5.359F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0755F, 0.161F, -0.1003F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 5.359F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0903F, 0.165F, 0.0705F)),
         PartPose.m_171419_(0.0F, 9.45F, 0.0F)
      );
      // hh3Tip's five-level layout, stepping 1.008 from 0.004, each box 1.028 tall. The top is at
      // 4.036 + 1 + 0.014 = 5.05, so the spike reaches about 9.45 + 6.51 + 5.05 ≈ 21.01 at grow 1.
      hh4Mid.m_171599_(
         "hh4Tip",
         CubeListBuilder.m_171558_()
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 0.004F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0324F, 0.014F, -0.1727F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 0.004F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1707F, 0.018F, -0.0294F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 1.012F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1209F, 0.014F, -0.1229F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 2.02F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2157F, 0.014F, -0.2197F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 3.028F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.3205F, 0.014F, -0.3265F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 4.036F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.344F, 0.014F, -0.352F)),
         PartPose.m_171419_(0.0F, 6.51F, 0.0F)
      );
      // Index 5 has the largest delay, 0.346, so it is the last to start, at curl ≈ 0.575. It
      // still reaches grow 1 at curl 1, because its ramp is divided by 1 − 0.346 = 0.654. Root at
      // (4.7435, 3.4731, −1.2952), turned −0.9388 about z.
      PartDefinition hh5 = ball.m_171599_("hh5", CubeListBuilder.m_171558_(), PartPose.m_171423_(4.7435F, 3.4731F, -1.2952F, -0.2168F, 0.0F, -0.9388F));
      // Six pairs stepping 1.65 from 0.325, so hh5Mid pivots at 6 × 1.65 = 9.9. From hh4 to hh6,
      // the core step grows by 0.075 each time.
      PartDefinition hh5Core = hh5.m_171599_(
         "hh5Core",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 0.325F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.1127F, 0.335F, 0.6289F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 0.325F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.6309F, 0.339F, 1.1157F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 1.975F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.0125F, 0.335F, 0.558F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 1.975F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.562F, 0.339F, 1.0135F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 3.625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.9105F, 0.335F, 0.4857F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 3.625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4917F, 0.339F, 0.9095F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 5.275F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.8064F, 0.335F, 0.4121F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 5.275F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4201F, 0.339F, 0.8034F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 6.925F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.7F, 0.335F, 0.3368F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 6.925F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3468F, 0.339F, 0.695F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 8.575F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.591F, 0.335F, 0.2597F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 8.575F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2717F, 0.339F, 0.584F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // Five pairs stepping 1.364 from 0.182, giving the tip pivot 5 × 1.364 = 6.82.
      PartDefinition hh5Mid = hh5Core.m_171599_(
         "hh5Mid",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 0.182F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4722F, 0.192F, 0.1805F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 0.182F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1825F, 0.196F, 0.4752F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 1.546F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3779F, 0.192F, 0.1138F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 1.546F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1178F, 0.196F, 0.3789F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 2.91F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2809F, 0.192F, 0.045F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 2.91F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.051F, 0.196F, 0.2799F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 4.274F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1803F, 0.192F, -0.0262F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 4.274F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0182F, 0.196F, 0.1773F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 5.638F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0755F, 0.192F, -0.1003F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 5.638F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0903F, 0.196F, 0.0705F)),
         PartPose.m_171419_(0.0F, 9.9F, 0.0F)
      );
      // Five levels stepping 1.056, each 1.076 tall. The top is at 4.252 + 1.038 = 5.29, for a
      // total of about 9.9 + 6.82 + 5.29 ≈ 22.01.
      hh5Mid.m_171599_(
         "hh5Tip",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 0.028F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0324F, 0.038F, -0.1727F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 0.028F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1707F, 0.042F, -0.0294F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 1.084F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1209F, 0.038F, -0.1229F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 2.14F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2157F, 0.038F, -0.2197F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 3.196F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.3205F, 0.038F, -0.3265F))
            .m_171514_(16, 56)
            .m_171488_(-0.5F, 4.252F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.344F, 0.038F, -0.352F)),
         PartPose.m_171419_(0.0F, 6.82F, 0.0F)
      );
      // Index 6, DELAY 0.185, starting at curl ≈ 0.470. The root (−2.7809, 3.01, 4.4099) is turned
      // 0.8221 about x and 0.7458 about z, leaning the chain toward −x and +z like the root's own
      // position.
      PartDefinition hh6 = ball.m_171599_("hh6", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.7809F, 3.01F, 4.4099F, 0.8221F, 0.0F, 0.7458F));
      // Six pairs stepping 1.725 from 0.3625, so the mid pivot is at 6 × 1.725 = 10.35. This is
      // the longest core, tied with hh19Core.
      PartDefinition hh6Core = hh6.m_171599_(
         "hh6Core",
         CubeListBuilder.m_171558_()
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 0.3625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.1127F, 0.3725F, 0.6289F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 0.3625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.6309F, 0.3765F, 1.1157F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 2.0875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.0125F, 0.3725F, 0.558F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 2.0875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.562F, 0.3765F, 1.0135F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 3.8125F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.9105F, 0.3725F, 0.4857F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 3.8125F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4917F, 0.3765F, 0.9095F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 5.5375F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.8064F, 0.3725F, 0.4121F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 5.5375F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4201F, 0.3765F, 0.8034F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 7.2625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.7F, 0.3725F, 0.3368F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 7.2625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3468F, 0.3765F, 0.695F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 8.9875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.591F, 0.3725F, 0.2597F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 8.9875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2717F, 0.3765F, 0.584F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // Five pairs stepping 1.426 from 0.213, so the tip pivot is at 7.13. The 10.35 offset to
      // this part lies on the core's +y, so when m_6973_ sets the root's y scale to 0.5 it acts as
      // 5.175.
      PartDefinition hh6Mid = hh6Core.m_171599_(
         "hh6Mid",
         CubeListBuilder.m_171558_()
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 0.213F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4722F, 0.223F, 0.1805F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 0.213F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1825F, 0.227F, 0.4752F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 1.639F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3779F, 0.223F, 0.1138F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 1.639F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1178F, 0.227F, 0.3789F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 3.065F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2809F, 0.223F, 0.045F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 3.065F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.051F, 0.227F, 0.2799F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 4.491F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1803F, 0.223F, -0.0262F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 4.491F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0182F, 0.227F, 0.1773F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 5.917F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0755F, 0.223F, -0.1003F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 5.917F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0903F, 0.227F, 0.0705F)),
         PartPose.m_171419_(0.0F, 10.35F, 0.0F)
      );
      // Five levels stepping 1.104, each 1.124 tall, with the top at 4.468 + 1.062 = 5.53. hh6 is
      // thus the longest spike, about 10.35 + 7.13 + 5.53 ≈ 23.01, tied with hh19.
      hh6Mid.m_171599_(
         "hh6Tip",
         CubeListBuilder.m_171558_()
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 0.052F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0324F, 0.062F, -0.1727F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 0.052F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1707F, 0.066F, -0.0294F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 1.156F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1209F, 0.062F, -0.1229F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 2.26F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2157F, 0.062F, -0.2197F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 3.364F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.3205F, 0.062F, -0.3265F))
            .m_171514_(0, 24)
            .m_171488_(-0.5F, 4.468F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.344F, 0.062F, -0.352F)),
         PartPose.m_171419_(0.0F, 7.13F, 0.0F)
      );
      // Index 7, DELAY 0.226, starting at curl ≈ 0.497. The root (−0.9713, 2.5469, −5.3675) lies
      // mostly along −z, hence the large x turn of −1.1009 and the small z turn of 0.3643.
      PartDefinition hh7 = ball.m_171599_("hh7", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.9713F, 2.5469F, -5.3675F, -1.1009F, 0.0F, 0.3643F));
      // Back to five pairs with hh0Core's profile, stepping 1.575 from 0.2875, so hh7Mid pivots at
      // 7.875. Every box of this chain is textured from (16, 26).
      PartDefinition hh7Core = hh7.m_171599_(
         "hh7Core",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.2875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.0951F, 0.2975F, 0.6166F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.2875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.6186F, 0.3015F, 1.0981F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 1.8625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.9735F, 0.2975F, 0.5307F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 1.8625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5347F, 0.3015F, 0.9745F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 3.4375F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.8491F, 0.2975F, 0.4428F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 3.4375F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4488F, 0.3015F, 0.8481F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 5.0125F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.7216F, 0.2975F, 0.3527F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 5.0125F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3607F, 0.3015F, 0.7186F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 6.5875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5904F, 0.2975F, 0.2601F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 6.5875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2701F, 0.3015F, 0.5854F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // Four pairs stepping 1.3563 (1.5344 − 0.1781), giving 4 × 1.3563 ≈ 5.425 for the tip pivot.
      PartDefinition hh7Mid = hh7Core.m_171599_(
         "hh7Mid",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.1781F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4515F, 0.1881F, 0.1661F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.1781F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1681F, 0.1921F, 0.4545F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 1.5344F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3316F, 0.1881F, 0.0813F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 1.5344F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0853F, 0.1921F, 0.3326F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 2.8906F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2068F, 0.1881F, -0.0069F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 2.8906F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0009F, 0.1921F, 0.2058F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 4.2469F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0757F, 0.1881F, -0.0994F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 4.2469F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0914F, 0.1921F, 0.0727F)),
         PartPose.m_171419_(0.0F, 7.875F, 0.0F)
      );
      // Four boxes stepping 1.05, each 1.07 tall. The top is at 3.175 + 1.035 = 4.21, for a total
      // of about 7.875 + 5.425 + 4.21 ≈ 17.51.
      hh7Mid.m_171599_(
         "hh7Tip",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.025F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0516F, 0.035F, -0.0516F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 1.075F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1657F, 0.035F, -0.1677F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 2.125F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2918F, 0.035F, -0.2958F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 3.175F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.348F, 0.035F, -0.354F)),
         PartPose.m_171419_(0.0F, 5.425F, 0.0F)
      );
      // Index 8, DELAY 0.345, starting at curl ≈ 0.574, just before hh5. Root at (4.4956, 2.0838,
      // 3.4187), turned 0.6039 about x and −1.1368 about z.
      PartDefinition hh8 = ball.m_171599_("hh8", CubeListBuilder.m_171558_(), PartPose.m_171423_(4.4956F, 2.0838F, 3.4187F, 0.6039F, 0.0F, -1.1368F));
      // Five pairs stepping 1.665 from 0.3325, so the mid pivot is at 8.325. Textured from (32,
      // 62), the offset that hh13 and hh18 also use.
      PartDefinition hh8Core = hh8.m_171599_(
         "hh8Core",
         CubeListBuilder.m_171558_()
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 0.3325F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.0951F, 0.3425F, 0.6166F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 0.3325F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.6186F, 0.3465F, 1.0981F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 1.9975F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.9735F, 0.3425F, 0.5307F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 1.9975F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5347F, 0.3465F, 0.9745F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 3.6625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.8491F, 0.3425F, 0.4428F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 3.6625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4488F, 0.3465F, 0.8481F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 5.3275F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.7216F, 0.3425F, 0.3527F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 5.3275F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3607F, 0.3465F, 0.7186F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 6.9925F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5904F, 0.3425F, 0.2601F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 6.9925F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2701F, 0.3465F, 0.5854F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // Four pairs stepping 1.4337 from 0.2169, putting the tip pivot at 4 × 1.4337 ≈ 5.735.
      PartDefinition hh8Mid = hh8Core.m_171599_(
         "hh8Mid",
         CubeListBuilder.m_171558_()
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 0.2169F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4515F, 0.2269F, 0.1661F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 0.2169F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1681F, 0.2309F, 0.4545F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 1.6506F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3316F, 0.2269F, 0.0813F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 1.6506F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0853F, 0.2309F, 0.3326F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 3.0844F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2068F, 0.2269F, -0.0069F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 3.0844F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0009F, 0.2309F, 0.2058F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 4.5181F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0757F, 0.2269F, -0.0994F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 4.5181F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0914F, 0.2309F, 0.0727F)),
         PartPose.m_171419_(0.0F, 8.325F, 0.0F)
      );
      // Four boxes stepping 1.11, each 1.13 tall. The top is at 3.385 + 1.065 = 4.45, for a total
      // of about 8.325 + 5.735 + 4.45 ≈ 18.51.
      hh8Mid.m_171599_(
         "hh8Tip",
         CubeListBuilder.m_171558_()
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 0.055F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0516F, 0.065F, -0.0516F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 1.165F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1657F, 0.065F, -0.1677F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 2.275F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2918F, 0.065F, -0.2958F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 3.385F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.348F, 0.065F, -0.354F)),
         PartPose.m_171419_(0.0F, 5.735F, 0.0F)
      );
      // Index 9, DELAY 0.207, starting at curl ≈ 0.485. The root (−5.7735, 1.6208, 0.5296) lies
      // mostly along −x, hence the large z turn of 1.2971 and the small x turn of 0.0881.
      PartDefinition hh9 = ball.m_171599_("hh9", CubeListBuilder.m_171558_(), PartPose.m_171423_(-5.7735F, 1.6208F, 0.5296F, 0.0881F, 0.0F, 1.2971F));
      // Five pairs stepping 1.755 from 0.3775, so the mid pivot is at 8.775. Across hh7, hh8 and
      // hh9 the step grows by 0.09, as it does across hh0 to hh2. Textured from (40, 30).
      PartDefinition hh9Core = hh9.m_171599_(
         "hh9Core",
         CubeListBuilder.m_171558_()
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 0.3775F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.0951F, 0.3875F, 0.6166F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 0.3775F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.6186F, 0.3915F, 1.0981F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 2.1325F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.9735F, 0.3875F, 0.5307F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 2.1325F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5347F, 0.3915F, 0.9745F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 3.8875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.8491F, 0.3875F, 0.4428F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 3.8875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4488F, 0.3915F, 0.8481F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 5.6425F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.7216F, 0.3875F, 0.3527F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 5.6425F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3607F, 0.3915F, 0.7186F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 7.3975F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5904F, 0.3875F, 0.2601F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 7.3975F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2701F, 0.3915F, 0.5854F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // Four pairs stepping 1.5113 from 0.2556, putting the tip pivot at 4 × 1.5113 ≈ 6.045.
      PartDefinition hh9Mid = hh9Core.m_171599_(
         "hh9Mid",
         CubeListBuilder.m_171558_()
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 0.2556F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4515F, 0.2656F, 0.1661F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 0.2556F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1681F, 0.2696F, 0.4545F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 1.7669F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3316F, 0.2656F, 0.0813F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 1.7669F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0853F, 0.2696F, 0.3326F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 3.2781F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2068F, 0.2656F, -0.0069F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 3.2781F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0009F, 0.2696F, 0.2058F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 4.7894F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0757F, 0.2656F, -0.0994F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 4.7894F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0914F, 0.2696F, 0.0727F)),
         PartPose.m_171419_(0.0F, 8.775F, 0.0F)
      );
      // Four boxes stepping 1.17, each 1.19 tall. The top is at 3.595 + 1.095 = 4.69, for a total
      // of about 8.775 + 6.045 + 4.69 ≈ 19.51.
      hh9Mid.m_171599_(
         "hh9Tip",
         CubeListBuilder.m_171558_()
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 0.085F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0516F, 0.095F, -0.0516F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 1.255F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1657F, 0.095F, -0.1677F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 2.425F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2918F, 0.095F, -0.2958F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 3.595F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.348F, 0.095F, -0.354F)),
         PartPose.m_171419_(0.0F, 6.045F, 0.0F)
      );
      // Index 10, DELAY 0.175, starting at curl ≈ 0.464. Root at (3.9733, 1.1577, −4.3718), turned
      // −0.8128 about x and −1.2873 about z.
      PartDefinition hh10 = ball.m_171599_("hh10", CubeListBuilder.m_171558_(), PartPose.m_171423_(3.9733F, 1.1577F, -4.3718F, -0.8128F, 0.0F, -1.2873F));
      // Six pairs with the wider hh4Core profile, stepping 1.5375 from 0.2687, so the mid pivot is
      // at 9.225. A few y inflations differ by 0.0001 (0.2787 against 0.2788), which changes box
      // heights by 0.0002.
      PartDefinition hh10Core = hh10.m_171599_(
         "hh10Core",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.2687F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.1127F, 0.2787F, 0.6289F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.2687F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.6309F, 0.2827F, 1.1157F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 1.8062F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.0125F, 0.2787F, 0.558F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 1.8062F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.562F, 0.2827F, 1.0135F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 3.3438F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.9105F, 0.2788F, 0.4857F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 3.3438F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4917F, 0.2828F, 0.9095F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 4.8812F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.8064F, 0.2787F, 0.4121F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 4.8812F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4201F, 0.2827F, 0.8034F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 6.4187F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.7F, 0.2788F, 0.3368F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 6.4187F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3468F, 0.2828F, 0.695F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 7.9563F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.591F, 0.2787F, 0.2597F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 7.9563F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2717F, 0.2827F, 0.584F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // Five pairs stepping 1.271 from 0.1355, putting the tip pivot at 5 × 1.271 = 6.355.
      PartDefinition hh10Mid = hh10Core.m_171599_(
         "hh10Mid",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.1355F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4722F, 0.1455F, 0.1805F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.1355F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1825F, 0.1495F, 0.4752F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 1.4065F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3779F, 0.1455F, 0.1138F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 1.4065F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1178F, 0.1495F, 0.3789F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 2.6775F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2809F, 0.1455F, 0.045F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 2.6775F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.051F, 0.1495F, 0.2799F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 3.9485F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1803F, 0.1455F, -0.0262F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 3.9485F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0182F, 0.1495F, 0.1773F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 5.2195F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0755F, 0.1455F, -0.1003F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 5.2195F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0903F, 0.1495F, 0.0705F)),
         PartPose.m_171419_(0.0F, 9.225F, 0.0F)
      );
      // Five levels stepping 0.984 after a crossed pair at −0.008, each box 1.004 tall. The top is
      // at 3.928 + 1.002 = 4.93, for a total of about 9.225 + 6.355 + 4.93 ≈ 20.51.
      hh10Mid.m_171599_(
         "hh10Tip",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 26)
            .m_171488_(-0.5F, -0.008F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0324F, 0.002F, -0.1727F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, -0.008F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1707F, 0.006F, -0.0294F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.976F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1209F, 0.002F, -0.1229F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 1.96F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2157F, 0.002F, -0.2197F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 2.944F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.3205F, 0.002F, -0.3265F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 3.928F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.344F, 0.002F, -0.352F)),
         PartPose.m_171419_(0.0F, 6.355F, 0.0F)
      );
      // Index 11, DELAY 0.125, starting at curl ≈ 0.431. The root (0.0236, 0.6946, 5.9797) sits
      // almost on +z, so the x turn is 1.4551, close to a quarter turn, and the z turn is only
      // −0.0339.
      PartDefinition hh11 = ball.m_171599_("hh11", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0236F, 0.6946F, 5.9797F, 1.4551F, 0.0F, -0.0339F));
      // Six pairs stepping 1.6125 from 0.3063, so the mid pivot is at 6 × 1.6125 = 9.675.
      PartDefinition hh11Core = hh11.m_171599_(
         "hh11Core",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.3063F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.1127F, 0.3163F, 0.6289F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.3063F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.6309F, 0.3203F, 1.1157F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 1.9188F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.0125F, 0.3163F, 0.558F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 1.9188F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.562F, 0.3203F, 1.0135F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 3.5312F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.9105F, 0.3163F, 0.4857F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 3.5312F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4917F, 0.3203F, 0.9095F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 5.1438F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.8064F, 0.3162F, 0.4121F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 5.1438F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4201F, 0.3202F, 0.8034F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 6.7562F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.7F, 0.3162F, 0.3368F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 6.7562F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3468F, 0.3202F, 0.695F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 8.3688F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.591F, 0.3163F, 0.2597F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 8.3688F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2717F, 0.3203F, 0.584F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // Five pairs stepping 1.333 from 0.1665, putting the tip pivot at 5 × 1.333 = 6.665.
      PartDefinition hh11Mid = hh11Core.m_171599_(
         "hh11Mid",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.1665F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4722F, 0.1765F, 0.1805F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.1665F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1825F, 0.1805F, 0.4752F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 1.4995F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3779F, 0.1765F, 0.1138F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 1.4995F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1178F, 0.1805F, 0.3789F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 2.8325F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2809F, 0.1765F, 0.045F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 2.8325F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.051F, 0.1805F, 0.2799F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 4.1655F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1803F, 0.1765F, -0.0262F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 4.1655F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0182F, 0.1805F, 0.1773F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 5.4985F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0755F, 0.1765F, -0.1003F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 5.4985F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0903F, 0.1805F, 0.0705F)),
         PartPose.m_171419_(0.0F, 9.675F, 0.0F)
      );
      // Five levels stepping 1.032, each 1.052 tall. The top is at 4.144 + 1.026 = 5.17, for a
      // total of about 9.675 + 6.665 + 5.17 ≈ 21.51.
      hh11Mid.m_171599_(
         "hh11Tip",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.016F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0324F, 0.026F, -0.1727F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.016F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1707F, 0.03F, -0.0294F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 1.048F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1209F, 0.026F, -0.1229F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 2.08F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2157F, 0.026F, -0.2197F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 3.112F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.3205F, 0.026F, -0.3265F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 4.144F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.344F, 0.026F, -0.352F)),
         PartPose.m_171419_(0.0F, 6.665F, 0.0F)
      );
      // Index 12, DELAY 0.287, starting at curl ≈ 0.537. The root (−4.0809, 0.2315, −4.4196) is
      // the last with positive y. Its z turn of 1.5141 is near a quarter turn, since the root lies
      // close to y = 0.
      PartDefinition hh12 = ball.m_171599_("hh12", CubeListBuilder.m_171558_(), PartPose.m_171423_(-4.0809F, 0.2315F, -4.4196F, -0.8244F, 0.0F, 1.5141F));
      // Six pairs stepping 1.6875 from 0.3438, so the mid pivot is at 6 × 1.6875 = 10.125.
      PartDefinition hh12Core = hh12.m_171599_(
         "hh12Core",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.3438F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.1127F, 0.3538F, 0.6289F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.3438F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.6309F, 0.3578F, 1.1157F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 2.0312F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.0125F, 0.3538F, 0.558F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 2.0312F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.562F, 0.3578F, 1.0135F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 3.7188F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.9105F, 0.3538F, 0.4857F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 3.7188F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4917F, 0.3578F, 0.9095F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 5.4062F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.8064F, 0.3538F, 0.4121F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 5.4062F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4201F, 0.3578F, 0.8034F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 7.0938F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.7F, 0.3538F, 0.3368F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 7.0938F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3468F, 0.3578F, 0.695F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 8.7812F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.591F, 0.3538F, 0.2597F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 8.7812F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2717F, 0.3578F, 0.584F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // Five pairs stepping 1.395 from 0.1975, putting the tip pivot at 5 × 1.395 = 6.975.
      PartDefinition hh12Mid = hh12Core.m_171599_(
         "hh12Mid",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.1975F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4722F, 0.2075F, 0.1805F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.1975F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1825F, 0.2115F, 0.4752F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 1.5925F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3779F, 0.2075F, 0.1138F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 1.5925F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1178F, 0.2115F, 0.3789F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 2.9875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2809F, 0.2075F, 0.045F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 2.9875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.051F, 0.2115F, 0.2799F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 4.3825F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1803F, 0.2075F, -0.0262F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 4.3825F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0182F, 0.2115F, 0.1773F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 5.7775F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0755F, 0.2075F, -0.1003F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 5.7775F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0903F, 0.2115F, 0.0705F)),
         PartPose.m_171419_(0.0F, 10.125F, 0.0F)
      );
      // Five levels stepping 1.08, each 1.1 tall. The top is at 4.36 + 1.05 = 5.41, for a total of
      // about 10.125 + 6.975 + 5.41 ≈ 22.51.
      hh12Mid.m_171599_(
         "hh12Tip",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.04F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0324F, 0.05F, -0.1727F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.04F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1707F, 0.054F, -0.0294F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 1.12F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1209F, 0.05F, -0.1229F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 2.2F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2157F, 0.05F, -0.2197F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 3.28F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.3205F, 0.05F, -0.3265F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 4.36F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.344F, 0.05F, -0.352F)),
         PartPose.m_171419_(0.0F, 6.975F, 0.0F)
      );
      // Index 13, DELAY 0.217, starting at curl ≈ 0.491. The root (5.9945, −0.2315, 0.5023) is the
      // first with negative y. Its z turn of −1.6094 sends its +y roughly along (1.00, −0.04,
      // 0.08), matching the root's direction from the pivot.
      PartDefinition hh13 = ball.m_171599_("hh13", CubeListBuilder.m_171558_(), PartPose.m_171423_(5.9945F, -0.2315F, 0.5023F, 0.0835F, 0.0F, -1.6094F));
      // From here on, each chain repeats the segment sizes of the chain thirteen places earlier.
      // hh13 matches hh0: five pairs stepping 1.53, mid pivot at 7.65. It is textured from (32,
      // 62).
      PartDefinition hh13Core = hh13.m_171599_(
         "hh13Core",
         CubeListBuilder.m_171558_()
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 0.265F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.0951F, 0.275F, 0.6166F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 0.265F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.6186F, 0.279F, 1.0981F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 1.795F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.9735F, 0.275F, 0.5307F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 1.795F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5347F, 0.279F, 0.9745F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 3.325F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.8491F, 0.275F, 0.4428F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 3.325F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4488F, 0.279F, 0.8481F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 4.855F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.7216F, 0.275F, 0.3527F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 4.855F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3607F, 0.279F, 0.7186F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 6.385F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5904F, 0.275F, 0.2601F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 6.385F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2701F, 0.279F, 0.5854F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // Same as hh0Mid: four pairs stepping 1.3175 from 0.1587, with the tip pivot at 5.27.
      PartDefinition hh13Mid = hh13Core.m_171599_(
         "hh13Mid",
         CubeListBuilder.m_171558_()
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 0.1587F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4515F, 0.1687F, 0.1661F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 0.1587F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1681F, 0.1727F, 0.4545F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 1.4762F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3316F, 0.1688F, 0.0813F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 1.4762F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0853F, 0.1728F, 0.3326F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 2.7937F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2068F, 0.1687F, -0.0069F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 2.7937F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0009F, 0.1727F, 0.2058F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 4.1112F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0757F, 0.1688F, -0.0994F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 4.1112F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0914F, 0.1728F, 0.0727F)),
         PartPose.m_171419_(0.0F, 7.65F, 0.0F)
      );
      // Same as hh0Tip, so the spike reaches about 17.01 along its axis at grow 1. Only pass 2 of
      // m_7695_ leaves this level unflagged, at shade 1.0.
      hh13Mid.m_171599_(
         "hh13Tip",
         CubeListBuilder.m_171558_()
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 0.01F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0516F, 0.02F, -0.0516F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 1.03F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1657F, 0.02F, -0.1677F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 2.05F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2918F, 0.02F, -0.2958F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 3.07F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.348F, 0.02F, -0.354F)),
         PartPose.m_171419_(0.0F, 5.27F, 0.0F)
      );
      // Index 14, DELAY 0.28, starting at curl 0.532. Root at (−4.7312, −0.6946, 3.657), turned
      // 0.6529 about x and 1.7166 about z, which is past a quarter turn, so its +y has a small
      // negative y component, like the root.
      PartDefinition hh14 = ball.m_171599_("hh14", CubeListBuilder.m_171558_(), PartPose.m_171423_(-4.7312F, -0.6946F, 3.657F, 0.6529F, 0.0F, 1.7166F));
      // Matches hh1Core: five pairs stepping 1.62, mid pivot at 8.1. It is textured from (9, 2),
      // the offset that hh16 and hh19 to hh25 also use.
      PartDefinition hh14Core = hh14.m_171599_(
         "hh14Core",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.31F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.0951F, 0.32F, 0.6166F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.31F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.6186F, 0.324F, 1.0981F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.93F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.9735F, 0.32F, 0.5307F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.93F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5347F, 0.324F, 0.9745F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.55F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.8491F, 0.32F, 0.4428F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.55F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4488F, 0.324F, 0.8481F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 5.17F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.7216F, 0.32F, 0.3527F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 5.17F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3607F, 0.324F, 0.7186F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 6.79F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5904F, 0.32F, 0.2601F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 6.79F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2701F, 0.324F, 0.5854F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // As hh1Mid: four pairs stepping 1.395 from 0.1975, with the tip pivot at 5.58.
      PartDefinition hh14Mid = hh14Core.m_171599_(
         "hh14Mid",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.1975F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4515F, 0.2075F, 0.1661F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.1975F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1681F, 0.2115F, 0.4545F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.5925F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3316F, 0.2075F, 0.0813F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.5925F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0853F, 0.2115F, 0.3326F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.9875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2068F, 0.2075F, -0.0069F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.9875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0009F, 0.2115F, 0.2058F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 4.3825F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0757F, 0.2075F, -0.0994F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 4.3825F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0914F, 0.2115F, 0.0727F)),
         PartPose.m_171419_(0.0F, 8.1F, 0.0F)
      );
      // As hh1Tip: four boxes stepping 1.08, for a total length of about 18.01.
      hh14Mid.m_171599_(
         "hh14Tip",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.04F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0516F, 0.05F, -0.0516F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.12F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1657F, 0.05F, -0.1677F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.2F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2918F, 0.05F, -0.2958F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.28F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.348F, 0.05F, -0.354F)),
         PartPose.m_171419_(0.0F, 5.58F, 0.0F)
      );
      // Index 15, DELAY 0.307, starting at curl ≈ 0.550. Root at (1.0061, −1.1577, −5.8213),
      // turned −1.3132 about x and −2.4262 about z.
      PartDefinition hh15 = ball.m_171599_("hh15", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.0061F, -1.1577F, -5.8213F, -1.3132F, 0.0F, -2.4262F));
      // As hh2Core: five pairs stepping 1.71 from 0.355, mid pivot at 8.55, textured from (16,
      // 26).
      PartDefinition hh15Core = hh15.m_171599_(
         "hh15Core",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.355F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.0951F, 0.365F, 0.6166F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.355F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.6186F, 0.369F, 1.0981F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 2.065F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.9735F, 0.365F, 0.5307F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 2.065F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5347F, 0.369F, 0.9745F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 3.775F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.8491F, 0.365F, 0.4428F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 3.775F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4488F, 0.369F, 0.8481F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 5.485F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.7216F, 0.365F, 0.3527F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 5.485F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3607F, 0.369F, 0.7186F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 7.195F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5904F, 0.365F, 0.2601F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 7.195F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2701F, 0.369F, 0.5854F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // As hh2Mid: four pairs stepping 1.4725, with the tip pivot at 5.89.
      PartDefinition hh15Mid = hh15Core.m_171599_(
         "hh15Mid",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.2362F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4515F, 0.2462F, 0.1661F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.2362F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1681F, 0.2502F, 0.4545F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 1.7087F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3316F, 0.2463F, 0.0813F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 1.7087F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0853F, 0.2503F, 0.3326F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 3.1812F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2068F, 0.2463F, -0.0069F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 3.1812F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0009F, 0.2503F, 0.2058F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 4.6537F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0757F, 0.2463F, -0.0994F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 4.6537F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0914F, 0.2503F, 0.0727F)),
         PartPose.m_171419_(0.0F, 8.55F, 0.0F)
      );
      // As hh2Tip: four boxes stepping 1.14, for a total of about 19.01.
      hh15Mid.m_171599_(
         "hh15Tip",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 0.07F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0516F, 0.08F, -0.0516F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 1.21F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1657F, 0.08F, -0.1677F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 2.35F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2918F, 0.08F, -0.2958F))
            .m_171514_(16, 26)
            .m_171488_(-0.5F, 3.49F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.348F, 0.08F, -0.354F)),
         PartPose.m_171419_(0.0F, 5.89F, 0.0F)
      );
      // Index 16, DELAY 0.165, starting at curl ≈ 0.457. Root at (3.1311, −1.6208, 4.8795), turned
      // 0.9451 about x and −2.0485 about z.
      PartDefinition hh16 = ball.m_171599_("hh16", CubeListBuilder.m_171558_(), PartPose.m_171423_(3.1311F, -1.6208F, 4.8795F, 0.9451F, 0.0F, -2.0485F));
      // As hh3Core: five pairs stepping 1.8 from 0.4, mid pivot at 9.0.
      PartDefinition hh16Core = hh16.m_171599_(
         "hh16Core",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.4F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.0951F, 0.41F, 0.6166F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.4F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.6186F, 0.414F, 1.0981F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.2F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.9735F, 0.41F, 0.5307F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.2F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5347F, 0.414F, 0.9745F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 4.0F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.8491F, 0.41F, 0.4428F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 4.0F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4488F, 0.414F, 0.8481F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 5.8F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.7216F, 0.41F, 0.3527F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 5.8F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3607F, 0.414F, 0.7186F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 7.6F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5904F, 0.41F, 0.2601F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 7.6F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2701F, 0.414F, 0.5854F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // As hh3Mid: five pairs stepping 1.24 from 0.12, with the tip pivot at 6.2.
      PartDefinition hh16Mid = hh16Core.m_171599_(
         "hh16Mid",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.12F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4722F, 0.13F, 0.1805F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.12F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1825F, 0.134F, 0.4752F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.36F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3779F, 0.13F, 0.1138F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.36F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1178F, 0.134F, 0.3789F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.6F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2809F, 0.13F, 0.045F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.6F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.051F, 0.134F, 0.2799F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.84F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1803F, 0.13F, -0.0262F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.84F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0182F, 0.134F, 0.1773F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 5.08F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0755F, 0.13F, -0.1003F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 5.08F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0903F, 0.134F, 0.0705F)),
         PartPose.m_171419_(0.0F, 9.0F, 0.0F)
      );
      // As hh3Tip: a crossed pair, then four boxes stepping 0.96, for a total of about 9.0 + 6.2 +
      // 4.81 ≈ 20.01.
      hh16Mid.m_171599_(
         "hh16Tip",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, -0.02F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0324F, -0.01F, -0.1727F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, -0.02F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1707F, -0.006F, -0.0294F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.94F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1209F, -0.01F, -0.1229F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.9F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2157F, -0.01F, -0.2197F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.86F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.3205F, -0.01F, -0.3265F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.82F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.344F, -0.01F, -0.352F)),
         PartPose.m_171419_(0.0F, 6.2F, 0.0F)
      );
      // Index 17, DELAY 0.278, starting at curl ≈ 0.531. Root at (−5.4599, −2.0838, −1.4447),
      // turned −0.2423 about x and 1.9354 about z.
      PartDefinition hh17 = ball.m_171599_("hh17", CubeListBuilder.m_171558_(), PartPose.m_171423_(-5.4599F, -2.0838F, -1.4447F, -0.2423F, 0.0F, 1.9354F));
      // As hh4Core: six wider pairs stepping 1.575, mid pivot at 9.45, textured from (40, 30) like
      // hh9.
      PartDefinition hh17Core = hh17.m_171599_(
         "hh17Core",
         CubeListBuilder.m_171558_()
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 0.2875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.1127F, 0.2975F, 0.6289F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 0.2875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.6309F, 0.3015F, 1.1157F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 1.8625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.0125F, 0.2975F, 0.558F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 1.8625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.562F, 0.3015F, 1.0135F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 3.4375F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.9105F, 0.2975F, 0.4857F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 3.4375F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4917F, 0.3015F, 0.9095F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 5.0125F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.8064F, 0.2975F, 0.4121F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 5.0125F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4201F, 0.3015F, 0.8034F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 6.5875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.7F, 0.2975F, 0.3368F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 6.5875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3468F, 0.3015F, 0.695F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 8.1625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.591F, 0.2975F, 0.2597F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 8.1625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2717F, 0.3015F, 0.584F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // As hh4Mid: five pairs stepping 1.302, with the tip pivot at 6.51.
      PartDefinition hh17Mid = hh17Core.m_171599_(
         "hh17Mid",
         CubeListBuilder.m_171558_()
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 0.151F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4722F, 0.161F, 0.1805F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 0.151F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1825F, 0.165F, 0.4752F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 1.453F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3779F, 0.161F, 0.1138F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 1.453F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1178F, 0.165F, 0.3789F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 2.755F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2809F, 0.161F, 0.045F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 2.755F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.051F, 0.165F, 0.2799F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 4.057F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1803F, 0.161F, -0.0262F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 4.057F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0182F, 0.165F, 0.1773F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 5.359F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0755F, 0.161F, -0.1003F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 5.359F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0903F, 0.165F, 0.0705F)),
         PartPose.m_171419_(0.0F, 9.45F, 0.0F)
      );
      // As hh4Tip: five levels stepping 1.008, for a total of about 21.01.
      hh17Mid.m_171599_(
         "hh17Tip",
         CubeListBuilder.m_171558_()
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 0.004F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0324F, 0.014F, -0.1727F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 0.004F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1707F, 0.018F, -0.0294F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 1.012F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1209F, 0.014F, -0.1229F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 2.02F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2157F, 0.014F, -0.2197F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 3.028F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.3205F, 0.014F, -0.3265F))
            .m_171514_(40, 30)
            .m_171488_(-0.5F, 4.036F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.344F, 0.014F, -0.352F)),
         PartPose.m_171419_(0.0F, 6.51F, 0.0F)
      );
      // Index 18, DELAY 0.269, starting at curl ≈ 0.525. Root at (4.8308, −2.5469, −2.5332),
      // turned −0.4343 about x and −2.056 about z.
      PartDefinition hh18 = ball.m_171599_("hh18", CubeListBuilder.m_171558_(), PartPose.m_171423_(4.8308F, -2.5469F, -2.5332F, -0.4343F, 0.0F, -2.056F));
      // As hh5Core: six pairs stepping 1.65 from 0.325, mid pivot at 9.9, textured from (32, 62).
      PartDefinition hh18Core = hh18.m_171599_(
         "hh18Core",
         CubeListBuilder.m_171558_()
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 0.325F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.1127F, 0.335F, 0.6289F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 0.325F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.6309F, 0.339F, 1.1157F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 1.975F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.0125F, 0.335F, 0.558F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 1.975F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.562F, 0.339F, 1.0135F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 3.625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.9105F, 0.335F, 0.4857F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 3.625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4917F, 0.339F, 0.9095F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 5.275F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.8064F, 0.335F, 0.4121F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 5.275F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4201F, 0.339F, 0.8034F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 6.925F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.7F, 0.335F, 0.3368F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 6.925F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3468F, 0.339F, 0.695F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 8.575F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.591F, 0.335F, 0.2597F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 8.575F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2717F, 0.339F, 0.584F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // As hh5Mid: five pairs stepping 1.364, with the tip pivot at 6.82.
      PartDefinition hh18Mid = hh18Core.m_171599_(
         "hh18Mid",
         CubeListBuilder.m_171558_()
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 0.182F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4722F, 0.192F, 0.1805F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 0.182F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1825F, 0.196F, 0.4752F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 1.546F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3779F, 0.192F, 0.1138F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 1.546F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1178F, 0.196F, 0.3789F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 2.91F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2809F, 0.192F, 0.045F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 2.91F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.051F, 0.196F, 0.2799F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 4.274F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1803F, 0.192F, -0.0262F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 4.274F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0182F, 0.196F, 0.1773F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 5.638F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0755F, 0.192F, -0.1003F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 5.638F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0903F, 0.196F, 0.0705F)),
         PartPose.m_171419_(0.0F, 9.9F, 0.0F)
      );
      // As hh5Tip: five levels stepping 1.056, for a total of about 22.01.
      hh18Mid.m_171599_(
         "hh18Tip",
         CubeListBuilder.m_171558_()
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 0.028F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0324F, 0.038F, -0.1727F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 0.028F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1707F, 0.042F, -0.0294F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 1.084F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1209F, 0.038F, -0.1229F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 2.14F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2157F, 0.038F, -0.2197F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 3.196F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.3205F, 0.038F, -0.3265F))
            .m_171514_(32, 62)
            .m_171488_(-0.5F, 4.252F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.344F, 0.038F, -0.352F)),
         PartPose.m_171419_(0.0F, 6.82F, 0.0F)
      );
      // Index 19, DELAY 0.199, starting at curl ≈ 0.479. Root at (−1.7691, −3.01, 4.9041), turned
      // 0.9521 about x and 2.6102 about z.
      PartDefinition hh19 = ball.m_171599_("hh19", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.7691F, -3.01F, 4.9041F, 0.9521F, 0.0F, 2.6102F));
      // As hh6Core: six pairs stepping 1.725, mid pivot at 10.35, one of the two longest cores.
      PartDefinition hh19Core = hh19.m_171599_(
         "hh19Core",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.3625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.1127F, 0.3725F, 0.6289F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.3625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.6309F, 0.3765F, 1.1157F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.0875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.0125F, 0.3725F, 0.558F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.0875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.562F, 0.3765F, 1.0135F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.8125F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.9105F, 0.3725F, 0.4857F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.8125F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4917F, 0.3765F, 0.9095F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 5.5375F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.8064F, 0.3725F, 0.4121F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 5.5375F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4201F, 0.3765F, 0.8034F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 7.2625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.7F, 0.3725F, 0.3368F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 7.2625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3468F, 0.3765F, 0.695F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 8.9875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.591F, 0.3725F, 0.2597F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 8.9875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2717F, 0.3765F, 0.584F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // As hh6Mid: five pairs stepping 1.426, with the tip pivot at 7.13.
      PartDefinition hh19Mid = hh19Core.m_171599_(
         "hh19Mid",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.213F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4722F, 0.223F, 0.1805F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.213F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1825F, 0.227F, 0.4752F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.639F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3779F, 0.223F, 0.1138F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.639F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1178F, 0.227F, 0.3789F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.065F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2809F, 0.223F, 0.045F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.065F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.051F, 0.227F, 0.2799F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 4.491F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1803F, 0.223F, -0.0262F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 4.491F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0182F, 0.227F, 0.1773F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 5.917F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0755F, 0.223F, -0.1003F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 5.917F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0903F, 0.227F, 0.0705F)),
         PartPose.m_171419_(0.0F, 10.35F, 0.0F)
      );
      // As hh6Tip: total about 23.01, tied with hh6 for the longest spike.
      hh19Mid.m_171599_(
         "hh19Tip",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.052F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0324F, 0.062F, -0.1727F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.052F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1707F, 0.066F, -0.0294F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.156F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1209F, 0.062F, -0.1229F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.26F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2157F, 0.062F, -0.2197F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.364F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.3205F, 0.062F, -0.3265F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 4.468F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.344F, 0.062F, -0.352F)),
         PartPose.m_171419_(0.0F, 7.13F, 0.0F)
      );
      // Index 20, DELAY 0.069, starting at curl ≈ 0.395, among the earliest. Root at (−1.8941,
      // −3.4731, −4.5377), turned −0.8538 about x and 2.6423 about z.
      PartDefinition hh20 = ball.m_171599_("hh20", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.8941F, -3.4731F, -4.5377F, -0.8538F, 0.0F, 2.6423F));
      // As hh7Core: five pairs stepping 1.575 from 0.2875, mid pivot at 7.875.
      PartDefinition hh20Core = hh20.m_171599_(
         "hh20Core",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.2875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.0951F, 0.2975F, 0.6166F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.2875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.6186F, 0.3015F, 1.0981F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.8625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.9735F, 0.2975F, 0.5307F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.8625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5347F, 0.3015F, 0.9745F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.4375F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.8491F, 0.2975F, 0.4428F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.4375F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4488F, 0.3015F, 0.8481F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 5.0125F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.7216F, 0.2975F, 0.3527F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 5.0125F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3607F, 0.3015F, 0.7186F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 6.5875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5904F, 0.2975F, 0.2601F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 6.5875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2701F, 0.3015F, 0.5854F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // As hh7Mid: four pairs stepping about 1.3563, with the tip pivot at 5.425.
      PartDefinition hh20Mid = hh20Core.m_171599_(
         "hh20Mid",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.1781F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4515F, 0.1881F, 0.1661F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.1781F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1681F, 0.1921F, 0.4545F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.5344F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3316F, 0.1881F, 0.0813F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.5344F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0853F, 0.1921F, 0.3326F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.8906F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2068F, 0.1881F, -0.0069F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.8906F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0009F, 0.1921F, 0.2058F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 4.2469F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0757F, 0.1881F, -0.0994F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 4.2469F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0914F, 0.1921F, 0.0727F)),
         PartPose.m_171419_(0.0F, 7.875F, 0.0F)
      );
      // As hh7Tip: four boxes stepping 1.05, for a total of about 17.51.
      hh20Mid.m_171599_(
         "hh20Tip",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.025F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0516F, 0.035F, -0.0516F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.075F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1657F, 0.035F, -0.1677F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.125F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2918F, 0.035F, -0.2958F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.175F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.348F, 0.035F, -0.354F)),
         PartPose.m_171419_(0.0F, 5.425F, 0.0F)
      );
      // Index 21, DELAY 0.22, starting at curl 0.493. Root at (4.1331, −3.9362, 1.9143), turned
      // 0.3236 about x and −2.3318 about z.
      PartDefinition hh21 = ball.m_171599_("hh21", CubeListBuilder.m_171558_(), PartPose.m_171423_(4.1331F, -3.9362F, 1.9143F, 0.3236F, 0.0F, -2.3318F));
      // As hh8Core: five pairs stepping 1.665, mid pivot at 8.325.
      PartDefinition hh21Core = hh21.m_171599_(
         "hh21Core",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.3325F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.0951F, 0.3425F, 0.6166F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.3325F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.6186F, 0.3465F, 1.0981F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.9975F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.9735F, 0.3425F, 0.5307F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.9975F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5347F, 0.3465F, 0.9745F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.6625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.8491F, 0.3425F, 0.4428F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.6625F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4488F, 0.3465F, 0.8481F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 5.3275F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.7216F, 0.3425F, 0.3527F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 5.3275F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3607F, 0.3465F, 0.7186F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 6.9925F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5904F, 0.3425F, 0.2601F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 6.9925F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2701F, 0.3465F, 0.5854F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // As hh8Mid: four pairs stepping about 1.4337, with the tip pivot at 5.735.
      PartDefinition hh21Mid = hh21Core.m_171599_(
         "hh21Mid",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.2169F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4515F, 0.2269F, 0.1661F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.2169F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1681F, 0.2309F, 0.4545F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.6506F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3316F, 0.2269F, 0.0813F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.6506F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0853F, 0.2309F, 0.3326F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.0844F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2068F, 0.2269F, -0.0069F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.0844F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0009F, 0.2309F, 0.2058F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 4.5181F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0757F, 0.2269F, -0.0994F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 4.5181F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0914F, 0.2309F, 0.0727F)),
         PartPose.m_171419_(0.0F, 8.325F, 0.0F)
      );
      // As hh8Tip: four boxes stepping 1.11, for a total of about 18.51.
      hh21Mid.m_171599_(
         "hh21Tip",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.055F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0516F, 0.065F, -0.0516F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.165F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1657F, 0.065F, -0.1677F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.275F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2918F, 0.065F, -0.2958F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.385F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.348F, 0.065F, -0.354F)),
         PartPose.m_171419_(0.0F, 5.735F, 0.0F)
      );
      // Index 22 has the smallest delay, 0.002, so it starts at curl ≈ 0.351 and is the first
      // spike to show. Root at (−3.9162, −4.3992, 1.2453), turned 0.2084 about x and 2.4142 about
      // z.
      PartDefinition hh22 = ball.m_171599_("hh22", CubeListBuilder.m_171558_(), PartPose.m_171423_(-3.9162F, -4.3992F, 1.2453F, 0.2084F, 0.0F, 2.4142F));
      // As hh9Core: five pairs stepping 1.755, mid pivot at 8.775.
      PartDefinition hh22Core = hh22.m_171599_(
         "hh22Core",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.3775F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.0951F, 0.3875F, 0.6166F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.3775F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.6186F, 0.3915F, 1.0981F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.1325F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.9735F, 0.3875F, 0.5307F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.1325F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5347F, 0.3915F, 0.9745F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.8875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.8491F, 0.3875F, 0.4428F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.8875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4488F, 0.3915F, 0.8481F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 5.6425F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.7216F, 0.3875F, 0.3527F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 5.6425F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3607F, 0.3915F, 0.7186F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 7.3975F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.5904F, 0.3875F, 0.2601F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 7.3975F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2701F, 0.3915F, 0.5854F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // As hh9Mid: four pairs stepping about 1.5113, with the tip pivot at 6.045.
      PartDefinition hh22Mid = hh22Core.m_171599_(
         "hh22Mid",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.2556F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4515F, 0.2656F, 0.1661F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.2556F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1681F, 0.2696F, 0.4545F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.7669F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3316F, 0.2656F, 0.0813F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.7669F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0853F, 0.2696F, 0.3326F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.2781F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2068F, 0.2656F, -0.0069F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.2781F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0009F, 0.2696F, 0.2058F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 4.7894F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0757F, 0.2656F, -0.0994F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 4.7894F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0914F, 0.2696F, 0.0727F)),
         PartPose.m_171419_(0.0F, 8.775F, 0.0F)
      );
      // As hh9Tip: four boxes stepping 1.17, for a total of about 19.51.
      hh22Mid.m_171599_(
         "hh22Tip",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.085F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0516F, 0.095F, -0.0516F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.255F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1657F, 0.095F, -0.1677F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.425F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2918F, 0.095F, -0.2958F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.595F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.348F, 0.095F, -0.354F)),
         PartPose.m_171419_(0.0F, 6.045F, 0.0F)
      );
      // Index 23, DELAY 0.016, starting at curl ≈ 0.360. Root at (1.7676, −4.8623, −3.078), turned
      // −0.5367 about x and −2.7929 about z.
      PartDefinition hh23 = ball.m_171599_("hh23", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.7676F, -4.8623F, -3.078F, -0.5367F, 0.0F, -2.7929F));
      // As hh10Core: six pairs stepping 1.5375, mid pivot at 9.225.
      PartDefinition hh23Core = hh23.m_171599_(
         "hh23Core",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.2687F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.1127F, 0.2787F, 0.6289F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.2687F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.6309F, 0.2827F, 1.1157F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.8062F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.0125F, 0.2787F, 0.558F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.8062F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.562F, 0.2827F, 1.0135F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.3438F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.9105F, 0.2788F, 0.4857F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.3438F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4917F, 0.2828F, 0.9095F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 4.8812F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.8064F, 0.2787F, 0.4121F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 4.8812F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4201F, 0.2827F, 0.8034F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 6.4187F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.7F, 0.2788F, 0.3368F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 6.4187F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3468F, 0.2828F, 0.695F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 7.9563F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.591F, 0.2787F, 0.2597F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 7.9563F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2717F, 0.2827F, 0.584F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // As hh10Mid: five pairs stepping 1.271, with the tip pivot at 6.355.
      PartDefinition hh23Mid = hh23Core.m_171599_(
         "hh23Mid",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.1355F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4722F, 0.1455F, 0.1805F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.1355F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1825F, 0.1495F, 0.4752F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.4065F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3779F, 0.1455F, 0.1138F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.4065F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1178F, 0.1495F, 0.3789F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.6775F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2809F, 0.1455F, 0.045F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.6775F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.051F, 0.1495F, 0.2799F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.9485F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1803F, 0.1455F, -0.0262F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.9485F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0182F, 0.1495F, 0.1773F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 5.2195F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0755F, 0.1455F, -0.1003F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 5.2195F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0903F, 0.1495F, 0.0705F)),
         PartPose.m_171419_(0.0F, 9.225F, 0.0F)
      );
      // As hh10Tip: five levels stepping 0.984, for a total of about 20.51.
      hh23Mid.m_171599_(
         "hh23Tip",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, -0.008F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0324F, 0.002F, -0.1727F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, -0.008F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1707F, 0.006F, -0.0294F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.976F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1209F, 0.002F, -0.1229F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.96F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2157F, 0.002F, -0.2197F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.944F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.3205F, 0.002F, -0.3265F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.928F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.344F, 0.002F, -0.352F)),
         PartPose.m_171419_(0.0F, 6.355F, 0.0F)
      );
      // Index 24, DELAY 0.079, starting at curl ≈ 0.401. Root at (0.6136, −5.3254, 2.7394), turned
      // 0.4724 about x and −3.0269 about z, nearly a half turn, so its +y points mostly toward −y.
      PartDefinition hh24 = ball.m_171599_("hh24", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.6136F, -5.3254F, 2.7394F, 0.4724F, 0.0F, -3.0269F));
      // As hh11Core: six pairs stepping 1.6125, mid pivot at 9.675.
      PartDefinition hh24Core = hh24.m_171599_(
         "hh24Core",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.3063F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.1127F, 0.3163F, 0.6289F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.3063F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.6309F, 0.3203F, 1.1157F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.9188F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.0125F, 0.3163F, 0.558F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.9188F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.562F, 0.3203F, 1.0135F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.5312F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.9105F, 0.3163F, 0.4857F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.5312F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4917F, 0.3203F, 0.9095F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 5.1438F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.8064F, 0.3162F, 0.4121F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 5.1438F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4201F, 0.3202F, 0.8034F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 6.7562F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.7F, 0.3162F, 0.3368F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 6.7562F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3468F, 0.3202F, 0.695F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 8.3688F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.591F, 0.3163F, 0.2597F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 8.3688F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2717F, 0.3203F, 0.584F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // As hh11Mid: five pairs stepping 1.333, with the tip pivot at 6.665.
      PartDefinition hh24Mid = hh24Core.m_171599_(
         "hh24Mid",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.1665F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4722F, 0.1765F, 0.1805F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.1665F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1825F, 0.1805F, 0.4752F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.4995F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3779F, 0.1765F, 0.1138F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.4995F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1178F, 0.1805F, 0.3789F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.8325F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2809F, 0.1765F, 0.045F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.8325F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.051F, 0.1805F, 0.2799F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 4.1655F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1803F, 0.1765F, -0.0262F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 4.1655F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0182F, 0.1805F, 0.1773F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 5.4985F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0755F, 0.1765F, -0.1003F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 5.4985F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0903F, 0.1805F, 0.0705F)),
         PartPose.m_171419_(0.0F, 9.675F, 0.0F)
      );
      // As hh11Tip: five levels stepping 1.032, for a total of about 21.51.
      hh24Mid.m_171599_(
         "hh24Tip",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.016F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0324F, 0.026F, -0.1727F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.016F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1707F, 0.03F, -0.0294F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.048F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1209F, 0.026F, -0.1229F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.08F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2157F, 0.026F, -0.2197F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.112F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.3205F, 0.026F, -0.3265F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 4.144F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.344F, 0.026F, -0.352F)),
         PartPose.m_171419_(0.0F, 6.665F, 0.0F)
      );
      // Index 25, the last in NAMES, DELAY 0.336, starting at curl ≈ 0.568. The root (−1.3564,
      // −5.7885, −0.9456) mirrors hh0's height at y −5.7885, and its z turn of 2.9114 points the
      // chain mostly toward −y.
      PartDefinition hh25 = ball.m_171599_("hh25", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.3564F, -5.7885F, -0.9456F, -0.1577F, 0.0F, 2.9114F));
      // As hh12Core: six pairs stepping 1.6875, mid pivot at 10.125.
      PartDefinition hh25Core = hh25.m_171599_(
         "hh25Core",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.3438F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.1127F, 0.3538F, 0.6289F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.3438F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.6309F, 0.3578F, 1.1157F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.0312F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(1.0125F, 0.3538F, 0.558F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.0312F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.562F, 0.3578F, 1.0135F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.7188F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.9105F, 0.3538F, 0.4857F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.7188F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4917F, 0.3578F, 0.9095F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 5.4062F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.8064F, 0.3538F, 0.4121F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 5.4062F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4201F, 0.3578F, 0.8034F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 7.0938F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.7F, 0.3538F, 0.3368F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 7.0938F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3468F, 0.3578F, 0.695F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 8.7812F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.591F, 0.3538F, 0.2597F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 8.7812F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2717F, 0.3578F, 0.584F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // As hh12Mid: five pairs stepping 1.395, with the tip pivot at 6.975.
      PartDefinition hh25Mid = hh25Core.m_171599_(
         "hh25Mid",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.1975F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.4722F, 0.2075F, 0.1805F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.1975F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1825F, 0.2115F, 0.4752F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.5925F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.3779F, 0.2075F, 0.1138F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.5925F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1178F, 0.2115F, 0.3789F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.9875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.2809F, 0.2075F, 0.045F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.9875F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.051F, 0.2115F, 0.2799F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 4.3825F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.1803F, 0.2075F, -0.0262F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 4.3825F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0182F, 0.2115F, 0.1773F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 5.7775F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0755F, 0.2075F, -0.1003F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 5.7775F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0903F, 0.2115F, 0.0705F)),
         PartPose.m_171419_(0.0F, 10.125F, 0.0F)
      );
      // As hh12Tip: total about 22.51. This is the last part added, so ball now holds ballCore and
      // 26 chains of four parts each.
      hh25Mid.m_171599_(
         "hh25Tip",
         CubeListBuilder.m_171558_()
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.04F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.0324F, 0.05F, -0.1727F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 0.04F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1707F, 0.054F, -0.0294F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 1.12F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1209F, 0.05F, -0.1229F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 2.2F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2157F, 0.05F, -0.2197F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 3.28F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.3205F, 0.05F, -0.3265F))
            .m_171514_(9, 2)
            .m_171488_(-0.5F, 4.36F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.344F, 0.05F, -0.352F)),
         PartPose.m_171419_(0.0F, 6.975F, 0.0F)
      );
      // Returns the mesh with a 64 by 64 texture size; the texture offsets above, such as (32, 62)
      // and (48, 48), are positions on that grid.
      return LayerDefinition.m_171565_(mesh, 64, 64);
   }
}
