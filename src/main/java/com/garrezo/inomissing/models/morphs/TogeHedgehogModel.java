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

/**
 * Morph herisson : le corps se replie et retrecit, puis les 26 piquants se
 * dressent autour d'une boule qui peut rouler.
 */
public class TogeHedgehogModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

	public static final ModelLayerLocation LAYER_LOCATION =
			new ModelLayerLocation(new ResourceLocation("inomissing", "toge_hedgehog"), "main");

	// Teinte des trois passes de rendu des piquants (base, milieu, pointe)
	private static final float[] SHADE = {0.62F, 0.85F, 1.0F};
	private static final float THIN = 0.35F;     // epaisseur de depart d'un piquant
	// Phases de l'enroulement selon curl :
	private static final float FOLD0 = 0.05F;   // debut du repliage du corps
	private static final float FOLD1 = 0.40F;   // fin du repliage du corps
	public static final float HIDE = 0.42F;   // corps cache a partir d'ici
	private static final float SPIKES0 = 0.35F;   // debut de la pousse des piquants
	private static final float SPIKES1 = 1.0F;    // piquants entierement dresses
	private static final float TORSO_Y = 6.0F;    // hauteur de pivot du corps
	private static final float SHRINK = 0.55F;    // retrecissement maximal du corps
	// Rotation ajoutee au corps, a la tete, aux bras et aux jambes une fois replies
	private static final float[] TUCK = {1.0F, 0.6F, 1.5F, 1.3F};
	private static final float CORE_RATE = 1.6F;    // vitesse de croissance du noyau de la boule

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

	public float curl;   // 0 = debout ... 1 = boule herisson
	public float roll;   // rotation de la boule
	public boolean slim; // true = bras fins

	private final ModelPart ball, ballCore;
	private final ModelPart[] spikes = new ModelPart[26], cores = new ModelPart[26],
			mids = new ModelPart[26], tips = new ModelPart[26];
	private final ModelPart rightArmWide, rightArmSlim, leftArmWide, leftArmSlim;

	public TogeHedgehogModel(ModelPart root) {
		super(root);
		ball = root.m_171324_("ball");
		ballCore = ball.m_171324_("ballCore");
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

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Repart des pivots par defaut pour ne pas cumuler les transformations d'une frame a l'autre
		RendererHelper.resetModelToDefaultPivots(this);
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

		rightArmWide.f_104207_ = !slim;
		leftArmWide.f_104207_ = !slim;
		rightArmSlim.f_104207_ = slim;
		leftArmSlim.f_104207_ = slim;

		// Dividing by 0.35, the span from FOLD0 to FOLD1, makes the fold run from 0 to 1 between
		// curl 0.05 and 0.40. For example, curl 0.225 gives t = 0.5 and smooth 0.5.
		float smooth = smooth((curl - FOLD0) / 0.35F);
		// Corps ecrase vers la hauteur de pivot et reduit, cache une fois la boule formee
		float k = 1.0F - SHRINK * smooth;
		for (ModelPart p : new ModelPart[]{f_102808_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_}) {
			p.f_104200_ *= k;
			// Vertical offsets are scaled toward TORSO_Y rather than zero, so the body shrinks
			// around its pivot height.
			p.f_104201_ = TORSO_Y + (p.f_104201_ - TORSO_Y) * k;
			p.f_104202_ *= k;
			p.f_233553_ = k;
			p.f_233554_ = k;
			p.f_233555_ = k;
			// The body disappears just after the fold ends at 0.40, once the ball covers it.
			p.f_104207_ = curl < HIDE;
		}
		f_102810_.f_104203_ += TUCK[0] * smooth;   // corps
		f_102808_.f_104203_ += TUCK[1] * smooth;   // tete
		f_102811_.f_104203_ -= TUCK[2] * smooth;   // bras
		f_102812_.f_104203_ -= TUCK[2] * smooth;
		f_102813_.f_104203_ -= TUCK[3] * smooth;   // jambes
		f_102814_.f_104203_ -= TUCK[3] * smooth;

		// Pousse des piquants, chacun avec son retard ; total cumule leur avancement
		float total = 0.0F;
		// 0.65 is the span from SPIKES0 to SPIKES1, so toward reaches 1 exactly at curl 1.0. It is
		// negative below curl 0.35, which keeps every spike at zero growth.
		float toward = (curl - SPIKES0) / 0.65F;
		for (int i = 0; i < spikes.length; i++) {
			float grow = 0.0F;
			if (toward > 0.0F) {
				// A spike starts once toward passes its DELAY and is still fully up at toward 1.
				// With DELAY 0.274, toward 0.637 gives t = 0.5. Every DELAY is below 1, so the
				// divisor never reaches zero.
				grow = smooth((toward - DELAY[i]) / (1.0F - DELAY[i]));
			}
			total += grow;
			spikes[i].f_104207_ = grow > 0.001F;
			// The height scale never drops below 0.001, so a spike that has not grown is still
			// never scaled flat to zero.
			spikes[i].f_233554_ = Math.max(grow, 0.001F);
			// Width and depth go from THIN (0.35) at zero growth to 1.0 at full growth.
			spikes[i].f_233553_ = THIN + 0.65F * grow;
			spikes[i].f_233555_ = spikes[i].f_233553_;
		}
		// The ball appears as soon as the fold starts, above curl 0.05.
		ball.f_104207_ = smooth > 0.0F;
		// The core reaches full size at smooth 0.625, before the fold ends.
		float core = Math.min(1.0F, smooth * CORE_RATE);
		ballCore.f_233553_ = core;
		ballCore.f_233554_ = core;
		ballCore.f_233555_ = core;
		ball.f_104203_ = roll;
		// Hauteur de la boule : courbe LIFT interpolee selon la fraction de tour,
		// ponderee par l'avancement moyen des piquants
		float turn = roll / 6.2831855F;
		// Keeping only the fractional part of turn makes a negative or multi-turn roll land in [0,
		// 72) samples of LIFT.
		float pos = (turn - Mth.m_14143_(turn)) * LIFT.length;
		// The modulo handles pos rounding up to exactly LIFT.length.
		int i = Mth.m_14143_(pos) % LIFT.length;
		// The last sample interpolates back toward LIFT[0], closing the curve. With no spikes
		// grown, ground is 24 - RADIUS = 17.98. With all spikes up, it is 24 - LIFT.
		float ground = 24.0F - (RADIUS + (Mth.m_14179_(pos - Mth.m_14143_(pos), LIFT[i], LIFT[(i + 1) % LIFT.length]) - RADIUS)
				* (total / spikes.length));
		// Math.min lets the ball pivot only move above TORSO_Y, never below it. The shift blends
		// in between curl 0.35 and 0.65.
		ball.f_104201_ = TORSO_Y + (Math.min(ground, TORSO_Y) - TORSO_Y) * smooth((curl - SPIKES0) / 0.3F);
	}

	private static float smooth(float t) {
		t = Mth.m_14036_(t, 0.0F, 1.0F);
		return t * t * (3.0F - 2.0F * t);
	}

	@Override
	public void m_7695_(PoseStack stack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		super.m_7695_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
		// Premier rendu de la boule sans les piquants
		for (int i = 0; i < spikes.length; i++) {
			spikes[i].f_233556_ = true;
			cores[i].f_233556_ = true;
			mids[i].f_233556_ = true;
			tips[i].f_233556_ = true;
		}
		ball.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
		// Trois passes teintees : base et noyau, puis milieu, puis pointe
		for (int pass = 0; pass < 3; pass++) {
			ballCore.f_233556_ = true;
			for (int i = 0; i < spikes.length; i++) {
				spikes[i].f_233556_ = pass > 0;
				cores[i].f_233556_ = pass > 0;
				mids[i].f_233556_ = pass != 1;
				tips[i].f_233556_ = pass != 2;
			}
			float shade = SHADE[pass];
			ball.m_104306_(stack, consumer, packedLight, packedOverlay, red * shade, green * shade, blue * shade, alpha);
		}
		// The flags are cleared so any other render of these parts draws everything again.
		ballCore.f_233556_ = false;
		for (int i = 0; i < spikes.length; i++) {
			spikes[i].f_233556_ = false;
			cores[i].f_233556_ = false;
			mids[i].f_233556_ = false;
			tips[i].f_233556_ = false;
		}
	}
}
