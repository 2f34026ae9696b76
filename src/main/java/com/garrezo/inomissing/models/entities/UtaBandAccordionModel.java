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
 * Accordion band member: a body made of five stretchable folds with head, legs
 * and tail, plus six shards that gather and merge into the body as
 * {@link #form} rises from 0 to 1.
 *
 * <p>The folds {@code fold0..fold4} are spaced {@link #FOLD} units apart along Z
 * and are stretched and squeezed with the beat in {@link #m_6973_}; the rear
 * section is pushed back by the combined extension of all folds.</p>
 */
public class UtaBandAccordionModel<T extends Entity> extends EntityModel<T> {
public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
		new ResourceLocation("inomissing", "uta_band_accordion"), "main");

/** Uniform scale applied to the root part. */
public static final float SCALE = 1.5F;
/** Depth of one fold panel and the spacing between folds at rest, in model units. */
private static final float FOLD = 1.64F;
/** Extra fold length during the spin phase, as a fraction of {@link #FOLD}. */
private static final float STRETCH = 0.6F;
/** Head nod amplitude on each beat. */
private static final float NOD = 0.14F;
/** Tail swing amplitude. */
private static final float WAG = 0.45F;

/** Song position in beats; negative values are treated as zero. */
public float beat;
/**
 * Assembly progress: $0$ = only the scattered shards are shown, $1$ = the
 * fully formed instrument. Clamped to [0, 1] when posing.
 */
public float form = 1.0F;

private final ModelPart root;
private final ModelPart body;
private final ModelPart legFR;
private final ModelPart legFL;
private final ModelPart head;
private final ModelPart hat;
private final ModelPart tongue;
private final ModelPart earR;
private final ModelPart earL;
private final ModelPart fold0;
private final ModelPart fold1;
private final ModelPart fold2;
private final ModelPart fold3;
private final ModelPart fold4;
private final ModelPart rear;
private final ModelPart legBR;
private final ModelPart legBL;
private final ModelPart tail;
private final ModelPart shard0;
private final ModelPart shard1;
private final ModelPart shard2;
private final ModelPart shard3;
private final ModelPart shard4;
private final ModelPart shard5;

public UtaBandAccordionModel(ModelPart parts) {
	this.root = parts.m_171324_("accordion");
	this.body = this.root.m_171324_("body");
	this.legFR = this.body.m_171324_("legFR");
	this.legFL = this.body.m_171324_("legFL");
	this.head = this.body.m_171324_("head");
	this.hat = this.head.m_171324_("hat");
	this.tongue = this.head.m_171324_("tongue");
	this.earR = this.head.m_171324_("earR");
	this.earL = this.head.m_171324_("earL");
	this.fold0 = this.body.m_171324_("fold0");
	this.fold1 = this.body.m_171324_("fold1");
	this.fold2 = this.body.m_171324_("fold2");
	this.fold3 = this.body.m_171324_("fold3");
	this.fold4 = this.body.m_171324_("fold4");
	this.rear = this.body.m_171324_("rear");
	this.legBR = this.rear.m_171324_("legBR");
	this.legBL = this.rear.m_171324_("legBL");
	this.tail = this.rear.m_171324_("tail");
	this.shard0 = this.root.m_171324_("shard0");
	this.shard1 = this.root.m_171324_("shard1");
	this.shard2 = this.root.m_171324_("shard2");
	this.shard3 = this.root.m_171324_("shard3");
	this.shard4 = this.root.m_171324_("shard4");
	this.shard5 = this.root.m_171324_("shard5");
}

public static LayerDefinition createBodyLayer() {
	MeshDefinition mesh = new MeshDefinition();
	PartDefinition root = mesh.m_171576_().m_171599_("accordion",
			CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
	PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
					.m_171514_(0, 0).m_171488_(-2.211F, -2.711F, -7.461F, 4.422F, 5.422F, 2.422F, new CubeDeformation(0.0F)),
			PartPose.m_171419_(0.0F, 18.4F, 0.0F));
	body.m_171599_("legFR", CubeListBuilder.m_171558_()
					.m_171514_(0, 15).m_171488_(-0.422F, 0.078F, -0.422F, 0.994F, 2.619F, 0.994F, new CubeDeformation(0.0F))
					.m_171514_(24, 15).m_171488_(-0.604F, 2.146F, -1.354F, 0.958F, 0.708F, 1.458F, new CubeDeformation(0.0F)),
			PartPose.m_171419_(-1.6F, 2.6F, -6.3F));
	body.m_171599_("legFL", CubeListBuilder.m_171558_()
					.m_171514_(4, 15).m_171488_(-0.397F, 0.103F, -0.397F, 0.994F, 2.619F, 0.994F, new CubeDeformation(0.0F))
					.m_171514_(29, 15).m_171488_(-0.604F, 2.146F, -1.354F, 0.958F, 0.708F, 1.458F, new CubeDeformation(0.0F)),
			PartPose.m_171419_(1.6F, 2.6F, -6.3F));
	PartDefinition head = body.m_171599_("head", CubeListBuilder.m_171558_()
					.m_171514_(28, 0).m_171488_(-1.735F, -3.11F, -2.735F, 3.47F, 3.47F, 3.47F, new CubeDeformation(0.0F))
					.m_171514_(100, 8).m_171488_(-0.966F, -1.466F, -5.216F, 1.982F, 1.982F, 3.482F, new CubeDeformation(0.0F))
					.m_171514_(46, 15).m_171488_(-0.422F, -1.297F, -5.672F, 0.934F, 0.809F, 0.434F, new CubeDeformation(0.0F)),
			PartPose.m_171419_(0.0F, -2.3F, -7.4F));
	head.m_171599_("hat", CubeListBuilder.m_171558_()
					.m_171514_(18, 8).m_171488_(-2.717F, -0.217F, -2.717F, 5.434F, 0.434F, 5.434F, new CubeDeformation(0.0F))
					.m_171514_(111, 8).m_171488_(-1.464F, -1.464F, -1.464F, 2.988F, 1.363F, 2.988F, new CubeDeformation(0.0F)),
			PartPose.m_171423_(0.0F, -3.2F, -0.9F, -0.1396F, 0.0F, -0.1047F));
	head.m_171599_("tongue", CubeListBuilder.m_171558_()
					.m_171514_(44, 15).m_171488_(-0.205F, 0.045F, 0.045F, 0.47F, 2.345F, 0.22F, new CubeDeformation(0.0F)),
			PartPose.m_171423_(0.0F, 0.35F, -4.7F, -0.1686F, -0.0F, 0.0F));
	head.m_171599_("earR", CubeListBuilder.m_171558_()
					.m_171514_(8, 15).m_171488_(-0.666F, 0.084F, 0.084F, 1.422F, 3.547F, 0.172F, new CubeDeformation(0.0F)),
			PartPose.m_171423_(-1.9F, -2.0F, -0.6F, -0.1559F, 2.3562F, 0.0F));
	head.m_171599_("earL", CubeListBuilder.m_171558_()
					.m_171514_(12, 15).m_171488_(-0.681F, 0.069F, 0.069F, 1.482F, 3.607F, 0.232F, new CubeDeformation(0.0F)),
			PartPose.m_171423_(1.9F, -2.0F, -0.6F, -0.1559F, -2.3562F, 0.0F));
	body.m_171599_("fold0", CubeListBuilder.m_171558_()
					.m_171514_(42, 0).m_171488_(-2.335F, -2.335F, 0.015F, 4.7F, 4.7F, 1.64F, new CubeDeformation(0.0F))
					.m_171514_(40, 8).m_171488_(-2.525F, -2.525F, 0.599F, 5.1F, 5.1F, 0.492F, new CubeDeformation(0.0F)),
			PartPose.m_171419_(0.0F, 0.0F, -4.6F));
	body.m_171599_("fold1", CubeListBuilder.m_171558_()
					.m_171514_(55, 0).m_171488_(-2.32F, -2.32F, 0.03F, 4.7F, 4.7F, 1.64F, new CubeDeformation(0.0F))
					.m_171514_(52, 8).m_171488_(-2.51F, -2.51F, 0.614F, 5.1F, 5.1F, 0.492F, new CubeDeformation(0.0F)),
			PartPose.m_171419_(0.0F, 0.0F, -2.96F));
	body.m_171599_("fold2", CubeListBuilder.m_171558_()
					.m_171514_(68, 0).m_171488_(-2.305F, -2.305F, 0.045F, 4.7F, 4.7F, 1.64F, new CubeDeformation(0.0F))
					.m_171514_(64, 8).m_171488_(-2.495F, -2.495F, 0.629F, 5.1F, 5.1F, 0.492F, new CubeDeformation(0.0F)),
			PartPose.m_171419_(0.0F, 0.0F, -1.32F));
	body.m_171599_("fold3", CubeListBuilder.m_171558_()
					.m_171514_(81, 0).m_171488_(-2.29F, -2.29F, 0.06F, 4.7F, 4.7F, 1.64F, new CubeDeformation(0.0F))
					.m_171514_(76, 8).m_171488_(-2.48F, -2.48F, 0.644F, 5.1F, 5.1F, 0.492F, new CubeDeformation(0.0F)),
			PartPose.m_171419_(0.0F, 0.0F, 0.32F));
	body.m_171599_("fold4", CubeListBuilder.m_171558_()
					.m_171514_(94, 0).m_171488_(-2.275F, -2.275F, 0.075F, 4.7F, 4.7F, 1.64F, new CubeDeformation(0.0F))
					.m_171514_(88, 8).m_171488_(-2.465F, -2.465F, 0.659F, 5.1F, 5.1F, 0.492F, new CubeDeformation(0.0F)),
			PartPose.m_171419_(0.0F, 0.0F, 1.96F));
	PartDefinition rear = body.m_171599_("rear", CubeListBuilder.m_171558_()
					.m_171514_(14, 0).m_171488_(-2.226F, -2.726F, 0.524F, 4.452F, 5.452F, 2.452F, new CubeDeformation(0.0F)),
			PartPose.m_171419_(0.0F, 0.0F, 3.6F));
	rear.m_171599_("legBR", CubeListBuilder.m_171558_()
					.m_171514_(16, 15).m_171488_(-0.472F, 0.028F, -0.472F, 0.994F, 2.619F, 0.994F, new CubeDeformation(0.0F))
					.m_171514_(34, 15).m_171488_(-0.604F, 2.146F, -1.354F, 0.958F, 0.708F, 1.458F, new CubeDeformation(0.0F)),
			PartPose.m_171419_(-1.6F, 2.6F, 2.0F));
	rear.m_171599_("legBL", CubeListBuilder.m_171558_()
					.m_171514_(20, 15).m_171488_(-0.447F, 0.053F, -0.447F, 0.994F, 2.619F, 0.994F, new CubeDeformation(0.0F))
					.m_171514_(39, 15).m_171488_(-0.604F, 2.146F, -1.354F, 0.958F, 0.708F, 1.458F, new CubeDeformation(0.0F)),
			PartPose.m_171419_(1.6F, 2.6F, 2.0F));
	rear.m_171599_("tail", CubeListBuilder.m_171558_()
					.m_171514_(123, 8).m_171488_(-0.151F, 0.099F, -0.151F, 0.422F, 3.922F, 0.422F, new CubeDeformation(0.0F)),
			PartPose.m_171423_(0.0F, -1.6F, 3.2F, -2.4981F, -3.1416F, 0.0F));
	root.m_171599_("shard0", CubeListBuilder.m_171558_()
					.m_171514_(107, 0).m_171488_(-0.75F, -2.5F, -0.75F, 1.5F, 5.0F, 1.5F, new CubeDeformation(0.0F)),
			PartPose.m_171423_(8.0F, 13.0F, 13.75F, 0.6109F, 0.7854F, 0.0F));
	root.m_171599_("shard1", CubeListBuilder.m_171558_()
					.m_171514_(113, 0).m_171488_(-0.75F, -2.5F, -0.75F, 1.5F, 5.0F, 1.5F, new CubeDeformation(0.0F)),
			PartPose.m_171423_(16.0F, 21.0F, 0.0F, 0.6109F, 1.1345F, 0.0F));
	root.m_171599_("shard2", CubeListBuilder.m_171558_()
					.m_171514_(119, 0).m_171488_(-0.75F, -2.5F, -0.75F, 1.5F, 5.0F, 1.5F, new CubeDeformation(0.0F)),
			PartPose.m_171423_(8.0F, 13.0F, -13.75F, 0.6109F, 1.4835F, 0.0F));
	root.m_171599_("shard3", CubeListBuilder.m_171558_()
					.m_171514_(0, 8).m_171488_(-0.75F, -2.5F, -0.75F, 1.5F, 5.0F, 1.5F, new CubeDeformation(0.0F)),
			PartPose.m_171423_(-8.0F, 21.0F, -13.75F, 0.6109F, 1.8326F, 0.0F));
	root.m_171599_("shard4", CubeListBuilder.m_171558_()
					.m_171514_(6, 8).m_171488_(-0.75F, -2.5F, -0.75F, 1.5F, 5.0F, 1.5F, new CubeDeformation(0.0F)),
			PartPose.m_171423_(-16.0F, 13.0F, 0.0F, 0.6109F, 2.1817F, 0.0F));
	root.m_171599_("shard5", CubeListBuilder.m_171558_()
					.m_171514_(12, 8).m_171488_(-0.75F, -2.5F, -0.75F, 1.5F, 5.0F, 1.5F, new CubeDeformation(0.0F)),
			PartPose.m_171423_(-8.0F, 21.0F, 13.75F, 0.6109F, 2.5307F, 0.0F));
	// The texture offsets above assume a 128 × 32 texture.
	return LayerDefinition.m_171565_(mesh, 128, 32);
}

@Override
public void m_6973_(T entity, float walkPos, float walkSpeed, float age, float headYaw, float headPitch) {
	final float PI = 3.1415927F;

	// Song position in beats, folded into repeating cycles.
	float t = Math.max(this.beat, 0.0F);
	// Position within a 4-beat cycle.
	float hop = t - 4.0F * Mth.m_14143_(t / 4.0F);
	// Peaks at every whole beat.
	float squash = 0.5F + 0.5F * Mth.m_14089_((t - Mth.m_14143_(t)) * 2.0F * PI);
	// Squaring sharpens each beat pulse. Values stay in [0, 1].
	float squash2 = squash * squash;
	// Smoothstepped ramp over the last 1.5 beats of each 4-beat cycle.
	float flyRaw = Mth.m_14036_(Math.min((hop - 2.5F) * 2.0F, (4.0F - hop) * 2.0F), 0.0F, 1.0F);
	float fly = flyRaw * flyRaw * (3.0F - 2.0F * flyRaw);
	// Smoothstepped spin amount over the second half of each 8-beat cycle.
	float spinCol = t - 8.0F * Mth.m_14143_(t / 8.0F);
	// Rises over beats 4 to 4.5 of each 8-beat cycle, holds at 1 until 7.5, and falls back to 0 by
	// 8.
	float spinRaw = Mth.m_14036_(Math.min((spinCol - 4.0F) * 2.0F, (8.0F - spinCol) * 2.0F), 0.0F, 1.0F);
	float spin = spinRaw * spinRaw * (3.0F - 2.0F * spinRaw);

	// ── Reset every part to its rest pose ─────────────────────────────
	this.root.f_233553_ = SCALE;
	this.root.f_233554_ = SCALE;
	this.root.f_233555_ = SCALE;
	// Shifts the scaled root up so the 1.5× model keeps its footing.
	this.root.f_104201_ = -12.0F;
	// These rest values must match the poses in createBodyLayer. If one changes without the other,
	// the part jumps on the first animated frame.
	rest(this.body, 0.0F, 18.4F, 0.0F, 0.0F, 0.0F, 0.0F);
	rest(this.legFR, -1.6F, 2.6F, -6.3F, 0.0F, 0.0F, 0.0F);
	rest(this.legFL, 1.6F, 2.6F, -6.3F, 0.0F, 0.0F, 0.0F);
	rest(this.head, 0.0F, -2.3F, -7.4F, 0.0F, 0.0F, 0.0F);
	rest(this.hat, 0.0F, -3.2F, -0.9F, -0.13963F, 0.0F, -0.10472F);
	rest(this.tongue, 0.0F, 0.35F, -4.7F, -0.1686F, -0.0F, 0.0F);
	rest(this.earR, -1.9F, -2.0F, -0.6F, -0.15586F, 2.35619F, 0.0F);
	rest(this.earL, 1.9F, -2.0F, -0.6F, -0.15586F, -2.35619F, 0.0F);
	rest(this.fold0, 0.0F, 0.0F, -4.6F, 0.0F, 0.0F, 0.0F);
	rest(this.fold1, 0.0F, 0.0F, -2.96F, 0.0F, 0.0F, 0.0F);
	rest(this.fold2, 0.0F, 0.0F, -1.32F, 0.0F, 0.0F, 0.0F);
	rest(this.fold3, 0.0F, 0.0F, 0.32F, 0.0F, 0.0F, 0.0F);
	rest(this.fold4, 0.0F, 0.0F, 1.96F, 0.0F, 0.0F, 0.0F);
	rest(this.rear, 0.0F, 0.0F, 3.6F, 0.0F, 0.0F, 0.0F);
	rest(this.legBR, -1.6F, 2.6F, 2.0F, 0.0F, 0.0F, 0.0F);
	rest(this.legBL, 1.6F, 2.6F, 2.0F, 0.0F, 0.0F, 0.0F);
	rest(this.tail, 0.0F, -1.6F, 3.2F, -2.49809F, -3.14159F, 0.0F);
	rest(this.shard0, 8.0F, 13.0F, 13.75F, 0.61087F, 0.7854F, 0.0F);
	rest(this.shard1, 16.0F, 21.0F, 0.0F, 0.61087F, 1.13446F, 0.0F);
	rest(this.shard2, 8.0F, 13.0F, -13.75F, 0.61087F, 1.48353F, 0.0F);
	rest(this.shard3, -8.0F, 21.0F, -13.75F, 0.61087F, 1.8326F, 0.0F);
	rest(this.shard4, -16.0F, 13.0F, 0.0F, 0.61087F, 2.18166F, 0.0F);
	rest(this.shard5, -8.0F, 21.0F, 13.75F, 0.61087F, 2.53073F, 0.0F);

	// Beat bobbing, nodding and fold breathing fade out as the spin rises, and the spin stretch
	// takes over.
	float grounded = 1.0F - spin;

	// ── The folds stretch and squeeze with the beat ───────────────────
	// Each fold is scaled along Z and the folds behind it are pushed back
	// by the accumulated extension.
	float sine = Mth.m_14031_(hop * PI * 0.25F);
	// Fold length scales FOLD by 0.8 to 1.2 while grounded and by 1.4 at full spin. For example,
	// at hop = 2 with no spin, sine = 1, so foldRest = 1.64 × 1.2 = 1.968 and extend = 0.328.
	float foldRest = FOLD * (0.8F + 0.4F * (sine * sine) * grounded + STRETCH * spin);
	float extend = foldRest - FOLD;
	for (ModelPart fold : new ModelPart[] {this.fold0, this.fold1, this.fold2, this.fold3, this.fold4}) {
		// Z scale is the ratio to the rest depth, 0.8 to 1.4, so the panels and the gaps between
		// them stay consistent.
		fold.f_233555_ = foldRest / FOLD;
	}
	// Each fold is pushed back by the growth of every fold in front of it, so fold k moves k ×
	// extend and the rear moves 5 × extend. With extend = 0.328 the rear ends up 1.64 further
	// back. A negative extend (foldRest below FOLD) pulls the parts forward instead.
	this.fold1.f_104202_ += extend;
	this.fold2.f_104202_ += 2.0F * extend;
	this.fold3.f_104202_ += 3.0F * extend;
	this.fold4.f_104202_ += 4.0F * extend;
	this.rear.f_104202_ += 5.0F * extend;
	this.body.f_104201_ += -0.35F * squash2 * grounded; // bobs down on each beat.
	this.head.f_104203_ += NOD * squash2 * grounded - 0.55F * spin; // nods on each beat, tilts while spinning.
	// The ears roll in opposite directions so they flap outward together.
	this.earR.f_104205_ += -0.25F * squash2;
	this.earL.f_104205_ += 0.25F * squash2;
	// ── Tongue and hat sway ───────────────────────────────────────────
	this.tongue.f_104203_ += 0.2F * Mth.m_14031_(t * 2.0F * PI);
	this.hat.f_104205_ += 0.06F * Mth.m_14031_(t * PI);
	// ── Tail swing, faster during the spin phase ──────────────────────
	this.tail.f_104204_ += WAG * Mth.m_14031_(t * PI * (2.0F + 4.0F * spin));
	// ── Front legs tuck during the spin phase ─────────────────────────
	this.legFR.f_104203_ += -0.9F * spin;
	this.legFL.f_104203_ += -0.9F * spin;

	// ── Assembly: shards gather to a point, then the parts grow into place ──
	float a = Mth.m_14036_(this.form, 0.0F, 1.0F);
	// Dividing by 0.6 makes the shards reach the gathering point once form reaches 0.6. Past that
	// the amount is clamped at 1.
	shard(this.shard0, a / 0.6F, 0.0F, 17.0F, 0.0F);
	shard(this.shard1, a / 0.6F, 0.0F, 17.0F, 0.0F);
	shard(this.shard2, a / 0.6F, 0.0F, 17.0F, 0.0F);
	shard(this.shard3, a / 0.6F, 0.0F, 17.0F, 0.0F);
	shard(this.shard4, a / 0.6F, 0.0F, 17.0F, 0.0F);
	shard(this.shard5, a / 0.6F, 0.0F, 17.0F, 0.0F);
	// Parts appear one after another, each over its own slice of the form range.
	mould(this.body, (a - 0.1F) / 0.4F, 0.0F, 8.0F, -12.0F, 1.0F);
	mould(this.fold0, (a - 0.2F) / 0.3F, 8.0F, -4.0F, 0.0F, 1.0F);
	mould(this.fold1, (a - 0.25F) / 0.3F, -8.0F, -4.0F, 0.0F, 1.0F);
	mould(this.fold2, (a - 0.3F) / 0.3F, 8.0F, -4.0F, 0.0F, 1.0F);
	mould(this.fold3, (a - 0.35F) / 0.3F, -8.0F, -4.0F, 0.0F, 1.0F);
	mould(this.fold4, (a - 0.4F) / 0.3F, 8.0F, -4.0F, 0.0F, 1.0F);
	// The rear flies in from behind (+Z) with a negative sign, so it twists the opposite way to
	// the front parts.
	mould(this.rear, (a - 0.45F) / 0.35F, 0.0F, 6.0F, 12.0F, -1.0F);
	// The head, hat, tongue and ears share this blend because they are children of the head.
	mould(this.head, (a - 0.55F) / 0.4F, 0.0F, -10.0F, -6.0F, 1.0F);
}

/** Restore a part to its rest pose and unit scale, and make it visible. */
private void rest(ModelPart part, float x, float y, float z, float pitch, float yaw, float roll) {
	part.f_104200_ = x;
	part.f_104201_ = y;
	part.f_104202_ = z;
	part.f_104203_ = pitch;
	part.f_104204_ = yaw;
	part.f_104205_ = roll;
	part.f_233553_ = part.f_233554_ = part.f_233555_ = 1.0F;
	// Visibility has to be restored here because mould and shard hide parts. Without this, a part
	// hidden on one frame would stay hidden.
	part.f_104207_ = true;
}

/**
 * Blends a part from an offset, rotated and shrunken state into its pose as
 * {@code amount} goes from 0 to 1. The part is hidden at 0.
 */
private void mould(ModelPart part, float amount, float offX, float offY, float offZ, float sign) {
	// Amounts outside [0, 1] from the staggered slices are clamped, so parts whose slice has not
	// started stay hidden, and finished parts sit exactly at pose.
	float a = Mth.m_14036_(amount, 0.0F, 1.0F);
	a = a * a * (3.0F - 2.0F * a); // smoothstep
	// The position offset shrinks faster than linearly. For example, a = 0.5 gives r ≈ 0.354, and
	// a = 0.75 gives r = 0.125.
	float r = (1.0F - a) * Mth.m_14116_(1.0F - a); // r = (1-a)^1.5
	// The part is hidden only when the smoothstepped amount is exactly 0, that is, before its
	// slice begins.
	part.f_104207_ = a > 0.0F;
	part.f_104200_ += offX * r;
	part.f_104201_ += offY * r;
	part.f_104202_ += offZ * r;
	// Rotation offsets fall off linearly in (1 - a) while position uses r, so parts finish moving
	// before they finish turning.
	part.f_104203_ += 1.2F * sign * (1.0F - a);
	part.f_104204_ += 2.4F * sign * (1.0F - a);
	part.f_104205_ += 0.8F * sign * (1.0F - a);
	// The scale factor never drops below 0.2 while the part is visible.
	float s = 0.2F + 0.8F * a; // scale grows from 0.2 to 1.
	part.f_233553_ *= s; part.f_233554_ *= s; part.f_233555_ *= s;
}

/**
 * Moves a shard toward the given point, spinning and shrinking it as
 * {@code amount} grows. Shards are hidden once the model is fully formed.
 */
private void shard(ModelPart part, float amount, float offX, float offY, float offZ) {
	float a = Mth.m_14036_(amount, 0.0F, 1.0F);
	// Squaring makes the shards start slowly and speed up toward the point.
	a *= a;
	// This reads the unclamped field. Shards are shown for any form below 1, including negative
	// values, and hidden at 1 or above.
	part.f_104207_ = form < 1.0F;
	// This moves the shard a fraction a of the remaining distance from its rest spot, so it
	// arrives exactly at the target when a = 1.
	part.f_104200_ += (offX - part.f_104200_) * a;
	part.f_104201_ += (offY - part.f_104201_) * a;
	part.f_104202_ += (offZ - part.f_104202_) * a;
	part.f_104203_ += 3.0F * a;
	part.f_104204_ += 5.0F * a;
	// At a = 1 the shard's scale is 0, so it has vanished well before form reaches 1.
	float s = 1.0F - a;
	part.f_233553_ = part.f_233554_ = part.f_233555_ = s;
}

@Override
public void m_7695_(PoseStack pose, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
	// Only the root is drawn. Every other part, shards included, is rendered through it.
	this.root.m_104306_(pose, consumer, light, overlay, r, g, b, a);
}
}
